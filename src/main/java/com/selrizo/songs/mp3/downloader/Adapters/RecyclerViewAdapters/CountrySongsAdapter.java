/*
 * Shows each HomeResponse as a card titled with its name. Updates go through ListAdapter's diff,
 * which matches rows by id and rebinds only rows whose name or image text changed. A tap reports
 * the card's position, and getTrendingAt turns that position back into the item in the current
 * list.
 */
package com.selrizo.songs.mp3.downloader.Adapters.RecyclerViewAdapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.HomeResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Cards of every country the catalogue lists.
 */
public class CountrySongsAdapter extends ListAdapter<HomeResponse, CoverViewHolder> {

    /**
     * The context is not stored, since nothing here uses it.
     */
    public CountrySongsAdapter(Context context) {
        super(DIFF_CALLBACK);
    }

    /**
     * Callers add to the list they submitted and submit it again. ListAdapter ignores a list it
     * already holds, so a copy is submitted each time and the new rows are diffed in.
     */
    @Override
    public void submitList(@Nullable List<HomeResponse> list) {
        // Example: two items are submitted, then a third is added to the caller's list and it is
        // submitted again. The new three-item copy is diffed against the held two, giving one
        // insertion. A null clears the list.
        super.submitList(list == null ? null : new ArrayList<>(list));
    }

    public interface OnItemListener {
        void onItemClicked(int position);
    }

    private OnItemListener onItemListener;

    public void setOnItemClickListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    private static final DiffUtil.ItemCallback<HomeResponse> DIFF_CALLBACK = new DiffUtil.ItemCallback<HomeResponse>() {
        @Override
        public boolean areItemsTheSame(@NonNull HomeResponse oldItem, @NonNull HomeResponse newItem) {
            // Rows are matched on id only. TextUtils.equals treats two null ids as equal, so items
            // without ids match each other.
            return TextUtils.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull HomeResponse oldItem, @NonNull HomeResponse newItem) {
            // Decides whether a matched row is rebound. The image text counts even though the card
            // shows only the name.
            return TextUtils.equals(oldItem.getName(), newItem.getName())
                    && TextUtils.equals(oldItem.getApp_img(), newItem.getApp_img());
        }
    };

    @NonNull
    @Override
    public CoverViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CoverViewHolder(parent, position -> {
            if (onItemListener != null) {
                onItemListener.onItemClicked(position);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull CoverViewHolder holder, int position) {
        // getItem reads the list ListAdapter currently holds, which stays the previous one until a
        // running diff is applied.
        holder.bind(getItem(position).getName());
    }

    /**
     * The position must lie within the current list, such as one a card tap reports.
     */
    public HomeResponse getTrendingAt(int position) {
        return getItem(position);
    }
}
