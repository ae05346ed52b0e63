/*
 * Wraps a list of SuggestGetSet items given at construction; the getter returns that same list
 * object, so changes made to it show through.
 */
package com.selrizo.songs.mp3.downloader.Models;

import java.util.List;

public class Suggestions {
    private List<SuggestGetSet> suggestGetSetList;

    public Suggestions(List<SuggestGetSet> suggestGetSetList) {
        this.suggestGetSetList = suggestGetSetList;
    }

    public List<SuggestGetSet> getSuggestGetSetList() {
        return suggestGetSetList;
    }
}
