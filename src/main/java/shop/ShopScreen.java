/*
 * Shows an in-app shop as an overlay group. The constructor fades in a dimming backdrop, then
 * shows a spinner and runs the caller's callback. setupLayout localizes item titles, moves the
 * hud's result panel into a top bar with a title and close button, and slides that bar down; only
 * then does layoutItems build product cards and section headers into a scrolling panel and pulse
 * them in from the top. Price buttons send their product id to billing, and closing pops every
 * card away in reverse, slides the bar up, returns the result panel to its saved hud position and
 * runs onFinish. Each item id needs an entry in the static itemInfo map, and layoutItems needs the
 * group on a stage because it calls getStage.
 */
package shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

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

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class ShopScreen extends Group implements BackHandler {
   /**
    * Holds every card and header; its width is set in setupLayout and its height in layoutItems,
    * so it has no size before those run.
    */
   private final Group panel;
   /**
    * Top bar holding the result panel, title and close button; it starts just above the screen at
    * y equal to this group's height and slides down.
    */
   private Group contentGroup;
   private TextButton.TextButtonStyle itemStyle;
   /**
    * The card fields are kept so closeListener can pop each one with its own delay; packCard and
    * oneTimeHeader stay null when the one-time pack is already bought.
    */
   private Group firstCard;
   private Group secondCard;
   private Group thirdCard;
   private Group fourthCard;
   private Group fifthCard;
   private Group sixthCard;
   private Group seventhCard;
   private Group eighthCard;
   private Group ninthCard;
   private Group tenthCard;
   private Group packCard;
   private FlashIcon spinner;
   private Label shopLabel;
   private Group oneTimeHeader;
   private Group coinsHeader;
   private Group comboHeader;
   private Label.LabelStyle headerLabelStyle;
   private Label.LabelStyle priceLabelStyle;
   private Label.LabelStyle bodyLabelStyle;
   /**
    * Every card and header in creation order, bottom row first; layoutItems walks it backwards to
    * stagger the entry pulses.
    */
   private Array cardList;
   /**
    * padding spaces rows apart and margin spaces content inside a card; both are 3% of panel
    * width, so a 900 wide panel gives 27.
    */
   private float padding;
   private float margin;
   public boolean closed;
   // Set by the first close, so a second back key or close during the exit starts no second exit.
   private boolean closing;
   /**
    * Price text wider than this share of its button width gets its font scaled down to fit.
    */
   private final float maxTextRatio = 0.75F;
   private final BaseScreen game;
   private final Assets assets;
   private final ResultWindow hud;
   private final Runnable onFinish;
   private final Banner backdrop;
   /**
    * Product details keyed by product id, read by every card builder; the cast result is used
    * without a null check, so an id with no entry throws on the first field access.
    */
   public static Map itemInfo = new HashMap();
   // Shrinks all cards away in reverse order and starts the exit once the last one is gone.
   private final ChangeListener closeListener = new ChangeListener() {
      @Override
      public void changed(ChangeEvent event, Actor actor) {
         if (ShopScreen.this.closing) {
            return;
         }
         ShopScreen.this.closing = true;
         // Paired with the Touchable.enabled set at the end of layoutItems and in showErrorDialog.
         ShopScreen.this.getStage().getRoot().setTouchable(Touchable.disabled);
         // oneTimeHeader is only non-null when layoutItems built the pack card, so both pop
         // together or neither does.
         if (ShopScreen.this.oneTimeHeader != null) {
            ShopScreen.this.popCard(ShopScreen.this.oneTimeHeader, 0.0F, false);
            ShopScreen.this.popCard(ShopScreen.this.packCard, 0.1F, false);
         }

         // Delays grow from the top of the panel downward. firstCard carries the finished flag;
         // its sequence ends at 0.8 + 0.24 = 1.04 s and no other card ends later, so the exit
         // starts once every card is gone.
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
         ShopScreen.this.popCard(ShopScreen.this.firstCard, 0.8F, true);
      }
   };
   /**
    * Result panel's position inside the hud, saved by setupLayout before it moves the panel into
    * the top bar, and restored by finishAction.
    */
   private float savedX;
   private float savedY;
   /**
    * Runs after the last card has popped. Slides the top bar up by its own height, fades the
    * backdrop, and moves the result panel, a child of the top bar, above the screen; each takes
    * 0.2 s, and finishAction follows the result panel's move.
    */
   private final Runnable exitAction = new Runnable() {
      @Override
      public void run() {
         ShopScreen.this.contentGroup.addAction(Actions.moveBy(0.0F, ShopScreen.this.contentGroup.getHeight(), 0.2F));
         ShopScreen.this.backdrop.addAction(Actions.fadeOut(0.2F));
         MoveToAction move = Actions.moveTo(ShopScreen.this.hud.resultPanel.getX(), ShopScreen.this.getHeight() + ShopScreen.this.shopLabel.getHeight(), 0.2F);
         RunnableAction callback = new RunnableAction();
         callback.setRunnable(ShopScreen.this.finishAction);
         ShopScreen.this.hud.resultPanel.addAction(new SequenceAction(move, callback));
      }
   };
   /**
    * Returns the result panel to the hud. Its alpha is zeroed before reparenting so it does not
    * show at full opacity at the saved spot, then it fades in over 0.1 s while onFinish runs
    * straight away.
    */
   private final Runnable finishAction = new Runnable() {
      @Override
      public void run() {
         ShopScreen.this.hud.resultPanel.getColor().a = 0.0F;
         ShopScreen.this.hud.resultPanel.remove();
         ShopScreen.this.hud.addActor(ShopScreen.this.hud.resultPanel);
         ShopScreen.this.hud.resultPanel.setPosition(ShopScreen.this.savedX, ShopScreen.this.savedY);
         ShopScreen.this.hud.resultPanel.addAction(Actions.fadeIn(0.1F));
         ShopScreen.this.onFinish.run();
      }
   };
   // Starts the purchase of the product whose id is the clicked button's name.
   private final ChangeListener buyListener = new ChangeListener() {
      @Override
      public void changed(ChangeEvent event, Actor actor) {
         // Each card builder names its price button with item.id, so the actor name is the product
         // id.
         ShopScreen.this.game.game.billing.purchase(actor.getName());
      }
   };

   /**
    * Pauses the idle timer when opened from a LevelScreen and pushes this overlay onto the game's
    * screen stack. The backdrop starts transparent and fades in over 0.2 s; only then does
    * showSpinner run, which also runs callback. The panel is created unsized here and sized later
    * by setupLayout.
    */
   public ShopScreen(float width, float height, BaseScreen game, ResultWindow hud, Runnable callback, Runnable onFinish) {
      if (game instanceof LevelScreen) {
         ((LevelScreen)game).pauseIdleTimer();
      }

      this.setSize(width, height);
      this.game = game;
      this.assets = game.game.assets;
      this.hud = hud;
      this.onFinish = onFinish;
      this.pushToStack(game);
      this.backdrop = new Banner(this.getWidth(), this.getHeight());
      this.backdrop.getColor().a = 0.0F;
      this.addActor(this.backdrop);
      this.panel = new Group();
      AlphaAction fade = Actions.fadeIn(0.2F);
      RunnableAction showAction = new RunnableAction();
      showAction.setRunnable(() -> {
         this.showSpinner(callback);
      });
      this.backdrop.addAction(new SequenceAction(fade, showAction));
   }

   /**
    * Entry animation for one card. The builders leave each card at scale 0.5 with its origin at
    * the top centre, so after the delay it grows to 1.05 over 0.2 s and settles to 1 over 0.1 s,
    * while a second, parallel sequence fades it in over 0.2 s after the same delay.
    */
   private void pulseCard(Group card, float delay) {
      card.getColor().a = 0.0F;
      DelayAction wait = Actions.delay(delay);
      final ScaleToAction grow = Actions.scaleTo(1.05F, 1.05F, 0.2F, Interpolation.fastSlow);
      ScaleToAction settle = Actions.scaleTo(1.0F, 1.0F, 0.1F, Interpolation.slowFast);
      card.addAction(new SequenceAction(wait, grow, settle));
      card.addAction(new SequenceAction(Actions.delay(delay), Actions.fadeIn(0.2F)));
   }

   /**
    * Exit animation. The 0.24 s action added below equals grow 0.08 + shrink 0.16, so both
    * sequences end together. When finished is true, exitAction is appended after the shrink.
    */
   private void popCard(Group card, float delay, boolean finished) {
      DelayAction wait = Actions.delay(delay);
      final ScaleToAction grow = Actions.scaleTo(1.05F, 1.05F, 0.08F, Interpolation.fastSlow);
      final ScaleToAction shrink = Actions.scaleTo(0.0F, 0.0F, 0.16F, Interpolation.slowFast);
      SequenceAction sequence = new SequenceAction();
      sequence.addAction(wait);
      sequence.addAction(grow);
      sequence.addAction(shrink);
      if (finished) {
         RunnableAction callback = new RunnableAction();
         callback.setRunnable(this.exitAction);
         sequence.addAction(callback);
      }

      if (card != null) {
         // Runs side by side with the scale sequence; both start after the same delay.
         card.addAction(new SequenceAction(Actions.delay(delay), Actions.fadeOut(0.24F)));
         card.addAction(sequence);
      }

   }

   /**
    * Wide card spanning the panel width, built from the bottom up: price button, inset box, then
    * title, with the background ending one margin above the title. Example for a 900 wide panel:
    * the button is 360 wide but drawn at scale 0.8 as 288, so it sits at x = (900 - 288) * 0.5 =
    * 306.
    */
   private Group createItemCard(final ShopItem item) {
      Group group = new Group();
      // Registering here puts the card into the pulse order before it is positioned.
      this.cardList.add(group);
      group.setScale(0.5F);
      group.getColor().a = 0.0F;
      group.setWidth(this.panel.getWidth());
      Actor card = new Image(RevealSkins.cardBackground);
      card.setWidth(group.getWidth());
      card.setColor(RevealTable.CARD);
      group.addActor(card);
      TextButton priceButton = new TextButton(item.price, this.itemStyle);
      priceButton.setName(item.id);
      priceButton.addListener(this.buyListener);
      priceButton.setWidth(card.getWidth() * 0.4F);
      priceButton.setTransform(true);
      priceButton.setScale(0.8F);
      // Keep the price text inside the button.
      if (priceButton.getLabel().getPrefWidth() > priceButton.getWidth() * this.maxTextRatio) {
         // Example: a 360 wide button allows 270 of text, so a 300 wide label gets font scale 270
         // / 300 = 0.9.
         priceButton.getLabel().setFontScale(priceButton.getWidth() * this.maxTextRatio / priceButton.getLabel().getPrefWidth());
      }

      priceButton.setX((group.getWidth() - priceButton.getWidth() * priceButton.getScaleX()) * 0.5F);
      priceButton.setY(this.margin);
      group.addActor(priceButton);
      Actor baseBox = new Image(RevealSkins.cardInset);
      baseBox.setWidth(group.getWidth() - this.margin * 2.0F);
      // Box height is 1.2 large-icon heights plus a margin above and below.
      baseBox.setHeight(RevealSkins.largeIcon.getRegionHeight() * 1.2F + this.margin * 2.0F);
      baseBox.setColor(RevealTable.CARD_INSET);
      baseBox.setX(this.margin);
      baseBox.setY(priceButton.getY() + priceButton.getHeight() * priceButton.getScaleY() + this.margin);
      group.addActor(baseBox);
      ProductDetails productDetails = (ProductDetails)itemInfo.get(item.id);
      Actor productIcon = new Image(productDetails.icon);
      // Product icon is right-aligned, two margins in from the card edge.
      productIcon.setX(group.getWidth() - productIcon.getWidth() - this.margin * 2.0F);
      productIcon.setY(baseBox.getY() + this.margin);
      group.addActor(productIcon);
      Actor titleLabel = new Label(item.title, this.priceLabelStyle);
      titleLabel.setX((group.getWidth() - titleLabel.getWidth()) * 0.5F);
      titleLabel.setY(baseBox.getY() + baseBox.getHeight() + this.margin);
      group.addActor(titleLabel);
      // The background and group heights are only known once the title sits on top, so both are
      // set after it.
      card.setHeight(titleLabel.getY() + titleLabel.getHeight() + this.margin);
      group.setHeight(card.getHeight());
      // The coin count sits at 60% of the box height; the row at 12% holds four icon and count
      // pairs. Each count label starts half an icon right of its icon and a quarter of its own
      // height lower.
      Image coinIcon = new Image(RevealSkins.coinIcon);
      coinIcon.setX(baseBox.getX() + this.margin);
      coinIcon.setY(baseBox.getY() + baseBox.getHeight() * 0.6F);
      group.addActor(coinIcon);
      Label coinAmount = new Label("x" + productDetails.coinCount, this.bodyLabelStyle);
      coinAmount.setFontScale(0.75F);
      coinAmount.setX(coinIcon.getX() + coinIcon.getWidth() * 0.5F);
      coinAmount.setY(coinIcon.getY() - coinAmount.getHeight() * 0.25F);
      group.addActor(coinAmount);
      // zoomIcon pairs with singleReveal, skipIcon with fingerReveal, hintIcon with multiReveal
      // and timeIcon with rocketReveal; later icons are spaced 1.5 and then 2 widths of the
      // previous icon.
      Image zoomIcon = new Image(RevealSkins.zoomIcon);
      zoomIcon.setX(coinIcon.getX());
      zoomIcon.setY(baseBox.getY() + baseBox.getHeight() * 0.12F);
      group.addActor(zoomIcon);
      Label zoomAmount = new Label("x" + productDetails.singleReveal, this.bodyLabelStyle);
      zoomAmount.setFontScale(0.75F);
      zoomAmount.setX(zoomIcon.getX() + zoomIcon.getWidth() * 0.5F);
      zoomAmount.setY(zoomIcon.getY() - zoomAmount.getHeight() * 0.25F);
      group.addActor(zoomAmount);
      Image skipIcon = new Image(RevealSkins.skipIcon);
      skipIcon.setX(zoomIcon.getX() + zoomIcon.getWidth() * 1.5F);
      skipIcon.setY(zoomIcon.getY());
      group.addActor(skipIcon);
      Label skipAmount = new Label("x" + productDetails.fingerReveal, this.bodyLabelStyle);
      skipAmount.setFontScale(0.75F);
      skipAmount.setX(skipIcon.getX() + skipIcon.getWidth() * 0.5F);
      skipAmount.setY(zoomAmount.getY());
      group.addActor(skipAmount);
      Image hintIcon = new Image(RevealSkins.hintIcon);
      hintIcon.setX(skipIcon.getX() + skipIcon.getWidth() * 2.0F);
      hintIcon.setY(skipIcon.getY());
      group.addActor(hintIcon);
      Label hintAmount = new Label("x" + productDetails.multiReveal, this.bodyLabelStyle);
      hintAmount.setFontScale(0.75F);
      hintAmount.setX(hintIcon.getX() + hintIcon.getWidth() * 0.5F);
      hintAmount.setY(skipAmount.getY());
      group.addActor(hintAmount);
      Image timeIcon = new Image(RevealSkins.timeIcon);
      timeIcon.setX(hintIcon.getX() + hintIcon.getWidth() * 2.0F);
      timeIcon.setY(hintIcon.getY());
      group.addActor(timeIcon);
      Label timeAmount = new Label("x" + productDetails.rocketReveal, this.bodyLabelStyle);
      timeAmount.setFontScale(0.75F);
      timeAmount.setX(timeIcon.getX() + timeIcon.getWidth() * 0.5F);
      timeAmount.setY(hintAmount.getY());
      group.addActor(timeAmount);
      // Origin at top centre so the pulse and pop scales anchor there; it is set after the height
      // so it uses the final size.
      group.setOrigin(Align.top);
      return group;
   }

   /**
    * Narrow card for the three-across rows. Its width is the price button width, 26% of the panel,
    * plus two margins, and its height is 4.5 times the button's scaled height. Children are added
    * first and placed once that size is known.
    */
   private Group createSmallItemCard(final ShopItem item) {
      Group group = new Group();
      this.cardList.add(group);
      group.getColor().a = 0.0F;
      group.setScale(0.5F);
      Actor card = new Image(RevealSkins.cardBackground);
      card.setColor(RevealTable.CARD);
      group.addActor(card);
      Image itemRibbon = new Image(RevealSkins.cardInset);
      itemRibbon.setColor(RevealTable.CARD_INSET);
      group.addActor(itemRibbon);
      TextButton priceButton = new TextButton(item.price, this.itemStyle);
      priceButton.setName(item.id);
      priceButton.addListener(this.buyListener);
      priceButton.setWidth(this.panel.getWidth() * 0.26F);
      priceButton.setTransform(true);
      // Horizontal and vertical scale differ, so centring uses scaleX while heights use scaleY.
      priceButton.setScaleX(0.95F);
      priceButton.setScaleY(0.8F);
      if (priceButton.getLabel().getPrefWidth() > priceButton.getWidth() * this.maxTextRatio) {
         priceButton.getLabel().setFontScale(priceButton.getWidth() * this.maxTextRatio / priceButton.getLabel().getPrefWidth());
      }

      group.addActor(priceButton);
      ProductDetails productDetails = (ProductDetails)itemInfo.get(item.id);
      Actor productIcon = new Image(productDetails.icon);
      group.addActor(productIcon);
      Label amountLabel = new Label(productDetails.coinCount + "", this.priceLabelStyle);
      amountLabel.setAlignment(Align.center);
      // Amounts wider than the button are shrunk to 90% of the button width.
      if (amountLabel.getWidth() > priceButton.getWidth()) {
         amountLabel.setFontScale(priceButton.getWidth() * 0.9F / amountLabel.getWidth());
      }

      group.addActor(amountLabel);
      group.setWidth(priceButton.getWidth() + this.margin * 2.0F);
      // Example: a 900 wide panel with margin 27 gives a button 234 wide and a card 234 + 54 = 288
      // wide.
      group.setHeight(priceButton.getHeight() * priceButton.getScaleY() * 4.5F);
      card.setSize(group.getWidth(), group.getHeight());
      priceButton.setX((group.getWidth() - priceButton.getWidth() * priceButton.getScaleX()) * 0.5F);
      priceButton.setY(this.margin * 1.3F);
      amountLabel.setX((group.getWidth() - amountLabel.getWidth()) * 0.5F);
      amountLabel.setY(group.getHeight() - amountLabel.getHeight() * 1.2F);
      // Ribbon spans the unscaled button width and reaches from one margin up to half a label
      // height below the amount label.
      itemRibbon.setSize(priceButton.getWidth(), amountLabel.getY() - amountLabel.getHeight() * 0.5F);
      itemRibbon.setX(this.margin);
      itemRibbon.setY(this.margin);
      productIcon.setX((group.getWidth() - productIcon.getWidth()) * 0.5F);
      // Icon sits 45% up the ribbon, centred across the card.
      productIcon.setY(itemRibbon.getY() + itemRibbon.getHeight() * 0.45F);
      group.setOrigin(Align.top);
      return group;
   }

   /**
    * One-time pack card laid out like the wide card, but the inset box grows to fit the pack icon
    * instead of a fixed icon height, and no count rows are drawn.
    */
   private Group createPackCard(final ShopItem item) {
      Group group = new Group();
      this.cardList.add(group);
      group.getColor().a = 0.0F;
      group.setScale(0.5F);
      group.setWidth(this.panel.getWidth());
      Actor card = new Image(RevealSkins.cardBackground);
      card.setWidth(group.getWidth());
      group.addActor(card);
      card.setColor(RevealTable.CARD);
      TextButton priceButton = new TextButton(item.price, this.itemStyle);
      priceButton.setName(item.id);
      priceButton.setWidth(card.getWidth() * 0.4F);
      priceButton.setTransform(true);
      priceButton.setScale(0.8F);
      if (priceButton.getLabel().getPrefWidth() > priceButton.getWidth() * this.maxTextRatio) {
         priceButton.getLabel().setFontScale(priceButton.getWidth() * this.maxTextRatio / priceButton.getLabel().getPrefWidth());
      }

      priceButton.setX((group.getWidth() - priceButton.getWidth() * priceButton.getScaleX()) * 0.5F);
      priceButton.setY(this.margin);
      group.addActor(priceButton);
      priceButton.addListener(this.buyListener);
      Actor baseBox = new Image(RevealSkins.cardInset);
      baseBox.setWidth(group.getWidth() - this.margin * 2.0F);
      baseBox.setColor(RevealTable.CARD_INSET);
      baseBox.setX(this.margin);
      baseBox.setY(priceButton.getY() + priceButton.getHeight() * priceButton.getScaleY() + this.margin);
      group.addActor(baseBox);
      ProductDetails productDetails = (ProductDetails)itemInfo.get(item.id);
      Actor packIcon = new Image(productDetails.icon);
      packIcon.setX((group.getWidth() - packIcon.getWidth()) * 0.5F);
      packIcon.setY(baseBox.getY() + this.margin * 2.0F);
      group.addActor(packIcon);
      // Two margins below the icon and two above it, so the box height can only be set after the
      // icon is placed.
      baseBox.setHeight(packIcon.getHeight() + this.margin * 4.0F);
      Actor titleLabel = new Label(item.title, this.priceLabelStyle);
      titleLabel.setX((group.getWidth() - titleLabel.getWidth()) * 0.5F);
      titleLabel.setY(baseBox.getY() + baseBox.getHeight() + this.margin);
      group.addActor(titleLabel);
      card.setHeight(titleLabel.getY() + titleLabel.getHeight() + this.margin);
      group.setHeight(card.getHeight());
      group.setOrigin(Align.top);
      return group;
   }

   /**
    * Section header: a tinted nine-patch ribbon sized around its label, added to cardList at the
    * end so it joins the pulse order where it is created.
    */
   private Group createHeaderRow(Color color, String headerText) {
      NinePatch texture = RevealSkins.headerRibbon;
      Actor ribbon = new Image(texture);
      ribbon.setColor(color);
      Group group = new Group();
      group.addActor(ribbon);
      Label label = new Label(headerText, this.headerLabelStyle);
      // Label capped at 60% of panel width; with a 900 wide panel a 600 wide label gets scale 540
      // / 600 = 0.9.
      if (label.getWidth() > this.panel.getWidth() * 0.6F) {
         label.setFontScale(this.panel.getWidth() * 0.6F / label.getWidth());
      }

      // Ribbon width is the scaled text width plus the nine-patch's fixed left and right edges, so
      // the text sits between those edges.
      ribbon.setWidth(label.getWidth() * label.getFontScaleX() + (texture.getLeftWidth() + texture.getRightWidth()));
      group.setSize(ribbon.getWidth(), ribbon.getHeight());
      label.setX((group.getWidth() - label.getWidth() * label.getFontScaleX()) * 0.5F);
      // Text is centred across and placed at 30% of the spare height from the bottom.
      label.setY((group.getHeight() - label.getHeight()) * 0.3F);
      group.addActor(label);
      group.getColor().a = 0.0F;
      group.setOrigin(Align.top);
      group.setScale(0.5F);
      this.cardList.add(group);
      return group;
   }

   /**
    * Centres a spinner on the overlay and then runs callback right away; the spinner stays until
    * layoutItems removes it.
    */
   private void showSpinner(Runnable callback) {
      this.spinner = new FlashIcon();
      this.spinner.setX((this.getWidth() - this.spinner.getWidth()) * 0.5F);
      this.spinner.setY((this.getHeight() - this.spinner.getHeight()) * 0.5F);
      this.spinner.setTint(RevealTable.SPINNER);
      this.addActor(this.spinner);
      callback.run();
   }

   private void buildItems(List items) {
      this.layoutItems(items);
   }

   /**
    * Builds the rows in a fixed order from items. Indices 2, 1, 0 and then 5, 4, 3 become
    * small cards, 6 to 9 become wide cards, and 10 becomes the pack card only while the one-time
    * pack is unbought. The list needs at least 10 entries, or 11 when the pack is offered.
    */
   private void layoutItems(List items) {
      // A fresh list each build so the pulse delays cover only these cards.
      this.cardList = new Array();
      this.firstCard = this.createSmallItemCard((ShopItem)items.get(2));
      // Scene2d y grows upward, so this first row is the bottom of the panel and each later row is
      // stacked above the previous one.
      this.firstCard.setX(0.0F);
      this.firstCard.setY(this.padding * 7.0F);
      this.panel.addActor(this.firstCard);
      // The width left by three small cards is split into two gaps. Example: panel 900 and cards
      // 288 wide leave 900 - 864 = 36, so each gap is 18.
      float gap = (this.panel.getWidth() - this.firstCard.getWidth() * 3.0F) * 0.5F;
      this.secondCard = this.createSmallItemCard((ShopItem)items.get(1));
      this.secondCard.setX(this.firstCard.getX() + this.firstCard.getWidth() + gap);
      this.secondCard.setY(this.padding * 7.0F);
      this.panel.addActor(this.secondCard);
      this.thirdCard = this.createSmallItemCard((ShopItem)items.get(0));
      this.thirdCard.setX(this.secondCard.getX() + this.secondCard.getWidth() + gap);
      this.thirdCard.setY(this.padding * 7.0F);
      this.panel.addActor(this.thirdCard);
      // fourthCard gets no setX, so it stays at x 0, in line with firstCard.
      this.fourthCard = this.createSmallItemCard((ShopItem)items.get(5));
      this.fourthCard.setY(this.thirdCard.getY() + this.thirdCard.getHeight() + this.padding);
      this.panel.addActor(this.fourthCard);
      this.fifthCard = this.createSmallItemCard((ShopItem)items.get(4));
      this.fifthCard.setX(this.fourthCard.getX() + this.fourthCard.getWidth() + gap);
      this.fifthCard.setY(this.fourthCard.getY());
      this.panel.addActor(this.fifthCard);
      this.sixthCard = this.createSmallItemCard((ShopItem)items.get(3));
      this.sixthCard.setX(this.fifthCard.getX() + this.fifthCard.getWidth() + gap);
      this.sixthCard.setY(this.fourthCard.getY());
      this.panel.addActor(this.sixthCard);
      // Headers are centred, sit two paddings above the row below them, and leave three paddings
      // up to the next row.
      this.coinsHeader = this.createHeaderRow(RevealTable.COINS_HEADER, Localization.get("coins"));
      this.coinsHeader.setX((this.panel.getWidth() - this.coinsHeader.getWidth()) * 0.5F);
      this.coinsHeader.setY(this.sixthCard.getY() + this.sixthCard.getHeight() + this.padding * 2.0F);
      this.panel.addActor(this.coinsHeader);
      this.seventhCard = this.createItemCard((ShopItem)items.get(6));
      this.seventhCard.setY(this.coinsHeader.getY() + this.coinsHeader.getHeight() + this.padding * 3.0F);
      this.panel.addActor(this.seventhCard);
      this.eighthCard = this.createItemCard((ShopItem)items.get(7));
      this.eighthCard.setY(this.seventhCard.getY() + this.seventhCard.getHeight() + this.padding);
      this.panel.addActor(this.eighthCard);
      this.ninthCard = this.createItemCard((ShopItem)items.get(8));
      this.ninthCard.setY(this.eighthCard.getY() + this.eighthCard.getHeight() + this.padding);
      this.panel.addActor(this.ninthCard);
      this.tenthCard = this.createItemCard((ShopItem)items.get(9));
      this.tenthCard.setY(this.ninthCard.getY() + this.ninthCard.getHeight() + this.padding);
      this.panel.addActor(this.tenthCard);
      this.comboHeader = this.createHeaderRow(RevealTable.COMBO_HEADER, Localization.get("combo_packs"));
      this.comboHeader.setX((this.panel.getWidth() - this.comboHeader.getWidth()) * 0.5F);
      this.comboHeader.setY(this.tenthCard.getY() + this.tenthCard.getHeight() + this.padding * 2.0F);
      this.panel.addActor(this.comboHeader);
      // Pack card and its header are only built while the one-time pack is unbought; otherwise
      // they stay null and the panel ends at the combo header.
      if (!this.game.game.billing.isOneTimePackBought()) {
         this.packCard = this.createPackCard((ShopItem)items.get(10));
         this.packCard.setY(this.comboHeader.getY() + this.comboHeader.getHeight() + this.padding * 3.0F);
         this.panel.addActor(this.packCard);
         this.oneTimeHeader = this.createHeaderRow(RevealTable.ONE_TIME_HEADER, Localization.get("one_time_packs"));
         this.oneTimeHeader.setX((this.panel.getWidth() - this.oneTimeHeader.getWidth()) * 0.5F);
         this.oneTimeHeader.setY(this.packCard.getY() + this.packCard.getHeight() + this.padding * 2.0F);
         this.panel.addActor(this.oneTimeHeader);
      }

      // Panel height reaches the top of the highest row, which sets how far the scroll pane can
      // scroll.
      if (this.oneTimeHeader != null) {
         this.panel.setHeight(this.oneTimeHeader.getY() + this.oneTimeHeader.getHeight());
      } else {
         this.panel.setHeight(this.comboHeader.getY() + this.comboHeader.getHeight());
      }

      ScrollPane scrollPane = new ScrollPane(this.panel, new ScrollPane.ScrollPaneStyle());
      scrollPane.setVariableSizeKnobs(false);
      // This runs after the top bar has slid down, so contentGroup's y is the bar's bottom edge
      // and the pane fills the space below it, less one padding; the pane's y stays 0.
      scrollPane.setSize(this.panel.getWidth(), this.contentGroup.getY() - this.padding);
      scrollPane.setX((this.getWidth() - scrollPane.getWidth()) * 0.5F);
      this.addActor(scrollPane);

      // Walks backwards so the last created row, at the top, gets delay 0. With the pack shown
      // cardList holds 14 entries, so delays run from 0 to 1.3 s; without it 12 entries give 0 to
      // 1.1 s.
      for(int i = this.cardList.size - 1; i >= 0; --i) {
         this.pulseCard((Group)this.cardList.get(i), (this.cardList.size - 1 - i) * 0.1F);
      }

      if (this.spinner != null) {
         this.spinner.remove();
      }

      // Re-enables input on the stage root, which closeListener disables.
      this.getStage().getRoot().setTouchable(Touchable.enabled);
   }

   /**
    * Shows a confirm dialog with a single okay label over the shop and re-enables stage input so
    * the dialog can receive touches.
    */
   private void showErrorDialog(String title, String text) {
      app.screens.BaseScreen dialog = new ConfirmScreen(this.getWidth(), this.getHeight(), this.game, title, text, Localization.get("okay"), null);
      dialog.register(2);
      this.addActor(dialog);
      dialog.show();
      this.getStage().getRoot().setTouchable(Touchable.enabled);
   }

   /**
    * Starts the same close path as the close button; the listener ignores its event and actor, so
    * nulls are accepted, and presses after closing is set do nothing. Always returns true.
    */
   @Override
   public boolean onBackPressed() {
      this.closeListener.changed(null, null);
      return true;
   }

   /**
    * Same close path, for callers outside back-key handling.
    */
   public void closeScreen() {
      this.closeListener.changed(null, null);
   }

   /**
    * Called from the constructor, so the overlay is on the stack from creation.
    */
   public void pushToStack(BaseScreen screen) {
      screen.screenStack.push(this);
   }

   /**
    * The billing response code is formatted into the localized error text.
    */
   public void showIapError(int response) {
      this.showErrorDialog(Localization.get("iap_error"), Localization.format("iap_error_text", response));
   }

   /**
    * Must run after the constructor while this group is on a stage. Overwrites each item's title
    * with the localized string keyed by its id, sizes the panel, builds fonts, styles and the top
    * bar, and slides the bar down over 0.15 s before building the items; itemStyle is set before
    * that slide ends, which the card builders need.
    */
   public void setupLayout(List items) {
      Iterator iterator = items.iterator();

      while(iterator.hasNext()) {
         ShopItem item = (ShopItem)iterator.next();
         item.title = Localization.get(item.id);
      }

      // Example: on a 1000 wide screen that is not wide-screen, the panel is 900 wide and padding
      // and margin are each 27.
      this.panel.setWidth(this.getWidth() * (Device.isWideScreen() ? 0.75F : 0.9F));
      this.padding = this.panel.getWidth() * 0.03F;
      this.margin = this.panel.getWidth() * 0.03F;
      this.headerLabelStyle = new Label.LabelStyle(this.assets.get(Assets.MAIN_FONT, BitmapFont.class), RevealTable.HEADER_TEXT);
      this.priceLabelStyle = new Label.LabelStyle(this.assets.get(Assets.PRICE_FONT, BitmapFont.class), RevealTable.PRICE_TEXT);
      Label.LabelStyle giftLabelStyle = new Label.LabelStyle(this.priceLabelStyle);
      giftLabelStyle.background = new TextureRegionDrawable(RevealSkins.labelBackground);
      this.bodyLabelStyle = new Label.LabelStyle(this.assets.get(Assets.MAIN_FONT, BitmapFont.class), RevealTable.COUNT_TEXT);
      this.contentGroup = new Group();
      this.addActor(this.contentGroup);
      // y equals this group's height, so the bar starts just above the top edge.
      this.contentGroup.setY(this.getHeight());
      Actor topBar = new Image(RevealSkins.topBar);
      topBar.setWidth(this.getWidth());
      // The bar is 1.5 times the result panel's height so the panel fits with room around it.
      topBar.setHeight(this.hud.resultPanel.getHeight() * 1.5F);
      topBar.setColor(RevealTable.TOP_BAR);
      this.contentGroup.setSize(topBar.getWidth(), topBar.getHeight());
      this.contentGroup.addActor(topBar);
      // Saved before removal so finishAction can put the panel back where it was in the hud.
      this.savedX = this.hud.resultPanel.getX();
      this.savedY = this.hud.resultPanel.getY();
      this.hud.resultPanel.remove();
      // The result panel sits 10% of its width from the left, and the close button uses the same
      // inset from the right.
      float inset = this.hud.resultPanel.getWidth() * 0.1F;
      this.hud.resultPanel.setX(inset);
      // Vertical centring uses the panel's scaled height.
      this.hud.resultPanel.setY((this.contentGroup.getHeight() - this.hud.resultPanel.getHeight() * this.hud.resultPanel.getScaleY()) * 0.5F);
      this.contentGroup.addActor(this.hud.resultPanel);
      this.hud.resultPanel.bonusIcon.setDisabled(true);
      ImageButton.ImageButtonStyle closeButtonStyle = new ImageButton.ImageButtonStyle();
      closeButtonStyle.up = new TextureRegionDrawable(RevealSkins.backButtonUp);
      closeButtonStyle.down = new TextureRegionDrawable(RevealSkins.backButtonDown);
      ImageButton closeButton = new ImageButton(closeButtonStyle);
      closeButton.setTransform(true);
      closeButton.setX(this.contentGroup.getWidth() - inset - closeButton.getWidth() * closeButton.getScaleX());
      closeButton.setY((this.contentGroup.getHeight() - closeButton.getHeight() * closeButton.getScaleY()) * 0.5F);
      this.contentGroup.addActor(closeButton);
      closeButton.addListener(this.closeListener);
      Label.LabelStyle labelStyle = new Label.LabelStyle(this.assets.get(Assets.MAIN_FONT, BitmapFont.class), RevealTable.TITLE);
      this.shopLabel = new Label(Localization.get("shop"), labelStyle);
      this.shopLabel.setFontScale(1.4F);
      // Title at font scale 1.4 unless that exceeds 40% of the bar width, in which case it is
      // shrunk to that width.
      if (this.shopLabel.getWidth() > this.contentGroup.getWidth() * 0.4F) {
         this.shopLabel.setFontScale(this.contentGroup.getWidth() * 0.4F / this.shopLabel.getWidth());
      }

      this.shopLabel.setAlignment(Align.center);
      // Centred on this group's width, which equals the bar width.
      this.shopLabel.setX((this.getWidth() - this.shopLabel.getWidth()) * 0.5F);
      this.contentGroup.addActor(this.shopLabel);
      this.shopLabel.setY((this.contentGroup.getHeight() - this.shopLabel.getHeight()) * 0.5F);
      this.itemStyle = new TextButton.TextButtonStyle();
      this.itemStyle.font = this.assets.get(Assets.MAIN_FONT, BitmapFont.class);
      this.itemStyle.fontColor = RevealTable.BUTTON_TEXT;
      this.itemStyle.up = new NinePatchDrawable(RevealSkins.buttonUp);
      this.itemStyle.down = new NinePatchDrawable(RevealSkins.buttonDown);
      // Slides to y = screen height minus bar height; buildItems then runs layoutItems, which
      // reads that final y.
      MoveToAction slideDown = Actions.moveTo(this.contentGroup.getX(), this.getHeight() - this.contentGroup.getHeight(), 0.15F, Interpolation.fastSlow);
      RunnableAction layoutAction = new RunnableAction();
      layoutAction.setRunnable(() -> this.buildItems(items));
      this.contentGroup.addAction(new SequenceAction(slideDown, layoutAction));
   }
}
