/*
 * Builds a screen-sized backdrop once, in the constructor. It picks the plain or "-ipad"
 * background from the height-to-width ratio. For taller ratios it also adds top and bottom path
 * strips and four corner images from the "new-game-screen" atlas. isIpadAspect must be set before
 * addBackground runs, because the background name depends on it.
 */
package lv.pirates.game.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;

/**
 * Screen-sized group with the game background and, unless the screen has an
 * iPad-like aspect, the decorative paths and corners.
 *
 */
public class BoardGroup extends Group {
	
	/**
	 * Computed once at class load from Gdx.graphics.getHeight(), e.g. 1280 gives 102.4.
	 */
	public static final float cornerSize = Gdx.graphics.getHeight() * 0.08f;
	/**
	 * True when height divided by width is below 1.5; e.g. 1024 by 768 gives 1.33 (true) and 1920
	 * by 1080 gives 1.78 (false).
	 */
	public boolean isIpadAspect;
	
	public BoardGroup() {
		// The float cast keeps the ratio from being cut down by integer division.
		isIpadAspect = (float) Gdx.graphics.getHeight() / Gdx.graphics.getWidth() < 1.5f;
		
		setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// With transform off, scene2d draws the children without flushing the batch, but any scale
		// or rotation set on this group is ignored.
		setTransform(false);
		addBackground();
		
		if (!isIpadAspect) {
			addPaths();
			addTopCorners();
			addBottomCorners();
		}
	}
	
	private void addBackground() {
		String suffix = isIpadAspect ? "-ipad" : "";
		Image background = PiratesGame.instance.getAtlases().getImage("backgrounds", "game-background" + suffix);
		background.setAlign(Align.center);
		// The box is 20% larger than the screen and is centered on it by the next line, so it
		// overflows by 10% on each side; Scaling.fill then covers that box, cropping the texture
		// if needed.
		background.setSize(Gdx.graphics.getWidth() * 1.2f, Gdx.graphics.getHeight() * 1.2f);
		background.setPosition(Gdx.graphics.getWidth() / 2.0f, Gdx.graphics.getHeight() / 2.0f, Align.center);
		background.setScaling(Scaling.fill);
		
		addActor(background);
	}
	
	private void addTopCorners() {
		Image topLeft = loadScreenImage("top-left-corner");
		topLeft.setScaling(Scaling.fit);
		// Each corner box spans the full group width, so the Align set on the image decides which
		// side the fitted texture is drawn on, not the position.
		topLeft.setSize(getWidth(), cornerSize);
		topLeft.setAlign(Align.topLeft);
		topLeft.setPosition(0, getHeight() - topLeft.getHeight());
		addActor(topLeft);
		
		Image topRight = loadScreenImage("top-right-corner");
		topRight.setScaling(Scaling.fit);
		topRight.setSize(getWidth(), cornerSize);
		topRight.setAlign(Align.topRight);
		// The x stays 0 here as well; the right-side placement comes from Align.topRight inside
		// the full-width box.
		topRight.setPosition(0, getHeight() - topRight.getHeight());
		addActor(topRight);
	}
	
	private void addBottomCorners() {
		Image bottomLeft = loadScreenImage("bottom-left-corner");
		bottomLeft.setScaling(Scaling.fit);
		bottomLeft.setSize(getWidth(), cornerSize);
		bottomLeft.setAlign(Align.bottomLeft);
		// With no setPosition call, the bottom corners stay at the group's origin (0, 0).
		addActor(bottomLeft);
		
		Image bottomRight = loadScreenImage("bottom-right-corner");
		bottomRight.setScaling(Scaling.fit);
		bottomRight.setSize(getWidth(), cornerSize);
		bottomRight.setAlign(Align.bottomRight);
		addActor(bottomRight);
	}
	
	private void addPaths() {
		// The top path takes 20% of getHeight() and the bottom path 10%; e.g. 2000 gives 400 and 200.
		float topPathHeight = getHeight() * 0.2f;
		float topPathWidth = getWidth();
		Image topPath = loadScreenImage("top-path");
		topPath.setScaling(Scaling.fit);
		topPath.setSize(topPathWidth, topPathHeight);
		// The top edge of the strip is placed on the group's top edge: e.g. a height of 2000 gives
		// y = 2000 - 400 = 1600.
		topPath.setPosition(0, getHeight() - topPath.getHeight());
		topPath.setAlign(Align.topLeft);
		addActor(topPath);
		
		float bottomPathHeight = getHeight() * 0.1f;
		float bottomPathWidth = getWidth();
		Image bottomPath = loadScreenImage("bottom-path");
		bottomPath.setScaling(Scaling.fit);
		bottomPath.setSize(bottomPathWidth, bottomPathHeight);
		// The strip stays at (0, 0); Align.bottomRight only moves the fitted texture inside its
		// full-width box.
		bottomPath.setAlign(Align.bottomRight);
		addActor(bottomPath);
	}
	
	private Image loadScreenImage(String name) {
		return PiratesGame.instance.getAtlases().getImage("new-game-screen", name);
	}
	
}
