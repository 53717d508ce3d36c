// Stand-in for gdx-facebook's SignInResult (de.tomgrill.gdxfacebook.core): a successful sign-in, which the stand-in never gives.
package de.tomgrill.gdxfacebook.core;

public class SignInResult {
    private final GDXFacebookAccessToken accessToken;

    public SignInResult(GDXFacebookAccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public GDXFacebookAccessToken getAccessToken() {
        return accessToken;
    }
}
