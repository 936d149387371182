/*
 * Handles a tap on a lower type tile. It plays the button sound, shows the large spinner and hides
 * the placeholder and the old product list. It then starts loading page 1 of that type. Finally it
 * stores the type as selected and rebuilds the category column, so that type's tile is
 * highlighted.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.daltenia.zhaocha.game.SoundManager;

final class SubcategoryClickListener extends ClickListener {

    final ShopPanel2 shopPanel;
    private final String typeKey;

    SubcategoryClickListener(ShopPanel2 shopPanel2, String type) {
        shopPanel = shopPanel2;
        typeKey = type;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        SoundManager.getInstance().playButtonSound();

        shopPanel.loadingIconImage.setVisible(true);
        shopPanel.placeholderImage.setVisible(false);
        if(shopPanel.productScroll != null) {
            shopPanel.productScroll.setVisible(false);
        }
        // The fetch starts before selectedCategory changes. The key is then "1", "2" and so on,
        // never 1010, so the rebuild below does not load a second time.
        shopPanel.loadFirstPage(typeKey);

        shopPanel.selectedCategory = typeKey;
        shopPanel.categoryTable.clear();
        shopPanel.rebuildCategories();
    }
}
