/*
 * libGDX Game entry point that exposes the platform bridge, asset manager and preferences as
 * statics for the rest of the game. create() loads the "zhao-cha" preferences, starts music and
 * shows the menu. It then registers a new user over HTTP when no userName is stored, and logs in
 * otherwise. The constructor must run before anything reads getInstance() or bridge.
 */
package net.daltenia.zhaocha;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.daltenia.zhaocha.game.GameProfile;
import net.daltenia.zhaocha.game.SoundManager;
import net.daltenia.zhaocha.c.HttpFetcher;
import net.daltenia.zhaocha.menu.MenuScreen;
import net.daltenia.zhaocha.util.CommonUtils;

public final class GameApp extends Game {

	/**
	 * Set by the constructor and null until a GameApp exists. create() checks it for null before
	 * querying it.
	 */
	public static PlatformBridge bridge = null;

	private static GameApp instance = null;

	public static AssetManager assets = null;

	public static Preferences preferences = null;

	public static GameApp getInstance() {
		return instance;
	}

	public GameApp(PlatformBridge bridge){
		// Every new GameApp replaces both the instance and the static bridge.
		instance = this;
		this.bridge = bridge;
		
		System.out.println(CommonUtils.generateSessionId());

	}

	// 初始化：读取配置、显示菜单，然后注册或登录
	@Override
	public void create() {
		System.out.println("getExternalStoragePath(): "
				+ Gdx.files.getExternalStoragePath());
		System.out.println("getLocalStoragePath(): "
				+ Gdx.files.getLocalStoragePath());
		
		// Must be assigned here, before the userName reads below and before any other code uses
		// the shared preferences.
		preferences = Gdx.app.getPreferences("zhao-cha");
		preferences.flush();
		
		
		SoundManager.getInstance().playMusic();

		setScreen(new MenuScreen());
		
		System.out.println(preferences.getString("userName"));
		
		// A missing userName selects registration; any stored name goes to login instead.
		if( preferences.getString("userName").equals("") ) {
			// 注册
			GameProfile profile = GameProfile.getInstance();
			
			String model;
			String deviceId;
			
			// Each value becomes null when the bridge is absent or returns null, and the fallbacks
			// below then fill it in.
			if (bridge != null) {
				 Object deviceIdObj = bridge.getValue(PlatformBridgeImpl.FLAG_GET_IMEI);
				 if (deviceIdObj != null){
					 deviceId = (String) deviceIdObj;
				 }
				 else{
					 deviceId = null;
				 }
				 
				 Object modelObj = bridge.getValue(PlatformBridgeImpl.FLAG_GET_DEVICE_MODEL);
				 if ( modelObj != null) {
					 model = (String) modelObj;
				 }
				 else{
					 model = null;
				 }
			} else{
				deviceId = null;
				model = null;
			}

			if (deviceId == null) {
				// Builds a clock-based fallback id. Round-tripping through Long drops any leading
				// zero, so the id is all digits, at most 15 characters long.
				SimpleDateFormat formatter = new SimpleDateFormat("yyMMddhhmmssSSS");
				Date curDate = new  Date(System.currentTimeMillis());//获取当前时间
				deviceId = String.valueOf(Long.valueOf(formatter.format(curDate).toString()));
			}
			
			if (model == null) {
				model = CommonUtils.generateSessionId();
			}

			// check hashes a fixed prefix plus the same deviceid and model that go into the query.
			// The model is also sent, URL-encoded, as the nickname.
			String check = CommonUtils.md5("zhaocha" + deviceId + model);
			HttpFetcher fetcher = new HttpFetcher(String.format(
				"http://203.0.113.50:8080/zhaocha/?r=User/Register&deviceid=%s&check=%s&nickname=%s", deviceId, check, java.net.URLEncoder.encode(model)),
					profile, 1);
			fetcher.start();
			
			System.out.println("注册");
		}
		else {
			GameProfile.getInstance().login();
			System.out.println("登录");
		}
		
	}
	
	@Override
	public void resize(int width, int height) {
		super.resize(width, height);

	}

	@Override
	public void render() {
		super.render();

	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public void dispose() {

		SoundManager.getInstance().dispose();
		// Sound is disposed first, then the shared assets, then the base Game.
		assets.dispose();
		super.dispose();

	}




}
