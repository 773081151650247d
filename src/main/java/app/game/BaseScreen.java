/*
 * Abstract base for the game's scene2d screens. The constructor builds a Stage on a ScreenViewport
 * scaled by AssetPaths.scale, sends input through a multiplexer that routes BACK and DEL to
 * handleBack, and wires the listeners and runnables that share the shop, reward and dialog fields.
 * A purchase goes from shopClickListener, which builds a ShopScreen with iapRunnable and
 * closeShopRunnable, through the billing PurchaseListener to applyPurchase and applyReward, which
 * add counts to Wallet and refresh the HUD and bonus panels. Each frame, render acts, clears with
 * the colour stored by setBackground and draws, while subclasses call createHud and the toast,
 * tooltip, wheel and video-offer helpers for overlays.
 */
package app.game;

import app.GameApp;
import app.bonus2.ResultWindow;
import app.core.AssetPaths;
import services.Wallet;
import app.core.Localization;
import app.util.Device;
import app.level.MessageBar;
import app.level.TextBanner;
import app.luckywheel.LuckyWheelDialog;
import tutorials.Tutorial;
import app.screen.MainMenuScreen;
import app.screens.ConfirmScreen;
import app.screens.VideoOfferDialog;
import app.util.BackHandler;
import app.util.RewardListener;
import app.util.WordList;
import app.util.WordListLoader;
import app.words.LanguageData;
import game.puzzle.RevealUtils;

import com.badlogic.gdx.scenes.scene2d.Stage;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.JsonReader;

import shop.ProductDetails;
import shop.PurchaseListener;
import shop.ShopScreen;

