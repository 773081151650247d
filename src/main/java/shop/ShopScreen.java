package shop;

import app.bonus2.ResultWindow;
import app.assets.Assets;
import app.core.Localization;
import app.game.BaseScreen;
import app.game.LevelScreen;
import app.level.Banner;
import app.level.FlashIcon;
import app.screens.ConfirmScreen;
import assets.RevealSkins;
import app.util.BackHandler;
import app.util.Device;

import game.puzzle.RevealTable;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import k2.l_2;
import k2.m_2;
import k2.n_2;

import l2.j_2;
import l2.p_2;

import m2.c_2;
import m2.k_2;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.math.Interpolation;

/**
 * Shop overlay listing purchasable items in a scroll pane. It moves the hud's result panel into
 * its own top bar and hands it back on close. Registered on the screen stack, it also handles the
 * back key.
 */
public class ShopScreen extends com.badlogic.gdx.scenes.scene2d.b_2 implements BackHandler {
   private final com.badlogic.gdx.scenes.scene2d.b_2 panel;
   private com.badlogic.gdx.scenes.scene2d.b_2 contentGroup;
   private p_2.a_2 itemStyle;
   private com.badlogic.gdx.scenes.scene2d.b_2 firstCard;
   private com.badlogic.gdx.scenes.scene2d.b_2 secondCard;
   private com.badlogic.gdx.scenes.scene2d.b_2 thirdCard;
   private com.badlogic.gdx.scenes.scene2d.b_2 fourthCard;
   private com.badlogic.gdx.scenes.scene2d.b_2 fifthCard;
   private com.badlogic.gdx.scenes.scene2d.b_2 sixthCard;
   private com.badlogic.gdx.scenes.scene2d.b_2 seventhCard;
   private com.badlogic.gdx.scenes.scene2d.b_2 eighthCard;
   private com.badlogic.gdx.scenes.scene2d.b_2 ninthCard;
   private com.badlogic.gdx.scenes.scene2d.b_2 tenthCard;
   private com.badlogic.gdx.scenes.scene2d.b_2 packCard;
   private FlashIcon spinner;
   private l2.g_2 shopLabel;
   private com.badlogic.gdx.scenes.scene2d.b_2 oneTimeHeader;
   private com.badlogic.gdx.scenes.scene2d.b_2 coinsHeader;
   private com.badlogic.gdx.scenes.scene2d.b_2 comboHeader;
   private l2.g_2.a_2 headerLabelStyle;
   private l2.g_2.a_2 priceLabelStyle;
   private l2.g_2.a_2 bodyLabelStyle;
   private n2.a_2 cardList;
   private float padding;
   private float margin;
   public boolean closed;
   // Set by the first close, so a second back key or close during the exit starts no second exit.
   private boolean closing;
   private final float maxTextRatio = 0.75F;
   private final BaseScreen game;
   private final Assets assets;
   private final ResultWindow hud;
   private final Runnable onFinish;
   private final Banner backdrop;
   /**
    * Keyed by ShopItem id. Each card reads its entry without a null check, so every id that gets
    * laid out needs an entry here.
    */
   public static Map itemInfo = new HashMap();
   // Shrinks all cards away in reverse order and starts the exit once the last one is gone.
   private final c_2 clickListener = new c_2() {
      @Override
      public void b(c_2.a_2 event, com.badlogic.gdx.scenes.scene2d.a_2 actor) {
         if (ShopScreen.this.closing) {
            return;
         }
         ShopScreen.this.closing = true;
         // Paired with the Touchable.enabled set at the end of layoutItems and in showErrorDialog.
         ShopScreen.this.m0().d0().b1(Touchable.disabled);
         // oneTimeHeader and packCard are only built while the one-time pack is unbought.
         if (ShopScreen.this.oneTimeHeader != null) {
            ShopScreen.this.popCard(ShopScreen.this.oneTimeHeader, 0.0F, false);
            ShopScreen.this.popCard(ShopScreen.this.packCard, 0.1F, false);
         }

         ShopScreen.this.popCard(ShopScreen.this.comboHeader, 0.1F, false);
         ShopScreen.this.popCard(ShopScreen.this.tenthCard, 0.2F, false);
         ShopScreen.this.popCard(ShopScreen.this.ninthCard, 0.3F, false);
         ShopScreen.this.popCard(ShopScreen.this.eighthCard, 0.4F, false);
         ShopScreen.this.popCard(ShopScreen.this.seventhCard, 0.5F, false);
         ShopScreen.this.popCard(ShopScreen.this.coinsHeader, 0.6F, false);
         ShopScreen.this.popCard(ShopScreen.this.sixthCard, 0.7F, false);
         ShopScreen.this.popCard(ShopScreen.this.fifthCard, 0.7F, false);
         ShopScreen.this.popCard(ShopScreen.this.fourthCard, 0.7F, false);
         ShopScreen.this.popCard(ShopScreen.this.thirdCard, 0.8F, false);
         ShopScreen.this.popCard(ShopScreen.this.secondCard, 0.8F, false);
         // Only firstCard carries the finishing callback. It starts last, at 0.8, with the second
         // and third cards, and every pop takes 0.24 s. The exit therefore starts at 0.8 + 0.24 =
         // 1.04 s, when no card is still shrinking.
         ShopScreen.this.popCard(ShopScreen.this.firstCard, 0.8F, true);
      }
   };
   private float savedX;
   private float savedY;
   private final Runnable celebrateAction = new Runnable() {
      @Override
      public void run() {
         ShopScreen.this.contentGroup.Q(k2.a_2.k(0.0F, ShopScreen.this.contentGroup.e0(), 0.2F));
         ShopScreen.this.backdrop.Q(k2.a_2.i(0.2F));
         k2.g_2 move = k2.a_2.n(ShopScreen.this.hud.resultPanel.p0(), ShopScreen.this.e0() + ShopScreen.this.shopLabel.e0(), 0.2F);
         // finishAction is chained after the move, so the result panel is handed back only once it
         // arrives.
         l_2 callback = new l_2();
         callback.j(ShopScreen.this.finishAction);
         ShopScreen.this.hud.resultPanel.Q(new n_2(move, callback));
      }
   };
   private final Runnable finishAction = new Runnable() {
      @Override
      public void run() {
         ShopScreen.this.hud.resultPanel.K().a = 0.0F;
         ShopScreen.this.hud.resultPanel.F0();
         ShopScreen.this.hud.j1(ShopScreen.this.hud.resultPanel);
         // Restores the coordinates recorded in setupLayout before the panel was moved into
         // contentGroup.
         ShopScreen.this.hud.resultPanel.S0(ShopScreen.this.savedX, ShopScreen.this.savedY);
         ShopScreen.this.hud.resultPanel.Q(k2.a_2.h(0.1F));
         // onFinish runs last, after the result panel is back in the hud.
         ShopScreen.this.onFinish.run();
      }
   };
   // Starts the purchase of the product whose id is the clicked button's name.
   private final c_2 buyListener = new c_2() {
      @Override
      public void b(c_2.a_2 event, com.badlogic.gdx.scenes.scene2d.a_2 actor) {
         ShopScreen.this.game.game.billing.purchase(actor.f0());
      }
   };

