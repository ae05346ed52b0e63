/*
 * Holds one song parsed from a server three answer, filled through its implicit no-argument
 * constructor and its setters.
 */
package com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server3Res;

/**
 * One song of a server three answer; its int id is what SongInfoApi takes.
 */
public class Music3Data {

    /**
     * A primitive int, so it stays 0 if it is never set, while the String fields stay null.
     */
    private int id;
    private String title;
    private String artist_title;
    private String image_url_large;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist_title() {
        return artist_title;
    }

    public void setArtist_title(String artist_title) {
        this.artist_title = artist_title;
    }

    public String getImage_url_large() {
        return image_url_large;
    }

    public void setImage_url_large(String image_url_large) {
        this.image_url_large = image_url_large;
    }
}
