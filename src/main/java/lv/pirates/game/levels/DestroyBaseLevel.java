package lv.pirates.game.levels;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class DestroyBaseLevel extends AbstractLevel {

    /**
     * This field is static, so all instances share it. It sets both the revealed opponent figure's
     * power and the value of getUnscoredPower().
     */
    private static int targetPower = 3;

    public DestroyBaseLevel(int levelNumber) {
        super(levelNumber);
    }

    @Override
    public int getColumns() {
        return 5;
    }

    @Override
    public int getRows() {
        return 6;
    }

    @Override
    protected String getLayout() {
        // The string is 30 characters long because this grid is 6 × 5, one row shorter than the
        // other levels.
        return "kGkEkh_h_hh_h_hh_h_hh_j_hj_Y_j";
    }

    @Override
    public Fleet createFleet() {
        return new Fleet() {
            @Override
            protected void setupFigures() {
                createPowerFigure(Side.YOU, 2);
                // Because the power comes from targetPower, changing targetPower also changes
                // getUnscoredPower().
                createRevealedPowerFigure(Side.OPPONENT, targetPower);
                createFlag(Side.OPPONENT);
            }
        };
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-destroy-base");
    }

    @Override
    public boolean hasBonusScore() {
        return false;
    }

    @Override
    public int getUnscoredPower() {
        return targetPower;
    }

    @Override
    public boolean isYourFlagOptional() {
        return true;
    }
}
