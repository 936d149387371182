/*
 * An actor that draws a particle effect and starts hidden. show hands setup to a ParticleLoadTask
 * on the render thread, and reset detaches and hides the actor again.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

final public class ParticleEffectActor extends Actor implements Disposable
{  
    /**
     * Not assigned in this class, so it must be set before draw or dispose runs.
     */
    ParticleEffect effect;  
    Array emitters;
    
    /**
     * The actor starts hidden; reset repeats the setVisible(false) call after remove().
     */
    public ParticleEffectActor()
    {
    	this.setVisible(false);
    }
    
    @Override  
    public void act(float deltaTime) 
    {  
          super.act(deltaTime);  
    }  
  
    @Override  
    public void draw(Batch batch, float parentAlpha) 
    {  
          // The effect is advanced by the frame delta inside draw rather than act, so it only
          // progresses while the actor is being drawn.
          effect.draw(batch, Gdx.graphics.getDeltaTime()); 
    }  
  
    /** 
     * Posts the setup task for this actor to the render thread.
     */  
    public void show(Stage parent)
    {  
          Gdx.app.postRunnable(new ParticleLoadTask(this, parent));  
	      if (0 > 0)
	      {  
	            new DelayedCall(this).start();  
	      }  
    }  
    
    @Override  
    public void dispose() 
    {  
          effect.dispose();  
    }  
  
    public void reset()
    {  
          this.remove();  
          this.setVisible(false);  
    }
}
