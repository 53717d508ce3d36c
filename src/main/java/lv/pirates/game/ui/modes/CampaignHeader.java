/*
 * Builds the campaign entry of the mode menu on top of ModeItem: an icon, a ribbon label and a
 * battle button, plus a badge inside the ribbon showing the last level played. Its click listener
 * sends players who are new and have fewer than two plays straight into level 1 in scenario mode.
 * Everyone else goes to the levels map.
 */
package lv.pirates.game.ui.modes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.LevelFactory;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.background.LevelsMapScreen;
import lv.pirates.game.board.GameMode;
import lv.pirates.game.board.LevelScreen;

public class CampaignHeader extends ModeItem {
	
	public CampaignHeader(float height)
	{
		super(height);
		
		addIcon("icon_mode_single");
		// The ribbon Group returned here is both the size reference and the parent of the level
		// badge, so it must exist before addLevelLabel runs.
		addLevelLabel(addRibbonLabel(PiratesGame.instance.getBundle().get("campaign-header")));
		addBattleButton();
	}
	
	private void addLevelLabel(Group ribbon) {
		
		Group levelBox = new Group();
		// The box takes 80% of the ribbon's getHeight(); with a ribbon getHeight() of 50 that is 40.
		levelBox.setSize(getWidth(), ribbon.getHeight() * .8f);
		// The offset is minus half the box's own getHeight(), e.g. -20 for 40, so it must follow the line
		// above.
		levelBox.setY(-levelBox.getHeight() * .5f);
		ribbon.addActor(levelBox);
		
		// Moving the box to index 0 of the ribbon's children makes it draw first, so the ribbon's
		// own art is drawn over it.
		levelBox.toBack();
		
		Image background = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "bg_item_level");
		
		background.setSize(levelBox.getWidth(), levelBox.getHeight());
		levelBox.addActor(background);
		
		// The font size is one twenty-fifth of the screen width, e.g. 40 at a width of 1000. The
		// level number is read once here and the text is not updated afterwards.
		Label levelLabel = PiratesGame.instance.getFonts().createLabel("bold-numbers", ScreenConfig.width/25, "Level " + PiratesGame.instance.getLevelManager().getLastLevelPlayed());
		levelLabel.setColor(Color.valueOf("a46530"));
		
		// A disabled label is skipped by hit detection, so taps on the text reach the actors
		// beneath it.
		levelLabel.setTouchable(Touchable.disabled);
		levelLabel.setSize(levelBox.getWidth(), levelBox.getHeight());
		
		// This lifts the text by 5% of the box height, e.g. 2 for a 40-high box.
		levelLabel.setY(levelBox.getHeight() * .05f);
		levelLabel.setAlignment(Align.center);
		
		levelBox.addActor(levelLabel);
		
	}

	@Override
	protected EventListener createClickListener() {
		
		// Each call returns a fresh listener instance.
		return new StartLevelListener();
	}
	
	class StartLevelListener extends ClickListener {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			
			// New players go straight into the first level for their first two games
			if (PiratesGame.instance.isNewUser() && PiratesGame.instance.getLevelManager().getPlayCount() < 2) {
				
				LevelScreen gameScreen = new LevelScreen(GameMode.SCENARIO);
				// The scenario screen becomes the current screen before it is handed level 1 to
				// start.
				PiratesGame.instance.setScreen(gameScreen);
				gameScreen.startLevel(LevelFactory.createLevel(1));
				
			} else {
				PiratesGame.instance.setScreen(new LevelsMapScreen());
			}
			
		}
		
	}

	
	
}
