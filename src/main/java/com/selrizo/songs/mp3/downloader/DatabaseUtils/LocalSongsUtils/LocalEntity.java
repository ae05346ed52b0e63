/*
 * Room row type of the local_songs table. Its columns and primary key all come from SongEntity,
 * and the constructor only passes the six values up.
 */
package com.selrizo.songs.mp3.downloader.DatabaseUtils.LocalSongsUtils;

import androidx.room.Entity;

import com.selrizo.songs.mp3.downloader.DatabaseUtils.SongEntity;

/**
 * A song on the device, found through MediaStore.
 */
@Entity(tableName = "local_songs")
public class LocalEntity extends SongEntity {

    public LocalEntity(String songId, String song_name, String artist_name,
                       String song_url, String albumId, String from) {
        super(songId, song_name, artist_name, song_url, albumId, from);
    }
}
