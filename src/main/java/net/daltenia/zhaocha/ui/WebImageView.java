/*
 * Shows an image fetched from a URL, caching its bytes on external storage under a name made from
 * the URL's hashCode. If the cache file exists, the constructor loads it at once and fades it in.
 * Otherwise it shows a spinning placeholder and starts an HttpFetcher with itself as the
 * ResponseListener. onResponse writes a 200 response to the cache and posts an ImageReadyTask,
 * which loads the file, swaps the spinner for the image and fades it in.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import net.daltenia.zhaocha.c.HttpFetcher;
import net.daltenia.zhaocha.c.ResponseListener;

public final class WebImageView extends Group implements Disposable, ResponseListener
{
    /**
     * Shared by all instances and created on the first constructor call; dispose() frees only
     * imageTexture, not this texture.
     */
    private static Texture placeholderTexture;
    String cacheKey;
    Image loadedImage;
    Image spinnerImage;
    Texture imageTexture;
    String cacheDir;

    public WebImageView(String imageUrl) {
        if (placeholderTexture == null)
        {
            placeholderTexture = new Texture(Gdx.files.internal("data/image_load.png"));
            placeholderTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        }
        cacheKey = String.valueOf(imageUrl.hashCode());

        cacheDir = Gdx.files.getExternalStoragePath() + "/.zhaocha/.image_cache";

        File cacheFile = new File(cacheDir + "/" + cacheKey);

        if (!cacheFile.exists())
        {
            spinnerImage = new Image(placeholderTexture);
            // The size is set to 100 by 100 only on this path, and ImageReadyTask centres the
            // fetched image within it.
            setWidth(100);
            setHeight(100);
            // Centers the spinner in a 100 by 100 area. For example, getWidth() of 40 gives an offset of
            // 30.
            spinnerImage.setPosition((100f - placeholderTexture.getWidth()) / 2f, (100f - placeholderTexture.getHeight()) / 2f);

            // Putting the origin at the centre makes the rotate actions spin the image in place
            // rather than around its corner.
            spinnerImage.setOrigin(spinnerImage.getWidth() / 2, spinnerImage.getHeight() / 2);
            Action loadingAction = Actions.rotateTo(360f, 2.0F);
            Action unloadingAction = Actions.rotateTo(-360f, 2.0F);
            Action sequenceAction = Actions.sequence(loadingAction, unloadingAction);
            RepeatAction repeatAction = Actions.forever(sequenceAction);
            spinnerImage.addAction(repeatAction);
            addActor(spinnerImage);

            // When external storage is unavailable, no fetch starts and the spinner keeps turning.
            if (Gdx.files.isExternalStorageAvailable()) {
                new HttpFetcher(imageUrl, this).start();
            }
        } else {
            imageTexture = new Texture(Gdx.files.absolute(cacheFile.getAbsolutePath()));
            imageTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
            loadedImage = new Image(imageTexture);
            fadeIn();
            addActor(loadedImage);
        }
    }

    final void fadeIn() {
        AlphaAction fadeInAlphaAction = Actions.fadeIn(0.5f);
        loadedImage.toFront();
        loadedImage.addAction(fadeInAlphaAction);
    }

    /**
     * Returns true only if the whole write finished without an exception; a failed write deletes the
     * file, so no part of an image stays in the cache. An error while closing is ignored and does
     * not change the result.
     */
    private boolean saveToCache(byte[] data) {
        boolean saved = false;
        String dir = cacheDir;
        File dirFile = new File(dir);

        // mkdirs runs only when the directory is missing; if it fails, nothing is written and
        // false is returned.
        if ((dirFile.exists()) || (dirFile.mkdirs()))
        {
            File imgFile = new File(dir + "/" + cacheKey);
            OutputStream out = null;
            try {
                out = new FileOutputStream(imgFile);
                out.write(data);
                saved = true;
            } catch (Exception e) {
                e.printStackTrace();
                imgFile.delete();
            }
            finally
            {
                if (out != null)
                    try {
                        out.close();
                    }
                    catch (Exception ignored) {
                    }
            }
        }
        else {
            System.out.println("make dirs error");
        }

        return saved;
    }

    @Override
    public final void onResponse(int statusCode, byte[] data, int tag) {
        switch (statusCode)
        {
            case HttpURLConnection.HTTP_OK:
                // Gdx.app.postRunnable runs the task on the rendering thread, where libGDX creates
                // GL textures. A failed save posts nothing, so the spinner stays.
                if (saveToCache(data))
                    Gdx.app.postRunnable(new ImageReadyTask(this)); 
                break;
            // Any status other than 200, including redirects, is only logged, and the spinner
            // stays.
            default:
                System.out.println("[webimage]load image error");
        }
    }

    @Override
    public final void dispose() {
        // imageTexture stays null until a cached or fetched image loads, which is why it is
        // checked here.
        if (imageTexture != null)
            imageTexture.dispose();
    }
}
