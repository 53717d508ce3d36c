/*
 * Defines the map's route as a Catmull-Rom spline through fixed control points laid out for a
 * 1080-wide design and scaled to the screen width, with helpers that place actors on it or move
 * them along it. All state is static. ensureInit, on its first call only, samples the curve, thins
 * the samples into spaced dot positions and registers the reward spots. A level maps to a spline
 * segment through segmentOffsets, and a segment index plus a position from 0 to 1 gives a point
 * through pathPoint. drawPathBetween turns the segments between two levels into a chain of moveTo
 * actions on an actor.
 */
package lv.pirates.game.background;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.levelmap.SpawnPoint;

public class MapPath {
    /**
     * Curve samples taken by sampleCurve, 35 per segment; buildSpacedPath picks the dot positions
     * from them.
     */
    private static Vector2[] sampledPath;
    /**
     * Single vector that pathPoint writes into and returns; any caller that keeps a point has to
     * copy it, as copyPathPoint does.
     */
    private static Vector2 scratchPoint = new Vector2();

    // Minimal spacing between the dots drawn along the path
    private static final float minSpacing = Gdx.graphics.getWidth() * 0.03f;
    /**
     * Side length of each path dot, 1.9% of the screen width, about 20.5 at width 1080.
     */
    public static final float dotSize = Gdx.graphics.getWidth() * 0.019f;
    private static boolean initialized = false;
    /**
     * Dot centers chosen by buildSpacedPath; they are the same vector objects held in sampledPath.
     */
    private static Array<Vector2> spacedPoints = new Array<>();
    /**
     * Built lazily by pathPoint on first use.
     */
    private static CatmullRomSpline pathSpline;

    // Reward or ship shown beside a level on the path
    public static class LevelSpot {
        public int levelId;
        public SpawnPoint.SpawnKind kind;
        public float positionOnSegment;
        public int segmentOffset;

        /**
         * In LevelsMapScreen.addLevelSpots, segmentOffset is added to the level's segment and
         * positionOnSegment is the position on that segment, in the order listed in registerSpots.
         */
        public LevelSpot(int levelId, int segmentOffset, float positionOnSegment, SpawnPoint.SpawnKind kind) {
            this.segmentOffset = segmentOffset;
            this.levelId = levelId;
            this.positionOnSegment = positionOnSegment;
            this.kind = kind;
        }

    }

    private static Vector2 vectorOf(float x, float y) {
        return new Vector2(x, y);
    }

    // Scales a point of a 1080 units wide layout to the screen
    private static Vector2 scaledPoint(float x, float y) {
        // Both axes are scaled by width / 1080, so the layout keeps its proportions: at width 720,
        // (430, 192) becomes about (286.7, 128).
        return vectorOf(x / 1080.0f * Gdx.graphics.getWidth(),
                y / 1080.0f * Gdx.graphics.getWidth());
    }

