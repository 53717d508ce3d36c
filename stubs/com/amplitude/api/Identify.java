// Stand-in for the Amplitude SDK's Identify (com.amplitude.api): the user properties to set, kept in the order given.
package com.amplitude.api;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Identify {
    /**
     * Setting a property twice replaces its value here, whereas the SDK keeps the first operation
     * and ignores the repeat.
     */
    private final Map<String, Object> userProperties = new LinkedHashMap<>();

    public Identify set(String property, boolean value) {
        userProperties.put(property, value);
        return this;
    }

    public Identify set(String property, int value) {
        userProperties.put(property, value);
        return this;
    }

    /** Read-back for tests: the properties set. */
    public Map<String, Object> getUserProperties() {
        return Collections.unmodifiableMap(userProperties);
    }
}
