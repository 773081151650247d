/*
 * A pooled scene2d group that draws one board cell: a dot background and, depending on the cell
 * data's type, a ring, a number label, a hint animation, a countdown banner, a counter badge or a
 * monster on the board group. setup stores the data, colours and board group, then calls
 * refreshVisual. refreshVisual builds each decoration the first time it is needed and shows it
 * again on later calls. reset removes the per-type widgets and hides the reusable images so the
 * cell can be set up again. The animation helpers keep one instance of each action and reset it on
 * every request, and draw moves and paints the sparks after the children.
 */
package app.ui.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

import app.assets.Assets;
import pools.ObjectPools;
import assets.RevealSkins;
import game.puzzle.RevealTable;
import app.words.CellData;
import ui.TokenBurst;
import tiles.MonsterActor;

public class BoardCell extends Group implements Pool.Poolable {

    private TextureRegionDrawable dotRegion;
    private TextureRegionDrawable ringRegion;
    /**
     * Live sparks. draw moves and paints them, then hands each back to ObjectPools.sparks once it
     * has faded out.
     */
    private final Array<SparkParticle> particles = new Array<>();
    /**
     * Scratch vector reused by localToStage, so each call overwrites the result of the previous
     * one.
     */
    private final Vector2 pointBuffer = new Vector2();
    public Label labelText;
    public CountdownBanner countdown;
    public CountdownActor ufo;
    public Stage stage;
    public boolean hasMonster;
    public CounterLabel counter;
    public CellData cellData;
    /** The same object as cellData, under the level screen's name; setup sets both. */
    public CellData state;
    /** The board's tap listener once it is added; pooled cells keep it. */
    public com.badlogic.gdx.scenes.scene2d.EventListener inputListener;
    /**
     * Label styles shared by every cell: type 1 cells use normalStyle and type 2 cells use
     * highlightStyle.
     */
    public static Label.LabelStyle normalStyle;
    public static Label.LabelStyle highlightStyle;
    public TokenBurst hintMarker;
    private Image bgImage;
    private Actor overlay;
    private Image frameImage;
    private Assets assets;
    private Color baseColor;
    private Color tintColor;
    /**
     * Fraction of the cell size used for the ring diameter, and, multiplied by 0.55, for the
     * label's glyph height.
     */
    public static float fontScaleRatio = 0.85f;
    /**
     * Font scale computed by the most recent updateLabel call on any cell.
     */
    public static float lastFontScale;

    private BoardGroup host;
    private Color tmpColor;

    // actions kept and reused between animations
    private AlphaAction flashFadeIn;
    private AlphaAction ringFadeIn;
    private DelayAction ringDelay;
    private SequenceAction ringSequence;
    private DelayAction pulseDelay;
    private DelayAction fadeDelay;
    private ScaleToAction growAction;
    private ScaleToAction scaleBackAction;
    private SequenceAction sequenceAction;
    private RunnableAction runnableAction;

    /**
     * Only the dot background is created here; host is still null, so layoutBase leaves its colour
     * untouched until setup runs.
     */
    public BoardCell() {
        if (dotRegion == null) dotRegion = new TextureRegionDrawable(RevealSkins.DOT);
        if (ringRegion == null) ringRegion = new TextureRegionDrawable(RevealSkins.RING);
        layoutBase();
    }

    /**
     * Creates the label on first use, or reuses it and shows it again, then scales the font so the
     * text's glyph height is 0.85 × 0.55 of the cell height and centres the text. For a cell 100
     * high and a glyph height of 20, the target is 46.75 and the scale about 2.34.
     */
    public void updateLabel() {
        if (labelText == null) {
            addActor(labelText = new Label(String.valueOf(cellData.getValue()), normalStyle));
        } else {
            labelText.setText(String.valueOf(cellData.getValue()));
            labelText.setVisible(true);
        }
        labelText.setOrigin(Align.center);
        // The GlyphLayout is borrowed from the shared pool only to measure the text, and is freed
        // at the end.
        GlyphLayout layout = Pools.obtain(GlyphLayout.class);
        layout.setText(labelText.getStyle().font, labelText.getText());

        float targetHeight = getHeight() * fontScaleRatio * 0.55f;
        float scale = targetHeight / layout.height;
        lastFontScale = scale;

        labelText.setFontScale(scale);
        labelText.setX((getWidth() - layout.width * labelText.getFontScaleX()) * 0.5f);
        labelText.setY((getHeight() - labelText.getHeight()) * 0.5f);
        Pools.free(layout);
    }

