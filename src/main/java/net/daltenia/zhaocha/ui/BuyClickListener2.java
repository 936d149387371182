/*
 * Handles a tap on a product's buy button. The base ClickListener handles the tap first, then the
 * purchase work is posted to the render loop as a BuyRunnable. The runnable carries this listener,
 * the download URL and the pack id, so it runs on a later frame, outside the current event
 * dispatch.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class BuyClickListener2 extends ClickListener {
    private final String downloadUrl;
    private final String packId;

    final ProductItem item;

    BuyClickListener2(ProductItem item, String downloadUrl, String packId) {
        this.item = item;
        this.downloadUrl = downloadUrl;
        this.packId = packId;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        Gdx.app.postRunnable(new BuyRunnable(this, downloadUrl, packId));
    }
}