import ui.BonusPanel;
import ui.RewardAdPanel;
import ui.VideoHintButton;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public abstract class BaseScreen extends ScreenAdapter
{
   /**
    * One parser shared by all screens; loadLanguage uses it to read the per-language JSON into
    * LanguageData.root.
    */
   private static final JsonReader jsonReader;
   /**
    * Clear-colour components, written by setBackground and read by render every frame; they stay 0
    * (black) until setBackground runs.
    */
   protected float bgRed;
   protected float bgGreen;
   protected float bgBlue;
   protected ShopScreen shopScreen;
   public GameApp game;
   protected OrthographicCamera camera;
   public ScreenViewport viewport;
   public Stage stage;
   public Texture backgroundTexture;
   /**
    * Texture last installed by setBackground. Its toString() is compared with a requested path to
    * skip reloading, and it is unloaded and disposed when a different background replaces it.
    */
   private Texture currentBackground;
   private MainMenuScreen menuDialog;
   private RewardAdPanel rewardDialog;
   private final Image backgroundImage;
   private LuckyWheelDialog wheelSpinDialog;
   private VideoOfferDialog videoOfferDialog;
   /**
    * Raw stack read only by handleBack, which casts the top entry to both BackHandler and Actor.
    */
   public Stack screenStack;
   public ResultWindow hud;
   public TextBanner toast;
   protected VideoHintButton videoHint;
   public int popupLayer;
   public BonusPanel bonusSpins;
   public BonusPanel bonusMultis;
   public BonusPanel bonusHints;
   public BonusPanel bonusLetters;
   /**
    * Dialogs keyed by integer id; dismissDialog looks an entry up, drops it from the map and
    * removes the dialog from the stage.
    */
   public Map dialogsById;
   protected MessageBar tooltip;
   public Tutorial tutorial;
   /**
    * Attached to the HUD rank control by createHud; opens the menu dialog.
    */
   private final ChangeListener menuClickListener;
   public ChangeListener shopClickListener;
   /**
    * Handed to every ShopScreen built by shopClickListener, which runs it to start billing.
    */
   protected Runnable iapRunnable;

   protected Runnable closeShopRunnable;

   /**
    * Handed to VideoOfferDialog when showAdPrompt first builds it.
    */
   private final Runnable watchAdRunnable;
   protected RewardListener rewardedAdListener;
   public Runnable hideOverlayRunnable;
   protected Runnable restartRunnable;
   
   /**
    * The listeners and runnables below are created before game is assigned, but they read
    * BaseScreen.this.game only when they run, after the constructor has finished.
    */
   public BaseScreen(final GameApp game) {
      this.screenStack = new Stack();
      this.popupLayer = 500;
      this.dialogsById = new HashMap();
      this.menuClickListener = new ChangeListener() {
         @Override
         public void changed(final ChangeEvent event, final com.badlogic.gdx.scenes.scene2d.Actor actor) {
            // The whole stage stops taking input while the menu is open. The menu is built on
            // first use and then re-added and shown on each later tap.
            BaseScreen.this.stage.getRoot().setTouchable(Touchable.disabled);
            if (BaseScreen.this.menuDialog == null) {
               BaseScreen.this.menuDialog = new MainMenuScreen(BaseScreen.this.stage.getWidth(), BaseScreen.this.stage.getHeight(), BaseScreen.this, BaseScreen.this.restartRunnable);
            }
            BaseScreen.this.stage.addActor(BaseScreen.this.menuDialog);
            BaseScreen.this.menuDialog.show();
         }
      };
      this.shopClickListener = new ChangeListener() {
         @Override
         public void changed(final ChangeEvent event, final com.badlogic.gdx.scenes.scene2d.Actor actor) {
            // The online check comes before input is disabled, so when offline the stage stays
            // touchable and only a toast appears.
            if (!Device.network.isOnline()) {
               BaseScreen.this.showToast(Localization.get("no_connection"));
               return;
            }
            BaseScreen.this.stage.getRoot().setTouchable(Touchable.disabled);
            // Each tap builds a new ShopScreen and replaces shopScreen.
            BaseScreen.this.shopScreen = new ShopScreen(BaseScreen.this.stage.getWidth(), BaseScreen.this.stage.getHeight(), BaseScreen.this, BaseScreen.this.hud, BaseScreen.this.iapRunnable, BaseScreen.this.closeShopRunnable);
            BaseScreen.this.shopScreen.setVisible(true);
            BaseScreen.this.stage.addActor(BaseScreen.this.shopScreen);
         }
      };
      this.iapRunnable = new Runnable() {
         @Override
         public void run() {
            // A new listener is built on each run and bound to this screen, so billing callbacks
            // act on whichever shopScreen is current when they arrive.
            final PurchaseListener listener = new PurchaseListener() {
               @Override
               public void onPurchased(final String productId) {
                  BaseScreen.this.applyPurchase(productId);
               }
               
               @Override
               public void onSetupFailed(final int error) {
                  // shopScreen may already be null. The error dialog still appears and closes
                  // through closeShopRunnable.
                  if (BaseScreen.this.shopScreen != null) {
                     BaseScreen.this.shopScreen.remove();
                     BaseScreen.this.shopScreen = null;
                  }
                  BaseScreen.this.showMessageDialog(Localization.get("iap_error"), Localization.format("iap_error_text", error));
               }
               
               @Override
               public void onPurchaseFailed(final int error) {
                  BaseScreen.this.shopScreen.showIapError(error);
               }
               
               @Override
               public void onProductsLoaded(final List itemInfoList) {
                  // Products are laid out only while a shop is open; a list arriving after the
                  // shop closed is dropped.
                  if (BaseScreen.this.shopScreen != null) {
                     BaseScreen.this.shopScreen.setupLayout(itemInfoList);
                  }
               }
            };
            BaseScreen.this.game.billing.start(listener);
         }
      };
      this.closeShopRunnable = new Runnable() {
         @Override
         public void run() {
            // The HUD bonus icon is re-enabled on every call, even when there is no shop to close.
            BaseScreen.this.hud.resultPanel.bonusIcon.setDisabled(false);
            if (BaseScreen.this.shopScreen == null) {
               return;
            }
            // closed is read before the shop is torn down. applyPurchase sets it after a
            // purchase, so that path re-enables input without offering a video.
            final boolean isClosed = BaseScreen.this.shopScreen.closed;
            BaseScreen.this.shopScreen.remove();
            BaseScreen.this.shopScreen = null;
            if (isClosed) {
               BaseScreen.this.stage.getRoot().setTouchable(Touchable.enabled);
               if (BaseScreen.this instanceof LevelScreen) {
                  ((LevelScreen)BaseScreen.this).resetIdleTimer();
               }
            }
            else if (BaseScreen.this.videoHint != null && !BaseScreen.this.videoHint.isReady() && BaseScreen.this.game.ads != null && BaseScreen.this.game.ads.canOfferVideo()) {
               // Reached only when the shop was not closed by a purchase, a video hint exists but is
               // not ready, and a video can be offered. Input stays disabled while the offer is
               // made.
               BaseScreen.this.offerVideo(true);
            }
            else {
               BaseScreen.this.stage.getRoot().setTouchable(Touchable.enabled);
               if (BaseScreen.this instanceof LevelScreen) {
                  ((LevelScreen)BaseScreen.this).resetIdleTimer();
               }
            }
         }
      };
      this.watchAdRunnable = new Runnable() {
         @Override
         public void run() {
            // Only a loaded video is shown, and its outcome goes to rewardedAdListener; otherwise
            // the player just sees the no_video toast.
            if (BaseScreen.this.game.ads.isVideoLoaded()) {
               BaseScreen.this.game.ads.showRewardedVideo(BaseScreen.this.rewardedAdListener);
            }
            else {
               BaseScreen.this.showToast(Localization.get("no_video"));
            }
         }
      };
      this.rewardedAdListener = new RewardListener() {
         @Override
         public void onReward(final boolean completed) {
            // Only a finished view pays: a score of 120 becomes 170. The reward panel is built
            // once, then re-added and rebuilt for each reward.
            if (completed) {
               int userScore = Wallet.getScore();
               userScore += 50;
               Wallet.setScore(userScore);
               BaseScreen.this.hud.resultPanel.setScoreText(userScore);
               if (BaseScreen.this.rewardDialog == null) {
                  BaseScreen.this.rewardDialog = new RewardAdPanel(BaseScreen.this);
               }
               BaseScreen.this.stage.addActor(BaseScreen.this.rewardDialog);
               BaseScreen.this.rewardDialog.buildPanel();
               // The hint timer restarts only when the ads report a positive interval.
               if (BaseScreen.this.videoHint != null && BaseScreen.this.game.ads.getVideoInterval() > 0) {
                  BaseScreen.this.videoHint.startTimer(TimeUtils.millis());
               }
            }
         }
      };
      this.hideOverlayRunnable = new Runnable() {
         @Override
         public void run() {
            // Removes the tutorial overlay and clears the field, so dispose later skips it.
            if (BaseScreen.this.tutorial != null) {
               BaseScreen.this.tutorial.remove();
               BaseScreen.this.tutorial = null;
            }
         }
      };
      this.restartRunnable = new Runnable() {
         @Override
         public void run() {
            // Replaces the current screen with a fresh HomeScreen built on the same game object.
            BaseScreen.this.game.setScreen(new HomeScreen(BaseScreen.this.game));
         }
      };
      
      this.game = game;
      // The three alias fields refer to the same game object as game.
      this.app = this.services = this.resources = game;
      // AssetPaths.init runs before the viewport is built because the viewport reads
      // AssetPaths.scale.
      AssetPaths.init();
      this.camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
      (this.viewport = new ScreenViewport()).setUnitsPerPixel(1.0f / AssetPaths.scale);
      this.viewport.apply();
      this.stage = new Stage(this.viewport);
      // This processor is replaced below by the multiplexer; the stage keeps first pick of each
      // event, and the back listener sees only keys the stage does not handle.
      Gdx.input.setInputProcessor(this.stage);
      // Catching BACK keeps the system from acting on it, so handleBack decides what the key does.
      Gdx.input.setCatchKey(Input.Keys.BACK, true);
      final InputAdapter backKeyListener = new InputAdapter() {
         @Override
         public boolean keyDown(final int keycode) {
            // The result of handleBack is discarded, and keyDown returns false for every key.
            if (keycode == Input.Keys.BACK || keycode == Input.Keys.DEL) {
               BaseScreen.this.handleBack();
            }
            return false;
         }
      };
      Gdx.input.setInputProcessor(new InputMultiplexer(this.stage, backKeyListener));
      // Added first, the background image sits below every actor added later and is drawn behind
      // them.
      this.backgroundImage = new Image();
      this.stage.addActor(this.backgroundImage);
   }
   
   /**
    * Bonus panels are refreshed only on a LevelScreen, and a null panel is skipped; the caller has
    * already written the new count to Wallet.
    */
   private void updateBonusLabel(final BonusPanel bonusLabel, final int totalCount) {
      if (!(this instanceof LevelScreen)) {
         return;
      }
      if (bonusLabel != null) {
         bonusLabel.setCount(totalCount);
      }
   }
   
   private void applyPurchase(final String productId) {
      // Product details come from the static ShopScreen.itemInfo map, keyed by the product id
      // billing reports.
      final ProductDetails info = (ProductDetails)ShopScreen.itemInfo.get(productId);
      if (this.shopScreen != null) {
         // closed is set before closeScreen so that closeShopRunnable takes the purchase branch.
         this.shopScreen.closed = true;
         this.shopScreen.closeScreen();
      }
      // Items already flagged rewardGranted are not credited a second time.
      if (!info.rewardGranted) {
         this.applyReward(info);
      }
      // The sound asset must already be loaded; LoadingScreen queues it at startup.
      if (!RevealUtils.muted) {
         this.game.assets.get("sfx/bonus_word.mp3", Sound.class).play(1.0f);
      }
   }
   
   /**
    * The offer dialog is built once, wired to watchAdRunnable, and re-added and shown on each
    * call.
    */
   private void showAdPrompt() {
      if (this.videoOfferDialog == null) {
         this.videoOfferDialog = new VideoOfferDialog(this.stage.getWidth(), this.stage.getHeight(), this, this.watchAdRunnable);
      }
      this.stage.addActor(this.videoOfferDialog);
      this.videoOfferDialog.show();
   }
   
   /**
    * Closing this dialog runs closeShopRunnable. Input is enabled right after show() so the okay
    * button can be tapped even though the shop flow disabled the stage.
    */
   private void showMessageDialog(final String title, final String text) {
      final app.screens.BaseScreen dialog = new ConfirmScreen(this.stage.getWidth(), this.stage.getHeight(), this, title, text, Localization.get("okay"), this.closeShopRunnable);
      dialog.register(1);
      this.stage.addActor(dialog);
      dialog.show();
      this.stage.getRoot().setTouchable(Touchable.enabled);
   }
   
   /**
    * Each positive field is added to its Wallet count, and zero or negative fields are skipped;
    * for example, coinCount 100 on a score of 250 stores 350. The score label changes only when a
    * HUD exists, and the bonus panels only on a LevelScreen.
    */
   public void applyReward(final ProductDetails info) {
      if (info.coinCount > 0) {
         int userScore = Wallet.getScore();
         userScore += info.coinCount;
         Wallet.setScore(userScore);
         if (this.hud != null) {
            this.hud.resultPanel.setScoreText(userScore);
         }
      }
      if (info.singleReveal > 0) {
         int bonusLetters = Wallet.getLetters();
         bonusLetters += info.singleReveal;
         Wallet.setLetters(bonusLetters);
         this.updateBonusLabel(this.bonusLetters, bonusLetters);
      }
      if (info.fingerReveal > 0) {
         int bonusHints = Wallet.getHints();
         bonusHints += info.fingerReveal;
         Wallet.setHints(bonusHints);
         this.updateBonusLabel(this.bonusHints, bonusHints);
      }
      if (info.multiReveal > 0) {
         int bonusMultis = Wallet.multis();
         bonusMultis += info.multiReveal;
         Wallet.setMultis(bonusMultis);
         this.updateBonusLabel(this.bonusMultis, bonusMultis);
      }
      if (info.rocketReveal > 0) {
         int bonusSpins = Wallet.getSpins();
         bonusSpins += info.rocketReveal;
         Wallet.setSpins(bonusSpins);
         this.updateBonusLabel(this.bonusSpins, bonusSpins);
      }
   }
   
   @Override
   public void render(final float delta) {
      // super.render comes first, so subclasses that override render and call super still get the
      // act and draw below.
      super.render(delta);
      // Per-frame order: act, update the camera, clear with the setBackground colour at alpha 1,
      // then draw.
      this.stage.act(delta);
      this.camera.update();
      Gdx.gl.glClearColor(this.bgRed, this.bgGreen, this.bgBlue, 1.0f);
      Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
      this.stage.draw();
   }
   
   @Override
   public void dispose() {
      super.dispose();
      // Only the tutorial is disposed here; the stage and textures are left to subclasses.
      if (this.tutorial != null) {
         this.tutorial.dispose();
      }
   }
   
   protected boolean showWheelSpinIfDue() {
      // Reads the last spin time from the "wordconnect" preferences; the 0 default stands for
      // never spun.
      long lastSpinTime = Gdx.app.getPreferences("wordconnect").getLong("KEY_LAST_WHEEL_SPIN_TIME", 0L);
      // Due when never spun or more than a day has passed.
      final boolean due = lastSpinTime == 0L || TimeUtils.timeSinceMillis(lastSpinTime) > 86400000L;
      // 86400000 ms is 24 hours, so a spin 25 hours ago is due and one 23 hours ago is not. The
      // dialog is created and registered with id 7 only once, then re-added and shown whenever the
      // spin is due.
      if (due) {
         if (this.wheelSpinDialog == null) {
            this.wheelSpinDialog = new LuckyWheelDialog(this.stage.getWidth(), this.stage.getHeight(), this);
            this.wheelSpinDialog.register(7);
         }
         this.stage.addActor(this.wheelSpinDialog);
         this.wheelSpinDialog.setVisible(true);
         this.wheelSpinDialog.show();
      }
      return due;
   }
   
   /**
    * Refreshes the score label when the HUD and its panel exist, then shows a confirm dialog
    * registered as id 3 with no close runnable, and plays a sound unless muted.
    */
   public void showNotification(final int userScore, final String title, final String text) {
      if (this.hud != null && this.hud.resultPanel != null) {
         this.hud.resultPanel.setScoreText(userScore);
      }
      final app.screens.BaseScreen dialog = new ConfirmScreen(this.stage.getWidth(), this.stage.getHeight(), this, title, text, Localization.get("okay"), null);
      dialog.register(3);
      this.stage.addActor(dialog);
      dialog.show();
      if (!RevealUtils.muted) {
         this.game.assets.get("sfx/notification.mp3", Sound.class).play(1.0f);
      }
   }
   
   /**
    * -1 means no dialog and returns at once; an unknown id does nothing.
    */
   public void dismissDialog(final int id) {
      if (id == -1) {
         return;
      }
      final app.screens.BaseScreen dialog = (app.screens.BaseScreen)this.dialogsById.get(id);
      if (dialog != null) {
         // Removed from the map before remove(), so a second call with the same id does nothing.
         this.dialogsById.remove(id);
         dialog.remove();
      }
   }
   
   /**
    * Returns false when the stack is empty, the top entry is null or it is no longer on a stage;
    * otherwise returns the top entry's onBack result.
    */
   protected boolean handleBack() {
      if (!this.screenStack.empty()) {
         final BackHandler lastScreen = (BackHandler)this.screenStack.peek();
         // Stack entries must be both BackHandler and castable to Actor. Only the top entry
         // is asked, and only while its getStage() is non-null.
         if (lastScreen != null && ((com.badlogic.gdx.scenes.scene2d.Actor)lastScreen).getStage() != null) {
            return lastScreen.onBack();
         }
      }
      return false;
   }
   
   /**
    * With delayed false the prompt appears at once; closeShopRunnable passes true.
    */
   protected void offerVideo(final boolean delayed) {
      // A ready video hint takes precedence: input is re-enabled and the hint is activated instead
      // of showing the prompt.
      if (this.videoHint != null && this.videoHint.isReady()) {
         this.stage.getRoot().setTouchable(Touchable.enabled);
         this.videoHint.activate();
         return;
      }
      if (delayed) {
         // The delayed path runs showAdPrompt through a stage action after delay(0.5f).
         final RunnableAction runnable = new RunnableAction();
         runnable.setRunnable(() -> this.showAdPrompt());
         this.stage.addAction(new SequenceAction(Actions.delay(0.5f), runnable));
      }
      else {
         this.showAdPrompt();
      }
   }
   
   /**
    * The clear colour is always updated. With a null path the image and textures are left
    * unchanged.
    */
   protected void setBackground(final com.badlogic.gdx.graphics.Color color, final String path) {
      this.bgRed = color.r;
      this.bgGreen = color.g;
      this.bgBlue = color.b;
      if (path != null) {
         // Asking again for the current background path returns before any load, filter or unload.
         if (this.currentBackground != null && this.currentBackground.toString().equals(path)) {
            return;
         }
         // A texture not yet in the AssetManager is loaded synchronously with finishLoading. If
         // get() still throws, the texture is built straight from the internal file, outside the
         // manager.
         if (this.game.assets.isLoaded(path)) {
            this.backgroundTexture = this.game.assets.get(path, Texture.class);
         }
         else {
            this.game.assets.load(path, Texture.class);
            this.game.assets.finishLoading();
            try {
               this.backgroundTexture = this.game.assets.get(path, Texture.class);
            }
            catch (GdxRuntimeException ignored) {
               this.backgroundTexture = new Texture(Gdx.files.internal(path));
            }
         }
         // The image fills the whole stage with Scaling.fill, which keeps the aspect ratio and
         // crops the excess.
         this.backgroundTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
         this.backgroundImage.setDrawable(new TextureRegionDrawable(this.backgroundTexture));
         this.backgroundImage.setScaling(Scaling.fill);
         this.backgroundImage.setSize(this.stage.getWidth(), this.stage.getHeight());
         // The old texture is unloaded and disposed only after the image has switched to the new
         // drawable, so the image never points at a disposed texture.
         if (this.currentBackground != null) {
            this.game.assets.unload(this.currentBackground.toString());
            this.currentBackground.dispose();
         }
         this.currentBackground = this.backgroundTexture;
      }
   }
   
   /**
    * Queues the I18N bundle and the word list, parses the language JSON at once, then blocks in
    * finishLoading until both queued assets are ready.
    */
   public void loadLanguage(final String language) {
      Localization.setLanguage(language);
      AssetPaths.bundle = "data/" + language;
      this.game.assets.load(AssetPaths.bundle, I18NBundle.class);
      // The WordList loader must be registered before the word list is queued, or the AssetManager
      // has no loader for that type.
      this.game.assets.setLoader(WordList.class, new WordListLoader(new InternalFileHandleResolver()));
      // File names use Localization.language.code, which setLanguage has just updated, and not the
      // language argument itself.
      final String dataPath = "data/" + Localization.language.code + ".txt";
      this.game.assets.load(dataPath, WordList.class, new WordListLoader.Parameters());
      final String jsonPath = "data/" + Localization.language.code + ".json";
      LanguageData.root = BaseScreen.jsonReader.parse(Gdx.files.internal(jsonPath));
      this.game.assets.finishLoading();
      // The bundle is fetched only after finishLoading() has run on the queue.
      Localization.bundle = this.game.assets.get(AssetPaths.bundle, I18NBundle.class);
   }
   
   /**
    * The HUD is inset 3% of the stage width on each side; a 540-wide stage gives a margin of 16.2
    * and a HUD width of 507.6. It is placed against the top edge.
    */
   protected void createHud() {
      final float hudWidth = this.stage.getWidth() - this.stage.getWidth() * 0.03f * 2.0f;
      this.hud = new ResultWindow(this, hudWidth);
      this.hud.setOrigin(Align.center);
      this.hud.setX(this.stage.getWidth() * 0.03f);
      this.hud.setY(this.stage.getHeight() - this.hud.getHeight());
      this.stage.addActor(this.hud);
      this.hud.resultPanel.setIconListener(this.shopClickListener);
      this.hud.setRankListener(this.menuClickListener);
   }
   
   public TextBanner showToast(final String text) {
      // A single toast is reused; later calls run clearActions() on it before repositioning.
      if (this.toast == null) {
         // The banner is sized to the stage width when it is first created; later calls reuse that
         // size.
         this.toast = new TextBanner(this.game.assets, this.stage.getWidth());
         this.toast.setZIndex(1000);
      }
      else {
         this.toast.clearActions();
      }
      // Centred horizontally and placed 60% of the free height up; with a stage 960 high and a
      // toast 60 high, y is 540.
      this.toast.setX((this.stage.getWidth() - this.toast.getWidth()) * 0.5f);
      this.toast.setY((this.stage.getHeight() - this.toast.getHeight()) * 0.6f);
      this.toast.setVisible(true);
      // addActor also moves an existing toast to the end of the root's children, so it is drawn
      // above anything added since.
      this.stage.addActor(this.toast);
      this.toast.setText(text);
      return this.toast;
   }
   
   /**
    * The tooltip is created once with 30% of the stage width and then repositioned beside source
    * on every call.
    */
   protected void showTooltip(final int align, final com.badlogic.gdx.scenes.scene2d.Actor source, final String text) {
      if (this.tooltip == null) {
         this.tooltip = new MessageBar(this.game);
         this.tooltip.setWidth(this.stage.getWidth() * 0.3f);
      }
      // The gap to source is 1% of the stage width; 540 gives 5.4.
      final float padding = 0.01f * this.stage.getWidth();
      // Align.right puts the tooltip to the left of source; any other value puts it to the right.
      if (align == Align.right) {
         this.tooltip.setX(source.getX() - this.tooltip.getWidth() - padding);
      }
      else {
         this.tooltip.setX(source.getX() + source.getWidth() + padding);
      }
      // Vertically centred on source: a source at y 100 and height 80 with a tooltip 40 high gives
      // y 120.
      this.tooltip.setY(source.getY() + source.getHeight() * 0.5f - this.tooltip.getHeight() * 0.5f);
      // Added to the stage only while getParent() is null, so repeated calls do not add it twice.
      if (this.tooltip.getParent() == null) {
         this.stage.addActor(this.tooltip);
      }
      this.tooltip.showMessage(align, text);
   }
   
   // Other names of the members above, as the screens built on this base call them.

   /** The game (same object as {@link #game}). */
   public GameApp app;
   /**
    * Alias of game, assigned in the constructor.
    */
   public GameApp services;
   /**
    * Alias of game, assigned in the constructor.
    */
   public GameApp resources;

   /** The settings of this screen's effects (the confetti's count, speeds and wind). */
   protected final app.effects.ConfettiConfig settings = new app.effects.ConfettiConfig();

   /**
    * Returns the same settings object on every call, created when the screen is built.
    */
   public app.effects.ConfettiConfig getSettings() {
      return this.settings;
   }

   /**
    * Alias of showToast; returns the shared toast banner.
    */
   public TextBanner showTip(final String text) {
      return this.showToast(text);
   }

   /**
    * Alias of showToast; returns the shared toast banner.
    */
   public TextBanner showMessage(final String text) {
      return this.showToast(text);
   }

   /**
    * Alias of applyReward; it does not check the rewardGranted flag.
    */
   public void addRewards(final ProductDetails info) {
      this.applyReward(info);
   }

   /**
    * Alias of dismissDialog, with the same -1 and unknown-id handling.
    */
   public void onDialogClosed(final int id) {
      this.dismissDialog(id);
   }

   static {
      // Runs once when the class loads, before any screen uses jsonReader.
      jsonReader = new JsonReader();
   }
}
