package lv.pirates.game.ai.strategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;

import lv.pirates.game.battle.Move;
import lv.pirates.game.battle.Point;
import lv.pirates.game.battle.Side;
import lv.pirates.game.board.BoardLogic;
import lv.pirates.game.level.LevelDefinition;
import lv.pirates.game.world.unit.GameUnit;

/**
 * Answers board queries for the bot: filtered unit lists, distance rankings and local attack and
 * threat tests. The strategy set is read from the level once, at construction.
 */
public class MoveCalculator {
	BoardLogic board;
	Set<BotPlayer.Strategy> protections;

	public MoveCalculator(BoardLogic board, LevelDefinition level) {
		this.board = board;
		this.protections = level.getTags();
	}

	/**
	 * Units of the side that are both active and ready. The result is a new array, so changing it
	 * leaves the board's list alone.
	 */
	public com.badlogic.gdx.utils.Array<GameUnit> getReadyPieces(Side side) {
		com.badlogic.gdx.utils.Array<GameUnit> list = board.getPiecesFor(side);
		com.badlogic.gdx.utils.Array<GameUnit> result = new com.badlogic.gdx.utils.Array<>();
		for(GameUnit p1 : list) {
			if(p1.isEnabled() && p1.isMine()) {
				result.add(p1);
			}
		}
		return result;
	}
	public com.badlogic.gdx.utils.Array<GameUnit> getEnabledPieces(Side side) {
		com.badlogic.gdx.utils.Array<GameUnit> list = board.getPiecesFor(side);
		com.badlogic.gdx.utils.Array<GameUnit> result = new com.badlogic.gdx.utils.Array<>();
		for(GameUnit p1 : list) {
			if(p1.isEnabled()) {
				result.add(p1);
			}
		}
		return result;
	}

	public com.badlogic.gdx.utils.Array<GameUnit> getMobilePieces(Side side) {
		com.badlogic.gdx.utils.Array<GameUnit> list = board.getPiecesFor(side);
		com.badlogic.gdx.utils.Array<GameUnit> result = new com.badlogic.gdx.utils.Array<>();
		for(GameUnit p1 : list) {
			if(p1.isEnabled()) {
				result.add(p1);
			}
		}
		return result;
	}
	
	/**
	 * Opponent units that could take on the piece, ordered by the cost of reaching the cell in
	 * front of each. Units on a zero-value cell or already engaged are skipped.
	 */
	public List<GameUnit> getPossibleMoves(GameUnit piece, boolean weakerMoveAllowed) {
		List<GameUnit> result = new ArrayList<>();
		List<Prioritized> targets = new ArrayList<>();
		for(GameUnit p1 : board.getPiecesFor(piece.getSide().opposite())) {
			if(p1.isEnabled()) {
				if(cellValue(p1) == 0) {
					continue;
				}
				if(p1.isMinesweeper()) {
					continue;
				}
				// && binds tighter than ||, so there are three alternatives: it can beat the
				// piece; it can challenge and weaker moves are allowed; or it is level 10, can
				// challenge and passes a 75% roll. The roll makes repeated calls return different
				// lists.
				if(p1.canOvertake(piece) || weakerMoveAllowed && p1.isMutualKill(piece)
						|| p1.isMutualKill(piece) && p1.getSize() == 10 && MoveMath.chance(.75f)) {
					int d = getMoveCost(p1, piece);
					targets.add(new Prioritized(p1, d));
				}				
			}
		}
		// Collections.sort is stable, so units with equal cost keep board order.
		Collections.sort(targets);
		for(Prioritized t1 : targets) {
			result.add(t1.cell);
		}
		return result;
	}

	/**
	 * Unlike getPossibleMoves, there is no mobility or cell-value filter here; only engaged
	 * opponents that can beat the piece are kept.
	 */
	public List<GameUnit> getCaptureMoves(GameUnit piece) {
		List<GameUnit> result = new ArrayList<>();
		List<Prioritized> targets = new ArrayList<>();
		for(GameUnit p1 : board.getPiecesFor(piece.getSide().opposite())) {
			if(p1.isMinesweeper() && p1.canOvertake(piece)) {
				int d = getMoveCost(p1, piece);
				targets.add(new Prioritized(p1, d));
			}
		}
		Collections.sort(targets);
		for(Prioritized t1 : targets) {
			result.add(t1.cell);
		}
		return result;
	}

