/*
 * InputProcessor base that reports every input event as not handled; only keyDown may be
 * overridden, since all other callbacks are final.
 */
package net.daltenia.zhaocha.game;

import com.badlogic.gdx.InputProcessor;

public abstract class EmptyInputAdapter implements InputProcessor {
	@Override
	public final boolean keyTyped(char character) {
		return false;
	}

	/**
	 * The only overridable callback, so subclasses react to key presses alone and let every other
	 * event pass on.
	 */
	@Override
	public boolean keyDown(int keycode) {
                return false;
	}

	@Override
	public final boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public final boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public final boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public final boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
