/*
 * A scene2d group whose four-argument constructor shows the circle texture from the shared asset
 * manager, stretched to the group's size at the given position. The group also holds an optional
 * Rectangle.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import net.daltenia.zhaocha.GameApp;

public final class CircleGroup  extends Group
{
	private ShapeRenderer shapeRenderer;
	private Rectangle bounds;
	
	public CircleGroup()
    {    
		// Only the no-argument constructor creates and colours the ShapeRenderer; the positioned
		// constructor leaves this field null.
		this.shapeRenderer = new ShapeRenderer();  
		this.shapeRenderer.setColor(Color.RED);  
    }
    
    public CircleGroup(float relativeX, float relativeY, 
    		float width, float height)
    {    
    	  this.setPosition(relativeX, relativeY);
          this.setWidth(width);
          this.setHeight(height);
          
          Texture texture = GameApp.assets.get("data/circle.png", 
        		  Texture.class);
		  
          texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
          Image image = new Image(texture);
          
          // The image receives the same two values passed to setWidth and setHeight on this group.
          image.setWidth(width);
          image.setHeight(height);
          	
          this.addActor(image);    
    }
   
    public Rectangle getBounds()
    {
      return this.bounds;
    }
  
    /**
     * This overload takes a Rectangle and only stores it. It does not move or resize the group the
     * way Actor's float setBounds does.
     */
    public void setBounds(Rectangle bounds)
    {
      this.bounds = bounds;    
    }
}
