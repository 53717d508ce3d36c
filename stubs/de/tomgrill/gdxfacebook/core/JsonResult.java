// Stand-in for gdx-facebook's JsonResult (de.tomgrill.gdxfacebook.core): a graph request's answer as JSON, which the stand-in never gives.
package de.tomgrill.gdxfacebook.core;

import com.badlogic.gdx.utils.JsonValue;

public class JsonResult {
    private final JsonValue jsonValue;

    public JsonResult(JsonValue jsonValue) {
        this.jsonValue = jsonValue;
    }

    public JsonValue getJsonValue() {
        return jsonValue;
    }
}
