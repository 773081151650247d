package ui;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import j2.Group;

import assets.RevealSkins;
import game.puzzle.RevealTable;

import k2.k_2;
import k2.l_2;
import k2.n_2;

import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

/**
 * Holds at most one counter label, one badge group and one hint image. Each is created on first
 * need and then reused, and showCount and showHint switch between them.
 */
public class BonusPanel extends l2.e_2 {

   private l2.g_2 spinLabel;
   private l2.d_2 wheelImage;
   private float maxTextWidth;

   private Group bonusGroup;
   private l2.d_2 hintImage;

   private com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion spinRegion;
   private com.badlogic.gdx.graphics.g2d.BitmapFont font;

   private int spinCount;

   private k2.j_2 moveA;
   private k2.j_2 moveB;
   private k2.j_2 moveC;
   private k_2 spinAction;
   private k2.c_2 pulseAction;

   public BonusPanel(
           com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion spinIcon, com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion backgroundImage,
           com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion iconImage,
           com.badlogic.gdx.graphics.g2d.BitmapFont font
   ) {
      // addIcon positions the icon from this panel's own dimensions, which the delegated
      // constructor sets up, so it must run after this call.
      this(spinIcon, backgroundImage, font);
      this.addIcon(iconImage);
   }

   // Shrinks the counter label's font so its text fits within maxTextWidth.
   private void fitCounterLabel() {
      // The layout taken from Pools.obtain is handed back through Pools.free at the end, so no path may return
      // before that.
      GlyphLayout g = Pools.obtain(GlyphLayout.class);
      g.setText(this.spinLabel.n1().a, this.spinLabel.o1());

      // Scale is maxTextWidth / measured width, e.g. 30 / 60 gives 0.5. Narrower text resets to
      // 0.6, so a short value after a long one does not keep the small scale.
      if (g.width >= this.maxTextWidth) {
         this.spinLabel.s1(this.maxTextWidth / g.width);
      } else {
         this.spinLabel.s1(0.6F);
      }

      Pools.free(g);
   }

   private void createBadge() {
      this.bonusGroup = new Group();
      this.bonusGroup.c1(false);

      l2.d_2 d = new l2.d_2(this.spinRegion);
      this.bonusGroup.j1(d);

      this.bonusGroup.Z0(d.o0(), d.e0());

      float maxWidth = this.spinRegion.getRegionHeight() * 0.5F;

      l2.g_2.a_2 style = new l2.g_2.a_2(this.font, RevealTable.badgeTextColor);
      l2.g_2 text = new l2.g_2("1", style);
      text.q1(1);
      text.e1(this.bonusGroup.o0() * 0.56F);
      this.bonusGroup.j1(text);

      this.bonusGroup.e1((this.o0() - this.bonusGroup.o0()) * 0.5F);
      this.bonusGroup.f1(-this.bonusGroup.e0() * 0.5F);
      this.j1(this.bonusGroup);

      // The label starts as "1" only so it can be created and positioned. The measurement below
      // uses spinCount.
      text.w1(this.spinCount);

      GlyphLayout g = Pools.obtain(GlyphLayout.class);
      g.setText(text.n1().a, text.o1());
      // Unlike fitCounterLabel, nothing is reset when the text fits, so the scale stays as
      // created.
      if (g.height >= maxWidth) {
         text.s1(maxWidth / g.height);
      }

      text.f1(-g.height * (1.0F - text.m1()) + this.bonusGroup.e0() * 0.1F);
      Pools.free(g);
   }

   private void createCounterLabel() {
      l2.g_2.a_2 style = new l2.g_2.a_2(this.font, RevealTable.counterTextColor);
      com.badlogic.gdx.graphics.g2d.Sprite s = new com.badlogic.gdx.graphics.g2d.Sprite(RevealSkins.counterBackground);
      s.setColor(RevealTable.counterTint);
      style.c = new SpriteDrawable(s);

      this.spinLabel = new l2.g_2("3", style);
      this.spinLabel.s1(0.6F);
      this.spinLabel.r1(1, 1);
      this.spinLabel.e1(this.o0() * 0.65F);
      this.spinLabel.f1(-this.e0() * 0.05F);
      this.spinLabel.K().a = 0.0F;
      this.spinLabel.c1(false);
      this.j1(this.spinLabel);
   }

   private void init(
           com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion spinRegion,
           com.badlogic.gdx.graphics.g2d.BitmapFont font
   ) {
      this.spinRegion = spinRegion;
      this.font = font;
      // Fixed once at 30% of counterBackground.c(), so every fit uses the same limit.
      this.maxTextWidth = RevealSkins.counterBackground.c() * 0.3F;
   }

   private void hideCounterLabel() {
      this.spinLabel.c1(false);
      // The text is set to 0 and refitted so that a later reuse starts from a fitted scale.
      this.spinLabel.w1(0);
      this.fitCounterLabel();
   }

   private void hideBadge() {
      if (this.bonusGroup != null) {
         this.bonusGroup.c1(false);
      }
   }

   private void addIcon(com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion icon) {
      this.wheelImage = new l2.d_2(icon);
      this.wheelImage.O0(1);
      this.wheelImage.e1((this.o0() - this.wheelImage.o0()) * 0.5F);
      this.wheelImage.f1((this.e0() - this.wheelImage.e0()) * 0.5F);
      this.j1(this.wheelImage);
   }

