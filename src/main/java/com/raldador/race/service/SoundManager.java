package com.raldador.race.service;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.raldador.race.data.UserData;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;

import java.util.HashMap;

/**
 * The game's sound: effects (assets under tar2_sound/) through a SoundPool, the looping engine
 * noise among them, and one piece of background music (tar2_bgm/) through a MediaPlayer. One
 * switch, kept in UserData, turns all of it on or off.
 */
public class SoundManager {

	private static final String TAG = "RACE_SOUND";
	/** The engine noise, looped while a car drives and pitched by its speed. */
	private static final String ENGINE_SOUND = ResDefine.SoundList.GAME_RUN;
	private static final int MAX_STREAMS = 8;

	private static SoundManager instance = null;

	private Context context = null;
	private SoundPool pool = null;
	/** Sound id by path; 0 for a path that has no asset. */
	private final HashMap<String, Integer> sounds = new HashMap<String, Integer>();
	/** The last stream started for each path. */
	private final HashMap<String, Integer> streams = new HashMap<String, Integer>();
	private int engine_stream = 0;

	private MediaPlayer music = null;
	private String music_path = null;
	private boolean music_enable = true;

	/**
	 * Made on first use; synchronized so every caller gets the same one.
	 */
	public static synchronized SoundManager instance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	SoundManager() {
	}

	public synchronized void init(Context context) {
		// The application context is kept, not the caller's, so no activity is held on to.
		this.context = context.getApplicationContext();
		// A later init only updates the context; the pool is built once.
		if (pool == null) {
			pool = new SoundPool.Builder()
					.setMaxStreams(MAX_STREAMS)
					.setAudioAttributes(new AudioAttributes.Builder()
							.setUsage(AudioAttributes.USAGE_GAME)
							.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
							.build())
					.build();
		}
	}

	/** Loads an effect ahead of its first play; a path without an asset is noted and skipped. */
	public synchronized void addSound(String path) {
		// Nothing loads before init; a path seen before, even one that failed, is not tried again.
		if (pool == null || sounds.containsKey(path)) {
			return;
		}
		int id = 0;
		AssetFileDescriptor afd = null;
		try {
			afd = context.getAssets().openFd(path);
			id = pool.load(afd, 1);
		} catch (Exception e) {
			Debug.loge(TAG, "no sound " + path);
		} finally {
			closeQuietly(afd);
		}
		// 0 is stored for a missing asset, so soundId does not retry it on every play.
		sounds.put(path, id);
	}

	public void playSound(String path) {
		playSound(path, 1.0f);
	}

	/** Plays an effect once at the given rate (1 normal, 0.5 to 2). */
	public synchronized void playSound(String path, float rate) {
		// With sound off, effects are dropped, not queued.
		if (pool == null || !music_enable) {
			return;
		}
		int id = soundId(path);
		if (id != 0) {
			int stream = pool.play(id, 1.0f, 1.0f, 1, 0, rate);
			// play gives 0 when it fails; the path's earlier stream then stays on record.
			if (stream != 0) {
				// Only the newest stream per path is kept; stopSound stops that one, while earlier
				// streams play on.
				streams.put(path, stream);
			}
		}
	}

	public synchronized void stopSound(String path) {
		Integer stream = streams.remove(path);
		if (pool != null && stream != null) {
			pool.stop(stream);
		}
	}

	/** Starts (or keeps) the engine loop; rate follows the car's share of its top speed. */
	public synchronized void playEngine(float rate, float tick_time) {
		if (pool == null || !music_enable) {
			return;
		}
		// Rates 0 to 1.5 map to 0.5 to 2; 0.3 gives 0.8. Anything outside is held to 0.5..2.
		float r = Math.max(0.5f, Math.min(2.0f, 0.5f + rate));
		// A running loop only gets its rate changed, so calling this every frame does not stack
		// streams.
		if (engine_stream != 0) {
			pool.setRate(engine_stream, r);
			return;
		}
		int id = soundId(ENGINE_SOUND);
		if (id != 0) {
			// Loop -1 repeats until stopped; priority 0 is below the effects' 1.
			engine_stream = pool.play(id, 0.6f, 0.6f, 0, -1, r);
		}
	}

	public synchronized void stopEngine() {
		if (pool != null && engine_stream != 0) {
			pool.stop(engine_stream);
		}
		// Reset even without a pool, so the next playEngine starts a fresh loop.
		engine_stream = 0;
	}

	/** Pauses the effects (the race is paused). */
	public synchronized void pauseSound() {
		if (pool != null) {
			pool.autoPause();
		}
	}

	public synchronized void resumeSound() {
		if (pool != null && music_enable) {
			pool.autoResume();
		}
	}

	/** Loops the music of the path; it starts when sound is on, now or later. */
	public synchronized void playBackgroundMusic(String path) {
		// The same music again is resumed if sound is on, not restarted from the beginning.
		if (path.equals(music_path) && music != null) {
			if (music_enable && !music.isPlaying()) {
				music.start();
			}
			return;
		}
		// Another path releases the old player first.
		stopMusic();
		music_path = path;
		// With sound off, only the path is kept; setMusicEnable(true) starts it later.
		if (music_enable) {
			startMusic();
		}
	}

	/** The sound switch: kept in UserData, and applied to the music and effects at once. */
	public synchronized void setMusicEnable(boolean enable) {
		UserData.instance().setMusicEnable(enable);
		music_enable = enable;
		if (enable) {
			if (music_path != null && music == null) {
				startMusic();
			} else if (music != null && !music.isPlaying()) {
				music.start();
			}
			if (pool != null) {
				pool.autoResume();
			}
		} else {
			if (music != null && music.isPlaying()) {
				music.pause();
			}
			// The engine loop is stopped, not paused, so autoResume does not bring it back; the
			// next playEngine starts it again.
			stopEngine();
			if (pool != null) {
				pool.autoPause();
			}
		}
	}

	/** The activity is paused. */
	public synchronized void onPause() {
		if (music != null && music.isPlaying()) {
			music.pause();
		}
		pauseSound();
	}

	public synchronized void onResume() {
		// Nothing resumes while sound is off, so the game stays silent after coming back.
		if (music_enable) {
			if (music != null && !music.isPlaying()) {
				music.start();
			}
			resumeSound();
		}
	}

	private int soundId(String path) {
		Integer id = sounds.get(path);
		if (id == null) {
			addSound(path);
			id = sounds.get(path);
		}
		// Callers have checked pool, so addSound has stored an entry and id is never null here.
		return id;
	}

	private void startMusic() {
		AssetFileDescriptor afd = null;
		try {
			afd = context.getAssets().openFd(music_path);
			MediaPlayer player = new MediaPlayer();
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			player.setLooping(true);
			player.prepare();
			player.start();
			// Set only once the player has started; a failure leaves music null, so a later call
			// tries again.
			music = player;
		} catch (Exception e) {
			Debug.loge(TAG, "music " + music_path + ": " + e);
		} finally {
			// The descriptor can be closed once setDataSource has returned.
			closeQuietly(afd);
		}
	}

	private void stopMusic() {
		if (music != null) {
			try {
				// stop may throw in some player states; release runs regardless.
				music.stop();
			} catch (Exception e) {
			}
			music.release();
			music = null;
		}
	}

	private static void closeQuietly(AssetFileDescriptor afd) {
		if (afd != null) {
			try {
				afd.close();
			} catch (Exception e) {
			}
		}
	}
}
