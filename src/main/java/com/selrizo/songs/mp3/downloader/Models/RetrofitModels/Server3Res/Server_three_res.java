/*
 * Holds the Music3Data list in its data field; getData returns that stored list, or null until
 * setData is called.
 */
package com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server3Res;

import java.util.ArrayList;

public class Server_three_res {

    private ArrayList<Music3Data> data;

    public ArrayList<Music3Data> getData() {
        return data;
    }

    public void setData(ArrayList<Music3Data> data) {
        this.data = data;
    }
}
