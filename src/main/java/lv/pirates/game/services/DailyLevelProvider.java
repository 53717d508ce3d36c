/*
 * Picks the daily bonus level from the number of whole UTC days elapsed since a fixed start date,
 * so the same day count always yields the same bonus level.
 */
package lv.pirates.game.services;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import lv.pirates.game.battle.LevelFactory;
import lv.pirates.game.level.LevelDefinition;

public class DailyLevelProvider {

    public LevelDefinition currentDailyLevel() {
        LevelDefinition level;
        try {
            Date currentDate = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-M-yyyy", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date startDate = sdf.parse("1-11-2017");

            long millisecondsSinceStart = currentDate.getTime() - startDate.getTime();
            // TimeUnit.convert truncates, so 36 elapsed hours give day 1.
            int daysSinceStart = (int) TimeUnit.DAYS.convert(millisecondsSinceStart, TimeUnit.MILLISECONDS);

            level = LevelFactory.createBonus(daysSinceStart);
        } catch (ParseException e) {
            e.printStackTrace();
            level = null;
        }

        return level;
    }

    public void refresh() {

    }
}
