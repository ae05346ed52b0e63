/*
 * Plugs server two's MusicsData songs into the shared paged song-row adapter. Its DiffUtil
 * callback decides which rows hold the same song and when a row needs rebinding, and its two
 * getters supply the text the base class binds.
 */
package com.selrizo.songs.mp3.downloader.Adapters.TabsRecvAdapters;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server2Res.MusicsData;

/**
 * Paged search results of server two: title, artist and a download button per song.
 */
public class ServerTwoAdapter extends ServerSongsAdapter<MusicsData> {

    public ServerTwoAdapter(Context context) {
        super(DIFF_CALLBACK);
    }

    private static final DiffUtil.ItemCallback<MusicsData> DIFF_CALLBACK = new DiffUtil.ItemCallback<MusicsData>() {
        @Override
        public boolean areItemsTheSame(@NonNull MusicsData oldItem, @NonNull MusicsData newItem) {
            // Two rows are the same song when their ids match, and TextUtils.equals counts two
            // null ids as a match.
            return TextUtils.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull MusicsData oldItem, @NonNull MusicsData newItem) {
            // A song that keeps its id but changes its name or artist fails this check and is
            // rebound; a new mp3 or cover alone does not rebind it.
            return TextUtils.equals(oldItem.getSongName(), newItem.getSongName())
                    && TextUtils.equals(oldItem.getArtist(), newItem.getArtist());
        }
    };

    @Override
    protected String getTitle(MusicsData item) {
        return item.getSongName();
    }

    @Override
    protected String getArtist(MusicsData item) {
        return item.getArtist();
    }
}
