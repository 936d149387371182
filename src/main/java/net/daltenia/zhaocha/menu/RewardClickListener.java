package net.daltenia.zhaocha.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.daltenia.zhaocha.game.GameProfile;

final class RewardClickListener extends ClickListener {
	final RewardGroup rewardGroup;

	RewardClickListener(RewardGroup rewardGroup) {
		super();
		this.rewardGroup = rewardGroup;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		// Each claim adds 5 score, 1 prop help and 1 delay, then calls remove() on the reward group.
		GameProfile profile = GameProfile.getInstance();
		profile.addScore(5);
		profile.addProphelp(1);
		profile.addDelay(1);
		rewardGroup.remove();
	}
}