    /**
     * In a non-continuous Catmull-Rom spline, segment i runs from controlPoints[i + 1] to
     * controlPoints[i + 2], which gives length - 3 segments. The first point appears twice, so
     * segment 0 starts exactly on it.
     */
    private static Vector2[] controlPoints = {
        scaledPoint(430, 192), scaledPoint(430, 192), scaledPoint(770, 435), scaledPoint(727, 590),
        scaledPoint(517, 532), scaledPoint(375, 590), scaledPoint(422, 810), scaledPoint(597, 895),
        scaledPoint(777, 835), scaledPoint(922, 972), scaledPoint(867, 1155), scaledPoint(752, 1197),
        scaledPoint(650, 1130), scaledPoint(505, 1147), scaledPoint(495, 1282), scaledPoint(614, 1405),
        scaledPoint(627, 1500), scaledPoint(562, 1540), scaledPoint(217, 1525), scaledPoint(197, 1635),
        scaledPoint(380, 1742), scaledPoint(430, 1790), scaledPoint(442, 2107), scaledPoint(237, 2262),
        scaledPoint(252, 2405), scaledPoint(312, 2500), scaledPoint(407, 2510), scaledPoint(602, 2472),
        scaledPoint(622, 2557), scaledPoint(537, 2642), scaledPoint(485, 2740), scaledPoint(495, 2820),
        scaledPoint(570, 2900), scaledPoint(775, 2825), scaledPoint(852, 2827), scaledPoint(917, 2995),
        scaledPoint(805, 3170), scaledPoint(732, 3160), scaledPoint(600, 3077), scaledPoint(432, 3127),
        scaledPoint(327, 3262), scaledPoint(332, 3360), scaledPoint(365, 3415), scaledPoint(420, 3450),
        scaledPoint(505, 3460), scaledPoint(662, 3385), scaledPoint(730, 3415),
        scaledPoint(770, 3480), scaledPoint(730, 3537), scaledPoint(512, 3660), scaledPoint(462, 3767),
        scaledPoint(430, 3917), scaledPoint(770, 4160), scaledPoint(727, 4315), scaledPoint(517, 4257),
        scaledPoint(375, 4315), scaledPoint(422, 4535), scaledPoint(597, 4620), scaledPoint(777, 4560),
        scaledPoint(922, 4697), scaledPoint(867, 4880), scaledPoint(752, 4922), scaledPoint(650, 4855),
        scaledPoint(505, 4872), scaledPoint(495, 5007), scaledPoint(614, 5130), scaledPoint(627, 5225),
        scaledPoint(562, 5265), scaledPoint(217, 5250), scaledPoint(197, 5360), scaledPoint(380, 5467),
        scaledPoint(430, 5515), scaledPoint(442, 5832), scaledPoint(237, 5987), scaledPoint(252, 6130),
        scaledPoint(312, 6225), scaledPoint(407, 6235), scaledPoint(602, 6197), scaledPoint(622, 6282),
        scaledPoint(537, 6367), scaledPoint(485, 6465), scaledPoint(495, 6545), scaledPoint(570, 6625),
        scaledPoint(775, 6550), scaledPoint(852, 6552), scaledPoint(917, 6720), scaledPoint(805, 6895),
        scaledPoint(732, 6885), scaledPoint(600, 6802), scaledPoint(432, 6852), scaledPoint(327, 6987),
        scaledPoint(332, 7085), scaledPoint(365, 7140), scaledPoint(420, 7175), scaledPoint(505, 7185),
        scaledPoint(662, 7110), scaledPoint(730, 7140), scaledPoint(770, 7205), scaledPoint(730, 7262),
        scaledPoint(512, 7385), scaledPoint(462, 7492), scaledPoint(430, 7642), scaledPoint(770, 7885),
        scaledPoint(727, 8040), scaledPoint(517, 7982), scaledPoint(375, 8040), scaledPoint(422, 8260),
        scaledPoint(597, 8345), scaledPoint(777, 8285), scaledPoint(922, 8422), scaledPoint(867, 8605),
        scaledPoint(752, 8647), scaledPoint(650, 8580), scaledPoint(505, 8597), scaledPoint(495, 8732),
        scaledPoint(614, 8855), scaledPoint(627, 8950), scaledPoint(562, 8990), scaledPoint(217, 8975),
        scaledPoint(197, 9085), scaledPoint(380, 9192), scaledPoint(430, 9240), scaledPoint(442, 9557),
        scaledPoint(237, 9712), scaledPoint(252, 9855), scaledPoint(312, 9950), scaledPoint(407, 9960),
        scaledPoint(602, 9922), scaledPoint(622, 10007), scaledPoint(537, 10092), scaledPoint(485, 10190),
        scaledPoint(495, 10270), scaledPoint(570, 10350), scaledPoint(775, 10275), scaledPoint(852, 10277),
        scaledPoint(917, 10445), scaledPoint(805, 10620), scaledPoint(732, 10610), scaledPoint(600, 10527),
        scaledPoint(432, 10577), scaledPoint(327, 10712), scaledPoint(332, 10810), scaledPoint(365, 10865),
        scaledPoint(420, 10900), scaledPoint(505, 10910), scaledPoint(662, 10835), scaledPoint(730, 10865),
        scaledPoint(770, 10930), scaledPoint(730, 10987), scaledPoint(512, 11110), scaledPoint(462, 11217),
        scaledPoint(430, 11367), scaledPoint(770, 11610), scaledPoint(727, 11765), scaledPoint(517, 11707),
        scaledPoint(375, 11765), scaledPoint(422, 11985), scaledPoint(597, 12070)
    };

    // Path segment on which each level node is placed
    public static final int[] segmentOffsets = { 0, 0, 1, 3, 5, 7, 9, 12, 15, 17,
            19, 21, 23, 26, 30, 33, 35, 38, 42, 46, 49, 51, 53, 55, 57, 59, 62,
            65, 67, 69, 71, 73, 76, 80, 83, 85, 88, 92, 96, 99, 101, 103, 105,
            107, 109, 112, 115, 117, 119, 121, 123, 126, 130, 133, 135, 138,
            142, 146, 149, 151, 153, 155, 157, 159, 162, 165, 167, 169, 171,
            173, 176, 180, 183, 185, 188, 192, 196, 199, 201, 203, 205, 207,
            209, 212, 215, 217, 219, 221, 223, 226, 230, 233, 235, 238, 242,
            246, 249, 251, 253, 255, 257, 259, 262, 265, 267, 269, 271 };

