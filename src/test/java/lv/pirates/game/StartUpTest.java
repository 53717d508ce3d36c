/*
 * Starts a new user's game through TestGame and checks that it gets past loading to the main menu,
 * with a bundle and five lives in the session.
 */
package lv.pirates.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import lv.pirates.game.ui.menu.MainMenuScreen;

public class StartUpTest {

    @Before
    public void setUp() throws Exception {
        TestGame.newUser();
    }

    @Test
    public void loadingScreenOpensTheMainMenuWithTheGameInitialized() {
        PiratesGame game = TestGame.start();

        assertTrue(game.getScreen() instanceof MainMenuScreen);
        assertNotNull(game.getBundle());
        assertEquals(5, game.getSession().getLives());
    }
}
