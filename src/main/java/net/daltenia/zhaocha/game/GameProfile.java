/*
 * Holds the player's counters, settings, purchases, unlocked ids and account data as a lazily
 * created singleton loaded from GameApp.preferences. Every mutator updates the field and at once
 * writes and flushes the matching preference key, so memory and storage stay in step after each
 * call. List values are stored as comma-joined strings and split back into ArrayLists on load.
 * Login sends the stored credentials through HttpFetcher with this object as listener, and
 * onResponse stores the returned account data.
 */
package net.daltenia.zhaocha.game;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONObject;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.c.HttpFetcher;
import net.daltenia.zhaocha.c.ResponseListener;
import net.daltenia.zhaocha.util.CommonUtils;

public final class GameProfile implements ResponseListener{
	/**
	 * Created and filled on the first getInstance call; later calls return the same object.
	 */
	private static GameProfile instance;
	private int score;
	private int defaultDiamond;
	/**
	 * Reused by loadSuites, which clears it each time, so a returned list is replaced by the next
	 * call.
	 */
	private ArrayList suites=new ArrayList();
	private int delayCount;
	private boolean musicOn=true;
	private ArrayList buyHistory=new ArrayList();
	private int prophelpCount;
	private ArrayList unlocked=new ArrayList();
	private int userId;
	private String userName;
	private String nickName;
	private String password;
	private String sessionId;

	private String day;

	private GameProfile() {
	}

	public final boolean hasBought(final String index) {
		return buyHistory.contains(index);
	}

	/**
	 * Missing keys fall back to defaults: score 10, delay and prop help counts 2, music on.
	 */
	public static GameProfile getInstance() {
		if (instance == null) {
			instance = new GameProfile();
			instance.defaultDiamond = GameApp.preferences.getInteger("defaultDmond", 0);
			instance.score = GameApp.preferences.getInteger("score", 10);
			instance.delayCount = GameApp.preferences.getInteger("delay", 2);
			instance.prophelpCount = GameApp.preferences.getInteger("prophelp", 2);
			instance.musicOn = GameApp.preferences.getBoolean("music", true);
			instance.day=GameApp.preferences.getString("day");
			instance.userName = GameApp.preferences.getString("userName", "");
			instance.password = GameApp.preferences.getString("password", "");
			instance.nickName = GameApp.preferences.getString("nickName", "");
			instance.buyHistory.clear();
			final String bh = GameApp.preferences.getString("buyhistory", "");
			if (!CommonUtils.isEmpty(bh)) {
				// Each comma-separated piece becomes one entry; duplicates are kept.
				for (final String s : bh.split(",")) {
					instance.buyHistory.add(s);
				}
			}
			instance.loadUnlocked();
		}
		return instance;
	}

	/**
	 * Appends without clearing, so it is called on a fresh profile or when the list is empty; an
	 * absent key falls back to a built-in list of ids.
	 */
	private void loadUnlocked() {
		final String unloked = GameApp.preferences.getString("unloke", "1371712859,-70554707,-1852794833,-1369249968,1997460516,707132284,-1330417050,296001703");
		if (!CommonUtils.isEmpty(unloked)) {
			for (final String u : unloked.split(",")) {
				unlocked.add(u);
			}
		}
	}

	/**
	 * Adds with no bounds check, so a negative value lowers the count; the add methods below
	 * persist the same way.
	 */
	public final void addProphelp(final int add) {
		this.prophelpCount+=add;
		GameApp.preferences.putInteger("prophelp", this.prophelpCount);
		GameApp.preferences.flush();
	}
	
	
	public final int getScore() {
		return score;
	}

	public final void addScore(final int add) {
		this.score+=add;
		GameApp.preferences.putInteger("score", this.score);
		GameApp.preferences.flush();
	}

	public final int getDefaultDiamond() {
		return defaultDiamond;
	}

