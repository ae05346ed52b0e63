/*
 * Outer holder whose data field carries a ServerOneData, which in turn holds the DataItems list.
 */
package com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server1Res;

public class Server_one_res{

    private ServerOneData data;

    public ServerOneData getData(){
        return data;
    }

    public void setData(ServerOneData data){
        this.data = data;
    }
}