    /**
     * Builds the ring once, or shows it again, sized to fontScaleRatio of the cell width and
     * centred; with width 100 the ring is 85 square at offset 7.5.
     */
    private void layoutFrame() {
        if (frameImage == null) {
            addActor(frameImage = new Image(ringRegion));
            // Index 1 places the ring directly above the background, which was added first at
            // index 0.
            frameImage.setZIndex(1);
        } else {
            frameImage.setVisible(true);
        }
        float ringSize = getWidth() * fontScaleRatio;
        frameImage.setSize(ringSize, ringSize);
        frameImage.setX((getWidth() - frameImage.getWidth()) * 0.5f);
        frameImage.setY((getHeight() - frameImage.getHeight()) * 0.5f);
        frameImage.setColor(tintColor);
        frameImage.setOrigin(Align.center);
    }

    private void layoutBase() {
        if (bgImage == null) {
            addActor(bgImage = new Image(dotRegion));
        } else {
            bgImage.setVisible(true);
        }
        // baseColor is applied only after setup has given the cell a board group.
        if (host != null) bgImage.setColor(baseColor);
        bgImage.setSize(getWidth(), getHeight());
        bgImage.setOrigin(Align.center);
    }

    /**
     * Fades the ring in over 0.25 s after the given delay. A ring that is already visible and
     * fully opaque is left alone, so repeated calls do not restart the fade.
     */
    public void fadeInRing(float delay) {
        if (frameImage != null && frameImage.isVisible() && frameImage.getColor().a == 1f) return;
        // refreshVisual lays the cell out again so the ring exists and is visible before its alpha
        // is dropped to 0.
        refreshVisual();
        frameImage.getColor().a = 0f;
        if (ringFadeIn == null) ringFadeIn = new AlphaAction();
        else ringFadeIn.reset();
        ringFadeIn.setAlpha(1f);
        ringFadeIn.setDuration(0.25f);
        if (ringDelay == null) ringDelay = new DelayAction();
        else ringDelay.reset();
        ringDelay.setDuration(delay);
        if (ringSequence == null) ringSequence = new SequenceAction();
        else ringSequence.reset();
        ringSequence.addAction(ringDelay);
        ringSequence.addAction(ringFadeIn);
        frameImage.addAction(ringSequence);
    }

    public Actor getOverlay() {
        return overlay;
    }

    /**
     * Each create method below resets and returns the same cached action on every call, so a new
     * request also changes any earlier copy still attached to an actor.
     */
    public DelayAction createPulse(float duration) {
        if (pulseDelay == null) pulseDelay = new DelayAction();
        else pulseDelay.reset();
        pulseDelay.setDuration(duration);
        return pulseDelay;
    }

    public DelayAction createFade(float duration) {
        if (fadeDelay == null) fadeDelay = new DelayAction();
        else fadeDelay.reset();
        fadeDelay.setDuration(duration);
        return fadeDelay;
    }

    public RunnableAction createRunAction(Runnable action) {
        if (runnableAction == null) runnableAction = new RunnableAction();
        else runnableAction.reset();
        runnableAction.setRunnable(action);
        return runnableAction;
    }

    /**
     * A null interpolation leaves the action linear, since reset clears the previous
     * interpolation.
     */
    public ScaleToAction createScaleAction(float x, float y, float duration, Interpolation interp) {
        if (growAction == null) growAction = new ScaleToAction();
        else growAction.reset();
        growAction.setScale(x, y);
        growAction.setDuration(duration);
        if (interp != null) growAction.setInterpolation(interp);
        return growAction;
    }

