/*
 * Loads short sound effects by name, trying each extension under a fixed folder, and caches them.
 * play and SoundAction both look sounds up through get, which loads on a cache miss. Both check
 * the sound setting at the moment of playing. unloadAll disposes every cached Sound, so later
 * requests reload from disk.
 */
package lv.pirates.game.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.Iterator;

import lv.pirates.game.PiratesGame;

/**
 * Performs all sound management 
 */
public class SoundManager {
	
	public static final String[] SOUND_EXTENSIONS = {".mp3", ".ogg", ".wav"};
		
	private ObjectMap<String, Sound> sounds;
	private String soundPath;

	public SoundManager(String soundPath) {
		this.sounds = new ObjectMap<>();
		
		this.soundPath = soundPath;
		
		if (!this.soundPath.endsWith("/")) {
			this.soundPath += "/";
		}
	}
	
	/**
	 * The sound is resolved when the action is built, not when it runs, so any loading happens up
	 * front; a name with no file gives an action that holds null.
	 */
	public SoundAction asAction(String sound) {
		return new SoundAction(get(sound));
	}
	
	/**
	 * Fits into scene2d action sequences, and run checks the sound setting each time, so turning
	 * sound off later also silences actions already queued.
	 */
	public class SoundAction extends RunnableAction {
		
		private Sound sound;

		public SoundAction(Sound sound) {
			this.sound = sound;
		}

		@Override
		public void run() {	
			if (PiratesGame.instance.getAppConfig().isSoundEnabled()) {
				sound.play();
			}
		}
		
	}
	
	public void play(String name) {
		// Lookup and loading happen only while sound is enabled, so with sound off the disk is
		// never touched.
		if (PiratesGame.instance.getAppConfig().isSoundEnabled()) {
			get(name).play();
		}
	}
	
	private Sound get(String name) {
		Sound sound = sounds.get(name);
		
		if (sound == null) {
			// load repeats the cache check, which is harmless here because the miss has already
			// been seen.
			return load(name);
		}
		
		return sound;
	}
	
	public Sound load(String name) {		
		Sound sound = sounds.get(name);
		
		if (sound == null) {
			System.out.println("Load sound: " + name );
			
			// mp3 is preferred over ogg, and ogg over wav.
			for (String extension : SOUND_EXTENSIONS)
			{
				String path = soundPath + name + extension;
				
				FileHandle file = Gdx.files.internal(path);
				if (file.exists()) {
					sound = Gdx.audio.newSound(file);					
					sound.stop();
					sounds.put(name, sound);
					return sound;
				}
			}
			
			// Misses are not cached, so each play of an unknown name searches the disk again.
			return null;
		}
		
		return sound;
	}
	
	public void unloadAll() {
		Iterator iterator = sounds.values().iterator();
		while (iterator.hasNext()) {
			((Sound) iterator.next()).dispose();
		}
		
		sounds.clear();
	}

}
