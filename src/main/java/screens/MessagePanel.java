/*
 * A subclass that adds nothing, only passing the screen to the tutorial constructor.
 */
package screens;

import app.game.BaseScreen;

/**
 * The tutorial overlay under the name its three screens extend: the same class as {@link tutorials.Tutorial}.
 */
public class MessagePanel extends tutorials.Tutorial {

    public MessagePanel(BaseScreen screen) {
        super(screen);
    }
}
