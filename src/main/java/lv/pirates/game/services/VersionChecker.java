/*
 * Reports the app as outdated when its version code is below the remotely configured
 * current_app_code. The Integer is widened to long for the comparison, and a null from either
 * source throws on unboxing.
 */
package lv.pirates.game.services;

import lv.pirates.game.PiratesGame;

public class VersionChecker  {

    public boolean isOutdated() {
        Integer currentAppCode = PiratesGame.getServices().getVersionCode();
        Long proposedAppCode = PiratesGame.getServices().getConfig("current_app_code");

        System.out.println("!!! Version " + currentAppCode + " " + proposedAppCode);
        return currentAppCode < proposedAppCode;
    }
}
