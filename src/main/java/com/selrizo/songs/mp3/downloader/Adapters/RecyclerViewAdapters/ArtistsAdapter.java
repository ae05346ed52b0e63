package com.selrizo.songs.mp3.downloader.Adapters.RecyclerViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrizo.songs.mp3.downloader.Models.Artists;
import com.selrizo.songs.mp3.downloader.R;

import java.util.ArrayList;

/**
 * Horizontal artist cards of the home screen. It reads the list it is given, so rows added to that
 * list later show after notifyDataSetChanged.
 */
public class ArtistsAdapter extends RecyclerView.Adapter<ArtistsAdapter.ArtistViewHolder> {
    private Context context;
    private ArrayList<Artists> artistsArrayList;

    public ArtistsAdapter(Context context, ArrayList<Artists> artistsArrayList) {
        this.context = context;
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
    public ArtistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_cover, parent, false);
        return new ArtistViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ArtistViewHolder holder, int position) {
        Artists artists = artistsArrayList.get(position);
        holder.title.setText(artists.getName());
        // No picture is fetched: every card shows the placeholder.
        holder.img.setImageResource(R.drawable.placeholder_cover);
    }

    @Override
    public int getItemCount() {
        return artistsArrayList.size();
    }

    public Artists getArtistAt(int position) {
        return artistsArrayList.get(position);
    }

    public class ArtistViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView title;

        public ArtistViewHolder(View itemView) {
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
