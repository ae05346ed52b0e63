/*
 * Retrofit interface whose only GET, on the relative path json, returns one IpModel.
 */
package com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils.IPcheckRetro;

import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.IpModel;

import retrofit2.Call;
import retrofit2.http.GET;

public interface IpApi {

    @GET("json")
    Call<IpModel> getIp();


}
