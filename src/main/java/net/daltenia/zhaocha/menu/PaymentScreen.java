/*
 * Builds and runs the top-up screen. show() creates an 800x480 stretched stage with a back button,
 * one channel button chosen by smsMode, an amount field and two labels, and routes input through a
 * multiplexer with the back-key processor ahead of the stage. All buttons share one
 * PayClickListener that tells them apart by identity. normalizeAmountInput is called by the
 * field's capture listener and before each click is handled. placeOrder sends an HTTP request
 * whose reply comes back to onResponse as session 1.
 */
package net.daltenia.zhaocha.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import org.json.JSONObject;
import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.PlatformBridge;
import net.daltenia.zhaocha.c.HttpFetcher;
import net.daltenia.zhaocha.c.ResponseListener;
import net.daltenia.zhaocha.util.CommonUtils;

import java.util.ArrayList;

public final class PaymentScreen implements Screen, ResponseListener {
	GameApp game;
	Screen returnScreen;
	private Stage stage;
	private ArrayList loadedTextures = new ArrayList();
	private BitmapFont font;
	TextField amountField;
	
	Button backButton;
	Button confirmButton;
	Button smsButton;
	Button telecomButton;
	Button alipayButton;
	
	/**
	 * Picks which channel button show() builds: true builds smsButton, false builds telecomButton,
	 * and the other field stays null.
	 */
	private boolean smsMode = true;
	
	private ClickListener clickListener = new PayClickListener(this);

	public PaymentScreen(GameApp game, Screen returnScreen) {
		this.game = game;
		this.returnScreen = returnScreen;
	}

	/**
	 * Loads both images as linearly filtered textures, records them in loadedTextures, and returns
	 * a button that draws the second image while pressed.
	 */
	private Button createButton(String normal, String pressed) {
		Texture tex1 = new Texture(Gdx.files.internal(normal));
		tex1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Texture tex2 = new Texture(Gdx.files.internal(pressed));
		tex2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		loadedTextures.add(tex1);
		loadedTextures.add(tex2);
		return new Button(new SpriteDrawable(new Sprite(tex1)),
				new SpriteDrawable(new Sprite(tex2)));
	}

	@Override
	public final void show() {
		stage = new Stage(new StretchViewport(800f, 480f));

		Texture bgTex = new Texture("data/pay/pay_bg.png");
		loadedTextures.add(bgTex);
		Image bg = new Image(bgTex);
		stage.addActor(bg);

		backButton = this.createButton("data/pay/back1.png",
				"data/pay/back2.png");
		// y counts from the bottom, so 480 minus the button height minus 6 puts it 6 units below
		// the top edge.
		backButton.setPosition(24f, 480f - backButton.getHeight() - 6f);
		backButton.addListener(clickListener);
		stage.addActor(backButton);

		Table table = new Table();
		
		if (smsMode) {
			smsButton = this.createButton("data/pay/sms1.png",
					"data/pay/sms2.png");
			smsButton.addListener(clickListener);
			table.add(smsButton).space(10f);
		} else {
			telecomButton = this.createButton("data/pay/dianxin_1.png",
					"data/pay/dianxin_2.png");
			telecomButton.addListener(clickListener);
			table.add(telecomButton).space(10f);
		}	
		
		table.setPosition((800 - table.getWidth()) / 2f, 200f);
		stage.addActor(table);
		
		font = new BitmapFont(Gdx.files.internal("data/pay/pay.fnt"),
				Gdx.files.internal("data/pay/pay.png"), false);
		font.getRegion().getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		

		Texture inputTex = new Texture(Gdx.files.internal("data/pay/input.png"));
		inputTex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		loadedTextures.add(inputTex);
		
		Texture cursorTex = new Texture(Gdx.files.internal("data/pay/cursor.png"));
		cursorTex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		loadedTextures.add(cursorTex);		
		
		BitmapFont numFont = new BitmapFont(Gdx.files.internal("data/pay/num.fnt"),
				Gdx.files.internal("data/pay/num.png"), false);
		numFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

		TextField.TextFieldStyle style = new TextField.TextFieldStyle(
	             numFont, Color.BLACK, 
	             new SpriteDrawable(new Sprite(cursorTex)), new BaseDrawable(), 
	             new SpriteDrawable(new Sprite(inputTex)));
		
		// Enlarging the background's insets makes the field lay its text out 80 units from the
		// left, 40 from the right and 8 above the bottom.
		style.background.setLeftWidth(style.background.getLeftWidth() + 80f);
		style.background.setRightWidth(style.background.getRightWidth() + 40f);
		style.background.setBottomHeight(style.background.getBottomHeight() + 8f);
		
		// Starts at "2" with the cursor after that digit.
		amountField = new TextField("2", style);
			
		amountField.setCursorPosition(1);
		amountField.addCaptureListener(new AmountFieldListener(this));

		stage.setKeyboardFocus(amountField);
		amountField.setBounds(267f, 300f, 265f, 47f);


		LabelStyle labelStyle = new LabelStyle(this.font, Color.BLACK);
		Table table2 = new Table();
		Label label1 = new Label("1、1元 = 2钻石", labelStyle);
		Label label2 = new Label("2、短信最大充值金额为5元", labelStyle);
		table2.add(label1).align(Align.left).space(5f);
		table2.row();		
		table2.add(label2).space(5f);
		table2.setPosition((800 - table2.getWidth()) / 2f, table2.getHeight() + 80f);
		stage.addActor(amountField);
		stage.addActor(table2);

		// BackKeyListener2 comes first, so Back and D-pad down are consumed before the stage sees
		// them; setCatchBackKey stops Android from closing the app on Back.
		InputMultiplexer multiplexer = new InputMultiplexer();
		Gdx.input.setCatchBackKey(true);

		multiplexer.addProcessor(new BackKeyListener2(this));
		multiplexer.addProcessor(this.stage);
		Gdx.input.setInputProcessor(multiplexer);
	}

