/*
 * Runs a lucky-wheel dialog that allows up to three spins per opening, then switches to a "spin
 * tomorrow" message. The spin button leads to startWheelSpin, either directly or after a rewarded
 * video. A runnable handed to Wheel builds a dimmed overlay layer, and then a chain of scene2d
 * actions runs startSpinAnimation, onSpinComplete, showRewardRays, showPrizeItem and
 * showTapToCollect in turn. A tap on the overlay calls collectPrize, which credits the reward
 * through the parent screen and fades the layer out into resetWheelState. The overlay actors are
 * created on first use and then only hidden and shown again, so later rounds reuse them.
 */
package app.luckywheel;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import app.screens.BaseScreen;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.util.RewardListener;
import util.Effects;

import java.util.Iterator;

import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.core.AssetPaths;
import app.core.Localization;

import app.game.LevelScreen;

import actions.Interpolations;

import app.level.BobbingImage;

import game.puzzle.RevealTable;
import game.puzzle.RevealUtils;

import effects.ParticleLayer;

import assets.RevealSkins;

import shop.ProductDetails;
import com.badlogic.gdx.math.Interpolation;

public class LuckyWheelDialog extends BaseScreen {
   /**
    * Full-dialog overlay layer that holds the spin animation, prize and tap prompt; it is created
    * lazily in buildWheelLayer, and every later round reuses it.
    */
   private Group rootGroup;
   private Group wheelGroup;
   private Group tapGroup;
   private ParticleLayer particles;
   private Label prizeLabel;
   private Image prizeImage;
   private Label collectLabel;
   private Image wheelImage;
   private Image pointerImage;
   /**
    * Reward ray images, created once on the first showRewardRays call and then only hidden and
    * animated again.
    */
   private Array rayImages;
   private Array sparkleImages;
   private Image glowImage;
   private Label.LabelStyle labelStyle;
   private Image badgeImage;
   private com.badlogic.gdx.graphics.Color overlayColor;
   /**
    * Fraction of the wheel image height used as the common anchor height for the pointer, rays,
    * glow and prize image; with a 300-pixel wheel image, 0.4 puts them at 120.
    */
   float offsetRatio = 0.4F;
   private final RewardListener adListener;
   InputListener claimListener;
   private final Wheel wheel;
   private final TextButton spinButton;
   /**
    * Spins remaining in this dialog. It starts at 3, and a value of 3 also means no spin has
    * happened yet, which spinWheel and returnToPrevious rely on.
    */
   private int spinsLeft;

