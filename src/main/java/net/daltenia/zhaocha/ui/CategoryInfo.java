/*
 * Holds one category parsed by ShopPanel2.parseCategories from the server JSON: its type id, its
 * display name and the panel that created it.
 */
package net.daltenia.zhaocha.ui;

/** 包含类型id, 和类型名称  */
final class CategoryInfo {
    public String typeId;
    public String typeName;

    final ShopPanel2 shopPanel;

    private CategoryInfo(ShopPanel2 shopPanel) {
        this.shopPanel = shopPanel;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    CategoryInfo(ShopPanel2 shopPanel, byte marker) {
        this(shopPanel);
    }
}
