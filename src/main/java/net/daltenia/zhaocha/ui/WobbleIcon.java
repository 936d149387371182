package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class WobbleIcon extends Group
{
    private Image icon;
    private Image base;

    /**
     * Each call builds fresh Image instances and passes them to addActor again.
     */
    public final void setTextures(Texture icon, Texture base)
    {
      this.icon = new Image(icon);
      this.base = new Image(base);
      this.base.setBounds(0.0F, 0.0F, base.getWidth(), base.getHeight());
      addActor(this.base);
      int width = (int)this.icon.getWidth();
      // The icon is centred on base: base 120 and icon 80 give x 20. The 40 here must match the 40
      // in the setHeight() call below.
      this.icon.setBounds((this.base.getWidth() - width) / 2.0F, this.base.getHeight() - 40.0F, width, (int)this.icon.getHeight());
      addActor(this.icon);
      setWidth(this.base.getWidth());
      setHeight(this.base.getHeight() + this.icon.getHeight() - 40.0F);
      this.icon.setOrigin(this.icon.getWidth() / 2.0F, this.icon.getHeight() / 2.0F);
      RotateToAction add1 = 
        Actions.rotateTo(5.0F, 1.0F);
      RotateToAction minus1 = 
        Actions.rotateTo(-5.0F, 1.0F);
      RotateToAction add2 = 
        Actions.rotateTo(5.0F, 1.0F);
      RotateToAction minus2 = 
        Actions.rotateTo(-5.0F, 1.0F);
      DelayAction delay = 
        Actions.delay(2f);
      DelayAction delay2 = 
        Actions.delay(2f);
      // A 2 s delay at each end of the repeated sequence, around two +5/-5 swings; each end has its
      // own delay, as a finished action is passed over when the sequence meets it again.
      RepeatAction repeat = Actions.forever(Actions.sequence(
        delay, 
        add1, minus1, add2, minus2, 
        delay2));
      this.icon.addAction(repeat);
    }
  }
