/*
 * Holds one song parsed from a server four answer. The no-argument constructor and the setters let
 * a JSON converter fill it, and ServerFourAdapter reads it for its rows.
 */
package com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server4Res;

/**
 * One song of a server four answer; file_uri is the song's URL.
 */
public class MusicList {

    /**
     * ServerFourAdapter's DiffUtil treats rows with an equal music_id as the same song.
     */
    private String music_id;
    /**
     * Together with music_artist, the text a row shows and the fields compared to decide whether
     * the row is rebound.
     */
    private String music_title;
    private String music_artist;
    private String cover_img;
    private String file_uri;

    public MusicList() {
    }

    public String getMusic_id() {
        return music_id;
    }

    public void setMusic_id(String music_id) {
        this.music_id = music_id;
    }

    public String getMusic_title() {
        return music_title;
    }

    public void setMusic_title(String music_title) {
        this.music_title = music_title;
    }

    public String getMusic_artist() {
        return music_artist;
    }

    public void setMusic_artist(String music_artist) {
        this.music_artist = music_artist;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getFile_uri() {
        return file_uri;
    }

    public void setFile_uri(String file_uri) {
        this.file_uri = file_uri;
    }
}
