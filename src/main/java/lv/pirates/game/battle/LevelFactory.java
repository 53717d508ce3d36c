/*
 * Maps level numbers to newly built level objects for three separate sequences: the campaign, a
 * short bonus rotation and a harder brainfuck rotation. Each call constructs a new AbstractLevel
 * subclass and returns it as a LevelDefinition, so callers never get a shared or cached instance.
 * Campaign levels take their own number as id. Bonus levels use ids 10000 to 10007 and brainfuck
 * levels use 1000001 to 1000016, which keeps the three id ranges apart. getMaxLevel reports the
 * top campaign number and has to be kept equal to the last case of createLevel by hand.
 */
package lv.pirates.game.battle;

import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.level.LevelDefinition;
import lv.pirates.game.levels.bonus.ArenaLevel;
import lv.pirates.game.levels.bonus.BareLevel;
import lv.pirates.game.levels.bonus.BlockadeLevel;
import lv.pirates.game.levels.bonus.CheckersLevel;
import lv.pirates.game.levels.bonus.ClassicLevel;
import lv.pirates.game.levels.bonus.DestroyAllLevel;
import lv.pirates.game.levels.bonus.ShortLevel;
import lv.pirates.game.levels.bonus.SparseLevel;
import lv.pirates.game.levels.bonus.SubmarineLevel;
import lv.pirates.game.levels.bonus.TetrisLevel;
import lv.pirates.game.level.preset.EmptyFieldLevel;
import lv.pirates.game.level.preset.InsideLevel;
import lv.pirates.game.level.preset.MineTrapLevel;
import lv.pirates.game.level.preset.OpenFieldLevel;
import lv.pirates.game.level.preset.OutsideLevel;
import lv.pirates.game.level.preset.TriangleLevel;
import lv.pirates.game.level.preset.WidePassLevel;
import lv.pirates.game.level.preset.BottleneckLevel;
import lv.pirates.game.level.preset.CheatAroundLevel;
import lv.pirates.game.level.preset.ControlPointLevel;
import lv.pirates.game.level.preset.GatewayLevel;
import lv.pirates.game.level.preset.GoAroundLevel;
import lv.pirates.game.level.preset.HallLevel;
import lv.pirates.game.level.preset.HoundLevel;
import lv.pirates.game.level.preset.InTheCellLevel;
import lv.pirates.game.level.preset.InsideIslandLevel;
import lv.pirates.game.level.preset.MinesHeartLevel;
import lv.pirates.game.level.preset.NinerLevel;
import lv.pirates.game.level.preset.SimilarityLevel;
import lv.pirates.game.level.preset.StarLevel;
import lv.pirates.game.level.preset.TallBoardLevel;
import lv.pirates.game.level.preset.TrickLevel;
import lv.pirates.game.levels.catalog.BonusScoreLevel;
import lv.pirates.game.levels.catalog.ClashRoyaleLevel;
import lv.pirates.game.levels.catalog.FreeLevel;
import lv.pirates.game.levels.catalog.FreeLevelTwo;
import lv.pirates.game.levels.catalog.GuardedLevel;
import lv.pirates.game.levels.catalog.Challenge19Level;
import lv.pirates.game.levels.catalog.Challenge22Level;
import lv.pirates.game.levels.catalog.Challenge24Level;
import lv.pirates.game.levels.catalog.PrisonersLevel;
import lv.pirates.game.levels.catalog.ProtectBaseLevel;
import lv.pirates.game.levels.catalog.ScatterLevel;
import lv.pirates.game.levels.catalog.SurroundedLevel;
import lv.pirates.game.levels.catalog.TenLevel;
import lv.pirates.game.levels.variants.BlockPassageLevel;
import lv.pirates.game.levels.variants.StripesLevel;
import lv.pirates.game.level.puzzle.DangerousPathLevel;
import lv.pirates.game.level.puzzle.MiddleLevel;
import lv.pirates.game.level.puzzle.OppositeSidesLevel;
import lv.pirates.game.level.puzzle.SawLevel;
import lv.pirates.game.level.puzzle.TrappedLevel;
import lv.pirates.game.level.puzzle.VerticalLevel;
import lv.pirates.game.levels.campaign.CrusherLevel;
import lv.pirates.game.levels.campaign.EasyHoundLevel;
import lv.pirates.game.levels.campaign.OpeningLevel;
import lv.pirates.game.levels.campaign.PatrolLevel;
import lv.pirates.game.levels.campaign.PatrolProtectLevel;
import lv.pirates.game.levels.campaign.SmallPyramidLevel;
import lv.pirates.game.levels.campaign.TooCloseLevel;
import lv.pirates.game.levels.Challenge20Level;
import lv.pirates.game.levels.LevelBigPyramid;
import lv.pirates.game.levels.LevelCavity;
import lv.pirates.game.levels.LevelClassic1;
import lv.pirates.game.levels.LevelClassic2;
import lv.pirates.game.level.bonus.FirstBonusLevel;
import lv.pirates.game.level.bonus.SecondBonusLevel;
import lv.pirates.game.levels.BaseDefenseLevel;
import lv.pirates.game.levels.DestroyBaseLevel;
import lv.pirates.game.levels.DestroyFigureLevel;
import lv.pirates.game.levels.DisarmMineLevel;
import lv.pirates.game.levels.FirstLevel;
import lv.pirates.game.levels.GuardBaseLevel;
import lv.pirates.game.levels.MineFieldLevel;
import lv.pirates.game.levels.OpenSeaLevel;
import lv.pirates.game.levels.ProtectYourBaseLevel;
import lv.pirates.game.levels.WarFogLevel;
import lv.pirates.game.levels.WatchOutForMinesLevel;
import lv.pirates.game.level.extra.Challenge25Level;
import lv.pirates.game.level.extra.PlainLevel;
import lv.pirates.game.level.extra.WallLevel;

