/*
 * Draws a quest bar as four children of one group: a nine-patch background, a nine-patch fill, a
 * centre text and a title. Every setter stores its value and calls updateLayout, which sizes all
 * four from the group's current size. sizeChanged calls it too, so resizing the bar re-lays its
 * children.
 */
package lv.pirates.game.world.ui.menu.topbar.chest;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.gameplay.ScreenConfig;

public class QuestProgressBar extends Group {
	
	/**
	 * Only setProgress writes this, clamped to 0..1, so updateLayout never makes the fill wider
	 * than the bar.
	 */
	private float fillRatio = 0f;

	private Image background, fill;
	private Label label, title;
	
	public QuestProgressBar()
	{
		// 23.1% of the screen width wide and 4% high: a width of 1080 gives about 249.5 by 43.2.
		setSize(.231f * ScreenConfig.width, .04f * ScreenConfig.width);

		// The 12-pixel borders on each side stay unscaled while the middle stretches.
		background = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "bar_quests_bg", 12, 12, 12, 12);
		addActor(background);
		
		fill = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "bar_quests_fill", 12, 12, 12, 12);
		addActor(fill);
		
		// "2/10" is only initial text; setProgress(0) below overwrites it with "0%".
		label = PiratesGame.instance.getFonts().createLabel("bold-numbers", ScreenConfig.width / 28, "2/10");
		addActor(label);
		
		// The quest title, written by setTitle, sits above the bar.
		title = PiratesGame.instance.getFonts().createLabel("bold-numbers", ScreenConfig.width / 28, "");
		addActor(title);
		
		setProgress(0);
	}
	
	@Override
	protected void sizeChanged()
	{
		updateLayout();
	}

	public void setProgress(float fillRatio)
	{
		// 1.4 is clamped to 1 and shows "100%"; 0.456 is truncated to "45%".
		this.fillRatio = MathUtils.clamp(fillRatio, 0f, 1f);

		label.setText("" + (int) (this.fillRatio * 100) + "%");
		
		updateLayout();
	}
	
	public void setProgressCounts(int done, int total)
	{
		// This is float division, so a total of 0 gives Infinity or NaN instead of throwing.
		// setProgress writes a percentage first, and the count text then replaces it. For example,
		// 3 of 10 gives a 0.3 fill and "3/10"; done is clamped to 0..total in the text.
		setProgress((float) done / total);
		label.setText("" + MathUtils.clamp(done, 0, total) + "/" + total);
	}
	
	public void setTitle(String text)
	{
		title.setText(text);
	}

	private void updateLayout()
	{
		// Each part is null-checked because updateLayout can run before the constructor has
		// assigned it.
		if (background != null)
		{
			background.setSize(getWidth(), getHeight());
		}
		
		if (fill != null)
		{
			// The fill scales with the ratio: a getWidth() of 250 at 0.3 gives 75.
			fill.setSize(getWidth() * fillRatio, getHeight() * 1.08f);
			// The fill is 8% taller than the bar and lowered by that 8%, so its top lines up with
			// the bar's top and it overhangs the bottom.
			fill.setY(-getHeight() * .08f);
			
			// Ratios below 0.1 pass false here.
			fill.setVisible(fillRatio >= .1f);
		}
		
		if (label != null)
		{
			label.setSize(getWidth(), getHeight());
			label.setY(getHeight() * .01f);
		}
		
		if (title != null)
		{
			title.setSize(getWidth(), getHeight());
			// At 110% of the height, the title sits just above the bar's top edge.
			title.setY(getHeight() * 1.1f);
		}
	}

	

}
