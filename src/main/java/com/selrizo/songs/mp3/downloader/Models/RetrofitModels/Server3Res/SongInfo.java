/*
 * Carries a single streaming_url string through a getter and setter; it reads as null until it is
 * set.
 */
package com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server3Res;

public class SongInfo {

    private String streaming_url;

    public String getStreaming_url() {
        return streaming_url;
    }

    public void setStreaming_url(String streaming_url) {
        this.streaming_url = streaming_url;
    }
}