    /**
     * Reward spots, filled by registerSpots inside ensureInit and read by
     * LevelsMapScreen.addLevelSpots; the list stays empty until ensureInit has run.
     */
    public static Array<LevelSpot> spots = new Array<>();

    // Returns a shared vector that is overwritten by the next call
    private static Vector2 pathPoint(int segment, float position) {
        // The spline is built on the first query, so every later point query, including those in
        // sampleCurve, uses the same instance.
        if (pathSpline == null)
        {
            pathSpline = new CatmullRomSpline<>(controlPoints, false);
            pathSpline.approxLength(50);
        }
        pathSpline.valueAt(scratchPoint, segment, position);
        return scratchPoint;
    }

    /**
     * Copies the shared scratch vector so the result survives later path queries.
     */
    public static Vector2 copyPathPoint(int segment, float position) {
        return new Vector2(pathPoint(segment, position));
    }

    public static void showPath(Group pane) {
        ensureInit();
        // Show dots
        addDots(pane);
    }

    /**
     * Sampling has to come before buildSpacedPath, which reads sampledPath. The initialized flag
     * keeps registerSpots from adding the spots a second time when another map screen is built.
     */
    public static void ensureInit() {
        if (!initialized) {
            sampleCurve();
            buildSpacedPath();
            registerSpots();
            initialized = true;
        }
    }

    // Find points on path distant at least minSpacing to each other
    private static void buildSpacedPath() {
        // Walks the samples, adding up the gap from each one to the next. Once the sum reaches
        // minSpacing (32.4 at width 1080), that sample becomes a dot, the extra i++ skips the
        // sample after it, and the sum restarts. The first and last samples are always kept, so
        // the last dot can sit closer than minSpacing to the one before.
        float distance = 0;
        spacedPoints.clear();
        spacedPoints.add(sampledPath[0]);
        for (int i = 0; i < sampledPath.length - 1; i++) {
            distance += sampledPath[i + 1].dst(sampledPath[i]);
            if (distance >= minSpacing) {
                spacedPoints.add(sampledPath[i + 1]);
                i++;
                distance = 0;
            }
        }
        spacedPoints.add(sampledPath[sampledPath.length - 1]);
    }

    /**
     * Each levelId appears once here, so levelSpots in LevelsMapScreen gets one entry per level.
     */
    private static void registerSpots() {
        // Level, segment offset, position on segment, kind
        spots.add(new LevelSpot(8, 0, 1.4f, SpawnPoint.SpawnKind.ship_minesweeper));
        spots.add(new LevelSpot(11, 0, 0.6f, SpawnPoint.SpawnKind.chest));
        spots.add(new LevelSpot(13, 2, 0f, SpawnPoint.SpawnKind.ship_patrol));
        spots.add(new LevelSpot(18, 1, 0.5f, SpawnPoint.SpawnKind.ship_cruiser));
        spots.add(new LevelSpot(21, 1, 0f, SpawnPoint.SpawnKind.ship_spy));
        spots.add(new LevelSpot(25, 1, 0.5f, SpawnPoint.SpawnKind.chest));
        spots.add(new LevelSpot(30, 0, 0.6f, SpawnPoint.SpawnKind.chest));
        spots.add(new LevelSpot(34, 1, 0f, SpawnPoint.SpawnKind.chest));
        spots.add(new LevelSpot(38, 1, 0.5f, SpawnPoint.SpawnKind.chest));
        spots.add(new LevelSpot(43, 1, 0f, SpawnPoint.SpawnKind.chest));
        spots.add(new LevelSpot(46, 1, 0.5f, SpawnPoint.SpawnKind.chest));
        spots.add(new LevelSpot(51, 1, 1f, SpawnPoint.SpawnKind.chest));
        spots.add(new LevelSpot(58, 1, 0.4f, SpawnPoint.SpawnKind.chest));
    }

    private static void addDots(Group pane) {
        // One drawable from the atlas is shared by every dot.
        TextureRegionDrawable dotTexture = new TextureRegionDrawable(PiratesGame.instance.getAtlases().getRegion("new-level-screen", "dot-small"));
        for (int i = 0; i < spacedPoints.size; i++) {
            Vector2 pos = spacedPoints.get(i);
            addDot(pane, pos, dotTexture);
        }
    }

    /**
     * Samples each segment at 0, 1/35, 2/35 and so on while the position is below 1, copying each
     * point out of the shared scratch vector; the array has room for 35 samples per segment.
     */
    private static void sampleCurve() {
        int resolution = 35;
        sampledPath = new Vector2[(controlPoints.length - 3) * resolution];
        double step = 1.0 / resolution;
        int index = 0;
        for (int i = 0; i < controlPoints.length - 3; i++) {
            for (double dbPos = 0; dbPos < 1.0; dbPos += step) {
                float position = (float) dbPos;
                sampledPath[index] = new Vector2(pathPoint(i, position));
                index++;
            }
        }
    }

