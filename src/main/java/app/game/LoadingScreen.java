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

import l2.d_2;

import n1.g_2;

import n2.k_2;

import v1.m_2;

public class LoadingScreen extends BaseScreen
{
   private d_2 loadingBackground;
   private d_2 loadingBar;
   private float barMaxWidth;
   private final com.badlogic.gdx.scenes.scene2d.b_2 loadingRoot;
   private m_2 backgroundTexture2;
   private m_2 loadingTexture;
   private boolean assetsLoaded;
   
   public LoadingScreen(final GameApp g) {
      super(g);
      this.loadingRoot = new com.badlogic.gdx.scenes.scene2d.b_2();
      e2.m_2.pedantic = false;
   }
   
   private void startFadeIn() {
      // Without locale limits the chain below is never queued, so the screen never leaves; only a
      // log line is written.
      if (GameConfig.localeLimits == null || GameConfig.localeLimits.size() == 0) {
         g_2.a.b("game.log", "No language has been configured in GameConfig.");
         return;
      }
      Localization.bundle = (k_2)super.game.assets.m(AssetPaths.bundle, k_2.class);
      // goToMainMenu is the last step of the chain, so the screen switch waits for the steps
      // before it.
      this.loadingRoot.Q(k2.a_2.z(k2.a_2.g(0.1f), k2.a_2.x(0.0f, 0.0f, 0.3f, g2.e_2.y), k2.a_2.v(() -> this.goToMainMenu())));
   }
   
   private void goToMainMenu() {
      // This screen's own f() teardown runs before HomeScreen takes over.
      this.f();
      super.game.setScreen(new HomeScreen(super.game));
   }
   
