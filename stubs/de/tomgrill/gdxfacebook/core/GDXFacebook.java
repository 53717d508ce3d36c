// Stand-in for gdx-facebook's GDXFacebook (de.tomgrill.gdxfacebook.core): no Facebook here, so sign-in never succeeds and graph requests fail; callbacks take the error path.
package de.tomgrill.gdxfacebook.core;

import com.badlogic.gdx.utils.Array;

/** Callbacks run at once on the caller's thread; nothing is stored. */
public class GDXFacebook {
    private final GDXFacebookConfig config;

    GDXFacebook(GDXFacebookConfig config) {
        this.config = config;
    }

    public void signIn(SignInMode mode, Array<String> permissions, GDXFacebookCallback<SignInResult> callback) {
        callback.onError(new GDXFacebookError("Facebook sign-in is not available"));
    }

    /** Never signed in, so there is no access token to make a request with. */
    public void newGraphRequest(GDXFacebookGraphRequest request, GDXFacebookCallback<JsonResult> callback) {
        callback.onError(new GDXFacebookError("Not signed in to Facebook"));
    }
}
