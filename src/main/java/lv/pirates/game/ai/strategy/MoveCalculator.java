/*
 * Answers board questions for the bot player: filtered lists of a side's units, units ranked by
 * Manhattan distance through Prioritized, whether a cell can be struck from the cells in front of
 * it, and whether a candidate move repeats recent moves. Every query reads the BoardLogic given at
 * construction. The only other state is the set of disabled strategies taken from the level, which
 * only isFlagBehind consults. Some filters call MoveMath.chance, so the same board can give
 * different results between calls.
 */
package lv.pirates.game.ai.strategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import com.badlogic.gdx.utils.Array;
import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;

import lv.pirates.game.battle.Move;
import lv.pirates.game.battle.Point;
import lv.pirates.game.battle.Side;
import lv.pirates.game.board.BoardLogic;
import lv.pirates.game.level.LevelDefinition;
import lv.pirates.game.world.unit.GameUnit;

public class MoveCalculator {
	BoardLogic board;
	Set<BotPlayer.Strategy> disabledStrategies;

	public MoveCalculator(BoardLogic board, LevelDefinition level) {
		this.board = board;
		this.disabledStrategies = level.getDisabledStrategies();
	}

	/**
	 * Keeps units of the side that are both enabled and mines, in board order, in a new Array.
	 */
	public Array<GameUnit> getEnabledMines(Side side) {
		Array<GameUnit> list = board.getPiecesFor(side);
		Array<GameUnit> result = new Array<>();
		for(GameUnit unit : list) {
			if(unit.isEnabled() && unit.isMine()) {
				result.add(unit);
			}
		}
		return result;
	}
	public Array<GameUnit> getEnabledPieces(Side side) {
		Array<GameUnit> list = board.getPiecesFor(side);
		Array<GameUnit> result = new Array<>();
		for(GameUnit unit : list) {
			if(unit.isEnabled()) {
				result.add(unit);
			}
		}
		return result;
	}

	/**
	 * Applies the same filter as getEnabledPieces: only isEnabled is tested, so units with no
	 * moves are kept.
	 */
	public Array<GameUnit> getMobilePieces(Side side) {
		Array<GameUnit> list = board.getPiecesFor(side);
		Array<GameUnit> result = new Array<>();
		for(GameUnit unit : list) {
			if(unit.isEnabled()) {
				result.add(unit);
			}
		}
		return result;
	}
	
	/**
	 * Opponent units that could take on the piece, ordered by the cost of reaching the cell in
	 * front of each. Units with no moves or minesweepers are skipped.
	 */
	public List<GameUnit> getAttackersOf(GameUnit piece, boolean weakerMoveAllowed) {
		List<GameUnit> result = new ArrayList<>();
		List<Prioritized> targets = new ArrayList<>();
		// Only the opposite side is scanned, so units on the piece's own side never appear.
		for(GameUnit unit : board.getPiecesFor(piece.getSide().opposite())) {
			if(unit.isEnabled()) {
				if(moveCount(unit) == 0) {
					continue;
				}
				if(unit.isMinesweeper()) {
					continue;
				}
				// && binds tighter than ||, giving three ways in: the unit beats the piece
				// outright, or a mutual kill is possible and the caller allows it, or a size-10
				// unit has a mutual kill and a random draw passes about three times in four.
				if(unit.canOvertake(piece) || weakerMoveAllowed && unit.isMutualKill(piece)
						|| unit.isMutualKill(piece) && unit.getSize() == 10 && MoveMath.chance(.75f)) {
					// Cost is measured from the cell in front of the attacker, not from its own
					// cell.
					int d = getMoveCost(unit, piece);
					targets.add(new Prioritized(unit, d));
				}				
			}
		}
		// Order comes from Prioritized's own comparison, and equal elements keep scan order
		// because Collections.sort is stable.
		Collections.sort(targets);
		for(Prioritized entry : targets) {
			result.add(entry.unit);
		}
		return result;
	}

	/**
	 * Unlike getAttackersOf, there is no enabled or move-count filter here; only
	 * minesweepers that can beat the piece are kept.
	 */
	public List<GameUnit> getMinesweepersFor(GameUnit piece) {
		List<GameUnit> result = new ArrayList<>();
		List<Prioritized> targets = new ArrayList<>();
		for(GameUnit unit : board.getPiecesFor(piece.getSide().opposite())) {
			if(unit.isMinesweeper() && unit.canOvertake(piece)) {
				int d = getMoveCost(unit, piece);
				targets.add(new Prioritized(unit, d));
			}
		}
		Collections.sort(targets);
		for(Prioritized entry : targets) {
			result.add(entry.unit);
		}
		return result;
	}

