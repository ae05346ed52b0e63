/*
 * Shows each artist as a card titled with its name. It shares the caller's list, so a tapped
 * position indexes that list directly.
 */
package com.selrizo.songs.mp3.downloader.Adapters.RecyclerViewAdapters;

import com.selrizo.songs.mp3.downloader.Models.Artists;

import java.util.ArrayList;

/**
 * The artist cards of the home screen.
 */
public class ArtistsAdapter extends CardsAdapter<Artists> {

    public ArtistsAdapter(ArrayList<Artists> artistsArrayList) {
        super(artistsArrayList);
    }

    @Override
    protected String getTitle(Artists item) {
        return item.getName();
    }

    /**
     * Reads the shared list with no bounds check, so a position past its end throws
     * IndexOutOfBoundsException.
     */
    public Artists getArtistAt(int position) {
        return items.get(position);
    }
}
