/*
 * Handles a tap on one of the upper category buttons. It plays the button sound and hides the
 * product list and placeholder. It swaps any open ShopPanel for a new one built for the tapped
 * index. It then rebuilds the category column with no lower tile selected.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.daltenia.zhaocha.game.SoundManager;

final class CategoryClickListener extends ClickListener {
    private final int categoryIndex;

    final ShopPanel2 shopPanel;

    CategoryClickListener(ShopPanel2 shopPanel, int index) {
        this.shopPanel = shopPanel;
        categoryIndex = index;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        SoundManager.getInstance().playButtonSound();
        //先隐藏
        if(shopPanel.productScroll != null) {
            shopPanel.productScroll.setVisible(false);
        }
        if(shopPanel.subcategoryPanel != null) {
            shopPanel.subcategoryPanel.remove();

        }

        shopPanel.placeholderImage.setVisible(false);
        // Placed 20 units right of the category scroll: with the 159-wide scroll from ShopPanel2,
        // x = 179, the same spot the product list uses.
        shopPanel.subcategoryPanel = new ShopPanel(categoryIndex);
        shopPanel.subcategoryPanel.setPosition(shopPanel.categoryScroll.getWidth() + 20f, 0.0F);

        shopPanel.addActor(shopPanel.subcategoryPanel);

        // This value matches no lower tile key (1, 2, 3 and so on) and not the 1010 sentinel. The
        // rebuild therefore highlights no tile and loads no product page.
        shopPanel.selectedCategory = "1111";
        // Cleared first because rebuildCategories only appends rows; without this every tap would
        // stack a second copy of the column.
        shopPanel.categoryTable.clear();
        shopPanel.rebuildCategories();
    }
}