   public ShopScreen(float width, float height, BaseScreen game, ResultWindow hud, Runnable callback, Runnable onFinish) {
      // Only level screens get their hint state reset; other BaseScreen types pass through
      // unchanged.
      if (game instanceof LevelScreen) {
         ((LevelScreen)game).pauseIdleTimer();
      }

      this.Z0(width, height);
      this.game = game;
      this.assets = game.game.assets;
      this.hud = hud;
      this.onFinish = onFinish;
      // Registers this screen on the game's screen stack before anything is built.
      this.pushToStack(game);
      this.backdrop = new Banner(this.o0(), this.e0());
      this.backdrop.K().a = 0.0F;
      this.j1(this.backdrop);
      this.panel = new com.badlogic.gdx.scenes.scene2d.b_2();
      k2.b_2 fade = k2.a_2.h(0.2F);
      l_2 showAction = new l_2();
      // The spinner and the caller's callback wait until the backdrop's action sequence has
      // finished.
      showAction.j(() -> {
         this.showSpinner(callback);
      });
      this.backdrop.Q(new n_2(fade, showAction));
   }

   /**
    * Entrance animation. After the delay, the first sequence goes to 1.05 in 0.2 s and back to 1.0
    * in 0.1 s. A second sequence with the same delay runs alongside it for 0.2 s.
    */
   private void pulseCard(com.badlogic.gdx.scenes.scene2d.b_2 card, float delay) {
      card.K().a = 0.0F;
      k2.c_2 wait = k2.a_2.g(delay);
      final m_2 grow = k2.a_2.x(1.05F, 1.05F, 0.2F, Interpolation.fastSlow);
      m_2 settle = k2.a_2.x(1.0F, 1.0F, 0.1F, Interpolation.slowFast);
      card.Q(new n_2(wait, grow, settle));
      card.Q(new n_2(k2.a_2.g(delay), k2.a_2.h(0.2F)));
   }

