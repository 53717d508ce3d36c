/*
 * Holds the board's state: a piece grid and a tile grid built from the level definition, plus a
 * list per side kept in step with the grid. The constructor places every level unit through the
 * listener, then builds the tiles, and the movement checks test the grids for water and emptiness.
 * Collision resolution compares a moved piece with the enemy next to it along y, removes the
 * losers from both the grid and the lists, and records the result on the Move. End-of-game
 * evaluation and reachability go to a GameEvaluator that is given this board.
 */
package lv.pirates.game.board;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.util.Arrays;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.Coordinate;
import lv.pirates.game.battle.EndReason;
import lv.pirates.game.battle.GameEvaluator;
import lv.pirates.game.battle.GameResult;
import lv.pirates.game.battle.Move;
import lv.pirates.game.battle.Move.Casualties;
import lv.pirates.game.battle.Point;
import lv.pirates.game.battle.RestrictedMove;
import lv.pirates.game.battle.Side;
import lv.pirates.game.battle.Tile;
import lv.pirates.game.battle.TextUtil;
import lv.pirates.game.battle.Tile.TileType;
import lv.pirates.game.level.LevelDefinition;
import lv.pirates.game.world.unit.GameUnit;

/**
 * Pieces and tiles are indexed [x][y]. "You" pieces are kept in yourPieces and all other
 * pieces in opponentPieces.
 */
public class BoardLogic {
	
	private LevelDefinition levelData;
	private BoardListener listener;
	
	private int width;
	private int height;

	private GameUnit[][] pieces;
	private Tile[][] tiles;
	
	private Array<GameUnit> opponentPieces = new Array<GameUnit>(36);
	private Array<GameUnit> yourPieces = new Array<GameUnit>(36);
	
	private GameEvaluator evaluator;
	private int opponentMineCount;
	private int yourShipCount;
	
	/**
	 * Tiles stay null until initTiles runs after initPieces, so nothing reached while pieces are
	 * being placed can use the tile queries.
	 */
	public BoardLogic(BoardListener listener, LevelDefinition levelData) {
		this.listener = listener;
		this.levelData = levelData;
		this.width = levelData.getColumns();
		this.height = levelData.getRows();
		
		evaluator = new GameEvaluator(this);
		
		initPieces();
		initTiles();
	}
	
	/**
	 * Scans every cell. For each cell the level marks as holding a unit, the listener creates the
	 * unit, addPiece registers it in the grid and its side list, and then it is marked placed.
	 */
	private void initPieces(){
		pieces = new GameUnit[width][height];
		for (int x=0;x<getWidth();x++){
			for (int y=0;y<getHeight();y++){
				if (levelData.hasUnit(x, y)){
					GameUnit piece = listener.placeUnit(levelData.getCell(x, y), x, y);
					addPiece(piece);
					piece.markPlaced();
				}
			}
		}
		
		// This runs after all pieces are added. It counts "You" pieces for which
		// isMine is false and which are not flags.
		yourShipCount = 0;
		for (GameUnit unit: yourPieces){
			if (!unit.isMine() && !unit.isFlag()){
				yourShipCount++;
			}
		}
		
		// Counts non-"You" pieces for which isMine is true.
		opponentMineCount = 0;
		for (GameUnit unit: opponentPieces){
			if (unit.isMine()){
				opponentMineCount++;
			}
		}
	}
	
	/**
	 * A cell becomes WATER when the level says it is passable and LAND otherwise, and its
	 * elevation is copied from the level's cell value. isWaterCell later reads the tile's isWater
	 * result.
	 */
	private void initTiles(){
		tiles = new Tile[width][height];
		
		for (int x=0;x<width;x++){
			for (int y=0;y<height;y++){
				Tile.TileType type;
				if (levelData.isPassable(x, y)){
					type = TileType.WATER;
				}else{
					type = TileType.LAND;
				}
				tiles[x][y] = new Tile(x, y, PiratesGame.instance.getCellSize(),type);
				tiles[x][y].setElevation(levelData.getCellValue(x, y));
			}
		}
	}

	public int getWidth(){
		return width;
	}
	
	public int getHeight(){
		return height;
	}

