package lv.pirates.game.level.widget;

import com.badlogic.gdx.g.a.a.n;
import com.badlogic.gdx.g.a.e;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.Side;
import lv.pirates.game.battle.ship.effect.ShipRevealEffect;
import lv.pirates.game.world.unit.GridCell;

/*
 * This class represents one field in board grid.
 */
public class LevelNode extends GridCell {
    private boolean unlocked;
    protected boolean selected;
    protected boolean enabled = true;
    protected Side levelStatus;

    // Freeze turns counter
    private int freezeTurns;
    // Block turns counter
    private int blockTurns;

    private boolean highlighted;
    private CompletionListener listener;
    /**
     * -1 makes the first a() call refresh the freeze label, unless D() itself returns -1.
     */
    private int lastTurn = -1;
    private com.badlogic.gdx.g.a.b.b_2 selectFrame;
    private com.badlogic.gdx.utils.a_2<Placeable> children;

    public LevelNode(String name) {
        super(name);
        this.selectFrame = new com.badlogic.gdx.g.a.b.b_2(PiratesGame.instance.getAtlases().getRegion("new-game-screen", "select"));
        selectFrame.g(0.95f);
        selectFrame.a(false);
        selectFrame.a("select");
        b(selectFrame);

        children = new com.badlogic.gdx.utils.a_2<LevelNode.Placeable>();
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void unlock() {
        unlocked = true;
    }

    @Override
    protected void s() {
        c(1);

        // These guards keep s() from failing if it runs before the constructor body assigns
        // children and selectFrame.
        if (children != null) {
            float width = n();
            float height = o();

            for (int i = 0; i < children.b; i++) {
                Placeable child = children.a(i);
                child.place(width, height);
            }
        }

        if (selectFrame != null) {
            selectFrame.c(n(), o());
            selectFrame.c(o() * 0.08f);
        }
    }

    public void setBlockTurns(int turns) {
        this.blockTurns = turns;
    }

    public int getFreezeTurns() {
        return freezeTurns;
    }

    public void setFreezeTurns(int turns) {
        this.freezeTurns = turns;
    }

    public void addChild(Placeable child) {
        children.a(child);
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

    public void setHighlighted(boolean selectionState) {
        this.highlighted = selectionState;
        this.highlighted = false;
        selectFrame.a(highlighted);
        removeActiveAction();

        // selectionState picks 1.05f or 1f, applied over 0.10f after any earlier n action is
        // removed.
        float scale = selectionState ? 1.05f : 1f;
        a(com.badlogic.gdx.g.a.a.a_2.c(scale, scale, 0.10f));
    }

    private void removeActiveAction() {
        com.badlogic.gdx.utils.a_2 actions = b();
        for (int i = 0; i < actions.b; i++) {
            com.badlogic.gdx.g.a.a_2 action = (com.badlogic.gdx.g.a.a_2) actions.a(i);
            if (action instanceof n) {
                // Only the first n action goes; breaking right after removal also avoids stepping
                // through indices that just shifted.
                actions.c(action, true);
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

            freezeTurns--;

            if (freezeTurns == 0) {
                onFreezeEnd();
            } else {
                updateFreezeLabel();
            }
        }
    }

    private void onFreezeEnd() {
        e ui = (e) b("freeze-ui");

        if (ui != null) {
            ui.a(com.badlogic.gdx.g.a.a.a_2.a(com.badlogic.gdx.g.a.a.a_2.b(0.1f), com.badlogic.gdx.g.a.a.a_2.a()));
        }
    }

    private void updateFreezeLabel() {
        e ui = (e) b("freeze-ui");

        if (ui != null) {
            com.badlogic.gdx.g.a.b.c_2 label = (com.badlogic.gdx.g.a.b.c_2) ui.b("freeze-label");

            if (label != null) {
                label.a((CharSequence) (freezeTurns + ""));
                ui.B();
            }
        }
    }

    @Override
    public void a(float deltaTime) {
        super.a(deltaTime);

        // Redraws the freeze label whenever fogImage.D() changes, even when freezeTurns did not.
        if (lastTurn != fogImage.D()) {
            updateFreezeLabel();
            lastTurn = fogImage.D();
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
        a(com.badlogic.gdx.g.a.a.a_2.a(com.badlogic.gdx.g.a.a.a_2.b(0.1f), com.badlogic.gdx.g.a.a.a_2.a()));
    }

    /*
     * Update time in label
     */
    private void updateBlockLabel() {
        e ui = (e) b("block-ui");

        if (ui != null) {
            com.badlogic.gdx.g.a.b.c_2 label = (com.badlogic.gdx.g.a.b.c_2) ui.b("block-label");

            if (label != null) {
                label.a((CharSequence) (blockTurns + ""));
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
        a(new ShipRevealEffect(this, destroy));
    }

    public void applySelection(boolean doubleSelect, boolean branding, boolean destroy) {
        // levelStatus must be set, since every path reads it. The reveal animation runs only when
        // branding, doubleSelect and an opponent status are all true.
        if (!branding || !doubleSelect || !levelStatus.isOpponent()) {
            selected = doubleSelect;
            if (levelStatus.isYou()) {
                fogImage.a(false);
            } else {
                // For other sides fog follows !doubleSelect, while children named "content-..." or
                // "water" follow doubleSelect.
                fogImage.a(!doubleSelect);
                fogImage.e(1, 1);

                for (com.badlogic.gdx.g.a.b_2 child : J()) {
                    String name = child.A();

                    // Unnamed children have a null name and are skipped.
                    if (name != null && (name.startsWith("content-") || name.equals("water"))) {
                        child.a(doubleSelect);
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
        void place(float width, float height);
    }

    public interface CompletionListener {
        void onFinished(LevelNode levelNode);
    }
}
