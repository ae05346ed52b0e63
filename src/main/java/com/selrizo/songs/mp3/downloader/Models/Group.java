/*
 * Holds a group's cat_name, view and type strings; all three are set in the constructor and only
 * getters follow, so the values stay fixed once built.
 */
package com.selrizo.songs.mp3.downloader.Models;

public class Group {

    private String cat_name;
    private String view;
    private String type;

    public Group(String cat_name, String view, String type) {
        this.cat_name = cat_name;
        this.view = view;
        this.type = type;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getView() {
        return view;
    }

    public String getType() {
        return type;
    }
}
