// Stand-in for the Amplitude SDK's AmplitudeClient (com.amplitude.api): records the key, the events and the identifies it is given, for a test to read back.
package com.amplitude.api;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Nothing is sent anywhere. */
public class AmplitudeClient {
    private String apiKey;
    private Application foregroundTrackingApp;
    private final List<Map.Entry<String, JSONObject>> events = new ArrayList<>();
    private final List<Identify> identifies = new ArrayList<>();

    AmplitudeClient() {
    }

    /**
     * Only the key is stored; the SDK's client also sets up its device and session state here.
     */
    public synchronized AmplitudeClient initialize(Context context, String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    /**
     * The application is only kept; the SDK registers lifecycle callbacks on it to track sessions.
     */
    public synchronized AmplitudeClient enableForegroundTracking(Application app) {
        foregroundTrackingApp = app;
        return this;
    }

    public void logEvent(String eventType) {
        logEvent(eventType, null);
    }

    public synchronized void logEvent(String eventType, JSONObject eventProperties) {
        events.add(new AbstractMap.SimpleImmutableEntry<>(eventType, eventProperties));
    }

    public synchronized void identify(Identify identify) {
        identifies.add(identify);
    }

    /** Read-back for tests: the API key given to initialize. */
    public synchronized String getApiKey() {
        return apiKey;
    }

    /** Read-back for tests: the logged events (type and properties), oldest first. */
    public synchronized List<Map.Entry<String, JSONObject>> getLoggedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    /** Read-back for tests: the identifies sent, oldest first. */
    public synchronized List<Identify> getIdentifies() {
        return Collections.unmodifiableList(new ArrayList<>(identifies));
    }
}
