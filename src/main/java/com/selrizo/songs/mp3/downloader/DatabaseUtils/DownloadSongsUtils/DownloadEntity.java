/*
 * Room row type of the download_songs table. Its columns and primary key all come from SongEntity,
 * and the constructor only passes the six values up.
 */
package com.selrizo.songs.mp3.downloader.DatabaseUtils.DownloadSongsUtils;

import androidx.room.Entity;

import com.selrizo.songs.mp3.downloader.DatabaseUtils.SongEntity;

/**
 * A song in the app's download folder.
 */
@Entity(tableName = "download_songs")
public class DownloadEntity extends SongEntity {

    public DownloadEntity(String songId, String song_name, String artist_name,
                          String song_url, String albumId, String from) {
        super(songId, song_name, artist_name, song_url, albumId, from);
    }
}
