/*
 * Builds one scene2d sequence that flies the rocket image over a word's cells and back to its home
 * spot. launch marks and saves every cell as opened up front. It then queues a move for each cell,
 * with a run step that shows the cell open on arrival. Last it queues the return and land, which
 * hands the cells to the game state and re-enables input on the stage root.
 */
package ui;

import app.game.LevelScreen;
import app.ui.board.BoardCell;
import app.words.Prefs;
import app.words.WordState;
import assets.RevealSkins;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The rocket hint: the rocket rests on the rocket hint button at (homeX, homeY). Launched at a word, it flies to
 * the word's first cell, along the word opening each cell it passes, and back home; then the word's cells are
 * handed to the game state (which claims the completed words) and input, disabled by the caller, comes back.
 */
public class RocketLauncher extends Image {

    /** Seconds of the flight from home to the word and back. */
    public static final float APPROACH_TIME = 0.4F;
    /** Seconds from one cell of the word to the next. */
    public static final float CELL_TIME = 0.12F;

    /**
     * Set by the caller; the return leg flies here.
     */
    public float homeX;
    public float homeY;
    private final LevelScreen screen;

    public RocketLauncher(LevelScreen screen) {
        super(RevealSkins.rocket);
        this.screen = screen;
        setOrigin(Align.center);
        setTouchable(Touchable.disabled);
    }

    /**
     * Every cell is marked opened (type 2) and saved at once, so a reload keeps the hint even if the flight is cut
     * short; each cell shows open when the rocket reaches it.
     */
    public void launch(Array cells, WordState direction) {
        // Rotation in degrees: -90 turns the rocket downward for a DOWN word, and 0 keeps it level
        // for any other direction.
        float heading = direction == WordState.DOWN ? -90.0F : 0.0F;
        SequenceAction flight = Actions.sequence();
        // x and y track where the rocket will be after each queued step. Each turn is therefore
        // aimed from the previous target, not from the rocket's current spot.
        float x = getX();
        float y = getY();
        for (int i = 0; i < cells.size; i++) {
            BoardCell cell = (BoardCell) cells.get(i);
            cell.state.setType(2);
            Prefs.saveCellType(cell.state.col(), cell.state.row(), 2);
            Vector2 center = cell.localToStageCoordinates(new Vector2(cell.getWidth() * 0.5F, cell.getHeight() * 0.5F));
            float toX = center.x - getWidth() * 0.5F;
            float toY = center.y - getHeight() * 0.5F;
            if (i == 0) {
                // The first leg turns toward the cell in 0.1 s while the 0.4 s move runs, then
                // lines up with the word. Three cells take 0.4 + 0.1 + 2 × 0.12 + 0.4 + 0.1 = 1.24
                // s in all.
                flight.addAction(Actions.parallel(Actions.rotateTo(angle(x, y, toX, toY), 0.1F),
                        Actions.moveTo(toX, toY, APPROACH_TIME)));
                flight.addAction(Actions.rotateTo(heading, 0.1F));
            } else {
                flight.addAction(Actions.moveTo(toX, toY, CELL_TIME));
            }
            // The cell is captured for each iteration, so each run step opens its own cell.
            flight.addAction(Actions.run(() -> open(cell)));
            x = toX;
            y = toY;
        }
        // With an empty array the loop adds nothing, and the rocket only flies home and lands.
        flight.addAction(Actions.parallel(Actions.rotateTo(angle(x, y, homeX, homeY), 0.1F),
                Actions.moveTo(homeX, homeY, APPROACH_TIME)));
        flight.addAction(Actions.rotateTo(0.0F, 0.1F));
        flight.addAction(Actions.run(() -> land(cells)));
        addAction(flight);
    }

    private static float angle(float fromX, float fromY, float toX, float toY) {
        // From (0, 0) to (0, 100) gives 90 degrees; to (−100, 0) gives 180.
        return MathUtils.atan2(toY - fromY, toX - fromX) * MathUtils.radiansToDegrees;
    }

    private void open(BoardCell cell) {
        cell.open();
        cell.refresh();
    }

    private void land(Array cells) {
        screen.resetIdleTimer();
        screen.gameState.revealCells(cells);
        screen.stage.getRoot().setTouchable(Touchable.enabled);
    }
}
