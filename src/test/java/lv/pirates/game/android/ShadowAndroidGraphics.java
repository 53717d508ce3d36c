/*
 * Lets libGDX's Android start-up run under Robolectric by answering its OpenGL ES 2.0 check itself
 * instead of loading native EGL.
 */
package lv.pirates.game.android;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric there is no native EGL: libGDX's check for OpenGL ES 2.0 stops at
 * com.google.android.gles_jni.EGLImpl (UnsatisfiedLinkError), so AndroidApplication.initialize
 * never finishes and its own onResume/onPause fail on the graphics and input it never made. This
 * answers the check yes, so the rest of libGDX's Android start-up and the activity's lifecycle run.
 * No GL surface is ever created, so libGDX never calls PiratesGame.create or render.
 * Use with {@code instrumentedPackages = "com.badlogic.gdx.backends.android"}.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        // It answers yes whatever the host can do, so initialize goes on to build graphics and
        // input, and the later lifecycle callbacks find them.
        return true;
    }
}
