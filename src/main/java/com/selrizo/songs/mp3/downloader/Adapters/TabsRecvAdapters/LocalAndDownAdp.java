/*
 * Lists LocalEntity rows through ListAdapter. A submitted list is diffed against the current one
 * by songId to find added, removed or moved rows. Matched rows are rebound only when the title or
 * artist text changed. Each row is inflated from item_local_song, and a tap reports the row's
 * adapter position, which getData turns back into the entity.
 */
package com.selrizo.songs.mp3.downloader.Adapters.TabsRecvAdapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selrizo.songs.mp3.downloader.DatabaseUtils.LocalSongsUtils.LocalEntity;
import com.selrizo.songs.mp3.downloader.R;

/**
 * The songs on the device: title and artist per row.
 */
public class LocalAndDownAdp extends ListAdapter<LocalEntity, LocalAndDownAdp.LocalViewHolder> {
    /**
     * Used only to inflate rows.
     */
    private Context context;

    public LocalAndDownAdp(Context context) {
        super(DIFF_CALLBACK);
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private static final DiffUtil.ItemCallback<LocalEntity> DIFF_CALLBACK = new DiffUtil.ItemCallback<LocalEntity>() {
        @Override
        public boolean areItemsTheSame(@NonNull LocalEntity oldItem, @NonNull LocalEntity newItem) {
            // TextUtils.equals treats two null ids as equal, so entities without ids match each
            // other.
            return TextUtils.equals(oldItem.getSongId(), newItem.getSongId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull LocalEntity oldItem, @NonNull LocalEntity newItem) {
            // Only the two texts a row shows are compared, so a change elsewhere in the entity
            // does not rebind the row.
            return TextUtils.equals(oldItem.getSong_name(), newItem.getSong_name())
                    && TextUtils.equals(oldItem.getArtist_name(), newItem.getArtist_name());
        }
    };

    @NonNull
    @Override
    public LocalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_local_song, parent, false);
        return new LocalViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull LocalViewHolder holder, int position) {
        // getItem reads the list ListAdapter currently holds, which stays the old one until a
        // running diff is applied.
        LocalEntity localEntity = getItem(position);
        holder.title.setText(localEntity.getSong_name());
        holder.artist.setText(localEntity.getArtist_name());
    }

    /**
     * The position must be within the current list, such as the one a row tap has just reported.
     */
    public LocalEntity getData(int position) {
        return getItem(position);
    }

    /**
     * An inner class, so each tap reads the adapter's listener as it is at that moment.
     */
    public class LocalViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView artist;

        public LocalViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.song_title);
            artist = itemView.findViewById(R.id.song_artist);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is NO_POSITION while the row has no place in the adapter, for example
                    // during a removal, and the tap is then dropped.
                    int position = getAdapterPosition();
                    if ((onItemClickListener != null) && (position != RecyclerView.NO_POSITION)) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