	// Distance from the cell in front of the target to the piece
	private int getMoveCost(GameUnit target, GameUnit piece) {
		int x1 = target.getGridX();
		int x2 = piece.getGridX();
		int y2 = piece.getGridY();
		// The front cell is one row toward higher y for the you side and one row toward lower y
		// otherwise. Example: a you unit at (3,4) against a piece at (5,7) is measured from (3,5),
		// giving 2 + 2 = 4.
		int dy = target.getSide().isYou() ? target.getGridY() + 1 : target.getGridY() - 1;
		return MoveMath.distance(x1, dy, x2, y2);
	}

	/**
	 * The size bound is inclusive, and units with no moves are left out.
	 */
	public List<GameUnit> getPiecesOfSizeAtLeast(Side side, int minSize) {
		List<GameUnit> result = new ArrayList<>();
		for(GameUnit unit : board.getPiecesFor(side)) {
			// Enabled state is not checked here, unlike getAttackersOf; only size and move count
			// filter.
			if(unit.getSize() >= minSize) {
				if(moveCount(unit) == 0) {
					continue;
				}
				result.add(unit);
			}
		}
		return result;
	}
	
	/**
	 * Scans the unit's opposite side and keeps each unit within the range by Manhattan distance,
	 * inclusive, so range 0 matches only the same cell. Enabled state and moves are not checked.
	 */
	public Array<GameUnit> getPiecesInRange(GameUnit unit, int range) {
		Array<GameUnit> all = board.getPiecesFor(unit.getSide().opposite());
		Array<GameUnit> result = new Array<>();
		for(GameUnit other : all) {
			if(MoveMath.distance(unit.getGridX(), unit.getGridY(), other.getGridX(), other.getGridY()) <= range) {
				result.add(other);
			}
		}
		return result;
	}

	public boolean canAttack(GameUnit attacker, GameUnit target) {
		// Same-side pairs raise an exception rather than returning false.
		if(attacker.getSide() == target.getSide()) {
			throw new IllegalArgumentException("Cannot be the same player");
		}
		return isReachable(attacker.getGridX(), attacker.getGridY(), target.getGridX(), target.getGridY());
	}
	
	/**
	 * The three targets are two rows toward lower y in the same column, or one row toward lower y
	 * and one column across; isLeftDiagonal takes x2 = x1 + 1 and isRightDiagonal takes x2 = x1 -
	 * 1. All three require the cell (x1, y1 - 1), directly in front of the attacker, to be water
	 * and empty. Example: an attacker at (4,6) reaches (4,4), (5,5) or (3,5) only when (4,5) is
	 * open water. The bounds test in each clause runs before its cell test.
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
	 * Looks at the three cells from which an enemy could strike (x, y): two rows away in the same
	 * column, or one row away on either diagonal. These are at lower y when the opposite side
	 * isYou and at higher y otherwise. The piece need not stand at (x, y), so a prospective cell
	 * can be tested.
	 */
	public boolean isThreatened(GameUnit piece, int x, int y) {
		boolean result = false;
		if(piece.getSide().opposite().isYou())
        {
            GameUnit straight = board.getPieceOrNull(x, y - 2);
            GameUnit left = board.getPieceOrNull(x - 1, y - 1);
            GameUnit right = board.getPieceOrNull(x + 1, y - 1);
            if(isHostileTo(piece, straight) || isHostileTo(piece, left) || isHostileTo(piece, right))
            {
                result = true;
            }
        }
        else {
            GameUnit straight = board.getPieceOrNull(x, y + 2);
            GameUnit left = board.getPieceOrNull(x - 1, y + 1);
            GameUnit right = board.getPieceOrNull(x + 1, y + 1);
            if (isHostileTo(piece, straight) || isHostileTo(piece, left) || isHostileTo(piece, right)) {
                result = true;
            }
        }
		return result;
	}


	
	/**
	 * Uses the same three cells as isThreatened, but only enabled enemies that can overtake the
	 * piece count, and mines are excluded even then.
	 */
	public boolean isCapturable(GameUnit piece, int x, int y) {
		boolean result = false;
		if(piece.getSide().opposite().isYou())
        {
            GameUnit straight = board.getPieceOrNull(x, y - 2);
            GameUnit left = board.getPieceOrNull(x - 1, y - 1);
            GameUnit right = board.getPieceOrNull(x + 1, y - 1);
            // canCaptureFrom is false for an empty cell, so the short-circuit keeps isMine from
            // being called on null; it must stay first.
            if((canCaptureFrom(piece, straight) && !straight.isMine()) || 
            	(canCaptureFrom(piece, left) && !left.isMine()) || 
            	(canCaptureFrom(piece, right) && !right.isMine()))
            {
                result = true;
            }
        }
        else {
            GameUnit straight = board.getPieceOrNull(x, y + 2);
            GameUnit left = board.getPieceOrNull(x - 1, y + 1);
            GameUnit right = board.getPieceOrNull(x + 1, y + 1);
            if((canCaptureFrom(piece, straight) && !straight.isMine()) || 
            	(canCaptureFrom(piece, left) && !left.isMine()) || 
            	(canCaptureFrom(piece, right) && !right.isMine())) {
                result = true;
            }
        }
		return result;
	}

