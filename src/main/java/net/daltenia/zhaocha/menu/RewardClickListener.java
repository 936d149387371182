package net.daltenia.zhaocha.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.daltenia.zhaocha.game.GameProfile;

final class RewardClickListener extends ClickListener {
	final RewardGroup rewardGroup;

	RewardClickListener(RewardGroup rewardgroup) {
		super();
		rewardGroup = rewardgroup;
	}

	@Override
	public final void clicked(InputEvent inputevent, float f, float f1) {
		super.clicked(inputevent, f, f1);
		// Each claim adds 5 score, 1 prop help and 1 delay, then calls a() on the reward group.
		GameProfile gameprofile = GameProfile.getInstance();
		gameprofile.addScore(5);
		gameprofile.addProphelp(1);
		gameprofile.addDelay(1);
		rewardGroup.remove();
	}
}
