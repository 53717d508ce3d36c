/*
 * Caches libGDX texture atlases by name, loading each one from atlases/<name>.atlas the first time
 * it is asked for and disposing it on unload. Helper methods fetch regions from these cached
 * atlases and wrap them as drawables, fit-scaled images, nine-patch images or numbered animation
 * frames. Every lookup goes through getAtlas, so any helper can trigger a load. Regions handed out
 * draw from the atlas textures, which are disposed once that atlas is unloaded.
 */
package lv.pirates.game.assets;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.Iterator;

import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.widgets.NinePatchImage;

/**
 * Class used to load atlases.
 */
public class AtlasManager {

	/**
	 * Keyed by the name passed in, not the file path; each entry owns its atlas until unloadAtlas
	 * or unloadAll disposes it.
	 */
	private ObjectMap<String, TextureAtlas> atlases;


	public AtlasManager() {
		this.atlases = new ObjectMap<>();
	}

	public TextureAtlas getAtlas(String path) {
		TextureAtlas atlas = atlases.get(path);
		if (atlas == null) {
			// Loads synchronously on the calling thread; if the constructor throws, the put below
			// is skipped and nothing is cached for that name.
			atlas = new TextureAtlas("atlases/" + path + ".atlas");
			atlases.put(path, atlas);
		}

		return atlas;
	}
	
	public void unloadAtlas(String path) {
		TextureAtlas atlas = atlases.get(path);
		if (atlas != null) {
			atlas.dispose();
		}
		
		// Runs even when nothing was cached, so unloading an unknown name does nothing.
		atlases.remove(path);
	}
	
	public void unloadAll() {
		Iterator iterator = atlases.values().iterator();
		while (iterator.hasNext()) {
			((TextureAtlas) iterator.next()).dispose();
		}
		
		// Clearing after disposal means later getAtlas calls reload from disk instead of returning
		// disposed atlases.
		atlases.clear();
	}

	public TextureRegion getRegion(String atlasName, String regionName) {
		// findRegion yields null for an absent name, which is what stops the loop in getFrames.
		return getAtlas(atlasName).findRegion(regionName);
	}

	public TextureRegionDrawable getDrawable(String atlasName, String regionName) {
		return new TextureRegionDrawable(getRegion(atlasName, regionName));
	}

	public Image getImage(String atlasName, String regionName) {
		Image image = new Image(getRegion(atlasName, regionName));
		image.setScaling(Scaling.fit);
		return image;
	}

	public Image getNinePatchImage(String atlasName, String regionName, int left, int right, int top, int bottom) {
		return getNinePatchImage(getRegion(atlasName, regionName), left, right, top, bottom);
	}


	public Image getNinePatchImage(TextureRegion region, int left, int right, int top, int bottom) {
		
		Image image;
		
		// The kind of image depends on ScreenConfig.portrait at call time, so images made before
		// an orientation change keep the old kind.
		if(ScreenConfig.portrait){
			NinePatch patch = new NinePatch(region, left, right, top, bottom);
			image = new Image(patch);
		}else{
			image = new NinePatchImage(region, 1080, left, right, top, bottom);
			
		}
		return image;
	}



	public Array<TextureRegion> getFrames(String atlasName, String baseRegionName) {

		Array<TextureRegion> frames = new Array<>();

		System.out.println("get frames for " + atlasName + ", " + baseRegionName);


		TextureRegion region = null;
		int frameNumber = 1;
		// Frames are named base-1, base-2 and so on, and the loop stops at the first missing
		// number: with run-1, run-2 and run-4 only two frames come back.
		while ((region = getRegion(atlasName, baseRegionName + "-" + frameNumber)) != null) {
			System.out.println("load region " + baseRegionName + "-" + frameNumber);
			frames.add(region);
			frameNumber++;
		}


		// Returns null rather than an empty array when base-1 is absent, so callers must check for
		// null.
		return frames.size == 0 ? null : frames;
	}
	
	
	/**
	 * Load atlas by name - atlas file must be located in atlases/[atlasName].atlas
	 * @param atlasName - name of atlas file
	 */
	public void load(String atlasName) {		
		// Only warms the cache; calling it again for a loaded atlas does nothing.
		getAtlas(atlasName);
	}

}