	public boolean isFlagGame() {
		return levelData.isFlagGame();
	}
	public boolean isYourFlagOptional() {
		return levelData.isYourFlagOptional();
	}

	public LevelDefinition getLevelData(){
		return levelData;
	}

	/**
	 * No bounds check here; use getPieceOrNull for coordinates that may lie off the board.
	 */
	public GameUnit getPiece(int x, int y) {
		return pieces[x][y];
	}
	
	public void setPiece(int x, int y, GameUnit piece){
		pieces[x][y] = piece;
	}
	
	/**
	 * Looks only straight ahead along y. For a You move the enemy must sit at toY+1, and for an
	 * opponent move the You piece must sit at toY-1. Returns null when there is no such piece or
	 * when resolveCollision finds no winner. Example: a You move to (2,3) with an opponent at
	 * (2,4) resolves that pair.
	 */
	public Casualties resolveCollisionAhead(Move move){
		int x = move.toX;
		int y = move.toY;
		Casualties outcome = null;
		if (move.getSide().isYou()){
			if (y < height-1 && pieces[x][y+1] != null && pieces[x][y+1].getSide().isOpponent()){
				GameUnit attacker = pieces[x][y];
				GameUnit defender = pieces[x][y+1];
				outcome = resolveCollision(move, attacker, defender);
			}
		}else{
			// For an opponent move, the You piece at y-1 is still treated as the attacker and the
			// moved opponent as the defender.
			if (y > 0 && pieces[x][y-1] != null && pieces[x][y-1].getSide().isYou()){
				GameUnit defender = pieces[x][y];
				GameUnit attacker = pieces[x][y-1];
				outcome = resolveCollision(move, attacker, defender);
			}
		}
		return outcome;
	}

	/**
	 * Tries mutual kill first, then the attacker overtaking the defender, then the reverse, and
	 * the first match wins. If none holds, nothing is removed and null is returned. Beaten pieces
	 * go to move.addAttacker and the survivor, if any, to setTarget.
	 */
	private Casualties resolveCollision(Move move, GameUnit attacker, GameUnit defender){
		Casualties outcome = null;
		
		if (attacker.isMutualKill(defender)){
			// The class is compared exactly, so subclasses of RestrictedMove still enter this
			// branch.
			if (move.getClass() != RestrictedMove.class){ 
				if (!attacker.isSelected())move.addDefender(attacker);
				if (!defender.isSelected())move.addDefender(defender);
			}
			removePiece(attacker);
			removePiece(defender);
			
			// Locked moves skip the log line but still get their outcome recorded.
			if (!move.isLocked()){
				PiratesGame.getLogger().info("Collision: Both beaten");
			}
			
			move.setOutcome(Casualties.BOTH_BEATEN);
			move.addAttacker(attacker);
			move.addAttacker(defender);
			move.setTarget(null);
			
			outcome = Casualties.BOTH_BEATEN;
		}else if (attacker.canOvertake(defender)){
			if (move.getClass() != RestrictedMove.class){
				if (!attacker.isSelected()){
					// The winning attacker is selected before it is recorded with addDefender.
					attacker.applySelection(true, true, true);
					move.addDefender(attacker);
				}
			}
			removePiece(defender);

			if (!move.isLocked()){
				PiratesGame.getLogger().info("Collision: Opponent beaten");
			}
			
			move.setOutcome(Casualties.OPPONENT_BEATEN);
			move.addAttacker(defender);
			move.setTarget(attacker);
			outcome = Casualties.OPPONENT_BEATEN;
		}else if (defender.canOvertake(attacker)){
			if (move.getClass() != RestrictedMove.class){
				if (!defender.isSelected()){
					move.addDefender(defender);
				}
			}
			removePiece(attacker);

			if (!move.isLocked()){
				PiratesGame.getLogger().info("Collision: You beaten");
			}
			
			move.setOutcome(Casualties.YOU_BEATEN);
			move.addAttacker(attacker);
			move.setTarget(defender);
			outcome = Casualties.YOU_BEATEN;
		}
		return outcome;
	}
	