   public LuckyWheelDialog(float width, float height, app.game.BaseScreen parent) {
      super(width, height, parent);
      this.adListener = (watched) -> {
         onAdResult(watched);
      };
      // Listener for claiming the prize. showTapToCollect attaches it to rootGroup, and
      // buildWheelLayer removes it at the start of the next round, so claims are taken only while
      // the prompt is showing.
      this.claimListener = new InputListener() {
         @Override
         public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return true;
         }

         @Override
         public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // Blocks all stage input so that a second tap during the fade-out cannot claim the
            // same prize twice; resetWheelState enables input again.
            LuckyWheelDialog.this.getStage().getRoot().setTouchable(Touchable.disabled);
            LuckyWheelDialog.this.collectPrize();
         }
      };
      // Paired with resetIdleTimer in onClosed.
      if (parent instanceof LevelScreen) {
         ((LevelScreen)parent).pauseIdleTimer();
      }

      // The content area is 80% of the dialog width, and its height is one and a half wheel
      // heights plus the button's full nine-patch height; a 480-wide dialog gives content 384
      // wide.
      this.content.setSize(width * 0.8F, RevealSkins.wheel.getRegionHeight() * 1.5F + RevealSkins.buttonUp.getTotalHeight());
      this.buildBackground();
      this.buildTitle(Localization.get("lucky_wheel_dialog_title"));
      this.buildBackButton();
      this.cornerButton.setScale(1.0F);
      this.cornerButton.addListener(new ChangeListener() {
         @Override
         public void changed(ChangeEvent event, Actor actor) {
            LuckyWheelDialog.this.getStage().getRoot().setTouchable(Touchable.disabled);
            LuckyWheelDialog.this.returnToPrevious();
         }
      });
      // The lambda calls buildWheelLayer, not this class's onSpinComplete method; Wheel decides
      // when it runs.
      Runnable onSpinComplete = () -> {
         buildWheelLayer();
      };
      this.wheel = new Wheel(onSpinComplete, parent.app.assets);
      // Centres the wheel in the content; with content 384 wide and a wheel 300 wide, x is (384 -
      // 300) * 0.5 = 42.
      this.wheel.setX((this.content.getWidth() - this.wheel.getWidth()) * 0.5F);
      this.wheel.setY((this.content.getHeight() - this.wheel.getHeight()) * 0.5F);
      this.wheel.setOrigin(Align.center);
      this.content.addActor(this.wheel);
      TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
      style.font = parent.app.assets.get(AssetPaths.primaryFont, BitmapFont.class);
      style.fontColor = RevealTable.spinButtonText;
      style.up = new NinePatchDrawable(RevealSkins.buttonUp);
      style.down = new NinePatchDrawable(RevealSkins.buttonDown);
      style.disabled = new NinePatchDrawable(RevealSkins.buttonDisabled);
      this.spinButton = new TextButton(Localization.get("spin_btn_label"), style);
      this.spinButton.getLabel().setFontScale(0.9F);
      this.spinButton.setWidth(this.wheel.getWidth() * 0.9F);
      this.spinButton.setX((this.content.getWidth() - this.spinButton.getWidth()) * 0.5F);
      // The button sits 3% of the dialog height above the bottom of the content, below the centred
      // wheel.
      this.spinButton.setY(this.getHeight() * 0.03F);
      this.spinButton.setOrigin(Align.center);
      this.content.addActor(this.spinButton);
      // The spin count is set before the spin listener is attached, because spinWheel compares it
      // with 3 to tell whether this is the free first spin.
      this.spinsLeft = 3;
      this.spinButton.addListener(new ChangeListener() {
         @Override
         public void changed(ChangeEvent event, Actor actor) {
            LuckyWheelDialog.this.spinWheel();
         }
      });
   }

   /**
    * Prepares the button for the next spin after a round, but only when spins remain. With none
    * left, the button stays disabled and resetWheelState switches to the spin-tomorrow message.
    */
   private void updateSpinButton() {
      if (this.spinsLeft > 0) {
         this.particles.reset();
         // The video badge is added once and only when ads are enabled, matching spinWheel's rule
         // that later spins go through a rewarded video.
         if (this.badgeImage == null && this.screen.app.ads != null && this.screen.app.ads.isEnabled()) {
            this.badgeImage = new Image(RevealSkins.videoIcon);
            this.badgeImage.setScale(0.9F);
            this.badgeImage.setX(this.spinButton.getWidth() * 0.1F);
            this.badgeImage.setY((this.spinButton.getHeight() - this.badgeImage.getHeight()) * 0.5F);
            this.spinButton.addActor(this.badgeImage);
         }

         // Shows the remaining count, for example 2 after the first spin; the leading space leaves
         // room for the badge on the left.
         this.spinButton.setText(" " + Localization.format("spin_again", this.spinsLeft));
         this.spinButton.setDisabled(false);
      }

   }

   /**
    * Fades the whole overlay out over 0.3 seconds and resets state only after the fade, so the
    * actors are not hidden while still visible.
    */
   private void animateOutWheel() {
      SequenceAction hideWheel = Actions.sequence(Actions.fadeOut(0.3F), Actions.run(() -> {
         resetWheelState();
      }));
      this.rootGroup.addAction(hideWheel);
   }

   /**
    * Copies the amount of the wheel's current item into the one ProductDetails field that matches
    * its kind; a kind not listed leaves the product empty and still calls addRewards.
    */
   private void collectPrize() {
      RevealItem item = this.wheel.currentItem;
      ProductDetails product = new ProductDetails();
      if (item.kind == RewardKind.COINS) {
         product.coinCount = item.amount;
      } else if (item.kind == RewardKind.SINGLE_RANDOM_REVEAL) {
         product.singleReveal = item.amount;
      } else if (item.kind == RewardKind.FINGER_REVEAL) {
         product.fingerReveal = item.amount;
      } else if (item.kind == RewardKind.MULTI_RANDOM_REVEAL) {
         product.multiReveal = item.amount;
      } else if (item.kind == RewardKind.ROCKET_REVEAL) {
         product.rocketReveal = item.amount;
      }

      // The parent screen applies the reward before the overlay starts fading.
      this.screen.addRewards(product);
      this.animateOutWheel();
   }

   /**
    * The particle layer is sized to the overlay's unscaled size and created on the first round
    * only; later rounds just switch it back on.
    */
   private void startParticles() {
      if (this.particles == null) {
         this.particles = new ParticleLayer(this.rootGroup.getWidth(), this.rootGroup.getHeight(), 100);
      }

      this.particles.active = true;
   }

   private void spinWheel() {
      // Spins after the first one require a rewarded video when ads are enabled.
      if (this.spinsLeft != 3 && this.screen.app.ads != null && this.screen.app.ads.isEnabled()) {
         // If no video is ready, the spin is refused without touching spinsLeft or the saved spin
         // time.
         if (!this.screen.app.ads.isVideoReady()) {
            this.screen.showToast(Localization.get("no_video"));
            // Restores the back button so the user can still leave the dialog.
            this.cornerButton.setDisabled(false);
            return;
         }

         // The spin continues only in onAdResult, through adListener, and only if the video was
         // watched.
         this.screen.app.ads.showRewardedVideo(this.adListener);
      } else {
         this.startWheelSpin();
      }

   }

   /**
    * Shows the wheel graphic on the overlay and plays a squash-and-stretch: it shrinks to 70%
    * height, then jumps to the centre while stretching to 150%, and finally calls onSpinComplete.
    */
   private void startSpinAnimation() {
      if (this.wheelGroup == null) {
         this.wheelGroup = new Group();
         this.rootGroup.addActor(this.wheelGroup);
      } else {
         // On later rounds, resetWheelState left the overlay hidden; the overlay's alpha is forced
         // to 1 here in case the fade-in has not finished.
         this.rootGroup.setVisible(true);
         this.rootGroup.getColor().a = 1.0F;
      }

      if (this.wheelImage == null) {
         this.wheelImage = new Image(RevealSkins.wheelBase);
         this.wheelGroup.setSize(this.wheelImage.getWidth(), this.wheelImage.getHeight());
         this.wheelGroup.setX((this.rootGroup.getWidth() - this.wheelGroup.getWidth()) * 0.5F);
         this.wheelGroup.addActor(this.wheelImage);
      }

      // The start height is set again on every round because the previous round's action moved the
      // group to the centre.
      this.wheelGroup.setY(this.rootGroup.getHeight() * 0.2F);
      if (this.pointerImage == null) {
         this.pointerImage = new Image(RevealSkins.wheelPointer);
         this.pointerImage.setX((this.wheelImage.getWidth() - this.pointerImage.getWidth()) * 0.5F);
         this.wheelGroup.addActor(this.pointerImage);
      }

      this.pointerImage.setY(this.wheelImage.getHeight() * this.offsetRatio);
      // Move target example: for an overlay 800 high and a group 300 high, the group ends at y =
      // (800 - 300) * 0.5 = 250 after the 0.15-second stretch.
      SequenceAction action = new SequenceAction(Actions.delay(0.3F), Actions.scaleTo(1.0F, 0.7F, 0.2F), Actions.parallel(Actions.moveTo(this.wheelGroup.getX(), (this.rootGroup.getHeight() - this.wheelGroup.getHeight()) * 0.5F, 0.15F, Interpolation.sineIn), Actions.scaleTo(1.0F, 1.5F, 0.15F, Interpolation.sineIn)), Actions.delay(0.1F), Actions.run(() -> {
         onSpinComplete();
      }));
      this.wheelGroup.addAction(action);
   }

   /**
    * Sends the pointer up off the overlay, returns the wheel to normal scale, and shows the reward
    * effects. The sound plays only when RevealUtils.muted is false.
    */
   private void onSpinFinished() {
      this.pointerImage.addAction(Actions.moveTo(this.pointerImage.getX(), this.rootGroup.getHeight(), 0.3F, Interpolation.sineIn));
      this.wheelGroup.addAction(Actions.scaleTo(1.0F, 1.0F, 0.1F, Interpolation.sineIn));
      this.showRewardRays();
      if (!RevealUtils.muted) {
         this.screen.app.assets.get("sfx/wheel_spin.mp3", Sound.class).play(1.0F);
      }

   }

   /**
    * Shows 25 rays, a glow, the prize and 10 sparkles. Rays and sparkles are created on the first
    * call only, and every call restarts their animation.
    */
   private void showRewardRays() {
      if (this.rayImages == null) {
         this.rayImages = new Array();
         TextureRegionDrawable rayRegion = new TextureRegionDrawable(RevealSkins.ray);

         for(int i = 0; i < 25; ++i) {
            Image ray = new Image(rayRegion);
            ray.setOrigin(Align.bottom);
            ray.setX(this.wheelImage.getX() + (this.wheelImage.getWidth() - ray.getWidth()) * 0.5F);
            ray.setY(this.wheelImage.getY() + this.wheelImage.getHeight() * this.offsetRatio * 1.1F);
            this.wheelGroup.addActor(ray);
            this.rayImages.add(ray);
         }
      }

      for(int i = 0; i < this.rayImages.size; ++i) {
         Image ray = (Image)this.rayImages.get(i);
         // Each ray starts at +51 or -51 degrees at random, and wobbleRay later swings it between
         // that angle and its mirror image.
         float dir = MathUtils.randomBoolean() ? 51.0F : -51.0F;
         float oppDir = -1.0F * dir;
         ray.setRotation(dir);
         ray.setScaleY(MathUtils.random(1.0F, 1.8F));
         ray.getColor().a = 0.0F;
         ray.setVisible(true);
         // The rays fade in one after another, 0.1 seconds apart, so the 25th one starts 2.4
         // seconds after the first.
         ray.addAction(new SequenceAction(Actions.delay(i * 0.1F), Actions.alpha(MathUtils.random(0.4F, 0.8F)), Actions.run(() -> {
            wobbleRay(ray, oppDir, dir);
         })));
      }

      // The glow is created once and on later rounds is only shown again, then placed at the
      // shared anchor height.
      if (this.glowImage == null) {
         this.glowImage = new Image(RevealSkins.glow);
         this.wheelGroup.addActor(this.glowImage);
      } else {
         this.glowImage.setVisible(true);
      }

      this.glowImage.setY(this.wheelImage.getY() + this.wheelImage.getHeight() * this.offsetRatio);
      this.showPrizeItem();
      // Sparkles are added to wheelGroup with bounds twice the group's height, starting at the
      // wheel image's y.
      if (this.sparkleImages == null) {
         this.sparkleImages = new Array();

         for(int i = 0; i < 10; ++i) {
            BobbingImage sparkle = new BobbingImage(0.0F, this.wheelImage.getY(), this.wheelGroup.getWidth(), this.wheelGroup.getHeight() * 2.0F);
            sparkle.setName("s");
            this.wheelGroup.addActor(sparkle);
            this.sparkleImages.add(sparkle);
         }
      }

      Iterator iterator = this.sparkleImages.iterator();

      while(iterator.hasNext()) {
         BobbingImage sparkle = (BobbingImage)iterator.next();
         sparkle.active = true;
         sparkle.setVisible(true);
      }

   }

   /**
    * Shows the icon for the wheel's current reward kind. On later rounds the existing image gets
    * the new drawable, and it is resized to the drawable's minimum size because its kind, and so
    * its size, can change.
    */
   private void showPrizeItem() {
      if (this.prizeImage == null) {
         this.prizeImage = new Image(this.wheel.rewardIcons.get(this.wheel.currentItem.kind));
         this.wheelGroup.addActor(this.prizeImage);
      } else {
         Drawable icon = this.wheel.rewardIcons.get(this.wheel.currentItem.kind);
         this.prizeImage.setDrawable(icon);
         this.prizeImage.setSize(icon.getMinWidth(), icon.getMinHeight());
         this.prizeImage.setVisible(true);
      }

      this.prizeImage.setOrigin(Align.bottom);
      // The scale starts at 0 so the prize grows out of its bottom origin with an overshoot ease
      // as it rises to 80% of the group height.
      this.prizeImage.setScale(0.0F);
      this.prizeImage.setX((this.wheelGroup.getWidth() - this.prizeImage.getWidth()) * 0.5F);
      this.prizeImage.setY(this.wheelGroup.getHeight() * this.offsetRatio);
      this.prizeImage.addAction(new SequenceAction(Actions.delay(0.3F), Actions.parallel(Actions.moveTo(this.prizeImage.getX(), this.wheelGroup.getHeight() * 0.8F), Actions.scaleTo(1.0F, 1.0F, 0.5F, Interpolations.easeOutBack))));
      if (this.prizeLabel == null) {
         this.labelStyle = new Label.LabelStyle();
         this.labelStyle.font = this.screen.app.assets.get(AssetPaths.secondaryFont, BitmapFont.class);
         Sprite backdrop = new Sprite(RevealSkins.labelBackground);
         backdrop.setColor(RevealTable.prizeLabelBackground);
         this.labelStyle.background = new SpriteDrawable(backdrop);
         this.labelStyle.fontColor = RevealTable.prizeLabelText;
         this.prizeLabel = new Label(" ", this.labelStyle);
         this.prizeLabel.setAlignment(Align.center);
         this.wheelGroup.addActor(this.prizeLabel);
      } else {
         this.prizeLabel.setVisible(true);
      }

      this.prizeLabel.setX((this.wheelGroup.getWidth() - this.prizeLabel.getWidth()) * 0.5F);
      this.prizeLabel.setY(this.prizeImage.getY());
      this.prizeLabel.setText(this.wheel.currentItem.label);
      this.prizeLabel.setVisible(true);
      // The label drops below the group with a bounce while the prize rises; the tap prompt is
      // then scheduled one second later.
      this.prizeLabel.addAction(Actions.moveTo(this.prizeLabel.getX(), -this.wheelGroup.getHeight() * 0.8F, 1.0F, Interpolation.bounceOut));
      this.scheduleTapPrompt();
   }

   /**
    * Delays the claim prompt by one second so the prize animation plays before taps are accepted.
    */
   private void scheduleTapPrompt() {
      SequenceAction showTapSeq = Actions.sequence(Actions.delay(1.0F), Actions.run(() -> {
         showTapToCollect();
      }));
      this.rootGroup.addAction(showTapSeq);
   }

   /**
    * Hides every overlay effect after a claim, then either prepares the next spin or shows the
    * spin-tomorrow message. It depends on sparkleImages, rayImages, prizeImage, prizeLabel and
    * glowImage having been created by an earlier round.
    */
   private void resetWheelState() {
      this.particles.active = false;
      Iterator iterator = this.sparkleImages.iterator();

      while(iterator.hasNext()) {
         BobbingImage sparkle = (BobbingImage)iterator.next();
         sparkle.active = false;
         sparkle.clearActions();
         sparkle.setVisible(false);
      }

      iterator = this.rayImages.iterator();

      while(iterator.hasNext()) {
         Image ray = (Image)iterator.next();
         ray.clearActions();
         ray.setVisible(false);
      }

      if (this.collectLabel != null) {
         this.collectLabel.clearActions();
         this.collectLabel.setVisible(false);
      }

      this.prizeImage.setVisible(false);
      this.prizeLabel.setVisible(false);
      this.glowImage.setVisible(false);
      this.cornerButton.setDisabled(false);
      // updateSpinButton acts only when spins remain; at zero the button stays disabled and the
      // wheel is replaced below.
      this.updateSpinButton();
      if (this.spinsLeft == 0) {
         this.showSpinTomorrow();
      }

      // The overlay is hidden, but startSpinAnimation keeps it in the tree and shows it again.
      this.rootGroup.setVisible(false);
      this.getStage().getRoot().setTouchable(Touchable.enabled);
   }

   private void onSpinComplete() {
      this.onSpinFinished();
      this.startParticles();
   }

   /**
    * Adds two endless actions: one rotates the ray back and forth, taking 2 to 3 seconds per
    * swing, and the other makes it flicker out and back to an alpha of 0.4 to 0.8 at random
    * intervals. resetWheelState clears both actions.
    */
   private static void wobbleRay(Image ray, float swingTo, float swingBack) {
      ray.addAction(Actions.forever(Actions.sequence(Actions.rotateTo(swingTo, MathUtils.random(2.0F, 3.0F)), Actions.rotateTo(swingBack, MathUtils.random(2.0F, 3.0F)))));
      ray.addAction(Actions.forever(Actions.sequence(Actions.delay(MathUtils.random(0.5F, 1.5F)), Actions.fadeOut(0.5F), Actions.delay(MathUtils.random(0.5F, 1.0F)), Actions.alpha(MathUtils.random(0.4F, 0.8F), 0.5F))));
   }

   /**
    * Builds the pulsing "tap to collect" label once, a quarter of the way up the overlay. It then
    * attaches the claim listener and enables input again, which startWheelSpin had disabled.
    */
   private void showTapToCollect() {
      if (this.collectLabel == null) {
         Label.LabelStyle tapStyle = new Label.LabelStyle();
         tapStyle.fontColor = RevealTable.tapToCollectText;
         tapStyle.font = this.screen.app.assets.get(AssetPaths.secondaryFont, BitmapFont.class);
         this.collectLabel = new Label(Localization.get("tap_to_collect"), tapStyle);
         this.tapGroup = new Group();
         this.tapGroup.addActor(this.collectLabel);
         this.tapGroup.setSize(this.collectLabel.getWidth(), this.collectLabel.getHeight());
         this.tapGroup.setOrigin(Align.center);
         this.tapGroup.setX((this.rootGroup.getWidth() - this.tapGroup.getWidth()) * 0.5F);
         this.tapGroup.setY(this.rootGroup.getHeight() * 0.25F);
         this.rootGroup.addActor(this.tapGroup);
         Effects.pulse(this.tapGroup);
      } else {
         this.collectLabel.setVisible(true);
      }

      // The claim listener is attached only now, so taps made during the prize animation do
      // nothing.
      this.rootGroup.addListener(this.claimListener);
      this.getStage().getRoot().setTouchable(Touchable.enabled);
   }

   /**
    * Creates the overlay on the first round, with a dark background at 80% alpha; on later rounds
    * it detaches the claim listener instead. Either way it fades the overlay in and then starts
    * the spin animation.
    */
   private void buildWheelLayer() {
      if (this.rootGroup == null) {
         this.rootGroup = new Group();
         this.rootGroup.setSize(this.getWidth(), this.getHeight());
         this.rootGroup.setScale(1.3F);
         // The group scales from its bottom-left corner, so it is shifted to stay centred: for a
         // width of 480, x = (480 - 480 * 1.3) * 0.5 = -72.
         this.rootGroup.setX((this.getWidth() - this.rootGroup.getWidth() * this.rootGroup.getScaleX()) * 0.5F);
         this.rootGroup.setY((this.getHeight() - this.rootGroup.getHeight() * this.rootGroup.getScaleY()) * 0.5F);
         this.rootGroup.getColor().a = 0.0F;
         this.addActor(this.rootGroup);
         Image bg = new Image(RevealSkins.overlay);
         bg.setWidth(this.rootGroup.getWidth());
         bg.setHeight(this.rootGroup.getHeight());
         // Obtained here once rootGroup exists, which is why onClosed checks it for null before
         // handing it back.
         this.overlayColor = Pools.obtain(com.badlogic.gdx.graphics.Color.class);
         this.overlayColor.set(0.0F, 0.0F, 0.0F, 0.8F);
         bg.setColor(this.overlayColor);
         this.rootGroup.addActor(bg);
      } else {
         // Removing the claim listener here ensures that a tap on the overlay during this round
         // cannot claim a prize until showTapToCollect adds it again.
         this.rootGroup.removeListener(this.claimListener);
      }

      SequenceAction wheelSpin = new SequenceAction(Actions.fadeIn(0.2F), Actions.run(() -> {
         startSpinAnimation();
      }));
      this.rootGroup.addAction(wheelSpin);
   }

   /**
    * A skipped or failed video does nothing more; no spin is used up.
    */
   private void onAdResult(boolean watched) {
      if (watched) {
         this.startWheelSpin();
      }

   }

   /**
    * Replaces the wheel and spin button with a wrapped, fading-in message. prizeLabel is reused
    * for this by moving it from the overlay into the content area.
    */
   private void showSpinTomorrow() {
      this.wheel.setVisible(false);
      this.spinButton.setVisible(false);
      // The label is detached from wheelGroup and added to content, so it stays visible after the
      // overlay is hidden.
      this.prizeLabel.remove();
      // Clears the background of the shared prize style before the label switches to a new style
      // without a background.
      this.labelStyle.background = null;
      this.content.addActor(this.prizeLabel);
      Label.LabelStyle tomorrowStyle = new Label.LabelStyle();
      tomorrowStyle.font = this.screen.app.assets.get(AssetPaths.primaryFont, BitmapFont.class);
      tomorrowStyle.fontColor = RevealTable.spinTomorrowText;
      this.prizeLabel.setStyle(tomorrowStyle);
      this.prizeLabel.setText(Localization.get("spin_tomorrow"));
      this.prizeLabel.setWidth(this.content.getWidth() * 0.8F);
      this.prizeLabel.setWrap(true);
      this.prizeLabel.setAlignment(Align.center);
      this.prizeLabel.setX((this.content.getWidth() - this.prizeLabel.getWidth()) * 0.5F);
      this.prizeLabel.setY((this.content.getHeight() - this.prizeLabel.getHeight()) * 0.5F);
      this.prizeLabel.getColor().a = 0.0F;
      this.prizeLabel.setVisible(true);
      this.prizeLabel.addAction(Actions.fadeIn(0.3F));
   }

   /**
    * Uses up one spin and records the time before the wheel starts. It disables input and both
    * buttons until showTapToCollect or resetWheelState turns them back on.
    */
   private void startWheelSpin() {
      this.getStage().getRoot().setTouchable(Touchable.disabled);
      --this.spinsLeft;
      this.saveLastSpinTime();
      this.cornerButton.setDisabled(true);
      this.spinButton.setDisabled(true);
      this.wheel.startSpin();
   }

   /**
    * Stores the current time in milliseconds under a fixed key and flushes it at once, so the time
    * survives if the app is closed.
    */
   private void saveLastSpinTime() {
      Preferences prefs = Gdx.app.getPreferences("wordconnect");
      long now = TimeUtils.millis();
      prefs.putLong("KEY_LAST_WHEEL_SPIN_TIME", now);
      prefs.flush();
   }

   @Override
   public boolean handleBack() {
      // While the corner button is disabled, that is during a spin, the back key is consumed and
      // does nothing.
      return this.cornerButton.isDisabled() ? true : super.handleBack();
   }

   @Override
   public void returnToPrevious() {
      // Closing the dialog without spinning still records a spin time.
      if (this.spinsLeft == 3) {
         this.saveLastSpinTime();
      }

      super.returnToPrevious();
   }

   /**
    * Returns the pooled overlay colour, enables input again in case the dialog closed while it was
    * blocked, and then reports the next screen index to the parent.
    */
   @Override
   protected void onClosed() {
      super.onClosed();
      if (this.overlayColor != null) {
         Pools.free(this.overlayColor);
         this.overlayColor = null;
      }

      this.getStage().getRoot().setTouchable(Touchable.enabled);
      this.setVisible(false);
      if (this.screen instanceof LevelScreen) {
         ((LevelScreen)this.screen).resetIdleTimer();
      }

      // The parent is told which screen to open next after this dialog.
      this.screen.onDialogClosed(this.getNextScreenIndex());
   }

   /**
    * Tints the base background and stretches the atlas "rays" image over the whole content area.
    */
   @Override
   protected void buildBackground() {
      super.buildBackground();
      this.background.setColor(RevealTable.headerIcon);
      TextureAtlas atlas = this.screen.app.assets.get(AssetPaths.uiAtlas, TextureAtlas.class);
      Image rays = new Image(atlas.findRegion("rays"));
      rays.setColor(RevealTable.rays);
      // The scale factors are the content size divided by the image size; content 384 wide over a
      // 192-wide image gives a scaleX of 2.
      rays.setScaleX(this.content.getWidth() / rays.getWidth());
      rays.setScaleY(this.content.getHeight() / rays.getHeight());
      this.content.addActor(rays);
   }

   @Override
   public void draw(Batch batch, float parentAlpha) {
      super.draw(batch, parentAlpha);
      com.badlogic.gdx.graphics.Color color = this.getColor();
      if (this.particles != null && this.particles.active) {
         // Particles fade together with the overlay layer.
         if (this.rootGroup != null) {
            batch.setColor(color.r, color.g, color.b, this.rootGroup.getColor().a);
         }

         this.particles.draw(batch);
      }

      // Resets the batch alpha to 1 so that later drawing is not affected by the overlay alpha set
      // above.
      batch.setColor(color.r, color.g, color.b, 1.0F);
   }
}
