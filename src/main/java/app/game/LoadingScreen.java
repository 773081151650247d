/*
 * Startup screen that shows a progress bar, loads the game's assets and then hands over to
 * HomeScreen. show installs the background, builds the bar inside loadingRoot, and only then calls
 * queueAssets, which loads the language data, queues atlases, shaders, fonts, sounds and the theme
 * texture, and sets assetsQueued. While that flag is set, each render advances the AssetManager
 * and widens the bar. At full progress finishLoadingIfReady sets up skins, font filters and label
 * styles, and shrinkAndLeave animates the bar away before goToHome disposes this screen and
 * switches.
 */
package app.game;

import app.GameApp;
import app.core.AssetPaths;
import app.core.Localization;
import app.effects.LetterTile;
import assets.RevealSkins;
import app.ui.board.BoardCell;
import app.util.Device;
import app.words.Prefs;
import game.puzzle.GameConfig;
import game.puzzle.RevealTable;
import game.puzzle.RevealUtils;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;


import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.assets.loaders.ShaderProgramLoader;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LoadingScreen extends BaseScreen
{
   /**
    * Frame behind the bar, cut from loading_bg.png as a nine-patch in show.
    */
   private Image barBackground;
   private Image loadingBar;
   /**
    * Bar width at full progress, computed in show from the root width minus padding on both ends.
    */
   private float barMaxWidth;
   /**
    * Holds both bar images, so the closing scale action shrinks them together about its centre
    * origin.
    */
   private final com.badlogic.gdx.scenes.scene2d.Group loadingRoot;
   private Texture barBackgroundTexture;
   private Texture barTexture;
   /**
    * True only while queued assets are still loading; render polls the AssetManager only while it
    * is set.
    */
   private boolean assetsQueued;
   
   public LoadingScreen(final GameApp game) {
      super(game);
      this.loadingRoot = new com.badlogic.gdx.scenes.scene2d.Group();
      // With pedantic off, setting a uniform a shader lacks is ignored instead of throwing; it is
      // set before any shader is queued.
      ShaderProgram.pedantic = false;
   }
   
   private void shrinkAndLeave() {
      // Without configured languages the screen logs and stays here, with the full bar shown and
      // no switch.
      if (GameConfig.localeLimits == null || GameConfig.localeLimits.size() == 0) {
         Gdx.app.log("game.log", "No language has been configured in GameConfig.");
         return;
      }
      // The bundle queued in queueAssets (saved or default language) is fully loaded by now and
      // becomes the active one.
      Localization.bundle = super.game.assets.get(AssetPaths.bundle, I18NBundle.class);
      // goToHome is the last step of the chain, so the screen switch waits for the steps
      // before it.
      this.loadingRoot.addAction(Actions.sequence(Actions.delay(0.1f), Actions.scaleTo(0.0f, 0.0f, 0.3f, Interpolation.sineIn), Actions.run(() -> this.goToHome())));
   }
   
   private void goToHome() {
      // This screen's own dispose() teardown runs before HomeScreen takes over.
      this.dispose();
      super.game.setScreen(new HomeScreen(super.game));
   }
   
   /**
    * Runs once from show. Everything below is queued without blocking, except the saved-language
    * branch, whose loadLanguage blocks in finishLoading.
    */
   private void queueAssets() {
      Prefs.assets = super.game.assets;
      I18NBundle.setSimpleFormatter(true);
      // With no saved language, only the default language's bundle is queued here (for the language menu).
      final String language = Localization.getSavedLanguage();
      if (language != null) {
         this.loadLanguage(language);
      }
      if (language == null) {
         AssetPaths.bundle = "data/" + Localization.defaultLanguage();
         super.game.assets.load(AssetPaths.bundle, I18NBundle.class);
      }
      // Each path is replaced by its resolved form before queueing, so later get() calls elsewhere
      // use the same key.
      AssetPaths.uiAtlas = AssetPaths.resolve(AssetPaths.uiAtlas);
      AssetPaths.boardAtlas = AssetPaths.resolve(AssetPaths.boardAtlas);
      AssetPaths.effectsAtlas = AssetPaths.resolve(AssetPaths.effectsAtlas);
      AssetPaths.miscAtlas = AssetPaths.resolve(AssetPaths.miscAtlas);
      super.game.assets.load(AssetPaths.uiAtlas, TextureAtlas.class);
      super.game.assets.load(AssetPaths.boardAtlas, TextureAtlas.class);
      super.game.assets.load(AssetPaths.effectsAtlas, TextureAtlas.class);
      super.game.assets.load(AssetPaths.miscAtlas, TextureAtlas.class);
      // All three shaders share vertex.vsh, which is set in each parameter's instance initializer.
      super.game.assets.load("shader/line.frag", ShaderProgram.class, new ShaderProgramLoader.ShaderProgramParameter() {
         {
            this.vertexFile = "shader/vertex.vsh";
         }
      });
      super.game.assets.load("shader/dial.fsh", ShaderProgram.class, new ShaderProgramLoader.ShaderProgramParameter() {
         {
            this.vertexFile = "shader/vertex.vsh";
         }
      });
      super.game.assets.load("shader/overlay.fsh", ShaderProgram.class, new ShaderProgramLoader.ShaderProgramParameter() {
         {
            this.vertexFile = "shader/vertex.vsh";
         }
      });
      AssetPaths.titleFont = AssetPaths.resolve(AssetPaths.titleFont);
      super.game.assets.load(AssetPaths.titleFont, BitmapFont.class);
      AssetPaths.bodyFont = AssetPaths.resolve(AssetPaths.bodyFont);
      super.game.assets.load(AssetPaths.bodyFont, BitmapFont.class);
      AssetPaths.smallFont = AssetPaths.resolve(AssetPaths.smallFont);
      super.game.assets.load(AssetPaths.smallFont, BitmapFont.class);
      AssetPaths.labelFont = AssetPaths.resolve(AssetPaths.labelFont);
      super.game.assets.load(AssetPaths.labelFont, BitmapFont.class);
      
      super.game.assets.load("sfx/blast.mp3", Sound.class);
      super.game.assets.load("sfx/hint.mp3", Sound.class);
      super.game.assets.load("sfx/monster_jump.mp3", Sound.class);
      super.game.assets.load("sfx/level_end.mp3", Sound.class);
      super.game.assets.load("sfx/rocket.mp3", Sound.class);
      super.game.assets.load("sfx/SELECT_1.mp3", Sound.class);
      super.game.assets.load("sfx/SELECT_2.mp3", Sound.class);
      super.game.assets.load("sfx/SELECT_3.mp3", Sound.class);
      super.game.assets.load("sfx/SELECT_4.mp3", Sound.class);
      super.game.assets.load("sfx/SELECT_5.mp3", Sound.class);
      super.game.assets.load("sfx/SELECT_6.mp3", Sound.class);
      super.game.assets.load("sfx/SELECT_7.mp3", Sound.class);
      super.game.assets.load("sfx/SELECT_8.mp3", Sound.class);
      super.game.assets.load("sfx/spin_click.mp3", Sound.class);
      super.game.assets.load("sfx/success.mp3", Sound.class);
      super.game.assets.load("sfx/wheel_spin.mp3", Sound.class);
      super.game.assets.load("sfx/found_before.mp3", Sound.class);
      super.game.assets.load("sfx/bonus_word.mp3", Sound.class);
      super.game.assets.load("sfx/wrong.mp3", Sound.class);
      super.game.assets.load("sfx/shuffle.mp3", Sound.class);
      super.game.assets.load("sfx/notification.mp3", Sound.class);
      super.game.assets.load("sfx/hit_booster.mp3", Sound.class);
      
      // The theme texture follows the theme saved in Prefs.
      AssetPaths.themeTexture = RevealTable.themePath(Prefs.getTheme());
      super.game.assets.load(AssetPaths.themeTexture, Texture.class);
      
      // Set last, so render starts polling only once every asset has been queued.
      this.assetsQueued = true;
   }
   
   @Override
   public void render(final float delta) {
      super.render(delta);
      // assetsQueued turns true only once queueAssets has queued everything, and it is cleared
      // when progress reaches 1, so the finishing block below runs a single time.
      if (this.assetsQueued) {
         this.finishLoadingIfReady();
      }
   }
   
   private void finishLoadingIfReady() {
      // update() loads a step per call, so loading spreads over frames and the bar can move.
      super.game.assets.update();
      final float progress = super.game.assets.getProgress();
      // Width grows with progress; with barMaxWidth 500 and progress 0.4 the bar is 200 wide.
      this.loadingBar.setWidth(this.barMaxWidth * progress);
      if (progress == 1.0f) {
         // Cleared before the setup below, so the completion block does not run again on later
         // frames.
         this.assetsQueued = false;
         
         // Static skins, purchase registration and label styles are set here because they need
         // loaded assets.
         RevealSkins.load(super.game.assets);
         GameConfig.registerPurchases();
         // Linear filtering is applied to the body, title and label font textures.
         super.game.assets.get(AssetPaths.bodyFont, BitmapFont.class).getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
         super.game.assets.get(AssetPaths.titleFont, BitmapFont.class).getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
         final BitmapFont font = super.game.assets.get(AssetPaths.labelFont, BitmapFont.class);
         font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
         
         RevealUtils.muted = Prefs.isMuted();
         
         // Board cells share the label font and differ only in the RevealTable colours.
         BoardCell.normalStyle = new Label.LabelStyle(font, RevealTable.normalTextColor);
         BoardCell.highlightStyle = new Label.LabelStyle(font, RevealTable.highlightTextColor);
         
         // Letter tile styles get the label font and no colour.
         LetterTile.normalStyle = new Label.LabelStyle();
         LetterTile.normalStyle.font = font;
         LetterTile.selectedStyle = new Label.LabelStyle();
         LetterTile.selectedStyle.font = font;
         
         this.shrinkAndLeave();
      }
   }
   
   @Override
   public void dispose() {
      // The bar textures were created directly from files rather than through the AssetManager, so
      // they are disposed here by hand.
      super.dispose();
      this.loadingBar.remove();
      this.barBackground.remove();
      this.barBackgroundTexture.dispose();
      this.barTexture.dispose();
   }
   
   @Override
   public void show() {
      super.show();
      // The background is loaded synchronously so it shows before any other asset is queued.
      AssetPaths.background = RevealTable.backgroundPath();
      super.game.assets.load(AssetPaths.background, Texture.class);
      super.game.assets.finishLoading();
      super.setBackground(RevealTable.backgroundColor, AssetPaths.background);
      this.barBackgroundTexture = new Texture(Gdx.files.internal("textures/loading_bg.png"));
      // All four patch insets are a third of the texture width; for example, 90 gives 30.
      final int inset = this.barBackgroundTexture.getWidth() / 3;
      final NinePatch backgroundPatch = new NinePatch(this.barBackgroundTexture, inset, inset, inset, inset);
      this.barBackground = new Image(backgroundPatch);
      // The bar frame is 30% of the stage width on tablets and 50% otherwise; 540 units give 162
      // or 270.
      if (Device.isTablet()) {
         this.barBackground.setWidth(super.stage.getWidth() * 0.3f);
      }
      else {
         this.barBackground.setWidth(super.stage.getWidth() * 0.5f);
      }
      // The height is the width / 11; for example, 540 gives about 49.
      this.barBackground.setHeight(this.barBackground.getWidth() / 11.0f);
      this.loadingRoot.addActor(this.barBackground);
      // The root takes the frame's size, so the centre origin is the bar's centre for the shrink
      // action.
      this.loadingRoot.setSize(this.barBackground.getWidth(), this.barBackground.getHeight());
      this.loadingRoot.setOrigin(Align.center);
      this.loadingRoot.setX((super.stage.getWidth() - this.loadingRoot.getWidth()) * 0.5f);
      // Centred horizontally, 20% of the stage height above the bottom.
      this.loadingRoot.setY(super.stage.getHeight() * 0.2f);
      super.stage.addActor(this.loadingRoot);
      this.barTexture = new Texture(Gdx.files.internal("textures/loading.png"));
      final int barInset = this.barTexture.getWidth() / 3;
      final NinePatch barPatch = new NinePatch(this.barTexture, barInset, barInset, barInset, barInset);
      this.loadingBar = new Image(barPatch);
      // The fill is tinted with RevealTable.barColor and starts at zero width, growing as
      // finishLoadingIfReady reports progress.
      this.loadingBar.setColor(RevealTable.barColor);
      this.loadingBar.setWidth(0.0f);
      this.loadingBar.setHeight(this.barBackground.getHeight() * 0.8f);
      this.loadingRoot.addActor(this.loadingBar);
      // Same inset on both ends. For example, background height 50 and bar height 40 give padding 5.2, and
      // barMaxWidth is the root width minus 10.4.
      final float padding = (this.barBackground.getHeight() - this.loadingBar.getHeight()) * 0.52f;
      this.loadingBar.setPosition(padding, padding);
      this.barMaxWidth = this.loadingRoot.getWidth() - 2.0f * padding;
      // Queuing comes last because the render loop reads loadingBar and barMaxWidth as soon as
      // assetsQueued turns true.
      this.queueAssets();
   }
}
