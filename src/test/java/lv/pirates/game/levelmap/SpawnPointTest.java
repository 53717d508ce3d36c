/*
 * Checks the map's spawn points. With levels 1 to 12 opened, sailing on from level 8 must show a
 * NewShipPopup and open bonus 8, and sailing on from level 11 a ChestOpenPopup and bonus 11. A
 * fresh map must then hold one spawn point fewer than MapPath.spots.
 */
package lv.pirates.game.levelmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.TestGame;
import lv.pirates.game.background.LevelsMapScreen;
import lv.pirates.game.background.MapPath;
import lv.pirates.game.ui.chest.ChestOpenPopup;
import lv.pirates.game.ui.dialogs.NewShipPopup;

public class SpawnPointTest {

    @Test
    public void theShipSailingPastASpawnPointOpensItsNewShipOrItsChest() throws Exception {
        TestGame.newUser();
        PiratesGame game = TestGame.start();
        for (int level = 1; level <= 12; level++) {
            game.getLevelManager().openLevel(level);
        }

        // After the wins of level 8 and level 11, as the victory popup's "Next" sends them.
        sail(game, 8, NewShipPopup.class);
        assertTrue(game.getLevelManager().isBonusOpened(8));
        sail(game, 11, ChestOpenPopup.class);
        assertTrue(game.getLevelManager().isBonusOpened(11));

        // Collected chests leave the map; collected ships stay on it.
        game.setScreen(new LevelsMapScreen());
        int spawns = 0;
        // Spawn points are counted among the PlayerIcon's siblings in the map's UI stage.
        for (Actor actor : TestGame.find(((LevelsMapScreen) TestGame.screen()).getUiStage().getRoot(),
                PlayerIcon.class).getParent().getChildren()) {
            spawns += actor instanceof SpawnPoint ? 1 : 0;
        }
        assertEquals(MapPath.spots.size - 1, spawns);
    }

    private static void sail(PiratesGame game, int won, Class<? extends Actor> popup) {
        LevelsMapScreen map = new LevelsMapScreen();
        // The sail from the won level to the next is set before the screen is shown.
        map.moveToLevel(won, won + 1);
        game.setScreen(map);
        // Waits up to 600 frames for a popup of that class to appear.
        TestGame.frames(() -> TestGame.find(popup) != null, 600);
    }
}
