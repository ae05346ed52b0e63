/*
 * Wrapper whose data field holds a SongInfo, the object that carries streaming_url.
 */
package com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server3Res;

public class SongInfoRes {

    private SongInfo data;

    public SongInfo getData() {
        return data;
    }

    public void setData(SongInfo data) {
        this.data = data;
    }
}
