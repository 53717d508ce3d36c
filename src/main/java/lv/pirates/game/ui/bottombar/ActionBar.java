package lv.pirates.game.ui.bottombar;

import com.badlogic.gdx.g.a.b.b_2;
import com.badlogic.gdx.g.a.c.c_2;
import com.badlogic.gdx.g.a.e;
import com.badlogic.gdx.g.a.f;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.d.editor.LevelEditorScreen;
import lv.pirates.game.ui.menu.ContactUsPopup;
import lv.pirates.game.shop.ShopScreen;
import lv.pirates.game.levelmap.StatusBar;

public class ActionBar extends e {

    public ActionBar() {
        // Set first: every add method below reads n() and o() to size and place its panel.
        c(ScreenConfig.width, ScreenConfig.width * 0.15f);
        addSupportButton();
        addConstructorButton();
        addStoreButton();
    }

    private void addSupportButton() {
        BottomPanel panel = new BottomPanel();
        panel.c(o() * 1.05f, o());
        panel.addIcon(PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_support"));
        panel.b(StatusBar.MARGIN * 0.8f);
        b(panel);
        panel.a(new SupportOpenListener());
    }

    private void addConstructorButton() {
        BottomPanel panel = new BottomPanel();
        panel.c(o() * 1.05f, o());
        // Mirrors the support button's offset from the other end. Example: n()=720, panel.n()=113,
        // MARGIN=20 gives 720-113-16=591.
        panel.b(n() - panel.n() - StatusBar.MARGIN * 0.8f);
        b(panel);
        // addIcon sizes the icon from content.o(). The two lines after it override that size and
        // recenter it across the content width.
        b_2 icon = panel.addIcon(PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_constructor"));
        icon.c(panel.o() * 0.85f, panel.o() * 0.85f);
        icon.b((panel.getContentWidth() - icon.n()) / 2);
        // while the constructor is locked, cover the button with a disabled background
        if (!PiratesGame.instance.getInventory().isConstructorUnlocked()) {
            // Uses the same size and offset expressions as the panel above, so it lands on the
            // same spot. Change them together. It is added after the panel.
            b_2 ninePatchImage = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "btn_chest_bg_disabled", 48, 48, 33, 62);
            ninePatchImage.c(o() * 1.05f, o());
            ninePatchImage.b(n() - panel.n() - StatusBar.MARGIN * 0.8f);
            b(ninePatchImage);
        }

        panel.a(new ConstructorOpenListener());
    }

    private void addStoreButton() {
        StoreButton store = new StoreButton();
        store.c(ScreenConfig.width * 0.45f, o());
        store.setContentWidth(store.n() * 1.05f);
        store.b((n() - store.n()) * 0.5f);
        b(store);
        // Must follow sizing and setContentWidth because StoreButton's builders read its n() and
        // o(). setBadgeCount must come after, since badge is created only inside buildLayout.
        store.buildLayout();
        store.setBadgeCount(0);
        store.a(new ShopOpenListener());
    }

    class ShopOpenListener extends c_2 {
        @Override
        public void b(f event, float x, float y) {
            PiratesGame.instance.setPendingAction(new ShopScreen());
        }
    }

    class ConstructorOpenListener extends c_2 {
        @Override
        public void b(f event, float x, float y) {
            PiratesGame.instance.setPendingAction(new LevelEditorScreen());
        }
    }

    class SupportOpenListener extends c_2 {
        @Override
        public void b(f event, float x, float y) {
            ActionBar.this.f().b(new ContactUsPopup());
            PiratesGame.getServices().logEvent("UX", "ContactUs", "");
        }
    }
}
