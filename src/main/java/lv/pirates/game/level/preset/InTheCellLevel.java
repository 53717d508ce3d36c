/*
 * Preset 5-by-7 puzzle in which five of your minesweepers face a revealed opponent of twelve
 * mines, one power-5 figure and a flag. Your flag is optional, and strategies and bot settings
 * keep AbstractLevel's empty defaults.
 */
package lv.pirates.game.level.preset;

import static lv.pirates.game.battle.Side.OPPONENT;
import static lv.pirates.game.battle.Side.YOU;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class InTheCellLevel extends AbstractLevel {
	public InTheCellLevel(int levelId) {
		// The id becomes the level number, which getShortName shows.
		super(levelId);
	}

	@Override protected String getLayout() {
		// The string has 35 characters, matching 5 columns times 7 rows.
		return "_KGK_K___K_KKK_K_E_K_KKK______YYYYY";
	}

	@Override public int getColumns() {
		return 5;
	}

	@Override public int getRows() {
		return 7;
	}

	@Override public Fleet createFleet() {
		return new Fleet() {
			@Override protected void setupFigures() {
				// Your five minesweepers face 14 revealed opponent figures: twelve mines, one
				// power-5 figure and a flag.
				createMinesweeper(YOU);
				createMinesweeper(YOU);
				createMinesweeper(YOU);
				createMinesweeper(YOU);
				createMinesweeper(YOU);

				createRevealedMine(OPPONENT);
				createRevealedMine(OPPONENT);
				createRevealedMine(OPPONENT);
				createRevealedMine(OPPONENT);
				createRevealedMine(OPPONENT);
				createRevealedMine(OPPONENT);
				createRevealedMine(OPPONENT);
				createRevealedMine(OPPONENT);
				createRevealedMine(OPPONENT);
				createRevealedMine(OPPONENT);
				createRevealedMine(OPPONENT);
				createRevealedMine(OPPONENT);
				createRevealedPowerFigure(OPPONENT, 5);
				createRevealedFlag(OPPONENT);
			}
		};
	}

	/**
	 * Your flag is optional and it is a puzzle, like the other cell-style presets.
	 */
	@Override public boolean isYourFlagOptional() {
		return true;
	}

	@Override public String getName() {
		return PiratesGame.instance.translate("level-in-the-cell");
	}

	/**
	 * Overrides the false default from AbstractLevel.
	 */
	@Override public boolean isPuzzle() {
		return true;
	}
}
