/*
 * Loads game sound effects from raw resources into a SoundPool, caches each pool id by resource
 * id, and plays sounds at a volume scaled to the current music-stream volume when sounds are
 * enabled. The pool and the cache are static, so each constructor replaces them for every
 * instance, and ids from an earlier pool no longer refer to the new one. Each named sound method
 * loads or reuses its one resource and returns the pool id to pass to Play.
 */
package elmelio.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import java.util.HashMap;

public class Sounds
{
	/**
	 * Static, so shared by all instances and replaced by each constructor call.
	 */
	private static SoundPool soundPool;
	private static HashMap soundPoolMap;
	private Context context;
	private AppSettings settings;
	
	@SuppressLint("InlinedApi")
	public Sounds(Context context, AppSettings settings)
	{
		this.context = context;
		this.settings = settings;

		// From Lollipop on, the builder tags sounds as game sonification; older versions use the
		// legacy constructor on the music stream. Both limit playback to two simultaneous streams.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			AudioAttributes audioAttrib = new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_GAME)
					.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
					.build();
			
			soundPool = new SoundPool.Builder().setAudioAttributes(audioAttrib)
					.setMaxStreams(2).build();
		}
		else
			soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);

		soundPoolMap = new HashMap();
		
		initAllSounds();
	}

	/**
	 * Always uses the legacy constructor. With load false, nothing is loaded until a named sound
	 * method is called.
	 */
	public Sounds(Context context, AppSettings settings, boolean load)
	{
		this.context = context;
		this.settings = settings;

		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap();

		if (load)
		{
			initAllSounds();
		}
	}

	private void initAllSounds() 
	{
		NewSound();
		ConnectSound();
		UpgradeSound();
		BreakSound();
		DropSound();
		PaperShiftSound();
		DrawSound();
		WinSound();
		LostSound();
		WoodenPieceSound();
		WoodenPiece2Sound();
		SliceSound();
		HeartBeatSound();
		TickSound();
		DiceSound();
		NewLevelSound();
		ObjectShiftSound();
	}

	// loads a sound once and caches its pool id by resource id
	public int LoadResourceSound(int resourceID) 
	{
		int soundID;
		// The raw map holds boxed Integer resource ids as keys, so each resource is loaded at most
		// once per pool. SoundPool.load returns an id immediately while decoding continues in the
		// background.
		if (!soundPoolMap.containsKey(resourceID)) 
		{
			soundID = soundPool.load(context, resourceID, 1);
			soundPoolMap.put(resourceID, soundID);
		}
		else
		{
			soundID = (Integer)soundPoolMap.get(resourceID);
		}
		
		return soundID;
	}

	public int DiceSound() 
	{
		int key = R.raw.sound_dice_shake;
		return LoadResourceSound(key);
	}
	
	public int NewLevelSound() 
	{
		int key = R.raw.sound_new_level;
		return LoadResourceSound(key);
	}
	
	public int ObjectShiftSound() 
	{
		int key = R.raw.sound_figure_shift;
		return LoadResourceSound(key);
	}
	
	public int TickSound() 
	{
		int key = R.raw.sound_tick;
		return LoadResourceSound(key);
	}
	
	public int HeartBeatSound()
	{
		int key = R.raw.sound_heartbeat;
		return LoadResourceSound(key);
	}
	
	public int SliceSound() 
	{
		int key = R.raw.sound_slice;
		return LoadResourceSound(key);
	}
	
	public int WoodenPieceSound()
	{
		int key = R.raw.sound_wooden_figure;
		return LoadResourceSound(key);
	}
	
	public int WoodenPiece2Sound()
	{
		int key = R.raw.sound_wooden_figure_2;
		return LoadResourceSound(key);
	}
	
	public int NewSound() 
	{
		int key = R.raw.sound_new;
		return LoadResourceSound(key);
	}

	public int ConnectSound()
	{
		int key = R.raw.sound_connect;
		return LoadResourceSound(key);
	}

	public int UpgradeSound()
	{
		int key = R.raw.sound_upgrade;
		return LoadResourceSound(key);
	}

	public int BreakSound() 
	{
		int key = R.raw.sound_break;
		return LoadResourceSound(key);
	}
	
	public int DropSound()
	{
		int key = R.raw.sound_drop;
		return LoadResourceSound(key);
	}
	
	public int PaperShiftSound()
	{
		int key = R.raw.sound_paper_shift;
		return LoadResourceSound(key);
	}
	
	public int DrawSound()
	{
		int key = R.raw.sound_draw;
		return LoadResourceSound(key);
	}

	public int WinSound() 
	{
		int key = R.raw.sound_win2;
		return LoadResourceSound(key);
	}
	
	public int LostSound()
	{
		int key = R.raw.sound_lost;
		return LoadResourceSound(key);
	}
	
	public void Play(final int sound) 
	{
		Play(sound, 1);
	}

	public void Play(final int sound, final float volumeRatio)
	{
		// Nothing plays when there are no settings or when sounds are turned off.
		if (settings == null || !settings.getPlaySounds())
			return;

		// Each call starts a new thread; any exception in it is only printed.
		new Thread()
		{
			public void run()
			{
				try
				{
					float actualVolume = (float) settings.Audio.getStreamVolume(AudioManager.STREAM_MUSIC);
					float maxVolume = (float) settings.Audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					// The ratio scales the current stream volume, the result is capped at the
					// maximum, and it is then divided by the maximum. Example: current 6 of 15
					// with ratio 1 gives 0.4, and ratio 3 gives min(15, 18) / 15 = 1.0.
					float volume = Math.min(maxVolume, volumeRatio * actualVolume) / maxVolume;
					// Same volume on both channels, priority 1, no loop, normal playback rate.
					soundPool.play(sound, volume, volume, 1, 0, 1.0f);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}.start();
	}
}
