/*
 * Holds one song parsed from a server two answer. The no-argument constructor and the setters let
 * a JSON converter fill it, and ServerTwoAdapter reads it for its rows.
 */
package com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server2Res;

/**
 * One song of a server two answer; mp3 is the song's URL.
 */
public class MusicsData {

    /**
     * Kept as a String; ServerTwoAdapter's DiffUtil matches rows on it.
     */
    private String id;
    /**
     * Together with artist, the text a row shows and the fields that decide whether the row is
     * rebound.
     */
    private String songName;
    private String artist;
    private String mp3;
    private String cover;

    public MusicsData() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getMp3() {
        return mp3;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
