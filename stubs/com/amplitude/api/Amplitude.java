// Stand-in for the Amplitude SDK's Amplitude (com.amplitude.api): hands out the one client.
package com.amplitude.api;

public class Amplitude {
    private static AmplitudeClient instance;

    private Amplitude() {
    }

    public static synchronized AmplitudeClient getInstance() {
        if (instance == null) {
            instance = new AmplitudeClient();
        }
        return instance;
    }
}
