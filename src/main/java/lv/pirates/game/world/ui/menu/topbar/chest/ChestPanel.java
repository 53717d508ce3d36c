package lv.pirates.game.world.ui.menu.topbar.chest;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import lv.pirates.game.quest.Quest;
import lv.pirates.game.quest.QuestList;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.levelmap.StatusBar;

public class ChestPanel extends Group {
	
	/**
	 * Both sizes scale with screen width, fixing a ratio of about 2.14:1; at width 1080 they are
	 * 496.8 by 232.2.
	 */
	public static final float PANEL_WIDTH = .46f * ScreenConfig.width;
	public static final float PANEL_HEIGHT = .215f * ScreenConfig.width;
	
	private QuestProgressBar progressBar;
	
	public ChestPanel()
	{
		// The panel uses the full screen width minus a StatusBar.MARGIN on each side, not
		// PANEL_WIDTH.
		setSize(ScreenConfig.width - 2 * StatusBar.MARGIN, PANEL_HEIGHT);
		
		addChestButton();
		addProgressBar();
		// Must run after addProgressBar, because it writes to progressBar.
		refreshFromState();
	}

	private void addChestButton() {
		
		ChestButton chestButton = new ChestButton();
		chestButton.setX(-chestButton.getWidth() * .04f);
		addActor(chestButton);
	}
	
	private void addProgressBar() {
		
		progressBar = new QuestProgressBar();
		// With a panel getWidth() of 900 and a bar getWidth() of 250, this gives 900 - 250 + 10 = 660.
		progressBar.setX(getWidth() - progressBar.getWidth() + progressBar.getWidth() * .04f);
		addActor(progressBar);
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
			// Wobble when a quest is complete; the next refresh shows the quest after it.
			if (quest.isComplete()) {
				progressBar.addAction(new WobbleAction());
				quest.markCompleted();
			}
		} else {
			// With no active quest, the title is cleared and the bar drops to zero.
			progressBar.setTitle("");
			progressBar.setProgress(0f);
		}
	}
	
	/**
	 * Inner class, so it needs an enclosing ChestPanel to read getHeight() from.
	 */
	class WobbleAction extends RepeatAction {
		
		public WobbleAction()
		{
			setCount(-1);
			SequenceAction seq = Actions.sequence();
			setAction(seq);
			
			// The offset scales with the panel: with a panel getHeight() of 232, offset is about 11.6.
			float offset = ChestPanel.this.getHeight() * .05f;
			
			seq.addAction(Actions.repeat(2, Actions.sequence(Actions.moveBy(0, offset, .1f), Actions.moveBy(0, -offset, .1f))));
			seq.addAction(Actions.repeat(2, Actions.sequence(Actions.scaleTo(1.05f, 1.05f, .1f), Actions.scaleTo(1f, 1f, .1f))));
			seq.addAction(Actions.delay(3));
		}
	}
	
	
	
}
