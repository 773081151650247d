package l2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** Stands in for libGDX ScrollPane under its obfuscated name. */
public class j_2 extends ScrollPane implements gdx.scene.Parent {

    public j_2(Actor actor) {
        super(actor);
    }

    public j_2(Actor actor, ScrollPaneStyle style) {
        super(actor, sync(style));
    }

    private static ScrollPaneStyle sync(ScrollPaneStyle style) {
        Style.sync(style);
        return style;
    }

    @Override
    public void setStyle(ScrollPaneStyle style) { super.setStyle(sync(style)); }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (Style.sync(getStyle())) setStyle(getStyle());
        super.draw(batch, parentAlpha);
    }

    /** setVariableSizeKnobs */
    public void X1(boolean variableSizeKnobs) { setVariableSizeKnobs(variableSizeKnobs); }

    /** Stands in for ScrollPane.ScrollPaneStyle under its obfuscated name. */
    public static class d_2 extends ScrollPaneStyle implements Style {
        /** vScrollKnob */
        public Drawable f;
        private Drawable syncedF;

        @Override
        public boolean sync() {
            boolean changed = false;
            if (f != syncedF) { vScrollKnob = f; changed = true; } else f = vScrollKnob;
            syncedF = f;
            return changed;
        }
    }
}
