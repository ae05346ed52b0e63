/*
 * Plugs server four's MusicList songs into the shared paged song-row adapter. Its DiffUtil
 * callback decides which rows hold the same song and when a row must be rebound, and its two
 * getters supply the text the base class binds.
 */
package com.selrizo.songs.mp3.downloader.Adapters.TabsRecvAdapters;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server4Res.MusicList;

/**
 * Paged search results of server four, shown in the third tab: title, artist and a download
 * button per song.
 */
public class ServerFourAdapter extends ServerSongsAdapter<MusicList> {

    public ServerFourAdapter(Context context) {
        super(DIFF_CALLBACK);
    }

    /**
     * Built once and shared by every instance. TextUtils.equals counts two nulls as equal, so
     * songs lacking a music_id all match one another.
     */
    private static final DiffUtil.ItemCallback<MusicList> DIFF_CALLBACK = new DiffUtil.ItemCallback<MusicList>() {
        @Override
        public boolean areItemsTheSame(@NonNull MusicList oldItem, @NonNull MusicList newItem) {
            return TextUtils.equals(oldItem.getMusic_id(), newItem.getMusic_id());
        }

        @Override
        public boolean areContentsTheSame(@NonNull MusicList oldItem, @NonNull MusicList newItem) {
            // Only the two bound texts are compared, so a changed cover_img or file_uri alone does
            // not rebind the row.
            return TextUtils.equals(oldItem.getMusic_title(), newItem.getMusic_title())
                    && TextUtils.equals(oldItem.getMusic_artist(), newItem.getMusic_artist());
        }
    };

    @Override
    protected String getTitle(MusicList item) {
        return item.getMusic_title();
    }

    @Override
    protected String getArtist(MusicList item) {
        return item.getMusic_artist();
    }
}
