/*
 * Shared static holders for menu animations and one sound player; as static references, each stays
 * null until some code assigns it.
 */
package com.pelnelio.mind.puzzles.game;

import android.media.MediaPlayer;
import android.view.animation.Animation;

public final class GameAnimations {


    public static Animation iconAnim, titleAnim, playButtonAnim, howToButtonAnim, infoButtonAnim, othersButtonAnim, extraButtonAnim;
    public static MediaPlayer soundPlayer;
}
