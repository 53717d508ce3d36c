package lv.pirates.game.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.PlatformServices;
import lv.pirates.game.TestGame;
import lv.pirates.game.ui.bottombar.ActionBar;
import lv.pirates.game.ui.bottombar.BottomPanel;

public class ContactUsPopupTest {

    @Test
    public void theSupportButtonOpensThePopupWhoseLinksGoThroughThePlatformAndItCloses() throws Exception {
        TestGame.newUser();
        List<String> opened = new ArrayList<>();
        PlatformServices fallback = PiratesGame.getServices();
        PiratesGame.setServices((PlatformServices) Proxy.newProxyInstance(PlatformServices.class.getClassLoader(),
                new Class[]{PlatformServices.class}, (proxy, method, args) -> {
                    if (method.getName().startsWith("open")) {
                        opened.add(method.getName() + " " + Arrays.toString(args));
                    }
                    return method.invoke(fallback, args);
                }));
        TestGame.start();

        // The support button is the first panel of the bottom bar.
        TestGame.tap(TestGame.find(TestGame.find(ActionBar.class), BottomPanel.class));
        ContactUsPopup popup = TestGame.find(ContactUsPopup.class);
        assertNotNull(popup);
        TestGame.frames(30);
        Actor follow = popup.findActor("popupOuterFrame");
        Group buttons = follow.getParent().getParent();
        TestGame.tap(follow);
        TestGame.tap(((Group) buttons.getChildren().peek()).findActor("popupOuterFrame"));

        assertEquals(List.of("openPage [YOUR_FACEBOOK_PAGE_ID, https://social.example/our-page/]",
                "openUri [https://chat.example/invite]"), opened);
        // The close button is the panel's last part.
        TestGame.tap(((Group) popup.getChildren().peek()).getChildren().peek());
        TestGame.frames(60);
        assertNull(TestGame.find(ContactUsPopup.class));
    }
}
