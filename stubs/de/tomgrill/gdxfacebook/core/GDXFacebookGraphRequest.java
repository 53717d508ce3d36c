// Stand-in for gdx-facebook's GDXFacebookGraphRequest (de.tomgrill.gdxfacebook.core): what a graph request asks for.
package de.tomgrill.gdxfacebook.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stores the node, method and fields but never reads them, whereas the real library sends them to
 * Facebook's Graph API.
 */
public class GDXFacebookGraphRequest {
    private String node;
    private String method;
    private boolean useCurrentAccessToken;
    private final Map<String, String> fields = new LinkedHashMap<>();

    public GDXFacebookGraphRequest setNode(String node) {
        this.node = node;
        return this;
    }

    public GDXFacebookGraphRequest putField(String key, String value) {
        fields.put(key, value);
        return this;
    }

    public GDXFacebookGraphRequest setMethod(String method) {
        this.method = method;
        return this;
    }

    public GDXFacebookGraphRequest useCurrentAccessToken() {
        useCurrentAccessToken = true;
        return this;
    }
}
