package com.selrizo.songs.mp3.downloader.Adapters.RecyclerViewAdapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrizo.songs.mp3.downloader.Models.Artists;

import java.util.ArrayList;

/**
 * Horizontal artist cards of the home screen. It reads the list it is given, so rows added to that
 * list later show after notifyDataSetChanged.
 */
public class ArtistsAdapter extends RecyclerView.Adapter<CoverViewHolder> {
    private ArrayList<Artists> artistsArrayList;

    public ArtistsAdapter(ArrayList<Artists> artistsArrayList) {
        this.artistsArrayList = artistsArrayList;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public CoverViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CoverViewHolder(parent, position -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull CoverViewHolder holder, int position) {
        holder.bind(artistsArrayList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return artistsArrayList.size();
    }

    public Artists getArtistAt(int position) {
        return artistsArrayList.get(position);
    }
}
