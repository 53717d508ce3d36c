package lv.pirates.game.level.widget;

import com.badlogic.gdx.graphics.g2d.i;
import com.badlogic.gdx.graphics.g2d.j;
import com.badlogic.gdx.utils.ab;

import lv.pirates.game.PiratesGame;

/**
 * Plays frames "prefix-1" to "prefix-N" from the "animation" atlas. stateTime grows in a(), while
 * frames change only when the ticker runs from the action added here.
 */
public class AnimatedImage extends com.badlogic.gdx.g.a.b.b_2 {
    private com.badlogic.gdx.graphics.g2d.a_2<j> animation;
    private com.badlogic.gdx.g.a.c.j frameImage;
    private float stateTime;
    private boolean finished;
    private boolean looping;
    private boolean hasLoopLimit;
    private float loopCount;

    public AnimatedImage(String prefix,
                         int frames,
                         float duration) {
        a(ab.fit);
        animation = new com.badlogic.gdx.graphics.g2d.a_2<j>(duration, loadFrames(prefix, frames));
        frameImage = new com.badlogic.gdx.g.a.c.j();
        a(frameImage);
        updateFrame();

        a(com.badlogic.gdx.g.a.a.a_2.b(com.badlogic.gdx.g.a.a.a_2.a(com.badlogic.gdx.g.a.a.a_2.d(0.02f),
                com.badlogic.gdx.g.a.a.a_2.a(new AnimationTicker()))));
    }

    public AnimatedImage setLooping() {
        looping = true;
        // Looping ticks bypass the end check, so a looping image never finishes and ignores
        // setLoopCount.
        animation.a(com.badlogic.gdx.graphics.g2d.a_2.a_3.LOOP);
        return this;
    }

    public AnimatedImage setLoopCount(int loopCount) {
        hasLoopLimit = true;
        this.loopCount = loopCount;
        return this;
    }

    private j[] loadFrames(String prefix, int frames) {
        StringBuilder sb = new StringBuilder();
        j[] result = new j[frames];
        i atlas = PiratesGame.instance.getAtlases().getAtlas("animation");
        // Frames are numbered from 1: "bomb" with 12 frames reads "bomb-1" to "bomb-12" into
        // indices 0 to 11.
        for (int i = 1; i <= frames; i++) {
            sb.setLength(0);
            sb.append(prefix).append("-").append(i);
            result[i - 1] = atlas.a(sb.toString());
        }
        return result;
    }

    @Override
    public void a(float deltaTime) {
        // Once finished, stateTime stops and the shown frame no longer changes.
        if (!finished) {
            stateTime += deltaTime;
        }

        super.a(deltaTime);
    }

    // Ticker
    class AnimationTicker implements Runnable {
        @Override
        public void run() {
            if (!finished) {
                if (looping) {
                    updateFrame();
                } else {
                    if (animation.c(stateTime)) {
                        // loopCount is compared with seconds past getDuration(), not with plays:
                        // with a count of 1, frame 0 is shown on each tick until stateTime reaches
                        // getDuration() + 1, then time restarts.
                        if (hasLoopLimit) {
                            resetFrame();
                            if (stateTime - getDuration() >= loopCount) {
                                stateTime = 0;
                            }
                        } else {
                            // Without a loop limit the first end is final; the ticker does nothing
                            // afterwards.
                            finished = true;
                            w_();
                        }
                    } else {
                        updateFrame();
                    }
                }
            }
        }
    }

    private void updateFrame() {
        j player = animation.a(stateTime);
        frameImage.a(player);
    }

    private void resetFrame() {
        j player = animation.a(0.0f);
        frameImage.a(player);
    }

    public AnimatedImage sizeToActor(com.badlogic.gdx.g.a.b_2 actor, float scale) {
        // The square is sized from the actor's n() only: an n() of 100 at scale 0.5 gives 50 by
        // 50.
        float dim = actor.n() * scale;
        c(dim, dim);
        return this;
    }

    public float getDuration() {
        return animation.a();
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
