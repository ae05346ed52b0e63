/*
 * Wraps the list of DataItems kept in the songs field; getSong and setSong read and replace that
 * same list.
 */
package com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server1Res;

import java.util.List;

public class ServerOneData {

    private List<DataItems> songs;

    public List<DataItems> getSong(){
        return songs;
    }

    public void setSong(List<DataItems> songs){
        this.songs = songs;
    }
}
