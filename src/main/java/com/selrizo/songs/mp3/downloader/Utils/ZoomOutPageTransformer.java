package com.selrizo.songs.mp3.downloader.Utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks pages as they move away from the centre, down to MIN_SCALE one page off, and pulls
 * them towards the centre page so the neighbours peek in.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    private final boolean fade;

    /**
     * With fade true the side pages also dim, down to MIN_ALPHA one page off.
     */
    public ZoomOutPageTransformer(boolean fade) {
        this.fade = fade;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position < -1 || position > 1) {
            // More than one page off either side: not shown.
            page.setAlpha(0f);
            return;
        }
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        // Scale falls one for one with distance and stops at MIN_SCALE: 0.9 at position 0.1, and
        // 0.85 from 0.15 outward.
        float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float vertMargin = pageHeight * (1 - scaleFactor) / 2;
        float horzMargin = pageWidth * (1 - scaleFactor) / 2;
        if (position < 0) {
            // Pages left of centre move right, and pages right of it move left, so both neighbours
            // close in on the centre page as they shrink.
            page.setTranslationX(horzMargin - vertMargin / 2);
        } else {
            page.setTranslationX(-horzMargin + vertMargin / 2);
        }
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
        if (fade) {
            // Maps scale 0.85..1 onto alpha 0.5..1. At scale 0.925 this gives 0.5 + 0.5 * 0.5 =
            // 0.75.
            page.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        } else {
            // Needed because pages that were more than one page off were set to alpha 0 above;
            // without this they would stay invisible once back in range.
            page.setAlpha(1f);
        }
    }
}
