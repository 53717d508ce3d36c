package lv.pirates.game.world.ui.menu.topbar.trophy;

import com.badlogic.gdx.g.a.e;
import com.badlogic.gdx.g.a.f;
import com.badlogic.gdx.g.a.i;
import com.badlogic.gdx.g.a.b.b_2;
import com.badlogic.gdx.g.a.b.c_2;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.TextUtil;
import lv.pirates.game.common.Colors;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.menu.ClickSoundListener;

public class TrophyPanel extends e {

	private b_2 upgradeIcon;
	private c_2 valueLabel;
	
	public TrophyPanel()
	{
		c(.264f * ScreenConfig.width, .11f * ScreenConfig.width);
	
		addBackground();
		addCupIcon();
		addUpgradeIcon();
		addValueLabel();
		
		// The trophy count is read once here; later changes need a call to setValue.
		setValue(PiratesGame.instance.getSession().getTrophies());
		
		a(new ClickSoundListener());
		a(new PressScaleListener(-.04f, .01f));
		a(new TrophyClickListener());
	}
	
	private void addBackground()
	{
		// With an n() of 264 the background is about 202 wide.
		float width = .765f * n();
		
		b_2 bg = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "bg_cup", 37, 37, 33, 42);
		bg.c(width, o());
		b(bg);
	}
	
	private void addCupIcon()
	{
		b_2 cupIcon = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_cup");
		
		cupIcon.c(o() * 1.23f, o());
		// This leaves 5% of n() to the right of the icon: with an n() of 264 and an icon n() of
		// 135, the offset is 250.8 - 135 = 115.8.
		cupIcon.b(n() * .95f - cupIcon.n());
		
		b(cupIcon);
	}
	
	private void addUpgradeIcon()
	{
		float iconWidth = .5f * o();
		
		upgradeIcon = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_upgrade");
		
		upgradeIcon.c(iconWidth, iconWidth);
		// The icon is a square half of o(), placed at 75% of n() and 60% of o().
		upgradeIcon.a(.75f * n(), .6f * o());
		
		b(upgradeIcon);
	}
	
	private void addValueLabel()
	{
		com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 params = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
		
		params.m_2 = Colors.SHADOW_LIGHT;
		params.l = 2;
		params.a = ScreenConfig.width / 20;
		
		// The characters cover the digits and the "-" of the "---" and "--" placeholders.
		com.badlogic.gdx.graphics.g2d.c_2 font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "0123456789-", params);
		
		// "---" shows only until the constructor calls setValue.
		valueLabel = new c_2("---", new c_2.a_2(font, com.badlogic.gdx.graphics.b_2.a("ffdc39")));
		
		valueLabel.a(i.disabled);
		valueLabel.c(n() * .57f, o());
		
		valueLabel.c(o() * .05f);
		valueLabel.e(1);
		
		b(valueLabel);
	}
	
	public void setValue(long value)
	{
		// Zero shows "--" instead of a number.
		if (value == 0)
		{
			valueLabel.a((CharSequence) "--");
		}
		else
		{
			valueLabel.a((CharSequence) TextUtil.formatNumberWithSpaces(value));
		}
	}
	
	class TrophyClickListener extends com.badlogic.gdx.g.a.c.c_2 {
		
		@Override
		public void b(f event, float x, float y) {
			// Tapping anywhere on the panel opens the leaderboards.
			PiratesGame.getServices().showLeaderboards();
		}
	}
	
	
}