    public ScaleToAction createScaleBackAction(float x, float y, float duration, Interpolation interp) {
        if (scaleBackAction == null) scaleBackAction = new ScaleToAction();
        else scaleBackAction.reset();
        scaleBackAction.setScale(x, y);
        scaleBackAction.setDuration(duration);
        if (interp != null) scaleBackAction.setInterpolation(interp);
        return scaleBackAction;
    }

    /**
     * Prepares the cached sequence for playPopIn; reset empties its list of actions.
     */
    public void resetSequence() {
        if (sequenceAction == null) sequenceAction = new SequenceAction();
        else sequenceAction.reset();
    }

    /**
     * Stage position of the cell's bottom-left corner, returned in the shared pointBuffer; callers
     * that keep the value should use stagePosition instead.
     */
    public Vector2 localToStage() {
        pointBuffer.x = 0f;
        pointBuffer.y = 0f;
        return localToStageCoordinates(pointBuffer);
    }

    /**
     * Grows the cell to 1.2 over 0.15 s with a bounce, settles back to 1.0 over 0.3 s with a
     * swing, then runs onFinished if one is given. The scaling pivots on the origin set in setup.
     */
    public void playPopIn(Runnable onFinished) {
        resetSequence();
        createScaleAction(1.2f, 1.2f, 0.15f, Interpolation.bounceOut);
        createScaleBackAction(1.0f, 1.0f, 0.3f, Interpolation.swingOut);
        sequenceAction.addAction(growAction);
        sequenceAction.addAction(scaleBackAction);
        if (onFinished != null) {
            createRunAction(onFinished);
            sequenceAction.addAction(runnableAction);
        }
        addAction(sequenceAction);
    }

    public void clearOverlay() {
        if (overlay != null) {
            overlay.remove();
            overlay = null;
        }
    }

    /**
     * Adds the looping hint animation once, scaled to span 75% of the cell width and centred. For
     * a cell 100 wide and a widget 80 wide, the scale is 0.9375 and the offset 12.5. Later calls
     * keep the existing overlay.
     */
    public void showHint() {
        if (overlay == null) {
            overlay = new FrameWidget();
            overlay.setScale((getWidth() * 0.75f) / overlay.getWidth());
            overlay.setX((getWidth() - overlay.getWidth() * overlay.getScaleX()) * 0.5f);
            overlay.setY((getHeight() - overlay.getHeight() * overlay.getScaleY()) * 0.5f);
            addActor(overlay);
        }
    }

    /**
     * Creates the countdown banner once, scaled to 75% of the cell height with a bounce range up
     * to 90%. It registers the banner as the board group's bomb and links the banner back to this
     * cell. It reads host, so it works only after setup.
     */
    public void showCountdown() {
        if (countdown == null) {
            countdown = new CountdownBanner(host.listener);
            float baseScale = (getHeight() * 0.75f) / countdown.getHeight();
            countdown.setScale(baseScale);
            countdown.setStartScale(baseScale);
            countdown.setEndScale((getHeight() * 0.9f) / countdown.getHeight());
            countdown.setX((getWidth() - countdown.getWidth()) * 0.5f);
            countdown.setY((getHeight() - countdown.getHeight()) * 0.5f);
            addActor(countdown);
            host.bomb = countdown;
            host.bomb.cell = this;
        }
    }

    public void setOverlay(Actor decorator) {
        this.overlay = decorator;
    }

    /**
     * Creates the counter badge once, scaled to 75% of the cell width and centred, and registers
     * it as the board group's gold pack.
     */
    public void showCounter() {
        if (counter == null) {
            counter = new CounterLabel(assets);
            float targetScale = (getWidth() * 0.75f) / counter.getWidth();
            counter.setScale(targetScale);
            counter.setX((getWidth() - counter.getWidth() * counter.getScaleX()) * 0.5f);
            counter.setY((getHeight() - counter.getHeight() * counter.getScaleY()) * 0.5f);
            addActor(counter);
            host.goldPack = counter;
        }
    }

