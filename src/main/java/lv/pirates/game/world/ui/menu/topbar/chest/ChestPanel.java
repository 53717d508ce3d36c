package lv.pirates.game.world.ui.menu.topbar.chest;

import com.badlogic.gdx.g.a.e;
import com.badlogic.gdx.g.a.a.a_2;
import com.badlogic.gdx.g.a.a.j;
import com.badlogic.gdx.g.a.a.o;

import lv.pirates.game.b.quest.Quest;
import lv.pirates.game.b.quest.QuestList;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.levelmap.StatusBar;

public class ChestPanel extends e {
	
	/**
	 * Both sizes scale with screen width, fixing a ratio of about 2.14:1; at width 1080 they are
	 * 496.8 by 232.2.
	 */
	public static final float PANEL_WIDTH = .46f * ScreenConfig.width;
	public static final float PANEL_HEIGHT = .215f * ScreenConfig.width;
	
	private LevelStatusBar progressBar;
	
	public ChestPanel()
	{
		// The panel uses the full screen width minus a StatusBar.MARGIN on each side, not
		// PANEL_WIDTH.
		c(ScreenConfig.width - 2 * StatusBar.MARGIN, PANEL_HEIGHT);
		
		addChestButton();
		addProgressBar();
		// Must run after addProgressBar, because it writes to progressBar.
		refreshFromState();
	}

	private void addChestButton() {
		
		ChestButton chestButton = new ChestButton();
		chestButton.b(-chestButton.n() * .04f);
		b(chestButton);
	}
	
	private void addProgressBar() {
		
		progressBar = new LevelStatusBar();
		// With a panel n() of 900 and a bar n() of 250, this gives 900 - 250 + 10 = 660.
		progressBar.b(n() - progressBar.n() + progressBar.n() * .04f);
		b(progressBar);
	}

	/**
	 * Refresh the progress bar display from current quest state.
	 */
	public void refreshFromState() {
		Quest quest = QuestList.activeQuest();
		if (quest != null) {
			progressBar.setTitle(quest.getDescription());
			if (quest.isRepeatable()) {
				// Repeatable quests show done/target counts; other quests show a fraction.
				progressBar.setProgressCounts(quest.getProgress(), quest.getTarget());
			} else {
				progressBar.setProgress(quest.progressFraction());
			}
			// Wobble when a quest is complete
			if (quest.isComplete()) {
				progressBar.getIndicator().a(new WobbleAction());
			}
		} else {
			// With no active quest, the title is cleared and the bar drops to zero.
			progressBar.setTitle("");
			progressBar.setProgress(0f);
		}
	}
	
	/**
	 * Inner class, so it needs an enclosing ChestPanel to read o() from.
	 */
	class WobbleAction extends j {
		
		public WobbleAction()
		{
			a(-1);
			o seq = a_2.b();
			a(seq);
			
			// The offset scales with the panel: with a panel o() of 232, k is about 11.6.
			float k = ChestPanel.this.o() * .05f;
			
			seq.a(a_2.a(2, a_2.a(a_2.b(0, k, .1f), a_2.b(0, -k, .1f))));
			seq.a(a_2.a(2, a_2.a(a_2.c(1.05f, 1.05f, .1f), a_2.c(1f, 1f, .1f))));
			seq.a(a_2.d(3));
		}
	}
	
	
	
}
