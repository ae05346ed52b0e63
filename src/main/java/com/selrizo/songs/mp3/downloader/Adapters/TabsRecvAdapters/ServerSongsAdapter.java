/*
 * Base of the paged song lists: subclasses pass their DiffUtil callback up and say which fields
 * are the title and the artist, and this class inflates item_server_song rows and binds those two
 * texts. Each holder wires its row tap and its download-button tap once, when it is created, and
 * reports the tapped adapter position to the single listener held here.
 */
package com.selrizo.songs.mp3.downloader.Adapters.TabsRecvAdapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selrizo.songs.mp3.downloader.R;

/**
 * What the three server tabs' adapters share: a row per song with its title, its artist and a
 * download button; a tap on the row plays it, the button downloads it.
 */
public abstract class ServerSongsAdapter<T> extends PagedListAdapter<T, ServerSongsAdapter<T>.SongViewHolder> {

    protected ServerSongsAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    public interface OnItemClickListener {
        /**
         * Receives the adapter position of the tapped row, never NO_POSITION.
         */
        void onItemCLicked(int position);

        void onDownloadClick(int position);
    }

    /**
     * Read at tap time, so setting or replacing it later takes effect for rows already on screen.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    protected abstract String getTitle(T item);

    protected abstract String getArtist(T item);

    @NonNull
    @Override
    public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server_song, parent, false);
        return new SongViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SongViewHolder holder, int position) {
        // Placeholders are off in the paged list config, so every position holds a loaded item.
        T item = getItem(position);
        holder.title.setText(getTitle(item));
        holder.artist.setText(getArtist(item));
    }

    /**
     * Returns the item at a position taken from the callbacks; like getItem, it may also prompt
     * the paged list to load the items around it.
     */
    public T getDataRes(int position) {
        return getItem(position);
    }

    /**
     * An inner class rather than a static one, so its click handlers can read the adapter's
     * listener field.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView artist;

        public SongViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.song_title);
            artist = itemView.findViewById(R.id.song_artist);
            ImageButton download = itemView.findViewById(R.id.song_download);
            // Listeners set here, rather than in onBindViewHolder, are attached once per holder
            // instead of on every rebind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asked at tap time because a holder's position shifts as pages arrive; a row
                    // that is being removed reports NO_POSITION.
                    int position = getAdapterPosition();
                    if ((onItemClickListener != null) && (position != RecyclerView.NO_POSITION)) {
                        onItemClickListener.onItemCLicked(position);
                    }
                }
            });
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if ((onItemClickListener != null) && (position != RecyclerView.NO_POSITION)) {
                        onItemClickListener.onDownloadClick(position);
                    }
                }
            });
        }
    }
}