   /**
    * Exit animation. The 0.24 s action added below equals grow 0.08 + shrink 0.16, so both
    * sequences end together. When finished is true, celebrateAction is appended after the shrink.
    */
   private void popCard(com.badlogic.gdx.scenes.scene2d.b_2 card, float delay, boolean finished) {
      k2.c_2 wait = k2.a_2.g(delay);
      final m_2 grow = k2.a_2.x(1.05F, 1.05F, 0.08F, Interpolation.fastSlow);
      final m_2 shrink = k2.a_2.x(0.0F, 0.0F, 0.16F, Interpolation.slowFast);
      n_2 sequence = new n_2();
      sequence.h(wait);
      sequence.h(grow);
      sequence.h(shrink);
      if (finished) {
         l_2 callback = new l_2();
         callback.j(this.celebrateAction);
         sequence.h(callback);
      }

      // A null card is allowed and gets no actions. oneTimeHeader and packCard are null once the
      // pack is bought, and every card is null before layoutItems has run.
      if (card != null) {
         card.Q(new n_2(k2.a_2.g(delay), k2.a_2.i(0.24F)));
         card.Q(sequence);
      }

   }

   /**
    * Wide card holding a price button, an inset box with the product icon and the coin, zoom,
    * skip, hint and time counts from ProductDetails, and a title. The card ends one margin past
    * the title.
    */
   private com.badlogic.gdx.scenes.scene2d.b_2 createItemCard(final ShopItem itemDetails) {
      com.badlogic.gdx.scenes.scene2d.b_2 group = new com.badlogic.gdx.scenes.scene2d.b_2();
      // Adding to cardList here fixes the entrance order that layoutItems replays.
      this.cardList.a(group);
      group.V0(0.5F);
      group.K().a = 0.0F;
      group.d1(this.panel.o0());
      com.badlogic.gdx.scenes.scene2d.a_2 card = new l2.d_2(RevealSkins.cardBackground);
      card.d1(group.o0());
      card.M(RevealTable.CARD);
      group.j1(card);
      p_2 image = new p_2(itemDetails.price, this.itemStyle);
      // buyListener purchases with the value set here, so it must be the product id.
      image.M0(itemDetails.id);
      image.S(this.buyListener);
      image.d1(card.o0() * 0.4F);
      image.C1(true);
      image.V0(0.8F);
      // Keep the price text inside the button.
      if (image.j2().x() > image.o0() * 0.75F) {
         image.j2().s1(image.o0() * 0.75F / image.j2().x());
      }

      image.e1((group.o0() - image.o0() * image.k0()) * 0.5F);
      image.f1(this.margin);
      group.j1(image);
      com.badlogic.gdx.scenes.scene2d.a_2 baseBox = new l2.d_2(RevealSkins.cardInset);
      baseBox.d1(group.o0() - this.margin * 2.0F);
      baseBox.L0((float)RevealSkins.largeIcon.b() * 1.2F + this.margin * 2.0F);
      baseBox.M(RevealTable.CARD_INSET);
      baseBox.e1(this.margin);
      baseBox.f1(image.r0() + image.e0() * image.l0() + this.margin);
      group.j1(baseBox);
      ProductDetails productDetails = (ProductDetails)itemInfo.get(itemDetails.id);
      com.badlogic.gdx.scenes.scene2d.a_2 giftIcon = new l2.d_2(productDetails.icon);
      giftIcon.e1(group.o0() - giftIcon.o0() - this.margin * 2.0F);
      giftIcon.f1(baseBox.r0() + this.margin);
      group.j1(giftIcon);
      com.badlogic.gdx.scenes.scene2d.a_2 titleLabel = new l2.g_2(itemDetails.title, this.priceLabelStyle);
      titleLabel.e1((group.o0() - titleLabel.o0()) * 0.5F);
      titleLabel.f1(baseBox.r0() + baseBox.e0() + this.margin);
      group.j1(titleLabel);
      // The card height is only known once the title is placed, so it is set last and the group
      // copies it.
      card.L0(titleLabel.r0() + titleLabel.e0() + this.margin);
      group.L0(card.e0());
      l2.d_2 giftAmt = new l2.d_2(RevealSkins.coinIcon);
      giftAmt.e1(baseBox.p0() + this.margin);
      giftAmt.f1(baseBox.r0() + baseBox.e0() * 0.6F);
      group.j1(giftAmt);
      l2.g_2 gadgetAmount = new l2.g_2("x" + productDetails.coinCount, this.bodyLabelStyle);
      gadgetAmount.s1(0.75F);
      gadgetAmount.e1(giftAmt.p0() + giftAmt.o0() * 0.5F);
      gadgetAmount.f1(giftAmt.r0() - gadgetAmount.e0() * 0.25F);
      group.j1(gadgetAmount);
      l2.d_2 zoomAmt = new l2.d_2(RevealSkins.zoomIcon);
      zoomAmt.e1(giftAmt.p0());
      zoomAmt.f1(baseBox.r0() + baseBox.e0() * 0.12F);
      group.j1(zoomAmt);
      l2.g_2 zoomAmount = new l2.g_2("x" + productDetails.singleReveal, this.bodyLabelStyle);
      zoomAmount.s1(0.75F);
      zoomAmount.e1(zoomAmt.p0() + zoomAmt.o0() * 0.5F);
      zoomAmount.f1(zoomAmt.r0() - zoomAmount.e0() * 0.25F);
      group.j1(zoomAmount);
      l2.d_2 skipAmt = new l2.d_2(RevealSkins.skipIcon);
      skipAmt.e1(zoomAmt.p0() + zoomAmt.o0() * 1.5F);
      skipAmt.f1(zoomAmt.r0());
      group.j1(skipAmt);
      l2.g_2 skipAmount = new l2.g_2("x" + productDetails.fingerReveal, this.bodyLabelStyle);
      skipAmount.s1(0.75F);
      skipAmount.e1(skipAmt.p0() + skipAmt.o0() * 0.5F);
      skipAmount.f1(zoomAmount.r0());
      group.j1(skipAmount);
      l2.d_2 hintAmt = new l2.d_2(RevealSkins.hintIcon);
      hintAmt.e1(skipAmt.p0() + skipAmt.o0() * 2.0F);
      hintAmt.f1(skipAmt.r0());
      group.j1(hintAmt);
      l2.g_2 hintAmount = new l2.g_2("x" + productDetails.multiReveal, this.bodyLabelStyle);
      hintAmount.s1(0.75F);
      hintAmount.e1(hintAmt.p0() + hintAmt.o0() * 0.5F);
      hintAmount.f1(skipAmount.r0());
      group.j1(hintAmount);
      l2.d_2 timeAmt = new l2.d_2(RevealSkins.timeIcon);
      timeAmt.e1(hintAmt.p0() + hintAmt.o0() * 2.0F);
      timeAmt.f1(hintAmt.r0());
      group.j1(timeAmt);
      l2.g_2 timeAmount = new l2.g_2("x" + productDetails.rocketReveal, this.bodyLabelStyle);
      timeAmount.s1(0.75F);
      timeAmount.e1(timeAmt.p0() + timeAmt.o0() * 0.5F);
      timeAmount.f1(hintAmount.r0());
      group.j1(timeAmount);
      group.O0(2);
      return group;
   }

