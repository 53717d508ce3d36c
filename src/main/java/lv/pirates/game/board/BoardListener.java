package lv.pirates.game.board;

import com.badlogic.gdx.g.a.b_2;

import lv.pirates.game.world.unit.GameUnit;

public interface BoardListener {
	/**
	 * Must return non-null, because initPieces dereferences the result immediately.
	 */
	GameUnit pieceAt(GameUnit piece, int x, int y);
	
	void onTileTapped (int x, int y);

	void setTileKind(int x, int y, TileKind empty);
	
	void onPieceRemoved(GameUnit piece);

	void addActor(b_2 tile);
}
