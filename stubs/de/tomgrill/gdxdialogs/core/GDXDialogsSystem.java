// Stand-in for gdx-dialogs' GDXDialogsSystem (de.tomgrill.gdxdialogs.core): install() gives the dialogs factory.
package de.tomgrill.gdxdialogs.core;

public final class GDXDialogsSystem {
    private GDXDialogsSystem() {
    }

    public static GDXDialogs install() {
        return new GDXDialogs();
    }
}
