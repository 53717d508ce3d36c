/*
 * Builds a 7-by-5 level where the two fleets differ. YOU get a flag, a patrol boat, a submarine
 * and seven power figures. OPPONENT gets a flag, a cruiser, a patrol boat and ten power figures
 * running from 8 down to 2. The display name is looked up through PiratesGame.instance, which must
 * exist when getName runs.
 */
package lv.pirates.game.levels.catalog;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.PiratesGame;

public class PrisonersLevel extends AbstractLevel {

  public PrisonersLevel(int number) {
    super(number);
  }

  @Override
  protected String getLayout() {
    // The string has 35 characters, equal to 7 rows × 5 columns.
    return "EE(EEVV*VVVVVVV___________NNN_YYYYY";
  }

  @Override
  public int getRows() {
    return 7;
  }

  @Override
  public int getColumns() {
    return 5;
  }

  @Override
  public Fleet createFleet() {
    return new Fleet() {
      @Override protected void setupFigures() {
        createFlag(Side.YOU);

        createPatrolBoat(Side.YOU);
        createSubmarine(Side.YOU);

        createPowerFigure(Side.YOU, 9);
        createPowerFigure(Side.YOU, 8);
        createPowerFigure(Side.YOU, 8);
        createPowerFigure(Side.YOU, 7);
        createPowerFigure(Side.YOU, 7);
        createPowerFigure(Side.YOU, 6);
        createPowerFigure(Side.YOU, 5);

        // OPPONENT totals 13 figures against YOU's 10, so the sides are not mirrored.
        createFlag(Side.OPPONENT);
        createCruiser(Side.OPPONENT);

        createPatrolBoat(Side.OPPONENT);

        createPowerFigure(Side.OPPONENT, 8);
        createPowerFigure(Side.OPPONENT, 8);
        createPowerFigure(Side.OPPONENT, 7);
        createPowerFigure(Side.OPPONENT, 6);
        createPowerFigure(Side.OPPONENT, 6);
        createPowerFigure(Side.OPPONENT, 5);
        createPowerFigure(Side.OPPONENT, 5);
        createPowerFigure(Side.OPPONENT, 4);
        createPowerFigure(Side.OPPONENT, 3);
        createPowerFigure(Side.OPPONENT, 2);
      }

    };
  }

  @Override
  public String getName() {
    return PiratesGame.instance.translate("level-prisoners");
  }
}
