package lv.pirates.game.level.preset;

import static lv.pirates.game.battle.Side.OPPONENT;
import static lv.pirates.game.battle.Side.YOU;

import java.util.HashSet;
import java.util.Set;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.ai.strategy.BotPlayer;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class HallLevel extends AbstractLevel {
	public HallLevel(int levelId) {
		super(levelId);
	}

	@Override protected String getLayout() {
		// 35 characters, matching 5 columns × 7 rows.
		return "__G___aKa_k_E_kh_a_hj___j_kpk_Yj@j_";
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
				// Three figures per side: you get a minesweeper and two power-2 figures; the
				// opponent gets a flag, a power-3 figure and a mine, all three revealed.
				createMinesweeper(YOU);
				createPowerFigure(YOU, 2);
				createPowerFigure(YOU, 2);
				createRevealedFlag(OPPONENT);
				createRevealedPowerFigure(OPPONENT, 3);
				createRevealedMine(OPPONENT);
			}
		};

	}

	@Override public boolean isYourFlagOptional() {
		return true;
	}

	@Override public String getName() {
		return PiratesGame.instance.translate("level-hall");
	}

	@Override public boolean isPuzzle() {
		return true;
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
