package lv.pirates.game.ui.modes;

import com.badlogic.gdx.g.a.d;
import com.badlogic.gdx.g.a.e;
import com.badlogic.gdx.g.a.f;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.Colors;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.background.LevelsMapScreen;

public class MultiplayerItem extends ModeItem {
    /**
     * Kept as a field so setDimmed can reach it after construction.
     */
    private e content;
    private com.badlogic.gdx.g.a.b.c_2 soonLabel;

    /**
     * Unlike the other items, this constructor never calls addBattleButton.
     */
    public MultiplayerItem(float height) {
        super(height);
        addIcon("icon_mode_multiplayer");
        e ribbonLabel = addRibbonLabel("Multiplayer");
        addSoonBadge(ribbonLabel);
    }

    private void addSoonBadge(e ribbonLabel) {
        content = new e();
        content.c(n(), ribbonLabel.o() * 0.8f);
        content.c(-content.o() * 0.5f);
        ribbonLabel.b(content);
        content.C();
        com.badlogic.gdx.g.a.b.b_2 image = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "bg_item_level");
        image.c(content.n(), content.o());
        content.b(image);

        e soonBadge = new e();
        // 0.28 and 0.45 of content's values. For example, content at 300 by 60 gives 84 by 27.
        soonBadge.c(content.n() * 0.28f, content.o() * 0.45f);
        soonBadge.a((content.n() - soonBadge.n()) * 0.46f, content.o() * 0.33f);
        content.b(soonBadge);

        com.badlogic.gdx.g.a.b.b_2 badgeBackground = PiratesGame.instance.getAtlases().getNinePatchImage("leaderboard", "bg_bottom_gold", 18, 18, 20, 20);
        badgeBackground.c(soonBadge.n(), soonBadge.o());
        soonBadge.b(badgeBackground);

        com.badlogic.gdx.g.a.b.b_2 cupIcon = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_cup");
        // Square, 1.5 times soonBadge.o(). Its first offset subtracts half its own n(): for 84 and
        // a 40.5 cup that is 84 - 20.25 = 63.75.
        cupIcon.c(soonBadge.o() * 1.5f, soonBadge.o() * 1.5f);
        cupIcon.a(soonBadge.n() - cupIcon.n() * 0.5f, (soonBadge.o() - cupIcon.o()) * 0.5f);
        soonBadge.b(cupIcon);

        com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 fontParam = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        fontParam.m_2 = Colors.SHADOW_LIGHT;
        fontParam.l = 1;
        fontParam.a = ScreenConfig.width / 22;
        fontParam.g = 1;
        fontParam.h = com.badlogic.gdx.graphics.b_2.a("662213");
        // The string given to createCustomFont holds digits and '-' as well as "Soon".
        com.badlogic.gdx.graphics.g2d.c_2 font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "0123456789-Soon", fontParam);
        soonLabel = new com.badlogic.gdx.g.a.b.c_2("Soon",new com.badlogic.gdx.g.a.b.c_2.a_2(font, com.badlogic.gdx.graphics.b_2.c));
        soonLabel.c(soonBadge.n() * 0.8f, soonBadge.o());
        soonLabel.e(1);
        soonLabel.c(soonBadge.o() * 0.02f);
        soonBadge.b(soonLabel);
    }

    /**
     * Besides the alpha halving from ModeItem, this also passes false to content.a for the
     * subtitle group.
     */
    @Override
    public void setDimmed() {
        super.setDimmed();
        content.a(false);
    }

    @Override
    protected d createClickListener() {
        return new MultiplayerClick();
    }

    class MultiplayerClick extends com.badlogic.gdx.g.a.c.c_2 {
        @Override
        public void b(f event, float x, float y) {
            PiratesGame.instance.setPendingAction(new LevelsMapScreen());
        }
    }
}