	// Distance from the cell in front of the target to the piece
	private int getMoveCost(GameUnit target, GameUnit piece) {
		int x1 = target.getGridX();
		int x2 = piece.getGridX();
		int y2 = piece.getGridY();
		// Example: top-side target at (3,4), piece at (5,7): front cell (3,5), cost 2 + 2 = 4.
		int dy = target.getSide().isYou() ? target.getGridY() + 1 : target.getGridY() - 1;
		return MoveMath.distance(x1, dy, x2, y2);
	}

	/**
	 * The level bound is inclusive, and units on a zero-value cell are left out.
	 */
	public List<GameUnit> getPiecesAtLevel(Side side, int level) {
		List<GameUnit> result = new ArrayList<>();
		for(GameUnit p1 : board.getPiecesFor(side)) {
			if(p1.getSize() >= level) {
				if(cellValue(p1) == 0) {
					continue;
				}
				result.add(p1);
			}
		}
		return result;
	}
	
	/**
	 * Collects opponents of the unit, active or not, within an inclusive Manhattan range: range 1
	 * covers the four neighbours.
	 */
	public com.badlogic.gdx.utils.Array<GameUnit> getPiecesInRange(GameUnit unit, int range) {
		com.badlogic.gdx.utils.Array<GameUnit> all = board.getPiecesFor(unit.getSide().opposite());
		com.badlogic.gdx.utils.Array<GameUnit> result = new com.badlogic.gdx.utils.Array<>();
		for(GameUnit u1 : all) {
			if(MoveMath.distance(unit.getGridX(), unit.getGridY(), u1.getGridX(), u1.getGridY()) <= range) {
				result.add(u1);
			}
		}
		return result;
	}

	/**
	 * Throws IllegalArgumentException when both units are on the same side.
	 */
	public boolean canAttack(GameUnit p1, GameUnit p2) {
		if(p1.getSide() == p2.getSide()) {
			throw new IllegalArgumentException("Cannot be the same player");
		}
		return isReachable(p1.getGridX(), p1.getGridY(), p2.getGridX(), p2.getGridY());
	}
	
	/**
	 * Every shape requires the cell straight ahead of the start, (x1, y1 - 1), to be on the board
	 * and empty. Targets in the edge columns are never reachable diagonally, and targets at y >=
	 * height - 2 are never reachable by the jump.
	 */
	public boolean isReachable(int x1, int y1, int x2, int y2) {
		return 
				(y2 < board.getHeight() - 2 && isForwardJump(x1, y1, x2, y2)) ||
				(x2 > 0 && isLeftDiagonal(x1, y1, x2, y2)) ||
				(x2 < board.getWidth() - 1 && isRightDiagonal(x1, y1, x2, y2));
	}

	private boolean isRightDiagonal(int x1, int y1, int x2, int y2)
	{
		return x1 - 1 == x2 && y1 - 1 == y2 && board.isWaterCell(x2 + 1, y2) && board.isEmptyCell(x2 + 1, y2);
	}
	private boolean isLeftDiagonal(int x1, int y1, int x2, int y2)
	{
		return x1 + 1 == x2 && y1 - 1 == y2 && board.isWaterCell(x2 - 1, y2) && board.isEmptyCell(x2 - 1, y2);
	}
	private boolean isForwardJump(int x1, int y1, int x2, int y2) 
	{
		return x1 == x2 && y1 - 2 == y2 && board.isWaterCell(x2, y2 + 1) && board.isEmptyCell(x2, y2 + 1);
	}

