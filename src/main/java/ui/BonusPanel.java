/*
 * Builds a hint button that can carry a centred icon, a small counter label, a badge group and a
 * hint marker, all added as child actors and mostly created when first needed. showCount chooses
 * between the counter label and the badge, cross-fading them over 0.2 s. showHint hides both and
 * pins the marker, and hideHint removes it again. The badge reads badgeCount only once, when it is
 * built, so setBadgeCount must run before the first zero count. startIconAnimation and
 * stopIconAnimation swing and reset the icon, which exists only with the constructor that takes an
 * icon region.
 */
package ui;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import assets.RevealSkins;
import game.puzzle.RevealTable;

public class BonusPanel extends ImageButton {

   /**
    * Created by the first non-zero showCount and null until then, which is why showHint and
    * hideHint check it.
    */
   private Label counterLabel;
   private Image iconImage;
   /**
    * Limit that fitCounterLabel compares the text width against, measured with the label's font
    * and not its font scale.
    */
   private float maxTextWidth;

   /**
    * Holds the badge image and its count label. It stays null until showCount first receives 0.
    */
   private Group bonusGroup;
   /**
    * Non-null exactly while the hint marker is shown, and showCount does nothing during that time.
    */
   private Image hintImage;

   private com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion badgeRegion;
   private com.badlogic.gdx.graphics.g2d.BitmapFont font;

   /**
    * Read only in createBadge, so changing it after the badge exists leaves the badge's text as it
    * was.
    */
   private int badgeCount;

   /**
    * These five actions are kept and reset on each startIconAnimation call rather than created
    * anew.
    */
   private RotateByAction rotateA;
   private RotateByAction rotateB;
   private RotateByAction rotateC;
   private RotateToAction rotateBack;
   private DelayAction pauseAction;

   /**
    * Delegates to the TextureRegion constructor, which puts RevealSkins.badgeRegion in place, then
    * adds the icon. Only this constructor creates iconImage.
    */
   public BonusPanel(
           com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion up, com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion down,
           com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion icon,
           com.badlogic.gdx.graphics.g2d.BitmapFont font
   ) {
      this(up, down, font);
      this.addIcon(icon);
   }

   // Shrinks the counter label's font so its text fits within maxTextWidth.
   private void fitCounterLabel() {
      // The layout taken from Pools.obtain is handed back through Pools.free at the end, so no path
      // may return before that.
      GlyphLayout layout = Pools.obtain(GlyphLayout.class);
      layout.setText(this.counterLabel.getStyle().font, this.counterLabel.getText());

      // Example: with maxTextWidth 30, a text 60 wide gets scale 30/60 = 0.5. A text 20 wide falls
      // back to the 0.6 that createCounterLabel also uses.
      if (layout.width >= this.maxTextWidth) {
         this.counterLabel.setFontScale(this.maxTextWidth / layout.width);
      } else {
         this.counterLabel.setFontScale(0.6F);
      }

      Pools.free(layout);
   }

   /**
    * Builds the badge group hidden. The badge image sets the group size, the count label sits at
    * 56% of its width, and the group is centred horizontally and hung half its height below the
    * button's bottom edge.
    */
   private void createBadge() {
      this.bonusGroup = new Group();
      this.bonusGroup.setVisible(false);

      Image badge = new Image(this.badgeRegion);
      this.bonusGroup.addActor(badge);

      this.bonusGroup.setSize(badge.getWidth(), badge.getHeight());

      // The count text may be at most half the region's height tall, and taller text is scaled
      // down below.
      float maxHeight = this.badgeRegion.getRegionHeight() * 0.5F;

      Label.LabelStyle style = new Label.LabelStyle(this.font, RevealTable.badgeTextColor);
      Label countLabel = new Label("1", style);
      countLabel.setAlignment(Align.center);
      countLabel.setX(this.bonusGroup.getWidth() * 0.56F);
      this.bonusGroup.addActor(countLabel);

      this.bonusGroup.setX((this.getWidth() - this.bonusGroup.getWidth()) * 0.5F);
      this.bonusGroup.setY(-this.bonusGroup.getHeight() * 0.5F);
      this.addActor(this.bonusGroup);

      // The label starts as "1" only so it can be created and positioned. The measurement below
      // uses badgeCount.
      countLabel.setText(this.badgeCount);

      GlyphLayout layout = Pools.obtain(GlyphLayout.class);
      layout.setText(countLabel.getStyle().font, countLabel.getText());
      // Example: a region 80 high gives maxHeight 40, so a text 50 high gets scale 40/50 = 0.8.
      if (layout.height >= maxHeight) {
         countLabel.setFontScale(maxHeight / layout.height);
      }

      // Moves the label down by the height lost to scaling and up by 10% of the group height.
      // Continuing the example with a group 80 high, y = -50·0.2 + 8 = -2.
      countLabel.setY(-layout.height * (1.0F - countLabel.getFontScaleY()) + this.bonusGroup.getHeight() * 0.1F);
      Pools.free(layout);
   }

