/*
 * Preset 5-by-7 level that is not a flag game, in which three revealed mines, a patrol boat and a
 * power-2 figure of yours face a single revealed power-9 opponent figure.
 */
package lv.pirates.game.level.preset;

import static lv.pirates.game.battle.Side.OPPONENT;
import static lv.pirates.game.battle.Side.YOU;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class GoAroundLevel extends AbstractLevel {
	public GoAroundLevel(int levelId) {
		super(levelId);
	}

	@Override protected String getLayout() {
		// The string has 35 characters, matching 5 columns times 7 rows.
		return "__E___k_k__h_h__j_j______Ya_aYM_M_M";
	}

	@Override public int getRows() {
		return 7;
	}

	@Override public int getColumns() {
		return 5;
	}

	@Override public Fleet createFleet() {
		return new Fleet() {
			@Override protected void setupFigures() {
				// You field 5 figures against a single revealed power-9 opponent.
				createRevealedMine(YOU);
				createRevealedMine(YOU);
				createRevealedMine(YOU);
				createPatrolBoat(YOU);

				createPowerFigure(YOU, 2);

				// This is the opponent's only figure, and it is neither a flag nor a mine.
				createRevealedPowerFigure(OPPONENT, 9);
			}
		};
	}

	@Override public String getName() {
		return PiratesGame.instance.translate("level-go-around");
	}

	/**
	 * Not a flag game, unlike the default.
	 */
	@Override public boolean isFlagGame() {
		return false;
	}

}
