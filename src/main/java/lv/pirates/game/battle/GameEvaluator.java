/*
 * Reads a BoardLogic passed at construction to judge the game. evaluateResult turns whether each
 * side can move and holds its flag into a GameResult. getEndReason explains an opponent's loss,
 * and findReachableCells lists pieces on your side that a move's destination could attack next.
 */
package lv.pirates.game.battle;

import com.badlogic.gdx.utils.Array;
import lv.pirates.game.board.BoardLogic;
import lv.pirates.game.world.unit.GameUnit;

public class GameEvaluator {
	
	private BoardLogic state;
	
	public GameEvaluator(BoardLogic boardState) {
		this.state = boardState;
	}

	/**
	 * Checks run in order and the first match wins, so a draw beats failure and failure beats
	 * victory. Flag state only counts in a flag game.
	 */
	public GameResult evaluateResult() {
		// Both sides' mobility and flags are computed up front, so each branch below compares the
		// same snapshot.
		boolean opponentStuck = state.noneCanMove(state.getOpponentPieces());
		boolean youStuck = state.noneCanMove(state.getYourPieces());
		
		boolean opponentFlagLost = BoardLogic.hasNoFlag(state.getOpponentPieces());
		boolean yourFlagLost = BoardLogic.hasNoFlag(state.getYourPieces());
		

		if (state.isFlagGame()) {

			if (opponentStuck && youStuck) {
				return GameResult.DRAW;
			}
			
			// && binds tighter than ||, so the own-flag check guards only the flag case.
			// youStuck fails even when the own flag is ignored.
			if (youStuck || yourFlagLost && !state.isYourFlagOptional()) {
				return GameResult.FAILURE;
			}
			
			if (opponentStuck) {
				return GameResult.VICTORY;
			}
			
			// Reached only when neither side is stuck and your flag condition passed.
			if (opponentFlagLost) {
				return GameResult.VICTORY;
			}
			
		} else {

			if (opponentStuck && youStuck) { 
				return GameResult.DRAW;
			}
			
			if (youStuck) {
				return GameResult.FAILURE;
			}
			
			if (opponentStuck) {
				return GameResult.VICTORY;
			}

		}
		
		return GameResult.GAME_RUNNING;
	}
	

	public EndReason getEndReason() {
		// If the opponent cannot move, it is STALEMATE while any opponent piece is still active,
		// else ALL_SHIP_DOWN; if it can still move, the end is taken to be a flag capture.
		return state.noneCanMove(state.getOpponentPieces()) ? state.anyActive(state.getOpponentPieces()) ? EndReason.STALEMATE
						: EndReason.ALL_SHIP_DOWN
				: EndReason.FLAG_CAPTURE;
	}

	/**
	 * Checks three cells near the destination, each reached through one step cell: a move to (4,5)
	 * tests (4,3) via (4,4), (3,4) via (3,5) and (5,4) via (5,5).
	 */
	public Array<GameUnit> findReachableCells(Move move) {
		final Array<GameUnit> reachableCells = new Array<GameUnit>();
		final int toX = move.toX;
		final int toY = move.toY;

		if (isValidMove(move.piece, toX, toY - 2, toX, toY - 1)) 
			reachableCells.add(state.getPieceOrNull(toX, toY - 2));
		if (isValidMove(move.piece, toX - 1, toY - 1, toX - 1, toY)) 
			reachableCells.add(state.getPieceOrNull(toX - 1, toY - 1));
		if (isValidMove(move.piece, toX + 1, toY - 1, toX + 1, toY)) 
			reachableCells.add(state.getPieceOrNull(toX + 1, toY - 1));
		
		return reachableCells;
	}


	/**
	 * The target at (yx,yy) must belong to YOU and the step cell (x,y) must be empty water; a
	 * selected piece must be able to overtake the target, while an unselected one counts only
	 * minesweeper, selected or flag targets.
	 */
	private boolean isValidMove(GameUnit piece, int yx, int yy, int x, int y) {
		final GameUnit enemyPiece = state.getPieceOrNull(yx, yy);
		return  enemyPiece != null &&
					   Side.YOU.equals(enemyPiece.getSide()) && 
					   state.isEmptyCell(x, y) && 
					   state.isWaterCell(x, y) && 
					   (piece.isSelected() && piece.canOvertake(enemyPiece) || 
					   !piece.isSelected() && 
						(enemyPiece.isMinesweeper() || enemyPiece.isSelected() || enemyPiece.isFlag()));
	}
	
}
