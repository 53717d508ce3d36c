/*
 * Records one move on the board: the start and end cells, the moving unit, its side and its index
 * in the sequence. It also holds attacker and defender lists, a target and a casualty outcome,
 * which other code fills in after creation. The geometry helpers compare only the two cells, and
 * getDirection treats a growing y as downward.
 */
package lv.pirates.game.battle;

import com.badlogic.gdx.utils.Array;
import lv.pirates.game.world.unit.GameUnit;

public class Move {
    public int fromX;
    public int fromY;
    public int toX;
    public int toY;
    public GameUnit piece;
    private Array<GameUnit> reserve = new Array<GameUnit>();
    public boolean flagged = false;
    private Array<GameUnit> attackers;
    private Array<GameUnit> defenders;
    private Side side;
    private int moveIndex;
    private Casualties outcome;
    private GameUnit target;

    /**
     * Leaves attackers and defenders null, so addAttacker and addDefender throw a
     * NullPointerException and getAttackers returns null unless another constructor was used.
     */
    public Move() {
    }

    public Move(int fromX, int fromY, int toX, int toY, GameUnit piece, Side side, int moveIndex) {
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
        this.piece = piece;
        this.side = side;

        this.attackers = new Array<GameUnit>();
        this.defenders = new Array<GameUnit>();

        this.moveIndex = moveIndex;
    }

    public Move(int fromX, int fromY, int toX, int toY, GameUnit piece, Side side, int moveIndex, boolean b) {
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
        this.piece = piece;
        this.side = side;

        this.attackers = new Array<GameUnit>();
        this.defenders = new Array<GameUnit>();

        this.moveIndex = moveIndex;

        this.flagged = true;
    }

    /**
     * Any change in row counts, so a diagonal move is both vertical and horizontal.
     */
    public boolean movesVertically() {
        return Math.abs(this.fromY - this.toY) >= 1;
    }

    public boolean movesHorizontally() {
        return Math.abs(this.fromX - this.toX) >= 1;
    }

    /**
     * True when exactly one axis changes by more than one cell: (0,0) to (0,3) passes, (0,0) to
     * (3,3) fails, and (0,0) to (1,3) passes because a one-cell x change does not count.
     */
    public boolean isLongStraight() {
        return (Math.abs(this.fromY - this.toY) > 1) ^ (Math.abs(this.fromX - this.toX) > 1);
    }

    /**
     * True only for one orthogonal step. (2,2) to (3,2) passes, (2,2) to (3,3) fails the
     * exclusive-or, and (2,2) to (3,4) fails the bound on the second axis.
     */
    public boolean isSingleStep() {
        return ((Math.abs(this.fromY - this.toY) == 1) ^ (Math.abs(this.fromX - this.toX) == 1)) && Math.abs(this.fromY - this.toY) < 2 && Math.abs(this.fromX-this.toX)<2;
    }

    public void setOutcome(Casualties outcome) {
        this.outcome = outcome;
    }

    public void addDefender(GameUnit u) {
        defenders.add(u);
    }

    public void addAttacker(GameUnit u) {
        attackers.add(u);
    }

    public Array<GameUnit> getAttackers() {
        return attackers;
    }

    public Side getSide() {
        return side;
    }

    public boolean isLocked() {
        return false;
    }

    public void setTarget(GameUnit target) {
        this.target = target;
    }

    public GameUnit getTarget() {
        return target;
    }

    /**
     * Checks x before y, so (0,0) to (1,1) reports RIGHT. A move that starts and ends on the same
     * cell throws IllegalStateException.
     */
    public Direction getDirection() {
        if (this.toX > this.fromX) {
            return Direction.RIGHT;
        } else if (this.toX < this.fromX) {
            return Direction.LEFT;
        } else if (this.toY > this.fromY) {
            return Direction.DOWN;
        } else if (this.toY < this.fromY) {
            return Direction.UP;
        } else {
            throw new IllegalStateException("The move is invalid");
        }
    }

    public enum Casualties {
        OPPONENT_BEATEN,
        YOU_BEATEN,
        BOTH_BEATEN
    }
}
