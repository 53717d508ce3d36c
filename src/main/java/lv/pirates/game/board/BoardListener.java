/*
 * Callbacks through which BoardLogic places and removes units, sets tile kinds and adds tile
 * actors.
 */
package lv.pirates.game.board;

import com.badlogic.gdx.scenes.scene2d.Actor;

import lv.pirates.game.world.unit.GameUnit;

public interface BoardListener {
	GameUnit placeUnit(GameUnit piece, int x, int y);
	
	void removePieceAt (int x, int y);

	void setTileKind(int x, int y, TileKind kind);
	
	void onPieceAdded(GameUnit piece);

	void addActor(Actor tile);
}
