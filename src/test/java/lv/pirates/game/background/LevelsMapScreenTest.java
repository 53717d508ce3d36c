/*
 * Tests the levels map against saved progress: which levels show stars, a flag, an empty castle or
 * a lock, where the player's ship stands, and what taps on level nodes do. Each test starts a new
 * user's game through TestGame, records level results through the level manager, and then drives
 * the map with taps and rendered frames. The first test restarts after recording so that the map
 * is built from the saved progress.
 */
package lv.pirates.game.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import org.junit.Before;
import org.junit.Test;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.TestGame;
import lv.pirates.game.battle.LevelFactory;
import lv.pirates.game.battle.score.ScoreResult;
import lv.pirates.game.board.LevelScreen;
import lv.pirates.game.levelmap.LevelNode;
import lv.pirates.game.levelmap.PlayerIcon;
import lv.pirates.game.shop.widgets.BackButton;
import lv.pirates.game.ui.menu.MainMenuScreen;

public class LevelsMapScreenTest {

    private PiratesGame game;

    @Before
    public void setUp() throws Exception {
        TestGame.newUser();
        game = TestGame.start();
    }

    @Test
    public void mapShowsTheSavedProgressAndItsTapsMoveTheShipOrStartTheLevel() {
        ScoreResult won = new ScoreResult();
        won.setStars(3);
        won.setScore(5);
        game.getLevelManager().setLastLevelPlayed(1);
        // Winning level 1 with three stars opens level 2 but leaves level 3 locked.
        game.getLevelManager().recordLevelCompletion(LevelFactory.createLevel(1), won);
        TestGame.restart();
        game = TestGame.start();

        TestGame.tap(TestGame.label("Battle"));
        TestGame.frames(2);
        // Going from the map back to the menu and then to the map again checks the back button and
        // that the map is built afresh on a second visit.
        TestGame.tap(TestGame.find(BackButton.class));
        TestGame.frames(2);
        assertTrue(TestGame.screen() instanceof MainMenuScreen);
        TestGame.tap(TestGame.label("Battle"));
        TestGame.frames(2);

        LevelNode one = TestGame.levelNode(1);
        LevelNode two = TestGame.levelNode(2);
        LevelNode three = TestGame.levelNode(3);
        // The first Group inside a node holds its stars, child 1 is the flag shown for three
        // stars, and child 0 is the castle image.
        assertTrue("stars on a passed level", TestGame.find(one, Group.class).isVisible());
        assertTrue("flag for three stars", one.getChild(1).isVisible());
        assertFalse(TestGame.find(two, Group.class).isVisible());
        // An open but unplayed level shows the empty castle, and a locked one shows the lock.
        // assertSame works because the atlas returns the same region object each time.
        assertSame(region("empty-castle"), castle(two));
        assertSame(region("lock"), castle(three));
        PlayerIcon ship = TestGame.find(((LevelsMapScreen) TestGame.screen()).getUiStage().getRoot(), PlayerIcon.class);
        // The ship starts at level 2, the furthest open level.
        assertEquals(two.getX(Align.center), ship.getX(Align.center), 0.01f);

        TestGame.tap(three);
        TestGame.frames(30);
        // A tap on a locked level does nothing: 30 frames later the ship is still at level 2.
        assertEquals(two.getX(Align.center), ship.getX(Align.center), 0.01f);

        TestGame.tap(one);
        TestGame.frames(30);
        // A tap on another open level only sails the ship there, and the screen stays the map.
        assertEquals(one.getX(Align.center), ship.getX(Align.center), 0.01f);
        assertEquals(one.getY(Align.center), ship.getY(Align.center), 0.01f);
        assertTrue(TestGame.screen() instanceof LevelsMapScreen);

        // A second tap on the level where the ship now stands starts that level.
        TestGame.tap(one);
        TestGame.frames(2);
        assertEquals(1, ((LevelScreen) TestGame.screen()).getLevel().getNumber());
        // Starting a level spends no life: the count is still 5.
        assertEquals(5, game.getLives().getLivesCount());
    }

    /** Level 61, the campaign's last, opened by winning level 60: the map puts the ship on it. */
    @Test
    public void theLastLevelOnceOpenedIsWhereTheShipWaits() {
        ScoreResult won = new ScoreResult();
        won.setStars(1);
        won.setScore(5);
        game.getLevelManager().setLastLevelPlayed(60);
        // Winning each of levels 1 to 60 with one star must open level 61.
        for (int level = 1; level <= 60; level++) {
            game.getLevelManager().recordLevelCompletion(LevelFactory.createLevel(level), won);
        }
        assertTrue(game.getLevelManager().isLevelOpen(61));

        // The map is set directly, since only where the ship starts is checked.
        game.setScreen(new LevelsMapScreen());
        TestGame.frames(2);
        PlayerIcon ship = TestGame.find(((LevelsMapScreen) TestGame.screen()).getUiStage().getRoot(), PlayerIcon.class);
        assertEquals(TestGame.levelNode(61).getX(Align.center), ship.getX(Align.center), 0.01f);
    }

    private TextureRegion region(String name) {
        return game.getAtlases().getRegion("new-level-screen", name);
    }

    private static TextureRegion castle(LevelNode node) {
        // Child 0 of a node is its castle Image, and its region is taken from the drawable for an
        // identity comparison.
        return ((TextureRegionDrawable) ((Image) node.getChild(0)).getDrawable()).getRegion();
    }
}
