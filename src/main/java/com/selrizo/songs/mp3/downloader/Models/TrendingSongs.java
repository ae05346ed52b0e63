/*
 * Holds a trending song's name and image URI, both set in the constructor. The id is not a
 * constructor argument, so it reads as null until setId is called.
 */
package com.selrizo.songs.mp3.downloader.Models;

public class TrendingSongs {

    private String song_name;
    private String song_img_uri;
    private String id;

    public TrendingSongs(String song_name, String song_img_uri) {
        this.song_name = song_name;
        this.song_img_uri = song_img_uri;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getSong_name() {
        return song_name;
    }

    public String getSong_img_uri() {
        return song_img_uri;
    }
}
