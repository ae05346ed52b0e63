/*
 * Shows each album as a card titled with its name. It shares the caller's list, so a tapped
 * position indexes that list directly.
 */
package com.selrizo.songs.mp3.downloader.Adapters.RecyclerViewAdapters;

import com.selrizo.songs.mp3.downloader.Models.Albums;

import java.util.ArrayList;

/**
 * The album cards of the home screen.
 */
public class AlbumsAdapter extends CardsAdapter<Albums> {

    public AlbumsAdapter(ArrayList<Albums> albumsArrayList) {
        super(albumsArrayList);
    }

    @Override
    protected String getTitle(Albums item) {
        return item.getName();
    }

    /**
     * Reads the shared list with no bounds check, so a position past its end throws
     * IndexOutOfBoundsException.
     */
    public Albums getAlbumAt(int position) {
        return items.get(position);
    }
}