   public void showHint(boolean toLeft) {
      if (this.spinLabel != null) {
         this.spinLabel.c1(false);
      }

      if (this.bonusGroup != null) {
         this.bonusGroup.c1(false);
      }

      // The hint is built once, so toLeft only counts on the first call. Later calls keep the
      // first side until hideHint clears it.
      if (this.hintImage == null) {
         this.hintImage = new l2.d_2(RevealSkins.hintMarker);
         this.hintImage.e1(toLeft ? -this.hintImage.o0() * 0.1F : this.o0() - this.hintImage.o0());
         this.hintImage.f1(-this.e0() * 0.05F);
         this.j1(this.hintImage);
      }
   }

   /**
    * The value is only stored. createBadge reads it, and only while bonusGroup is still null, so
    * later calls do not reach an existing badge.
    */
   public void setBadgeCount(int value) {
      this.spinCount = value;
   }

   public void startIconAnimation() {
      // The same five action objects are reset and reused on every call. Clearing first keeps a
      // repeated call from stacking a second sequence on the icon.
      this.wheelImage.c0().clear();

      if (this.moveA == null) {
         this.moveA = new k2.j_2();
      } else {
         this.moveA.i();
      }

      this.moveA.o(-20.0F);
      this.moveA.k(0.1F);

      if (this.moveB == null) {
         this.moveB = new k2.j_2();
      } else {
         this.moveB.i();
      }

      this.moveB.o(40.0F);
      this.moveB.k(0.2F);

      if (this.moveC == null) {
         this.moveC = new k2.j_2();
      } else {
         this.moveC.i();
      }

      this.moveC.o(-40.0F);
      this.moveC.k(0.2F);

      if (this.spinAction == null) {
         this.spinAction = new k_2();
      } else {
         this.spinAction.i();
      }

      this.spinAction.n(0.0F);
      this.spinAction.k(0.1F);

      if (this.pulseAction == null) {
         this.pulseAction = new k2.c_2();
      } else {
         this.pulseAction.i();
      }

      this.pulseAction.l(5.0F);
      n_2 seq = new n_2(
              this.moveA,
              this.moveB,
              this.moveC,
              this.spinAction,
              this.pulseAction
      );

      this.wheelImage.Q(k2.a_2.j(seq));
   }

   public void stopIconAnimation() {
      this.wheelImage.c0().clear();
      this.wheelImage.U0(0.0F);
   }

   public void hideHint() {
      if (this.hintImage != null) {
         this.hintImage.F0();
         this.hintImage = null;
      }

      // Only the counter label comes back here. A badge turned off by showHint stays off until
      // showCount runs again.
      if (this.spinLabel != null) {
         this.spinLabel.c1(true);
      }
   }

   // A count of 0 swaps the counter label for the badge; any other value shows it on the label.
   public void showCount(int delay) {
      // While a hint image exists, calls are dropped, not queued, and hideHint does not replay
      // them.
      if (this.hintImage == null) {
         if (delay == 0) {
            if (this.spinLabel != null && this.spinLabel.w0()) {
               l_2 runnable = new l_2();
               // The label is only switched off after the 0.2 s action ahead of it in the sequence
               // has finished.
               runnable.j(() -> this.hideCounterLabel());
               n_2 sequence = new n_2(k2.a_2.i(0.2F), runnable);
               this.spinLabel.Q(sequence);
            }

            if (this.bonusGroup == null) {
               // createBadge reads spinCount, so setBadgeCount must come before the first call
               // with 0.
               this.createBadge();
            }

            this.bonusGroup.c1(true);
            this.bonusGroup.Q(k2.a_2.h(0.2F));
         } else {
            if (this.spinLabel == null) {
               this.createCounterLabel();
            }

            // When w0() is true the text changes in place. Otherwise the label is brought back and
            // hideBadge runs after its 0.2 s action.
            if (this.spinLabel.w0()) {
               this.spinLabel.w1(delay);
               this.fitCounterLabel();
            } else {
               l_2 rx = new l_2();
               rx.j(() -> this.hideBadge());
               this.spinLabel.c1(true);
               this.spinLabel.w1(delay);
               this.fitCounterLabel();
               n_2 sx = new n_2(k2.a_2.h(0.2F), rx);
               this.spinLabel.Q(sx);
            }

            if (this.bonusGroup != null && this.bonusGroup.w0()) {
               this.bonusGroup.Q(k2.a_2.i(0.2F));
            }
         }
      }
   }

   public BonusPanel(
           com.badlogic.gdx.graphics.g2d.TextureRegion background,
           com.badlogic.gdx.graphics.g2d.TextureRegion iconDrawable,
           com.badlogic.gdx.graphics.g2d.BitmapFont font
   ) {
      super(new m2.k_2(background), new m2.k_2(iconDrawable));
      // This constructor always takes the badge region from RevealSkins.badgeRegion.
      this.init(RevealSkins.badgeRegion, font);
   }

   public BonusPanel(
           l2.e_2.a_2 style,
           com.badlogic.gdx.graphics.g2d.BitmapFont font,
           com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion spinIcon
   ) {
      super(style);
      this.init(spinIcon, font);
   }

   // The names the level screen uses for this hint button.
   public void setPrice(int price) {
      this.setBadgeCount(price);
   }

   public void setCount(int count) {
      this.showCount(count);
   }

   public void lock(boolean toLeft) {
      this.showHint(toLeft);
   }

   public void unlock() {
      this.hideHint();
   }

   public void playAttention() {
      this.startIconAnimation();
   }

   public void stopAttention() {
      this.stopIconAnimation();
   }
}
