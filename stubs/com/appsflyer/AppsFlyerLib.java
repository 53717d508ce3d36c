// Stand-in for the AppsFlyer SDK's AppsFlyerLib (com.appsflyer), its older static API: records the key, the tracking starts and the events it is given, for a test to read back.
package com.appsflyer;

import android.content.Context;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Nothing is sent anywhere. */
public class AppsFlyerLib {
    private static String appsFlyerKey;
    private static int trackingsSent;
    private static final List<Map.Entry<String, Map<String, Object>>> events = new ArrayList<>();

    private AppsFlyerLib() {
    }

    public static synchronized void setAppsFlyerKey(String key) {
        appsFlyerKey = key;
    }

    /**
     * This only counts the call and ignores the context; the SDK reports an install or launch
     * here.
     */
    public static synchronized void sendTracking(Context context) {
        trackingsSent++;
    }

    public static synchronized void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(new AbstractMap.SimpleImmutableEntry<>(eventName, eventValues == null ? null : new HashMap<>(eventValues)));
    }

    /** Read-back for tests: the key set last. */
    public static synchronized String getAppsFlyerKey() {
        return appsFlyerKey;
    }

    /** Read-back for tests: how many times tracking was started. */
    public static synchronized int getTrackingsSent() {
        return trackingsSent;
    }

    /** Read-back for tests: the tracked events (name and a copy of its values), oldest first. */
    public static synchronized List<Map.Entry<String, Map<String, Object>>> getTrackedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}
