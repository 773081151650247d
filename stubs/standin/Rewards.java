package standin;

import services.AdService;
import services.RewardProvider;

/** Stands in for the reward source behind the bomb's second chance: the ad network's rescue video. */
public class Rewards implements RewardProvider {
    private final AdService ads;

    public Rewards(AdService ads) {
        this.ads = ads;
    }

    /** The same answer the level screen gets from the ads for a bomb at zero after a reload. */
    @Override
    public boolean isAvailable() {
        return ads.canRescue();
    }
}