   /**
    * Narrow card for the six coin-amount items: price button, an inset ribbon with the product
    * icon, and the coin count. The group's size depends on both the button and the amount label,
    * so all positions are set only after both are sized.
    */
   private com.badlogic.gdx.scenes.scene2d.b_2 createSmallItemCard(final ShopItem itemDetails) {
      com.badlogic.gdx.scenes.scene2d.b_2 group = new com.badlogic.gdx.scenes.scene2d.b_2();
      this.cardList.a(group);
      group.K().a = 0.0F;
      group.V0(0.5F);
      com.badlogic.gdx.scenes.scene2d.a_2 card = new l2.d_2(RevealSkins.cardBackground);
      card.M(RevealTable.CARD);
      group.j1(card);
      l2.d_2 itemRibbon = new l2.d_2(RevealSkins.cardInset);
      itemRibbon.M(RevealTable.CARD_INSET);
      group.j1(itemRibbon);
      p_2 image = new p_2(itemDetails.price, this.itemStyle);
      image.M0(itemDetails.id);
      image.S(this.buyListener);
      image.d1(this.panel.o0() * 0.26F);
      image.C1(true);
      image.X0(0.95F);
      image.Y0(0.8F);
      // Same cap as the wide card. A price text measuring 120 on a 100 button gets 100 * 0.75 /
      // 120 = 0.625.
      if (image.j2().x() > image.o0() * 0.75F) {
         image.j2().s1(image.o0() * 0.75F / image.j2().x());
      }

      group.j1(image);
      ProductDetails productDetails = (ProductDetails)itemInfo.get(itemDetails.id);
      com.badlogic.gdx.scenes.scene2d.a_2 giftIcon = new l2.d_2(productDetails.icon);
      group.j1(giftIcon);
      l2.g_2 amountLabel = new l2.g_2(productDetails.coinCount + "", this.priceLabelStyle);
      amountLabel.q1(1);
      // An amount that outgrows the button is scaled to 90% of the button's measure.
      if (amountLabel.o0() > image.o0()) {
         amountLabel.s1(image.o0() * 0.9F / amountLabel.o0());
      }

      group.j1(amountLabel);
      group.d1(image.o0() + this.margin * 2.0F);
      group.L0(image.e0() * image.l0() * 4.5F);
      card.Z0(group.o0(), group.e0());
      image.e1((group.o0() - image.o0() * image.k0()) * 0.5F);
      image.f1(this.margin * 1.3F);
      amountLabel.e1((group.o0() - amountLabel.o0()) * 0.5F);
      amountLabel.f1(group.e0() - amountLabel.e0() * 1.2F);
      itemRibbon.Z0(image.o0(), amountLabel.r0() - amountLabel.e0() * 0.5F);
      itemRibbon.e1(this.margin);
      itemRibbon.f1(this.margin);
      giftIcon.e1((group.o0() - giftIcon.o0()) * 0.5F);
      giftIcon.f1(itemRibbon.r0() + itemRibbon.e0() * 0.45F);
      group.O0(2);
      return group;
   }

