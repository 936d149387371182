package net.daltenia.zhaocha.menu;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.game.EmptyInputAdapter;

final class ShopBackKeyListener extends EmptyInputAdapter {
	
	final ShopScreen shop;

	ShopBackKeyListener(final ShopScreen shop) {
		this.shop = shop;
	}

	@Override
	public boolean keyDown(int keycode) {
		// BACK and DPAD_DOWN both count as back. If exchangeDialog is the last entry of children it is
		// closed; otherwise the app goes to LevelSelectScreen2, whatever returnScreen is.
		if (keycode == Keys.BACK || keycode == Keys.DPAD_DOWN) {
			Array children = shop.stage.getActors();
			Actor top = (Actor)children.get(children.size - 1);
			if (top.equals(shop.exchangeDialog)) {
				shop.exchangeDialog.remove();
				return true;
			} else {
				GameApp.getInstance().setScreen(new LevelSelectScreen2());
				return true;
			}
		}
		return false;
	}
}
