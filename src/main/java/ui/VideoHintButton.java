/*
 * Builds a video-hint button that can show a mm:ss cooldown countdown above itself and a fading
 * play icon on top. The countdown label exists only when the ads cooldown is positive at
 * construction. start records the last viewing time, stores it through Prefs and sets running.
 * After that, draw recomputes the remaining time about once a second and clears running at zero.
 * refresh starts the play-icon animation only when no cooldown is running, and the alias methods
 * map the screens' names onto these calls.
 */
package ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.game.BaseScreen;
import app.words.Prefs;
import assets.RevealSkins;
import app.core.AssetPaths;
import game.puzzle.GameConfig;

public class VideoHintButton extends Group {

   private long startTime;
   private boolean running;
   private float tickTimer;
   /**
    * icon and button refer to the same ImageButton.
    */
   public ImageButton icon;
   public ImageButton button;
   private Label countdownLabel;
   /**
    * Cooldown length in milliseconds; it stays 0 when no countdown label was built.
    */
   private long totalMs;
   private final Image playIcon;

   public VideoHintButton(BaseScreen screen) {
      this.addActor(
              this.icon = new ImageButton(
                      new TextureRegionDrawable(RevealSkins.videoButtonUp),
                      new TextureRegionDrawable(RevealSkins.videoButtonDown)
              )
      );

      this.button = this.icon;
      this.setWidth(this.icon.getWidth());
      this.setHeight(this.icon.getHeight());
      if (screen.game.ads.getVideoCooldown() > 0) {
         BitmapFont countdownFont = screen.game.assets.get(AssetPaths.timerFont, BitmapFont.class);
         Label.LabelStyle countdownStyle = new Label.LabelStyle(countdownFont, com.badlogic.gdx.graphics.Color.WHITE);
         this.countdownLabel = new Label("00:00", countdownStyle);
         this.countdownLabel.setOrigin(Align.bottomLeft);
         this.countdownLabel.setFontScale(0.6F);
         // Centres the label by its width times the 0.6 font scale and sets it on the button's top
         // edge.
         this.countdownLabel.setX((this.getWidth() - this.countdownLabel.getWidth() * this.countdownLabel.getFontScaleX()) * 0.5F);
         this.countdownLabel.setY(this.getHeight());
         this.countdownLabel.setVisible(false);
         this.addActor(this.countdownLabel);
         this.totalMs = screen.game.ads.getVideoCooldown() * 1000L;
      }

      this.playIcon = new Image(RevealSkins.videoPlayIcon);
      this.playIcon.setX(this.icon.getX() + (this.icon.getWidth() - this.playIcon.getWidth()) * 0.5F);
      this.playIcon.setY(this.icon.getY() + (this.icon.getHeight() - this.playIcon.getHeight()) * 0.5F);
      // The play icon ignores touches so taps reach the button below. It stays transparent until
      // animateIcon runs.
      this.playIcon.setTouchable(Touchable.disabled);
      this.playIcon.getColor().a = 0.0F;
      this.addActor(this.playIcon);
   }

   private void updateLabel(long remainingTime) {
      // Example: 125 000 ms gives seconds 5 and minutes 2, shown as "02:05". Minutes wrap at 60,
      // so 62 min 5 s also reads "02:05".
      long seconds = remainingTime / 1000L % 60L;
      long minutes = remainingTime / 60000L % 60L;
      this.countdownLabel.setText((minutes <= 9L ? "0" + minutes : minutes) + ":" + (seconds <= 9L ? "0" + seconds : seconds));
   }

   /**
    * Blinks the countdown three times, 0.1 s out and 0.1 s in each, 0.6 s in all. Clearing first
    * restarts a pulse that is already running.
    */
   public void pulseCountdown() {
      if (this.countdownLabel != null) {
         this.countdownLabel.clearActions();
         SequenceAction seq = Actions.sequence(
                 Actions.fadeOut(0.1F),
                 Actions.fadeIn(0.1F)
         );
         this.countdownLabel.addAction(Actions.repeat(3, seq));
      }
   }

   /**
    * GameConfig.randomDelay is read once, when the sequence is built, so every cycle waits the
    * same time. Nothing is cleared here, which is why refresh calls stop first.
    */
   public void animateIcon() {
      SequenceAction seq = new SequenceAction(
              Actions.delay(GameConfig.randomDelay),
              Actions.fadeIn(0.5F),
              Actions.fadeOut(0.5F)
      );
      this.playIcon.addAction(Actions.forever(seq));
   }

   public void start(long lastViewTime) {
      // remaining is measured against TimeUtils.millis() in milliseconds, so lastViewTime must be on that
      // same clock.
      this.startTime = lastViewTime;
      Prefs.setLastVideoTime(this.startTime);
      // tickTimer starts at 0, so the label is first updated, and made visible, one second after
      // start.
      this.tickTimer = 0.0F;
      this.running = true;
   }

   public void stop() {
      // Clearing leaves the icon at whatever alpha its fade had reached, so alpha is set to 0
      // explicitly.
      this.playIcon.clearActions();
      this.playIcon.getColor().a = 0.0F;
   }

   public boolean isRunning() {
      return this.running;
   }

   @Override
   public void draw(Batch batch, float parentAlpha) {
      super.draw(batch, parentAlpha);
      if (this.running && this.countdownLabel != null) {
         this.tickTimer += Gdx.graphics.getDeltaTime();
         // The countdown text is refreshed once per second.
         if (!(this.tickTimer < 1.0F)) {
            long now = TimeUtils.millis();
            // An earlier lastViewTime shortens the countdown: with totalMs 60 000 and a view 20
            // 000 ms ago, 40 000 ms remain, shown as "00:40".
            long remaining = this.totalMs - (now - this.startTime);
            if (remaining > 0L) {
               this.countdownLabel.setVisible(true);
            }

            long displayTime = Math.max(0L, remaining);
            this.updateLabel(displayTime);
            // Centred again on every update because the label's width follows its new text.
            this.countdownLabel.setX((this.getWidth() - this.countdownLabel.getWidth() * this.countdownLabel.getFontScaleX()) * 0.5F);
            // When time runs out the countdown ends: running is cleared and the label stays hidden
            // until the next start.
            if (displayTime <= 0L) {
               this.running = false;
               this.countdownLabel.setVisible(false);
            }

            this.tickTimer = 0.0F;
         }
      }
   }

   // The names the screens use: the cooldown runs from the time of the last watched video hint.
   public boolean isCoolingDown() {
      return this.isRunning();
   }

   // BaseScreen's name: true while the cooldown runs. Then offerVideo only re-enables input, and a closed
   // shop offers no video; once it ends, both open the video offer, as a tap on this button does.
   public boolean isReady() {
      return this.isRunning();
   }

   public void startCooldown(long lastViewTime) {
      this.start(lastViewTime);
   }

   public void startTimer(long lastViewTime) {
      this.start(lastViewTime);
   }

   public void showCooldown() {
      this.pulseCountdown();
   }

   // A ready button draws attention with its play icon; a cooling one keeps it hidden.
   public void refresh() {
      this.stop();
      if (!this.isRunning()) {
         this.animateIcon();
      }
   }

   public void activate() {
      this.refresh();
   }

   public void hide() {
      this.stop();
   }
}
