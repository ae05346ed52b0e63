/*
 * Builds the home screen's rows from groupArrayList. Each row is picked by an exact match of the
 * group's name against "Top Countries", "Albums" or "Artists" and given one nested card adapter.
 * Each of the three nested adapters is made once and reused whenever its row is bound again. A
 * group matching none of the three names gets only its title and See-all text set. Taps on nested
 * cards come back as items, and taps on "See all" come back as row positions, all through one
 * OnItemClickListener.
 */
package com.selrizo.songs.mp3.downloader.Adapters.RecyclerViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrizo.songs.mp3.downloader.Models.Albums;
import com.selrizo.songs.mp3.downloader.Models.Artists;
import com.selrizo.songs.mp3.downloader.Models.Group;
import com.selrizo.songs.mp3.downloader.Models.TrendingSongs;
import com.selrizo.songs.mp3.downloader.R;

import java.util.ArrayList;

/**
 * One row per Group of the home screen: its name, its "See all" text and a horizontal list of the
 * songs, albums or artists that the group's name stands for. The lists are the caller's own, so
 * rows added to them later show on the next notifyDataSetChanged.
 */
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {
    /**
     * Used to inflate rows, to build the nested lists' layout managers and to make the songs
     * adapter.
     */
    private Context context;
    /**
     * Kept as given: getItemCount and each bind read it live, so the caller must notify after
     * changing it.
     */
    private ArrayList<Group> groupArrayList;
    /**
     * Submitted to the songs adapter at every bind of "Top Countries". The album and artist lists,
     * in contrast, are handed to their adapters once, at creation.
     */
    private ArrayList<TrendingSongs> trendingSongsArrayList;
    private ArrayList<Albums> albumsArrayList;
    private ArrayList<Artists> artistsArrayList;
    // The nested adapters are made when their row is first bound.
    private SongsAdapter trendingAdapter;
    private AlbumsAdapter albumsAdapter;
    private ArtistsAdapter artistsAdapter;

    /**
     * Navigation is left to the click listener, so the NavController is not kept.
     */
    public GroupAdapter(Context context, ArrayList<Group> groupArrayList, ArrayList<TrendingSongs> trendingSongsArrayList,
                        ArrayList<Albums> albumsArrayList, ArrayList<Artists> artistsArrayList, NavController navController) {
        this.context = context;
        this.groupArrayList = groupArrayList;
        this.trendingSongsArrayList = trendingSongsArrayList;
        this.albumsArrayList = albumsArrayList;
        this.artistsArrayList = artistsArrayList;
    }

    public interface OnItemClickListener {
        void onSeeAllClick(int position);

        void onTrendingItemClicked(TrendingSongs trendingSongs);

        void onAlbumItemClicked(Albums albums);

        void onArtistItemClicked(Artists artists);
    }

    /**
     * Read at tap time by every nested listener and the See-all listener, so it may be set after
     * binding. While it is null, taps are dropped.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_group, parent, false);
        return new GroupViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        // The position indexes groupArrayList, which gives one row per group in its order.
        Group group = groupArrayList.get(position);
        holder.title.setText(group.getCat_name());
        holder.seeAll.setText(group.getView());
        // contentEquals needs the whole name to match exactly, case included. A null name throws a
        // NullPointerException here.
        if (group.getCat_name().contentEquals("Top Countries")) {
            // Created only on the first bind of this row. Later binds reuse it, so its listener is
            // attached once.
            if (trendingAdapter == null) {
                trendingAdapter = new SongsAdapter(context);
                trendingAdapter.setOnItemClickListener(new SongsAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(int pos) {
                        if (onItemClickListener != null) {
                            // pos is the card's position in the songs adapter's current list,
                            // turned back into the item before it is reported.
                            onItemClickListener.onTrendingItemClicked(trendingAdapter.getData(pos));
                        }
                    }
                });
            }
            holder.setNestedAdapter(trendingAdapter);
            // Resubmitted on each bind. The adapter copies the list, so items added since the last
            // bind are diffed in: for example, 2 shown and 3 now in the list gives one insertion.
            trendingAdapter.submitList(trendingSongsArrayList);
        } else if (group.getCat_name().contentEquals("Albums")) {
            if (albumsAdapter == null) {
                albumsAdapter = new AlbumsAdapter(albumsArrayList);
                albumsAdapter.setOnItemClickListener(new AlbumsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onAlbumItemClicked(albumsAdapter.getAlbumAt(pos));
                        }
                    }
                });
            }
            holder.setNestedAdapter(albumsAdapter);
            // The albums adapter reads albumsArrayList directly, so this full refresh is what
            // shows albums added since the last bind.
            albumsAdapter.notifyDataSetChanged();
        } else if (group.getCat_name().contentEquals("Artists")) {
            if (artistsAdapter == null) {
                artistsAdapter = new ArtistsAdapter(artistsArrayList);
                artistsAdapter.setOnItemClickListener(new ArtistsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onArtistItemClicked(artistsAdapter.getArtistAt(pos));
                        }
                    }
                });
            }
            holder.setNestedAdapter(artistsAdapter);
            // As with albums, this full refresh shows artists added to artistsArrayList since the
            // last bind.
            artistsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return groupArrayList.size();
    }

    /**
     * Null until the "Albums" row has been bound.
     */
    public AlbumsAdapter getAlbumsAdapter() {
        return albumsAdapter;
    }

    /**
     * Null until the "Artists" row has been bound.
     */
    public ArtistsAdapter getArtistsAdapter() {
        return artistsAdapter;
    }

    /**
     * An inner class, so it reaches the outer adapter's context and current click listener.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView seeAll;
        private RecyclerView recyclerView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.group_title);
            seeAll = itemView.findViewById(R.id.group_see_all);
            recyclerView = itemView.findViewById(R.id.group_recyclerView);
            // Each row view gets its own horizontal layout manager, while one nested adapter may
            // be attached to different row views over time as rows are recycled.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            seeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is NO_POSITION while the row has no place in the adapter, for example
                    // during a removal, and the tap is then dropped.
                    int position = getAdapterPosition();
                    if ((onItemClickListener != null) && (position != RecyclerView.NO_POSITION)) {
                        // Reports the row's position in groupArrayList, not the Group itself.
                        onItemClickListener.onSeeAllClick(position);
                    }
                }
            });
        }

        /**
         * A recycled row may have shown another group, so the adapter is swapped only when it
         * differs.
         */
        private void setNestedAdapter(RecyclerView.Adapter<?> adapter) {
            if (recyclerView.getAdapter() != adapter) {
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
