/*
 * Base for card lists backed by a caller-owned ArrayList, where each subclass only chooses the
 * text a card shows. Cards come from CoverViewHolder, and their taps are routed back to one
 * listener as adapter positions.
 */
package com.selrizo.songs.mp3.downloader.Adapters.RecyclerViewAdapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Horizontal cards of the home screen. It reads the list it is given, so rows added to that list
 * later show after notifyDataSetChanged.
 */
public abstract class CardsAdapter<T> extends RecyclerView.Adapter<CoverViewHolder> {
    /**
     * Kept as given, not copied: the count and each bind read it live, so the caller must notify
     * after changing it.
     */
    protected ArrayList<T> items;

    protected CardsAdapter(ArrayList<T> items) {
        this.items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    protected abstract String getTitle(T item);

    @NonNull
    @Override
    public CoverViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener is read at tap time, so one set after the holders exist still receives
        // taps, and a tap with no listener set is dropped.
        return new CoverViewHolder(parent, position -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull CoverViewHolder holder, int position) {
        // For example, an album card shows getTitle, which is the album's name.
        holder.bind(getTitle(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
