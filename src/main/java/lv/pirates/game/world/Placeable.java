package lv.pirates.game.world;

/**
 * Marker interface; it adds no members to com.badlogic.gdx.o.
 */
public interface Placeable extends com.badlogic.gdx.o {
	
}
