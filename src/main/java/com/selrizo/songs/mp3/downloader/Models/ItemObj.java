package com.selrizo.songs.mp3.downloader.Models;

/**
 * One page of the home carousel: a drawable resource, its background colour as "#RRGGBB" and a
 * title that is also the search term of the page.
 */
public class ItemObj {

    /**
     * A drawable resource id, passed to setImageResource.
     */
    private int drawable;
    /**
     * Parsed by Color.parseColor, which throws on a malformed string.
     */
    private String colorHex;
    private String title;

    public ItemObj(int drawable, String colorHex, String title) {
        this.drawable = drawable;
        this.colorHex = colorHex;
        this.title = title;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getColorHex() {
        return colorHex;
    }

    public String getTitle() {
        return title;
    }
}
