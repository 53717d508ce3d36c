package lv.pirates.game.world.ui.menu.topbar.chest;

import com.badlogic.gdx.g.a.e;
import com.badlogic.gdx.g.a.b.b_2;
import com.badlogic.gdx.g.a.b.c_2;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.gameplay.ScreenConfig;

public class ProgressBar extends e {
	
	private float fillRatio = 0f;

	private b_2 background, fill;
	private c_2 label;
	
	public ProgressBar()
	{
		c(.231f * ScreenConfig.width, .04f * ScreenConfig.width);

		background = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "bar_quests_bg", 12, 12, 12, 12);
		b(background);
		
		fill = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "bar_quests_fill", 12, 12, 12, 12);
		b(fill);
		
		// "2/10" is only initial text; setProgress(0) below overwrites it with "0%".
		label = PiratesGame.instance.getFonts().createLabel("bold-numbers", ScreenConfig.width / 28, "2/10");
		b(label);
		
		setProgress(0);
	}
	
	@Override
	protected void s()
	{
		updateLayout();
	}

	public void setProgress(float fillRatio)
	{
		this.fillRatio = com.badlogic.gdx.math.e.a(fillRatio, 0f, 1f);

		label.a((CharSequence) ("" + (int) (fillRatio * 100) + "%"));
		
		updateLayout();
	}
	
	public void setProgressCounts(int done, int total)
	{
		// This is float division, so a total of 0 gives Infinity or NaN instead of throwing.
		// setProgress writes a percentage first, and the count text then replaces it. For example,
		// 3 of 10 gives a 0.3 fill and "3/10"; done is clamped to 0..total in the text.
		setProgress((float) done / total);
		label.a((CharSequence) ("" + com.badlogic.gdx.math.e.a(done, 0, total) + "/" + total));
	}

	private void updateLayout()
	{
		// Each part is null-checked because updateLayout can run before the constructor has
		// assigned it.
		if (background != null)
		{
			background.c(n(), o());
		}
		
		if (fill != null)
		{
			// The fill scales with the ratio: an n() of 250 at 0.3 gives 75.
			fill.c(n() * fillRatio, o() * 1.08f);
			fill.c(-o() * .08f);
			
			// Ratios below 0.1 pass false here.
			fill.a(fillRatio >= .1f);
		}
		
		if (label != null)
		{
			label.c(n(), o());
			label.c(o() * .01f);
		}
	}

	

}
