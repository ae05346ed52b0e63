package com.selrizo.songs.mp3.downloader.Models.RetrofitModels.Server4Res;

/**
 * The file addresses of one server four song, in its normal and 320 kbps quality.
 */
public class MusicInfo {

    /**
     * Either address is null when the answer omits it.
     */
    private String file_url;
    private String file_320_url;

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getFile_320_url() {
        return file_320_url;
    }

    public void setFile_320_url(String file_320_url) {
        this.file_320_url = file_320_url;
    }
}
