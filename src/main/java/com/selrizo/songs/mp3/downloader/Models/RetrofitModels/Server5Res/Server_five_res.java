/*
 * Record for one song: its id, name, artist, URL, album id, a from value and an album URI. There
 * are two constructors. With the no-argument one, the fields are filled through setters. The
 * six-argument one sets every field except albumUri, which only setAlbumUri fills.
 */
package com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server5Res;

public class Server_five_res {

    private String song_url;
    private String artist_name;
    private String song_name;
    private String songid;
    private String albumId;
    private String from;
    private String albumUri;

    /**
     * Leaves every field null. The setters can fill all of them except from, which has no setter
     * and so stays null on this path.
     */
    public Server_five_res() {
    }

    /**
     * Arguments come in the order songid, name, artist, url, albumId, from, which differs from the
     * field order. Since all are Strings, swapped arguments still compile.
     */
    public Server_five_res(String songid, String song_name, String artist_name,
                           String song_url, String albumId, String from) {
        this.songid = songid;
        this.song_name = song_name;
        this.artist_name = artist_name;
        this.song_url = song_url;
        this.albumId = albumId;
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public String getAlbumUri() {
        return albumUri;
    }

    public void setAlbumUri(String albumUri) {
        this.albumUri = albumUri;
    }

    public String getSongid() {
        return songid;
    }

    public void setSongid(String songid) {
        this.songid = songid;
    }

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }

    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
    }

    public void setSong_url(String song_url) {
        this.song_url = song_url;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumId() {
        return albumId;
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