    private void attachMonster() {
        // One monster per host. It is added to the host, not the cell, so this cell's position is
        // added to its coordinates. Only the creating cell gets hasMonster.
        if (host.monster == null) {
            host.monster = new MonsterActor();
            // Scaling by the cell width over the monster width makes the monster exactly as wide
            // as the cell.
            host.monster.setScale(getWidth() / host.monster.getWidth());
            host.monster.setX(getX() + (getWidth() * 0.5f - host.monster.getWidth() * host.monster.getScaleX() * 0.407051f));
            host.monster.setY(getY() + getHeight() * 0.1f);
            host.addActor(host.monster);
            hasMonster = true;
            host.monster.cell = this;
        }
    }

    /**
     * Animates the background towards the base colour over 1.2 s, using a pooled Color that reset
     * returns to the pool.
     */
    public void refreshTint() {
        if (bgImage != null) {
            tmpColor = Pools.obtain(Color.class);
            tmpColor.set(baseColor.r, baseColor.g, baseColor.b, baseColor.a);
            bgImage.addAction(Actions.color(tmpColor, 1.2f));
        }
    }

    /**
     * Sizes the cell, puts the scale origin at the centre of the size-by-size square, stores the
     * data and colours, and draws the decorations for the cell's type. host is stored before
     * refreshVisual because the countdown, counter and monster cases use it.
     */
    public void setup(float size, float totalHeight, CellData data, Color primary, Color baseTint, Assets assets, BoardGroup context) {
        this.setSize(size, totalHeight);
        this.setOrigin(size * 0.5f, size * 0.5f);
        this.cellData = data;
        this.state = data;
        this.tintColor = primary;
        this.baseColor = baseTint;
        this.assets = assets;
        this.host = context;
        refreshVisual();
    }

    /**
     * Makes the ring transparent and fades it in over 0.2 s; the ring must already exist, as it
     * does for type 1 cells.
     */
    public void flashFrame() {
        frameImage.getColor().a = 0f;
        if (flashFadeIn == null) flashFadeIn = new AlphaAction();
        else flashFadeIn.reset();
        flashFadeIn.setAlpha(1f);
        flashFadeIn.setDuration(0.2f);
        frameImage.addAction(flashFadeIn);
    }

    public void setTint(Color tint) {
        if (bgImage != null) bgImage.setColor(tint);
    }

    /**
     * Scatters eight sparks around the cell centre, each at a random angle and a distance of up to
     * 1.5 cell widths. Positions are built from getX and getY, so they are in the parent's
     * coordinates, which is how draw paints them after super.draw.
     */
    public void spawnParticles() {
        for (int i = 0; i < 8; i++) {
            SparkParticle particle = ObjectPools.sparks.obtain();
            float dirAngle = MathUtils.random() * MathUtils.PI2;
            float radius = getWidth() * (MathUtils.random() * 1.5f);
            particle.setColor(RevealTable.SPARK_COLOR);
            particle.originX = getX() + getWidth() * 0.5f - particle.getWidth() * 0.5f + MathUtils.cos(dirAngle) * radius;
            particle.offsetX = getY() + getHeight() * 0.5f - particle.getHeight() * 0.5f + radius * MathUtils.sin(dirAngle);
            particle.scaleX = MathUtils.random(0.7f, 1f);
            // velocityX carries the direction angle and scaleY the step length per frame, and draw
            // reads them that way. red is the decay factor of the step, and green is the alpha
            // used once the spark starts fading.
            particle.velocityX = dirAngle;
            particle.scaleY = MathUtils.random(2f, 4f);
            particle.red = 0.97f;
            particle.green = MathUtils.random(0.7f, 1f);
            particles.add(particle);
        }
    }

