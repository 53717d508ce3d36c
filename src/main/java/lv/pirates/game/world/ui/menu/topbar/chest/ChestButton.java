/*
 * Shows the free-chest state as two stacked sets of background, chest and icon images, with
 * exactly one set visible at a time through setActive. Every frame, act polls the chest timer, and
 * when the remaining seconds change, refreshState asks the reward collector whether the chest is
 * ready. If it is, the button turns active and shows "Open"; if not, it shows "Next Chest" and a
 * formatted countdown. The chest images, icons and labels all sit inside an inner button group
 * that owns the press, sound and click listeners. A click logs an analytics event and opens a
 * ChestOpenPopup on the stage.
 */
package lv.pirates.game.world.ui.menu.topbar.chest;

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
import lv.pirates.game.reward.StandardReward;
import lv.pirates.game.common.Colors;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.menu.ClickSoundListener;
import lv.pirates.game.ui.chest.ChestOpenPopup;

public class ChestButton extends Group {
	
	/**
	 * In each pair, setActive shows the first image when active and the second when inactive.
	 */
	private Image enabledBackground, disabledBackground;
	private Image enabledChest, disabledChest;
	private Image enabledIcon, disabledIcon;
	
	/**
	 * openLabel is visible only when active, while nextChestLabel and timerLabel are visible only
	 * when inactive.
	 */
	private Label openLabel, nextChestLabel, timerLabel;
	
	private Group button;
	private int lastSeconds = -1;
	
	public ChestButton()
	{
		// Both dimensions come from ChestPanel constants, which are fractions of the screen width.
		setSize(ChestPanel.PANEL_WIDTH, ChestPanel.PANEL_HEIGHT);
		
		// The backgrounds are added first, so they draw beneath the button group.
		addBackgrounds();
		// Must come before the three calls below, which read the button group's getWidth() and getHeight().
		addButtonGroup();
		addChestImages();
		addIcons();
		addLabels();
		
		// This sets the starting state. On the first act, refreshState replaces the raw seconds
		// shown below with formatted text unless the chest is already ready.
		setActive(false);
		setButtonText("Open");
		setTimerText("" + PiratesGame.instance.getChestTimer().getRemainingSeconds());
	}

