/*
 * A counter badge for a board cell: a background, a light grey number and a bobbing image over the
 * whole area, none of which respond to touch. setCount stores the value, centres the digits
 * horizontally with their bottom at a quarter of the height, and saves the value through Prefs.
 * value and setValue are other names for getCount and setCount.
 */
package app.ui.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;

import app.assets.Assets;
import app.level.BobbingImage;
import assets.RevealSkins;
import app.words.Prefs;

public class CounterLabel extends Group {
    private final Label countLabel;
    public boolean active;
    private int count;

    public CounterLabel(Assets assets) {
        setTouchable(Touchable.disabled);
        Image background = new Image(RevealSkins.COUNTER_BG);
        addActor(background);
        setSize(background.getWidth(), background.getHeight());

        Label.LabelStyle style = new Label.LabelStyle(assets.get(Assets.FONT, BitmapFont.class), Color.LIGHT_GRAY);
        countLabel = new Label("", style);
        countLabel.setOrigin(Align.bottomLeft);
        countLabel.setAlignment(Align.bottomLeft);
        addActor(countLabel);

        BobbingImage bobble = new BobbingImage(0, 0, getWidth(), getHeight());
        addActor(bobble);
        bobble.active = true;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
        GlyphLayout layout = Pools.obtain(GlyphLayout.class);
        layout.setText(countLabel.getStyle().font, Integer.toString(value));
        countLabel.setText(value);
        // The text is measured before centring; with width 80 and text 20 wide, x is 30.
        countLabel.setX((getWidth() - layout.width) * 0.5f);
        countLabel.setY(getHeight() * 0.25f);
        Pools.free(layout);
        Prefs.saveCounter(value);
    }

    /** Set by the level screen once the pack is collected. */
    public boolean collected;

    public int value() {
        return getCount();
    }

    public void setValue(int value) {
        setCount(value);
    }
}
