package lv.pirates.game.ui.bottombar;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.editor.LevelEditorScreen;
import lv.pirates.game.ui.menu.ContactUsPopup;
import lv.pirates.game.shop.ShopScreen;
import lv.pirates.game.levelmap.StatusBar;

public class ActionBar extends Group {

    public ActionBar() {
        // Set first: every add method below reads getWidth() and getHeight() to size and place its panel.
        setSize(ScreenConfig.width, ScreenConfig.width * 0.15f);
        addSupportButton();
        addConstructorButton();
        addStoreButton();
    }

    private void addSupportButton() {
        BottomPanel panel = new BottomPanel();
        panel.setSize(getHeight() * 1.05f, getHeight());
        panel.addIcon(PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_support"));
        panel.setX(StatusBar.MARGIN * 0.8f);
        addActor(panel);
        panel.addListener(new SupportOpenListener());
    }

    private void addConstructorButton() {
        BottomPanel panel = new BottomPanel();
        panel.setSize(getHeight() * 1.05f, getHeight());
        // Mirrors the support button's offset from the other end. Example: getWidth()=720, panel.getWidth()=113,
        // MARGIN=20 gives 720-113-16=591.
        panel.setX(getWidth() - panel.getWidth() - StatusBar.MARGIN * 0.8f);
        addActor(panel);
        // addIcon sizes the icon from content.getHeight(). The two lines after it override that size and
        // recenter it across the content width.
        Image icon = panel.addIcon(PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_constructor"));
        icon.setSize(panel.getHeight() * 0.85f, panel.getHeight() * 0.85f);
        icon.setX((panel.getContentWidth() - icon.getWidth()) / 2);
        // while the constructor is locked, cover the button with a disabled background
        if (!PiratesGame.instance.getLevelManager().isConstructorUnlocked()) {
            // Uses the same size and offset expressions as the panel above, so it lands on the
            // same spot. Change them together. It is added after the panel.
            Image lockedCover = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "btn_chest_bg_disabled", 48, 48, 33, 62);
            lockedCover.setSize(getHeight() * 1.05f, getHeight());
            lockedCover.setX(getWidth() - panel.getWidth() - StatusBar.MARGIN * 0.8f);
            addActor(lockedCover);
        }

        panel.addListener(new ConstructorOpenListener());
    }

    private void addStoreButton() {
        StoreButton store = new StoreButton();
        store.setSize(ScreenConfig.width * 0.45f, getHeight());
        store.setContentWidth(store.getWidth() * 1.05f);
        store.setX((getWidth() - store.getWidth()) * 0.5f);
        addActor(store);
        // Must follow sizing and setContentWidth because StoreButton's builders read its getWidth() and
        // getHeight(). setBadgeCount must come after, since badge is created only inside buildLayout.
        store.buildLayout();
        store.setBadgeCount(0);
        store.addListener(new ShopOpenListener());
    }

    class ShopOpenListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            PiratesGame.instance.setScreen(new ShopScreen());
        }
    }

    class ConstructorOpenListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            PiratesGame.instance.setScreen(new LevelEditorScreen());
        }
    }

    class SupportOpenListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            ActionBar.this.getStage().addActor(new ContactUsPopup());
            PiratesGame.getServices().sendEvent("UX", "ContactUs", "");
        }
    }
}
