/*
 * Runs under Robolectric with the Android launcher activity set up, then reads
 * FirebaseRemoteConfig. Setting the current_app_code default to 2 and then to 1 shows that
 * VersionChecker reports outdated only when the remote code is above the installed one. The
 * installed version code under this test must therefore be 1.
 */
package lv.pirates.game.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import lv.pirates.game.android.AndroidLauncher;
import lv.pirates.game.android.ShadowAndroidGraphics;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class VersionCheckerTest {

    @Test
    public void outdatedOnlyWhenTheRemoteAppCodeIsAboveTheInstalledVersionCode() {
        // Builds the launcher activity through its lifecycle before the remote config instance is
        // fetched.
        Robolectric.buildActivity(AndroidLauncher.class).setup();
        FirebaseRemoteConfig remote = FirebaseRemoteConfig.getInstance();

        remote.setDefaults(Map.of("current_app_code", 2L));
        // A new checker is built after each default change, so each check reads the value just
        // set.
        assertTrue(new VersionChecker().isOutdated());
        remote.setDefaults(Map.of("current_app_code", 1L));
        assertFalse(new VersionChecker().isOutdated());
    }
}
