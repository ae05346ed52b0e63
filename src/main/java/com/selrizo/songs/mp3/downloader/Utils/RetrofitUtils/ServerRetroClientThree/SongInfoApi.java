/*
 * Retrofit interface that fetches song details by numeric id, sent as the id query next to the
 * fixed profile_id in the path.
 */
package com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils.ServerRetroClientThree;

import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server3Res.SongInfoRes;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SongInfoApi {

    @GET("listen?profile_id=320")
    Call<SongInfoRes> getSongInfo(@Query("id") int songId
    );
}
