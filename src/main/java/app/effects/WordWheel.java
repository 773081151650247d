/*
 * Lays a word's letters out as pooled tiles on a circle inside a background image, and turns touch
 * input into a picked word. touchDown picks a tile by a circular hit test. touchDragged adds or
 * backtracks tiles and redraws the connecting lines, and touchUp sends the built word to the
 * GameState listener. Lines share one layer and are stored in screen coordinates through the stage
 * camera. Shuffling animates each tile toward another tile's angle and blocks stage input until
 * the last tile's animation ends; the listener and screen must be set before input arrives.
 */
package app.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import com.badlogic.gdx.utils.StringBuilder;

import actions.OrbitAction;
import app.game.LevelScreen;
import game.puzzle.RevealTable;
import game.puzzle.RevealUtils;
import lines.LineActor;
import pools.ObjectPools;
import tutorials.Tutorial;
import screens.TutorialScreen;
import assets.RevealSkins;
import game.puzzle2.GameState;
import wheel.WheelStyle;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Central cluster of letter tiles that players interact with directly.
 */
public class WordWheel extends Group implements Disposable {
    private float angle = 0; // placement angle in degrees, advanced by nextPosition()
    /**
     * Degrees added per placement; it is negative, so tiles go clockwise.
     */
    private float angleStep = 0;

    private final Vector2 tmpPoint = new Vector2();
    private char[] word;
    /**
     * Scratch list of tile angles, reused across shuffles.
     */
    private Array<Float> sortedAngles;

    /**
     * Tiles in the order they were picked, created on the first pick; this order spells the word.
     */
    public Array<LetterTile> selection;

    /**
     * Tiles in word order, so entry i holds the tile whose index is i; layout and hit tests walk
     * this list.
     */
    public Array<LetterTile> tiles;

    /** The same list as tiles, under the level screen's name. */
    public Array<LetterTile> letterButtons;

    /**
     * Tint last given to setColor and passed to every tile and line. It is null until then, and
     * getColor returns it instead of the actor colour.
     */
    private com.badlogic.gdx.graphics.Color color;

    private GameState listener;

    private StringBuilder wordBuilder;

    private LevelScreen screen;

    /**
     * The wheel takes the size of its background image, and input is wired once here.
     */
    public WordWheel() {
        tiles = new Array<>(true, 8);
        // letterButtons is the same Array, so clearing or adding through either name changes both.
        letterButtons = tiles;
        background = new Image(RevealSkins.wheelBackground);
        addActor(background);
        setSize(background.getWidth(), background.getHeight());
        setOrigin(Align.center);
        setupInput();
    }

    @Override
    public com.badlogic.gdx.graphics.Color getColor() {
        return color;
    }

    public float computeStartOffset() {
        // Circle radius: from the centre to the wheel edge, less half a scaled tile and a 2%
        // margin. Example: wheel 500 wide and tile 100 wide at scale 0.8 give 250 - 40 - 10 = 200.
        // Needs at least one tile.
        return getOriginX() - tiles.get(0).getWidth() * tiles.get(0).getScaleX() * 0.5f - getWidth() * 0.02f;
    }

    @Override
    public void setColor(com.badlogic.gdx.graphics.Color color) {
        this.color = color;
        for (LetterTile t : tiles) {
            t.setColor(color);
        }
    }

    public void clearTiles() {
        for (LetterTile t : tiles) {
            // Freeing calls the tile's reset, which also zeroes the shared orbit span.
            t.remove();
            ObjectPools.letterTiles.free(t);
        }
        tiles.clear();
        if (selection != null) {
            selection.clear();
        }
    }

    private Vector2 nextPosition() {
        float cx = getOriginX();
        float cy = getOriginY();

        float radius = computeStartOffset();
        // Point on the circle at the current angle; the angle then advances, and the returned
        // vector is shared and overwritten by the next call.
        cx += radius * (float) Math.cos(angle * MathUtils.degreesToRadians);
        cy += radius * (float) Math.sin(angle * MathUtils.degreesToRadians);

        angle += angleStep;

        tmpPoint.x = cx;
        tmpPoint.y = cy;
        return tmpPoint;
    }

