package net.daltenia.zhaocha.game;

import com.badlogic.gdx.InputProcessor;

public abstract class EmptyInputAdapter implements InputProcessor {
	@Override
	public final boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean a(int keycode) {
                return false;
	}

	@Override
	public final boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public final boolean a(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public final boolean b(int keycode) {
		return false;
	}

	@Override
	public final boolean b(int screenX, int screenY, int pointer, int button) {
		return false;
	}
}