    // the cell type decides which decorations are shown
    public void refreshVisual() {
        // Type 1 gets the ring and the label, type 2 a highlighted label, type 4 the hint, type 5
        // the countdown, type 6 the counter and type 8 the monster. Type 0 keeps only the
        // background, and any other value changes nothing.
        int type = cellData.getType();
        switch (type) {
            case 0 -> layoutBase();
            case 1 -> {
                layoutBase();
                layoutFrame();
                updateLabel();
                // The style is set after updateLabel because a reused label may still carry the
                // style of the other type.
                labelText.setStyle(normalStyle);
            }
            case 2 -> {
                layoutBase();
                updateLabel();
                labelText.setStyle(highlightStyle);
            }
            case 4 -> {
                layoutBase();
                showHint();
            }
            case 5 -> {
                layoutBase();
                showCountdown();
            }
            case 6 -> {
                layoutBase();
                showCounter();
            }
            case 8 -> {
                layoutBase();
                attachMonster();
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        // Two cells are equal when their data share row and column, whichever objects they are;
        // hashCode agrees because it combines the same two values.
        if (other instanceof BoardCell) {
            BoardCell cell = (BoardCell) other;
            return cellData.getRow() == cell.cellData.getRow() && cellData.getCol() == cell.cellData.getCol();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The row is shifted left 8 bits and joined with the column: row 2, column 5 gives 517.
        return cellData.getRow() << 8 | cellData.getCol();
    }

    @Override
    public void reset() {
        if (countdown != null) {
            countdown.remove();
            countdown = null;
        }
        if (counter != null) {
            counter.remove();
            counter = null;
        }
        if (ufo != null) {
            ufo.remove();
            ufo = null;
        }
        clearOverlay();
        hasMonster = false;
        if (bgImage != null) bgImage.setVisible(false);
        if (frameImage != null) frameImage.setVisible(false);
        if (labelText != null) labelText.setVisible(false);
        particles.clear();
        if (tmpColor != null) Pools.free(tmpColor);
        tmpColor = null;
        this.setRotation(0f);
    }

    @Override
    public String toString() {
        // For example "[7:1]" for value 7 and type 1.
        return "[" + cellData.getValue() + ":" + cellData.getType() + "]";
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The children are drawn first, so the sparks appear on top of them.
        super.draw(batch, parentAlpha);
        for (int i = 0; i < particles.size; i++) {
            SparkParticle spark = particles.get(i);
            // Movement is counted per drawn frame, not scaled by delta time. Each frame the spark
            // steps scaleY along its angle, and the step shrinks by red (0.97, so 3 becomes 2.91,
            // then 2.82) while the size shrinks by 2%.
            spark.originX += spark.scaleY * MathUtils.cos(spark.velocityX);
            spark.offsetX += spark.scaleY * MathUtils.sin(spark.velocityX);
            spark.scaleY *= spark.red;
            spark.scaleX *= 0.98f;
            spark.setPosition(spark.originX, spark.offsetX);
            spark.setScale(spark.scaleX, spark.scaleX);
            spark.setRotation(spark.getRotation());
            // Once alpha is below 0.3, green is lowered by 0.01 each frame and used as the alpha.
            if (spark.getColor().a < 0.3f) spark.setAlpha(spark.green -= 0.01f);
            spark.draw(batch);
            if (spark.getColor().a <= 0f) {
                // i-- keeps the loop on the spark that moved into the freed slot.
                particles.removeIndex(i--);
                ObjectPools.sparks.free(spark);
            }
        }
    }

    public void refresh() {
        refreshVisual();
    }

    public void refreshStyle() {
        refreshVisual();
    }

    /** A copy of the cell's stage position (see localToStage). */
    public Vector2 stagePosition() {
        // localToStage returns the shared buffer, so copying it keeps the result from being
        // overwritten by a later call.
        Vector2 position = localToStage();
        return new Vector2(position.x, position.y);
    }

    public Vector2 getPosition() {
        return stagePosition();
    }

    public void setIncoming(Actor decorator) {
        setOverlay(decorator);
    }

    /** Pops the cell in, then runs the callback. */
    public void setOnRevealed(Runnable onFinished) {
        playPopIn(onFinished);
    }

    /** A letter arrives in the cell: sparks burst from it. */
    public void revealLetter() {
        spawnParticles();
    }

    public void open() {
        spawnParticles();
    }

    public void animateReveal() {
        flashFrame();
    }

    /** Tints the background; null restores the base colour. */
    public void setHighlight(Color tint) {
        setTint(tint != null ? tint : baseColor);
    }

    public void deselect() {
        setHighlight(null);
    }
}
