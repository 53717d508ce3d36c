/*
 * Checks DefaultScoreEvaluator's scores and star thresholds on level 2 by choosing which ships are
 * still afloat. For each case it builds level 2 anew and keeps only the units whose sizes are
 * listed for their side. It then adds those units to a Group, as they would be on a board, and
 * evaluates the list of kept units.
 */
package lv.pirates.game.battle.score;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

import lv.pirates.game.TestGame;
import lv.pirates.game.battle.LevelFactory;
import lv.pirates.game.level.LevelDefinition;
import lv.pirates.game.world.unit.GameUnit;

public class DefaultScoreEvaluatorTest {

    /**
     * Level 2 gives no bonus points: the opponent sails 4, 3, 3 and the player 4, 2, 4, so the
     * score is the power sunk plus the power kept, out of 20.
     */
    @Test
    public void starsFollowTheShareOfPowerSunkAndKeptWithStrictThresholds() throws Exception {
        TestGame.newUser();
        TestGame.start();
        // Worked example: with the opponent's 4 and 3 afloat, its 3 is sunk, and the player keeps
        // all 10 power, so the score is 3 + 10 = 13 and earns two stars. The cases show 12 still
        // earning one star, 13 two, and 15 three.
        int[][][] cases = {
                // opponent afloat, own afloat, score, stars
                {{4, 3, 3}, {4, 4}, {8, 0}},
                {{4, 3}, {4, 2}, {9, 1}},
                {{3, 3}, {4, 4}, {12, 1}},
                {{4, 3}, {4, 2, 4}, {13, 2}},
                {{3, 3}, {4, 2, 4}, {14, 2}},
                {{3}, {4, 4}, {15, 3}},
        };
        // take zeroes entries in these arrays as it goes, so each case can be used only once.
        for (int[][] c : cases) {
            LevelDefinition level = LevelFactory.createLevel(2);
            Group sea = new Group();
            Array<GameUnit> afloat = new Array<>();
            for (int x = 0; x < level.getColumns(); x++) {
                for (int y = 0; y < level.getRows(); y++) {
                    if (level.hasUnit(x, y)) {
                        GameUnit unit = level.getCell(x, y);
                        // The player's sizes come from c[1] and the opponent's from c[0].
                        int[] sizes = unit.getSide().isYou() ? c[1] : c[0];
                        // Each listed size keeps just one unit, so the player's list of 4, 4 keeps
                        // both of its 4s but drops its 2.
                        if (take(sizes, unit.getSize())) {
                            sea.addActor(unit);
                            afloat.add(unit);
                        }
                    }
                }
            }
            ScoreResult result = new DefaultScoreEvaluator(level, null).evaluate(afloat);
            assertEquals(c[2][0], result.getTotalScore());
            assertEquals("stars for " + c[2][0] + "/20", c[2][1], result.getStars());
        }
    }

    /** Takes one unit of the given size off the list; spent sizes are zeroed. */
    private static boolean take(int[] sizes, int size) {
        for (int i = 0; i < sizes.length; i++) {
            // Only the first matching entry is spent, so a size listed twice keeps two units of
            // that size.
            if (sizes[i] == size) {
                sizes[i] = 0;
                return true;
            }
        }
        return false;
    }
}
