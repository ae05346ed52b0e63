package com.selrizo.songs.mp3.downloader.Adapters.RecyclerViewAdapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrizo.songs.mp3.downloader.Models.Albums;

import java.util.ArrayList;

/**
 * Horizontal album cards of the home screen. It reads the list it is given, so rows added to that
 * list later show after notifyDataSetChanged.
 */
public class AlbumsAdapter extends RecyclerView.Adapter<CoverViewHolder> {
    private ArrayList<Albums> albumsArrayList;

    public AlbumsAdapter(ArrayList<Albums> albumsArrayList) {
        this.albumsArrayList = albumsArrayList;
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
        holder.bind(albumsArrayList.get(position).getSong_name());
    }

    @Override
    public int getItemCount() {
        return albumsArrayList.size();
    }

    public Albums getAlbumAt(int position) {
        return albumsArrayList.get(position);
    }
}
