package screens;

import game.puzzle.RevealTable;

import l2.p_2;

import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import com.badlogic.gdx.utils.Pools;

import app.core.AssetPaths;

import v1.b_2;

import app.game.BaseScreen;
import assets.RevealSkins;

public class SpeechScreen extends MessagePanel {
    private b_2 backdropTexture;
    public p_2 speechBubble;
    /** The same button as speechBubble, under the level screen's name. */
    public p_2 okButton;

    public SpeechScreen(BaseScreen gameSession) {
        super(gameSession);
        this.showScale = 1.005f;
    }

    @Override
    public boolean F0() {
        // backdropTexture stays null until showSpeech runs, so removal before that skips the Pools.free
        // release.
        if (this.backdropTexture != null) {
            Pools.free(this.backdropTexture);
        }
        return super.F0();
    }

    @Override
    public void setMessage(String str) {
        super.setMessage(str);
        // Half the size difference centres the label along that axis. For example, sizes 480 and
        // 200 give 140.
        this.messageLabel.e1((this.screen.stage.e0() - this.messageLabel.o0()) * 0.5f);
        this.messageLabel.f1((this.anchor.y - (this.portrait.e0() * this.portrait.l0())) - (this.messageLabel.e0() * 1.1f));
    }

    public void showSpeech(String message) {
        p_2.a_2 bubbleStyle = new p_2.a_2();
        bubbleStyle.o = (com.badlogic.gdx.graphics.g2d.a_2) this.screen.game.assets.m(AssetPaths.titleFont, com.badlogic.gdx.graphics.g2d.a_2.class);
        bubbleStyle.p = RevealTable.textColor;
        b_2 panelSkin = RevealTable.panelColor;
        com.badlogic.gdx.graphics.g2d.c_2 mainBatch = RevealSkins.panelSprite;
        // This changes the shared SpriteAssets.panelSprite object itself, not a copy, so other
        // users of that sprite see it too.
        mainBatch.r(panelSkin);
        com.badlogic.gdx.graphics.g2d.c_2 overlayBatch = new com.badlogic.gdx.graphics.g2d.c_2(RevealSkins.panelSprite);
        // Kept in a field so that F0 can pass it back to Pools.free.
        this.backdropTexture = (b_2) Pools.obtain(b_2.class);
        // Each colour channel is 90% of the panel colour's channel, and the last argument is fixed
        // at 1. For example, 0.5 becomes 0.45.
        this.backdropTexture.e(panelSkin.r * 0.9f, panelSkin.g * 0.9f, 0.9f * panelSkin.b, 1.0f);
        overlayBatch.r(this.backdropTexture);
        bubbleStyle.a = new NinePatchDrawable(mainBatch);
        bubbleStyle.b = new NinePatchDrawable(overlayBatch);
        this.speechBubble = new p_2(message, bubbleStyle);
        this.okButton = this.speechBubble;
        // Both dimensions grow by 30% of o0. For example, o0 200 gives 60 extra, so 260.
        float o0 = this.speechBubble.o0() * 0.3f;
        this.speechBubble.d1(this.speechBubble.o0() + o0);
        this.speechBubble.L0(this.speechBubble.e0() + o0);
        this.speechBubble.e1((this.screen.stage.e0() - this.speechBubble.o0()) * 0.5f);
        this.speechBubble.f1(this.messageLabel.r0() - (this.speechBubble.e0() * 1.5f));
        j1(this.speechBubble);
    }

    /**
     * Call only after showSpeech; until then speechBubble is null.
     */
    public void forwardInput(m2.c_2 inputEvent) {
        this.speechBubble.S(inputEvent);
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
