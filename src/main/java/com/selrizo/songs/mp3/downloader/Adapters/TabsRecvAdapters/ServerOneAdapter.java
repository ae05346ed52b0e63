package com.selrizo.songs.mp3.downloader.Adapters.TabsRecvAdapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server1Res.DataItems;
import com.selrizo.songs.mp3.downloader.R;

/**
 * Paged search results of server one: title, artist and a download button per song.
 */
public class ServerOneAdapter extends PagedListAdapter<DataItems, ServerOneAdapter.SongViewHolder> {
    private Context context;

    public ServerOneAdapter(Context context) {
        super(DIFF_CALLBACK);
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemCLicked(int position);

        void onDownloadClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private static final DiffUtil.ItemCallback<DataItems> DIFF_CALLBACK = new DiffUtil.ItemCallback<DataItems>() {
        @Override
        public boolean areItemsTheSame(@NonNull DataItems oldItem, @NonNull DataItems newItem) {
            return TextUtils.equals(oldItem.getSong_id(), newItem.getSong_id());
        }

        @Override
        public boolean areContentsTheSame(@NonNull DataItems oldItem, @NonNull DataItems newItem) {
            return TextUtils.equals(oldItem.getSong_name(), newItem.getSong_name())
                    && TextUtils.equals(oldItem.getArtist_name(), newItem.getArtist_name());
        }
    };

    @NonNull
    @Override
    public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_server_song, parent, false);
        return new SongViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SongViewHolder holder, int position) {
        // Placeholders are off in the paged list config, so every position holds a loaded item.
        DataItems dataItems = getItem(position);
        holder.title.setText(dataItems.getSong_name());
        holder.artist.setText(dataItems.getArtist_name());
    }

    public DataItems getDataRes(int position) {
        return getItem(position);
    }

    public class SongViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView artist;
        private ImageButton download;

        public SongViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.song_title);
            artist = itemView.findViewById(R.id.song_artist);
            download = itemView.findViewById(R.id.song_download);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
