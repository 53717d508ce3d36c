/*
 * Standard 7-by-9 level whose fleet gives both sides the same sixteen figures; AbstractLevel
 * builds the board from this layout, size and fleet on the first cell query.
 */
package lv.pirates.game.level;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;

public class DefaultLevel extends AbstractLevel {

	public DefaultLevel() {
		// The number -1 is passed up unchanged, so isEndless is false and getShortName ends in -1.
		super(-1);
	}

	@Override
	public int getColumns() {
		return 7;
	}

	@Override
	public int getRows() {
		return 9;
	}

	@Override
	protected String getLayout() {
		// The string has 63 characters, matching getColumns times getRows (7 × 9).
		return "EEEEEEE_EEEEE___EEE_____E___a_a_a_a___Y_____YYY___YYYYY_YYYYYYY";
	}

	@Override
	public Fleet createFleet() {
		// Each call returns a new anonymous Fleet, and AbstractLevel calls createFleet again
		// whenever it rebuilds the board.
		return new Fleet() {
			@Override
			protected void setupFigures() {
				// Each side gets 16 figures: a flag, 2 mines, 2 minesweepers, 2 patrol boats, one
				// power figure for each value from 2 to 9, and a cruiser.
				for (final Side side : new Side[] { Side.YOU, Side.OPPONENT }) {
					createFlag(side);
					createMine(side);
					createMine(side);
					createMinesweeper(side);
					createMinesweeper(side);
					createPatrolBoat(side);
					createPatrolBoat(side);
					createPowerFigure(side, 2);
					createPowerFigure(side, 3);
					createPowerFigure(side, 4);
					createPowerFigure(side, 5);
					createPowerFigure(side, 6);
					createPowerFigure(side, 7);
					createPowerFigure(side, 8);
					createPowerFigure(side, 9);
					createCruiser(side);
				}
			}
		};
	}

}
