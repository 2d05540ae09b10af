package com.pelnelio.mind.puzzles.game;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks and fades pages as they slide out.
 */
public final class ZoomPageTransformer implements ViewPager.PageTransformer {

    /**
     * MIN_SCALE must stay below 1 because the alpha formula divides by 1 - MIN_SCALE.
     */
    private static float MIN_SCALE = 0.85f;
    private static float MIN_ALPHA = 0.5f;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void transformPage(final View view, final float position) {

        // Alpha maps scale 0.85..1 linearly onto 0.5..1: scale 0.925 gives 0.5 + (0.075 / 0.15) ×
        // 0.5 = 0.75.
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);

        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well

            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));

            // Margins are the room freed by shrinking: at scale 0.85 on a 1000 px wide page,
            // horzMargin is 1000 × 0.15 / 2 = 75 px.
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;

            // Pages are shifted toward the centre, partly closing the gap left by scaling so that
            // a shrinking page stays near its neighbour.
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down (between MIN_SCALE and 1)
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE)
                    / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }

}
