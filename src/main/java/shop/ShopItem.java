/*
 * Id and price are fixed at construction; title starts equal to the id until replaced.
 */
package shop;

/** A product as billing reports it: its id, its price text, and the title the shop sets from the id. */
public class ShopItem {
    public final String id;
    public final String price;
    public String title;

    public ShopItem(String id, String price) {
        this.id = id;
        this.price = price;
        this.title = id;
    }
}
