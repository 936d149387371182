/*
 * Replaces a product's buy button with a progress badge, starts downloading the pack into that
 * badge, and records the pack id in the buy history. It runs from the render loop after
 * BuyClickListener2 posts it. It reaches the ProductItem and its ShopPanel2 through the listener's
 * public fields.
 */
package net.daltenia.zhaocha.ui;

import net.daltenia.zhaocha.game.GameProfile;
import net.daltenia.zhaocha.game.PackDownloader;

final class BuyRunnable implements Runnable {
    private final String downloadUrl;
    private final String packId;

    final BuyClickListener2 buyClickListener;

    BuyRunnable(BuyClickListener2 buyClickListener, String downloadUrl, String packId) {
        this.buyClickListener = buyClickListener;
        this.downloadUrl = downloadUrl;
        this.packId = packId;
    }

    @Override
    public void run() {
        buyClickListener.item.buyButton.remove();
        // The badge is stored in the shared ShopPanel2 field, so it replaces any badge reference
        // another item stored there; earlier badge actors stay where they are.
        buyClickListener.item.shopPanel.buyBadge = new ProgressButton();
        buyClickListener.item.shopPanel.buyBadge.setPosition(160.0F, 16.0F);
        buyClickListener.item.addActor(buyClickListener.item.shopPanel.buyBadge);
        //购买资源下载

        buyClickListener.item.shopPanel.downloadTask = new PackDownloader(buyClickListener.item.shopPanel.buyBadge, Integer.valueOf(buyClickListener.item.shopPanel.currentType));
        buyClickListener.item.shopPanel.downloadTask.download(downloadUrl);
        // Recorded right after download() is called, whatever that call goes on to do.
        GameProfile.getInstance().addBuyHistory(packId);
    }
}
