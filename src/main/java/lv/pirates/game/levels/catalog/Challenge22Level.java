/*
 * Sets up a 10-row, 7-column level with a symmetric fleet and a translated name. Both sides get
 * identical pieces from one loop. The 70-character layout fills one cell per character.
 */
package lv.pirates.game.levels.catalog;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.PiratesGame;

public class Challenge22Level extends AbstractLevel {

  public Challenge22Level(int number) {
    super(number);
  }

  @Override
  protected String getLayout() {
    // 70 characters, ten groups of seven, matching getRows() × getColumns().
    return "EEEEEEEEEEKEEEEVVFVVE_______lmn_lmndef_def_______YYYYYYYYYYYYYYYYYYYYY";
  }

  @Override
  public int getRows() {
    return 10;
  }

  @Override
  public int getColumns() {
    return 7;
  }

  @Override
  public Fleet createFleet() {
    return new Fleet() {
      @Override protected void setupFigures() {
        // Per side: a flag, two mines, two minesweepers, two patrol boats, power figures 2 to 6
        // doubled plus 7, 8 and 9, and a cruiser. That makes 21 pieces, and both sides get the
        // same set because the loop body has no branch on side.
        for (Side side : new Side[] { Side.YOU, Side.OPPONENT }) {
          createFlag(side);
          createMine(side);
          createMine(side);
          createMinesweeper(side);
          createMinesweeper(side);
          createPatrolBoat(side);
          createPatrolBoat(side);
          createPowerFigure(side, 2);
          createPowerFigure(side, 2);
          createPowerFigure(side, 3);
          createPowerFigure(side, 3);
          createPowerFigure(side, 4);
          createPowerFigure(side, 4);
          createPowerFigure(side, 5);
          createPowerFigure(side, 5);
          createPowerFigure(side, 6);
          createPowerFigure(side, 6);
          createPowerFigure(side, 7);
          createPowerFigure(side, 8);
          createPowerFigure(side, 9);
          createCruiser(side);
        }
      }
    };
  }

  @Override
  public String getName() {
    return PiratesGame.instance.translate("level-22");
  }
}