   /**
    * Card for the one-time pack: price button, product icon inside an inset box, and the title.
    */
   private com.badlogic.gdx.scenes.scene2d.b_2 createPackCard(final ShopItem itemDetails) {
      com.badlogic.gdx.scenes.scene2d.b_2 group = new com.badlogic.gdx.scenes.scene2d.b_2();
      this.cardList.a(group);
      group.K().a = 0.0F;
      group.V0(0.5F);
      group.d1(this.panel.o0());
      com.badlogic.gdx.scenes.scene2d.a_2 card = new l2.d_2(RevealSkins.cardBackground);
      card.d1(group.o0());
      group.j1(card);
      card.M(RevealTable.CARD);
      p_2 image = new p_2(itemDetails.price, this.itemStyle);
      image.M0(itemDetails.id);
      image.d1(card.o0() * 0.4F);
      image.C1(true);
      image.V0(0.8F);
      if (image.j2().x() > image.o0() * 0.75F) {
         image.j2().s1(image.o0() * 0.75F / image.j2().x());
      }

      image.e1((group.o0() - image.o0() * image.k0()) * 0.5F);
      image.f1(this.margin);
      group.j1(image);
      image.S(this.buyListener);
      com.badlogic.gdx.scenes.scene2d.a_2 baseBox = new l2.d_2(RevealSkins.cardInset);
      baseBox.d1(group.o0() - this.margin * 2.0F);
      baseBox.M(RevealTable.CARD_INSET);
      baseBox.e1(this.margin);
      baseBox.f1(image.r0() + image.e0() * image.l0() + this.margin);
      group.j1(baseBox);
      ProductDetails productDetails = (ProductDetails)itemInfo.get(itemDetails.id);
      com.badlogic.gdx.scenes.scene2d.a_2 packIcon = new l2.d_2(productDetails.icon);
      packIcon.e1((group.o0() - packIcon.o0()) * 0.5F);
      packIcon.f1(baseBox.r0() + this.margin * 2.0F);
      group.j1(packIcon);
      // The box height waits for the icon, which is placed from the box's position alone. The
      // title is placed from this height, so this line must come before it.
      baseBox.L0(packIcon.e0() + this.margin * 4.0F);
      com.badlogic.gdx.scenes.scene2d.a_2 titleLabel = new l2.g_2(itemDetails.title, this.priceLabelStyle);
      titleLabel.e1((group.o0() - titleLabel.o0()) * 0.5F);
      titleLabel.f1(baseBox.r0() + baseBox.e0() + this.margin);
      group.j1(titleLabel);
      card.L0(titleLabel.r0() + titleLabel.e0() + this.margin);
      group.L0(card.e0());
      group.O0(2);
      return group;
   }

   /**
    * Section header. The ribbon is sized to the label plus the texture's two end measures. The
    * label is capped at 60% of the panel, e.g. a label measuring 800 on a 1000 panel scales to
    * 0.75.
    */
   private com.badlogic.gdx.scenes.scene2d.b_2 createHeaderRow(v1.b_2 type, String headerText) {
      com.badlogic.gdx.graphics.g2d.c_2 texture = RevealSkins.headerRibbon;
      com.badlogic.gdx.scenes.scene2d.a_2 entry = new l2.d_2(texture);
      entry.M(type);
      com.badlogic.gdx.scenes.scene2d.b_2 group = new com.badlogic.gdx.scenes.scene2d.b_2();
      group.j1(entry);
      l2.g_2 text = new l2.g_2(headerText, this.headerLabelStyle);
      if (text.o0() > this.panel.o0() * 0.6F) {
         text.s1(this.panel.o0() * 0.6F / text.o0());
      }

      entry.d1(text.o0() * text.l1() + (texture.e() + texture.j()));
      group.Z0(entry.o0(), entry.e0());
      text.e1((group.o0() - text.o0() * text.l1()) * 0.5F);
      text.f1((group.e0() - text.e0()) * 0.3F);
      group.j1(text);
      group.K().a = 0.0F;
      group.O0(2);
      group.V0(0.5F);
      // Headers join cardList like the cards, so they animate in the same entrance and exit
      // passes.
      this.cardList.a(group);
      return group;
   }

