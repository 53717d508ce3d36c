// Stand-in for gdx-dialogs' ButtonClickListener (de.tomgrill.gdxdialogs.core.listener): hears the index of the clicked button.
package de.tomgrill.gdxdialogs.core.listener;

public interface ButtonClickListener {
    void click(int button);
}
