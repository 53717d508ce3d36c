package lv.pirates.game.ui.modes;

import com.badlogic.gdx.g.a.d;
import com.badlogic.gdx.g.a.e;
import com.badlogic.gdx.g.a.f;
import com.badlogic.gdx.g.a.i;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.level.LevelDefinition;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.board2.GameMode;
import lv.pirates.game.board2.LevelScreen;
import lv.pirates.game.ui.menu.MainMenuScreen;
import lv.pirates.game.ui.popup.life.NeedMoreLivesDialog;

public class DailyChallengeItem extends ModeItem {

    /**
     * Unlock comes from the inventory, but the name comes from getProgress(). Both are read once
     * here, so the subtitle stays fixed after construction.
     */
    public DailyChallengeItem(float height) {
        super(height);
        addIcon("icon_mode_daily");
        e ribbonLabel = addRibbonLabel("Daily challenge");
        addSubtitle(ribbonLabel);
        if (PiratesGame.instance.getInventory().isDailyChallengeUnlocked()) {
            addBattleButton();
        }
    }

    private void addSubtitle(e ribbonLabel) {
        e subtitle = new e();
        subtitle.c(n(), ribbonLabel.o() * 0.8f);
        subtitle.c(-subtitle.o() * 0.5f);
        ribbonLabel.b(subtitle);
        subtitle.C();
        com.badlogic.gdx.g.a.b.b_2 image = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "bg_item_level");
        image.c(subtitle.n(), subtitle.o());
        subtitle.b(image);

        com.badlogic.gdx.g.a.b.c_2 label = PiratesGame.instance.getFonts().createLabel("bold-numbers", ScreenConfig.width / 25,
                getSubtitleText());
        label.a(com.badlogic.gdx.graphics.b_2.a("a46530"));
        label.a(i.disabled);
        label.c(subtitle.n(), subtitle.o());
        label.c(subtitle.o() * 0.05f);
        label.e(1);
        subtitle.b(label);
    }

    private String getSubtitleText() {
        return PiratesGame.instance.getInventory().isDailyChallengeUnlocked() ? PiratesGame.instance.getProgress().getDailyLevel().getName() : "Unlocks at 38";
    }

    @Override
    protected d createClickListener() {
        return new DailyClick();
    }

    class DailyClick extends com.badlogic.gdx.g.a.c.c_2 {
        @Override
        public void b(f event, float x, float y) {
            // getDailyLevel() is read again at tap time, so a changed daily level loads even while
            // the subtitle shows the old name. The else branch casts to MainMenuScreen and throws
            // ClassCastException on any other screen.
            if (PiratesGame.instance.getLives().hasLives()) {
                LevelDefinition level = PiratesGame.instance.getProgress().getDailyLevel();
                LevelScreen screen = new LevelScreen(GameMode.DAILY);
                screen.loadCustomLevel(level);
                PiratesGame.instance.setPendingAction(screen);
            } else {
                ((MainMenuScreen) PiratesGame.instance.getScreen()).showPopup(new NeedMoreLivesDialog());
            }
        }
    }
}
