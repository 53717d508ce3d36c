/*
 * Builds the narrow panel on the left of the bar: a "Moves:" title, a square box with the large
 * moves number, and a level line at the bottom, stacked in three table rows. Each text style gets
 * its own FreeType font, sized from the screen width. BoosterBar passes setMoves and setLevel
 * through to it, and setLevel also hides the level line for values out of range.
 */
package lv.pirates.game.ui.boosters;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.Colors;
import lv.pirates.game.gameplay.ScreenConfig;

public class MovesLevelPanel extends Table {

    /**
     * Integer division, so a screen width of 1080 gives 40.
     */
    public static final int fontSize = ScreenConfig.width / 27;
    private Label movesTitle;
    private Label levelValue;
    private Label movesValue;
    private Table levelRow;

    public MovesLevelPanel() {
        // The width is 13.6% of the screen, the same as SettingsButton, and the height is the
        // bar's, about 146.9 x 237.6 for a width of 1080.
        setSize(ScreenConfig.width * 0.136f, BoosterBar.panelHeight);
        buildMovesTitle();
        row();
        buildMovesCounter();
        row();
        buildLevel();
    }

    private void buildMovesTitle() {
        FreeTypeFontGenerator.FreeTypeFontParameter movesTitleFont = new FreeTypeFontGenerator.FreeTypeFontParameter();
        movesTitleFont.shadowColor = Colors.SHADOW_LIGHT;
        movesTitleFont.shadowOffsetY = 2;
        movesTitleFont.size = fontSize;
        BitmapFont fontSmall = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "Moves: 0123456789", movesTitleFont);
        movesTitle = new Label("Moves: ", new Label.LabelStyle(fontSmall, Color.valueOf("b6dcf2")));
        movesTitle.setAlignment(Align.center | Align.top);
        // Top alignment plus expand pins the title to the top, and the level row's bottom
        // alignment pins it to the bottom, leaving the moves box between them.
        add(movesTitle).top().expand();
    }

    private void buildMovesCounter() {
        Group moves = new Group();
        moves.setTransform(false);
        // The box is a square whose side is 85% of the panel width, about 124.8 for a width of
        // 1080; getWidth is valid here because the constructor sizes the panel first.
        moves.setSize(getWidth() * 0.85f, getWidth() * 0.85f);
        Image movesBackground = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "button-background", 39, 39, 39, 39);
        movesBackground.setSize(moves.getWidth(), moves.getHeight());
        moves.addActor(movesBackground);
        FreeTypeFontGenerator.FreeTypeFontParameter fontParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParams.shadowColor = Colors.SHADOW_LIGHT;
        fontParams.shadowOffsetY = 3;
        // Integer division, so a width of 1080 gives 90.
        fontParams.size = ScreenConfig.width / 12;
        BitmapFont fontBig = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "0123456789", fontParams);
        movesValue = new Label("0", new Label.LabelStyle(fontBig, Color.WHITE));
        movesValue.setAlignment(Align.center);
        // The value label covers the whole box with centred alignment, so any number of digits
        // stays centred on the background.
        movesValue.setSize(moves.getWidth(), moves.getHeight());
        moves.addActor(movesValue);

        add(moves).size(moves.getWidth(), moves.getHeight());
    }

    private void buildLevel() {
        levelRow = new Table();
        levelRow.bottom();
        FreeTypeFontGenerator.FreeTypeFontParameter fontParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParams.shadowColor = Colors.SHADOW_LIGHT;
        fontParams.shadowOffsetY = 2;
        fontParams.size = fontSize;
        BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "Level: 0123456789", fontParams);
        Label levelTitle = new Label("Level: ", new Label.LabelStyle(font, Color.WHITE));
        levelTitle.setAlignment(Align.bottomLeft);
        levelTitle.setColor(Color.valueOf("edd2a5"));
        levelRow.add(levelTitle);

        // This text is shown only until the first setLevel call.
        levelValue = new Label("12", new Label.LabelStyle(font, Color.WHITE));
        levelValue.setAlignment(Align.bottomRight);
        levelRow.add(levelValue).expand();

        add(levelRow).expand().bottom();
    }

    /**
     * A hidden row comes back on the next call in range: setLevel(-1) hides it and setLevel(5)
     * then shows "5".
     */
    void setLevel(int level) {
        // levels outside 0..10000 hide the whole level row
        if (level >= 0 && level <= 10000) {
            levelValue.setText(Integer.toString(level));
            levelRow.setVisible(true);
        } else {
            levelRow.setVisible(false);
        }
    }

    void setMoves(int moves) {
        movesValue.setText(Integer.toString(moves));
    }
}
