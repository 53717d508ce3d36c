/*
 * Turns a numbered series of atlas regions into an Image whose drawable region is swapped frame by
 * frame. The constructor loads the frames and adds a forever action that runs AnimationTicker
 * about every 0.02 s; act advances stateTime until finished, and the ticker reads stateTime to
 * pick the frame and, in one-shot mode, to stop. There are three modes: looping (setLooping),
 * loop-limited (setLoopCount), which keeps restarting, and plain one-shot, which marks itself
 * finished and removes itself from its parent after the last frame. Static factories fix each
 * animation's prefix, frame count and frame duration.
 */
package lv.pirates.game.level.widget;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;

import lv.pirates.game.PiratesGame;

/**
 * Plays frames "prefix-1" to "prefix-N" from the "animation" atlas. stateTime grows in act(), while
 * frames change only when the ticker runs from the action added here.
 */
public class AnimatedImage extends Image {
    private Animation<TextureRegion> animation;
    private TextureRegionDrawable frameImage;
    /**
     * Seconds since start or since the last loop-limited restart; it stops growing once finished
     * is set.
     */
    private float stateTime;
    private boolean finished;
    private boolean looping;
    private boolean hasLoopLimit;
    /**
     * Compared in the ticker with the seconds elapsed past the animation's end, not with a number
     * of plays.
     */
    private float loopCount;

    /**
     * updateFrame at stateTime 0 shows the first frame before the ticker has run.
     */
    public AnimatedImage(String prefix,
                         int frames,
                         float duration) {
        setScaling(Scaling.fit);
        animation = new Animation<TextureRegion>(duration, loadFrames(prefix, frames));
        frameImage = new TextureRegionDrawable();
        setDrawable(frameImage);
        updateFrame();

        addAction(Actions.forever(Actions.sequence(Actions.delay(0.02f),
                Actions.run(new AnimationTicker()))));
    }

    /**
     * LOOP play mode makes getKeyFrame wrap around, so the ticker never checks for the end on this
     * path.
     */
    public AnimatedImage setLooping() {
        looping = true;
        animation.setPlayMode(Animation.PlayMode.LOOP);
        return this;
    }

    public AnimatedImage setLoopCount(int loopCount) {
        hasLoopLimit = true;
        this.loopCount = loopCount;
        return this;
    }

    /**
     * Builds names prefix-1 to prefix-N with one reused StringBuilder, e.g. "bomb" with 12 frames
     * looks up bomb-1 to bomb-12; a name missing from the atlas leaves null in that slot, as
     * findRegion returns null.
     */
    private TextureRegion[] loadFrames(String prefix, int frames) {
        StringBuilder sb = new StringBuilder();
        TextureRegion[] result = new TextureRegion[frames];
        TextureAtlas atlas = PiratesGame.instance.getAtlases().getAtlas("animation");
        for (int i = 1; i <= frames; i++) {
            sb.setLength(0);
            sb.append(prefix).append("-").append(i);
            result[i - 1] = atlas.findRegion(sb.toString());
        }
        return result;
    }

    @Override
    public void act(float deltaTime) {
        if (!finished) {
            stateTime += deltaTime;
        }

        // super.act still runs, so the ticker action keeps firing after finished is set and simply
        // does nothing.
        super.act(deltaTime);
    }

    // Ticker
    class AnimationTicker implements Runnable {
        @Override
        public void run() {
            if (!finished) {
                if (looping) {
                    updateFrame();
                } else {
                    if (animation.isAnimationFinished(stateTime)) {
                        // On the loop-limited path the first frame is held, and stateTime goes
                        // back to 0 once it is loopCount seconds past the end; a 0.6 s animation
                        // with loopCount 1 holds frame one until 1.6 s, then plays again.
                        if (hasLoopLimit) {
                            resetFrame();
                            if (stateTime - getDuration() >= loopCount) {
                                stateTime = 0;
                            }
                        } else {
                            // Setting finished freezes stateTime in act, and remove takes the
                            // image off its parent.
                            finished = true;
                            remove();
                        }
                    } else {
                        updateFrame();
                    }
                }
            }
        }
    }

    private void updateFrame() {
        TextureRegion frame = animation.getKeyFrame(stateTime);
        frameImage.setRegion(frame);
    }

    private void resetFrame() {
        TextureRegion frame = animation.getKeyFrame(0.0f);
        frameImage.setRegion(frame);
    }

    public AnimatedImage sizeToActor(Actor actor, float scale) {
        // The square is sized from the actor's getWidth() only: a getWidth() of 100 at scale 0.5 gives 50 by
        // 50.
        float dim = actor.getWidth() * scale;
        setSize(dim, dim);
        return this;
    }

    /**
     * Frame duration times frame count, e.g. 12 × 0.05 = 0.6 s for the bomb.
     */
    public float getDuration() {
        return animation.getAnimationDuration();
    }

    public static AnimatedImage createBlueSmall() {
        return new AnimatedImage("blue-small", 9, 0.04f);
    }

    public static AnimatedImage createBlueBig() {
        return new AnimatedImage("blue-big",9, 0.04f);
    }

    public static AnimatedImage createEnemyBoom() {
        return new AnimatedImage("enemy-boom", 10, 0.03f);
    }

    public static AnimatedImage createExplosion() {
        return AnimatedImage.createEnemyBoom();
    }

    public static AnimatedImage createBomb() {
        return new AnimatedImage("bomb",12, 0.05f);
    }

    public static final AnimatedImage createEnemyBase() {
        return new AnimatedImage("enemy-base",57, 0.03f);
    }

    public static final AnimatedImage createPlayerBase() {
        return new AnimatedImage("player-base", 24, 0.05f);
    }

    public static final AnimatedImage createPlayerFlag() {
        return new AnimatedImage("player-flag", 30, 0.03f).setLooping();
    }

    public static final AnimatedImage createEnemyFlag() {
        return new AnimatedImage("enemy-flag",30, 0.03f).setLooping();
    }

    public static final AnimatedImage createShipRotate() {
        return new AnimatedImage("ship-rotate", 10, 0.03f);
    }

    public static final AnimatedImage createChestOpen() {
        return new AnimatedImage("chest-open", 12, 0.025f);
    }

    /**
     * The two tutorial animations last 62 × 0.025 = 1.55 s and 119 × 0.025 = 2.975 s.
     */
    public static final AnimatedImage createTutorialWhoBeatsWho() {
        return new AnimatedImage("t1",62, 0.025f);
    }

    public static final AnimatedImage createTutorialHowToBeat() {
        return new AnimatedImage("t2",119, 0.025f);
    }

    public static final AnimatedImage createMineRotate() {
        return new AnimatedImage("mine-rotate",10, 0.03f);
    }

    public static final AnimatedImage createBlock() {
        return new AnimatedImage("block", 60, 0.01f).setLooping();
    }

    public static final AnimatedImage createFreeze() {
        return new AnimatedImage("freeze", 31, 0.05f).setLooping();
    }
}
