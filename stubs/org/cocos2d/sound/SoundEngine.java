// Stand-in for the cocos2d-android engine, which no registry serves: plays the app's sound
// effects through an android.media.SoundPool.
package org.cocos2d.sound;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares one four-stream SoundPool; preloadEffect records each resource's pool sound id, which
 * playEffect looks up.
 */
public class SoundEngine {
    private static final SoundEngine sharedEngine = new SoundEngine();

    private final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(4).build();
    private final Map<Integer, Integer> soundIds = new HashMap<>();

    public static SoundEngine sharedEngine() {
        return sharedEngine;
    }

    public SoundPool getSoundPool() {
        return soundPool;
    }

    public void preloadEffect(Context context, int resId) {
        soundIds.put(resId, soundPool.load(context, resId, 1));
    }

    public void playEffect(Context context, int resId) {
        soundPool.play(soundIds.get(resId), 1, 1, 0, 0, 1);
    }
}