/**
 * Holds only static methods and no state, so the methods can be called in any order.
 */
public class LevelFactory {
    /**
     * Builds the campaign level for a number from 1 to 61, passing the number itself to the
     * constructor so the level's id equals its slot. Any other number, including 0 and negatives,
     * reaches the default and throws an IllegalArgumentException with no message, so the number
     * has to stay within getMaxLevel.
     */
    public static LevelDefinition createLevel(int number) {
        // Declared as the common base type so each branch can assign a different subclass; every
        // case assigns it or throws, which lets the return below compile.
        AbstractLevel level;
        // The case number is the level number, not the class name. Slot 34 builds
        // Challenge25Level and numbers it 34, and slot 50 builds Challenge19Level. Reordering
        // cases changes which map each number loads.
        switch (number) {
            case 1:
                level = new DestroyFigureLevel(number);
                break;
            case 2:
                level = new FirstLevel(number);
                break;
            case 3:
                level = new DestroyBaseLevel(number);
                break;
            case 4:
                level = new WarFogLevel(number);
                break;
            case 5:
                level = new GuardBaseLevel(number);
                break;
            case 6:
                level = new WatchOutForMinesLevel(number);
                break;
            case 7:
                level = new ProtectYourBaseLevel(number);
                break;
            case 8:
                level = new OpenSeaLevel(number);
                break;
            case 9:
                level = new DisarmMineLevel(number);
                break;
            case 10:
                level = new MineFieldLevel(number);
                break;
            case 11:
                // Slot 11 uses a second WarFogLevel from the variants package, written out in full
                // because the imported WarFogLevel at slot 4 is a different class.
                level = new lv.pirates.game.levels.variants.WarFogLevel(number);
                break;
            case 12:
                level = new BareLevel(number);
                break;
            case 13:
                // Written out in full because the preset package has its own MineToDestroyLevel,
                // which builds brainfuck level 12; this one comes from the levels package.
                level = new lv.pirates.game.levels.MineToDestroyLevel(number);
                break;
            case 14:
                level = new PatrolLevel(number);
                break;
            case 15:
                level = new PatrolProtectLevel(number);
                break;
            case 16:
                level = new BaseDefenseLevel(number);
                break;
            case 17:
                level = new SparseLevel(number);
                break;
            case 18:
                level = new ShortLevel(number);
                break;
            case 19:
                level = new CrusherLevel(number);
                break;
            case 20:
                level = new ArenaLevel(number);
                break;
            case 21:
                level = new ClassicLevel(number);
                break;
            case 22:
                level = new SubmarineLevel(number);
                break;
            case 23:
                level = new GuardedLevel(number);
                break;
            case 24:
                level = new FreeLevelTwo(number);
                break;
            case 25:
                level = new BlockadeLevel(number);
                break;
            case 26:
                level = new BonusScoreLevel(number);
                break;
            case 27:
                level = new SurroundedLevel(number);
                break;
            case 28:
                level = new OpeningLevel(number);
                break;
            case 29:
                level = new OppositeSidesLevel(number);
                break;
            case 30:
                level = new DestroyAllLevel(number);
                break;
            case 31:
                level = new ScatterLevel(number);
                break;
            case 32:
                level = new DangerousPathLevel(number);
                break;
            case 33:
                level = new MiddleLevel(number);
                break;
            case 34:
                level = new Challenge25Level(number);
                break;
            case 35:
                level = new BlockPassageLevel(number);
                break;
            case 36:
                level = new TrappedLevel(number);
                break;
            case 37:
                level = new CheckersLevel(number);
                break;
            case 38:
                level = new FirstBonusLevel(number);
                break;
            case 39:
                level = new ProtectBaseLevel(number);
                break;
            case 40:
                level = new PrisonersLevel(number);
                break;
            case 41:
                level = new TetrisLevel(number);
                break;
            case 42:
                level = new TenLevel(number);
                break;
            case 43:
                level = new Challenge24Level(number);
                break;
            case 44:
                level = new PlainLevel(number);
                break;
            case 45:
                level = new FreeLevel(number);
                break;
            case 46:
                level = new Challenge22Level(number);
                break;
            case 47:
                level = new SawLevel(number);
                break;
            case 48:
                level = new TooCloseLevel(number);
                break;
            case 49:
                level = new WallLevel(number);
                break;
            case 50:
                level = new Challenge19Level(number);
                break;
            case 51:
                level = new LevelCavity(number);
                break;
            case 52:
                level = new ClashRoyaleLevel(number);
                break;
            case 53:
                level = new SecondBonusLevel(number);
                break;
            case 54:
                level = new LevelClassic2(number);
                break;
            case 55:
                level = new VerticalLevel(number);
                break;
            case 56:
                level = new StripesLevel(number);
                break;
            case 57:
                level = new EasyHoundLevel(number);
                break;
            case 58:
                level = new SmallPyramidLevel(number);
                break;
            case 59:
                // The same preset OutsideLevel class that createBonus builds for bonus 5, here
                // given id 59 instead of 10005.
                level = new OutsideLevel(number);
                break;
            case 60:
                level = new Challenge20Level(number);
                break;
            case 61:
                level = new LevelBigPyramid(number);
                break;
            default:
                throw new IllegalArgumentException();
        }
        return level;
    }

