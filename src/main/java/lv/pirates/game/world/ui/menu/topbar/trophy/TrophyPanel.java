/*
 * Shows the player's leaderboard rank as a panel with a background covering the left 76.5%, a cup
 * icon near the right edge, an upgrade icon above it and a centred value label. The constructor
 * reads the rank from the session once, and setValue formats it, showing "--" for zero. A click
 * opens the leaderboard through the platform services.
 */
package lv.pirates.game.world.ui.menu.topbar.trophy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.TextUtil;
import lv.pirates.game.common.Colors;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.menu.ClickSoundListener;

public class TrophyPanel extends Group {

	private Image upgradeIcon;
	private Label valueLabel;
	
	public TrophyPanel()
	{
		// At a screen width of 1000, the panel is 264 by 110.
		setSize(.264f * ScreenConfig.width, .11f * ScreenConfig.width);
	
		addBackground();
		addCupIcon();
		addUpgradeIcon();
		addValueLabel();
		
		// The rank is read only at construction time, so later changes must be shown by calling
		// setValue.
		setValue(PiratesGame.instance.getSession().getGameCenterRank());
		
		addListener(new ClickSoundListener());
		addListener(new PressScaleListener(-.04f, .01f));
		addListener(new TrophyClickListener());
	}
	
	private void addBackground()
	{
		// With a getWidth() of 264 the background is about 202 wide.
		float width = .765f * getWidth();
		
		Image bg = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "bg_cup", 37, 37, 33, 42);
		bg.setSize(width, getHeight());
		addActor(bg);
	}
	
	private void addCupIcon()
	{
		Image cupIcon = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_cup");
		
		// The icon is 1.23 times the height wide, e.g. about 135 for a height of 110. Its height
		// matches the panel's.
		cupIcon.setSize(getHeight() * 1.23f, getHeight());
		// This leaves 5% of getWidth() to the right of the icon: with a getWidth() of 264 and an icon getWidth() of
		// 135, the offset is 250.8 - 135 = 115.8.
		cupIcon.setX(getWidth() * .95f - cupIcon.getWidth());
		
		addActor(cupIcon);
	}
	
	private void addUpgradeIcon()
	{
		float iconWidth = .5f * getHeight();
		
		upgradeIcon = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_upgrade");
		
		upgradeIcon.setSize(iconWidth, iconWidth);
		// The icon is a square half of getHeight(), placed at 75% of getWidth() and 60% of getHeight().
		upgradeIcon.setPosition(.75f * getWidth(), .6f * getHeight());
		
		addActor(upgradeIcon);
	}
	
	private void addValueLabel()
	{
		FreeTypeFontParameter params = new FreeTypeFontParameter();
		
		params.shadowColor = Colors.SHADOW_LIGHT;
		params.shadowOffsetY = 2;
		params.size = ScreenConfig.width / 20;
		
		// The glyph set holds only digits and the hyphen used by the dash texts.
		BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "0123456789-", params);
		
		// The constructor calls setValue immediately after this, replacing the initial text.
		valueLabel = new Label("---", new Label.LabelStyle(font, Color.valueOf("ffdc39")));
		
		valueLabel.setTouchable(Touchable.disabled);
		// The label spans the left 57% of the panel, so its centred text sits over the background,
		// left of the cup.
		valueLabel.setSize(getWidth() * .57f, getHeight());
		
		valueLabel.setY(getHeight() * .05f);
		valueLabel.setAlignment(Align.center);
		
		addActor(valueLabel);
	}
	
	/**
	 * Zero shows "--", while any other value, including a negative one, goes through
	 * formatNumberWithSpaces.
	 */
	public void setValue(long value)
	{
		if (value == 0)
		{
			valueLabel.setText("--");
		}
		else
		{
			valueLabel.setText(TextUtil.formatNumberWithSpaces(value));
		}
	}
	
	class TrophyClickListener extends ClickListener {
		
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Every click requests the leaderboard; this panel keeps no state about it.
			PiratesGame.getServices().showLeaderboard();
		}
	}
	
	
}
