package com.selrizo.songs.mp3.downloader.Models;

/**
 * One search suggestion, the element type of Suggestions.
 */
public class SuggestGetSet {

    /**
     * Not final, so setName can change a suggestion after it is made.
     */
    private String name;

    public SuggestGetSet(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
