package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class ImageReadyTask implements Runnable {
    final WebImageView view;

    ImageReadyTask(WebImageView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // Reads back the same cacheDir/cacheKey path that saveToCache wrote.
        view.imageTexture = new Texture(Gdx.files.absolute(new StringBuilder(String.valueOf(view.cacheDir)).append(new StringBuilder("/").append(view.cacheKey).toString()).toString()));
        view.imageTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        view.loadedImage = new Image(view.imageTexture);
        // The loaded image is centred in the view; spinnerImage is never null here, because a fetch
        // starts only in the branch that creates it.
        view.loadedImage.setPosition((view.getWidth() - view.imageTexture.getWidth()) / 2.0F, (view.getHeight() - view.imageTexture.getHeight()) / 2.0F);
        view.spinnerImage.remove();
        view.fadeIn();
        view.addActor(view.loadedImage);
    }
}
