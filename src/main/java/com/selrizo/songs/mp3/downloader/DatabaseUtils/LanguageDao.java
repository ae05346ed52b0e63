/*
 * Room access to the languages table.
 */
package com.selrizo.songs.mp3.downloader.DatabaseUtils;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface LanguageDao {

    /**
     * A name that is already stored conflicts on the unique index, so its old row is deleted and
     * replaced by a new row with a newly generated id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LanguageEntity languageEntity);

    @Query("SELECT * FROM languages ORDER BY id ASC")
    LiveData<List<LanguageEntity>> getAllLanguages();
}
