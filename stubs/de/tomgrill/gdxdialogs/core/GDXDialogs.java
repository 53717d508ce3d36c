// Stand-in for gdx-dialogs' GDXDialogs (de.tomgrill.gdxdialogs.core): makes the dialogs; only the button dialog exists here.
package de.tomgrill.gdxdialogs.core;

import de.tomgrill.gdxdialogs.core.dialogs.GDXButtonDialog;

public class GDXDialogs {

    GDXDialogs() {
    }

    public <T> T newDialog(Class<T> cls) {
        if (cls == GDXButtonDialog.class) {
            return cls.cast(new GDXButtonDialog());
        }
        throw new IllegalArgumentException("No dialog of type " + cls.getName() + " here");
    }
}
