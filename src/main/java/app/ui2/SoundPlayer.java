/*
 * Loads a fixed set of game sounds into a SoundPool and plays them by pool id at a volume relative
 * to the music stream. The pool and the id cache are static, so each new player replaces them for
 * all instances. loadSound maps a raw resource id to its pool id and loads it only once. playSound
 * checks the PlaySounds preference, then plays on a new thread. The no-argument constructor
 * creates no pool.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

import ads.AdPreferences;
import elmelio.damasi.R;

public class SoundPlayer
{
    public Context context;
    public static SoundPool soundPool;
    public static HashMap soundIds;
    public AdPreferences settings;

    @SuppressLint("InlinedApi")
    public SoundPlayer (Context context, AdPreferences settings)
    {
        this.context = context;
        this.settings = settings;

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build();

        // At most six sounds play at once; USAGE_GAME with CONTENT_TYPE_SONIFICATION marks them as
        // short game effects.
        soundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(6).build();

        soundIds = new HashMap();

        // Loading at construction gets the samples decoding early, because SoundPool.load works
        // asynchronously.
        loadSound(R.raw.sound_new);
        loadSound(R.raw.sound_connect);
        loadSound(R.raw.sound_upgrade);
        loadSound(R.raw.sound_break);
        loadSound(R.raw.sound_drop);
        loadSound(R.raw.sound_paper_shift);
        loadSound(R.raw.sound_draw);
        loadSound(R.raw.sound_win2);
        loadSound(R.raw.sound_lost);
        loadSound(R.raw.sound_wooden_figure);
        loadSound(R.raw.sound_wooden_figure_2);
        loadSound(R.raw.sound_slice);
        loadSound(R.raw.sound_heartbeat);
        loadSound(R.raw.sound_tick);
        loadSound(R.raw.sound_dice_shake);
        loadSound(R.raw.sound_new_level);
        loadSound(R.raw.sound_figure_shift);
        loadSound(R.raw.sound_chat);
        loadSound(R.raw.sound_timeout);
    }

    public int loadSound (int resId)
    {
        int soundId;

        if (!soundIds.containsKey(resId))
        {
            soundIds.put(resId, soundId = soundPool.load(context, resId, 1));
        }
        else
        {
            soundId = (Integer)soundIds.get(resId);
        }

        return soundId;
    }

    public void playSound (final float volume, final int soundId)
    {
        // No settings means silence; when the preference is missing, sounds default to on.
        if (settings == null)
        {
            return;
        }
        
        if (!settings.prefs.getBoolean("PlaySounds", true))
        {
            return;
        }

        new Thread()
        {
            @Override
            public final void run()
            {
                try
                {
                    float v = settings.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    float maxV = settings.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // Example: stream at 10 of max 15 with volume 0.5 gives 5 / 15 ≈ 0.33 on both
                    // channels; a volume that pushes past the max clamps to 1.
                    v = Math.min(maxV, v * volume);
                    v /= maxV;

                    // Plays at priority 1, with no loop, at normal rate.
                    soundPool.play(soundId, v, v, 1, 0, 1f);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void play (int soundId)
    {
        playSound(1.0f, soundId);
    }

    public SoundPlayer()
    {
    }
}