	private boolean canCaptureFrom(GameUnit hero, GameUnit villain) {
		// The ternary binds loosest: the null, side and activity tests together choose between
		// canOvertake and false. A null or inactive unit gives false without canOvertake being
		// called.
		return 
				villain != null && 
				hero.getSide() != villain.getSide() && 
				villain.isEnabled() ? villain.canOvertake(hero) : false;
	}
	// An inactive enemy unit always counts as hostile
	private boolean isHostileTo(GameUnit hero, GameUnit villain) {
		// Null or a same-side unit gives false, and an enabled enemy counts only when it can
		// overtake the hero.
		return 
				villain != null && 
				hero.getSide() != villain.getSide() ? 
						(villain.isEnabled() ? villain.canOvertake(hero) : true) 
						: false;
	}

	/**
	 * Checks only the single adjacent cell toward the other side (y - 1 when the opposite side
	 * isYou), using the stricter canCaptureFrom test.
	 */
	public boolean isEnemyAhead(GameUnit piece, int x, int y) {
        return piece.getSide().opposite().isYou() ?
        			canCaptureFrom(piece, board.getPieceOrNull(x, y - 1)) :
        			canCaptureFrom(piece, board.getPieceOrNull(x, y + 1));
	}
	/**
	 * True for any unit on that cell that is not selected, whichever side owns it.
	 */
	public boolean isHiddenAhead(GameUnit piece, int x, int y) {
		GameUnit ahead;
        if(piece.getSide().opposite().isYou()) {
            ahead = board.getPieceOrNull(x, y - 1);
        }
        else {
            ahead = board.getPieceOrNull(x, y + 1);
        }
        return ahead != null && !ahead.isSelected();
	}

	/**
	 * Works like isEnemyAhead but with isHostileTo, so a disabled enemy on that cell also counts.
	 */
	public boolean isHostileAhead(GameUnit piece, int x, int y) {
		return
				piece.getSide().opposite().isYou() ? 
						isHostileTo(piece, board.getPieceOrNull(x, y - 1)) : 
						isHostileTo(piece, board.getPieceOrNull(x, y + 1));
	}

	/**
	 * First flag in board order, or null.
	 */
	public GameUnit findFlag(Side side) {
		Optional<GameUnit> result = Iterables.tryFind(board.getPiecesFor(side), new FlagPredicate());
        return result.isPresent() ? result.get() : null;
	}

	// Closest mobile unit above the given level, level 10 excluded
	public Prioritized findNearestPiece(Point from, Side side, int minLevel) {
		int best = Integer.MAX_VALUE;
		GameUnit nearest = null;
		for(GameUnit unit : board.getPiecesFor(side)) {
			int d;
			// The distance is assigned inside the condition only after the other tests pass, and
			// the strict < keeps the earliest unit on ties. With minLevel 3, sizes 3 and below are
			// skipped. The result is null when nothing qualifies.
			if(unit.isEnabled() && moveCount(unit) > 0 && unit.getSize() > minLevel && unit.getSize() != 10
					&& (d = MoveMath.distance(from.x, from.y, unit.getGridX(), unit.getGridY())) < best) {
				best = d;
				nearest = unit;
			}
		}
		return nearest != null ? new Prioritized(nearest, best) : null;
	}
	