	/**
	 * Checks the three cells an opponent could strike (x, y) from, on the opponent's side: two
	 * rows away in the same column, and one row away diagonally. An empty cell or own unit never
	 * counts; an inactive enemy always does.
	 */
	public boolean isThreatened(GameUnit piece, int x, int y) {
		boolean result = false;
		if(piece.getSide().opposite().isYou())
        {
            GameUnit f1 = board.getPieceOrNull(x, y - 2);
            GameUnit f2 = board.getPieceOrNull(x - 1, y - 1);
            GameUnit f3 = board.getPieceOrNull(x + 1, y - 1);
            if(isHostileTo(piece, f1) || isHostileTo(piece, f2) || isHostileTo(piece, f3))
            {
                result = true;
            }
        }
        else {
            GameUnit f1 = board.getPieceOrNull(x, y + 2);
            GameUnit f2 = board.getPieceOrNull(x - 1, y + 1);
            GameUnit f3 = board.getPieceOrNull(x + 1, y + 1);
            if (isHostileTo(piece, f1) || isHostileTo(piece, f2) || isHostileTo(piece, f3)) {
                result = true;
            }
        }
		return result;
	}


	
	/**
	 * Uses the same cells as isThreatened. Here an inactive enemy never counts, and the attacker
	 * must not be ready.
	 */
	public boolean isCapturable(GameUnit piece, int x, int y) {
		boolean result = false;
		if(piece.getSide().opposite().isYou())
        {
            GameUnit f1 = board.getPieceOrNull(x, y - 2);
            GameUnit f2 = board.getPieceOrNull(x - 1, y - 1);
            GameUnit f3 = board.getPieceOrNull(x + 1, y - 1);
            // canCaptureFrom is false for an empty cell, so the short-circuit keeps isReady from
            // being called on null; it must stay first.
            if((canCaptureFrom(piece, f1) && !f1.isMine()) || 
            	(canCaptureFrom(piece, f2) && !f2.isMine()) || 
            	(canCaptureFrom(piece, f3) && !f3.isMine()))
            {
                result = true;
            }
        }
        else {
            GameUnit f1 = board.getPieceOrNull(x, y + 2);
            GameUnit f2 = board.getPieceOrNull(x - 1, y + 1);
            GameUnit f3 = board.getPieceOrNull(x + 1, y + 1);
            if((canCaptureFrom(piece, f1) && !f1.isMine()) || 
            	(canCaptureFrom(piece, f2) && !f2.isMine()) || 
            	(canCaptureFrom(piece, f3) && !f3.isMine())) {
                result = true;
            }
        }
		return result;
	}

	private boolean canCaptureFrom(GameUnit hero, GameUnit villain) {
		// The ternary binds loosest: the null, side and activity tests together choose between
		// canBeat and false. A null or inactive unit gives false without canBeat being called.
		return 
				villain != null && 
				hero.getSide() != villain.getSide() && 
				villain.isEnabled() ? villain.canOvertake(hero) : false;
	}
	// An inactive enemy unit always counts as hostile
	private boolean isHostileTo(GameUnit hero, GameUnit villain) {
		return 
				villain != null && 
				hero.getSide() != villain.getSide() ? 
						(villain.isEnabled() ? villain.canOvertake(hero) : true) 
						: false;
	}

	/**
	 * Only the single cell directly ahead, seen from the opponent's direction, is checked.
	 */
	public boolean isEnemyAhead(GameUnit piece, int x, int y) {
        return piece.getSide().opposite().isYou() ?
        			canCaptureFrom(piece, board.getPieceOrNull(x, y - 1)) :
        			canCaptureFrom(piece, board.getPieceOrNull(x, y + 1));
	}
	/**
	 * True only when a unit of either side stands in that cell and is not protected; an empty cell
	 * gives false.
	 */
	public boolean isFreeAhead(GameUnit piece, int x, int y) {
		GameUnit fw;
        if(piece.getSide().opposite().isYou()) {
            fw = board.getPieceOrNull(x, y - 1);
        }
        else {
            fw = board.getPieceOrNull(x, y + 1);
        }
        return fw != null && !fw.isSelected();
	}

	public boolean isHostileAhead(GameUnit piece, int x, int y) {
		return
				piece.getSide().opposite().isYou() ? 
						isHostileTo(piece, board.getPieceOrNull(x, y - 1)) : 
						isHostileTo(piece, board.getPieceOrNull(x, y + 1));
	}

	/**
	 * First special unit in board order, or null.
	 */
	public GameUnit getFirstPiece(Side side) {
		Optional<GameUnit> result = Iterables.tryFind(board.getPiecesFor(side), new SpecialPiecePredicate());
        return result.isPresent() ? result.get() : null;
	}

	// Closest mobile unit above the given level, level 10 excluded
	public Prioritized findNearestPiece(Point from, Side side, int minLevel) {
		int best = Integer.MAX_VALUE;
		GameUnit nearest = null;
		for(GameUnit p1 : board.getPiecesFor(side)) {
			int d;
			// d is assigned only after the other tests pass. The strict < keeps the first unit
			// found among equal distances.
			if(p1.isEnabled() && cellValue(p1) > 0 && p1.getSize() > minLevel && p1.getSize() != 10
					&& (d = MoveMath.distance(from.x, from.y, p1.getGridX(), p1.getGridY())) < best) {
				best = d;
				nearest = p1;
			}
		}
		return nearest != null ? new Prioritized(nearest, best) : null;
	}
	
