/*
 * Room access to the local_songs table.
 */
package com.selrizo.songs.mp3.downloader.DatabaseUtils.LocalSongsUtils;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface LocalSongsDao {

    /**
     * A row whose id equals an existing row's id overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LocalEntity localEntity);

    @Query("DELETE FROM local_songs")
    void deleteAll();

    /**
     * Room reruns this query and emits again whenever the table changes.
     */
    @Query("SELECT * FROM local_songs")
    LiveData<List<LocalEntity>> getAllLocalSongs();
}