    /**
     * Centers the dot on the point, sizes it to dotSize and makes it untouchable, so touches go to
     * the actors beneath it.
     */
    private static Image addDot(Group pane, Vector2 pos, Drawable dotTexture) {
        Image dot = new Image(dotTexture);
        dot.setSize(MapPath.dotSize, MapPath.dotSize);
        dot.setPosition(pos.x, pos.y, Align.center);
        dot.setTouchable(Touchable.disabled);
        pane.addActor(dot);
        return dot;
    }

    // Centers the actor on the start of the given path segment
    public static void placeDot(Actor dot, int segment) {
        Vector2 pos = MapPath.copyPathPoint(segment, 0f);
        // Position
        dot.setPosition(pos.x, pos.y, Align.center);
    }

    public static void placeDotAt(Actor dot, int segment,
            float positionOnSegment) {
        Vector2 pos = MapPath.copyPathPoint(segment, positionOnSegment);
        // Position
        dot.setPosition(pos.x, pos.y, Align.center);
    }

    /**
     * A forward move collects segments oldSegment up to newSegment - 1, and a backward move
     * collects oldSegment - 1 down to newSegment, each reversed. Both run from the start of the
     * old segment to the start of the new one: 15 to 17 takes segments 15 and 16. Equal segments
     * give no points and an empty sequence.
     */
    public static void drawPathBetween(Actor playerDot, int oldSegment, int newSegment) {
        Array<Vector2> path = new Array<>();
        int startSegment = Math.min(oldSegment, newSegment);
        int endSegment = Math.max(oldSegment, newSegment);
        // Collect the points of the segments between both positions
        if (startSegment == oldSegment) {
            for (int segment = startSegment + 1; segment <= endSegment; segment++) {
                path.addAll(pathSegmentPoints(playerDot, segment));
            }
        } else {
            for (int segment = oldSegment; segment > newSegment; segment--) {
                Array<Vector2> segmentPath = pathSegmentPoints(playerDot, segment);
                segmentPath.reverse();
                path.addAll(segmentPath);
            }
        }
        smoothPath(path);
        // Move along the collected points
        SequenceAction sequence = Actions.sequence();
        for (int i = 0; i < path.size; i++) {
            // Previous point
            float previousX = playerDot.getX();
            float previousY = playerDot.getY();
            if (i > 0) {
                previousX = path.get(i - 1).x;
                previousY = path.get(i - 1).y;

            }
            float x = path.get(i).x;
            float y = path.get(i).y;
            // Each step lasts 3 times its length divided by the screen width, so at width 1080 a
            // 36 px step takes 0.1 s. The first step is measured from the actor's current
            // position.
            float distance = Vector2.dst(previousX, previousY, x, y);
            // Duration grows with the distance
            float speed = distance * 3 / Gdx.graphics.getWidth();
            sequence.addAction(Actions.moveTo(x, y, speed));
        }
        playerDot.addAction(sequence);
    }

    /**
     * Rounds every point to whole pixels in place; this touches no shared state because
     * pathSegmentPoints hands out fresh vectors. It then repeatedly removes the first point lying
     * under 3 px from its predecessor and rescans from the start, stopping after a pass that
     * removes nothing. Where one segment's last sample and the next segment's first lie within 3
     * px of each other, one of them is dropped.
     */
    private static void smoothPath(Array<Vector2> path) {
        for (int i = 0; i < path.size; i++) {
            path.get(i).x = MathUtils.round(path.get(i).x);
            path.get(i).y = MathUtils.round(path.get(i).y);
        }
        boolean optimized = false;
        while (!optimized) {
            optimized = true;
            for (int i = 1; i < path.size; i++) {
                if (path.get(i - 1).dst(path.get(i)) < 3) {
                    path.removeIndex(i);
                    optimized = false;
                    break;
                }
            }
        }
    }

    // Retrieve segment path with center pointing to position
    private static Array<Vector2> pathSegmentPoints(Actor dot, int segment) {
        // Collect points
        Array<Vector2> result = new Array<>();
        // Samples segment - 1, not segment itself, in steps of 0.03 while the position stays at or
        // below 1, giving about 34 points from 0 to about 0.99.
        for (float position = 0;; position += 0.03f) {
            if (position > 1) {
                break;
            }
            Vector2 point = copyPathPoint(segment - 1, position);
            // Subtracting half the actor's size turns each curve point into a bottom-left
            // position, which moveTo uses, so the actor stays centered on the curve just as
            // placeDot centers it.
            point.x -= (dot.getWidth() / 2);
            point.y -= (dot.getHeight() / 2);
            result.add(new Vector2(point));
        }
        return result;
    }
}
