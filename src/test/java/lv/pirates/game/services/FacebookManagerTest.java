/*
 * Checks what a refused sign-in does. Tapping the sign-in button leaves the same menu screen in
 * place. A listener passed to loginWithListener hears only the pause callback. The session is left
 * with neither an access token nor a Facebook name.
 */
package lv.pirates.game.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Screen;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.TestGame;
import lv.pirates.game.lifecycle.GameLifecycle;
import lv.pirates.game.world.ui.menu.topbar.trophy.SignInButton;

public class FacebookManagerTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from a new user, so the session checks at the end begin from a new
        // player's state.
        TestGame.newUser();
    }

    @Test
    public void aRefusedSignInIsHeardByTheListenerAndNothingIsStored() {
        PiratesGame game = TestGame.start();
        Screen menu = TestGame.screen();

        TestGame.tap(TestGame.find(SignInButton.class));
        // Two frames give the tap time to be handled. The same screen object afterwards shows that
        // the refusal did not navigate anywhere.
        TestGame.frames(2);
        assertSame(menu, TestGame.screen());

        List<String> heard = new ArrayList<>();
        game.loginWithListener(new GameLifecycle() {
            @Override
            public void pause() {
                heard.add("pause");
            }

            @Override
            public void resume() {
                heard.add("resume");
            }

            @Override
            public void dispose() {
                heard.add("dispose");
            }
        });
        // Exactly one entry is expected: neither resume nor dispose reaches the listener after a
        // refused sign-in.
        assertEquals(List.of("pause"), heard);
        assertFalse(game.getSession().hasAccessToken());
        assertFalse(game.getSession().hasFacebookName());
    }
}
