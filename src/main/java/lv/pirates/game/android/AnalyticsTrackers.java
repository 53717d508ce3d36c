/*
 * Keeps one process-wide analytics holder that builds Google Analytics trackers on demand and
 * sends screen views and events through the selected one. initialize stores the application
 * context once, and getInstance then returns that instance or throws if initialize has not run.
 * Callers choose a target with setTarget, which returns this for chaining, and then call
 * sendScreenView or sendEvent. Both look up the tracker for that target and ask GoogleAnalytics to
 * send queued hits at once. getTracker and setTarget synchronize on the instance around the shared
 * tracker map and target field.
 */
package lv.pirates.game.android;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide holder. initialize must run before getInstance.
 */
public final class AnalyticsTrackers {
    /**
     * Chooses which tracker the send methods use; getTracker builds a tracker only for APP.
     */
    public enum TrackerTarget {
        APP,
        ECOMERCE,
    }

    private static AnalyticsTrackers instance;

    /**
     * A repeated call prints a message and still replaces the held instance, so trackers built by
     * the old instance can no longer be reached through getInstance.
     */
    public static synchronized void initialize(Context context) {
        if (instance != null) {
            System.out.println("Exception: Extra call to initialize analytics trackers");
        }

        instance = new AnalyticsTrackers(context);
    }

    public static synchronized AnalyticsTrackers getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }

        return instance;
    }

    /**
     * Cache of built trackers, filled on the first request for each target so each tracker is
     * created once per instance.
     */
    private final Map<TrackerTarget, Tracker> trackers = new HashMap<>();
    private final Context appContext;
    /**
     * Null until setTarget runs, and the send methods need it set: getTracker switches on it, and
     * a switch on a null enum throws NullPointerException.
     */
    private TrackerTarget target;

    private AnalyticsTrackers(Context context) {
        // Holds the application context rather than the caller's, so keeping it for the life of
        // the process does not keep an activity alive.
        appContext = context.getApplicationContext();
    }

    /**
     * Builds the tracker on the first request for a target and returns the cached one afterwards.
     * APP gets exception reporting and advertising-id collection turned on. Any other target,
     * ECOMERCE included, throws IllegalArgumentException and nothing is cached.
     */
    private synchronized Tracker getTracker(TrackerTarget trackerTarget) {
        if (!trackers.containsKey(trackerTarget)) {
            switch (trackerTarget) {
                case APP:
                    Tracker t = GoogleAnalytics.getInstance(appContext).newTracker("UA-000000000-0");
                    t.enableExceptionReporting(true);
                    t.enableAdvertisingIdCollection(true);
                    trackers.put(trackerTarget, t);
                    break;
                default:
                    throw new IllegalArgumentException("Unhandled analytics target " + trackerTarget);
            }
        }

        return trackers.get(trackerTarget);
    }

    /**
     * Returns this so calls can be chained, as in setTarget(APP).sendEvent(...).
     */
    public synchronized AnalyticsTrackers setTarget(TrackerTarget target) {
        this.target = target;
        return this;
    }

    public void sendScreenView(String screen) {
        Tracker t = getTracker(target);
        t.setScreenName(screen);
        t.send(new HitBuilders.ScreenViewBuilder().build());
        // Asks for queued hits to go out now instead of waiting for the next scheduled dispatch.
        GoogleAnalytics.getInstance(appContext).dispatchLocalHits();
    }

    public void sendEvent(String category, String action, String label) {
        Tracker t = getTracker(target);
        t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
        GoogleAnalytics.getInstance(appContext).dispatchLocalHits();
    }
}
