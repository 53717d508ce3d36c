/*
 * Preset 5-by-7 puzzle in which eight of your power figures face a revealed opponent of a cruiser,
 * six power figures and a flag. Instead of disabling strategies, it changes a bot setting, mapping
 * TOO_LONG_PATH_TO_FOLLOW to 100.
 */
package lv.pirates.game.level.preset;

import static lv.pirates.game.battle.Side.OPPONENT;
import static lv.pirates.game.battle.Side.YOU;

import java.util.HashMap;
import java.util.Map;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.ai.strategy.GameOptions;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class ControlPointLevel extends AbstractLevel {
	public ControlPointLevel(int levelId) {
		super(levelId);
	}

	@Override protected String getLayout() {
		// The string has 35 characters, matching 5 columns times 7 rows.
		return "4_G_B4_8_94_a_9a___a$_a_@%_@_@%_@_@";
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
				// You field 8 figures and no flag: powers 5, 5 and 4, then five power-2 figures.
				createPowerFigure(YOU, 5);
				createPowerFigure(YOU, 5);
				createPowerFigure(YOU, 4);

				createPowerFigure(YOU, 2);
				createPowerFigure(YOU, 2);
				createPowerFigure(YOU, 2);
				createPowerFigure(YOU, 2);
				createPowerFigure(YOU, 2);

				// The opponent fields 8 revealed figures: a cruiser, powers 9, 9, 8, 4, 4 and 4,
				// and a flag.
				createRevealedCruiser(OPPONENT);
				createRevealedPowerFigure(OPPONENT, 9);
				createRevealedPowerFigure(OPPONENT, 9);
				createRevealedPowerFigure(OPPONENT, 8);
				createRevealedPowerFigure(OPPONENT, 4);
				createRevealedPowerFigure(OPPONENT, 4);
				createRevealedPowerFigure(OPPONENT, 4);
				createRevealedFlag(OPPONENT);
			}
		};

	}

	@Override public boolean isYourFlagOptional() {
		return true;
	}

	@Override public String getName() {
		return PiratesGame.instance.translate("level-control-point");
	}

	@Override public boolean isPuzzle() {
		// Overrides the false default; this level also makes your flag optional.
		return true;
	}

	/**
	 * Overrides a bot setting instead of strategies, so getDisabledStrategies keeps the empty
	 * default. Each call builds a new map.
	 */
	@Override public Map<?, ?> getBotSettings() {
		Map map = new HashMap<>();
		// Autoboxing stores 100 as an Integer, and callers cast it back because LevelDefinition
		// returns a raw Map.
		map.put(GameOptions.TOO_LONG_PATH_TO_FOLLOW, 100);
		return map;
	}
}