	/**
	 * Clears the cell at the piece's own grid coordinates, so these must still match where it
	 * sits. The list entry is found by identity.
	 */
	private void removePiece(GameUnit piece){
		pieces[piece.getGridX()][piece.getGridY()] = null;
		if (piece.getSide().isYou()){
			yourPieces.removeIndex(yourPieces.indexOf(piece, true));
		}else{
			opponentPieces.removeIndex(opponentPieces.indexOf(piece, true));			
		}
	}
	
	/**
	 * Picks uniformly among the opponent pieces, because MathUtils.random includes its upper
	 * bound. The opponent list must hold at least one piece.
	 */
	public GameUnit pickRandomPiece() {
		int index = MathUtils.random(0, opponentPieces.size-1);
		return opponentPieces.get(index);
	}

	public Array<GameUnit> getOpponentPieces(){
		return opponentPieces;
	}

	public Array<GameUnit> getYourPieces(){
		return yourPieces;
	}
	
	/**
	 * Counts the enabled opponent pieces that have at least one free water neighbour and subtracts
	 * that count from the level's maximum turns. Example: a maximum of 10 turns with 3 such pieces
	 * gives 7.
	 */
	public int countRemainingTargets(){
		int pieces = 0;
		for (GameUnit unit: getOpponentPieces()){
			if (unit.isEnabled() && getMoves(unit).size > 0){
				pieces++;
			}
		}
		
		return levelData.getMaxTurns()-pieces;
	}

	/**
	 * Returns a new array, so adding or removing entries leaves the board's lists alone, but the
	 * units themselves are shared. Opponent pieces come first.
	 */
	public Array<GameUnit> copyAllPieces() {
		Array<GameUnit> all = new Array<GameUnit>(getOpponentPieces());
		all.addAll(getYourPieces());
		return all;
	}

	/**
	 * Only unselected opponents are flipped. The sound plays once, and only if at least one piece
	 * was flipped.
	 */
	public void revealOpponentPieces() {
		boolean flipped = false;
		for (GameUnit unit : getOpponentPieces()){
			if (!unit.isSelected()){
				unit.applySelection(true, true, false);
				flipped = true;
			}
		}
		
		if (flipped){
			PiratesGame.instance.getSounds().play("card-reverse-2");
		}
	}
	
	/**
	 * The listener is told before the grid is updated. The piece's own grid coordinates pick its
	 * cell, and its side picks the list it joins.
	 */
	public void addPiece(GameUnit piece){
		listener.onPieceAdded(piece);
		setPiece(piece.getGridX(), piece.getGridY(), piece);

		if (piece.getSide().isYou()){
			yourPieces.add(piece);
		}else{
			opponentPieces.add(piece);
		}
	}
	
	/**
	 * Updates the piece's coordinates, then writes it to the destination before clearing the
	 * source. The source cell must hold a piece.
	 */
	public void movePiece(int fromX, int fromY, int toX, int toY) {
		
		GameUnit piece = getPiece(fromX, fromY);
		piece.setGridX(toX);
		piece.setGridY(toY);

		setPiece(toX, toY, piece);
		
		setPiece(fromX, fromY, null);
	}

