package app.effects;

import com.badlogic.gdx.scenes.scene2d.b_2;

import e2.m_2;

import g2.k_2;
import g2.l_2;

import n2.k0_2;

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

/**
 * Central cluster of letter tiles that players interact with directly.
 */
public class WordWheel extends b_2 implements n2.g_2 {
    /**
     * Degrees added to angle after each placement; computeAngleStep sets it from the word length.
     */
    private float angle = 0; // placement angle in degrees, advanced by nextPosition()
    private float angleStep = 0;

    /**
     * Scratch point that nextPosition returns; every call overwrites it.
     */
    private final k_2 tmpPoint = new k_2();
    private char[] word;
    private n2.a_2<Float> sortedAngles;

    /**
     * Tiles in the order the player picked them; created on the first pick, so null until then.
     */
    public n2.a_2<LetterTile> selection;

    public n2.a_2<LetterTile> tiles;

    /** The same list as tiles, under the level screen's name. */
    public n2.a_2<LetterTile> letterButtons;

    private v1.b_2 batch;

    private GameState listener;

    private k0_2 wordBuilder;

    private LevelScreen payload;

    /**
     * The wheel takes the size of its background root, and input is wired once here.
     */
    public WordWheel() {
        tiles = new n2.a_2<>(true, 8);
        letterButtons = tiles;
        root = new l2.d_2(RevealSkins.wheelBackground);
        j1(root);
        Z0(root.o0(), root.e0());
        O0(1);
        setupInput();
    }

    @Override
    public v1.b_2 K() {
        return batch;
    }

    /**
     * Needs at least one tile. Only the first tile is measured, which works because setWord gives
     * every tile of a word the same size.
     */
    public float computeStartOffset() {
        return g0() - tiles.get(0).o0() * tiles.get(0).k0() * 0.5f - o0() * 0.02f;
    }

    @Override
    public void M(v1.b_2 b) {
        batch = b;
        for (LetterTile t : tiles) {
            t.M(b);
        }
    }

    /**
     * Tiles go back to the pool, so the selection is cleared too and holds no pooled tile.
     */
    public void clearTiles() {
        for (LetterTile t : tiles) {
            t.F0();
            ObjectPools.letterTiles.b(t);
        }
        tiles.clear();
        if (selection != null) {
            selection.clear();
        }
    }

    /**
     * Returns the shared tmpPoint, so read it before calling again. With angle -30 and radius 100
     * the point moves by about (86.6, -50).
     */
    private k_2 nextPosition() {
        float cx = g0();
        float cy = h0();

        float radius = computeStartOffset();
        // 0.017453292 is pi/180, turning degrees into radians.
        cx += radius * (float) Math.cos(angle * 0.017453292f);
        cy += radius * (float) Math.sin(angle * 0.017453292f);

        angle += angleStep;

        tmpPoint.x = cx;
        tmpPoint.y = cy;
        return tmpPoint;
    }

