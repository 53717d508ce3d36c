/*
 * Opens the support popup from the bottom bar and checks its two link buttons and its close
 * button. TestGame.recordServices collects each platform service call as its method name followed
 * by its arguments in brackets. The test taps both links, checks that the page and invite calls
 * were recorded with the expected arguments, and then checks that the close tap removes the popup.
 */
package lv.pirates.game.ui.menu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Test;

import java.util.List;

import lv.pirates.game.TestGame;
import lv.pirates.game.ui.bottombar.ActionBar;
import lv.pirates.game.ui.bottombar.BottomPanel;

public class ContactUsPopupTest {

    @Test
    public void theSupportButtonOpensThePopupWhoseLinksGoThroughThePlatformAndItCloses() throws Exception {
        TestGame.newUser();
        // The list is set up before the game starts, and each service call the game makes later is
        // appended to it.
        List<String> calls = TestGame.recordServices();
        TestGame.start();

        // The support button is the first panel of the bottom bar.
        TestGame.tap(TestGame.find(TestGame.find(ActionBar.class), BottomPanel.class));
        ContactUsPopup popup = TestGame.find(ContactUsPopup.class);
        assertNotNull(popup);
        // Thirty frames let the popup settle before anything inside it is tapped.
        TestGame.frames(30);
        Actor follow = popup.findActor("popupOuterFrame");
        // The first popupOuterFrame belongs to the first link button; its grandparent holds every
        // link button, and peek() gives the last of them.
        Group buttons = follow.getParent().getParent();
        TestGame.tap(follow);
        TestGame.tap(((Group) buttons.getChildren().peek()).findActor("popupOuterFrame"));

        assertTrue(calls.contains("openPage [YOUR_FACEBOOK_PAGE_ID, https://social.example/our-page/]"));
        assertTrue(calls.contains("openUri [https://chat.example/invite]"));
        // The close button is the panel's last part.
        TestGame.tap(((Group) popup.getChildren().peek()).getChildren().peek());
        // The popup needs up to 60 frames after the close tap before it is gone from the stage.
        TestGame.frames(60);
        assertNull(TestGame.find(ContactUsPopup.class));
    }
}
