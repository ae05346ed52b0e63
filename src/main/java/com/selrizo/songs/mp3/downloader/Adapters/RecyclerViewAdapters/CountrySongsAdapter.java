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

import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.HomeResponse;
import com.selrizo.songs.mp3.downloader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Cards of every country the catalogue lists.
 */
public class CountrySongsAdapter extends ListAdapter<HomeResponse, CountrySongsAdapter.CountryViewHolder> {
    private Context context;

    public CountrySongsAdapter(Context context) {
        super(DIFF_CALLBACK);
        this.context = context;
    }

    /**
     * Callers add to the list they submitted and submit it again. ListAdapter ignores a list it
     * already holds, so a copy is submitted each time and the new rows are diffed in.
     */
    @Override
    public void submitList(@Nullable List<HomeResponse> list) {
        super.submitList(list == null ? null : new ArrayList<>(list));
    }

    public interface OnItemListener {
        void onItemClicked(int position);
    }

    private OnItemListener onItemListener;

    public void setOnItemClickListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    private static final DiffUtil.ItemCallback<HomeResponse> DIFF_CALLBACK = new DiffUtil.ItemCallback<HomeResponse>() {
        @Override
        public boolean areItemsTheSame(@NonNull HomeResponse oldItem, @NonNull HomeResponse newItem) {
            return TextUtils.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull HomeResponse oldItem, @NonNull HomeResponse newItem) {
            return TextUtils.equals(oldItem.getName(), newItem.getName())
                    && TextUtils.equals(oldItem.getApp_img(), newItem.getApp_img());
        }
    };

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_cover, parent, false);
        return new CountryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder holder, int position) {
        holder.title.setText(getItem(position).getName());
        // No picture is fetched: every card shows the placeholder.
        holder.img.setImageResource(R.drawable.placeholder_cover);
    }

    public HomeResponse getTrendingAt(int position) {
        return getItem(position);
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView title;

        public CountryViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.cover_img);
            title = itemView.findViewById(R.id.cover_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if ((onItemListener != null) && (position != RecyclerView.NO_POSITION)) {
                        onItemListener.onItemClicked(position);
                    }
                }
            });
        }
    }
}
