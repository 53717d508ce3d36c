/*
 * Shows the victory popup for a regular level. The banner shows the level's short name, and the
 * button reads "Next Level". Clicking the button animates the popup out. After that, at most one
 * of two things happens first: a rating prompt or an ad. Then the levels map opens, moving from
 * the finished level to the next one. Rating takes priority over ads, so no ad check happens on a
 * turn when the rating dialog is shown.
 */
package lv.pirates.game.ui.endgame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import de.tomgrill.gdxdialogs.core.dialogs.GDXButtonDialog;
import de.tomgrill.gdxdialogs.core.listener.ButtonClickListener;
import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.score.ScoreResult;
import lv.pirates.game.services.AdManager;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.board.LevelScreen;
import lv.pirates.game.background.LevelsMapScreen;

public class NextLevelPopup extends VictoryPopup {

    public NextLevelPopup(ScoreResult result) {
        super(result);
    }

    @Override
    protected Label createLevelLabel() {
        // The current level's short name becomes the banner title.
        return PiratesGame.instance.getFonts().createLabel("bold-numbers", ScreenConfig.width / 24, levelShortName());
    }

    @Override
    protected ClickListener createNextListener() {
        return new NextLevelListener();
    }

    @Override
    protected Label createNextButtonLabel(BitmapFont font) {
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);
        return new Label("Next Level", labelStyle);
    }

    class NextLevelListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {

            // Nothing below runs until the exit animation completes and invokes the Runnable.
            NextLevelPopup.this.animateOut(new Runnable() {
                @Override
                public void run() {
                    handleRate();
                }
            });
        }

        private void handleRate() {
            // The same level number drives the rating check, the ad check and the map move.
            int levelId = getLevelNumber();

            // The branches are exclusive. When a rating is due, shouldShowAd is never consulted,
            // so no ad is shown on that level. Every branch ends in showLevel.
            if (PiratesGame.instance.getLevelManager().shouldAskForRating(levelId)) {
                PiratesGame.getServices().sendEvent("UX", "RateApp", "");
                showRateDialog();
                // showLevel runs right after the dialog is shown, without waiting for its click
                // listener, so the map screen opens while the dialog is up.
                showLevel(levelId);
            } else if (AdManager.getInstance().shouldShowAd(levelId)) {
                AdManager.getInstance().showAd();
                showLevel(levelId);
            } else
                showLevel(levelId);

        }

        private void showLevel(int levelId) {
            LevelsMapScreen mapScreen = new LevelsMapScreen();
            // For a finished levelId of 5, the map is told to move from level 5 to level 6.
            mapScreen.moveToLevel(levelId, levelId + 1);

            PiratesGame.instance.setScreen(mapScreen);
        }


    }

    private String levelShortName() {
        // Called while the popup is being constructed, so the active screen must already be the
        // LevelScreen whose level just ended; any other screen throws ClassCastException.
        return ((LevelScreen) PiratesGame.instance.getScreen()).getLevel().getShortName();
    }

    private void showRateDialog() {

        // The dialog is declared final so that the anonymous listener below can call dismiss on
        // it.
        final GDXButtonDialog dialog = PiratesGame.instance.getDialogManager().newDialog(GDXButtonDialog.class);
        dialog.setTitle("Rate the game");
        dialog.setMessage("Would you like to rate our game?");
        dialog.addButton("Rate");
        dialog.addButton("Later");

        // The dialog can be cancelled without pressing either button, and the listener below
        // handles only indices 0 and 1.
        dialog.setCancelable(true);
        dialog.setClickListener(new ButtonClickListener() {
            @Override
            public void click(int button) {
                // Index 1 is handled as "Later" and index 0 as "Rate". These match the order of
                // the addButton calls above, so reordering those calls changes which action each
                // button triggers.
                if (button == 1)
                    dialog.dismiss();
                else if (button == 0) {
                    // The rating request, the rated flag in the app config and the analytics event
                    // all happen together on the Rate button. "Later" only dismisses the dialog
                    // and sets none of them.
                    PiratesGame.getServices().requestAppRating();
                    PiratesGame.instance.getAppConfig().setGameRated(true);
                    PiratesGame.getServices().sendEvent("Rated", "RatedAppClicked", "");
                }
            }
        });

        dialog.build().show();
    }
}
