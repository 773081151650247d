/*
 * A subclass that adds nothing and only forwards the screen and size to its parent's constructor,
 * so both names build the same overlay.
 */
package panels;

import app.game.BaseScreen;

/**
 * The name the level screen gives the level-complete overlay, app.level.LevelScreen; the level screen cannot name
 * that class itself, since both are called LevelScreen.
 */
public class LevelCompletePanel extends app.level.LevelScreen {

    public LevelCompletePanel(BaseScreen screen, float width, float height) {
        super(screen, width, height);
    }
}