	private void addBackgrounds() {
		
		// Both backgrounds use the same nine-patch split values, so their edges line up when they
		// swap.
		enabledBackground = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "btn_chest_bg", 48, 48, 33, 62);
		disabledBackground = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "btn_chest_bg_disabled", 48, 48, 33, 62);
		enabledBackground.setSize(getWidth(), getHeight());
		addActor(enabledBackground);
		disabledBackground.setSize(getWidth(), getHeight());
		addActor(disabledBackground);
		
	}

	private void addButtonGroup() {
		
		button = new Group();
		button.setSize(getWidth() * .9f, getHeight() * .9f);
		// With the origin at the centre, any scaling of the group happens around its middle.
		button.setOrigin(Align.center);
		
		// (getWidth() - 0.9 getWidth()) / 2 is 5% of getWidth(); with getWidth() of 496.8 that is about 24.8.
		button.setX((getWidth() - button.getWidth()) / 2);
		// With a getHeight() of 215, y is 25.8. Since the group is 90% tall, its top lands at 102%
		// of the panel height, about 219.
		button.setY(getHeight() * .12f);
		addActor(button);
		
		// The listeners sit on the inner group, so setActive's touch switch on that group also
		// turns clicks on and off.
		button.addListener(new PressScaleListener(-.04f, .01f));
		button.addListener(new ClickSoundListener());
		button.addListener(new ChestClickListener());
		
	}

	private void addChestImages() {
		
		enabledChest = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "btn_chest");
		enabledChest.setSize(button.getWidth(), button.getHeight());
		enabledChest.setOrigin(Align.center);
		button.addActor(enabledChest);
		
		disabledChest = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "btn_chest_disabled");
		disabledChest.setSize(button.getWidth(), button.getHeight());
		disabledChest.setOrigin(Align.center);
		button.addActor(disabledChest);
	}

	private void addIcons() {
		
		// The icon size follows the screen width, not the button group's size.
		float iconWidth = .155f * ScreenConfig.width;
		float iconHeight = .14f * ScreenConfig.width;
		
		float insetY = (button.getHeight() - iconHeight) / 2;
		// If button.getHeight() is 200 at screen width 1000, iconHeight is 140, insetY 30 and insetX 12. A
		// button shorter than the icon gives negative insets.
		float insetX = insetY * .4f;
		
		enabledIcon = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_chest_free");
		enabledIcon.setSize(iconWidth, iconHeight);
		enabledIcon.setPosition(insetX, insetY);
		button.addActor(enabledIcon);
		
		disabledIcon = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_chest_free_disabled");
		disabledIcon.setSize(iconWidth, iconHeight);
		disabledIcon.setPosition(insetX, insetY);
		button.addActor(disabledIcon);
	}

	private void addLabels() {
		
		FreeTypeFontParameter params = new FreeTypeFontParameter();
		
		params.shadowColor = Colors.SHADOW_LIGHT;
		params.shadowOffsetY = 2;
		params.size = ScreenConfig.width/20;
		
		params.borderWidth = 1f;
		params.borderColor = Color.valueOf("7f4412");
		
		// The font contains only the listed characters, so any text these three labels show must
		// be built from them.
		BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "0123456789hmsOpen Next Chest", params);
		
		// Open label
		openLabel = new Label("Open", new Label.LabelStyle(font, Color.WHITE));
		
		openLabel.setTouchable(Touchable.disabled);
		openLabel.setSize(button.getWidth() * .65f, button.getHeight());
		// The label fills the right 65% of the group, starting at 35% of its width, e.g. at about
		// 156 for a group 447 wide. This leaves the left part for the icon.
		openLabel.setX(button.getWidth() - openLabel.getWidth());
		
		openLabel.setY(button.getHeight() * .03f);
		openLabel.setAlignment(Align.center);
		
		button.addActor(openLabel);
		
		// Next chest label
		nextChestLabel = new Label("Next Chest", new Label.LabelStyle(font, Color.WHITE));
		
		nextChestLabel.setTouchable(Touchable.disabled);
		nextChestLabel.setSize(button.getWidth() * .65f, button.getHeight() * .3f);
		nextChestLabel.setX(button.getWidth() - nextChestLabel.getWidth());
		
		// Next Chest spans 50% to 80% of the group height, directly above the timer, which spans
		// 20% to 50%.
		nextChestLabel.setY(button.getHeight() * .5f);
		nextChestLabel.setAlignment(Align.center);
		
		button.addActor(nextChestLabel);
		
		// Timer label
		timerLabel = new Label("3h 59s", new Label.LabelStyle(font, Color.WHITE));
		
		timerLabel.setTouchable(Touchable.disabled);
		
		timerLabel.setSize(button.getWidth() * .65f, button.getHeight() * .3f);
		timerLabel.setX(button.getWidth() - timerLabel.getWidth());
		
		timerLabel.setY(button.getHeight() * .2f);
		timerLabel.setAlignment(Align.center);
		
		button.addActor(timerLabel);
	}
	
	/**
	 * Every visual pair flips together. While inactive, the group stops taking touches, so
	 * ChestClickListener cannot fire.
	 */
	public void setActive(boolean active)
	{
		enabledBackground.setVisible(active);
		disabledBackground.setVisible(!active);
		
		enabledChest.setVisible(active);
		disabledChest.setVisible(!active);
		
		enabledIcon.setVisible(active);
		disabledIcon.setVisible(!active);
		
		openLabel.setVisible(active);
		nextChestLabel.setVisible(!active);
		timerLabel.setVisible(!active);
		
		button.setTouchable(active ? Touchable.enabled : Touchable.disabled);
	}
	
	@Override
	public void act(float delta)
	{
		super.act(delta);
		// The timer is read every frame, but refreshState runs only when the value differs from
		// the last one acted on.
		int seconds = PiratesGame.instance.getChestTimer().getRemainingSeconds();
		
		// lastSeconds starts at -1, which no count gives, so refreshState runs on the first frame.
		// After that it runs once per changed value.
		if (seconds != lastSeconds)
		{
			lastSeconds = seconds;
			
			refreshState();
		}
	}
	
	public void setButtonText(String text)
	{
		openLabel.setText(text);
	}
	
	public void setTimerText(String text)
	{
		timerLabel.setText(text);
	}
	
	private void refreshState()
	{
		// Test for button state
		
		if (PiratesGame.instance.getRewardCollector().isChestReady())
		{
			setActive(true);
		}
		else
		{
			setActive(false);
			int seconds = PiratesGame.instance.getChestTimer().getRemainingSeconds();
			
			// The hours-and-minutes format is used only above one hour: 3601 seconds goes to
			// formatDurationHoursMinutes, while exactly 3600 goes to formatDuration.
			setTimerText(seconds > 60 * 60 ? TextUtil.formatDurationHoursMinutes(seconds) : TextUtil.formatDuration(seconds));
		}
		
	}
	
	class ChestClickListener extends ClickListener {
		
		@Override
		public void clicked(InputEvent event, float x, float y) {
			
			PiratesGame.getServices().sendEvent("UX", "ClickFreeChest", "");
			
			// The popup goes onto the stage rather than into this group, so it is laid out
			// independently of the button. getStage() requires the button to be attached to a
			// stage.
			ChestButton.this.getStage().addActor(new ChestOpenPopup(new StandardReward()));
		}
	}
	
	
}
