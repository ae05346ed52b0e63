package com.selrizo.songs.mp3.downloader.DatabaseUtils;

import androidx.annotation.NonNull;
import androidx.room.PrimaryKey;

/**
 * The columns that the device songs' and the downloaded songs' tables share, in the order of
 * Server_five_res. The primary key id is set apart from the constructor (setId).
 */
public abstract class SongEntity {

    /**
     * Room needs a non-null primary key, hence the default. Every entity left unset shares that
     * one value, so each insert replaces the previous one.
     */
    @PrimaryKey
    @NonNull
    private String id = "";
    private String songId;
    private String song_name;
    private String artist_name;
    private String song_url;
    private String albumId;
    /**
     * The values are stored as given and never checked.
     */
    private String from;

    /**
     * Room fills id through setId after calling this constructor.
     */
    protected SongEntity(String songId, String song_name, String artist_name,
                         String song_url, String albumId, String from) {
        this.songId = songId;
        this.song_name = song_name;
        this.artist_name = artist_name;
        this.song_url = song_url;
        this.albumId = albumId;
        this.from = from;
    }

    @NonNull
    public String getId() {
        return id;
    }

    /**
     * This must be called before insert, so that each song gets its own row.
     */
    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getSongId() {
        return songId;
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

    public String getAlbumId() {
        return albumId;
    }

    public String getFrom() {
        return from;
    }
}