   private void showSpinner(Runnable callback) {
      this.spinner = new FlashIcon();
      this.spinner.e1((this.o0() - this.spinner.o0()) * 0.5F);
      this.spinner.f1((this.e0() - this.spinner.e0()) * 0.5F);
      this.spinner.setTint(RevealTable.SPINNER);
      this.j1(this.spinner);
      callback.run();
   }

   private void buildItems(List itemDetails) {
      this.layoutItems(itemDetails);
   }

   /**
    * Builds the rows in a fixed order from itemDetails. Indices 2, 1, 0 and then 5, 4, 3 become
    * small cards, 6 to 9 become wide cards, and 10 becomes the pack card only while the one-time
    * pack is unbought. The list needs at least 10 entries, or 11 when the pack is offered.
    */
   private void layoutItems(List itemDetails) {
      this.cardList = new n2.a_2();
      this.firstCard = this.createSmallItemCard((ShopItem)itemDetails.get(2));
      this.firstCard.e1(0.0F);
      this.firstCard.f1(this.padding * 7.0F);
      this.panel.j1(this.firstCard);
      // Splits what is left after three card spans into two equal gaps, e.g. a panel of 100 and a
      // card of 32 give a gap of 2.
      float gap = (this.panel.o0() - this.firstCard.o0() * 3.0F) * 0.5F;
      this.secondCard = this.createSmallItemCard((ShopItem)itemDetails.get(1));
      this.secondCard.e1(this.firstCard.p0() + this.firstCard.o0() + gap);
      this.secondCard.f1(this.padding * 7.0F);
      this.panel.j1(this.secondCard);
      this.thirdCard = this.createSmallItemCard((ShopItem)itemDetails.get(0));
      this.thirdCard.e1(this.secondCard.p0() + this.secondCard.o0() + gap);
      this.thirdCard.f1(this.padding * 7.0F);
      this.panel.j1(this.thirdCard);
      this.fourthCard = this.createSmallItemCard((ShopItem)itemDetails.get(5));
      this.fourthCard.f1(this.thirdCard.r0() + this.thirdCard.e0() + this.padding);
      this.panel.j1(this.fourthCard);
      this.fifthCard = this.createSmallItemCard((ShopItem)itemDetails.get(4));
      this.fifthCard.e1(this.fourthCard.p0() + this.fourthCard.o0() + gap);
      this.fifthCard.f1(this.fourthCard.r0());
      this.panel.j1(this.fifthCard);
      this.sixthCard = this.createSmallItemCard((ShopItem)itemDetails.get(3));
      this.sixthCard.e1(this.fifthCard.p0() + this.fifthCard.o0() + gap);
      this.sixthCard.f1(this.fourthCard.r0());
      this.panel.j1(this.sixthCard);
      this.coinsHeader = this.createHeaderRow(RevealTable.COINS_HEADER, Localization.get("coins"));
      this.coinsHeader.e1((this.panel.o0() - this.coinsHeader.o0()) * 0.5F);
      this.coinsHeader.f1(this.sixthCard.r0() + this.sixthCard.e0() + this.padding * 2.0F);
      this.panel.j1(this.coinsHeader);
      this.seventhCard = this.createItemCard((ShopItem)itemDetails.get(6));
      this.seventhCard.f1(this.coinsHeader.r0() + this.coinsHeader.e0() + this.padding * 3.0F);
      this.panel.j1(this.seventhCard);
      this.eighthCard = this.createItemCard((ShopItem)itemDetails.get(7));
      this.eighthCard.f1(this.seventhCard.r0() + this.seventhCard.e0() + this.padding);
      this.panel.j1(this.eighthCard);
      this.ninthCard = this.createItemCard((ShopItem)itemDetails.get(8));
      this.ninthCard.f1(this.eighthCard.r0() + this.eighthCard.e0() + this.padding);
      this.panel.j1(this.ninthCard);
      this.tenthCard = this.createItemCard((ShopItem)itemDetails.get(9));
      this.tenthCard.f1(this.ninthCard.r0() + this.ninthCard.e0() + this.padding);
      this.panel.j1(this.tenthCard);
      this.comboHeader = this.createHeaderRow(RevealTable.COMBO_HEADER, Localization.get("combo_packs"));
      this.comboHeader.e1((this.panel.o0() - this.comboHeader.o0()) * 0.5F);
      this.comboHeader.f1(this.tenthCard.r0() + this.tenthCard.e0() + this.padding * 2.0F);
      this.panel.j1(this.comboHeader);
      if (!this.game.game.billing.isOneTimePackBought()) {
         this.packCard = this.createPackCard((ShopItem)itemDetails.get(10));
         this.packCard.f1(this.comboHeader.r0() + this.comboHeader.e0() + this.padding * 3.0F);
         this.panel.j1(this.packCard);
         this.oneTimeHeader = this.createHeaderRow(RevealTable.ONE_TIME_HEADER, Localization.get("one_time_packs"));
         this.oneTimeHeader.e1((this.panel.o0() - this.oneTimeHeader.o0()) * 0.5F);
         this.oneTimeHeader.f1(this.packCard.r0() + this.packCard.e0() + this.padding * 2.0F);
         this.panel.j1(this.oneTimeHeader);
      }

      // The panel ends at the last header added, which is oneTimeHeader when present.
      if (this.oneTimeHeader != null) {
         this.panel.L0(this.oneTimeHeader.r0() + this.oneTimeHeader.e0());
      } else {
         this.panel.L0(this.comboHeader.r0() + this.comboHeader.e0());
      }

      j_2 scrollpane = new j_2(this.panel, new j_2.d_2());
      scrollpane.X1(false);
      // Relies on contentGroup already being in place; setupLayout calls this only after its slide
      // has finished.
      scrollpane.Z0(this.panel.o0(), this.contentGroup.r0() - this.padding);
      scrollpane.e1((this.o0() - scrollpane.o0()) * 0.5F);
      this.j1(scrollpane);

      // cardList holds entries in creation order. Walking it backwards gives the last one added a
      // delay of 0 and each earlier one 0.1 s more.
      for(int i = this.cardList.c - 1; i >= 0; --i) {
         this.pulseCard((com.badlogic.gdx.scenes.scene2d.b_2)this.cardList.get(i), (float)(this.cardList.c - 1 - i) * 0.1F);
      }

      if (this.spinner != null) {
         this.spinner.F0();
      }

      this.m0().d0().b1(Touchable.enabled);
   }

