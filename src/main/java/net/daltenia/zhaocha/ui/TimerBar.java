package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;

public final class TimerBar extends Actor implements Disposable
{  
  private Texture barTexture = new Texture(Gdx.files.internal("data/progress_time.png"));
  private Texture barLineTexture = new Texture(Gdx.files.internal("data/progress_time_line.png"));
  private TextureRegion clipRegion;
  
  private float progress;
  
  @Override  
  public void draw(Batch batch, float parentAlpha)
  {
	// The line texture is drawn on every frame, whatever the progress.
	batch.draw(this.barLineTexture, getX(), getY(), this.barTexture.getWidth(), this.barTexture.getHeight());
	 
	// Once progress reaches 1 or more, only the line texture is drawn.
	if (this.progress < 1.000000F)
	{
      // The region is taken from the top-left of barTexture. Its width is getWidth() of the line
      // texture times (1 - progress), truncated: 400 at progress 0.25 gives 300. A new region is
      // built on every frame.
      this.clipRegion = new  TextureRegion(barTexture, (int)(this.barLineTexture.getWidth() * (1.0F - this.progress)), this.barLineTexture.getHeight() );
	  batch.draw(this.clipRegion, getX(), getY());
	}  
  }

  @Override
  public void dispose()
  {
    this.barTexture.dispose();
    this.barLineTexture.dispose();
  }
  
  /**
   * The value is stored unclamped; draw expects 0 to 1.
   */
  public void setProgress(float progress)
  {
	this.progress = progress;  
  }
}
