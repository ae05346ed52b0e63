/*
 * Room access to the download_songs table.
 */
package com.selrizo.songs.mp3.downloader.DatabaseUtils.DownloadSongsUtils;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface DownloadSongsDao {

    /**
     * A row whose id equals an existing row's id overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DownloadEntity downloadEntity);

    @Query("DELETE FROM download_songs")
    void deleteAll();

    /**
     * Room reruns this query and emits again whenever the table changes.
     */
    @Query("SELECT * FROM download_songs")
    LiveData<List<DownloadEntity>> getAllDownloadSongs();
}
