package com.selrizo.songs.mp3.downloader.Adapters.RecyclerViewAdapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.selrizo.songs.mp3.downloader.Models.TrendingSongs;

import java.util.ArrayList;
import java.util.List;

/**
 * Cards of countries, albums or artists, each a TrendingSongs.
 */
public class SongsAdapter extends ListAdapter<TrendingSongs, CoverViewHolder> {

    public SongsAdapter(Context context) {
        super(DIFF_CALLBACK);
    }

    /**
     * Callers add to the list they submitted and submit it again. ListAdapter ignores a list it
     * already holds, so a copy is submitted each time and the new rows are diffed in.
     */
    @Override
    public void submitList(@Nullable List<TrendingSongs> list) {
        // Passing null clears the list. A copy of an unchanged list still gives an empty diff.
        super.submitList(list == null ? null : new ArrayList<>(list));
    }

    public interface OnItemClickListener {
        void OnItemClick(int pos);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private static final DiffUtil.ItemCallback<TrendingSongs> DIFF_CALLBACK = new DiffUtil.ItemCallback<TrendingSongs>() {
        @Override
        public boolean areItemsTheSame(@NonNull TrendingSongs oldItem, @NonNull TrendingSongs newItem) {
            // The id stays null for a country the home screen does not know, so the name is
            // compared too.
            return TextUtils.equals(oldItem.getId(), newItem.getId())
                    && TextUtils.equals(oldItem.getSong_name(), newItem.getSong_name());
        }

        @Override
        public boolean areContentsTheSame(@NonNull TrendingSongs oldItem, @NonNull TrendingSongs newItem) {
            // Only the name and image are compared, so a change to any other field does not rebind
            // the card.
            return TextUtils.equals(oldItem.getSong_name(), newItem.getSong_name())
                    && TextUtils.equals(oldItem.getSong_img_uri(), newItem.getSong_img_uri());
        }
    };

    @NonNull
    @Override
    public CoverViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CoverViewHolder(parent, position -> {
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(position);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull CoverViewHolder holder, int position) {
        // The card shows the song name; the image uri is not loaded.
        holder.bind(getItem(position).getSong_name());
    }

    /**
     * Reads the list last diffed in, so the position is the one a tap reported.
     */
    public TrendingSongs getData(int position) {
        return getItem(position);
    }
}
