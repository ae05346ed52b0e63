/*
 * Retrofit interface that fetches one song's details as JSON: the path fixes code and return, and
 * the song id is sent as m.
 */
package com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils.ServerRetroClientFour;

import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server4Res.MusicInfoRes;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MusicApi {

    @GET("listen.php?code=YOUR_API_CODE&return=json")
    Call<MusicInfoRes> getSongInfo(@Query("m") String songId
    );
}
