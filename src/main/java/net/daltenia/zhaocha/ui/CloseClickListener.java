package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.daltenia.zhaocha.game.SoundManager;

final class CloseClickListener extends ClickListener
{
	final UserInfoPanel panel;

    CloseClickListener(UserInfoPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y)
    {
      super.clicked(event, x, y);
      SoundManager.getInstance().playButtonSound();
      // Calls remove() on the owning panel, just as UserInfoClickListener does before it replaces a
      // panel.
      panel.remove();
    }
}
