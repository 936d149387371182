/*
 * One instance is shared by the top bar's pause, music, help, delay and shop buttons, and it
 * decides what to do by comparing the clicked listener actor with each button field in turn. The
 * branches run the hint, pause and delay actions through topBar.gameScreen, switch the saved music
 * setting together with SoundManager, or open a ShopScreen. Only the pause, shop and delay
 * branches play the button sound.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.game.GameProfile;
import net.daltenia.zhaocha.game.SoundManager;
import net.daltenia.zhaocha.menu.ShopScreen;

final class ToolbarClickListener extends ClickListener
{
	final GameTopBar topBar;

    ToolbarClickListener(GameTopBar topBar){
        this.topBar = topBar;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y)
    {
      // getListenerActor returns the button this listener is attached to, not the child actor that
      // was hit, so comparing it with the fields matches the right button.
      Actor actor = event.getListenerActor();
      if ((topBar.helpButton != null) && (actor.equals(topBar.helpButton)))
      {
       topBar.gameScreen.useHint();
      }
      else if ((topBar.musicOffButton != null) && (actor.equals(topBar.musicOffButton))) {
        GameProfile.getInstance().setMusicOn(false);
        SoundManager.getInstance().pauseAll();
        topBar.refreshMusicButtons();
      }
      else if ((topBar.musicOnButton != null) && (actor.equals(topBar.musicOnButton))) {
        GameProfile.getInstance().setMusicOn(true);
        SoundManager.getInstance().playMusic();
        topBar.refreshMusicButtons();
      }
      else if ((topBar.pauseButton != null) && (actor.equals(topBar.pauseButton))) { 
          SoundManager.getInstance().playButtonSound();
          topBar.gameScreen.pauseGame(true);
      }else if ((topBar.shopButton != null) && (actor.equals(topBar.shopButton))) {  
          SoundManager.getInstance().playButtonSound();
          GameApp.getInstance().setScreen(new ShopScreen("1"));
      }else if ((actor.equals(topBar.delayButton))){
          SoundManager.getInstance().playButtonSound();
          topBar.gameScreen.useDelayProp();
      }
    }
}
