/*
 * A board cell actor that adds selection, freeze and block state on top of GridCell. The
 * constructor creates a select frame image that is resized with the cell, and Placeable children
 * registered through addChild are laid out again on every size change. Freeze and block are turn
 * counters set from outside and stepped down by tickFreeze and tickBlock. Freeze makes isEnabled
 * report false and ends by fading out the "freeze-ui" child, while block ends by notifying the
 * CompletionListener and fading out the whole piece. applySelection either shows or hides the fog
 * and content children according to side, or starts a ShipRevealEffect.
 */
package lv.pirates.game.level.widget;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.Side;
import lv.pirates.game.battle.ship.effect.ShipRevealEffect;
import lv.pirates.game.world.unit.GridCell;

/*
 * This class represents one field in board grid.
 */
public class BoardPiece extends GridCell {
    /**
     * Set only by unlock; nothing here sets it back to false.
     */
    private boolean unlocked;
    /**
     * Set by applySelection to the revealed flag, or set to true by animateSelect before its
     * effect runs.
     */
    protected boolean selected;
    protected boolean enabled = true;
    protected Side side;

    // Freeze turns counter
    private int freezeTurns;
    // Block turns counter
    private int blockTurns;

    private boolean highlighted;
    private CompletionListener listener;
    /**
     * -1 makes the first act() call refresh the freeze label, unless getZIndex() itself returns -1.
     */
    private int lastFogZIndex = -1;
    /**
     * Scaled to 0.95 in height and raised by 8 percent of the cell height in sizeChanged; shown
     * only while the piece is highlighted.
     */
    private Image selectFrame;
    /**
     * Laid out only in sizeChanged, so a child added after the last resize waits for the next size
     * change.
     */
    private Array<Placeable> children;

