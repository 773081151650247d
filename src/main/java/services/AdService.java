/*
 * Declares ad availability checks, rewarded video and interstitial display, and video timing for
 * the platform to implement. The four default methods forward to the matching primary method, so
 * an implementation needs only the primary ones.
 */
package services;

import app.util.RewardListener;

/**
 * Rewarded videos and interstitials. The callers use two names for some members; both are here, the
 * second forwarding to the first.
 */
public interface AdService {

    /** Whether ads are on at all (the lucky wheel asks for a video before its later spins only then). */
    boolean isEnabled();

    boolean isVideoReady();

    /** Plays a rewarded video and tells the listener whether it was watched to the end. */
    void showRewardedVideo(RewardListener listener);

    /** Whether the video offer may open when the shop closes without a purchase. */
    boolean canOfferVideo();

    /** Whether a video may rescue an exploding bomb. */
    boolean canRescue();

    /** Whether the level offers video hints. */
    boolean videoHintsEnabled();

    boolean interstitialsEnabled();

    boolean isInterstitialReady();

    /** Shows an interstitial and runs onClosed once it is closed. */
    void showInterstitial(Runnable onClosed);

    /** Seconds between two offered videos; 0 for none. */
    int getVideoInterval();

    /**
     * Overriding an alias instead of its primary lets the two names disagree, so implement the
     * primary.
     */
    default boolean isVideoLoaded() { return isVideoReady(); }

    default void showVideo(RewardListener listener) { showRewardedVideo(listener); }

    default int videoHintDelay() { return getVideoInterval(); }

    default int getVideoCooldown() { return getVideoInterval(); }
}
