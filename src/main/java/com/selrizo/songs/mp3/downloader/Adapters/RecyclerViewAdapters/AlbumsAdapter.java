package com.selrizo.songs.mp3.downloader.Adapters.RecyclerViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrizo.songs.mp3.downloader.Models.Albums;
import com.selrizo.songs.mp3.downloader.R;

import java.util.ArrayList;

/**
 * Horizontal album cards of the home screen. It reads the list it is given, so rows added to that
 * list later show after notifyDataSetChanged.
 */
public class AlbumsAdapter extends RecyclerView.Adapter<AlbumsAdapter.AlbumViewHolder> {
    private Context context;
    private ArrayList<Albums> albumsArrayList;

    public AlbumsAdapter(Context context, ArrayList<Albums> albumsArrayList) {
        this.context = context;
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
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_cover, parent, false);
        return new AlbumViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        Albums albums = albumsArrayList.get(position);
        holder.title.setText(albums.getSong_name());
        // No picture is fetched: every card shows the placeholder.
        holder.img.setImageResource(R.drawable.placeholder_cover);
    }

    @Override
    public int getItemCount() {
        return albumsArrayList.size();
    }

    public Albums getAlbumAt(int position) {
        return albumsArrayList.get(position);
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView title;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.cover_img);
            title = itemView.findViewById(R.id.cover_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if ((onItemClickListener != null) && (position != RecyclerView.NO_POSITION)) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
