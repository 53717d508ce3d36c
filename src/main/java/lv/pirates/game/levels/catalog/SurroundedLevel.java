/*
 * Describes an 8-by-6 board with uneven fleets. OPPONENT gets 18 figures, including two submarines
 * and twelve power figures in pairs from 9 down to 4, while YOU get 12 figures. Both sides have a
 * flag. The display name is resolved through PiratesGame.instance, which must be set before
 * getName is called.
 */
package lv.pirates.game.levels.catalog;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.PiratesGame;

public class SurroundedLevel extends AbstractLevel {

  public SurroundedLevel(int number) {
    super(number);
  }

  @Override
  protected String getLayout() {
    // The string has 48 characters, equal to 8 rows × 6 columns, so change it together with
    // getRows and getColumns.
    return "EEEEEEVVVVVV_______a__a_______NNNNNNVYYYYVVVYYVV";
  }

  @Override
  public int getRows() {
    return 8;
  }

  @Override
  public int getColumns() {
    return 6;
  }

  @Override
  public Fleet createFleet() {
    return new Fleet() {
      @Override protected void setupFigures() {
        // OPPONENT's figures are created first here, unlike the loop-based levels, which start
        // with YOU.
        createCruiser(Side.OPPONENT);
        createFlag(Side.OPPONENT);
        createPatrolBoat(Side.OPPONENT);
        createPatrolBoat(Side.OPPONENT);
        createSubmarine(Side.OPPONENT);
        createSubmarine(Side.OPPONENT);
        createPowerFigure(Side.OPPONENT, 9);
        createPowerFigure(Side.OPPONENT, 9);
        createPowerFigure(Side.OPPONENT, 8);
        createPowerFigure(Side.OPPONENT, 8);
        createPowerFigure(Side.OPPONENT, 7);
        createPowerFigure(Side.OPPONENT, 7);
        createPowerFigure(Side.OPPONENT, 6);
        createPowerFigure(Side.OPPONENT, 6);
        createPowerFigure(Side.OPPONENT, 5);
        createPowerFigure(Side.OPPONENT, 5);
        createPowerFigure(Side.OPPONENT, 4);
        createPowerFigure(Side.OPPONENT, 4);

        // YOU get a flag, two patrol boats, a cruiser, a submarine and powers 9, 9, 8, 7, 6, 5.
        createFlag(Side.YOU);
        createPatrolBoat(Side.YOU);
        createPatrolBoat(Side.YOU);
        createCruiser(Side.YOU);
        createSubmarine(Side.YOU);
        createPowerFigure(Side.YOU, 9);
        createPowerFigure(Side.YOU, 9);
        createPowerFigure(Side.YOU, 8);
        createPowerFigure(Side.YOU, 8);
        createPowerFigure(Side.YOU, 7);
        createPowerFigure(Side.YOU, 6);
        createPowerFigure(Side.YOU, 5);
      }
    };
  }

  @Override
  public String getName() {
    return PiratesGame.instance.translate("level-surrounded");
  }
}
