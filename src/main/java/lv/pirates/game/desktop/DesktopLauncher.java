/*
 * Entry point for the desktop build: sets up a 540 by 960 window titled Pirates at 60 frames per
 * second in the foreground, prepares purchases, and then hands control to the LWJGL3 backend.
 */
package lv.pirates.game.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.pay.android.IAP;

import lv.pirates.game.PiratesGame;

/**
 * Desktop start: the game in a portrait window; run it with android/assets as the working folder.
 * gdx-pay looks up its purchase manager by itself only on Android and iOS; here the launcher
 * registers the billing stand-in, as gdx-pay would on Android, so the shop's purchases go through it.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Pirates");
        config.setWindowedMode(540, 960);
        config.setForegroundFPS(60);
        // Called before the application exists, so purchase setup is done before PiratesGame
        // starts.
        IAP.setup();
        new Lwjgl3Application(new PiratesGame(true), config);
        // The window is closed; a dialog shown on the way leaves Swing's threads running.
        System.exit(0);
    }
}