	/**
	 * Coordinates off the board give null instead of an array index exception.
	 */
	public GameUnit getPieceOrNull(int x, int y) {
		return x >= 0 && x < getWidth() && y>=0 && y < getHeight()?pieces[x][y]:null;
	}
	
	
	/**
	 * Checks only the cells strictly between the two x values on row toY, and each of them must be
	 * water and empty. The endpoints are not checked, so equal or adjacent columns give true.
	 * Example: fromX 1 to toX 4 checks columns 2 and 3.
	 */
	public boolean isPathClearX(int fromX, int toX, int toY) {
		boolean result = true;
		for (int i=Math.min(fromX, toX)+1;i<Math.max(fromX, toX);i++){
			if (!isWaterCell(i, toY)|| !isEmptyCell(i, toY)){
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Works like isPathClearX, but along column toX over the rows strictly between fromY and toY.
	 */
	public boolean isPathClearY(int fromY, int toX, int toY) {
		boolean result = true;
		for (int i=Math.min(fromY, toY)+1 ;i<Math.max(fromY, toY);i++){
			if (!isWaterCell(toX, i)|| !isEmptyCell(toX, i)){
				result = false;
				break;
			}
		}
		return result;
	}

	public boolean isEmptyAt(Point coordinate) {
		return isEmptyCell(coordinate.x, coordinate.y);
	}
	
	public boolean isWaterAt(Point coordinate) {
		return isWaterCell(coordinate.x, coordinate.y);
	}

	/**
	 * Succeeds only for an enabled piece, a legal move and an occupied source cell. The piece is
	 * then moved, marked placed and, for long moves, selected. Otherwise it returns false and
	 * changes nothing.
	 */
	public boolean applyMove(Move move) {
		boolean applied = false;
		
		if (move.piece.isEnabled() && isMoveLegal(move) && getPiece(move.fromX, move.fromY) != null){
			movePiece(move.fromX, move.fromY, move.toX, move.toY);
			move.piece.markPlaced();
			selectForLongMove(move);
			finishMove(move);
			applied = true;
		}
		return applied;
	}

	/**
	 * The destination must be water. A single step then always passes, and a long straight move
	 * needs a long-range piece. Any other move passes only for a diagonal mover that moves exactly
	 * one cell on both axes.
	 */
	private boolean isMoveLegal(Move move) {
		boolean result = false;
		if (isWaterCell(move.toX, move.toY)){
			if (move.isSingleStep()){
				result = true;
			}else if (move.isLongStraight()){
				if (move.piece.isLongRange()){
					// exactly one axis may change, with a clear path along it
					result = (move.movesHorizontally() && isPathClearX(move.fromX, move.toX, move.toY) && !move.movesVertically()) ^
									(move.movesVertically() && isPathClearY(move.fromY, move.toX, move.toY) && !move.movesHorizontally());
				}
			}else if (move.piece.movesDiagonally()){
				// Both differences must be -1 or 1. Example: (3,3) to (4,2) gives dx -1 and dy 1
				// and passes, while (3,3) to (3,4) fails because dx is 0.
				result = !(move.fromX - move.toX > 1 || move.fromX - move.toX < -1) 
						&& !(move.fromY - move.toY > 1 || move.fromY - move.toY < -1)
						&& move.fromX - move.toX != 0
						&& move.fromY - move.toY != 0;
			}
		}
		return result;
	}
	
	/**
	 * After a long straight move the piece stays selected.
	 */
	private void selectForLongMove(Move move) {
		if (move.isLongStraight()){
			move.piece.applySelection(true, true, true);
		}
	}
	
	private void finishMove(Move move) {
		move.piece.markPlaced();
	}

	/**
	 * Only passable cells become obstacles. The new tile gets elevation 105, is handed to the
	 * listener as an actor and is marked powerup. The passability check uses the levelData
	 * argument, not the field.
	 */
	public void blockTile(int x, int y, LevelDefinition levelData) {
		if (levelData.isPassable(x,y)){
			tiles[x][y] = new Tile(x,y, PiratesGame.instance.getCellSize(), TileType.OBSTACLE);
			tiles[x][y].setElevation(105);
			listener.addActor(tiles[x][y]);
			listener.setTileKind(x, y, TileKind.powerup);
		}
	}
	/**
	 * Replaces the tile with WATER at elevation 95 whatever was there before, marks it empty and
	 * asks the listener to remove any piece at the cell. This method does not touch the pieces
	 * grid itself.
	 */
	public void unblockTile(int x, int y) {
		System.out.println("Unblocked tile "+x+":"+y);
		tiles[x][y] = new Tile(x,y,PiratesGame.instance.getCellSize(), TileType.WATER);
		tiles[x][y].setElevation(95);
		listener.addActor(tiles[x][y]);
		listener.setTileKind(x, y, TileKind.empty);
		listener.removePieceAt(x, y);
	}	
	
	public Tile getTile(Coordinate coordinate) {
		return tiles[coordinate.getX()][coordinate.getY()];
	}
	
	public Array<GameUnit> getPiecesFor(Side side){
		// "You" maps to yourPieces.
		return side.isYou()?getYourPieces():getOpponentPieces();
	}

	public Array<int[]> getMoves(GameUnit piece){
		// Inactive pieces get the shared TextUtil.emptyMoves, so callers must not modify the
		// result.
		return !piece.isEnabled()?TextUtil.emptyMoves:getNeighbors(piece.getGridX(), piece.getGridY());
	}

	/**
	 * Returns up to four orthogonal cells as {x, y} pairs, in the order y+1, y-1, x+1, x-1,
	 * keeping only in-bounds water cells without a piece. Each call builds a fresh array, so
	 * unlike the inactive case of getMoves the result may be modified.
	 */
	public Array<int[]> getNeighbors(int x, int y){
		Array<int[]> neighbors = new Array<int[]>(4);
		if (y+1 <= height-1 && isWaterCell(x, y+1) && isEmptyCell(x, y+1)){
			neighbors.add(new int[]{x, y+1});
		}
		if (y-1 >= 0  && isWaterCell(x, y-1) && isEmptyCell(x, y-1)){
			neighbors.add(new int[]{x, y-1});
		}
		if (x+1 <= width-1 && isWaterCell(x+1, y) && isEmptyCell(x+1, y)){
			neighbors.add(new int[]{x+1, y});
		}
		if (x-1 >= 0 && isWaterCell(x-1, y) && isEmptyCell(x-1, y)){
			neighbors.add(new int[]{x-1, y});
		}
		return neighbors;
	}
	
	/**
	 * Coordinates off the board count as not empty, so the board edge blocks movement.
	 */
	public boolean isEmptyCell(int x, int y) {
		return x >= 0 && x < getWidth() && y>=0 && y < getHeight() && pieces[x][y] == null;
	}
	
	/**
	 * Coordinates off the board count as not water.
	 */
	public boolean isWaterCell(int x, int y) {
		return x >= 0 && x < getWidth() && y>=0 && y < getHeight() ? tiles[x][y].isWater(): false;
	}
	
	public Array<GameUnit> getReachable(Move move){
		return evaluator.findReachableCells(move);
	}

	public GameResult evaluateResult() {
		return evaluator.evaluateResult();
	}

	public EndReason getEndReason() {
		EndReason reason =evaluator.getEndReason(); 
		return reason;
	}

	public int countEnabledOpponents() {
		int sum = 0;
		for (GameUnit unit : opponentPieces){
			sum = unit.isEnabled() ? sum+1 : sum;
		}
		return sum;
	}

	/**
	 * Returns true when no enabled piece in the array has a free neighbour. An empty array also
	 * gives true.
	 */
	public boolean noneCanMove(Array<GameUnit> pieces) {
		boolean canMove = true;
		for (GameUnit piece: pieces){
			if (piece.isEnabled() && getMoves(piece).size > 0){
				canMove = false;
				break;
			}
		}

		return canMove;
	}
	/**
	 * Returns true when no piece in the array is a flag, including for an empty array.
	 */
	public static boolean hasNoFlag(Array<GameUnit> pieces) {
		boolean hasNoFlag = true;
		for (GameUnit piece: pieces){
			if (piece.isFlag()){
				hasNoFlag  = false;
				break;
			}
		}

		return hasNoFlag;
	}

	/**
	 * Returns false for an empty array.
	 */
	public boolean anyActive(Array<GameUnit> array) {
		boolean active = false;
		for (GameUnit piece: array){
			if (piece.isEnabled()){
				active = true;
				break;
			}
		}
		return active;
	}
	
	/**
	 * Only opponent-side pieces in the array are considered, so You pieces never make it return
	 * false.
	 */
	public boolean noneAttackable(Array<GameUnit> array) {
		boolean none = true;
		for (GameUnit piece: array){
			if (piece.getSide().isOpponent() && canAttack(piece)){
				none = false;
				break;
			}
		}
		return none;
	}

	private boolean canAttack(GameUnit piece) {
		return piece.getSize() > 0 && piece.isEnabled() && getMoves(piece).size > 0;
	}

	/**
	 * Arrays.toString on a two-dimensional array prints each column array's identity string, not
	 * the units in it.
	 */
	@Override
	public String toString() {
		return "BoardLogic{" +
				"pieces=" + Arrays.toString(pieces) +
				'}';
	}
}
