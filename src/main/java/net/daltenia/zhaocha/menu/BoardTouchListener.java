/*
 * Handles taps on the game screen's back button and on both picture boards. The back button plays
 * the button sound and opens LevelSelectScreen. A tap on a board marks the rectangle that contains
 * it. A tap that hits no rectangle adds an 800 ms penalty and plays the wrong sound, but only
 * while no delay countdown runs. It reads and writes GameScreen's fields directly.
 */
package net.daltenia.zhaocha.menu;

import java.util.ArrayList;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.game.SoundManager;

/**
 * 游戏界面图片点击响应监听器
 */
final class BoardTouchListener extends InputListener {
	final GameScreen screen;

	BoardTouchListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y,
			int pointer, int button) {
		// Returning true is what makes scene2d deliver the matching touchUp to this listener.
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		Actor target = event.getListenerActor();
		// Taps do nothing while resultDialog.isVisible() is true.
		if (!screen.resultDialog.isVisible())
			if (target.equals(screen.topBar.backButton)) {
				// button sound
				SoundManager.getInstance().playButtonSound();
				GameApp.getInstance().setScreen(new LevelSelectScreen(LevelSelectScreen.getChapter()));
			} else
			if (target.equals(screen.leftBoard)		|| target.equals(screen.rightBoard)) {
				// start timer when first tile clicked
				if ((screen.elapsedTime == 0) && (screen.gameTimer != null)) {
					// On the first tap of a round elapsedTime is still 0. This restarts the clock
					// at once with startTimer(0) instead of waiting out the 1000 ms start delay.
					screen.gameTimer.cancel();
					screen.startTimer(0);
				}
				Rectangle marked = null;
				// ArrayList 遍历 
				for(Object obj : (ArrayList) screen.levelLayouts.get(screen.currentLevel - 1)){
					Rectangle rec = (Rectangle)obj;
					// x and y are local to the tapped board, so one list of board-local rectangles
					// serves both boards.
					if( rec.contains(x, y)){
						marked = rec;
						break;
					}	
				}
				if (marked != null) {
					screen.markPair(marked);
					System.out
							.println(String
									.format(
											"rectangle: %f, %f, %f ,%f",
											new Object[] { Float
													.valueOf(marked.x),
													Float.valueOf(marked.y),
													Float.valueOf(marked.width),
													Float.valueOf(marked.height) }));
				} else if (screen.delayTimer == null) {
					// add penalty for wrong click
					screen.elapsedTime += 800L;
					SoundManager.getInstance().playWrongSound();
				}
				System.out.println((new StringBuilder())
						.append("touchUp x=").append(x).append(", y=").append(
								y).toString());
			}
	}
}
