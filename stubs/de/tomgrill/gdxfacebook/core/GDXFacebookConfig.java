// Stand-in for gdx-facebook's GDXFacebookConfig (de.tomgrill.gdxfacebook.core): the app's Facebook settings.
package de.tomgrill.gdxfacebook.core;

public class GDXFacebookConfig {
    public String PREF_FILENAME;
    public String APP_ID;
    public String GRAPH_API_VERSION;
}