	@Override
	public final void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClearColor(0f, 0f, 0f, 0f);

		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	}

	@Override
	public final void hide() {
	}

	@Override
	public final void pause() {
	}

	@Override
	public final void resume() {
	}

	@Override
	public final void resize(int width, int height) {
	}

	@Override
	public final void dispose() {
	}

	/**
	 * Acts only on session 1, the id placeOrder passes to HttpFetcher, with HTTP 200. The body is
	 * decoded as UTF-8 JSON, and a ret of 0 leads to reading sign. Parse errors are printed and go
	 * no further.
	 */
	@Override
	public final void onResponse(int code, byte[] data, int session) {		
		if (session == 1 && code == 200) {
			System.out.println("alipay = " + data);			
			try
			{
				String resp = new String(data, "utf-8");
				JSONObject json = new JSONObject(resp);
				if (json.getInt("ret") == 0)
				{
					String sign = json.getString("sign");
					PlatformBridge dd = GameApp.bridge;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}			
		}
	}
	
	/**
	 * Does nothing without a bridge or without a device id from bridge code 5. Otherwise verify is
	 * the MD5 of the device id plus a fixed suffix, and %f writes the fee as, e.g., 2.500000.
	 */
	public final void placeOrder(float fee) {
		if (GameApp.bridge != null)
		{
			Object deviceId = GameApp.bridge.getValue(5);
			if (deviceId != null) {
				String verify = CommonUtils.md5(deviceId.toString() + "zhaocha");
				String url = String.format("http://203.0.113.10:8080/pay/?r=Pay/Order&deviceid=%s&game=zhaocha&productid=1&nums=%f&verify=%s",
						deviceId.toString(), fee, verify);		
				new HttpFetcher(url, this, 1).start();
			}
		}		
	}	
	
	/**
	 * Rewrites the field text in place and leaves empty text untouched. A trailing ".." becomes
	 * ".5", a leading dot becomes "0.5", anything past one decimal is cut, and a non-multiple of
	 * 0.5 ends in 5. Example: "3.78" becomes "3.7", then "3.5"; "4" passes unchanged.
	 */
	public final void normalizeAmountInput() {
		String oldAmount = amountField.getText();
		if (!oldAmount.equals("")) {
			if (oldAmount.endsWith(".."))
			{
				amountField.setText(oldAmount.replace("..", ".5"));
				oldAmount = amountField.getText();
			}		
			// 金额输入的初步规范化
		
			int index = oldAmount.indexOf(".");
			
			if (index != -1) {
				if (index == 0) {											
					amountField.setText("0.5");
					amountField.setCursorPosition(oldAmount.length());
					oldAmount = amountField.getText();
				}
				// Keeps one digit after the dot: for "12.345" the index is 2, so substring(0, 4)
				// gives "12.3".
				if (oldAmount.length() > index + 2) {
					String newStr = oldAmount.substring(0, index + 2);
					amountField.setText(newStr);
					amountField.setCursorPosition(newStr.length());
					oldAmount = amountField.getText();
				}

			}
			
			// Text that is not a number makes parseFloat throw NumberFormatException, which this
			// method does not catch.
			float fee = Float.parseFloat(oldAmount);
			if (fee % 0.5 != 0)
			{
				if (GameApp.bridge != null)
				{
					GameApp.bridge.setValue(3, "抱歉,当前充值只支持0.5的倍数");
				}
				// At most one decimal remains here, so replacing the last character fixes the half
				// step: "2.3" becomes "2.5".
				String newStr2 = oldAmount.substring(0, oldAmount.length() - 1) + "5";
				amountField.setText(newStr2);
				amountField.setCursorPosition(newStr2.length());
			}
		}

	}	
}
