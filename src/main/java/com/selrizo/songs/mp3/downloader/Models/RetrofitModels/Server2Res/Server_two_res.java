package com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server2Res;

import java.util.List;

/**
 * Top-level server two response; success false means there are no more pages.
 */
public class Server_two_res {

    /**
     * This also stays false when the key is missing, so a missing key reads the same as an
     * explicit false.
     */
    private boolean success;
    private List<MusicsData> musics;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Null when the payload omitted the list.
     */
    public List<MusicsData> getMusics() {
        return musics;
    }

    public void setMusics(List<MusicsData> musics) {
        this.musics = musics;
    }
}
