/*
 * Declares the billing calls: an availability check, a start call that registers the listener for
 * products and purchase results, and purchase requests by product id, whose results reach that
 * same listener.
 */
package app.shop;

import shop.PurchaseListener;

/** The billing service the shop talks to. */
public interface ShopState {

    /** Whether purchases can be offered at all (the HUD shows the shop button only then). */
    boolean isOpen();

    /** Connects and reports the products, then every purchase result, to the listener. */
    void start(PurchaseListener listener);

    /** Starts buying the product with this id; the result goes to the listener given to start. */
    void purchase(String productId);

    boolean isOneTimePackBought();
}