   private void showErrorDialog(String title, String text) {
      app.screens.BaseScreen window = new ConfirmScreen(this.o0(), this.e0(), this.game, title, text, Localization.get("okay"), (Runnable)null);
      window.register(2);
      this.j1(window);
      window.show();
      this.m0().d0().b1(Touchable.enabled);
   }

   @Override
   public boolean onBackPressed() {
      // The close listener ignores its event and actor, so passing nulls works. Returning true
      // consumes the back key.
      this.clickListener.b((c_2.a_2)null, (com.badlogic.gdx.scenes.scene2d.a_2)null);
      return true;
   }

   public void closeScreen() {
      this.clickListener.b((c_2.a_2)null, (com.badlogic.gdx.scenes.scene2d.a_2)null);
   }

   public void pushToStack(BaseScreen screen) {
      screen.screenStack.push(this);
   }

   public void showIapError(int response) {
      // The billing response code is formatted into the message.
      this.showErrorDialog(Localization.get("iap_error"), Localization.format("iap_error_text", response));
   }

   /**
    * Replaces each item's title with the localized text for its id and builds the top bar. The
    * cards are laid out only after the bar's slide finishes.
    */
   public void setupLayout(List itemDetails) {
      Iterator iterator = itemDetails.iterator();

      while(iterator.hasNext()) {
         ShopItem item = (ShopItem)iterator.next();
         item.title = Localization.get(item.id);
      }

      // The panel takes 0.75 of this screen on wide screens and 0.9 otherwise. Padding and margin
      // are both 3% of the panel, e.g. 27 on a 900 panel.
      this.panel.d1(this.o0() * (Device.isWideScreen() ? 0.75F : 0.9F));
      this.padding = this.panel.o0() * 0.03F;
      this.margin = this.panel.o0() * 0.03F;
      this.headerLabelStyle = new l2.g_2.a_2((com.badlogic.gdx.graphics.g2d.a_2)this.assets.get(Assets.MAIN_FONT, com.badlogic.gdx.graphics.g2d.a_2.class), RevealTable.HEADER_TEXT);
      this.priceLabelStyle = new l2.g_2.a_2((com.badlogic.gdx.graphics.g2d.a_2)this.assets.get(Assets.PRICE_FONT, com.badlogic.gdx.graphics.g2d.a_2.class), RevealTable.PRICE_TEXT);
      l2.g_2.a_2 giftLabelStyle = new l2.g_2.a_2(this.priceLabelStyle);
      giftLabelStyle.c = new k_2(RevealSkins.labelBackground);
      this.bodyLabelStyle = new l2.g_2.a_2((com.badlogic.gdx.graphics.g2d.a_2)this.assets.get(Assets.MAIN_FONT, com.badlogic.gdx.graphics.g2d.a_2.class), RevealTable.COUNT_TEXT);
      this.contentGroup = new com.badlogic.gdx.scenes.scene2d.b_2();
      this.j1(this.contentGroup);
      this.contentGroup.f1(this.e0());
      com.badlogic.gdx.scenes.scene2d.a_2 bannerLand = new l2.d_2(RevealSkins.topBar);
      bannerLand.d1(this.o0());
      bannerLand.L0(this.hud.resultPanel.e0() * 1.5F);
      bannerLand.M(RevealTable.TOP_BAR);
      this.contentGroup.Z0(bannerLand.o0(), bannerLand.e0());
      this.contentGroup.j1(bannerLand);
      // Recorded before the result panel is moved into contentGroup; finishAction restores them
      // when handing it back.
      this.savedX = this.hud.resultPanel.p0();
      this.savedY = this.hud.resultPanel.r0();
      this.hud.resultPanel.F0();
      float inset = this.hud.resultPanel.o0() * 0.1F;
      this.hud.resultPanel.e1(inset);
      this.hud.resultPanel.f1((this.contentGroup.e0() - this.hud.resultPanel.e0() * this.hud.resultPanel.l0()) * 0.5F);
      this.contentGroup.j1(this.hud.resultPanel);
      this.hud.resultPanel.bonusIcon.h2(true);
      l2.e_2.a_2 coinButtonStyle = new l2.e_2.a_2();
      coinButtonStyle.a = new k_2(RevealSkins.backButtonUp);
      coinButtonStyle.b = new k_2(RevealSkins.backButtonDown);
      l2.e_2 coinButton = new l2.e_2(coinButtonStyle);
      coinButton.C1(true);
      coinButton.e1(this.contentGroup.o0() - inset - coinButton.o0() * coinButton.k0());
      coinButton.f1((this.contentGroup.e0() - coinButton.e0() * coinButton.l0()) * 0.5F);
      this.contentGroup.j1(coinButton);
      coinButton.S(this.clickListener);
      l2.g_2.a_2 labelStyle = new l2.g_2.a_2((com.badlogic.gdx.graphics.g2d.a_2)this.assets.get(Assets.MAIN_FONT, com.badlogic.gdx.graphics.g2d.a_2.class), RevealTable.TITLE);
      this.shopLabel = new l2.g_2(Localization.get("shop"), labelStyle);
      this.shopLabel.s1(1.4F);
      // The label is first scaled up to 1.4, then capped at 40% of contentGroup if that makes it
      // too large.
      if (this.shopLabel.o0() > this.contentGroup.o0() * 0.4F) {
         this.shopLabel.s1(this.contentGroup.o0() * 0.4F / this.shopLabel.o0());
      }

      this.shopLabel.q1(1);
      this.shopLabel.e1((this.o0() - this.shopLabel.o0()) * 0.5F);
      this.contentGroup.j1(this.shopLabel);
      this.shopLabel.f1((this.contentGroup.e0() - this.shopLabel.e0()) * 0.5F);
      this.itemStyle = new p_2.a_2();
      this.itemStyle.o = (com.badlogic.gdx.graphics.g2d.a_2)this.assets.get(Assets.MAIN_FONT, com.badlogic.gdx.graphics.g2d.a_2.class);
      this.itemStyle.p = RevealTable.BUTTON_TEXT;
      this.itemStyle.a = new NinePatchDrawable(RevealSkins.buttonUp);
      this.itemStyle.b = new NinePatchDrawable(RevealSkins.buttonDown);
      k2.g_2 slideDown = k2.a_2.o(this.contentGroup.p0(), this.e0() - this.contentGroup.e0(), 0.15F, Interpolation.fastSlow);
      l_2 fLayoutItems = new l_2();
      // Items are built only after the slide-down ends, since layoutItems sizes the scroll pane
      // from contentGroup's position.
      fLayoutItems.j(() -> this.buildItems(itemDetails));
      this.contentGroup.Q(new n_2(slideDown, fLayoutItems));
   }
}
