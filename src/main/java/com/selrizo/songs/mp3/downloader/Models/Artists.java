/*
 * Holds an artist's name, image URL and id, all set once in the constructor; there are no setters.
 */
package com.selrizo.songs.mp3.downloader.Models;

/**
 * Immutable artist card data, the same shape as Albums.
 */
public class Artists {

    private String name;
    private String imgUrl;
    private String id;

    public Artists(String name, String imgUrl, String id) {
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
