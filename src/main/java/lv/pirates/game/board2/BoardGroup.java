package lv.pirates.game.board2;

import com.badlogic.gdx.g.a.e;
import com.badlogic.gdx.utils.Scaling;

import lv.pirates.game.PiratesGame;

/**
 * Screen-sized group with the game background and, unless the screen has an
 * iPad-like aspect, the decorative paths and corners.
 *
 */
public class BoardGroup extends e {
	
	/**
	 * Computed once at class load from Gdx.graphics.b(), e.g. 1280 gives 102.4.
	 */
	public static final float cornerSize = com.badlogic.gdx.Gdx.graphics.b() * 0.08f;
	public boolean isIpadAspect;
	
	public BoardGroup() {
		// The float cast avoids integer division. Below 1.5 counts as iPad-like: 1024 over 768
		// gives 1.33 and counts, while 1920 over 1080 gives 1.78 and does not.
		isIpadAspect = (float) com.badlogic.gdx.Gdx.graphics.b() / com.badlogic.gdx.Gdx.graphics.a() < 1.5f;
		
		c(com.badlogic.gdx.Gdx.graphics.a(), com.badlogic.gdx.Gdx.graphics.b());
		c(false);
		addBackground();
		
		// The same flag also picks the "-ipad" background, so the two screen shapes never mix
		// their images.
		if (!isIpadAspect) {
			addPaths();
			addTopCorners();
			addBottomCorners();
		}
	}
	
	private void addBackground() {
		String suffix = isIpadAspect ? "-ipad" : "";
		com.badlogic.gdx.g.a.b.b_2 background = PiratesGame.instance.getAtlases().getImage("backgrounds", "game-background" + suffix);
		background.e(1);
		// The background is 1.2 times the screen in both directions, e.g. 1200 by 2400 for a 1000
		// by 2000 screen.
		background.c(com.badlogic.gdx.Gdx.graphics.a() * 1.2f, com.badlogic.gdx.Gdx.graphics.b() * 1.2f);
		background.a(com.badlogic.gdx.Gdx.graphics.a() / 2.0f, com.badlogic.gdx.Gdx.graphics.b() / 2.0f, 1);
		background.a(Scaling.fill);
		
		b(background);
	}
	
	private void addTopCorners() {
		com.badlogic.gdx.g.a.b.b_2 topLeft = loadScreenImage("top-left-corner");
		topLeft.a(Scaling.fit);
		topLeft.c(n(), cornerSize);
		topLeft.e(10);
		topLeft.a(0, o() - topLeft.o());
		b(topLeft);
		
		com.badlogic.gdx.g.a.b.b_2 topRight = loadScreenImage("top-right-corner");
		topRight.a(Scaling.fit);
		topRight.c(n(), cornerSize);
		topRight.e(18);
		topRight.a(0, o() - topRight.o());
		b(topRight);
	}
	
	private void addBottomCorners() {
		com.badlogic.gdx.g.a.b.b_2 bottomLeft = loadScreenImage("bottom-left-corner");
		bottomLeft.a(Scaling.fit);
		bottomLeft.c(n(), cornerSize);
		bottomLeft.e(12);
		b(bottomLeft);
		
		com.badlogic.gdx.g.a.b.b_2 bottomRight = loadScreenImage("bottom-right-corner");
		bottomRight.a(Scaling.fit);
		bottomRight.c(n(), cornerSize);
		bottomRight.e(20);
		b(bottomRight);
	}
	
	private void addPaths() {
		// The top path takes 20% of o() and the bottom path 10%; e.g. 2000 gives 400 and 200.
		float topPathHeight = o() * 0.2f;
		float topPathWidth = n();
		com.badlogic.gdx.g.a.b.b_2 topPath = loadScreenImage("top-path");
		topPath.a(Scaling.fit);
		topPath.c(topPathWidth, topPathHeight);
		topPath.a(0, o() - topPath.o());
		topPath.e(10);
		b(topPath);
		
		float bottomPathHeight = o() * 0.1f;
		float bottomPathWidth = n();
		com.badlogic.gdx.g.a.b.b_2 bottomPath = loadScreenImage("bottom-path");
		bottomPath.a(Scaling.fit);
		bottomPath.c(bottomPathWidth, bottomPathHeight);
		bottomPath.e(20);
		b(bottomPath);
	}
	
	/**
	 * Every path and corner image comes from the "new-game-screen" atlas.
	 */
	private com.badlogic.gdx.g.a.b.b_2 loadScreenImage(String name) {
		return PiratesGame.instance.getAtlases().getImage("new-game-screen", name);
	}
	
}
