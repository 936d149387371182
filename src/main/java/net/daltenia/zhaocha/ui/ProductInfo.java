/*
 * A plain record for one product that ResponseHandler parses from JSON: id, title, cover URL,
 * download URL and intro. It stays in ShopPanel2.products until rebuildProducts turns it into a
 * ProductItem.
 */
package net.daltenia.zhaocha.ui;

final class ProductInfo {
    public String id;
    public String title;
    public String picUrl;
    public String downloadUrl;
    public String intro;

    final ShopPanel2 shopPanel;

    private ProductInfo(ShopPanel2 shopPanel2) {
        shopPanel = shopPanel2;
    }

    /**
     * The byte argument is ignored; it only delegates to the private constructor.
     */
    ProductInfo(ShopPanel2 shopPanel2, byte b) {
        this(shopPanel2);
    }
}
