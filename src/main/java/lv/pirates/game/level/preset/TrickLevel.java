package lv.pirates.game.level.preset;

import static lv.pirates.game.battle.Side.OPPONENT;
import static lv.pirates.game.battle.Side.YOU;

import java.util.HashSet;
import java.util.Set;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.ai.strategy.BotPlayer;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.world.unit.GameUnit;

public class TrickLevel extends AbstractLevel {
	public TrickLevel(int levelId) {
		super(levelId);
	}

	@Override protected String getLayout() {
		// Holds the layout for a 7 × 9 grid.
		return "bgcGbgc_EEEEE_KbgggcK____________________________bggggcKYYYYY___";
	}

	@Override public int getRows() {
		return 9;
	}

	@Override public int getColumns() {
		return 7;
	}

	@Override public Fleet createFleet() {
		return new Fleet() {

			// figures are placed in the order they were created
			@Override public GameUnit pickRandomOwn() {
				return ownFigures.remove(0);
			}

			@Override protected void setupFigures() {
				// The opponent fields 9 revealed figures: three mines, a flag, a cruiser, and
				// powers 9, 9, 8 and 8.
				createRevealedMine(OPPONENT);
				createRevealedMine(OPPONENT);
				createRevealedMine(OPPONENT);
				createRevealedFlag(OPPONENT);
				createRevealedCruiser(OPPONENT);

				createRevealedPowerFigure(OPPONENT, 9);
				createRevealedPowerFigure(OPPONENT, 9);
				createRevealedPowerFigure(OPPONENT, 8);
				createRevealedPowerFigure(OPPONENT, 8);

				// You field 5 figures; only your flag is not revealed.
				createFlag(YOU);

				createRevealedPatrolBoat(YOU);
				createRevealedMinesweeper(YOU);
				createRevealedMinesweeper(YOU);
				createRevealedMinesweeper(YOU);

			}
		};

	}

	@Override public String getName() {
		return PiratesGame.instance.translate("level-trick");
	}

	/**
	 * Each call returns a new set holding PROTECT_BASE.
	 */
	@Override public Set getDisabledStrategies() {
		Set set = new HashSet<>();
		set.add(BotPlayer.Strategy.PROTECT_BASE);
		return set;
	}

}