    /**
     * Builds one of seven bonus levels and cycles for larger numbers. Numbers 1 to 7 map to ids
     * 10001 to 10007. A value that ends up outside that range, such as 0, a negative number or a
     * multiple of 7 above 7, falls to the default LevelClassic1 with id 10000 instead of throwing.
     */
    public static LevelDefinition createBonus(int number) {
        // Must equal the number of numbered cases below. A new case 8 added without raising this
        // would be unreachable, since 8 reduces to 8 % 7 = 1.
        int totalBonusLevels = 7;
        // Numbers past the last bonus level wrap around
        int levelNumber = number > totalBonusLevels ? number % totalBonusLevels : number;
        AbstractLevel level;
        // Worked values: 9 gives 9 % 7 = 2 and builds InsideLevel, 14 gives 0 and takes the
        // default, and 7 is not above the limit, so it stays 7 and builds TriangleLevel.
        switch (levelNumber) {
            case 1:
                level = new EmptyFieldLevel(10001);
                break;
            case 2:
                level = new InsideLevel(10002);
                break;
            case 3:
                level = new MineTrapLevel(10003);
                break;
            case 4:
                level = new OpenFieldLevel(10004);
                break;
            case 5:
                level = new OutsideLevel(10005);
                break;
            case 6:
                level = new WidePassLevel(10006);
                break;
            case 7:
                level = new TriangleLevel(10007);
                break;
            default:
                // Fallback for every value the wrap leaves outside 1 to 7; its id 10000 sits just
                // below the numbered bonus ids.
                level = new LevelClassic1(10000);
                break;
        }
        return level;
    }

    /**
     * The last campaign level createLevel builds; a fixed value that does not change when cases are
     * added to createLevel.
     */
    public static int getMaxLevel() {
        // Matches case 61, the highest case in createLevel. Raising one without the other either
        // hides levels or lets callers ask for a number that throws.
        return 61;
    }
    /**
     * Builds one of sixteen brainfuck levels whose id is 1000000 plus the slot. Unlike createBonus
     * it has no fallback: a number of 0 or below throws an IllegalArgumentException.
     */
    public static LevelDefinition createBrainfuckLevel(int number) {
        // Must equal the count of numbered cases below, because the wrap formula divides by it.
        int levelsCount = 16;
        // Numbers past the last level wrap around, starting again from level 1
        int levelNumber = number > levelsCount ? number % levelsCount + 1 : number;
        AbstractLevel level;
        // Worked values: 17 gives 17 % 16 + 1 = 2 and builds HoundLevel, 32 gives 0 + 1 = 1, and
        // 16 stays 16 because it is not above the limit. Every number above 16 lands in 1 to 16,
        // so only values of 0 or less reach the default.
        switch (levelNumber) {
            case 1:
                level = new GoAroundLevel(1000001);
                break;
            case 2:
                level = new HoundLevel(1000002);
                break;
            case 3:
                level = new InsideIslandLevel(1000003);
                break;
            case 4:
                level = new NinerLevel(1000004);
                break;
            case 5:
                level = new HallLevel(1000005);
                break;
            case 6:
                level = new GatewayLevel(1000006);
                break;
            case 7:
                level = new ControlPointLevel(1000007);
                break;
            case 8:
                level = new InTheCellLevel(1000008);
                break;
            case 9:
                level = new CheatAroundLevel(1000009);
                break;
            case 10:
                level = new BottleneckLevel(1000010);
                break;
            case 11:
                level = new TrickLevel(1000011);
                break;
            case 12:
                // Written out in full because the levels package has a different
                // MineToDestroyLevel, which campaign slot 13 uses.
                level = new lv.pirates.game.level.preset.MineToDestroyLevel(1000012);
                break;
            case 13:
                level = new MinesHeartLevel(1000013);
                break;
            case 14:
                level = new TallBoardLevel(1000014);
                break;
            case 15:
                level = new SimilarityLevel(1000015);
                break;
            case 16:
                level = new StarLevel(1000016);
                break;
            default:
                throw new IllegalArgumentException("No such brainfuck level");
        }
        return level;
    }
}
