package com.selrizo.songs.mp3.downloader.Adapters.RecyclerViewAdapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selrizo.songs.mp3.downloader.Models.TrendingSongs;
import com.selrizo.songs.mp3.downloader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Cards of countries, albums or artists, each a TrendingSongs.
 */
public class SongsAdapter extends ListAdapter<TrendingSongs, SongsAdapter.SongViewHolder> {
    private Context context;

    public SongsAdapter(Context context) {
        super(DIFF_CALLBACK);
        this.context = context;
    }

    /**
     * Callers add to the list they submitted and submit it again. ListAdapter ignores a list it
     * already holds, so a copy is submitted each time and the new rows are diffed in.
     */
    @Override
    public void submitList(@Nullable List<TrendingSongs> list) {
        super.submitList(list == null ? null : new ArrayList<>(list));
    }

    public interface OnItemClickListener {
        void OnItemClick(int pos);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private static final DiffUtil.ItemCallback<TrendingSongs> DIFF_CALLBACK = new DiffUtil.ItemCallback<TrendingSongs>() {
        @Override
        public boolean areItemsTheSame(@NonNull TrendingSongs oldItem, @NonNull TrendingSongs newItem) {
            // The id stays null for a country the home screen does not know, so the name is
            // compared too.
            return TextUtils.equals(oldItem.getId(), newItem.getId())
                    && TextUtils.equals(oldItem.getSong_name(), newItem.getSong_name());
        }

        @Override
        public boolean areContentsTheSame(@NonNull TrendingSongs oldItem, @NonNull TrendingSongs newItem) {
            return TextUtils.equals(oldItem.getSong_name(), newItem.getSong_name())
                    && TextUtils.equals(oldItem.getSong_img_uri(), newItem.getSong_img_uri());
        }
    };

    @NonNull
    @Override
    public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_cover, parent, false);
        return new SongViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SongViewHolder holder, int position) {
        holder.title.setText(getItem(position).getSong_name());
        // No picture is fetched: every card shows the placeholder.
        holder.img.setImageResource(R.drawable.placeholder_cover);
    }

    public TrendingSongs getData(int position) {
        return getItem(position);
    }

    public class SongViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView title;

        public SongViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.cover_img);
            title = itemView.findViewById(R.id.cover_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if ((onItemClickListener != null) && (position != RecyclerView.NO_POSITION)) {
                        onItemClickListener.OnItemClick(position);
                    }
                }
            });
        }
    }
}
