/*
 * Preset 5-by-7 puzzle in which two minesweepers and a power-3 figure of yours face a revealed
 * opponent flag, two power figures and two mines. Your flag is optional, and the bot runs with
 * PROTECT_BASE disabled.
 */
package lv.pirates.game.level.preset;

import static lv.pirates.game.battle.Side.OPPONENT;
import static lv.pirates.game.battle.Side.YOU;

import java.util.HashSet;
import java.util.Set;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.ai.strategy.BotPlayer;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class InsideIslandLevel extends AbstractLevel {
	public InsideIslandLevel(int levelId) {
		super(levelId);
	}

	@Override protected String getLayout() {
		// The string has 35 characters, matching 5 columns times 7 rows.
		return "__9__lggcKh____h_GkEh__jKdgc__ppY__";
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
				// The opponent fields 5 revealed figures: a flag, a power-2 figure, a power-9
				// figure and two mines. You field 3 figures.
				createRevealedFlag(OPPONENT);
				createRevealedPowerFigure(OPPONENT, 2);
				createRevealedPowerFigure(OPPONENT, 9);
				createRevealedMine(OPPONENT);
				createRevealedMine(OPPONENT);
				// Your side gets no flag.
				createMinesweeper(YOU);
				createMinesweeper(YOU);
				createPowerFigure(YOU, 3);
			}
		};

	}

	@Override public String getName() {
		return PiratesGame.instance.translate("level-inside-island");
	}

	/**
	 * Each call returns a new set holding PROTECT_BASE.
	 */
	@Override public Set<?> getDisabledStrategies() {
		// Each call returns a new mutable set, so a caller that changes it leaves later calls
		// unaffected.
		Set set = new HashSet<>();
		set.add(BotPlayer.Strategy.PROTECT_BASE);
		return set;
	}

	@Override public boolean isPuzzle() {
		return true;
	}

	/**
	 * Like isPuzzle above, this overrides AbstractLevel's false default.
	 */
	@Override public boolean isYourFlagOptional() {
		return true;
	}

}
