/*
 * Builds a fixed, centred dialog about unlocking a level, with a message label, a cancel button
 * and, when a level id is given, a confirm button. The constructor picks the message and the
 * confirm text from the current score. Both buttons share one TipClickListener, which reads
 * levelId, returnScreen and the button fields back from this window.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.utils.Align;
import net.daltenia.zhaocha.game.GameProfile;
import net.daltenia.zhaocha.util.CommonUtils;

public final class TipWindow extends Window {
	private int width;
	private int height;
	private Actor content;
	
	String levelId;
	Screen returnScreen;
	
	private Label messageLabel;
	private TipClickListener clickListener;
	ImageButton cancelButton;
	ImageButton confirmButton;
	
	public TipWindow(String title, WindowStyle style, int width, int height,
			Actor content, String levelId, Screen returnScreen) {
		super(title, style);
		
		this.width = width;
		this.height = height;
		this.content = content;
		this.levelId = levelId;
		this.returnScreen = returnScreen;
		
		// Centres the window in 800 by 480 using integer division: a 342 by 200 window lands at
		// (229, 140).
		setBounds((800 - width) / 2,
				(480 - height) / 2, width, height);
		
		setMovable(false);
		
		// font covering every character this window can show
	    LabelStyle messageLabelStyle = new LabelStyle(
	    		CommonUtils.loadFont(22, "0123456789解锁该关卡需消耗个金币抱歉，解锁该关卡需个金币，建议充值解锁需先通过顺序在前的关卡(提示:通关可以获得金币)(提示:通关时间少和获得金币多)(提示:越早解锁排名越靠前)"),
	    		Color.WHITE);
	    messageLabel = new Label("", messageLabelStyle);
		messageLabel.setBounds(0, 110, 342f, 50f);
		messageLabel.setAlignment(Align.center);
		addActor(messageLabel);
		
		clickListener = new TipClickListener(this);
		cancelButton = new ImageButton("data/button/btn_white.png", 
				"data/button/btn_white_pressed.png");
		cancelButton.setText("取消", new Color(0.53333336f, 0.30980393f, 0.6392157f, 1));
		addActor(cancelButton);
		cancelButton.addListener(clickListener);
		
		// With no level id, only the cancel button is shown, centred, along with the message about
		// clearing earlier levels first.
		if (levelId != null) {
			confirmButton = new ImageButton("data/button/btn_white.png", 
					"data/button/btn_white_pressed.png");
			confirmButton.setPosition(207f, 30f);
			// The 100 threshold matches the amount the listener deducts; below it the confirm
			// button reads "充值" and leads to payment instead.
			if (GameProfile.getInstance().getScore() >= 100) {
				confirmButton.setText("确定", new Color(0.42352942f, 0.16078432f, 0.6666667f, 1));
				messageLabel.setText("解锁该关卡需消耗100个金币\n\n提示:\n通关时间越少获得金币越多");
			} else {
				confirmButton.setText("充值", new Color(0.42352942f, 0.16078432f, 0.6666667f, 1));
				messageLabel.setText("解锁该关卡需100个金币\n\n提示:\n通关可以获得金币");
			}
			addActor(confirmButton);
			confirmButton.addListener(clickListener);
			
			cancelButton.setPosition(30f, 30f);
		} else {
			// width / 2 is integer division, done before the float half-width of the button is
			// subtracted.
			cancelButton.setPosition((width / 2) - (cancelButton.getWidth() / 2.f), 30f);
			messageLabel.setText("解锁需先通过顺序在前的关卡\n\n提示:\n越早解锁排名越靠前");
		}
	}
}
