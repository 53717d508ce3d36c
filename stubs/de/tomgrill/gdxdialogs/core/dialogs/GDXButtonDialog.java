// Stand-in for gdx-dialogs' GDXButtonDialog (de.tomgrill.gdxdialogs.core.dialogs): with a screen, a Swing JOptionPane on the AWT event thread; on a headless JVM no window, the dialog stays inspectable and a test's click(index) answers it.
package de.tomgrill.gdxdialogs.core.dialogs;

import com.badlogic.gdx.Gdx;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import de.tomgrill.gdxdialogs.core.listener.ButtonClickListener;

/**
 * A message with a title and one button per addButton, in that order (index 0 first).
 * <p>
 * show() opens a window only where the JVM has a screen ({@link GraphicsEnvironment#isHeadless()}
 * is false): a modal JOptionPane shown on the AWT event thread, so the libGDX thread never waits
 * for it. Where the JVM is headless (tests) no window opens; the dialog keeps what it was given
 * (getTitle, getMessage, getButtons, isShowing) and click(index) answers it as the user would.
 * Either way the clicked button's index reaches the listener on the libGDX thread, through
 * Gdx.app.postRunnable. Closing a cancelable window without a button reports no click.
 */
public class GDXButtonDialog {
    private CharSequence title = "";
    private CharSequence message = "";
    private final List<CharSequence> buttons = new ArrayList<>();
    private boolean cancelable = true;
    private ButtonClickListener listener;
    private volatile boolean showing;
    private JDialog window;

    public GDXButtonDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public GDXButtonDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public GDXButtonDialog addButton(CharSequence label) {
        buttons.add(label);
        return this;
    }

    public GDXButtonDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public GDXButtonDialog setClickListener(ButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    /** Nothing to prepare: the window is made when shown. */
    public GDXButtonDialog build() {
        return this;
    }

    public GDXButtonDialog show() {
        showing = true;
        if (!GraphicsEnvironment.isHeadless()) {
            SwingUtilities.invokeLater(this::showWindow);
        }
        return this;
    }

    public GDXButtonDialog dismiss() {
        showing = false;
        if (!GraphicsEnvironment.isHeadless()) {
            SwingUtilities.invokeLater(() -> {
                if (window != null) {
                    window.dispose();
                    window = null;
                }
            });
        }
        return this;
    }

    /**
     * Answers the dialog with the button at this index, as a click on it would: the dialog closes
     * and the listener hears the index on the libGDX thread.
     */
    public void click(int button) {
        if (!showing) {
            return;
        }
        showing = false;
        final ButtonClickListener target = listener;
        if (target != null) {
            Gdx.app.postRunnable(() -> target.click(button));
        }
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getMessage() {
        return message;
    }

    public List<CharSequence> getButtons() {
        return Collections.unmodifiableList(buttons);
    }

    public boolean isShowing() {
        return showing;
    }

    /** Runs on the AWT event thread; setVisible blocks until the window closes. */
    private void showWindow() {
        if (!showing) {
            return;
        }
        Object[] options = buttons.stream().map(CharSequence::toString).toArray();
        JOptionPane pane = new JOptionPane(message.toString(), JOptionPane.PLAIN_MESSAGE,
                JOptionPane.DEFAULT_OPTION, null, options, options.length > 0 ? options[0] : null);
        window = pane.createDialog(title.toString());
        window.setDefaultCloseOperation(cancelable
                ? WindowConstants.DISPOSE_ON_CLOSE : WindowConstants.DO_NOTHING_ON_CLOSE);
        window.setVisible(true);
        window = null;

        Object chosen = pane.getValue();
        for (int i = 0; i < options.length; i++) {
            if (options[i] == chosen) {
                click(i);
                return;
            }
        }
        // Closed without a button (cancelled, or dismissed): no click to report.
        showing = false;
    }
}
