/*
 * Checks that a push message received by the messaging service is reported as an analytics event
 * to both Google Analytics and Firebase.
 */
package lv.pirates.game.android;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class MyFirebaseMessagingServiceTest {

    @Test
    public void aPushMessageIsRecordedAsAnEvent() {
        // The launcher is started first, and the trackers' recorded hits and events are read
        // through it as the context.
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();

        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(new Bundle()));

        List<Map<String, String>> hits = GoogleAnalytics.getInstance(launcher).getDispatchedHits();
        Map<String, String> hit = hits.get(hits.size() - 1);
        assertEquals("PushNotification/MessageReceived", hit.get("category") + "/" + hit.get("action"));
        List<Map.Entry<String, Bundle>> events = FirebaseAnalytics.getInstance(launcher).getLoggedEvents();
        assertEquals("PushNotification", events.get(events.size() - 1).getKey());
    }
}
