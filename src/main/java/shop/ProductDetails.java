/*
 * A plain public-field record of what a product grants, with constructors for a coins-only item, a
 * full bundle and a flag-only pack.
 */
package shop;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * What a shop product or a wheel prize gives: coins and the four free-hint counts (single, finger, multi and
 * rocket reveal), and the icon the shop shows. The one-time pack (no ads) is built with the boolean
 * constructor: rewardGranted marks it as giving nothing to the wallet when bought.
 */
public class ProductDetails {
    public TextureRegion icon;
    public boolean rewardGranted;
    public int coinCount;
    public int singleReveal;
    public int fingerReveal;
    public int multiReveal;
    public int rocketReveal;

    /**
     * Leaves every count 0, the flag false and the icon null until fields are set.
     */
    public ProductDetails() {
    }

    /**
     * The hint counts stay 0 and rewardGranted stays false.
     */
    public ProductDetails(int coins, TextureRegion icon) {
        this.coinCount = coins;
        this.icon = icon;
    }

    public ProductDetails(int coins, int singleReveal, int fingerReveal, int multiReveal, int rocketReveal,
            TextureRegion icon) {
        this.coinCount = coins;
        this.singleReveal = singleReveal;
        this.fingerReveal = fingerReveal;
        this.multiReveal = multiReveal;
        this.rocketReveal = rocketReveal;
        this.icon = icon;
    }

    /**
     * All counts stay 0 here, so only the flag and the icon carry information.
     */
    public ProductDetails(boolean rewardGranted, TextureRegion icon) {
        this.rewardGranted = rewardGranted;
        this.icon = icon;
    }
}
