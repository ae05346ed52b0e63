/*
 * Holds the latest suggestions in its own list and serves the drop-down from it. getCount and
 * getItem read mlistData rather than ArrayAdapter's storage, and the filter hands that same list
 * back untouched, then tells the view whether anything is there.
 */
package com.selrizo.songs.mp3.downloader.Suggestions;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down adapter of the search suggestions. The service already matched them to the text, so
 * the filter lets every item through.
 */
public class AutoSuggestAdapter extends ArrayAdapter<String> {

    private List<String> mlistData;

    public AutoSuggestAdapter(@NonNull Context context, int resource) {
        super(context, resource);
        mlistData = new ArrayList<>();
    }

    /**
     * Replaces the suggestions; call notifyDataSetChanged() afterwards.
     */
    public void setData(List<String> list) {
        mlistData.clear();
        // Items are copied, so the caller may reuse its list; a null list throws
        // NullPointerException.
        mlistData.addAll(list);
    }

    @Override
    public int getCount() {
        return mlistData.size();
    }

    @Nullable
    @Override
    public String getItem(int position) {
        return mlistData.get(position);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // The constraint is ignored and the live list is passed back, not a copy.
                filterResults.values = mlistData;
                filterResults.count = mlistData.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Zero suggestions invalidate the data set; otherwise the view is told to redraw
                // with the new items.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