	public final void addDefaultDiamond(final int add) {
		this.defaultDiamond += add;
                GameApp.preferences.putInteger("defaultDmond", this.defaultDiamond);
		GameApp.preferences.flush();
	}

	/**
	 * Reloads stored ids first if the list is empty, then appends without a duplicate check and
	 * rewrites the whole list.
	 */
	public final void addUnlocked(final String add) {
		if(unlocked.size()==0){
			loadUnlocked();
		}
		this.unlocked.add(add);
		String u = CommonUtils.join(this.unlocked.toArray(), ",");
		GameApp.preferences.putString("unloke", u);
		GameApp.preferences.flush();
	}

	public final int getDelayCount() {
		return delayCount;
	}

	public final void addDelay(final int add) {
		this.delayCount+=add;
		GameApp.preferences.putInteger("delay", this.delayCount);
		GameApp.preferences.flush();
	}

	public final int getProphelp() {
		return prophelpCount;
	}

	public final void setProphelp(final int count) {
		this.prophelpCount=count;
		GameApp.preferences.putInteger("prophelp", this.prophelpCount);
		GameApp.preferences.flush();
	}

	public final boolean isMusicOn() {
		return musicOn;
	}

	public final void setMusicOn(final boolean musicOn) {
		this.musicOn=musicOn;
		GameApp.preferences.putBoolean("music", this.musicOn);
		GameApp.preferences.flush();
	}

	public final void addBuyHistory(final String bh) {
		buyHistory.add(bh);
		final String b = CommonUtils.join(buyHistory.toArray(), ",");
		GameApp.preferences.putString("buyhistory", b);
		GameApp.preferences.flush();
	}

	public final String getNickName() {
		return nickName;
	}

	/**
	 * Tag 2 routes the reply to the login branch of onResponse.
	 */
	public final void login() {
		new HttpFetcher(String.format("http://203.0.113.10:8080/zhaocha/?r=User/Login&password=%s&username=%s", password, userName), this,2).start();
	}

	/**
	 * The body is parsed as JSON only for HTTP 200. Tag 1 fills all account fields and tag 2 only
	 * the id and session; then name, password, nickname and score are saved for either tag. Any
	 * exception is printed and skips the remaining writes.
	 */
	@Override
	public final void onResponse(int responseCode, byte[] content, int tag) {
		try {
			String rep = new String(content, "utf8");
			JSONObject object = null;
			if(responseCode==HttpURLConnection.HTTP_OK){
				object = new JSONObject(rep);
			}
			if (tag==1) {
				this.userId = object.getInt("id");
				this.userName = object.getString("username");
				this.nickName = object.getString("nickname");
                                this.password = object.getString("password");
                                this.sessionId = object.getString("sessionid");
			}else if (tag==2) {//login
				this.userId = object.getInt("id");
				this.sessionId = object.getString("sessionid");
			}
			GameApp.preferences.putString("userName", this.userName);
			GameApp.preferences.putString("password", this.password);
			GameApp.preferences.putString("nickName", this.nickName);
			GameApp.preferences.putInteger("score", this.score);
			GameApp.preferences.flush();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final String getSessionId() {
		return sessionId;
	}

	public final ArrayList loadSuites(String code) {
		suites.clear();
		// With no stored value the code gets two built-in suites, e.g. code "abc" yields
		// "data/suite/abc/1" and "data/suite/abc/2".
		String codeSuites = GameApp.preferences.getString(code, "data/suite/"+code+"/1,data/suite/"+code+"/2");
		if(codeSuites!=null){
			for (String s : codeSuites.split(",")) {
				suites.add(s);
			}
		}
		return suites;
	}

	public final ArrayList getUnlocked() {
		return unlocked;
	}

	/**
	 * Kept only in memory; unlike the other setters it writes no preference.
	 */
	public final void setDay(String day) {
		this.day=day;
		
	}

	public final String getDay() {
		return day;
	}

}