    public BoardPiece(String name) {
        super(name);
        this.selectFrame = new Image(PiratesGame.instance.getAtlases().getRegion("new-game-screen", "select"));
        selectFrame.setScaleY(0.95f);
        selectFrame.setVisible(false);
        selectFrame.setName("select");
        addActor(selectFrame);

        children = new Array<BoardPiece.Placeable>();
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void unlock() {
        unlocked = true;
    }

    @Override
    protected void sizeChanged() {
        setOrigin(Align.center);

        // These guards keep sizeChanged() from failing if it runs before the constructor body assigns
        // children and selectFrame.
        if (children != null) {
            float width = getWidth();
            float height = getHeight();

            for (int i = 0; i < children.size; i++) {
                Placeable child = children.get(i);
                child.place(width, height);
            }
        }

        if (selectFrame != null) {
            selectFrame.setSize(getWidth(), getHeight());
            selectFrame.setY(getHeight() * 0.08f);
        }
    }

    public void setBlockTurns(int turns) {
        // Stores the count without touching the block label; the label changes only on the next
        // tickBlock.
        this.blockTurns = turns;
    }

    public int getFreezeTurns() {
        return freezeTurns;
    }

    public void setFreezeTurns(int turns) {
        // Like setBlockTurns, this does not update the label; act or tickFreeze refreshes the
        // freeze label.
        this.freezeTurns = turns;
    }

    public void addChild(Placeable child) {
        children.add(child);
    }

    /*
     * Returns remaining turns for block effect.
     */
    public int getBlockTurns() {
        return blockTurns;
    }

    /*
     * Decreases the block counter by one turn.
     * Updates its label, or ends the block when no turns are left.
     */
    public void tickBlock() {
        // Counts at or below zero are left alone, so onBlockEnd fires once per positive count, on
        // the tick that reaches zero.
        if (blockTurns > 0) {
            blockTurns--;

            if (blockTurns == 0) {
                onBlockEnd();
            } else {
                updateBlockLabel();
            }
        }
    }

    public void setNodeId(String id) {
        this.name = id;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        selectFrame.setVisible(highlighted);
        removeActiveAction();

        // highlighted picks 1.05f or 1f, applied over 0.10f after any earlier ScaleToAction is
        // removed.
        float scale = highlighted ? 1.05f : 1f;
        // Example: setHighlighted(true) followed by setHighlighted(false) within 0.10 seconds
        // drops the grow action and scales back to 1 from wherever it stopped.
        addAction(Actions.scaleTo(scale, scale, 0.10f));
    }

    private void removeActiveAction() {
        Array<Action> actions = getActions();
        for (int i = 0; i < actions.size; i++) {
            Action action = actions.get(i);
            if (action instanceof ScaleToAction) {
                // Only the first ScaleToAction goes; breaking right after removal also avoids stepping
                // through indices that just shifted.
                actions.removeValue(action, true);
                break;
            }
        }
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void tickFreeze() {
        // Same rule as tickBlock; reaching zero also lets isEnabled report the stored flag again.
        if (freezeTurns > 0) {

            // Example: freezeTurns of 2 ticks to 1 and shows "1", then ticks to 0 and fades out
            // the freeze UI; a third tick does nothing.
            freezeTurns--;

            if (freezeTurns == 0) {
                onFreezeEnd();
            } else {
                updateFreezeLabel();
            }
        }
    }

    private void onFreezeEnd() {
        Group ui = findActor("freeze-ui");

        if (ui != null) {
            // Only the "freeze-ui" group fades out and leaves; the piece itself stays on the
            // board.
            ui.addAction(Actions.sequence(Actions.fadeOut(0.1f), Actions.removeActor()));
        }
    }

    private void updateFreezeLabel() {
        Group ui = findActor("freeze-ui");

        if (ui != null) {
            Label label = ui.findActor("freeze-label");

            if (label != null) {
                label.setText(freezeTurns + "");
                // Brings the freeze UI above its siblings. act repeats this whenever the fog
                // image's z index changes.
                ui.toFront();
            }
        }
    }

    @Override
    public void act(float deltaTime) {
        super.act(deltaTime);

        // Redraws the freeze label whenever fogImage.getZIndex() changes, even when freezeTurns did not.
        if (lastFogZIndex != fogImage.getZIndex()) {
            updateFreezeLabel();
            lastFogZIndex = fogImage.getZIndex();
        }
    }

    /*
     * UI updates and hides
     */
    private void onBlockEnd() {
        // The listener, if set, hears of the end before the node adds its own action.
        if (listener != null) {
            listener.onFinished(this);
        }
        // removeActor with no argument acts on this piece itself, so the end of a block removes
        // the whole cell from its parent after a 0.1 second fade.
        addAction(Actions.sequence(Actions.fadeOut(0.1f), Actions.removeActor()));
    }

    /*
     * Update time in label
     */
    private void updateBlockLabel() {
        Group ui = findActor("block-ui");

        if (ui != null) {
            Label label = ui.findActor("block-label");

            if (label != null) {
                // Unlike the freeze label, this does not bring the block UI to the front.
                label.setText(blockTurns + "");
            }
        }
    }

    public boolean isEnabled() {
        // A frozen node reports disabled whatever setEnabled stored; the stored value returns once
        // freezeTurns reaches zero.
        return freezeTurns > 0 ? false : enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void animateSelect(boolean destroy) {
        selected = true;
        // The effect receives this piece and the destroy flag; selected is already true while it
        // plays.
        addAction(new ShipRevealEffect(this, destroy));
    }

    public void applySelection(boolean revealed, boolean animated, boolean destroy) {
        // side must be set, since every path reads it. The reveal animation runs only when
        // animated, revealed and an opponent side are all true.
        if (!animated || !revealed || !side.isOpponent()) {
            selected = revealed;
            if (side.isYou()) {
                // Own pieces never show fog, and their content children are left as they are.
                fogImage.setVisible(false);
            } else {
                // For other sides fog follows !revealed, while children named "content-..." or
                // "water" follow revealed.
                fogImage.setVisible(!revealed);
                fogImage.setScale(1, 1);

                for (Actor child : getChildren()) {
                    String name = child.getName();

                    // Unnamed children have a null name and are skipped.
                    if (name != null && (name.startsWith("content-") || name.equals("water"))) {
                        child.setVisible(revealed);
                    }
                }
            }
        } else {
            animateSelect(destroy);
        }
    }

    /**
     * Sets the listener notified when the block effect ends.
     */
    public void setListener(CompletionListener listener) {
        this.listener = listener;
    }

    public interface Placeable {
        /**
         * Called from sizeChanged with the piece's current width and height.
         */
        void place(float width, float height);
    }

    public interface CompletionListener {
        /**
         * Receives the piece whose block just ended, before its fade-out action is added.
         */
        void onFinished(BoardPiece piece);
    }
}
