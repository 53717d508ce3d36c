package lv.pirates.game.world.ui.menu.topbar.chest;

import com.badlogic.gdx.g.a.e;
import com.badlogic.gdx.g.a.f;
import com.badlogic.gdx.g.a.i;
import com.badlogic.gdx.g.a.b.b_2;
import com.badlogic.gdx.g.a.b.c_2;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.TextUtil;
import lv.pirates.game.reward.StandardReward;
import lv.pirates.game.common.Colors;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.menu.ClickSoundListener;
import lv.pirates.game.ui.chest.ChestOpenPopup;

/**
 * Each image exists in an enabled and a disabled copy; setActive picks between the two.
 */
public class ChestButton extends e {
	
	private b_2 enabledBackground, disabledBackground;
	private b_2 enabledChest, disabledChest;
	private b_2 enabledIcon, disabledIcon;
	
	private c_2 openLabel, nextChestLabel, timerLabel;
	
	private e button;
	private int lastCount;
	
	public ChestButton()
	{
		c(ChestPanel.PANEL_WIDTH, ChestPanel.PANEL_HEIGHT);
		
		addChestImages();
		// Must come before the three calls below, which read the button group's n() and o().
		addButtonGroup();
		addChestIcons();
		addIcons();
		addLabels();
		
		setActive(false);
		setButtonText("Open");
		setTimerText("" + PiratesGame.instance.getStatusHandler().getChestSecondsLeft());
	}

	private void addChestImages() {
		
		enabledBackground = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "btn_chest_bg", 48, 48, 33, 62);
		disabledBackground = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "btn_chest_bg_disabled", 48, 48, 33, 62);
		enabledBackground.c(n(), o());
		b(enabledBackground);
		disabledBackground.c(n(), o());
		b(disabledBackground);
		
	}

	private void addButtonGroup() {
		
		button = new e();
		button.c(n() * .9f, o() * .9f);
		button.c(1);
		
		// (n() - 0.9 n()) / 2 is 5% of n(); with n() of 496.8 that is about 24.8.
		button.b((n() - button.n()) / 2);
		button.c(o() * .12f);
		b(button);
		
		button.a(new PressScaleListener(-.04f, .01f));
		button.a(new ClickSoundListener());
		// Three listeners are added in this order: press scaling, click sound, then the chest
		// click itself.
		button.a(new ChestClickListener());
		
	}

	private void addChestIcons() {
		
		enabledChest = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "btn_chest");
		enabledChest.c(button.n(), button.o());
		enabledChest.c(1);
		button.b(enabledChest);
		
		disabledChest = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "btn_chest_disabled");
		disabledChest.c(button.n(), button.o());
		disabledChest.c(1);
		button.b(disabledChest);
	}

	private void addIcons() {
		
		float iconWidth = .155f * ScreenConfig.width;
		float iconHeight = .14f * ScreenConfig.width;
		
		float insetY = (button.o() - iconHeight) / 2;
		// If button.o() is 200 at screen width 1000, iconHeight is 140, insetY 30 and insetX 12. A
		// button shorter than the icon gives negative insets.
		float insetX = insetY * .4f;
		
		enabledIcon = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_chest_free");
		enabledIcon.c(iconWidth, iconHeight);
		enabledIcon.a(insetX, insetY);
		button.b(enabledIcon);
		
		disabledIcon = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_chest_free_disabled");
		disabledIcon.c(iconWidth, iconHeight);
		disabledIcon.a(insetX, insetY);
		button.b(disabledIcon);
	}

	private void addLabels() {
		
		com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 params = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
		
		params.m_2 = Colors.SHADOW_LIGHT;
		params.l = 2;
		params.a = ScreenConfig.width/20;
		
		params.g = 1f;
		params.h = com.badlogic.gdx.graphics.b_2.a("7f4412");
		
		// The character list covers the digits, "h", "m", "s" and the letters of "Open Next
		// Chest". Keep it in step with any new text these labels show.
		com.badlogic.gdx.graphics.g2d.c_2 font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "0123456789hmsOpen Next Chest", params);
		
		// Open label
		openLabel = new c_2("Open", new c_2.a_2(font, com.badlogic.gdx.graphics.b_2.c));
		
		openLabel.a(i.disabled);
		openLabel.c(button.n() * .65f, button.o());
		openLabel.b(button.n() - openLabel.n());
		
		openLabel.c(button.o() * .03f);
		openLabel.e(1);
		
		button.b(openLabel);
		
		// Next chest label
		nextChestLabel = new c_2("Next Chest", new c_2.a_2(font, com.badlogic.gdx.graphics.b_2.c));
		
		nextChestLabel.a(i.disabled);
		nextChestLabel.c(button.n() * .65f, button.o() * .3f);
		nextChestLabel.b(button.n() - nextChestLabel.n());
		
		nextChestLabel.c(button.o() * .5f);
		nextChestLabel.e(1);
		
		button.b(nextChestLabel);
		
		// Timer label
		timerLabel = new c_2("3h 59s", new c_2.a_2(font, com.badlogic.gdx.graphics.b_2.c));
		
		timerLabel.a(i.disabled);
		
		timerLabel.c(button.n() * .65f, button.o() * .3f);
		timerLabel.b(button.n() - timerLabel.n());
		
		timerLabel.c(button.o() * .2f);
		timerLabel.e(1);
		
		button.b(timerLabel);
	}
	
	/**
	 * Each enabled copy and the "Open" label get active; each disabled copy, "Next Chest" and the
	 * timer get the opposite. So exactly one of each pair gets true.
	 */
	public void setActive(boolean active)
	{
		enabledBackground.a(active);
		disabledBackground.a(!active);
		
		enabledChest.a(active);
		disabledChest.a(!active);
		
		enabledIcon.a(active);
		disabledIcon.a(!active);
		
		openLabel.a(active);
		nextChestLabel.a(!active);
		timerLabel.a(!active);
		
		button.a(active ? i.enabled : i.disabled);
	}
	
	@Override
	public void a(float delta)
	{
		int count = PiratesGame.instance.getStatusHandler().getChestSecondsLeft();
		
		// lastCount starts at 0, so refreshState first runs once the seconds left differ from 0.
		// After that it runs once per changed value.
		if (count != lastCount)
		{
			lastCount = count;
			
			refreshState();
		}
	}
	
	public void setButtonText(String text)
	{
		openLabel.a((CharSequence) text);
	}
	
	public void setTimerText(String text)
	{
		timerLabel.a((CharSequence) text);
	}
	
	private void refreshState()
	{
		// Test for button state
		
		if (PiratesGame.instance.getSettings().isChestReady())
		{
			setActive(true);
		}
		else
		{
			setActive(false);
			int count = PiratesGame.instance.getStatusHandler().getChestSecondsLeft();
			
			// Above 3600 seconds the hours-minutes format is used; 3600 and below use
			// formatDuration.
			setTimerText(count > 60 * 60 ? TextUtil.formatDurationHoursMinutes(count) : TextUtil.formatDuration(count));
		}
		
	}
	
	class ChestClickListener extends com.badlogic.gdx.g.a.c.c_2 {
		
		@Override
		public void b(f event, float x, float y) {
			
			// The event is tracked before the popup opens, and every click builds a new
			// StandardReward.
			PiratesGame.getServices().trackEvent("UX", "ClickFreeChest", "");
			
			ChestButton.this.f().b(new ChestOpenPopup(new StandardReward()));
		}
	}
	
	
}