    /**
     * Starting angle for each word length, then an even step around the wheel.
     */
    private void computeAngleStep() {
        // Lengths outside 3 to 10 keep whatever angle the previous word left. Example for 5
        // letters: start -55°, step -72°, so tiles sit at -55, -127, -199, -271 and -343.
        switch (word.length) {
            default:
                break;
            case 3:
                angle = -30;
                break;
            case 4:
                angle = 90;
                break;
            case 5:
                angle = -55;
                break;
            case 6:
                angle = -30;
                break;
            case 7:
                angle = -65;
                break;
            case 8:
                angle = -90;
                break;
            case 9:
                angle = -70;
                break;
            case 10:
                angle = -90;
                break;
        }
        angleStep = -1f / word.length * 360;
    }

    public void onTileTouched(LetterTile tile) {
        selectTile(tile);
    }

    /**
     * Entering an unpicked tile adds it, and entering the second-to-last picked tile undoes the
     * last pick. Any other picked tile, the last one included, changes nothing.
     */
    public void backtrack(LetterTile tile) {
        if (!tile.selected) {
            selectTile(tile);
        } else {
            int size = selection.size;
            if (size < 2) {
                // no point in backtracking
            } else if (tile.index == selection.get(size - 2).index) {
                selection.get(size - 1).resetHighlight();
                // The previous tile becomes the chain's end again, so updateLines makes its line
                // follow the finger.
                selection.get(size - 2).selected = false;
                selection.get(size - 1).setHighlighted(false);
                selection.pop();
                listener.onWordChanged(buildWord());
            }
        }
    }

    public void setRootColor(com.badlogic.gdx.graphics.Color color) {
        background.setColor(color);
    }

    /**
     * Circular hit test: a point is inside when its distance from the tile's reference point is at
     * most hitRadius.
     */
    private static boolean isPointInTile(LetterTile tile, float px, float py) {
        // Radius is half the unscaled width times the scale. The origin is the centre and scaling
        // happens around it, so origin plus position stays the visible centre. Example: origin 50
        // at scale 0.8 gives a 40 px radius.
        float hitRadius = tile.getOriginX() * tile.getScaleX();

        float centerX = tile.getOriginX() + tile.getX();
        float centerY = tile.getOriginY() + tile.getY();

        float dx = px - centerX;
        float dy = py - centerY;

        double distance = Math.sqrt(dx * dx + dy * dy);
        return hitRadius >= distance;
    }

    /**
     * The listener must be set before the first pick. The sound plays only when
     * RevealUtils.muted is false.
     */
    private void selectTile(LetterTile tile) {
        if (selection == null) {
            selection = new Array<>(true, 8);
        }
        // Each tile counts at most once per word.
        if (selection.contains(tile, true)) {
            return;
        }
        tile.setHighlighted(true);
        selection.add(tile);

        listener.onWordChanged(buildWord());
        if (!RevealUtils.muted) {
            playSelectSound();
        }
    }

    private void setupInput() {
        addListener(inputListener);
    }

    public void handleDrag(float x, float y) {
        // Every tile under the finger is added or backtracked, and the lines are refreshed on each
        // pass of the loop from the same point.
        for (LetterTile t : tiles) {
            if (isPointInTile(t, x, y)) {
                backtrack(t);
            }
            updateLines(x, y);
        }
    }

    private Vector3 lineStart, lineEnd;
    private Group lineLayer;

    @Override
    public void dispose() {
        for (LetterTile t : tiles) {
            if (t.line != null) {
                t.line.dispose();
            }
        }
        tiles.clear();
    }

    public void resetSelection() {
        if (selection != null) {
            for (LetterTile t : selection) {
                t.setHighlighted(false);
                if (t.line != null) {
                    // Collapses the line to zero length at the tile, so nothing shows until it is
                    // placed again.
                    placeLine(t.line, t.getX(), t.getY(), t.getX(), t.getY());
                }
            }
            selection.clear();
        }
    }