    /**
     * Starting angle for each word length, then an even step around the wheel.
     */
    private void computeAngleStep() {
        int n = word.length;
        // Word lengths outside 3 to 10 keep whatever angle the previous word left.
        switch (n) {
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
        // A negative step places tiles in decreasing angle: 4 letters give -90 degrees, 6 give
        // -60.
        angleStep = -1f / word.length * 360;
    }

    public void onTileTouched(LetterTile tile) {
        selectTile(tile);
    }

    /**
     * Over an unselected tile this adds it. Over the tile just before the last one it undoes the
     * last pick. Any other selected tile is ignored.
     */
    public void backtrack(LetterTile tile) {
        if (!tile.selected) {
            selectTile(tile);
        } else {
            int size = selection.c;
            if (size < 2) {
                // no point in backtracking
            } else if (tile.index == selection.get(size - 2).index) {
                // Clearing selected on the new last tile makes updateLines treat it as the open
                // end again and aim its line at the pointer.
                selection.get(size - 1).resetHighlight();
                selection.get(size - 2).selected = false;
                selection.get(size - 1).setHighlighted(false);
                selection.D();
                listener.onWordChanged(buildWord());
            }
        }
    }

    public void setRootBatch(v1.b_2 b) {
        root.M(b);
    }

    /**
     * Circular hit test: a point is inside when its distance from the tile's reference point is at
     * most hx.
     */
    private static boolean isPointInTile(LetterTile tile, float px, float py) {
        float hx = tile.g0() * tile.k0();

        float ox = tile.g0() + tile.p0();
        float oy = tile.h0() + tile.r0();

        float dx = px - ox;
        float dy = py - oy;

        double radius = Math.sqrt(dx * dx + dy * dy);
        return hx >= radius;
    }

    /**
     * The listener must be set before the first pick. The sound plays only when
     * RevealUtils.enabled is false.
     */
    private void selectTile(LetterTile tile) {
        if (selection == null) {
            selection = new n2.a_2<>(true, 8);
        }
        if (selection.i(tile, true)) {
            return;
        }
        tile.setHighlighted(true);
        selection.a(tile);

        listener.onWordChanged(buildWord());
        if (!RevealUtils.enabled) {
            playSelectSound();
        }
    }

    private void setupInput() {
        S(inputListener);
    }

    public void handleDrag(float x, float y) {
        for (LetterTile t : tiles) {
            if (isPointInTile(t, x, y)) {
                backtrack(t);
            }
            updateLines(x, y);
        }
    }

    private l_2 lineStart, lineEnd;
    private b_2 lineLayer;

    @Override
    public void a() {
        for (LetterTile t : tiles) {
            if (t.line != null) {
                t.line.a();
            }
        }
        tiles.clear();
    }

    /**
     * Each line is collapsed to zero length at its own tile rather than hidden.
     */
    public void resetSelection() {
        if (selection != null) {
            for (LetterTile t : selection) {
                t.setHighlighted(false);
                if (t.line != null) {
                    placeLine(t.line, t.p0(), t.r0(), t.p0(), t.r0());
                }
            }
            selection.clear();
        }
    }

    /**
     * Shuffles the tiles onto each other's angles and needs at least two tiles. Input stays off
     * until the last tile's animation runs finishRunnable.
     */
    public void layoutTiles() {
        m0().d0().b1(j2.d_2.disabled);
        // Measured once per word, since LetterTile.i() sets it back to 0. With 4 tiles the spacing
        // is pi/2, about 1.571.
        if (OrbitAction.orbitSpan == 0) {
            OrbitAction.orbitSpan = Math.abs(tiles.get(1).angle - tiles.get(0).angle);
        }
        if (sortedAngles == null) {
            sortedAngles = new n2.a_2<>();
        } else {
            sortedAngles.clear();
        }
        for (int i = 0; i < tiles.c; i++) {
            sortedAngles.a(tiles.get(i).angle);
        }
        // reshuffle while a tile would keep its current angle
        for (int i = 0; i < tiles.c; i++) {
            while (tiles.get(i).angle == sortedAngles.get(i)) {
                sortedAngles.K();
            }
        }
        // Only the last animation gets the callback, so onShuffleFinished fires once per shuffle.
        for (int i = 0; i < sortedAngles.c; i++) {
            tiles.get(i).animateTo(sortedAngles.get(i),
                i == sortedAngles.c - 1 ? finishRunnable : null);
        }
    }

    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            m0().d0().b1(j2.d_2.enabled);
            payload.onShuffleFinished();
        }
    };

    /**
     * A tile whose selected flag is false is the open end, and its line runs from the pointer to
     * the tile. When a new tile joins, the previous tile's line is anchored to it and that tile is
     * marked selected.
     */
    private void updateLines(float x, float y) {
        if (selection == null) {
            return;
        }
        for (int i = 0; i < selection.c; i++) {
            LetterTile t = selection.get(i);
            if (t.line != null && t.line.w0()) {
                // we already got the line enabled but is it for the last selected tile?
                if (!t.selected) {
                    placeLine(t.line, x, y, (t.p0() + t.g0()), (t.r0() + t.h0()));
                }
            } else {
                // equip the tile with its line and show it
                prepareLine(t);
                t.line.c1(true);
                // and connect the previous tile to this one, if any
                if (i > 0 && !selection.get(i - 1).selected) {
                    selection.get(i - 1).selected = true;
                    placeLine(selection.get(i - 1).line,
                            (t.p0() + t.g0()),
                            (t.r0() + t.h0()),
                            (selection.get(i - 1).p0() + t.g0()),
                            (selection.get(i - 1).r0() + t.h0())
                    );
                }
            }
        }
    }

    private void createLineLayer() {
        lineLayer = new b_2();
        lineLayer.Z0(n1.g_2.b.getWidth(), n1.g_2.b.getHeight());
        lineLayer.b1(j2.d_2.disabled); // avoid intercepting any input
        // Offset by minus the wheel position so lines, which placeLine stores in absolute
        // coordinates, are drawn where they were computed.
        lineLayer.S0(-p0(), -r0());
        k1(1, lineLayer);
    }

    private void prepareLine(LetterTile tile) {
        // lines are created on demand and kept by the tile
        if (tile.line == null) {
            tile.line = new LineActor((m_2) payload.game.assets.m("shader/line.frag", m_2.class));
            tile.line.Z0(n1.g_2.b.getWidth(), n1.g_2.b.getHeight());
            if (lineLayer == null) {
                createLineLayer();
            }
            // all lines share the same layer
            lineLayer.j1(tile.line);

        }
        // A line stays with its pooled tile across words, so tile count and batch are refreshed on
        // every call.
        tile.line.tileCount = tiles.c;
        tile.line.M(batch);
    }

    /**
     * lineStart and lineEnd are reused scratch points, and their values are copied into the line
     * before returning.
     */
    private void placeLine(LineActor line, float srcX, float srcY, float dstX, float dstY) {
        // line coordinates are in absolute space, so we have to add the position of the wheel
        if (lineStart == null) {
            lineStart = new l_2();
        }
        lineStart.x = p0() + srcX;
        lineStart.y = r0() + srcY;
        i0().m0().a0().a(lineStart);
        if (lineEnd == null) {
            lineEnd = new l_2();
        }
        lineEnd.x = p0() + dstX;
        lineEnd.y = r0() + dstY;
        i0().m0().a0().a(lineEnd);
        line.startX = lineStart.x;
        line.startY = lineStart.y;
        line.endX = lineEnd.x;
        line.endY = lineEnd.y;
    }


    private final l2.d_2 root;

    /**
     * Reuses one builder. The returned String is a new copy each time.
     */
    private String buildWord() {
        if (wordBuilder == null) {
            wordBuilder = new k0_2(8);
        } else {
            wordBuilder.w();
        }
        for (int i = 0; i < selection.c; i++) {
            wordBuilder.append(selection.get(i).getLetter());
        }
        return wordBuilder.toString();
    }

    /**
     * Runs when the touch ends. Only a non-empty word is sent, and this method does not clear the
     * selection.
     */
    private void commitWord() {
        if (selection == null) {
            return;
        }
        String word = selection.B() ? buildWord() : null;
        if (word != null && !word.isEmpty()) {
            listener.onWordSubmitted(word);
        }
    }

    public void setListener(GameState g) {
        listener = g;
    }

    /**
     * Assigns the screen that owns this wheel
     */
    public void setScreen(LevelScreen t) {
        payload = t;
    }

    /**
     * Order matters. computeAngleStep sets the start angle first, and each tile joins tiles before
     * nextPosition, whose radius reads tiles.get(0).
     */
    public void setWord(char[] chars) {
        word = chars;

        computeAngleStep();

        float tileSize = RevealTable.tileScale(chars.length);

        for (int i = 0; i < chars.length; i++) {
            LetterTile tile = (LetterTile) ObjectPools.letterTiles.e();
            tile.assignLetter(chars[i], i, this);
            tile.resizeForWord(tileSize, chars.length);
            tiles.a(tile);

            // angle in radians, taken before nextPosition() advances it
            tile.angle = angle * 0.017453292f;
            k_2 pos = nextPosition();
            // pos is the shared tmpPoint, so it is used at once.
            tile.S0(pos.x - tile.g0(), pos.y - tile.h0());

            j1(tile);
        }
    }

    /**
     * Touching a tile dismisses a tutorial overlay if one is showing.
     */
    private void notifyScreenSelected() {
        Tutorial next = payload.tutorial;
        if (next != null && next instanceof TutorialScreen) {
            ((TutorialScreen)next).fadeOut();
        }
    }

    /**
     * One sound per selection length from 1 to 8. Longer selections play none.
     */
    private void playSelectSound() {
        String key = null;
        if (selection.c == 1) {
            key = "sfx/SELECT_1.mp3";
        } else if (selection.c == 2) {
            key = "sfx/SELECT_2.mp3";
        } else if (selection.c == 3) {
            key = "sfx/SELECT_3.mp3";
        } else if (selection.c == 4) {
            key = "sfx/SELECT_4.mp3";
        } else if (selection.c == 5) {
            key = "sfx/SELECT_5.mp3";
        } else if (selection.c == 6) {
            key = "sfx/SELECT_6.mp3";
        } else if (selection.c == 7) {
            key = "sfx/SELECT_7.mp3";
        } else if (selection.c == 8) {
            key = "sfx/SELECT_8.mp3";
        }
        if (key != null) {
            ((r1.b_2) payload.game.assets.m(key, r1.b_2.class)).l(0.3f);
        }
    }

    /**
     * A touch on a tile selects it, movement runs handleDrag, and the last callback submits the
     * word.
     */
    public com.badlogic.gdx.scenes.scene2d.c_2 inputListener = new com.badlogic.gdx.scenes.scene2d.c_2() {
        @Override
        public boolean i(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
            for (LetterTile t : tiles) {
                if (isPointInTile(t, x, y)) {
                    notifyScreenSelected();
                    onTileTouched(t);
                }
            }
            return true;
        }

        @Override
        public void j(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer) {
            handleDrag(x, y);
        }

        @Override
        public void k(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
            commitWord();
        }
    };

    /** Tints the tiles; a plain colour is copied into a compat one, which K() returns. */
    @Override
    public void M(com.badlogic.gdx.graphics.Color c) {
        M(c instanceof v1.b_2 ? (v1.b_2) c : new v1.b_2(c.r, c.g, c.b, c.a));
    }

    public void setGameState(GameState g) {
        setListener(g);
    }

    /** Tints the wheel background. */
    public void setTint(com.badlogic.gdx.graphics.Color tint) {
        root.M(tint);
    }

    /**
     * Replaces the tiles with the letters of a new level. The letter colours of WheelStyle go to the
     * tile styles first (PRIMARY for a free tile, SECONDARY for a selected one).
     */
    public void setLetters(char[] chars) {
        clearTiles();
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
