/*
 * Handles the load-more image at the foot of the product list. It swaps that image for a spinning
 * loading icon, moves ShopPanel2 to the next page and remembers the scroll offset. It then
 * requests that page for the current type. The reply comes back through ResponseHandler, which
 * appends it and rebuilds the list.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class LoadMoreListener extends ClickListener {
    final ShopPanel2 shopPanel;

    private LoadMoreListener(ShopPanel2 shopPanel) {
        this.shopPanel = shopPanel;
    }

    LoadMoreListener(ShopPanel2 shopPanel, byte marker) {
        this(shopPanel);
    }


    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // rebuildProducts attaches this listener only to the load-more image, and this check
        // limits the work to taps whose listener actor is that image.
        if (event.getListenerActor().equals(shopPanel.loadMoreImage)) {

            shopPanel.loadingIcon = new Image(shopPanel.loadingTexture);
            shopPanel.loadingIcon.setPosition(470.0F, 0.0F);
            // Angle 360 makes animateActor spin the icon forever until rebuildProducts removes it.
            ShopPanel2.animateActor(shopPanel.loadingIcon, 360, 1.0F);
            shopPanel.addActor(shopPanel.loadingIcon);
            shopPanel.loadMoreImage.remove();
            System.out.println("加载更多  --- >  type: " + shopPanel.currentType);
            // Cleared so ResponseHandler parses the reply as products to append, not as
            // categories.
            shopPanel.loadingCategories = false;
            // Pages start at 1, so the first tap asks for page 2 with the same pageSize (10).
            shopPanel.page++;
            shopPanel.scrollPosition = shopPanel.productScroll.getScrollY();
            shopPanel.fetch("http://203.0.113.10:8080/zhaocha/?r=Downloads/DownloadLists&type=" + shopPanel.currentType + "&page=" + shopPanel.page + "&length=" + shopPanel.pageSize);
        }
    }
}
