package app;

import app.assets.Assets;
import app.core.Localization;
import app.data.RankService;
import app.game.LoadingScreen;
import app.shop.ShopState;
import app.util.Device;

import com.badlogic.gdx.Game;

import dictionary.DictionaryProvider;

import services.AdService;
import services.ContactService;
import services.RateService;
import services.RewardProvider;
import services.ShareService;

/**
 * The game: holds the asset manager and the platform services the screens reach through it, and starts on the
 * loading screen. The launcher hands in the services before libGDX calls {@link #create()}.
 */
public class GameApp extends Game {
    /** The one asset manager of the game; {@link #manager} is the same object. */
    public Assets assets;
    public Assets manager;
    /** Rewarded videos and interstitials; {@link #settings} is the same object (its video cooldown). */
    public AdService ads;
    public AdService settings;
    /** Whether a rescue video can be offered (the bomb's extra turns). */
    public RewardProvider rewardProvider;
    /** In-app billing; {@link #shop} is the same object. */
    public ShopState billing;
    public ShopState shop;
    public RateService rateService;
    public ContactService contactService;
    public ShareService shareService;
    public RankService ranks;
    /** Platform layout flags; {@link #display} is the same object. */
    public Device.Platform platform;
    public Device.Platform display;
    /** The version shown in the main menu. */
    public String version;
    /** Looks words up for the dictionary screen, in every language. */
    public DictionaryProvider dictionary;

    public GameApp(AdService ads, RewardProvider rewardProvider, ShopState billing, RateService rateService,
            ContactService contactService, ShareService shareService, RankService ranks, Device.Platform platform,
            DictionaryProvider dictionary, String version) {
        this.ads = this.settings = ads;
        this.rewardProvider = rewardProvider;
        this.billing = this.shop = billing;
        this.rateService = rateService;
        this.contactService = contactService;
        this.shareService = shareService;
        this.ranks = ranks;
        this.platform = this.display = platform;
        this.dictionary = dictionary;
        this.version = version;
    }

    @Override
    public void create() {
        assets = manager = new Assets();
        Localization.setDictionary(dictionary);
        setScreen(new LoadingScreen(this));
    }

    @Override
    public void dispose() {
        super.dispose();
        if (assets != null) {
            assets.dispose();
        }
    }
}
