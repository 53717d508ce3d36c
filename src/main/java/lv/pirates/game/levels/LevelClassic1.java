/*
 * Defines a 12 × 8 level whose board is one 96-character layout string and whose fleet is a new
 * DefaultFleet on each createFleet call. The name comes from the game's bundle under
 * "level-classic-1".
 */
package lv.pirates.game.levels;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.fleet.DefaultFleet;
import lv.pirates.game.fleet.Fleet;

public class LevelClassic1 extends AbstractLevel {

    public LevelClassic1(int level) {
        super(level);
    }

    /**
     * The 96 characters equal getRows() × getColumns() (12 × 8).
     */
    @Override
    protected String getLayout() {
        return "EEEEEEEE" +
                "EEEEEEEE" +
                "EEEEEEEE" +
                "EEEEEEEE" +
                "________" +
                "ln_ln_ln" +
                "df_df_df" +
                "________" +
                "YYYYYYYY" +
                "YYYYYYYY" +
                "YYYYYYYY" +
                "YYYYYYYY";
    }

    /**
     * The fleet comes from DefaultFleet, not from an inline list as in the other levels here.
     */
    @Override
    public Fleet createFleet() {
        return new DefaultFleet();
    }

    @Override
    public int getColumns() {
        // This must match the 8-character width of each layout row; 12 rows of 8 give the 96
        // characters.
        return 8;
    }

    @Override
    public int getRows() {
        return 12;
    }

    @Override
    public String getName() {
        return PiratesGame.instance.getBundle().get("level-classic-1");
    }
}
