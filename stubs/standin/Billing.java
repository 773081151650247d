package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.shop.ShopState;
import shop.PurchaseListener;
import shop.ShopItem;
import shop.ShopScreen;

/** Stands in for Google Play Billing: lists the registered products with prices; every purchase answers unpaid. */
public class Billing implements ShopState {
    /** The id of the one-time pack, offered only while unbought. */
    public static final String ONE_TIME_PACK = "01";
    /** The failure code an unpaid purchase reports (Play Billing's BillingResponseCode.ERROR). */
    public static final int UNPAID = 6;
    /** The failure code a failed setup reports (Play Billing's BillingResponseCode.BILLING_UNAVAILABLE). */
    public static final int UNAVAILABLE = 3;

    /** Set by a test: the connection to billing fails, as on a phone without the store. */
    public boolean setupFails;

    /** Prices in the order the shop lays the products out: coin cards, combo cards, the pack. */
    private static final Map<String, String> PRICES = new LinkedHashMap<>();
    static {
        PRICES.put("06", "$0.99");
        PRICES.put("07", "$2.99");
        PRICES.put("08", "$4.99");
        PRICES.put("09", "$9.99");
        PRICES.put("10", "$19.99");
        PRICES.put("11", "$39.99");
        PRICES.put("02", "$4.99");
        PRICES.put("03", "$9.99");
        PRICES.put("04", "$19.99");
        PRICES.put("05", "$39.99");
        PRICES.put(ONE_TIME_PACK, "$2.99");
    }

    private PurchaseListener listener;
    private boolean packBought;

    @Override
    public boolean isOpen() {
        return true;
    }

    @Override
    public void start(PurchaseListener listener) {
        this.listener = listener;
        if (setupFails) {
            listener.onSetupFailed(UNAVAILABLE);
            return;
        }
        List<ShopItem> items = new ArrayList<>();
        for (Map.Entry<String, String> product : PRICES.entrySet()) {
            String id = product.getKey();
            if (ShopScreen.itemInfo.containsKey(id) && !(packBought && id.equals(ONE_TIME_PACK))) {
                items.add(new ShopItem(id, product.getValue()));
            }
        }
        listener.onProductsLoaded(items);
    }

    @Override
    public void purchase(String productId) {
        System.out.println("billing stand-in: " + productId + " not paid");
        listener.onPurchaseFailed(UNPAID);
    }

    @Override
    public boolean isOneTimePackBought() {
        return packBought;
    }

    /** Marks the product paid, as a test's own call: the listener given to start is told it was bought. */
    public void completePurchase(String productId) {
        if (productId.equals(ONE_TIME_PACK)) {
            packBought = true;
        }
        listener.onPurchased(productId);
    }
}
