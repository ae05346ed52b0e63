/*
 * Wrapper holding one MusicInfo in music_info, read and replaced through a getter and setter pair.
 */
package com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server4Res;

public class MusicInfoRes {

    private MusicInfo music_info;

    public MusicInfo getMusic_info() {
        return music_info;
    }

    public void setMusic_info(MusicInfo music_info) {
        this.music_info = music_info;
    }
}
