package com.selrizo.songs.mp3.downloader.Models.RetrofitModels;

/**
 * The IP lookup answer; only the two-letter country code is read.
 */
public class IpModel {

    /**
     * This stays null when the answer has no country code.
     */
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
