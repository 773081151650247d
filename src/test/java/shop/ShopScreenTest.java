/*
 * Drives the shop through a started game, where the HUD's coin button opens it and the billing
 * service the driver holds can complete a purchase or fail its setup. The tests cover the offline
 * message and check that every product in itemInfo is listed with its price. They also cover an
 * unpaid purchase's error dialog, how back closes the dialog and then the shop, the coins and
 * hints a paid purchase adds, and the error shown when billing setup fails.
 */
package shop;

import static org.junit.Assert.*;

import app.game.HomeScreen;
import app.screens.ConfirmScreen;
import app.util.Device;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.TimeUtils;

import org.junit.Test;

import services.Wallet;
import standin.Network;
import support.GameDriver;

public class ShopScreenTest {
    /** The home screen of a started game, the wheel spun today so that nothing covers it. */
    private static GameDriver home() {
        GameDriver d = GameDriver.home();
        Gdx.app.getPreferences("wordconnect").putLong("KEY_LAST_WHEEL_SPIN_TIME", TimeUtils.millis()).flush();
        // The home screen is set again after the spin time is saved, so it is built with the new
        // value.
        d.app.setScreen(new HomeScreen(d.app));
        d.run(0.5f);
        return d;
    }

    /** Taps the HUD's coin button and waits until the shop has laid out its products. */
    private static ShopScreen openShop(GameDriver d) {
        d.tap(d.screen().hud.resultPanel.bonusIcon);
        d.run(2f);
        // Returns null when no shop came up, which the offline and failed-setup tests rely on.
        return d.find(ShopScreen.class);
    }

    /**
     * Searches the actor tree depth-first by name; the first match is returned and cast to
     * TextButton.
     */
    private static TextButton product(Actor root, String id) {
        if (id.equals(root.getName())) {
            return (TextButton) root;
        }
        if (root instanceof Group) {
            for (Actor child : ((Group) root).getChildren()) {
                TextButton found = product(child, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void offlineTheCoinButtonOnlyTellsThatThereIsNoConnection() {
        GameDriver d = home();
        ((Network) Device.network).online = false;
        try {
            assertNull(openShop(d));
            assertTrue(d.shows("No internet connection"));
        } finally {
            ((Network) Device.network).online = true;
        }
    }

    @Test
    public void theShopListsEveryRegisteredProductWithItsPrice() {
        GameDriver d = home();
        ShopScreen shop = openShop(d);
        assertNotNull(shop);
        // Every registered key has to appear as a named actor in the shop.
        for (Object id : ShopScreen.itemInfo.keySet()) {
            assertNotNull("product " + id, product(shop, (String) id));
        }
        assertEquals("$39.99", product(shop, "05").getText().toString());
        assertTrue(d.shows("Shop"));
    }

    @Test
    public void anUnpaidPurchaseShowsTheErrorAndTheBackKeyClosesDialogThenShop() {
        GameDriver d = home();
        Actor coinPanel = d.screen().hud.resultPanel;
        float x = coinPanel.getX();
        float y = coinPanel.getY();
        ShopScreen shop = openShop(d);
        int coins = Wallet.coins();
        // No purchase is completed, so tapping 05 ends in the error dialog with error 6 and leaves
        // the coins unchanged.
        d.tap(product(shop, "05"));
        d.run(1f);
        assertNotNull(GameDriver.find(shop, ConfirmScreen.class));
        assertTrue(d.shows("Purchase failed"));
        assertTrue(d.shows("The purchase could not be completed (error 6)."));
        assertEquals(coins, Wallet.coins());
        // The first back closes only the dialog; the same shop stays open.
        d.key(Input.Keys.BACK);
        d.run(1f);
        assertFalse(d.shows("Purchase failed"));
        assertSame(shop, d.find(ShopScreen.class));
        d.key(Input.Keys.BACK);
        // A second press during the exit starts no second one: the coin panel comes back to the HUD once and stays.
        d.key(Input.Keys.BACK);
        // Up to 60 frames are allowed for the shop's exit to finish.
        for (int i = 0; i < 60 && d.find(ShopScreen.class) != null; i++) {
            d.frame(GameDriver.FRAME);
        }
        // For 30 more frames the coin panel has to stay in the HUD at its original position, which
        // shows it was moved back once and not again.
        for (int i = 0; i < 30; i++) {
            assertSame(d.screen().hud, coinPanel.getParent());
            assertEquals(x, coinPanel.getX(), 0.01f);
            assertEquals(y, coinPanel.getY(), 0.01f);
            d.frame(GameDriver.FRAME);
        }
        assertNull(d.find(ShopScreen.class));
        assertEquals(coins, Wallet.coins());
        // The stage root takes touches again once the shop is gone.
        assertEquals(Touchable.enabled, d.stage().getRoot().getTouchable());
    }

    @Test
    public void aPaidPurchaseClosesTheShopAndAddsCoinsAndHints() {
        GameDriver d = home();
        openShop(d);
        int coins = Wallet.coins();
        // Completing product 03 adds 2940 coins and 7 of each hint, and the HUD shows the new
        // total.
        d.billing.completePurchase("03");
        d.run(2f);
        assertNull(d.find(ShopScreen.class));
        assertEquals(coins + 2940, Wallet.coins());
        assertEquals(7, Wallet.singles());
        assertEquals(7, Wallet.fingers());
        assertEquals(7, Wallet.multis());
        assertEquals(7, Wallet.rockets());
        assertTrue(d.shows(String.valueOf(coins + 2940)));
    }

    @Test
    public void aFailedBillingSetupClosesTheShopAndShowsTheError() {
        GameDriver d = home();
        // With setup failing, the shop closes before listing products and shows error 3; back then
        // removes the dialog.
        d.billing.setupFails = true;
        assertNull(openShop(d));
        assertTrue(d.shows("The purchase could not be completed (error 3)."));
        d.key(Input.Keys.BACK);
        d.run(1f);
        assertFalse(d.shows("Purchase failed"));
    }
}
