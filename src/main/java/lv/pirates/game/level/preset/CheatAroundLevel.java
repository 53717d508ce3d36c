/*
 * Preset 5-by-7 level, not a puzzle, in which your three power figures and four minesweepers face
 * a revealed opponent of five mines, two power-8 figures and a flag. Your own flag is optional
 * here, and the bot runs with PROTECT_BASE disabled.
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

public class CheatAroundLevel extends AbstractLevel {
	public CheatAroundLevel(int levelId) {
		// The id becomes the level number.
		super(levelId);
	}

	@Override protected String getLayout() {
		// The string has 35 characters, matching 5 columns times 7 rows.
		return "(_G_paKKKa_E_E_aKaKa_______a__YYYYY";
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
				// The opponent fields 8 revealed figures: five mines, two power-8 figures and a
				// flag.
				createRevealedMine(OPPONENT);
				createRevealedMine(OPPONENT);
				createRevealedMine(OPPONENT);
				createRevealedMine(OPPONENT);
				createRevealedMine(OPPONENT);
				createRevealedPowerFigure(OPPONENT, 8);
				createRevealedPowerFigure(OPPONENT, 8);
				createRevealedFlag(OPPONENT);

				// You field 7 figures and no flag; isYourFlagOptional returns true for this level.
				createPowerFigure(YOU, 2);
				createPowerFigure(YOU, 2);
				createPowerFigure(YOU, 9);
				createMinesweeper(YOU);
				createMinesweeper(YOU);
				createMinesweeper(YOU);
				createMinesweeper(YOU);
			}
		};
	}

	@Override public boolean isYourFlagOptional() {
		// Overrides the false default from AbstractLevel.
		return true;
	}

	@Override public String getName() {
		return PiratesGame.instance.translate("level-cheat-around");
	}

	/**
	 * Each call returns a new set holding PROTECT_BASE.
	 */
	@Override public Set<?> getDisabledStrategies() {
		Set set = new HashSet<>();
		set.add(BotPlayer.Strategy.PROTECT_BASE);
		return set;
	}
}
