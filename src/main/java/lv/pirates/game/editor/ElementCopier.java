package lv.pirates.game.editor;

import lv.pirates.game.board.Board;
import lv.pirates.game.level.widget.BoardPiece;
import lv.pirates.game.level.widget.MapBuilder;
import lv.pirates.game.world.unit.FlagUnit;
import lv.pirates.game.world.unit.GameUnit;
import lv.pirates.game.world.unit.MineUnit;
import lv.pirates.game.world.unit.ship.BattleshipUnit;
import lv.pirates.game.world.unit.ship.CruiserUnit;
import lv.pirates.game.world.unit.ship.MinesweeperUnit;
import lv.pirates.game.world.unit.ship.PatrolBoatUnit;
import lv.pirates.game.world.unit.ship.PatrolShipUnit;
import lv.pirates.game.world.unit.ship.SubmarineUnit;

/**
 * Builds a new node of the same kind as a given one and copies its side and selection.
 */
public class ElementCopier {

    /**
     * The copy is always built.
     */
    public static BoardPiece copy(BoardPiece original) {
        return copyWithSetup(original, true);
    }

    public static BoardPiece copyWithSetup(BoardPiece original, boolean setup) {
        GameUnit result = null;

        // These checks are independent, so a later match replaces an earlier one. A type that is
        // not listed leaves result null.
        if (original instanceof BattleshipUnit) {
            BattleshipUnit battleship = (BattleshipUnit) original;
            result = new BattleshipUnit(battleship.getSize());
        }

        if (original instanceof CruiserUnit) {
            result = new CruiserUnit();
        }

        if (original instanceof MinesweeperUnit) {
            result = new MinesweeperUnit();
        }

        if (original instanceof PatrolBoatUnit) {
            result = new PatrolBoatUnit();
        }

        if (original instanceof PatrolShipUnit) {
            result = new PatrolShipUnit(((PatrolShipUnit) original).getSize());
        }

        if (original instanceof SubmarineUnit) {
            result = new SubmarineUnit();
        }

        if (original instanceof MineUnit) {
            result = new MineUnit();
        }

        if (original instanceof FlagUnit) {
            result = new FlagUnit();
        }


        BoardPiece copy;
        // A node for which Board.hasSymbol holds becomes a plain BoardPiece with the original's
        // name and is built whatever setup says.
        if (Board.hasSymbol(original)) {
            copy = new BoardPiece(original.getName());
            MapBuilder.buildIsland(copy);
        } else {
            copy = result;
        }


        // setup only decides whether the actor is built; side and selection are copied either
        // way.
        if (original instanceof GameUnit) {
            GameUnit gameUnit = (GameUnit) original;
            GameUnit resultGameUnit = (GameUnit) copy;
            resultGameUnit.setSide(gameUnit.getSide());

            if (setup) {
                MapBuilder.buildActor(resultGameUnit);
            }
            resultGameUnit.applySelection(gameUnit.isSelected(), false, true);
        }

        return copy;
    }
}
