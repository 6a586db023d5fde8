/*
 * Loads the sound effects into one static SoundPool and plays them by number; play builds the pool
 * itself when init has not run.
 */
package com.aldeto.callbridge;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.aldeto.spades.R;

/**
 * The game's sound effects. init(context) loads them once per screen; play(context, n) plays
 * effect n: 1 deal, 2 card played, 3 trick taken, 4 card pulled out, 5 card dropped back,
 * 6 hand flipped.
 */
public class AdDisplay {

    /**
     * Slot 0 is a placeholder that init's loop skips, so effect n sits at index n; a number
     * outside 0 to 6 makes play throw.
     */
    static final int[] sounds = {0, R.raw.deal, R.raw.card_played, R.raw.trick_taken, R.raw.card_out, R.raw.card_back, R.raw.flip};
    static int[] soundIds = new int[sounds.length];
    static SoundPool soundPool;

    public static void init(Context context) {
        // Up to 4 effects can sound at once.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        for (int i = 1; i < sounds.length; i++) {
            soundIds[i] = soundPool.load(context, sounds[i], 1);
        }
    }

    public static void play(Context context, int sound) {
        if (soundPool == null) init(context);
        soundPool.play(soundIds[sound], 1.0f, 1.0f, 1, 0, 1.0f);
    }
}
