package com.selrizo.songs.mp3.downloader.Models.RetrofitModels;

/**
 * One entry of the catalogue's getCategory answer: a country, album or artist with its picture.
 */
public class HomeResponse {

    private String id;
    private String name;
    private String app_img;

    /**
     * Fields are left empty here and filled from the answer. Any key missing from it stays null.
     */
    public HomeResponse() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApp_img() {
        return app_img;
    }

    public void setApp_img(String app_img) {
        this.app_img = app_img;
    }
}
