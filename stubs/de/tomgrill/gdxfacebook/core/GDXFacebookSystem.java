// Stand-in for gdx-facebook's GDXFacebookSystem (de.tomgrill.gdxfacebook.core): install gives the Facebook API stand-in.
package de.tomgrill.gdxfacebook.core;

public final class GDXFacebookSystem {
    private GDXFacebookSystem() {
    }

    public static GDXFacebook install(GDXFacebookConfig config) {
        return new GDXFacebook(config);
    }
}
