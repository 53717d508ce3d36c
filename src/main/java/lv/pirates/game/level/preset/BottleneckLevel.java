/*
 * Preset 7-by-9 level that pits fourteen of your mostly power-2 figures against a revealed
 * opponent flag and nine power-9 figures. AbstractLevel builds the board from the layout, size and
 * fleet given here, and the bot runs with PROTECT_BASE disabled.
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

public class BottleneckLevel extends AbstractLevel {
	public BottleneckLevel(int levelId) {
		// The level id is passed up unchanged and becomes the level number used in names and in
		// the endless check.
		super(levelId);
	}

	@Override
	protected String getLayout() {
		// The string has 63 characters, matching 7 columns times 9 rows.
		return "________k_G_k__hEEEh__hEEEh__hEEEh__dc_bf________YYYMYYYYYY0YYY";
	}

	@Override
	public int getRows() {
		return 9;
	}

	@Override
	public int getColumns() {
		return 7;
	}

	@Override
	public Fleet createFleet() {
		// Each call returns a new Fleet; getMaxTurns rebuilds the board and so calls this again.
		return new Fleet() {
			@Override
			protected void setupFigures() {
				// You field 14 figures: a flag, a mine, ten power-2 figures and two patrol boats.
				createFlag(YOU);
				createMine(YOU);
				createPowerFigure(YOU, 2);
				createPowerFigure(YOU, 2);
				createPowerFigure(YOU, 2);
				createPowerFigure(YOU, 2);
				createPowerFigure(YOU, 2);
				createPowerFigure(YOU, 2);
				createPowerFigure(YOU, 2);
				createPowerFigure(YOU, 2);
				createPowerFigure(YOU, 2);
				createPowerFigure(YOU, 2);
				createPatrolBoat(YOU);
				createPatrolBoat(YOU);
				// The opponent fields 10 revealed figures: a flag and nine power-9 figures.
				createRevealedFlag(OPPONENT);
				createRevealedPowerFigure(OPPONENT, 9);
				createRevealedPowerFigure(OPPONENT, 9);
				createRevealedPowerFigure(OPPONENT, 9);
				createRevealedPowerFigure(OPPONENT, 9);
				createRevealedPowerFigure(OPPONENT, 9);
				createRevealedPowerFigure(OPPONENT, 9);
				createRevealedPowerFigure(OPPONENT, 9);
				createRevealedPowerFigure(OPPONENT, 9);
				createRevealedPowerFigure(OPPONENT, 9);
			}
		};

	}

	@Override public String getName() {
		// The name comes from the game's translate method, so getFullName shows the short name, a
		// colon and this text.
		return PiratesGame.instance.translate("level-bottleneck");
	}

	@Override public Set<?> getDisabledStrategies() {
		// Each call returns a new mutable set. The raw Set type matches LevelDefinition, whose
		// callers cast the elements.
		Set set = new HashSet<>();
		set.add(BotPlayer.Strategy.PROTECT_BASE);
		return set;
	}

}
