/*
 * Builds the actors once and animates only the inner disc group, so the pointer on the outer group
 * stays still. startSpin draws the prize with pickIndex before any motion, stores it in
 * currentItem, and queues a rotateBy whose end angle puts that slice at the top, followed by the
 * callback. On each frame act lets that action run and plays one click whenever the boundary count
 * under the pointer differs from lastSlice, which startSpin resynchronises.
 */
package app.luckywheel;

import app.core.AssetPaths;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import game.puzzle.GameConfig;
import game.puzzle.RevealTable;
import game.puzzle.RevealUtils;

import java.util.EnumMap;
import java.util.Map;
import java.util.Random;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The lucky wheel: a disc with one slice per entry of {@link GameConfig#rewards} (its amount and icon written
 * along the slice) under a fixed pointer at the top. {@link #startSpin()} picks the prize by the slices'
 * weights, turns the disc several times until that slice stops under the pointer (clicking at each slice that
 * passes), and then runs the callback; {@link #currentItem} is the prize.
 */
public class Wheel extends Group {

    /**
     * The spin lasts this many seconds and makes this many whole turns before the final partial
     * turn.
     */
    static final float SPIN_TIME = 4f;
    static final int TURNS = 5;

    /** The icon of each reward kind (also shown for the prize). */
    public final Map<RewardKind, Drawable> rewardIcons = new EnumMap<>(RewardKind.class);
    /** The prize of the last spin. */
    public RevealItem currentItem;
    /** Draws the prizes; a test may seed it. */
    public Random random = new Random();

    private final RevealItem[] items;
    private final Group disc;
    private final Runnable onStopped;
    private final Sound click;
    private int lastSlice;

    public Wheel(Runnable onStopped, AssetManager manager) {
        this.onStopped = onStopped;
        this.items = GameConfig.rewards;
        this.click = manager.get("sfx/spin_click.mp3", Sound.class);
        rewardIcons.put(RewardKind.COINS, new TextureRegionDrawable(assets.RevealSkins.coinIcon));
        rewardIcons.put(RewardKind.SINGLE_RANDOM_REVEAL, new TextureRegionDrawable(assets.RevealSkins.SINGLE_HINT_ICON));
        rewardIcons.put(RewardKind.MULTI_RANDOM_REVEAL, new TextureRegionDrawable(assets.RevealSkins.MULTI_HINT_ICON));
        rewardIcons.put(RewardKind.FINGER_REVEAL, new TextureRegionDrawable(assets.RevealSkins.FINGER_UP));
        rewardIcons.put(RewardKind.ROCKET_REVEAL, new TextureRegionDrawable(assets.RevealSkins.hintIcon));

        Image face = new Image(assets.RevealSkins.wheel);
        setSize(face.getWidth(), face.getHeight());
        setTouchable(Touchable.disabled);
        disc = new Group();
        disc.setSize(getWidth(), getHeight());
        disc.setOrigin(Align.center);
        disc.addActor(face);
        BitmapFont font = manager.get(AssetPaths.labelFont, BitmapFont.class);
        float radius = getWidth() * 0.5f;
        float step = 360f / items.length;
        for (int i = 0; i < items.length; i++) {
            // Slice i is centred at 90 - i * step degrees on the disc: slice 0 starts under the pointer.
            Group slice = new Group();
            slice.setSize(radius, radius * 0.3f);
            slice.setPosition(radius, radius - slice.getHeight() * 0.5f);
            // The slice starts at the disc centre and its origin is its left middle, which is that
            // centre point, so the rotation swings it around the hub like a spoke.
            slice.setOrigin(0f, slice.getHeight() * 0.5f);
            slice.setRotation(90f - i * step);
            Image icon = new Image(rewardIcons.get(items[i].kind));
            float iconSize = slice.getHeight();
            icon.setSize(iconSize, iconSize);
            icon.setPosition(radius * 0.35f, 0f);
            Label label = new Label(items[i].label, new Label.LabelStyle(font, RevealTable.textColor));
            label.setPosition(radius * 0.35f + iconSize * 1.1f, (slice.getHeight() - label.getPrefHeight()) * 0.5f);
            slice.addActor(icon);
            slice.addActor(label);
            disc.addActor(slice);
        }
        addActor(disc);
        Image pointer = new Image(assets.RevealSkins.wheelPointer);
        pointer.setPosition((getWidth() - pointer.getWidth()) * 0.5f, getHeight() - pointer.getHeight() * 0.5f);
        addActor(pointer);
    }

    /** The index of the prize: a roll over the total weight lands in one slice's share. */
    static int pickIndex(RevealItem[] items, Random random) {
        // Example: weights 5, 3, 2 give a total of 10; a roll of 6 becomes 1 after slice 0 and -2
        // after slice 1, so index 1 wins, which happens for rolls 5 to 7, 3 in 10.
        int total = 0;
        for (RevealItem item : items) {
            total += item.weight;
        }
        // Random.nextInt throws when total is not positive, for example with no items.
        int roll = random.nextInt(total);
        for (int i = 0; i < items.length; i++) {
            roll -= items[i].weight;
            if (roll < 0) {
                return i;
            }
        }
        throw new IllegalStateException("weights must be positive");
    }

    /** Picks the prize and turns the disc until it stops on it, then runs the callback. */
    public void startSpin() {
        int index = pickIndex(items, random);
        currentItem = items[index];
        float step = 360f / items.length;
        // Normalising the rotation keeps it from growing by whole turns on every spin, and makes
        // the target and the boundary count start from within one turn.
        float current = disc.getRotation() % 360f;
        // Slice i sits under the pointer at rotation i * step, so target is the extra forward
        // angle to reach it: step 45, current 90 and index 3 give (135 - 90 + 360) % 360 = 45, and
        // 90 + 5 * 360 + 45 = 1935, which is 135 modulo 360.
        float target = (index * step - current + 360f) % 360f;
        disc.setRotation(current);
        // Resync after the normalisation, or the first frame would click for a change that is not
        // a real crossing.
        lastSlice = sliceUnderPointer();
        // Drops an unfinished spin's actions, so the earlier callback never runs and the new spin
        // starts from the current angle.
        disc.clearActions();
        disc.addAction(Actions.sequence(Actions.rotateBy(TURNS * 360f + target, SPIN_TIME, Interpolation.pow3Out),
                Actions.run(onStopped)));
    }

    /** Which slice boundary count the pointer has passed, from the disc's rotation. */
    private int sliceUnderPointer() {
        // Adding half a step puts the boundaries at the slice edges: with step 45, rotations below
        // 22.5 give 0, and rotations from 22.5 to 67.5 give 1.
        return (int) Math.floor((disc.getRotation() + 180f / items.length) / (360f / items.length));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        int slice = sliceUnderPointer();
        if (slice != lastSlice) {
            lastSlice = slice;
            if (!RevealUtils.muted) {
                click.play(0.5f);
            }
        }
    }
}
