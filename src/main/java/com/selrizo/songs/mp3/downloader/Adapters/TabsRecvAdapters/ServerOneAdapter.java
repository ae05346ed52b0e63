/*
 * Plugs server one's DataItems songs into the shared paged song-row adapter. Its DiffUtil callback
 * decides which rows hold the same song and when a row needs rebinding, and its two getters supply
 * the text the base class binds.
 */
package com.selrizo.songs.mp3.downloader.Adapters.TabsRecvAdapters;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server1Res.DataItems;

/**
 * Paged search results of server one: title, artist and a download button per song.
 */
public class ServerOneAdapter extends ServerSongsAdapter<DataItems> {

    public ServerOneAdapter(Context context) {
        super(DIFF_CALLBACK);
    }

    private static final DiffUtil.ItemCallback<DataItems> DIFF_CALLBACK = new DiffUtil.ItemCallback<DataItems>() {
        @Override
        public boolean areItemsTheSame(@NonNull DataItems oldItem, @NonNull DataItems newItem) {
            // Two rows are the same song when their song_id values match, and TextUtils.equals
            // treats two null ids as equal.
            return TextUtils.equals(oldItem.getSong_id(), newItem.getSong_id());
        }

        @Override
        public boolean areContentsTheSame(@NonNull DataItems oldItem, @NonNull DataItems newItem) {
            // Only the two bound texts are compared, so a new album_logo or listen_file alone
            // leaves the row as it is.
            return TextUtils.equals(oldItem.getSong_name(), newItem.getSong_name())
                    && TextUtils.equals(oldItem.getArtist_name(), newItem.getArtist_name());
        }
    };

    @Override
    protected String getTitle(DataItems item) {
        return item.getSong_name();
    }

    @Override
    protected String getArtist(DataItems item) {
        return item.getArtist_name();
    }
}
