/*
 * Routes touches on the result dialog's buttons. Replay and next slide the dialog off the bottom
 * and then run a ResultDialogAction, while menu switches straight to a new LevelSelectScreen2.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.math.Interpolation;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.menu.LevelSelectScreen2;

final class ResultDialogListener extends InputListener
{
  final ResultDialog dialog;
  
  ResultDialogListener(ResultDialog dialog) {
	  this.dialog = dialog;
  }
  
  @Override
  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
  {
	// Returning true claims the touch, which scene2d requires before it will deliver touchUp to
	// this listener.
	return true;
  }
  
  @Override
  public void touchUp(InputEvent event, float x, float y, int pointer, int button)
  {
    // Dispatch compares the actor from event.getListenerActor() against the dialog's three buttons.
    Actor target = event.getListenerActor();
   if (target.equals(dialog.replayButton)){
    	dialog.clearActions();
        // Moves the dialog to y = -251, just below the visible area, over 0.4 seconds. The run
        // action fires only after the move finishes, with choice 1 meaning restart.
        dialog.addAction(Actions.sequence(Actions.moveTo((800.0F - dialog.getWidth()) / 2.0F, -dialog.getHeight(), 0.4F, Interpolation.exp5Out), Actions.run(new ResultDialogAction(dialog, 1))));
    }else if (target.equals(dialog.nextButton)){
    	dialog.clearActions();
        dialog.addAction(Actions.sequence(Actions.moveTo((800.0F - dialog.getWidth()) / 2.0F, -dialog.getHeight(), 0.4F, Interpolation.exp5Out), Actions.run(new ResultDialogAction(dialog, 2))));
    }else if (target.equals(dialog.menuButton)){
    		GameApp.getInstance().setScreen(new LevelSelectScreen2());  	
    }
  }
}
