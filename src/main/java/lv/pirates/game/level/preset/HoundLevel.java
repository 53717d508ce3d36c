/*
 * Preset 5-by-7 level, not a flag game, in which eight of your power-2 figures face five revealed
 * power-9 opponent figures, and neither side gets a flag or a mine. It keeps the other
 * AbstractLevel defaults, including empty disabled strategies and bot settings.
 */
package lv.pirates.game.level.preset;

import static lv.pirates.game.battle.Side.OPPONENT;
import static lv.pirates.game.battle.Side.YOU;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class HoundLevel extends AbstractLevel {
	public HoundLevel(int levelId) {
		super(levelId);
	}

	@Override protected String getLayout() {
		// The string has 35 characters, matching 5 columns times 7 rows.
		return "Y_Y_YYYYYY_______________EEEEE_____";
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
				// Five revealed power-9 figures face eight of your power-2 figures.
				createRevealedPowerFigure(OPPONENT, 9);
				createRevealedPowerFigure(OPPONENT, 9);
				createRevealedPowerFigure(OPPONENT, 9);
				createRevealedPowerFigure(OPPONENT, 9);
				createRevealedPowerFigure(OPPONENT, 9);

				// Your figures use createPowerFigure rather than the revealed variant that the
				// opponent gets.
				createPowerFigure(YOU, 2);
				createPowerFigure(YOU, 2);
				createPowerFigure(YOU, 2);
				createPowerFigure(YOU, 2);
				createPowerFigure(YOU, 2);
				createPowerFigure(YOU, 2);
				createPowerFigure(YOU, 2);
				createPowerFigure(YOU, 2);
			}
		};

	}

	@Override public String getName() {
		return PiratesGame.instance.translate("level-hound");
	}

	/**
	 * Not a flag game, unlike the default.
	 */
	@Override public boolean isFlagGame() {
		return false;
	}

}
