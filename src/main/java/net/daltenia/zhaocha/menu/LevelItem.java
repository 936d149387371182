/*
 * Builds one cell of the level-select grid: an image button, a hidden pressed overlay that
 * LevelItemClickListener toggles, and either a lock image or a result button. The cell counts as
 * unlocked when the hash code of path1, as a string, is in the profile's unlocked set. An unlocked
 * cell gets a result button placed so about 30% of its width hangs past the cell's right edge, 15
 * units below its bottom.
 */
package net.daltenia.zhaocha.menu;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.ui.ImageButton;
import net.daltenia.zhaocha.game.GameProfile;

public final class LevelItem extends Group {
	
	final LevelSelectScreen screen;

	public LevelItem(final LevelSelectScreen screen, String path1, String path2, int index) {

		this.screen = screen;

		Button itemButton = new ImageButton(path1, path2);
		itemButton.setBounds(0, 0, screen.itemWidth, screen.itemHeight);
		addActor(itemButton);

		Image clicked = new Image(GameApp.assets.get("data/clicked.png", Texture.class));
		clicked.setBounds(0, 0, screen.itemWidth, screen.itemHeight);
		addActor(clicked);
		// Added after the button, the overlay draws over it, and it stays hidden until a touch
		// goes down.
		clicked.setVisible(false);

		itemButton.addListener(new LevelItemClickListener(this, clicked, index));
		
		if (!GameProfile.getInstance().getUnlocked().contains(String.valueOf(path1.hashCode()))) {
			Texture texture = GameApp.assets.get("data/lock.png");
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			Image lock = new Image(texture);
			lock.setBounds(0, 0, screen.itemWidth, screen.itemHeight);
			// Added last, the lock covers button and overlay, so touches on a locked cell reach
			// the lock's listener instead of the button.
			addActor(lock);
			
			// Only the first locked item built since show() ran gets this call.
			if (screen.firstLockPending) {
				screen.firstLockPending = false;
				lock.setName(String.valueOf(path1.hashCode()));
			}
			
			lock.addListener(new DialogBgClickListener(this, lock));
		} else {
			Button result = new ImageButton("data/button/hot1.png", "data/button/hot2.png");
			result.setPosition(clicked.getX() + clicked.getWidth() - (int)(result.getWidth() * .7), -15);
			result.addListener(new ResultClickListener(this, index));
			addActor(result);
		}
	}

}