   /**
    * Builds the label invisible and fully transparent, so the first non-zero showCount takes the
    * branch that fades it in.
    */
   private void createCounterLabel() {
      Label.LabelStyle style = new Label.LabelStyle(this.font, RevealTable.counterTextColor);
      com.badlogic.gdx.graphics.g2d.Sprite background = new com.badlogic.gdx.graphics.g2d.Sprite(RevealSkins.counterBackground);
      background.setColor(RevealTable.counterTint);
      style.background = new SpriteDrawable(background);

      this.counterLabel = new Label("3", style);
      this.counterLabel.setFontScale(0.6F);
      this.counterLabel.setAlignment(Align.center, Align.center);
      // Placed at 65% of the button width and just below its bottom edge.
      this.counterLabel.setX(this.getWidth() * 0.65F);
      this.counterLabel.setY(-this.getHeight() * 0.05F);
      this.counterLabel.getColor().a = 0.0F;
      this.counterLabel.setVisible(false);
      this.addActor(this.counterLabel);
   }

   private void init(
           com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion badgeRegion,
           com.badlogic.gdx.graphics.g2d.BitmapFont font
   ) {
      this.badgeRegion = badgeRegion;
      this.font = font;
      // Fixed once at 30% of counterBackground.getRegionWidth(), so every fit uses the same limit.
      this.maxTextWidth = RevealSkins.counterBackground.getRegionWidth() * 0.3F;
   }

   /**
    * Runs at the end of the 0.2 s fade-out. It hides the label, sets its text to 0 and fits it
    * again.
    */
   private void hideCounterLabel() {
      this.counterLabel.setVisible(false);
      this.counterLabel.setText(0);
      this.fitCounterLabel();
   }

   private void hideBadge() {
      if (this.bonusGroup != null) {
         this.bonusGroup.setVisible(false);
      }
   }

   private void addIcon(com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion icon) {
      this.iconImage = new Image(icon);
      this.iconImage.setOrigin(Align.center);
      this.iconImage.setX((this.getWidth() - this.iconImage.getWidth()) * 0.5F);
      this.iconImage.setY((this.getHeight() - this.iconImage.getHeight()) * 0.5F);
      this.addActor(this.iconImage);
   }

   /**
    * Hides the label and badge at once, without fading. The marker's side is chosen only when it
    * is created, so a different toLeft takes effect only after hideHint has removed it.
    */
   public void showHint(boolean toLeft) {
      if (this.counterLabel != null) {
         this.counterLabel.setVisible(false);
      }

      if (this.bonusGroup != null) {
         this.bonusGroup.setVisible(false);
      }

      if (this.hintImage == null) {
         this.hintImage = new Image(RevealSkins.hintMarker);
         // To the left it overhangs the button's left edge by 10% of the marker width; to the
         // right it sits flush with the right edge.
         this.hintImage.setX(toLeft ? -this.hintImage.getWidth() * 0.1F : this.getWidth() - this.hintImage.getWidth());
         this.hintImage.setY(-this.getHeight() * 0.05F);
         this.addActor(this.hintImage);
      }
   }

   public void setBadgeCount(int value) {
      this.badgeCount = value;
   }