    public void layoutTiles() {
        // Touch is disabled for the whole stage, not just the wheel, until finishRunnable runs.
        getStage().getRoot().setTouchable(Touchable.disabled);
        // Measured once per word, since LetterTile.reset() sets it back to 0. With 4 tiles the spacing
        // is pi/2, about 1.571.
        if (OrbitAction.orbitSpan == 0) {
            OrbitAction.orbitSpan = Math.abs(tiles.get(1).angle - tiles.get(0).angle);
        }
        if (sortedAngles == null) {
            sortedAngles = new Array<>();
        } else {
            sortedAngles.clear();
        }
        // Copies the current angles; shuffling the copy gives each tile a target taken from the
        // set of tile angles.
        for (int i = 0; i < tiles.size; i++) {
            sortedAngles.add(tiles.get(i).angle);
        }
        // reshuffle while a tile would keep its current angle
        for (int i = 0; i < tiles.size; i++) {
            while (tiles.get(i).angle == sortedAngles.get(i)) {
                sortedAngles.shuffle();
            }
        }
        // Only the last tile gets the callback; every sequence has the same length.
        for (int i = 0; i < sortedAngles.size; i++) {
            tiles.get(i).animateTo(sortedAngles.get(i),
                i == sortedAngles.size - 1 ? finishRunnable : null);
        }
    }

    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            // Restores the stage input switched off in layoutTiles, then tells the screen that the
            // shuffle is done.
            getStage().getRoot().setTouchable(Touchable.enabled);
            screen.onShuffleFinished();
        }
    };

    /**
     * A picked tile with selected false is the chain's end, and its visible line runs from the
     * finger to its centre. A tile without a shown line was just added, so its line is prepared
     * and the previous tile's line is pinned between the two centres, marking that tile selected.
     */
    private void updateLines(float x, float y) {
        if (selection == null) {
            return;
        }
        for (int i = 0; i < selection.size; i++) {
            LetterTile t = selection.get(i);
            if (t.line != null && t.line.isVisible()) {
                // we already got the line enabled but is it for the last selected tile?
                if (!t.selected) {
                    placeLine(t.line, x, y, (t.getX() + t.getOriginX()), (t.getY() + t.getOriginY()));
                }
            } else {
                // equip the tile with its line and show it
                prepareLine(t);
                t.line.setVisible(true);
                // and connect the previous tile to this one, if any
                if (i > 0 && !selection.get(i - 1).selected) {
                    selection.get(i - 1).selected = true;
                    placeLine(selection.get(i - 1).line,
                            (t.getX() + t.getOriginX()),
                            (t.getY() + t.getOriginY()),
                            (selection.get(i - 1).getX() + t.getOriginX()),
                            (selection.get(i - 1).getY() + t.getOriginY())
                    );
                }
            }
        }
    }

    private void createLineLayer() {
        lineLayer = new Group();
        // Sized to the screen and shifted by minus the wheel's position, so it lines up with the
        // parent's origin. Index 1 puts it above the background and below the tiles.
        lineLayer.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        lineLayer.setTouchable(Touchable.disabled); // avoid intercepting any input
        lineLayer.setPosition(-getX(), -getY());
        addActorAt(1, lineLayer);
    }

    private void prepareLine(LetterTile tile) {
        // lines are created on demand and kept by the tile
        if (tile.line == null) {
            // Needs the line shader already loaded in the screen's asset manager; the actor then
            // stays with the tile for later picks.
            tile.line = new LineActor(screen.game.assets.get("shader/line.frag", ShaderProgram.class));
            tile.line.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            if (lineLayer == null) {
                createLineLayer();
            }
            // all lines share the same layer
            lineLayer.addActor(tile.line);

        }
        // Set on every call, so a reused line picks up the current word length and tint.
        tile.line.tileCount = tiles.size;
        tile.line.setColor(color);
    }

    private void placeLine(LineActor line, float srcX, float srcY, float dstX, float dstY) {
        // line coordinates are in absolute space, so we have to add the position of the wheel
        if (lineStart == null) {
            lineStart = new Vector3();
        }
        // Adding the wheel position turns wheel-local points into parent coordinates; the camera
        // then projects them to screen space, the space the line's fields use.
        lineStart.x = getX() + srcX;
        lineStart.y = getY() + srcY;
        getParent().getStage().getCamera().project(lineStart);
        if (lineEnd == null) {
            lineEnd = new Vector3();
        }
        lineEnd.x = getX() + dstX;
        lineEnd.y = getY() + dstY;
        getParent().getStage().getCamera().project(lineEnd);
        line.startX = lineStart.x;
        line.startY = lineStart.y;
        line.endX = lineEnd.x;
        line.endY = lineEnd.y;
    }


    private final Image background;

    /**
     * Letters in pick order; the builder is reused, and toString makes a new String each time.
     */
    private String buildWord() {
        if (wordBuilder == null) {
            wordBuilder = new StringBuilder(8);
        } else {
            wordBuilder.clear();
        }
        for (int i = 0; i < selection.size; i++) {
            wordBuilder.append(selection.get(i).getLetter());
        }
        return wordBuilder.toString();
    }

    private void commitWord() {
        if (selection == null) {
            return;
        }
        // An empty selection sends nothing, and this method never clears the selection.
        String word = selection.notEmpty() ? buildWord() : null;
        if (word != null && !word.isEmpty()) {
            listener.onWordSubmitted(word);
        }
    }

    public void setListener(GameState gameState) {
        listener = gameState;
    }

    /**
     * Assigns the screen that owns this wheel
     */
    public void setScreen(LevelScreen levelScreen) {
        screen = levelScreen;
    }

    public void setWord(char[] chars) {
        word = chars;

        computeAngleStep();

        float tileScale = RevealTable.tileScale(chars.length);

        // Each tile is added to tiles before nextPosition runs, because the radius reads tile 0's
        // scaled width.
        for (int i = 0; i < chars.length; i++) {
            LetterTile tile = ObjectPools.letterTiles.obtain();
            tile.assignLetter(chars[i], i, this);
            tile.resizeForWord(tileScale, chars.length);
            tiles.add(tile);

            // angle in radians, taken before nextPosition() advances it
            tile.angle = angle * MathUtils.degreesToRadians;
            Vector2 pos = nextPosition();
            // Offset by the origin, so the tile's centre, not its corner, lands on the circle.
            tile.setPosition(pos.x - tile.getOriginX(), pos.y - tile.getOriginY());

            addActor(tile);
        }
    }

    private void notifyScreenSelected() {
        Tutorial tutorial = screen.tutorial;
        // instanceof is already false for null.
        if (tutorial != null && tutorial instanceof TutorialScreen) {
            ((TutorialScreen)tutorial).fadeOut();
        }
    }

    private void playSelectSound() {
        String key = null;
        // A different sound for picks 1 to 8; longer selections play nothing.
        if (selection.size == 1) {
            key = "sfx/SELECT_1.mp3";
        } else if (selection.size == 2) {
            key = "sfx/SELECT_2.mp3";
        } else if (selection.size == 3) {
            key = "sfx/SELECT_3.mp3";
        } else if (selection.size == 4) {
            key = "sfx/SELECT_4.mp3";
        } else if (selection.size == 5) {
            key = "sfx/SELECT_5.mp3";
        } else if (selection.size == 6) {
            key = "sfx/SELECT_6.mp3";
        } else if (selection.size == 7) {
            key = "sfx/SELECT_7.mp3";
        } else if (selection.size == 8) {
            key = "sfx/SELECT_8.mp3";
        }
        if (key != null) {
            screen.game.assets.get(key, Sound.class).play(0.3f);
        }
    }

    public com.badlogic.gdx.scenes.scene2d.InputListener inputListener = new com.badlogic.gdx.scenes.scene2d.InputListener() {
        @Override
        public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
            // Returning true for every touch keeps drag and up events coming to this listener,
            // even when no tile was hit.
            for (LetterTile t : tiles) {
                if (isPointInTile(t, x, y)) {
                    notifyScreenSelected();
                    onTileTouched(t);
                }
            }
            return true;
        }

        @Override
        public void touchDragged(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer) {
            handleDrag(x, y);
        }

        @Override
        public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
            commitWord();
        }
    };

    public void setGameState(GameState gameState) {
        setListener(gameState);
    }

    /** Tints the wheel background. */
    public void setTint(com.badlogic.gdx.graphics.Color tint) {
        background.setColor(tint);
    }

    /**
     * Replaces the tiles with the letters of a new level. The letter colours of WheelStyle go to the
     * tile styles first (PRIMARY for a free tile, SECONDARY for a selected one).
     */
    public void setLetters(char[] chars) {
        clearTiles();
        // The styles are static, so the new colours apply to every tile; a null WheelStyle colour
        // keeps the previous one.
        if (WheelStyle.PRIMARY.color != null) LetterTile.normalStyle.fontColor = WheelStyle.PRIMARY.color;
        if (WheelStyle.SECONDARY.color != null) LetterTile.selectedStyle.fontColor = WheelStyle.SECONDARY.color;
        setWord(chars);
    }

    public void shuffle() {
        layoutTiles();
    }

    public void clearSelection() {
        resetSelection();
    }
}
