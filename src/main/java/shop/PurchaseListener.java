/*
 * Callback set for the billing layer; errors arrive as plain ints with no meaning defined here,
 * and the product list is untyped.
 */
package shop;

import java.util.List;

/** Told by billing how the product query and each purchase went. */
public interface PurchaseListener {

    void onPurchased(String productId);

    void onSetupFailed(int error);

    void onPurchaseFailed(int error);

    /** The products on sale, as {@link ShopItem}s in the order the shop lays them out. */
    void onProductsLoaded(List items);
}
