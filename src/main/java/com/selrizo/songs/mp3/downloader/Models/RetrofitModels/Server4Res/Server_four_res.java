/*
 * Holds a list of MusicList entries in music_list; the getter returns the stored list itself
 * rather than a copy.
 */
package com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server4Res;

import java.util.List;

public class Server_four_res {

    private List<MusicList> music_list;

    public List<MusicList> getMusic_list() {
        return music_list;
    }

    public void setMusic_list(List<MusicList> music_list) {
        this.music_list = music_list;
    }
}
