/*
 * Builds the game from services that the platform launcher passes in. On create it makes the asset
 * manager, gives the dictionary to Localization and opens the loading screen. Screens reach assets
 * and services through the public fields of this one instance. On dispose, Game closes the current
 * screen first, then the assets are freed.
 */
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
    /** The one asset manager of the game. */
    public Assets assets;
    /** Rewarded videos and interstitials, and the video cooldown. */
    public AdService ads;
    /** Whether a rescue video can be offered (the bomb's extra turns). */
    public RewardProvider rewardProvider;
    /** In-app billing. */
    public ShopState billing;
    public RateService rateService;
    public ContactService contactService;
    public ShareService shareService;
    public RankService ranks;
    /** Platform layout flags. */
    public Device.Platform platform;
    /** The version shown in the main menu. */
    public String version;
    /** Looks words up for the dictionary screen, in every language. */
    public DictionaryProvider dictionary;

    /**
     * Only stores the references; the asset manager is made in create, where the libGDX context is
     * available.
     */
    public GameApp(AdService ads, RewardProvider rewardProvider, ShopState billing, RateService rateService,
            ContactService contactService, ShareService shareService, RankService ranks, Device.Platform platform,
            DictionaryProvider dictionary, String version) {
        this.ads = ads;
        this.rewardProvider = rewardProvider;
        this.billing = billing;
        this.rateService = rateService;
        this.contactService = contactService;
        this.shareService = shareService;
        this.ranks = ranks;
        this.platform = platform;
        this.dictionary = dictionary;
        this.version = version;
    }

    @Override
    public void create() {
        assets = new Assets();
        // Every configured language gets this same provider before any screen looks words up.
        Localization.setDictionary(dictionary);
        // The loading screen is always the first screen shown.
        setScreen(new LoadingScreen(this));
    }

    @Override
    public void dispose() {
        super.dispose();
        // The null check covers a dispose that arrives without create having run.
        if (assets != null) {
            assets.dispose();
        }
    }
}
