/*
 * Sets up a 7-row, 5-column level where both sides hold a flag and mix mines, minesweepers and
 * power figures: eight player figures against nine opponent figures. createFleet returns an
 * anonymous Fleet whose setupFigures adds the player's figures first and the opponent's second.
 * The class overrides none of the flag, bonus-score or strategy methods, so those come from
 * AbstractLevel.
 */
package lv.pirates.game.levels;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class MineFieldLevel extends AbstractLevel {

    public MineFieldLevel(int levelNumber) {
        super(levelNumber);
    }

    @Override
    protected String getLayout() {
        return "EEGEE_KVK________K________NMN_YY0YY";
    }

    @Override
    public int getColumns() {
        return 5;
    }

    @Override
    public int getRows() {
        return 7;
    }

    @Override
    public Fleet createFleet() {
        return new Fleet() {
            @Override
            protected void setupFigures() {
                // The player has eight figures: three minesweepers, a mine, three power-3 figures
                // and a flag.
                createMinesweeper(Side.YOU);
                createMinesweeper(Side.YOU);
                createMinesweeper(Side.YOU);
                // The player's one mine is created with createMine, not revealed, while all three
                // opponent mines come from createRevealedMine.
                createMine(Side.YOU);
                createPowerFigure(Side.YOU, 3);
                createPowerFigure(Side.YOU, 3);
                createPowerFigure(Side.YOU, 3);
                createFlag(Side.YOU);

                // The opponent has nine figures: three revealed mines, four power-2 figures, a
                // minesweeper and a flag.
                createRevealedMine(Side.OPPONENT);
                createRevealedMine(Side.OPPONENT);
                createRevealedMine(Side.OPPONENT);
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 2);
                // The opponent's single minesweeper faces the player's three, and the opponent's
                // four figures of power 2 are each weaker than the player's figures of power 3.
                createMinesweeper(Side.OPPONENT);
                createFlag(Side.OPPONENT);
            }
        };
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-mine-field");
    }
}
