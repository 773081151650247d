/*
 * Shows a full-stage overlay that dims the screen behind an icon and a reward amount label, then
 * animates itself away and leaves the stage. The constructor builds and lays out the actors once.
 * buildPanel restarts the timeline: the content slides up while a delayed fade empties it, then
 * fadeOutBackground fades the dim background and removePanel detaches the panel. Every action
 * lives in a field and is reset rather than created again, so the panel can be shown again after
 * it has removed itself.
 */
package ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.game.BaseScreen;
import assets.RevealSkins;
import app.core.AssetPaths;
import config.RemoteConfig;
import game.puzzle.RevealTable;

public class RewardAdPanel extends Group {

   /**
    * Holds the icon and label so they slide and fade together, apart from the background.
    */
   private final Group content = new Group();
   private final Image background;

   /**
    * Kept across buildPanel calls. The three after fadeOutSequence are used only by
    * fadeOutBackground.
    */
   private MoveToAction slideIn;
   private DelayAction delayAction;
   private AlphaAction fadeAction;
   private RunnableAction fadeOutRun;
   private SequenceAction fadeOutSequence;
   private AlphaAction backgroundFade;
   private RunnableAction removeRun;
   private SequenceAction removeSequence;
   private final Runnable fadeOutBackground;
   private final Runnable removePanel;

   public RewardAdPanel(BaseScreen screen) {
      // Each run resets and reuses the same three actions. After the 0.2 s action, removePanel
      // calls remove on this panel.
      this.fadeOutBackground = new Runnable() {
         @Override
         public void run() {
            if (RewardAdPanel.this.backgroundFade == null) {
               RewardAdPanel.this.backgroundFade = new AlphaAction();
            } else {
               RewardAdPanel.this.backgroundFade.reset();
            }

            RewardAdPanel.this.backgroundFade.setAlpha(0.0F);
            RewardAdPanel.this.backgroundFade.setDuration(0.2F);
            if (RewardAdPanel.this.removeRun == null) {
               RewardAdPanel.this.removeRun = new RunnableAction();
            } else {
               RewardAdPanel.this.removeRun.reset();
            }

            RewardAdPanel.this.removeRun.setRunnable(RewardAdPanel.this.removePanel);
            if (RewardAdPanel.this.removeSequence == null) {
               RewardAdPanel.this.removeSequence = new SequenceAction();
            } else {
               RewardAdPanel.this.removeSequence.reset();
            }

            RewardAdPanel.this.removeSequence.addAction(RewardAdPanel.this.backgroundFade);
            RewardAdPanel.this.removeSequence.addAction(RewardAdPanel.this.removeRun);
            // The background fades out from the 0.5 alpha that buildPanel gave it.
            RewardAdPanel.this.background.addAction(RewardAdPanel.this.removeSequence);
         }
      };
      // This is assigned after fadeOutBackground is built. That works because the runnable reads
      // the field when it runs, not when it is created.
      this.removePanel = this::remove;
      // The panel takes the stage's full size, so its background covers the whole screen.
      this.setSize(screen.stage.getWidth(), screen.stage.getHeight());
      this.background = new Image(RevealSkins.fill);
      this.background.setSize(this.getWidth(), this.getHeight());
      // Black at full alpha here; buildPanel lowers it to 0.5 each time the panel is shown.
      this.background.setColor(0.0F, 0.0F, 0.0F, 1.0F);
      this.addActor(this.background);
      this.addActor(this.content);
      Image icon = new Image(RevealSkins.rewardIcon);
      icon.setScale(0.7F);
      this.content.addActor(icon);
      Label.LabelStyle style = new Label.LabelStyle(screen.game.assets.get(AssetPaths.rewardFont, BitmapFont.class), RevealTable.rewardTextColor);
      Label label = new Label(RemoteConfig.get("rewarded_ad_amount", 50), style);
      label.setAlignment(Align.left);
      label.setOrigin(Align.bottomLeft);
      this.content.addActor(label);
      // The height uses the icon's 0.7 scale, while the width adds the icon's unscaled width to
      // the label's.
      this.content.setHeight(icon.getHeight() * icon.getScaleY());
      this.content.setWidth(icon.getWidth() + label.getWidth());
      // The label sits at 57% of the height left over once its own getPrefHeight() is subtracted
      // from the content height.
      label.setY((this.content.getHeight() - label.getPrefHeight()) * 0.57F);
      // Places the label 1.3 scaled icon widths from the icon's left: an icon 100 wide at scale
      // 0.7 puts it at x = 91.
      label.setX(icon.getX() + icon.getWidth() * 1.3F * icon.getScaleX());
   }

   /**
    * Actions are reset and reused, so repeated calls create no new objects. Each call still queues
    * slideIn and fadeOutSequence on content again.
    */
   public void buildPanel() {
      // The content starts centred horizontally at 60% of the panel height, which relies on the
      // size the constructor set.
      this.content.setX((this.getWidth() - this.content.getWidth()) * 0.5F);
      this.content.setY(this.getHeight() * 0.6F);
      if (this.slideIn == null) {
         this.slideIn = new MoveToAction();
      } else {
         this.slideIn.reset();
      }

      // Rises to 75% of the height over 0.8 s; sineIn makes it start slowly.
      this.slideIn.setPosition(this.content.getX(), this.getHeight() * 0.75F);
      this.slideIn.setDuration(0.8F);
      this.slideIn.setInterpolation(Interpolation.sineIn);
      if (this.delayAction == null) {
         this.delayAction = new DelayAction();
      } else {
         this.delayAction.reset();
      }

      // The 0.56 s delay and the 0.24 s fade also total 0.8 s, so the content reaches alpha 0 as
      // the slide ends. The background fade then adds 0.2 s, about 1.0 s in all before removal.
      this.delayAction.setDuration(0.56F);
      if (this.fadeAction == null) {
         this.fadeAction = new AlphaAction();
      } else {
         this.fadeAction.reset();
      }

      this.fadeAction.setAlpha(0.0F);
      this.fadeAction.setDuration(0.24000001F);
      if (this.fadeOutRun == null) {
         this.fadeOutRun = new RunnableAction();
      } else {
         this.fadeOutRun.reset();
      }

      this.fadeOutRun.setRunnable(this.fadeOutBackground);
      if (this.fadeOutSequence == null) {
         this.fadeOutSequence = new SequenceAction();
      } else {
         this.fadeOutSequence.reset();
      }

      this.fadeOutSequence.addAction(this.delayAction);
      this.fadeOutSequence.addAction(this.fadeAction);
      this.fadeOutSequence.addAction(this.fadeOutRun);
      // Both alphas are restored because the previous run faded them to 0.
      this.background.getColor().a = 0.5F;
      this.content.getColor().a = 1.0F;
      // Two actions on one actor run side by side: slideIn moves the content while fadeOutSequence
      // counts down.
      this.content.addAction(this.slideIn);
      this.content.addAction(this.fadeOutSequence);
   }

   // The name app.game.BaseScreen uses after a watched video.
   public void fadeOut() {
      this.buildPanel();
   }
}