   private void queueAssets() {
      Prefs.assets = super.game.assets;
      k_2.m(true);
      // With no saved language, only the default language's bundle is queued here (for the language menu).
      final String lang = Localization.getSavedLanguage();
      if (lang != null) {
         this.loadLanguage(lang);
      }
      if (lang == null) {
         AssetPaths.bundle = "data/" + Localization.defaultLanguage();
         super.game.assets.x(AssetPaths.bundle, k_2.class);
      }
      // Resolved paths are written back to AssetPaths so that later lookups through the same
      // fields use the keys queued here.
      AssetPaths.uiAtlas = AssetPaths.resolve(AssetPaths.uiAtlas);
      AssetPaths.boardAtlas = AssetPaths.resolve(AssetPaths.boardAtlas);
      AssetPaths.effectsAtlas = AssetPaths.resolve(AssetPaths.effectsAtlas);
      AssetPaths.miscAtlas = AssetPaths.resolve(AssetPaths.miscAtlas);
      super.game.assets.x(AssetPaths.uiAtlas, com.badlogic.gdx.graphics.g2d.g_2.class);
      super.game.assets.x(AssetPaths.boardAtlas, com.badlogic.gdx.graphics.g2d.g_2.class);
      super.game.assets.x(AssetPaths.effectsAtlas, com.badlogic.gdx.graphics.g2d.g_2.class);
      super.game.assets.x(AssetPaths.miscAtlas, com.badlogic.gdx.graphics.g2d.g_2.class);
      // All three shaders pair with the same vertex shader file.
      super.game.assets.D("shader/line.frag", e2.m_2.class, new p1.k_2.a_2() {
         {
            this.b = "shader/vertex.vsh";
         }
      });
      super.game.assets.D("shader/dial.fsh", e2.m_2.class, new p1.k_2.a_2() {
         {
            this.b = "shader/vertex.vsh";
         }
      });
      super.game.assets.D("shader/overlay.fsh", e2.m_2.class, new p1.k_2.a_2() {
         {
            this.b = "shader/vertex.vsh";
         }
      });
      AssetPaths.titleFont = AssetPaths.resolve(AssetPaths.titleFont);
      super.game.assets.x(AssetPaths.titleFont, com.badlogic.gdx.graphics.g2d.a_2.class);
      AssetPaths.bodyFont = AssetPaths.resolve(AssetPaths.bodyFont);
      super.game.assets.x(AssetPaths.bodyFont, com.badlogic.gdx.graphics.g2d.a_2.class);
      AssetPaths.smallFont = AssetPaths.resolve(AssetPaths.smallFont);
      super.game.assets.x(AssetPaths.smallFont, com.badlogic.gdx.graphics.g2d.a_2.class);
      AssetPaths.labelFont = AssetPaths.resolve(AssetPaths.labelFont);
      super.game.assets.x(AssetPaths.labelFont, com.badlogic.gdx.graphics.g2d.a_2.class);
      
      super.game.assets.x("sfx/blast.mp3", r1.b_2.class);
      super.game.assets.x("sfx/hint.mp3", r1.b_2.class);
      super.game.assets.x("sfx/monster_jump.mp3", r1.b_2.class);
      super.game.assets.x("sfx/level_end.mp3", r1.b_2.class);
      super.game.assets.x("sfx/rocket.mp3", r1.b_2.class);
      super.game.assets.x("sfx/SELECT_1.mp3", r1.b_2.class);
      super.game.assets.x("sfx/SELECT_2.mp3", r1.b_2.class);
      super.game.assets.x("sfx/SELECT_3.mp3", r1.b_2.class);
      super.game.assets.x("sfx/SELECT_4.mp3", r1.b_2.class);
      super.game.assets.x("sfx/SELECT_5.mp3", r1.b_2.class);
      super.game.assets.x("sfx/SELECT_6.mp3", r1.b_2.class);
      super.game.assets.x("sfx/SELECT_7.mp3", r1.b_2.class);
      super.game.assets.x("sfx/SELECT_8.mp3", r1.b_2.class);
      super.game.assets.x("sfx/spin_click.mp3", r1.b_2.class);
      super.game.assets.x("sfx/success.mp3", r1.b_2.class);
      super.game.assets.x("sfx/wheel_spin.mp3", r1.b_2.class);
      super.game.assets.x("sfx/found_before.mp3", r1.b_2.class);
      super.game.assets.x("sfx/bonus_word.mp3", r1.b_2.class);
      super.game.assets.x("sfx/wrong.mp3", r1.b_2.class);
      super.game.assets.x("sfx/shuffle.mp3", r1.b_2.class);
      super.game.assets.x("sfx/notification.mp3", r1.b_2.class);
      super.game.assets.x("sfx/hit_booster.mp3", r1.b_2.class);
      
      AssetPaths.themeTexture = RevealTable.themePath(Prefs.getTheme());
      super.game.assets.x(AssetPaths.themeTexture, m_2.class);
      
      this.assetsLoaded = true;
   }
   
   @Override
   public void a(final float delta) {
      super.a(delta);
      // assetsLoaded turns true only once queueAssets has queued everything, and it is cleared
      // when progress reaches 1, so the finishing block below runs a single time.
      if (this.assetsLoaded) {
         this.finishLoadingIfReady();
      }
   }
   
   private void finishLoadingIfReady() {
      super.game.assets.P();
      final float progress = super.game.assets.o();
      this.loadingBar.d1(this.barMaxWidth * progress);
      // Exact comparison against 1.0f. Until then only the bar width changes; for example,
      // progress 0.5 draws half of barMaxWidth.
      if (progress == 1.0f) {
         this.assetsLoaded = false;
         
         RevealSkins.load(super.game.assets);
         GameConfig.registerPurchases();
         ((com.badlogic.gdx.graphics.g2d.a_2)super.game.assets.m(AssetPaths.bodyFont, com.badlogic.gdx.graphics.g2d.a_2.class)).m().f().D(m_2.b_2.Linear, m_2.b_2.Linear);
         ((com.badlogic.gdx.graphics.g2d.a_2)super.game.assets.m(AssetPaths.titleFont, com.badlogic.gdx.graphics.g2d.a_2.class)).m().f().D(m_2.b_2.Linear, m_2.b_2.Linear);
         // The font fetches sit inside the finished branch because they need every queued asset
         // loaded.
         final com.badlogic.gdx.graphics.g2d.a_2 font = (com.badlogic.gdx.graphics.g2d.a_2)super.game.assets.m(AssetPaths.labelFont, com.badlogic.gdx.graphics.g2d.a_2.class);
         font.m().f().D(m_2.b_2.Linear, m_2.b_2.Linear);
         
         // Cached here because BaseScreen checks RevealUtils.muted before each sound it plays.
         RevealUtils.enabled = Prefs.isMuted();
         
         // Board cells and letter tiles all share the label font.
         BoardCell.normalStyle = new l2.g_2.a_2(font, RevealTable.normalTextColor);
         BoardCell.highlightStyle = new l2.g_2.a_2(font, RevealTable.highlightTextColor);
         
         LetterTile.normalStyle = new l2.g_2.a_2();
         LetterTile.normalStyle.a = font;
         LetterTile.selectedStyle = new l2.g_2.a_2();
         LetterTile.selectedStyle.a = font;
         
         // Runs last so that skins, styles and fonts exist before HomeScreen is built.
         this.startFadeIn();
      }
   }
   
