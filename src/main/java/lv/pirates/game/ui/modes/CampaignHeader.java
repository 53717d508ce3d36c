package lv.pirates.game.ui.modes;

import com.badlogic.gdx.g.a.d;
import com.badlogic.gdx.g.a.e;
import com.badlogic.gdx.g.a.f;
import com.badlogic.gdx.g.a.i;
import com.badlogic.gdx.g.a.b.b_2;
import com.badlogic.gdx.g.a.b.c_2;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.LevelFactory;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.background.LevelsMapScreen;
import lv.pirates.game.board2.GameMode;
import lv.pirates.game.board2.LevelScreen;

/**
 * Header row for campaign mode: an icon, a ribbon with the localized "campaign-header" text, a
 * level badge attached to that ribbon, and a battle button.
 */
public class CampaignHeader extends ModeItem {
	
	public CampaignHeader(float width)
	{
		super(width);
		
		addIcon("icon_mode_single");
		// addRibbonLabel returns the ribbon, so the level badge becomes a child of the ribbon
		// rather than of this item.
		addLevelLabel(addRibbonLabel(PiratesGame.instance.getBundle().a("campaign-header")));
		addBattleButton();
	}
	
	private void addLevelLabel(e ribbon) {
		
		e levelBox = new e();
		// The box takes 80% of the ribbon's o(); with a ribbon o() of 50 that is 40.
		levelBox.c(n(), ribbon.o() * .8f);
		// The offset is minus half the box's own o(), e.g. -20 for 40, so it must follow the line
		// above.
		levelBox.c(-levelBox.o() * .5f);
		ribbon.b(levelBox);
		
		levelBox.C();
		
		b_2 background = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "bg_item_level");
		
		background.c(levelBox.n(), levelBox.o());
		levelBox.b(background);
		
		// The level number is read once here; nothing in this class refreshes it afterwards.
		c_2 levelLabel = PiratesGame.instance.getFonts().createLabel("bold-numbers", ScreenConfig.width/25, "Level " + PiratesGame.instance.getInventory().getLevel());
		levelLabel.a(com.badlogic.gdx.graphics.b_2.a("a46530"));
		
		levelLabel.a(i.disabled);
		levelLabel.c(levelBox.n(), levelBox.o());
		
		levelLabel.c(levelBox.o() * .05f);
		levelLabel.e(1);
		
		levelBox.b(levelLabel);
		
	}

	@Override
	protected d createClickListener() {
		
		return new StartLevelListener();
	}
	
	class StartLevelListener extends com.badlogic.gdx.g.a.c.c_2 {

		@Override
		public void b(f event, float x, float y) {
			
			// New players who are signed in go straight into the first level
			if (PiratesGame.instance.isLoggedIn() && PiratesGame.instance.getInventory().getPlayCount() < 2) {
				
				LevelScreen gameScreen = new LevelScreen(GameMode.SCENARIO);
				PiratesGame.instance.setPendingAction(gameScreen);
				gameScreen.loadCustomLevel(LevelFactory.createLevel(1));
				
			} else {
				PiratesGame.instance.setPendingAction(new LevelsMapScreen());
			}
			
		}
		
	}

	
	
}