	/**
	 * The opponent side steps toward lower y and the other side toward higher y, and the cell is
	 * returned only when it is water and empty. The non-opponent bound is height - 2, so a unit on
	 * the second-last row always gets null.
	 */
	public Point getForwardCell(GameUnit piece) {
		Point forward = null;
        if(piece.getSide().isOpponent())
        {
            if (piece.getGridY() > 0)
            {
                forward = new Point(piece.getGridX(), piece.getGridY() - 1);
                if(board.isWaterAt(forward) && board.isEmptyAt(forward)) {
                	return forward;
                }
            }
        }
        else if (piece.getGridY() < board.getHeight() - 2){
            forward = new Point(piece.getGridX(), piece.getGridY() + 1);
            if(board.isWaterAt(forward) && board.isEmptyAt(forward)) {
            	return forward;
            }
        }
        return null;
	}

	
	/**
	 * Keeps enemy units that are selected but not enabled, measured from the piece, and reverses
	 * Prioritized's order. The result therefore runs opposite to getUnprotectedPiecesByDistance.
	 */
	public List<GameUnit> getRetreatTargets(GameUnit piece) {
		List<Prioritized> targetList = new ArrayList<>();
        for(GameUnit straight : board.getPiecesFor(piece.getSide().opposite()))
        {
            if(straight.isSelected() && !straight.isEnabled())
            {
                int d = MoveMath.distance(piece.getGridX(), piece.getGridY(), straight.getGridX(), straight.getGridY());
                targetList.add(new Prioritized(straight, d));
            }
        }
        Collections.sort(targetList, Collections.reverseOrder());
        List<GameUnit> result = new ArrayList<>();
        for(Prioritized entry : targetList) {
        	result.add(entry.unit);
        }
        return result;
	}

	class FlagPredicate implements com.google.common.base.Predicate<GameUnit>{
		@Override
		public boolean apply(GameUnit input) {
			return input.isFlag();
		}
	}
	
	/**
	 * Keeps movable units of size 2 to 5 that are neither minesweepers nor long-range, each
	 * passing a 99% random draw. Sizes 6 to 8 pass the first test but match no size clause, so
	 * they are never added.
	 */
	public List<GameUnit> getRevealCandidates(Side side) {
		List<GameUnit> allCandidates = new ArrayList<>();
		for (GameUnit unit : board.getPiecesFor(side)) {
            if (!unit.isMinesweeper() &&
                    !unit.isLongRange() &&
                    unit.getSize() < 9)
            {
                if(moveCount(unit) == 0) {
					continue;
				}
                if (unit.getSize() == 2 && MoveMath.chance(.99f) ||
                        unit.getSize() == 3 && MoveMath.chance(.99f)
                        || unit.getSize() == 4 && MoveMath.chance(.99f)
                        || unit.getSize() == 5 && MoveMath.chance(.99f)) {
                    allCandidates.add(unit);
                }
            }
        }
		// Sorts ascending by size, and units of equal size keep board order because the sort is
		// stable.
		Collections.sort(allCandidates, new Comparator(){@Override public int compare(Object o1, Object o2){return compareByLevel((GameUnit)o1, (GameUnit)o2);} 
		   public int compareByLevel(GameUnit c1, GameUnit c2) {
		       return c1.getSize() - c2.getSize();
		   }
		});
		return allCandidates;
	}

