package app.luckywheel;

import app.screens.BaseScreen;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import j2.Actor;
import j2.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import app.util.RewardListener;
import util.Effects;

import java.util.Iterator;

import k2.n_2;

import l2.d_2;
import l2.g_2;
import l2.p_2;

import m2.c_2;
import m2.h_2;
import m2.j_2;
import m2.k_2;

import n1.o_2;

import n2.n0_2;
import n2.z_2;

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

public class LuckyWheelDialog extends BaseScreen {
   private Group rootGroup;
   private Group wheelGroup;
   private Group tapGroup;
   private ParticleLayer particles;
   private g_2 prizeLabel;
   private d_2 prizeImage;
   private g_2 collectLabel;
   private d_2 wheelImage;
   private d_2 pointerImage;
   private n2.a_2 rayImages;
   private n2.a_2 sparkleImages;
   private d_2 glowImage;
   private g_2.a_2 labelStyle;
   private d_2 badgeImage;
   private v1.b_2 overlayColor;
   float offsetRatio = 0.4F;
   private final RewardListener adListener;
   InputListener claimListener;
   private final Wheel wheel;
   private final p_2 spinButton;
   private int spinsLeft;

   public LuckyWheelDialog(float total_w, float total_h, app.game.BaseScreen parent) {
      super(total_w, total_h, parent);
      final LuckyWheelDialog self = this;
      this.adListener = (ok) -> {
         self.onAdResult(ok);
      };
      this.claimListener = new InputListener() {
         @Override
         public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Returning true is what makes the listener receive touchUp for this touch.
            return true;
         }

         @Override
         public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // Input is switched to disabled before the reward is granted, so repeated taps during
            // the exit animation don't collect the same prize twice.
            LuckyWheelDialog.this.m0().d0().b1(j2.d_2.disabled);
            LuckyWheelDialog.this.collectPrize();
         }
      };
      // Paired with resumeGameplay in onEnter.
      if (parent instanceof LevelScreen) {
         ((LevelScreen)parent).pauseGameplay();
      }

      this.content.Z0(total_w * 0.8F, RevealSkins.wheel.b() * 1.5F + RevealSkins.buttonUp.l());
      this.buildHeaderIcon();
      this.buildTitle(Localization.get("lucky_wheel_dialog_title"));
      this.buildBackButton();
      this.cornerButton.V0(1.0F);
      this.cornerButton.S(new c_2() {
         @Override
         public void b(c_2.a_2 ev, Actor actor) {
            LuckyWheelDialog.this.m0().d0().b1(j2.d_2.disabled);
            LuckyWheelDialog.this.returnToPrevious();
         }
      });
      // Chain after the wheel stops: buildWheelLayer, then startSpinAnimation, onSpinComplete,
      // showRewardRays, showPrizeItem and scheduleTapPrompt. After that, showTapToCollect, a tap
      // runs collectPrize, then animateOutWheel and resetWheelState.
      Runnable onSpinComplete = () -> {
         self.buildWheelLayer();
      };
      this.wheel = new Wheel(onSpinComplete, parent.app.assets);
      this.wheel.e1((this.content.o0() - this.wheel.o0()) * 0.5F);
      this.wheel.f1((this.content.e0() - this.wheel.e0()) * 0.5F);
      this.wheel.O0(1);
      this.content.j1(this.wheel);
      p_2.a_2 style = new p_2.a_2();
      String atlasPath = AssetPaths.primaryFont;
      style.o = (BitmapFont)parent.app.assets.m(atlasPath, BitmapFont.class);
      style.p = RevealTable.spinButtonText;
      style.a = new h_2(RevealSkins.buttonUp);
      style.b = new h_2(RevealSkins.buttonDown);
      style.h = new h_2(RevealSkins.buttonDisabled);
      this.spinButton = new p_2(Localization.get("spin_btn_label"), style);
      this.spinButton.j2().s1(0.9F);
      this.spinButton.d1(this.wheel.o0() * 0.9F);
      this.spinButton.e1((this.content.o0() - this.spinButton.o0()) * 0.5F);
      this.spinButton.f1(this.e0() * 0.03F);
      this.spinButton.O0(1);
      this.content.j1(this.spinButton);
      // Three spins per visit. The value 3 also marks "not spun yet" in spinWheel and
      // returnToPrevious.
      this.spinsLeft = 3;
      this.spinButton.S(new c_2() {
         @Override
         public void b(c_2.a_2 ev, Actor actor) {
            LuckyWheelDialog.this.spinWheel();
         }
      });
   }

   /**
    * When spins remain, the button is re-labelled with the count. The video badge is added once,
    * and only when ads are enabled, because later spins need a video then.
    */
   private void updateSpinButton() {
      if (this.spinsLeft > 0) {
         this.particles.reset();
         if (this.badgeImage == null && this.game.app.ads != null && this.game.app.ads.isEnabled()) {
            this.badgeImage = new d_2(RevealSkins.videoIcon);
            this.badgeImage.V0(0.9F);
            this.badgeImage.e1(this.spinButton.o0() * 0.1F);
            this.badgeImage.f1((this.spinButton.e0() - this.badgeImage.e0()) * 0.5F);
            this.spinButton.j1(this.badgeImage);
         }

         this.spinButton.k2(" " + Localization.format("spin_again", this.spinsLeft));
         this.spinButton.h2(false);
      }

   }

   private void animateOutWheel() {
      final LuckyWheelDialog self = this;
      n_2 hideWheel = k2.a_2.y(k2.a_2.i(0.3F), k2.a_2.v(() -> {
         self.resetWheelState();
      }));
      this.rootGroup.Q(hideWheel);
   }

   /**
    * Only the field matching item.kind is set. A kind outside these five still reaches addRewards,
    * with nothing set on the product.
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

      this.game.addRewards(product);
      this.animateOutWheel();
   }

   private void startParticles() {
      if (this.particles == null) {
         this.particles = new ParticleLayer(this.rootGroup.o0(), this.rootGroup.e0(), 100);
      }

      this.particles.active = true;
   }

   /**
    * The first spin (spinsLeft still 3) is free. When a video is not ready, nothing is spent and
    * spinsLeft stays as it is.
    */
   private void spinWheel() {
      // Spins after the first one require a rewarded video when ads are enabled.
      if (this.spinsLeft != 3 && this.game.app.ads != null && this.game.app.ads.isEnabled()) {
         if (!this.game.app.ads.isVideoReady()) {
            this.game.showToast(Localization.get("no_video"));
            this.cornerButton.h2(false);
            return;
         }

         // The spin starts only from onAdResult, and only when the video reports success.
         this.game.app.ads.showRewardedVideo(this.adListener);
      } else {
         this.startWheelSpin();
      }

   }

   private void startSpinAnimation() {
      if (this.wheelGroup == null) {
         this.wheelGroup = new Group();
         this.rootGroup.j1(this.wheelGroup);
      } else {
         // A reused rootGroup was hidden by resetWheelState, so it is shown again with the value
         // 1.
         this.rootGroup.c1(true);
         this.rootGroup.K().a = 1.0F;
      }

      if (this.wheelImage == null) {
         this.wheelImage = new d_2(RevealSkins.wheelBase);
         this.wheelGroup.Z0(this.wheelImage.o0(), this.wheelImage.e0());
         this.wheelGroup.e1((this.rootGroup.o0() - this.wheelGroup.o0()) * 0.5F);
         this.wheelGroup.j1(this.wheelImage);
      }

      // Set on every spin because the action below moves wheelGroup away from this spot.
      this.wheelGroup.f1(this.rootGroup.e0() * 0.2F);
      if (this.pointerImage == null) {
         this.pointerImage = new d_2(RevealSkins.wheelPointer);
         this.pointerImage.e1((this.wheelImage.o0() - this.pointerImage.o0()) * 0.5F);
         this.wheelGroup.j1(this.pointerImage);
      }

      // Reset every spin because onSpinFinished moves the pointer away.
      this.pointerImage.f1(this.wheelImage.e0() * this.offsetRatio);
      final LuckyWheelDialog self = this;
      n_2 action = new n_2(k2.a_2.g(0.3F), k2.a_2.w(1.0F, 0.7F, 0.2F), k2.a_2.p(k2.a_2.o(this.wheelGroup.p0(), (this.rootGroup.e0() - this.wheelGroup.e0()) * 0.5F, 0.15F, g2.e_2.y), k2.a_2.x(1.0F, 1.5F, 0.15F, g2.e_2.y)), k2.a_2.g(0.1F), k2.a_2.v(() -> {
         self.onSpinComplete();
      }));
      this.wheelGroup.Q(action);
   }

   private void onSpinFinished() {
      this.pointerImage.Q(k2.a_2.o(this.pointerImage.p0(), this.rootGroup.e0(), 0.3F, g2.e_2.y));
      this.wheelGroup.Q(k2.a_2.x(1.0F, 1.0F, 0.1F, g2.e_2.y));
      this.showRewardRays();
      if (!RevealUtils.enabled) {
         ((r1.b_2)this.game.app.assets.m("sfx/wheel_spin.mp3", r1.b_2.class)).l(1.0F);
      }

   }

   private void showRewardRays() {
      if (this.rayImages == null) {
         this.rayImages = new n2.a_2();
         k_2 rayRegion = new k_2(RevealSkins.ray);

         // 25 rays, built once and reused. Each ray's action starts i * 0.1 s later, so the last
         // one starts after 2.4 s.
         for(int i = 0; i < 25; ++i) {
            d_2 ray = new d_2(rayRegion);
            ray.O0(4);
            ray.e1(this.wheelImage.p0() + (this.wheelImage.o0() - ray.o0()) * 0.5F);
            ray.f1(this.wheelImage.r0() + this.wheelImage.e0() * this.offsetRatio * 1.1F);
            this.wheelGroup.j1(ray);
            this.rayImages.a(ray);
         }
      }

      for(int i = 0; i < this.rayImages.c; ++i) {
         d_2 ray = (d_2)this.rayImages.get(i);
         // Each ray picks +51 or -51 at random, and wobbleRay swings it toward the opposite value
         // and back.
         float dir = g2.f_2.p() ? 51.0F : -51.0F;
         float oppDir = -1.0F * dir;
         ray.U0(dir);
         ray.Y0(g2.f_2.m(1.0F, 1.8F));
         ray.K().a = 0.0F;
         ray.c1(true);
         ray.Q(new n_2(k2.a_2.g(i * 0.1F), k2.a_2.b(g2.f_2.m(0.4F, 0.8F)), k2.a_2.v(() -> {
            wobbleRay(ray, oppDir, dir);
         })));
      }

      if (this.glowImage == null) {
         this.glowImage = new d_2(RevealSkins.glow);
         this.wheelGroup.j1(this.glowImage);
      } else {
         this.glowImage.c1(true);
      }

      this.glowImage.f1(this.wheelImage.r0() + this.wheelImage.e0() * this.offsetRatio);
      this.showPrizeItem();
      if (this.sparkleImages == null) {
         this.sparkleImages = new n2.a_2();

         for(int i = 0; i < 10; ++i) {
            BobbingImage sparkle = new BobbingImage(0.0F, this.wheelImage.r0(), this.wheelGroup.o0(), this.wheelGroup.e0() * 2.0F);
            sparkle.M0("s");
            this.wheelGroup.j1(sparkle);
            this.sparkleImages.a(sparkle);
         }
      }

      Iterator iterator = this.sparkleImages.iterator();

      while(iterator.hasNext()) {
         BobbingImage sparkle = (BobbingImage)iterator.next();
         sparkle.active = true;
         sparkle.c1(true);
      }

   }

   private void showPrizeItem() {
      if (this.prizeImage == null) {
         // The icon follows the current item's kind; on reuse the image and its size are swapped
         // to that icon.
         this.prizeImage = new d_2((m2.f_2)this.wheel.rewardIcons.get(this.wheel.currentItem.kind));
         this.wheelGroup.j1(this.prizeImage);
      } else {
         m2.f_2 item = (m2.f_2)this.wheel.rewardIcons.get(this.wheel.currentItem.kind);
         this.prizeImage.l1(item);
         this.prizeImage.Z0(item.d(), item.f());
         this.prizeImage.c1(true);
      }

      this.prizeImage.O0(4);
      this.prizeImage.V0(0.0F);
      this.prizeImage.e1((this.wheelGroup.o0() - this.prizeImage.o0()) * 0.5F);
      this.prizeImage.f1(this.wheelGroup.e0() * this.offsetRatio);
      this.prizeImage.Q(new n_2(k2.a_2.g(0.3F), k2.a_2.p(k2.a_2.m(this.prizeImage.p0(), this.wheelGroup.e0() * 0.8F), k2.a_2.x(1.0F, 1.0F, 0.5F, Interpolations.easeOutBack))));
      if (this.prizeLabel == null) {
         this.labelStyle = new g_2.a_2();
         String atlasPath = AssetPaths.secondaryFont;
         this.labelStyle.a = (BitmapFont)this.game.app.assets.m(atlasPath, BitmapFont.class);
         com.badlogic.gdx.graphics.g2d.e_2 font = new com.badlogic.gdx.graphics.g2d.e_2(RevealSkins.labelBackground);
         font.A(RevealTable.prizeLabelBackground);
         this.labelStyle.c = new j_2(font);
         this.labelStyle.b = RevealTable.prizeLabelText;
         this.prizeLabel = new g_2(" ", this.labelStyle);
         this.prizeLabel.q1(1);
         this.wheelGroup.j1(this.prizeLabel);
      } else {
         this.prizeLabel.c1(true);
      }

      this.prizeLabel.e1((this.wheelGroup.o0() - this.prizeLabel.o0()) * 0.5F);
      this.prizeLabel.f1(this.prizeImage.r0());
      this.prizeLabel.v1(this.wheel.currentItem.label);
      this.prizeLabel.c1(true);
      this.prizeLabel.Q(k2.a_2.o(this.prizeLabel.p0(), -this.wheelGroup.e0() * 0.8F, 1.0F, g2.e_2.R));
      this.scheduleTapPrompt();
   }

   /**
    * The 1 s wait lets the prize animation play before a tap can collect it.
    */
   private void scheduleTapPrompt() {
      final LuckyWheelDialog self = this;
      n_2 showTapSeq = k2.a_2.y(k2.a_2.g(1.0F), k2.a_2.v(() -> {
         self.showTapToCollect();
      }));
      this.rootGroup.Q(showTapSeq);
   }

   /**
    * Assumes showRewardRays and showPrizeItem have already run. particles, sparkleImages,
    * rayImages, prizeImage, prizeLabel and glowImage are dereferenced without null checks.
    */
   private void resetWheelState() {
      this.particles.active = false;
      Iterator iterator = this.sparkleImages.iterator();

      while(iterator.hasNext()) {
         BobbingImage sparkle = (BobbingImage)iterator.next();
         sparkle.active = false;
         sparkle.U();
         sparkle.c1(false);
      }

      iterator = this.rayImages.iterator();

      while(iterator.hasNext()) {
         d_2 ray = (d_2)iterator.next();
         ray.U();
         ray.c1(false);
      }

      if (this.collectLabel != null) {
         this.collectLabel.U();
         this.collectLabel.c1(false);
      }

      this.prizeImage.c1(false);
      this.prizeLabel.c1(false);
      this.glowImage.c1(false);
      this.cornerButton.h2(false);
      this.updateSpinButton();
      // Runs after updateSpinButton, which does nothing at 0 spins, so the spin button is replaced
      // by the message instead.
      if (this.spinsLeft == 0) {
         this.showSpinTomorrow();
      }

      this.rootGroup.c1(false);
      this.m0().d0().b1(j2.d_2.enabled);
   }

   private void onSpinComplete() {
      this.onSpinFinished();
      this.startParticles();
   }

   /**
    * Both loops take fresh random durations only when wobbleRay is called, so each ray keeps the
    * timing it drew for this spin.
    */
   private static void wobbleRay(d_2 r, float prev, float next) {
      r.Q(k2.a_2.j(k2.a_2.y(k2.a_2.t(prev, g2.f_2.m(2.0F, 3.0F)), k2.a_2.t(next, g2.f_2.m(2.0F, 3.0F)))));
      r.Q(k2.a_2.j(k2.a_2.A(k2.a_2.g(g2.f_2.m(0.5F, 1.5F)), k2.a_2.i(0.5F), k2.a_2.g(g2.f_2.m(0.5F, 1.0F)), k2.a_2.c(g2.f_2.m(0.4F, 0.8F), 0.5F))));
   }

   private void showTapToCollect() {
      if (this.collectLabel == null) {
         g_2.a_2 labelStyle = new g_2.a_2();
         labelStyle.b = RevealTable.tapToCollectText;
         String atlasPath = AssetPaths.secondaryFont;
         labelStyle.a = (BitmapFont)this.game.app.assets.m(atlasPath, BitmapFont.class);
         this.collectLabel = new g_2(Localization.get("tap_to_collect"), labelStyle);
         this.tapGroup = new Group();
         this.tapGroup.j1(this.collectLabel);
         this.tapGroup.Z0(this.collectLabel.o0(), this.collectLabel.e0());
         this.tapGroup.O0(1);
         this.tapGroup.e1((this.rootGroup.o0() - this.tapGroup.o0()) * 0.5F);
         this.tapGroup.f1(this.rootGroup.e0() * 0.25F);
         this.rootGroup.j1(this.tapGroup);
         Effects.pulse(this.tapGroup);
      } else {
         this.collectLabel.c1(true);
      }

      // Added on every call. buildWheelLayer hands it back before the next round.
      this.rootGroup.S(this.claimListener);
      this.m0().d0().b1(j2.d_2.enabled);
   }

   /**
    * The first call builds the layer and its 0.8 dark backdrop. Later calls reuse it, and
    * claimListener is handed back from rootGroup so that showTapToCollect, which passes it again
    * every round, doesn't stack it.
    */
   private void buildWheelLayer() {
      if (this.rootGroup == null) {
         this.rootGroup = new Group();
         this.rootGroup.Z0(this.o0(), this.e0());
         this.rootGroup.V0(1.3F);
         this.rootGroup.e1((this.o0() - this.rootGroup.o0() * this.rootGroup.k0()) * 0.5F);
         this.rootGroup.f1((this.e0() - this.rootGroup.e0() * this.rootGroup.l0()) * 0.5F);
         this.rootGroup.K().a = 0.0F;
         this.j1(this.rootGroup);
         d_2 bg = new d_2(RevealSkins.overlay);
         bg.d1(this.rootGroup.o0());
         bg.L0(this.rootGroup.e0());
         // Obtained here once rootGroup exists, which is why onEnter checks it for null before
         // handing it back.
         this.overlayColor = (v1.b_2)z_2.e(v1.b_2.class);
         this.overlayColor.e(0.0F, 0.0F, 0.0F, 0.8F);
         bg.M(this.overlayColor);
         this.rootGroup.j1(bg);
      } else {
         this.rootGroup.G0(this.claimListener);
      }

      final LuckyWheelDialog self = this;
      n_2 wheelSpin = new n_2(k2.a_2.h(0.2F), k2.a_2.v(() -> {
         self.startSpinAnimation();
      }));
      this.rootGroup.Q(wheelSpin);
   }

   /**
    * A failed or skipped video starts no spin and keeps spinsLeft.
    */
   private void onAdResult(boolean ok) {
      if (ok) {
         this.startWheelSpin();
      }

   }

   /**
    * prizeLabel is moved into content and restyled. The backdrop on labelStyle is cleared first,
    * so the reused style no longer carries it.
    */
   private void showSpinTomorrow() {
      this.wheel.c1(false);
      this.spinButton.c1(false);
      this.prizeLabel.F0();
      this.labelStyle.c = null;
      this.content.j1(this.prizeLabel);
      String atlasPath = AssetPaths.primaryFont;
      g_2.a_2 labelStyle = new g_2.a_2();
      labelStyle.a = (BitmapFont)this.game.app.assets.m(atlasPath, BitmapFont.class);
      labelStyle.b = RevealTable.spinTomorrowText;
      this.prizeLabel.u1(labelStyle);
      this.prizeLabel.v1(Localization.get("spin_tomorrow"));
      this.prizeLabel.d1(this.content.o0() * 0.8F);
      this.prizeLabel.x1(true);
      this.prizeLabel.q1(1);
      this.prizeLabel.e1((this.content.o0() - this.prizeLabel.o0()) * 0.5F);
      this.prizeLabel.f1((this.content.e0() - this.prizeLabel.e0()) * 0.5F);
      this.prizeLabel.K().a = 0.0F;
      this.prizeLabel.c1(true);
      this.prizeLabel.Q(k2.a_2.h(0.3F));
   }

   /**
    * Input is switched to disabled first, so no tap lands while the wheel spins. It goes back to
    * enabled in showTapToCollect and resetWheelState.
    */
   private void startWheelSpin() {
      this.m0().d0().b1(j2.d_2.disabled);
      // Decremented before the spin starts, so a third spin leaves 0 and resetWheelState then
      // shows the "spin tomorrow" text.
      --this.spinsLeft;
      // Every spin stores the current time under KEY_LAST_WHEEL_SPIN_TIME.
      this.saveLastSpinTime();
      this.cornerButton.h2(true);
      this.spinButton.h2(true);
      this.wheel.startSpin();
   }

   private void saveLastSpinTime() {
      o_2 prefs = n1.g_2.a.w("wordconnect");
      long now = n0_2.a();
      prefs.d("KEY_LAST_WHEEL_SPIN_TIME", now);
      prefs.flush();
   }

   @Override
   public boolean D() {
      return this.cornerButton.d2() ? true : super.D();
   }

   @Override
   public void returnToPrevious() {
      // Closing without any spin still stores the time, as if a spin had happened.
      if (this.spinsLeft == 3) {
         this.saveLastSpinTime();
      }

      super.returnToPrevious();
   }

   @Override
   protected void onEnter() {
      super.onEnter();
      if (this.overlayColor != null) {
         z_2.a(this.overlayColor);
      }

      this.m0().d0().b1(j2.d_2.enabled);
      this.c1(false);
      if (this.game instanceof LevelScreen) {
         ((LevelScreen)this.game).resumeGameplay();
      }

      this.game.onDialogClosed(this.getNextScreenIndex());
   }

   @Override
   protected void buildHeaderIcon() {
      super.buildHeaderIcon();
      this.headerIcon.M(RevealTable.headerIcon);
      com.badlogic.gdx.graphics.g2d.g_2 atlas = (com.badlogic.gdx.graphics.g2d.g_2)this.game.app.assets.m(AssetPaths.uiAtlas, com.badlogic.gdx.graphics.g2d.g_2.class);
      d_2 rays = new d_2(atlas.f("rays"));
      rays.M(RevealTable.rays);
      rays.X0(this.content.o0() / rays.o0());
      rays.Y0(this.content.e0() / rays.e0());
      this.content.j1(rays);
   }

   @Override
   public void Y(w1.b_2 batcher, float parentAlpha) {
      super.Y(batcher, parentAlpha);
      com.badlogic.gdx.graphics.Color color = this.K();
      if (this.particles != null && this.particles.active) {
         // Particles fade together with the overlay layer.
         if (this.rootGroup != null) {
            batcher.I(color.r, color.g, color.b, this.rootGroup.K().a);
         }

         this.particles.draw(batcher);
      }

      // Put back to 1 after the particles, so later drawing does not inherit the overlay's value.
      batcher.I(color.r, color.g, color.b, 1.0F);
   }
}
