/*
 * Plays sounds for a single activity from its own pool and id cache, not the static ones in
 * SoundPlayer. Callers must assign the public fields first. loadSound caches one pool id per
 * resource id. When soundEnabled is set, playSound scales the volume against the music stream and
 * plays on a new background thread.
 */
package app.ui2;

import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

import elmelio.ui.games.BoardGamePuzzleActivity;

public final class ActivitySoundPlayer extends SoundPlayer
{
    public boolean soundEnabled;
    public BoardGamePuzzleActivity activity;
    public SoundPool ownSoundPool;
    public AudioManager audioManager;
    public HashMap ownSoundIds;

    /**
     * ownSoundIds, ownSoundPool and activity must be assigned before any sound is loaded.
     */
    @Override
    public final int loadSound (int resId)
    {
        HashMap sounds = ownSoundIds;
        int soundId;

        // A resource loaded twice reuses its first pool id, so the pool never holds duplicate
        // samples.
        if (!sounds.containsKey(resId))
        {
            sounds.put(resId, soundId = ownSoundPool.load(activity, resId, 1));
        }
        else
        {
            soundId = (Integer)sounds.get(resId);
        }

        return soundId;
    }

    @Override
    public final void playSound (final float volume, final int soundId)
    {
        if (!soundEnabled) return;

        new Thread()
        {
            @Override
            public final void run()
            {
                try
                {
                    float v = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    float maxV = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    v = Math.min(maxV, v*volume);
                    // Example: stream at 6 of max 15 with volume 2 gives min(15, 12) = 12, then 12
                    // / 15 = 0.8.
                    v /= maxV;

                    ownSoundPool.play(soundId, v, v, 1, 0, 1f);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public final void play (int soundId)
    {
        playSound(1.0f, soundId);
    }
}
