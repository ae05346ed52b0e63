package com.selrizo.songs.mp3.downloader.Utils;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The default add, remove and move animations, but a changed row is redrawn in place instead of
 * cross-faded, so lists refreshed with notifyDataSetChanged or a resubmitted list do not blink.
 */
public class CustomItemAnimator extends DefaultItemAnimator {

    public CustomItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