	/**
	 * Bottom side steps to y - 1 and top side to y + 1. The top side moves only while y < height -
	 * 2, so it never enters the last row. Returns null when the cell is off the board or occupied.
	 */
	public Point getForwardCell(GameUnit piece) {
		Point p1 = null;
        if(piece.getSide().isOpponent())
        {
            if (piece.getGridY() > 0)
            {
                p1 = new Point(piece.getGridX(), piece.getGridY() - 1);
                if(board.isWaterAt(p1) && board.isEmptyAt(p1)) {
                	return p1;
                }
            }
        }
        else if (piece.getGridY() < board.getHeight() - 2){
            p1 = new Point(piece.getGridX(), piece.getGridY() + 1);
            if(board.isWaterAt(p1) && board.isEmptyAt(p1)) {
            	return p1;
            }
        }
        return null;
	}

	
	/**
	 * Protected, inactive opponents, sorted in the reverse of Prioritized's natural order on
	 * distance.
	 */
	public List<GameUnit> getRetreatTargets(GameUnit piece) {
		List<Prioritized> targetList = new ArrayList<>();
        for(GameUnit f1 : board.getPiecesFor(piece.getSide().opposite()))
        {
            if(f1.isSelected() && !f1.isEnabled())
            {
                int d = MoveMath.distance(piece.getGridX(), piece.getGridY(), f1.getGridX(), f1.getGridY());
                targetList.add(new Prioritized(f1, d));
            }
        }
        Collections.sort(targetList, Collections.reverseOrder());
        List<GameUnit> result = new ArrayList<>();
        for(Prioritized t1 : targetList) {
        	result.add(t1.cell);
        }
        return result;
	}

	class SpecialPiecePredicate implements com.google.common.base.Predicate<GameUnit>{
		@Override
		public boolean apply(GameUnit input) {
			return input.isFlag();
		}
	}
	
	/**
	 * Only levels 2 to 5 can qualify, each behind a 99% roll, so the result varies per call. The
	 * list is sorted by ascending level.
	 */
	public List<GameUnit> getSpecialCandidates(Side side) {
		List<GameUnit> allCandidates = new ArrayList<>();
		for (GameUnit p1 : board.getPiecesFor(side)) {
            if (!p1.isMinesweeper() &&
                    !p1.isLongRange() &&
                    p1.getSize() < 9)
            {
                if(cellValue(p1) == 0) {
					continue;
				}
                if (p1.getSize() == 2 && MoveMath.chance(.99f) ||
                        p1.getSize() == 3 && MoveMath.chance(.99f)
                        || p1.getSize() == 4 && MoveMath.chance(.99f)
                        || p1.getSize() == 5 && MoveMath.chance(.99f)) {
                    allCandidates.add(p1);
                }
            }
        }
		Collections.sort(allCandidates, new Comparator(){@Override public int compare(Object o1, Object o2){return compareByLevel((GameUnit)o1, (GameUnit)o2);} 
		   public int compareByLevel(GameUnit c1, GameUnit c2) {
		       return c1.getSize() - c2.getSize();
		   }
		});
		return allCandidates;
	}

	/**
	 * Only inactive units of the side are ranked.
	 */
	public List<GameUnit> getPiecesSortedByDistance(GameUnit piece, Side side) {
		List<Prioritized> targetList = new ArrayList<>();
		for(GameUnit p1 : board.getPiecesFor(side)) {
			if(!p1.isEnabled()) {
		        int d = MoveMath.distance(piece.getGridX(), piece.getGridY(), p1.getGridX(), p1.getGridY());
		        targetList.add(new Prioritized(p1, d));
			}
		}
		Collections.sort(targetList);
		List<GameUnit> result = new ArrayList<>();
		for(Prioritized t1 : targetList) {
			result.add(t1.cell);
		}
		return result;
	}

	
	/**
	 * First unit accepted by the combined RetreatPredicate and OccupiedCellPredicate, or null.
	 */
	public GameUnit findFirstPieceMatching(Side side) {
        Optional<GameUnit> foundEscape = Iterables.tryFind(board.getPiecesFor(side), 
                Predicates.and(new RetreatPredicate(),  new OccupiedCellPredicate()));
        return foundEscape.isPresent() ? foundEscape.get() : null;
	}

	
	class RetreatPredicate implements com.google.common.base.Predicate<GameUnit> {
		@Override
		public boolean apply(GameUnit input) {
			return input.isLongRange();
		}
	}
	class OccupiedCellPredicate implements com.google.common.base.Predicate<GameUnit> {
		@Override
		public boolean apply(GameUnit input) {
			return cellValue(input) > 0;
		}
	}

