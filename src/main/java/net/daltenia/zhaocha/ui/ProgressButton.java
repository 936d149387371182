/*
 * Draws a two-texture button that fills as progress drops below 1. The pressed texture is drawn
 * every frame, and a part of the normal texture starting at its origin is drawn over it. Callers
 * set the fraction with setProgress, and dispose frees both textures.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;

public final class ProgressButton extends Actor
  implements Disposable
{
  private Texture pressedTexture;
  private TextureRegion region;
  private Texture normalTexture;
  /**
   * Starts at 11, above 1, so until setProgress is called only the pressed texture is drawn.
   */
  private float progress = 11.0F;

  public ProgressButton()
  {
    this.normalTexture = new Texture(Gdx.files.internal("data/button/load_buy_1.png"));
    this.pressedTexture = new Texture(Gdx.files.internal("data/button/load_buy_2.png"));
  }

  public final void draw(Batch batch, float parentAlpha)
  {
    // The pressed texture is stretched to the normal texture's size.
    batch.draw(this.pressedTexture, getX(), getY(), 
      this.normalTexture.getWidth(), 
      this.normalTexture.getHeight());
    // Below 1, a slice of normalTexture whose size scales with (1 - progress) times
    // pressedTexture.getWidth() is drawn over it. For example, progress 0.25 keeps 75%.
    if (this.progress < 1.0F)
    {
      // A new region is created on each frame that reaches this branch.
      this.region = new TextureRegion(this.normalTexture, 
        (int)(this.pressedTexture.getWidth() * (1.0F - this.progress)), 
        this.pressedTexture.getHeight());
      batch.draw(this.region, getX(), getY());
    }
  }

  public final void dispose()
  {
    this.normalTexture.dispose();
    this.pressedTexture.dispose();
  }

  public final void setProgress(float progress)
  {
    this.progress = progress;
  }
}
