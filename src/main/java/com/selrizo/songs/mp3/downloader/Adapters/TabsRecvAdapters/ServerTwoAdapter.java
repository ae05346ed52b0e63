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

import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server2Res.MusicsData;
import com.selrizo.songs.mp3.downloader.R;

/**
 * Paged search results of server two: title, artist and a download button per song.
 */
public class ServerTwoAdapter extends PagedListAdapter<MusicsData, ServerTwoAdapter.SongViewHolder> {
    private Context context;

    public ServerTwoAdapter(Context context) {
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

    private static final DiffUtil.ItemCallback<MusicsData> DIFF_CALLBACK = new DiffUtil.ItemCallback<MusicsData>() {
        @Override
        public boolean areItemsTheSame(@NonNull MusicsData oldItem, @NonNull MusicsData newItem) {
            return TextUtils.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull MusicsData oldItem, @NonNull MusicsData newItem) {
            return TextUtils.equals(oldItem.getSongName(), newItem.getSongName())
                    && TextUtils.equals(oldItem.getArtist(), newItem.getArtist());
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
        MusicsData musicsData = getItem(position);
        holder.title.setText(musicsData.getSongName());
        holder.artist.setText(musicsData.getArtist());
    }

    public MusicsData getDataRes(int position) {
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
