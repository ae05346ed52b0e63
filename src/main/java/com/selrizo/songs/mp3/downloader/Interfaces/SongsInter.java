/*
 * Callback through which a caller is handed a list of Music3Data results.
 */
package com.selrizo.songs.mp3.downloader.Interfaces;

import com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server3Res.Music3Data;

import java.util.ArrayList;

public interface SongsInter {

    void getList(ArrayList<Music3Data> music);

}
