/*
 * Holds one song parsed from a server one answer. The no-argument constructor and the setters let
 * a JSON converter fill it, and ServerOneAdapter reads it for its rows.
 */
package com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server1Res;

/**
 * One song of a server one answer; listen_file is the song's URL.
 */
public class DataItems {

    /**
     * The key that ServerOneAdapter's DiffUtil uses to tell whether two rows are the same song.
     */
    private String song_id;
    /**
     * Together with artist_name, the text a row shows and the only fields compared to decide
     * whether the row is rebound.
     */
    private String song_name;
    private String artist_name;
    private String album_logo;
    private String listen_file;

    public DataItems() {
    }

    public String getSong_id() {
        return song_id;
    }

    public void setSong_id(String song_id) {
        this.song_id = song_id;
    }

    public String getSong_name() {
        return song_name;
    }

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
    }

    public String getAlbum_logo() {
        return album_logo;
    }

    public void setAlbum_logo(String album_logo) {
        this.album_logo = album_logo;
    }

    public String getListen_file() {
        return listen_file;
    }

    public void setListen_file(String listen_file) {
        this.listen_file = listen_file;
    }
}
