/*
 * Builds the daily reward popup that MenuScreen adds when the day changes: a background image at
 * the group's origin with a claim button on top, whose RewardClickListener grants the reward and
 * removes the group.
 */
package net.daltenia.zhaocha.menu;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class RewardGroup extends Group {
	final MenuScreen menuScreen;

	public RewardGroup(MenuScreen menuScreen) {
		super();
		this.menuScreen = menuScreen;
		Texture texture = new Texture("data/reward_bg.png");
		texture.setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear,
				com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
		Image image = new Image(texture);
		image.setPosition(0.0F, 0.0F);
		addActor(image);
		// createButton puts the button's textures in the screen's list, so the screen's hide()
		// frees them.
		menuScreen.rewardButton = menuScreen.createButton("data/button/linqu_1.png", "data/button/linqu_2.png");
		menuScreen.rewardButton.setPosition(336F, 108F);
		addActor(menuScreen.rewardButton);
		menuScreen.rewardButton.addListener(new RewardClickListener(this));
	}
}
