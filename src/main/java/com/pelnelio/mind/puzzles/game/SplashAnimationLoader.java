/*
 * Loads the home screen animations and the click sound into static fields of GameAnimations, using
 * the splash activity as context. The rotating icon, title and extra button animations are skipped
 * when GameUtils.skipExtraAnimations() is true. The four button slide animations are loaded every
 * time.
 */
package com.pelnelio.mind.puzzles.game;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.animation.AnimationUtils;

import com.pelnelio.Classes.GameUtils;
import com.pelnelio.mind.puzzles.brainiac_re.R;

/**
 * Loads the animations for the games home screen
 */
final class SplashAnimationLoader implements Runnable {

    final SplashActivity activity;

    SplashAnimationLoader(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity splash = activity;

        // When these are skipped, the three fields keep whatever value they held before.
        if (!GameUtils.skipExtraAnimations()) {
            GameAnimations.iconAnim = AnimationUtils.loadAnimation(splash,
                    R.anim.rotate_infinite);
            GameAnimations.titleAnim = AnimationUtils.loadAnimation(splash,
                    R.anim.movebutton1);
            GameAnimations.extraButtonAnim = AnimationUtils.loadAnimation(
                    splash, R.anim.movebutton2);

        }

        GameAnimations.playButtonAnim = AnimationUtils.loadAnimation(splash,
                R.anim.button_slide_1);
        GameAnimations.howToButtonAnim = AnimationUtils.loadAnimation(splash,
                R.anim.button_slide_2);
        GameAnimations.infoButtonAnim = AnimationUtils.loadAnimation(splash,
                R.anim.button_slide_3);
        GameAnimations.othersButtonAnim = AnimationUtils.loadAnimation(splash,
                R.anim.button_slide_4);

        splash = activity;
        try {
            GameAnimations.soundPlayer = new MediaPlayer();
            GameAnimations.soundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            GameAnimations.soundPlayer.release(); // create() below makes the player that is kept
            // MediaPlayer.create returns null when it fails, so soundPlayer can end up null.
            GameAnimations.soundPlayer = MediaPlayer.create(splash,
                    R.raw.click);
        } catch (Exception e) {
            // Failures are printed and swallowed, so the animations loaded above stay in place.
            e.printStackTrace();
        }

    }

}
