/*
 * initSounds must run first because it creates the pool, which plays at most four streams at once,
 * and the index map. addSound then loads a resource under an index the caller chooses, and
 * playSound plays it once at full volume, normal rate.
 */
package com.lornevel.ucfreeapp.quiz;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Short effects played through one SoundPool, looked up by the index given to addSound.
 */
public class SoundManager {

    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundPoolMap;
    private Context context;

    public void initSounds(Context context) {
        this.context = context;
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundPoolMap = new HashMap<>();
    }

    public void addSound(int index, int soundID) {
        soundPoolMap.put(index, soundPool.load(context, soundID, 1));
    }

    /**
     * The index must have been added first; an unknown index gives null, which fails when it is
     * unboxed for play.
     */
    public void playSound(int index) {
        soundPool.play(soundPoolMap.get(index), 1f, 1f, 1, 0, 1f);
    }
}
