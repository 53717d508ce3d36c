/*
 * Static text helpers: a random pick from the given strings, duration strings built from a count
 * of seconds, and numbers grouped in threes with spaces.
 */
package lv.pirates.game.battle;

import com.badlogic.gdx.utils.Array;

import java.util.Locale;
import java.util.Random;

public class TextUtil {
    private static final com.badlogic.gdx.utils.StringBuilder sharedBuffer = new com.badlogic.gdx.utils.StringBuilder();
    private static float elapsed = 0;
    public static Array<int[]> emptyMoves = new Array<int[]>(0);

    /**
     * Creates a new Random on every call; with no arguments, nextInt(0) throws
     * IllegalArgumentException.
     */
    public static String pickRandom(String... options) {
        return options[new Random().nextInt(options.length)];
    }

    /**
     * Prints only the non-zero parts: 3725 gives "1h 2m 5s", 3600 gives "1h " with a trailing
     * space, and 0 gives an empty string.
     */
    public static String formatDuration(int timeLeft) {
        int hours = timeLeft / 3600;
        timeLeft -= (3600 * hours);
        int minutes = timeLeft / 60;
        timeLeft -= (minutes * 60);
        int seconds = timeLeft;

        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours).append("h").append(" ");
        }
        if (minutes > 0) {
            sb.append(minutes).append("m").append(" ");
        }
        if (seconds > 0) {
            sb.append(seconds).append("s");
        }

        return sb.toString();
    }

    /**
     * Same split but drops the seconds, so 59 gives an empty string.
     */
    public static String formatDurationHoursMinutes(int timeLeft) {
        int hours = timeLeft / 3600;
        timeLeft -= (3600 * hours);
        int minutes = timeLeft / 60;
        timeLeft -= (minutes * 60);
        int seconds = timeLeft;

        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours).append("h").append(" ");
        }
        if (minutes > 0) {
            sb.append(minutes).append("m").append(" ");
        }

        return sb.toString();
    }

    public static String formatNumberWithSpaces(long number) {
        // Groups with US commas and then swaps them for spaces: 1234567 becomes "1 234 567".
        return String.format(Locale.US, "%,d", number).replace(',', ' ');
    }
}