   public void startIconAnimation() {
      // Clearing first stops a running swing, so repeated calls do not stack sequences on the
      // icon.
      this.iconImage.getActions().clear();

      if (this.rotateA == null) {
         this.rotateA = new RotateByAction();
      } else {
         this.rotateA.reset();
      }

      // The swing goes -20, +40, -40 degrees, a net -20 that rotateBack sets back to 0. With the 5
      // s pause, each cycle lasts 0.1 + 0.2 + 0.2 + 0.1 + 5 = 5.6 s.
      this.rotateA.setAmount(-20.0F);
      this.rotateA.setDuration(0.1F);

      if (this.rotateB == null) {
         this.rotateB = new RotateByAction();
      } else {
         this.rotateB.reset();
      }

      this.rotateB.setAmount(40.0F);
      this.rotateB.setDuration(0.2F);

      if (this.rotateC == null) {
         this.rotateC = new RotateByAction();
      } else {
         this.rotateC.reset();
      }

      this.rotateC.setAmount(-40.0F);
      this.rotateC.setDuration(0.2F);

      if (this.rotateBack == null) {
         this.rotateBack = new RotateToAction();
      } else {
         this.rotateBack.reset();
      }

      this.rotateBack.setRotation(0.0F);
      this.rotateBack.setDuration(0.1F);

      if (this.pauseAction == null) {
         this.pauseAction = new DelayAction();
      } else {
         this.pauseAction.reset();
      }

      this.pauseAction.setDuration(5.0F);
      SequenceAction seq = new SequenceAction(
              this.rotateA,
              this.rotateB,
              this.rotateC,
              this.rotateBack,
              this.pauseAction
      );

      this.iconImage.addAction(Actions.forever(seq));
   }

   /**
    * Clearing leaves the icon wherever the swing stopped, so its rotation is set back to 0
    * explicitly.
    */
   public void stopIconAnimation() {
      this.iconImage.getActions().clear();
      this.iconImage.setRotation(0.0F);
   }

   /**
    * Removing and nulling the marker lets showCount work again and lets the next showHint rebuild
    * it on the chosen side. The counter label is made visible again here, the badge is not.
    */
   public void hideHint() {
      if (this.hintImage != null) {
         this.hintImage.remove();
         this.hintImage = null;
      }

      if (this.counterLabel != null) {
         this.counterLabel.setVisible(true);
      }
   }

   // A count of 0 swaps the counter label for the badge; any other value shows it on the label.
   public void showCount(int count) {
      // While the hint marker is shown, counts are ignored entirely.
      if (this.hintImage == null) {
         if (count == 0) {
            // The fade-out runs first and hideCounterLabel only after it, so the label stays
            // visible while it fades.
            if (this.counterLabel != null && this.counterLabel.isVisible()) {
               RunnableAction hideLabelAction = new RunnableAction();
               hideLabelAction.setRunnable(() -> this.hideCounterLabel());
               SequenceAction sequence = new SequenceAction(Actions.fadeOut(0.2F), hideLabelAction);
               this.counterLabel.addAction(sequence);
            }

            if (this.bonusGroup == null) {
               // createBadge reads badgeCount, so setBadgeCount must come before the first call
               // with 0.
               this.createBadge();
            }

            this.bonusGroup.setVisible(true);
            // Fades in from whatever alpha an earlier fade-out left, which brings back a badge
            // that the non-zero branch faded away.
            this.bonusGroup.addAction(Actions.fadeIn(0.2F));
         } else {
            if (this.counterLabel == null) {
               this.createCounterLabel();
            }

            // When isVisible() is true the text changes in place. Otherwise the label is brought back and
            // hideBadge runs after its 0.2 s action.
            if (this.counterLabel.isVisible()) {
               this.counterLabel.setText(count);
               this.fitCounterLabel();
            } else {
               RunnableAction hideBadgeAction = new RunnableAction();
               hideBadgeAction.setRunnable(() -> this.hideBadge());
               this.counterLabel.setVisible(true);
               this.counterLabel.setText(count);
               this.fitCounterLabel();
               SequenceAction fadeIn = new SequenceAction(Actions.fadeIn(0.2F), hideBadgeAction);
               this.counterLabel.addAction(fadeIn);
            }

            // A visible badge fades out here. It is set invisible, through hideBadge, only in the
            // branch that brought the label back.
            if (this.bonusGroup != null && this.bonusGroup.isVisible()) {
               this.bonusGroup.addAction(Actions.fadeOut(0.2F));
            }
         }
      }
   }

   /**
    * Uses the shared RevealSkins.badgeRegion for the badge and adds no icon.
    */
   public BonusPanel(
           com.badlogic.gdx.graphics.g2d.TextureRegion up,
           com.badlogic.gdx.graphics.g2d.TextureRegion down,
           com.badlogic.gdx.graphics.g2d.BitmapFont font
   ) {
      super(new TextureRegionDrawable(up), new TextureRegionDrawable(down));
      this.init(RevealSkins.badgeRegion, font);
   }

   /**
    * Takes the badge region from the caller and adds no icon.
    */
   public BonusPanel(
           ImageButton.ImageButtonStyle style,
           com.badlogic.gdx.graphics.g2d.BitmapFont font,
           com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion badgeRegion
   ) {
      super(style);
      this.init(badgeRegion, font);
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
