/*
 * Holds an album's name, image URL and id; all three are set once in the constructor and there are
 * no setters, so an instance never changes after it is built.
 */
package com.selrizo.songs.mp3.downloader.Models;

public class Albums {

    private String name;
    private String imgUrl;
    private String id;

    public Albums(String name, String imgUrl, String id) {
        this.name = name;
        this.imgUrl = imgUrl;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
