/*
 * Read-only song record holding five strings that are set once in the constructor, with no
 * setters. Unlike Server_five_res, it carries an image URL and names its id song_id.
 */
package com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server5Res;

public class Server_five_res_ser {
    private String song_url;
    private String artist_name;
    private String song_name;
    private String song_id;
    private String imgUrl;


    /**
     * Arguments come in the order song_id, name, artist, url, imgUrl. Because all five are
     * Strings, passing the URL and image in swapped positions would compile and go unnoticed.
     */
    public Server_five_res_ser(String song_id, String song_name, String artist_name,
                               String song_url, String imgUrl) {
        this.song_id = song_id;
        this.song_name = song_name;
        this.artist_name = artist_name;
        this.song_url = song_url;
        this.imgUrl = imgUrl;
    }

    public String getSong_id() {
        return song_id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSong_name() {
        return song_name;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public String getSong_url() {
        return song_url;
    }
}
