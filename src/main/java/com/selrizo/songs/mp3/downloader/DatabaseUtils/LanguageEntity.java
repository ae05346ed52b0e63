package com.selrizo.songs.mp3.downloader.DatabaseUtils;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A language offered in the language dialog. The name is unique, so inserting a language again
 * replaces its row instead of adding a second one.
 */
@Entity(tableName = "languages", indices = {@Index(value = "language", unique = true)})
public class LanguageEntity {

    // 0 means unset, and Room generates the id when the row is inserted.
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String language;

    // Only the dialog's selection state; not stored.
    @Ignore
    private boolean checked;

    // Room builds rows through this constructor and fills id through setId. checked always starts
    // false.
    public LanguageEntity(String language) {
        this.language = language;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
