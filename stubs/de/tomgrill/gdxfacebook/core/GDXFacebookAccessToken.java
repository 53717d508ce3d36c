// Stand-in for gdx-facebook's GDXFacebookAccessToken (de.tomgrill.gdxfacebook.core): a Facebook access token.
package de.tomgrill.gdxfacebook.core;

public class GDXFacebookAccessToken {
    private final String token;

    public GDXFacebookAccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
