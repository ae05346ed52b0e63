package com.selrizo.songs.mp3.downloader.Models;

/**
 * Immutable album card data; all three fields are fixed at construction.
 */
public class Albums {

    private String song_name;
    private String song_img_uri;
    private String id;

    /**
     * Arguments are stored as given, so null values stay null.
     */
    public Albums(String song_name, String song_img_uri, String id) {
        this.song_name = song_name;
        this.song_img_uri = song_img_uri;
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
