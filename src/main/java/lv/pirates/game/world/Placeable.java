package lv.pirates.game.world;

/**
 * Marker interface; it adds no members to com.badlogic.gdx.Screen.
 */
public interface Placeable extends com.badlogic.gdx.Screen {
	
}
