package screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Pools;

import game.puzzle.RevealTable;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import app.core.AssetPaths;

import app.game.BaseScreen;
import assets.RevealSkins;

public class SpeechScreen extends MessagePanel {
    private Color downColor;
    public TextButton speechBubble;
    /** The same button as speechBubble, under the level screen's name. */
    public TextButton okButton;

    public SpeechScreen(BaseScreen screen) {
        super(screen);
        this.showScale = 1.005f;
    }

    @Override
    public boolean remove() {
        // downColor stays null until showSpeech runs, so removal before that skips the Pools.free
        // release.
        if (this.downColor != null) {
            Pools.free(this.downColor);
        }
        return super.remove();
    }

    @Override
    public void setMessage(String text) {
        super.setMessage(text);
        // Half the size difference centres the label along that axis. For example, sizes 480 and
        // 200 give 140.
        this.messageLabel.setX((this.screen.stage.getWidth() - this.messageLabel.getWidth()) * 0.5f);
        this.messageLabel.setY((this.anchor.y - (this.arrow.getHeight() * this.arrow.getScaleY())) - (this.messageLabel.getHeight() * 1.1f));
    }

    public void showSpeech(String message) {
        TextButton.TextButtonStyle bubbleStyle = new TextButton.TextButtonStyle();
        bubbleStyle.font = this.screen.game.assets.get(AssetPaths.titleFont, BitmapFont.class);
        bubbleStyle.fontColor = RevealTable.textColor;
        Color panelColor = RevealTable.panelColor;
        NinePatch upPatch = RevealSkins.panelSprite;
        // This changes the shared RevealSkins.panelSprite object itself, not a copy, so other
        // users of that sprite see it too.
        upPatch.setColor(panelColor);
        NinePatch downPatch = new NinePatch(RevealSkins.panelSprite);
        // Kept in a field so that remove() can pass it back to Pools.free.
        this.downColor = Pools.obtain(Color.class);
        // Each colour channel is 90% of the panel colour's channel, and the last argument is fixed
        // at 1. For example, 0.5 becomes 0.45.
        this.downColor.set(panelColor.r * 0.9f, panelColor.g * 0.9f, 0.9f * panelColor.b, 1.0f);
        downPatch.setColor(this.downColor);
        bubbleStyle.up = new NinePatchDrawable(upPatch);
        bubbleStyle.down = new NinePatchDrawable(downPatch);
        this.speechBubble = new TextButton(message, bubbleStyle);
        this.okButton = this.speechBubble;
        // Both dimensions grow by 30% of the width. For example, a width of 200 gives 60 extra, so 260.
        float grow = this.speechBubble.getWidth() * 0.3f;
        this.speechBubble.setWidth(this.speechBubble.getWidth() + grow);
        this.speechBubble.setHeight(this.speechBubble.getHeight() + grow);
        this.speechBubble.setX((this.screen.stage.getWidth() - this.speechBubble.getWidth()) * 0.5f);
        this.speechBubble.setY(this.messageLabel.getY() - (this.speechBubble.getHeight() * 1.5f));
        addActor(this.speechBubble);
    }

    /**
     * Call only after showSpeech; until then speechBubble is null.
     */
    public void forwardInput(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener listener) {
        this.speechBubble.addListener(listener);
    }

    // The names the level screen calls these by.

    public void setButtonText(String message) {
        showSpeech(message);
    }

    /** Call only after showSpeech, like forwardInput. */
    public void setButtonListener(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener listener) {
        this.speechBubble.addListener(listener);
    }
}
