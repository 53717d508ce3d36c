/*
 * Preset 7-by-9 level, not a puzzle, in which ten minesweepers and four revealed mines of yours
 * face a revealed opponent of eighteen mines, a flag and three power-2 figures. Your flag is
 * optional, and strategies and bot settings keep AbstractLevel's empty defaults, so no bot
 * strategy is disabled.
 */
package lv.pirates.game.level.preset;

import static lv.pirates.game.battle.Side.OPPONENT;
import static lv.pirates.game.battle.Side.YOU;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class MineToDestroyLevel extends AbstractLevel {
	public MineToDestroyLevel(int levelId) {
		// The id becomes the level number, which getShortName shows and isEndless compares with
		// Integer.MAX_VALUE.
		super(levelId);
	}

	@Override protected String getLayout() {
		// The string has 63 characters, matching 7 columns times 9 rows.
		return "_EKGK_EKK___KKK_KaK_K_K_E_K___KKK___K_K_K_M_M_M_M_Y_Y_Y_YYYYYYY";
	}

	@Override public int getRows() {
		return 9;
	}

	@Override public int getColumns() {
		return 7;
	}

	@Override public Fleet createFleet() {
		return new Fleet() {
			@Override protected void setupFigures() {
				// You field 14 figures: ten minesweepers and four revealed mines.
				createMinesweeper(YOU);
				createMinesweeper(YOU);
				createMinesweeper(YOU);
				createMinesweeper(YOU);
				createMinesweeper(YOU);
				createMinesweeper(YOU);
				createMinesweeper(YOU);
				createMinesweeper(YOU);
				createMinesweeper(YOU);
				createMinesweeper(YOU);
				createRevealedMine(YOU);
				createRevealedMine(YOU);
				createRevealedMine(YOU);
				createRevealedMine(YOU);

				// The opponent fields 22 revealed figures: eighteen mines, a flag and three
				// power-2 figures.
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
				createRevealedMine(OPPONENT);
				createRevealedMine(OPPONENT);
				createRevealedMine(OPPONENT);
				createRevealedMine(OPPONENT);
				createRevealedMine(OPPONENT);
				createRevealedMine(OPPONENT);
				createRevealedFlag(OPPONENT);
				createRevealedPowerFigure(OPPONENT, 2);
				createRevealedPowerFigure(OPPONENT, 2);
				createRevealedPowerFigure(OPPONENT, 2);
			}
		};
	}

	/**
	 * Your flag is optional but it is not a puzzle, and it keeps the default empty strategies.
	 */
	@Override public boolean isYourFlagOptional() {
		return true;
	}

	@Override public String getName() {
		// The name is translated through the game instance, and getFullName then prefixes it with
		// the short name.
		return PiratesGame.instance.translate("level-mine-to-destroy");
	}
}