	/**
	 * Only units that are neither protected nor active are ranked.
	 */
	public List<GameUnit> getUnprotectedPiecesByDistance(GameUnit piece, Side side) {
		List<Prioritized> targetList = new ArrayList<>();
        for(GameUnit f1 : board.getPiecesFor(side))
        {
            if(!f1.isSelected() && !f1.isEnabled())
            {
                int md = MoveMath.distance(piece.getGridX(), piece.getGridY(), f1.getGridX(), f1.getGridY());
                targetList.add(new Prioritized(f1, md));
            }
        }
        Collections.sort(targetList);
        List<GameUnit> result = new ArrayList<>();
        for(Prioritized t1 : targetList) {
        	result.add(t1.cell);
        }
        return result;
	}

	/**
	 * Compares y coordinates only.
	 */
	public boolean isSameRow(GameUnit hero, GameUnit villain) {
		return hero.getGridY() == villain.getGridY();
	}

	/**
	 * Compares x coordinates only.
	 */
	public boolean isSameColumn(GameUnit hero, GameUnit villain) {
		return hero.getGridX() == villain.getGridX();
	}

	/**
	 * Always false when the level uses PROTECT_BASE. The bottom side looks at y + 1 and the top
	 * side at y - 1, the opposite of getForwardCell; true only when that unit is special.
	 */
	public boolean isFrontBlocked(GameUnit piece) {
		boolean result = false;
        if (!protections.contains(BotPlayer.Strategy.PROTECT_BASE)) {
            if(piece.getSide().isOpponent())
            {
                if (piece.getGridY() < board.getHeight() - 1)
                {
                    GameUnit target = board.getPieceOrNull(piece.getGridX(), piece.getGridY() + 1);
                    if(target != null) {
                        result = target.isFlag();
                    }
                }
            }
            else if (piece.getGridY() > 0)
            {
                GameUnit target = board.getPieceOrNull(piece.getGridX(), piece.getGridY() - 1);
                if(target != null) {
                	result = target.isFlag();
                }
            }
        }
        return result;
	}

	/**
	 * True when the piece made the recent move and (x, y) is where that move started.
	 */
	public boolean matchesState(GameUnit piece, int x, int y, Move recent) {
		return recent != null && piece.equals(recent.piece) && x == recent.fromX && y == recent.fromY;
	}

	/**
	 * True when moving the piece to (x, y) replays top from its origin, and move equals recent
	 * field by field.
	 */
	public boolean matchesTransition(GameUnit piece, int x, int y, Move move, Move top, Move recent, Move lastMove) {
		return matchesReverse(piece, x, y, top) && sameSnapshot(move, recent);
	}

	/**
	 * A null on either side gives false. Units are compared with equals, coordinates exactly.
	 */
	private boolean sameSnapshot(Move recent, Move lastMove) {
		return recent != null && lastMove != null && 
				recent.piece.equals(lastMove.piece) && 
				recent.fromX == lastMove.fromX && 
				recent.toX == lastMove.toX &&
				recent.fromY == lastMove.fromY &&
				recent.toY == lastMove.toY;
	}

	private boolean matchesReverse(GameUnit p1, int x, int y, Move top) {
		return top != null && 
				p1.equals(top.piece) && 
				x == top.toX && y == top.toY &&
				p1.getGridX() == top.fromX && p1.getGridY() == top.fromY;
	}

	// The moves the unit has now: zero for a mine, a flag or a frozen or boxed-in unit, which the
	// zero-value tests leave out of the pieces the bot moves.
	private int cellValue(GameUnit unit) {
		return board.getMoves(unit).size;
	}

	/**
	 * False only on the last row, y = height - 1.
	 */
	public boolean isNotLastRow(GameUnit piece) {
		return piece.getGridY() < board.getHeight() - 1;
	}

}
