/*
 * Plays short samples by string key through a SoundPool at the current music volume. initSounds
 * must run first, because it creates the pool, the key-to-id map and the AudioManager that every
 * other method uses. addSound stores the sample id the pool returns under a key, which playSound
 * and playLoopedSound then look up. setAndPlay instead swaps in a one-stream pool and plays one
 * sample once it has loaded.
 */
package kr.co.elvotra.cyphersguide.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

public class SoundManager {
    private SoundPool mSoundPool;
    private HashMap<String, Integer> mSoundPoolMap;
    private AudioManager mAudioManager;
    private Context mContext;
    int mBeep;

    public void initSounds(Context theContext) {
        mContext = theContext;
        mSoundPool = new SoundPool(720, AudioManager.STREAM_MUSIC, 0);
        mSoundPoolMap = new HashMap<String, Integer>(2000);
        mAudioManager = (AudioManager) mContext
                .getSystemService(Context.AUDIO_SERVICE);
    }

    public void addSound(String key, AssetFileDescriptor afd) {
        try {
            mSoundPoolMap.put(key, mSoundPool.load(afd, 1));
            Log.d("sundMapSize", "S|" + mSoundPoolMap.size());
        } catch (Exception e) {
            Log.d("sundMapSize", key);
        }

    }

    public void addSound(String key, int SoundID) {
        try {
            mSoundPoolMap.put(key, mSoundPool.load(mContext, SoundID, 1));
        } catch (Exception e) {
        }
    }


    public void playSound(String resName) {
        // Scales by the device music volume: at level 9 of a maximum 15, both channels play at
        // 0.6.
        float streamVolume = mAudioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC)
                / (float) mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        try {
            // An unknown key yields null, whose unboxing throws; the catch logs the null instead
            // of playing.
            mSoundPool.play(mSoundPoolMap.get(resName), streamVolume,
                    streamVolume, 1, 0, 1f);
        } catch (Exception e) {
            Log.d("E", "" + mSoundPoolMap.get(resName));
        }
    }

    public void playLoopedSound(int resName) {
        float streamVolume = mAudioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC)
                / (float) mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The int is looked up as its decimal string, so 42 finds key "42"; loop -1 repeats until
        // stopped, and an unknown key throws here.
        mSoundPool.play(mSoundPoolMap.get(String.valueOf(resName)), streamVolume,
                streamVolume, 1, -1, 1f);
    }

    /**
     * Releases and replaces the shared pool. Ids already stored in mSoundPoolMap came from the
     * previous pool.
     */
    public void setAndPlay(String resName, AssetFileDescriptor afd) {
        if (afd != null) {
            mSoundPool.release();
            // Fresh single-stream pool for this one sound
            mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

            try {
                Thread.sleep(500);
            } catch (Exception e) {
            }

            // The sample is played once it has been decoded.
            mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // Status 0 means the load succeeded; the sample then plays once at full
                    // volume, whatever the device level.
                    if (status == 0) {
                        soundPool.play(sampleId, 1, 1, 0, 0, 1);
                    }
                }
            });
            mBeep = mSoundPool.load(afd, 1);

        }
    }

}
