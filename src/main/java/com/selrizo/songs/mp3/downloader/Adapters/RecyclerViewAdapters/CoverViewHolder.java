package com.selrizo.songs.mp3.downloader.Adapters.RecyclerViewAdapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrizo.songs.mp3.downloader.R;

/**
 * A card of the country, album and artist lists: the placeholder picture (no picture is fetched)
 * and a title. A tap reports the card's position.
 */
public class CoverViewHolder extends RecyclerView.ViewHolder {

    public interface OnCardClick {
        void onClick(int position);
    }

    private TextView title;

    public CoverViewHolder(ViewGroup parent, final OnCardClick onCardClick) {
        // Not attached here, since RecyclerView adds the view itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cover, parent, false));
        title = itemView.findViewById(R.id.cover_title);
        itemView.setOnClickListener(v -> {
            // NO_POSITION comes while the item is being removed or before a layout; such taps are
            // dropped.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                onCardClick.onClick(position);
            }
        });
    }

    public void bind(String text) {
        title.setText(text);
    }
}
