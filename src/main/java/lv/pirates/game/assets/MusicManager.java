/*
 * Loads looping background tracks by name from a sound folder and caches each Music. It
 * cross-fades between the menu and gameplay tracks using libGDX Timer tasks that step the volume
 * every 0.1 s. currentMusic is the shared state: playMusic swaps it, and the fade-out tasks check
 * it so that a track which became current again is neither lowered nor stopped. Tracks must be
 * loaded with loadMusic before playMenuMusic or playGameplayMusic, which only read the cache.
 */
package lv.pirates.game.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.Iterator;

import lv.pirates.game.PiratesGame;

public class MusicManager {

	/**
	 * Tried in this order, so a name that has both an mp3 and an ogg file uses the mp3.
	 */
	public static final String[] SOUND_EXTENSIONS = {".mp3", ".ogg", ".wav"};

	public static final float CHANGE_RATE = 0.1f;
	private static final float MIN_MUSIC_VOLUME = 0;

	public static final float GAMEPLAY_MUSIC_VOLUME = 0.4f;
	public static final float MUSIC_VOLUME = 0.25f;

	
	private ObjectMap<String, Music> musics;
	private Music currentMusic;
	private String soundPath;

	public MusicManager(String soundPath) {
		this.musics = new ObjectMap<>();

		this.soundPath = soundPath;

		// Lets names be appended directly: "sounds" plus "theme" gives "sounds/theme.mp3".
		if (!this.soundPath.endsWith("/")) {
			this.soundPath += "/";
		}
	}
	
	
	public Music loadMusic(String name) {		
		Music music = musics.get(name);
		
		if (music == null) {
			System.out.println("Load sound: " + name );
			
			for (String extension : SOUND_EXTENSIONS)
			{
				String path = soundPath + name + extension;
				
				FileHandle file = Gdx.files.internal(path);
				if (file.exists()) {
					music = Gdx.audio.newMusic(file);					
					music.stop();
					musics.put(name, music);
					return music;
				}
			}
			
			// Nothing is cached when no extension matches, so a later call searches the disk
			// again.
			return null;
		}
		
		return music;
	}
	
	private void playMusic(Music music, float volume) {
		
		// With music disabled nothing changes, currentMusic included.
		if (PiratesGame.instance.getAppConfig().isMusicEnabled()) {			
			
			System.out.println("PLay music " + music.toString());
			
			// Asking for the track already current only fades it toward the new target, without
			// restarting it.
			if (currentMusic != null && currentMusic.equals(music)) {				
				volumeUp(currentMusic, 1, volume);
				
			} else {
				if (currentMusic != null && currentMusic.isPlaying()) {
					// The old track fades over one second and is stopped afterwards unless it has
					// become current again.
					volumeDownMusicAndStop(currentMusic, 1);
				}
					
				currentMusic = music;	
				currentMusic.setLooping(true);
				// Starts silent so the fade-in begins at zero.
				currentMusic.setVolume(MIN_MUSIC_VOLUME);
				currentMusic.play();
	
				volumeUp(currentMusic, 1, volume);
			}
		}
	}

	private void volumeUp(final Music sound, int seconds, final float volume) {
		
		// With seconds = 1 there are 1 / 0.1 = 10 steps from the current volume to the target: from
		// 0 to 0.4 that is +0.04 every 0.1 s.
		int numActions = (int) (seconds / CHANGE_RATE);
		// The step is measured from the present volume: a track at 0.25 heading to 0.4 rises by
		// 0.015, and a repeat count of numActions - 1 gives numActions runs in total, the first
		// one immediately.
		final float changeRate = (volume - sound.getVolume()) / numActions;
		
		Timer.schedule(new Timer.Task() {

			@Override
			public void run() {
				sound.setVolume(sound.getVolume() + changeRate);
			}

		}, 0, CHANGE_RATE, numActions - 1);

	}

	
	public void playMenuMusic() {
		playMusic(musics.get("pirate_menu"), MUSIC_VOLUME);
	}
	
	public void playGameplayMusic() {
		playMusic(musics.get("gameplay_track"), GAMEPLAY_MUSIC_VOLUME);
	}

	private void volumeDownMusicAndStop(final Music sound, int seconds) {
		volumeDownMusic(sound, seconds, MIN_MUSIC_VOLUME);
		// Fires after `seconds`, which matches the fade length of 10 steps of 0.1 s. A track that is
		// current again by then keeps playing.
		Timer.schedule(new Timer.Task() {

			@Override
			public void run() {
				if (sound != currentMusic)
					sound.stop();
			}
		}, seconds);
	}


	public void musicVolumeUp() {
		if (PiratesGame.instance.getAppConfig().isMusicEnabled() && currentMusic != null) {
			// Any current track other than gameplay_track is treated as menu music when picking
			// the target volume.
			volumeUp(currentMusic, 1, currentMusic == musics.get("gameplay_track") ? GAMEPLAY_MUSIC_VOLUME : MUSIC_VOLUME);
		}
	}
	
	private void volumeDownMusic(final Music sound, int seconds, final float volume) {
		
		int numActions = (int) (seconds / CHANGE_RATE);
		// The step is measured from MUSIC_VOLUME, not from the track's present volume, so a
		// gameplay track at 0.4 drops by 0.025 per step and is at 0.15 after ten steps, just
		// before it is stopped.
		final float changeRate = (MUSIC_VOLUME - volume) / numActions;
		
		Timer.schedule(new Timer.Task() {

			@Override
			public void run() {
				// Steps are skipped once the track has become current again, leaving control to
				// the new fade-in.
				if (sound != currentMusic)
					sound.setVolume(sound.getVolume() - changeRate);
			}

		}, 0, CHANGE_RATE, numActions - 1);

	}

	public void musicVolumeDown() {
		if (PiratesGame.instance.getAppConfig().isMusicEnabled()) {
			// currentMusic must be non-null here, unlike in musicVolumeUp; the volume drops to
			// zero at once, with no fade.
			currentMusic.setVolume(MIN_MUSIC_VOLUME);
		}
	}

	public void pauseMusic() {
		if (currentMusic != null)
			currentMusic.pause();
	}

	public void unPauseMusic() {
		if (currentMusic == null) {
			// If no track has started yet, resuming starts the gameplay music.
			playGameplayMusic();
		} else {
			currentMusic.play();
		}
	}
	
	public void unloadAll() {
		Iterator iterator = musics.values().iterator();
		while (iterator.hasNext()) {
			((Music) iterator.next()).dispose();
		}
		
		// Later loadMusic calls read from disk again.
		musics.clear();
	}
}
