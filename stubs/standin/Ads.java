package standin;

import app.util.RewardListener;
import services.AdService;

/** Stands in for the ad network: a video is always loaded and completes as watched; an interstitial closes at once. */
public class Ads implements AdService {
    /** Seconds between offered videos. */
    public int videoInterval = 60;
    /** Always loaded; a test may take the video away. */
    public boolean videoLoaded = true;

    @Override public boolean isEnabled() { return true; }

    @Override public boolean isVideoReady() { return videoLoaded; }

    @Override
    public void showRewardedVideo(RewardListener listener) {
        System.out.println("ads stand-in: rewarded video watched");
        listener.onReward(true);
    }

    @Override public boolean canOfferVideo() { return true; }

    /** A video rescues the bomb only while one is loaded. */
    @Override public boolean canRescue() { return videoLoaded; }

    @Override public boolean videoHintsEnabled() { return true; }

    @Override public boolean interstitialsEnabled() { return true; }

    @Override public boolean isInterstitialReady() { return true; }

    @Override
    public void showInterstitial(Runnable onClosed) {
        System.out.println("ads stand-in: interstitial shown and closed");
        onClosed.run();
    }

    @Override public int getVideoInterval() { return videoInterval; }
}
