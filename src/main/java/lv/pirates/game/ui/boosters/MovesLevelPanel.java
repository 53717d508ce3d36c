package lv.pirates.game.ui.boosters;

import com.badlogic.gdx.g.a.b.f;
import com.badlogic.gdx.g.a.e;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.Colors;
import lv.pirates.game.gameplay.ScreenConfig;

public class MovesLevelPanel extends f {

    /**
     * Integer division; a screen width of 1080 gives a font size of 40.
     */
    public static final int fontSize = ScreenConfig.width / 27;
    private com.badlogic.gdx.g.a.b.c_2 movesTitle;
    private com.badlogic.gdx.g.a.b.c_2 levelValue;
    private com.badlogic.gdx.g.a.b.c_2 movesValue;
    private f levelRow;

    public MovesLevelPanel() {
        // Same width as SettingsButton, so both side columns match; height follows the booster
        // bar.
        c(ScreenConfig.width * 0.136f, BoosterBar.panelHeight);
        buildMoves();
        O();
        buildMovesCounter();
        O();
        buildLevel();
    }

    private void buildMoves() {
        com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 movesTitleFont = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        movesTitleFont.m_2 = Colors.SHADOW_LIGHT;
        movesTitleFont.l = 2;
        movesTitleFont.a = fontSize;
        // The glyph string covers the title text and the digits; keep the two in step if the title
        // changes.
        com.badlogic.gdx.graphics.g2d.c_2 fontSmall = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "Moves: 0123456789", movesTitleFont);
        movesTitle = new com.badlogic.gdx.g.a.b.c_2("Moves: ", new com.badlogic.gdx.g.a.b.c_2.a_2(fontSmall, com.badlogic.gdx.graphics.b_2.a("b6dcf2")));
        movesTitle.e(3);
        d(movesTitle).b().f();
    }

    private void buildMovesCounter() {
        e moves = new e();
        moves.c(false);
        // Counter box is square at 85% of the panel width, so the panel must be sized before this
        // runs.
        moves.c(n() * 0.85f, n() * 0.85f);
        com.badlogic.gdx.g.a.b.b_2 movesBackground = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "button-background", 39, 39, 39, 39);
        movesBackground.c(moves.n(), moves.o());
        moves.b(movesBackground);
        com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 font = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        font.m_2 = Colors.SHADOW_LIGHT;
        font.l = 3;
        // A screen width of 1080 gives a size of 90. Only digits are listed, so the moves value
        // must stay a plain number.
        font.a = ScreenConfig.width / 12;
        com.badlogic.gdx.graphics.g2d.c_2 fontBig = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "0123456789", font);
        movesValue = new com.badlogic.gdx.g.a.b.c_2("0", new com.badlogic.gdx.g.a.b.c_2.a_2(fontBig, com.badlogic.gdx.graphics.b_2.c));
        movesValue.e(1);
        movesValue.c(moves.n(), moves.o());
        moves.b(movesValue);

        d(moves).a(moves.n(), moves.o());
    }

    private void buildLevel() {
        levelRow = new f();
        levelRow.T();
        com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 fontParams = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        fontParams.m_2 = Colors.SHADOW_LIGHT;
        fontParams.l = 2;
        fontParams.a = fontSize;
        // One font serves both the title and the value, so its glyph string must cover both.
        com.badlogic.gdx.graphics.g2d.c_2 font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "Level: 0123456789", fontParams);
        com.badlogic.gdx.g.a.b.c_2 levelTitle = new com.badlogic.gdx.g.a.b.c_2("Level: ", new com.badlogic.gdx.g.a.b.c_2.a_2(font, com.badlogic.gdx.graphics.b_2.c));
        levelTitle.e(12);
        levelTitle.a(com.badlogic.gdx.graphics.b_2.a("edd2a5"));
        levelRow.d(levelTitle);

        levelValue = new com.badlogic.gdx.g.a.b.c_2("12", new com.badlogic.gdx.g.a.b.c_2.a_2(font, com.badlogic.gdx.graphics.b_2.c));
        levelValue.e(20);
        levelRow.d(levelValue).f();

        d(levelRow).f().d();
    }

    void setLevel(int level) {
        // levels outside 0..10000 hide the whole level row
        if (level >= 0 && level <= 10000) {
            levelValue.a((CharSequence) Integer.toString(level));
        } else {
            // Nothing here shows the row again, so a later in-range level updates the value but
            // the row stays hidden.
            levelRow.a(false);
        }
    }

    void setMoves(int moves) {
        movesValue.a((CharSequence) Integer.toString(moves));
    }
}