	/**
	 * Only units that are not enabled are kept, ordered through Prioritized by Manhattan distance
	 * from the piece.
	 */
	public List<GameUnit> getPiecesSortedByDistance(GameUnit piece, Side side) {
		List<Prioritized> targetList = new ArrayList<>();
		for(GameUnit unit : board.getPiecesFor(side)) {
			if(!unit.isEnabled()) {
		        int d = MoveMath.distance(piece.getGridX(), piece.getGridY(), unit.getGridX(), unit.getGridY());
		        targetList.add(new Prioritized(unit, d));
			}
		}
		Collections.sort(targetList);
		List<GameUnit> result = new ArrayList<>();
		for(Prioritized entry : targetList) {
			result.add(entry.unit);
		}
		return result;
	}

	
	/**
	 * First unit accepted by the combined LongRangePredicate and HasMovesPredicate, or null.
	 */
	public GameUnit findMovableLongRange(Side side) {
        Optional<GameUnit> foundEscape = Iterables.tryFind(board.getPiecesFor(side), 
                Predicates.and(new LongRangePredicate(),  new HasMovesPredicate()));
        return foundEscape.isPresent() ? foundEscape.get() : null;
	}

	
	class LongRangePredicate implements com.google.common.base.Predicate<GameUnit> {
		@Override
		public boolean apply(GameUnit input) {
			return input.isLongRange();
		}
	}
	class HasMovesPredicate implements com.google.common.base.Predicate<GameUnit> {
		@Override
		public boolean apply(GameUnit input) {
			return moveCount(input) > 0;
		}
	}

	/**
	 * Filters like getPiecesSortedByDistance, with the added condition that the unit is not
	 * selected.
	 */
	public List<GameUnit> getUnprotectedPiecesByDistance(GameUnit piece, Side side) {
		List<Prioritized> targetList = new ArrayList<>();
        for(GameUnit straight : board.getPiecesFor(side))
        {
            if(!straight.isSelected() && !straight.isEnabled())
            {
                int distance = MoveMath.distance(piece.getGridX(), piece.getGridY(), straight.getGridX(), straight.getGridY());
                targetList.add(new Prioritized(straight, distance));
            }
        }
        Collections.sort(targetList);
        List<GameUnit> result = new ArrayList<>();
        for(Prioritized entry : targetList) {
        	result.add(entry.unit);
        }
        return result;
	}

	public boolean isSameRow(GameUnit hero, GameUnit villain) {
		return hero.getGridY() == villain.getGridY();
	}

	public boolean isSameColumn(GameUnit hero, GameUnit villain) {
		return hero.getGridX() == villain.getGridX();
	}

	/**
	 * Always false when the level uses PROTECT_BASE. The bottom side looks at y + 1 and the top
	 * side at y - 1, the opposite of getForwardCell; true only when that unit is a flag.
	 */
	public boolean isFlagBehind(GameUnit piece) {
		boolean result = false;
        if (!disabledStrategies.contains(BotPlayer.Strategy.PROTECT_BASE)) {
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
	 * True when the recent move was made by this piece and started at (x, y), so moving there
	 * would return the piece to where that move began.
	 */
	public boolean matchesState(GameUnit piece, int x, int y, Move recent) {
		return recent != null && piece.equals(recent.piece) && x == recent.fromX && y == recent.fromY;
	}

	/**
	 * Both tests must hold: matchesReverse against top, and sameSnapshot comparing move with
	 * recent.
	 */
	public boolean matchesTransition(GameUnit piece, int x, int y, Move move, Move top, Move recent, Move lastMove) {
		return matchesReverse(piece, x, y, top) && sameSnapshot(move, recent);
	}

	/**
	 * Compares the piece by equals and all four coordinates; either move being null gives false.
	 */
	private boolean sameSnapshot(Move recent, Move lastMove) {
		return recent != null && lastMove != null && 
				recent.piece.equals(lastMove.piece) && 
				recent.fromX == lastMove.fromX && 
				recent.toX == lastMove.toX &&
				recent.fromY == lastMove.fromY &&
				recent.toY == lastMove.toY;
	}

	/**
	 * The unit must equal top's piece and stand on top's from cell, and (x, y) must be top's to
	 * cell, so the candidate retraces top exactly.
	 */
	private boolean matchesReverse(GameUnit unit, int x, int y, Move top) {
		return top != null && 
				unit.equals(top.piece) && 
				x == top.toX && y == top.toY &&
				unit.getGridX() == top.fromX && unit.getGridY() == top.fromY;
	}

	// The moves the unit has now: zero for a mine, a flag or a frozen or boxed-in unit, which the
	// zero-value tests leave out of the pieces the bot moves.
	private int moveCount(GameUnit unit) {
		return board.getMoves(unit).size;
	}

	/**
	 * False only on the last row (height - 1), one row beyond the bound used by getForwardCell.
	 */
	public boolean isNotLastRow(GameUnit piece) {
		return piece.getGridY() < board.getHeight() - 1;
	}

}