   @Override
   public void f() {
      super.f();
      this.loadingBar.F0();
      this.loadingBackground.F0();
      this.backgroundTexture2.a();
      this.loadingTexture.a();
   }
   
   @Override
   public void show() {
      super.show();
      AssetPaths.background = RevealTable.backgroundPath();
      super.game.assets.x(AssetPaths.background, m_2.class);
      super.game.assets.i();
      super.setBackground(RevealTable.backgroundColor, AssetPaths.background);
      this.backgroundTexture2 = new m_2(g_2.e.a("textures/loading_bg.png"));
      // All four patch insets are a third of X(); for example, 90 gives 30.
      final int n5 = this.backgroundTexture2.X() / 3;
      final com.badlogic.gdx.graphics.g2d.c_2 patch = new com.badlogic.gdx.graphics.g2d.c_2(this.backgroundTexture2, n5, n5, n5, n5);
      this.loadingBackground = new d_2(patch);
      if (Device.isTablet()) {
         this.loadingBackground.d1(super.stage.e0() * 0.3f);
      }
      else {
         this.loadingBackground.d1(super.stage.e0() * 0.5f);
      }
      // L0 gets o0()/11; for example, 540 gives about 49.
      this.loadingBackground.L0(this.loadingBackground.o0() / 11.0f);
      this.loadingRoot.j1(this.loadingBackground);
      this.loadingRoot.Z0(this.loadingBackground.o0(), this.loadingBackground.e0());
      this.loadingRoot.O0(1);
      // Centres the root horizontally: stage 1080 and root 540 give x = 270.
      this.loadingRoot.e1((super.stage.e0() - this.loadingRoot.o0()) * 0.5f);
      this.loadingRoot.f1(super.stage.c0() * 0.2f);
      super.stage.N(this.loadingRoot);
      this.loadingTexture = new m_2(g_2.e.a("textures/loading.png"));
      final int n6 = this.loadingTexture.X() / 3;
      final com.badlogic.gdx.graphics.g2d.c_2 patch2 = new com.badlogic.gdx.graphics.g2d.c_2(this.loadingTexture, n6, n6, n6, n6);
      this.loadingBar = new d_2(patch2);
      this.loadingBar.M(RevealTable.barColor);
      // The bar starts empty and widens with load progress.
      this.loadingBar.d1(0.0f);
      this.loadingBar.L0(this.loadingBackground.e0() * 0.8f);
      this.loadingRoot.j1(this.loadingBar);
      // Same inset on both ends. For example, background e0 50 and bar e0 40 give f = 5.2, and
      // barMaxWidth is the root width minus 10.4.
      final float f = (this.loadingBackground.e0() - this.loadingBar.e0()) * 0.52f;
      this.loadingBar.S0(f, f);
      this.barMaxWidth = this.loadingRoot.o0() - 2.0f * f;
      // Queuing comes last because the render loop reads loadingBar and barMaxWidth as soon as
      // assetsLoaded turns true.
      this.queueAssets();
   }
}
