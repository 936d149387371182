/*
 * Drives the shop, its prop and pack panels, the exchange dialog, the user info panel and the
 * payment screen through real taps, key events and toasts. @Before starts from a reset game, waits
 * for the menu's start button and a nickname, and keeps the profile in p. @After puts the billing
 * stub's static answerState back to 401, so a paid answer set by one test does not carry into the
 * next. The helpers find the current stage, type keys, read the latest toast and open the shop
 * from the menu's more button.
 */
package net.daltenia.zhaocha.ui;

import static net.daltenia.zhaocha.GameHarness.all;
import static net.daltenia.zhaocha.GameHarness.call;
import static net.daltenia.zhaocha.GameHarness.field;
import static net.daltenia.zhaocha.GameHarness.onRenderThread;
import static net.daltenia.zhaocha.GameHarness.screen;
import static net.daltenia.zhaocha.GameHarness.tap;
import static net.daltenia.zhaocha.GameHarness.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.billing.sdk.BillingManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.GameHarness;
import net.daltenia.zhaocha.game.GameProfile;
import net.daltenia.zhaocha.menu.LevelSelectScreen2;
import net.daltenia.zhaocha.menu.MenuScreen;
import net.daltenia.zhaocha.menu.PaymentScreen;
import net.daltenia.zhaocha.menu.ShopScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** G12-G17: the shop screen, its props and packs, exchange, user info and the payment screen. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/**
	 * Base used to build the image and pack URLs of the hand-made ProductItem in the non-zip test.
	 */
	static final String PACKS = "http://203.0.113.10:8080/";

	GameProfile p;

	@Before
	public void start() throws Exception {
		GameHarness.reset();
		GameHarness.start();
		// Waits up to 20000, longer than the menu helper, because registration must also have set
		// a nickname.
		assertTrue(until(() -> GameHarness.<Actor> field(MenuScreen.instance, "startButton").isVisible()
				&& !GameProfile.getInstance().getNickName().equals(""), 20000));
		p = GameProfile.getInstance();
	}

	@After
	public void stop() throws Exception {
		BillingManager.answerState = 401;
		GameHarness.stop();
	}

	static InputMultiplexer input() throws Exception {
		return call(() -> (InputMultiplexer) Gdx.input.getInputProcessor());
	}

	static Stage stage() throws Exception {
		// Assumes the stage is the second processor in the multiplexer that the current screen
		// set.
		return (Stage) input().getProcessors().get(1);
	}

	/** Keys as the player presses them; '\b' is backspace, '<' the back key. */
	static void keys(String chars) throws Exception {
		InputProcessor in = input();
		onRenderThread(() -> {
			for (char c : chars.toCharArray()) {
				// '<' becomes a BACK keyDown and keyUp with no typed character. Every other char
				// is sent as keyDown(0), keyTyped(c), keyUp(0), so '\b' reaches a text field as a
				// typed backspace.
				int code = c == '<' ? Keys.BACK : 0;
				in.keyDown(code);
				if (code == 0) {
					in.keyTyped(c);
				}
				in.keyUp(code);
			}
		});
	}

	static String toast() {
		// Idles first, so a toast queued by the tap has been shown before the latest one is read.
		GameHarness.idle();
		return ShadowToast.getTextOfLatestToast();
	}

	ShopScreen openShop() throws Exception {
		tap(field(MenuScreen.instance, "moreButton"));
		return (ShopScreen) screen();
	}

	ShopPanel2 packs() throws Exception {
		ShopPanel2 panel = all(stage().getRoot(), ShopPanel2.class).get(0);
		// Waits until productScroll exists and has been added to the panel, meaning the pack list
		// is built.
		assertTrue(until(() -> panel.productScroll != null && panel.productScroll.getParent() != null, 10000));
		return panel;
	}

	void profile(int score, int diamonds) throws Exception {
		onRenderThread(() -> {
			// Sets the score and diamonds to the given values by adding the differences, on the
			// render thread.
			p.addScore(score - p.getScore());
			p.addDefaultDiamond(diamonds - p.getDefaultDiamond());
		});
	}

	@Test
	public void g12_shopProps() throws Exception {
		openShop();
		Group panel = all(stage().getRoot(), ShopPanel2.class).get(0);
		List<Actor> kinds = (List) all(panel, CategoryClickListener.class);
		// With 330 coins, buying offer 1 of the first kind adds 3 hints and offer 2 of the second
		// kind adds 5 delays. That leaves 0 coins, so offer 0 is refused with the not-enough-coins
		// toast and changes nothing.
		profile(330, 0);
		int hints = p.getProphelp(), delays = p.getDelayCount();
		tap(kinds.get(0));
		List<Actor> offers = (List) all(panel, BuyClickListener.class);
		assertEquals(3, offers.size());
		tap(offers.get(1));
		assertEquals("购买成功", toast());
		tap(kinds.get(1));
		offers = (List) all(panel, BuyClickListener.class);
		assertEquals(3, offers.size());
		tap(offers.get(2));
		tap(offers.get(0));
		assertEquals("当前金币不足,交易没完成", toast());
		assertEquals(0, p.getScore());
		assertEquals(hints + 3, p.getProphelp());
		assertEquals(delays + 5, p.getDelayCount());
	}

	@Test
	public void g13_shopPacks() throws Exception {
		ShopScreen shop = openShop();
		ShopPanel2 panel = packs();
		// The first page shows 10 packs; load more adds the last 2 and clears hasMore.
		assertEquals(10, ShopPanel2.products.size());
		assertTrue(until(() -> all(panel, WebImageView.class).stream().allMatch(v -> v.loadedImage != null), 10000));
		for (WebImageView v : all(panel, WebImageView.class)) { // a downloaded cover is centred in its view
			// Centred means the left offset is half the spare width. For example, a view 200 wide
			// with a texture 120 wide puts the image at x = 40.
			assertEquals((v.getWidth() - v.imageTexture.getWidth()) / 2, v.loadedImage.getX(), 0);
		}
		tap(panel.loadMoreImage);
		assertTrue(until(() -> ShopPanel2.products.size() == 12 && all(panel, ProductItem.class).size() == 12, 10000));
		assertFalse(panel.hasMore);
		ProductItem first = all(panel, ProductItem.class).get(0);
		tap(first.buyButton);
		// Buying the first pack unpacks it as a third suite in "mm" and records "1_1" as bought.
		// The new suite's folder then holds p.txt and b_10.jpg, and the buy badge's progress is
		// back to 0.
		assertTrue(until(() -> GameApp.preferences.getString("mm", "").split(",").length == 3 && p.hasBought("1_1"), 20000));
		String suite = GameApp.preferences.getString("mm", "").split(",")[2];
		assertTrue(new File(suite, "p.txt").isFile() && new File(suite, "b_10.jpg").isFile());
		assertEquals(0f, (float) field(panel.buyBadge, "progress"), 0.001f);
		// back in the shop: the covers come from the cache, the bought pack has no buy button
		tap(field(shop, "backButton"));
		openShop();
		ShopPanel2 shown = packs();
		ProductItem again = all(shown, ProductItem.class).get(0);
		assertNull(again.buyButton);
		assertNull(all(again, WebImageView.class).get(0).spinnerImage);
		onRenderThread(() -> shown.dispose()); // the panel leaves the asset manager's texture alone
		assertNotEquals(0, ((Texture) GameApp.assets.get("data/button/load_more_1.png")).getTextureObjectHandle());
	}

	// G13 fault: a pack that is no zip must add no suite
	@Test
	public void g13_nonZipPackAddsNoSuite() throws Exception {
		openShop();
		ShopPanel2 panel = packs();
		// One hand-made item whose pack URL answers with something that is not a zip. It is built
		// on the render thread, and its buy button is returned and tapped.
		for (String[] pack : new String[][] { { "notzip", "pic/x.png" } }) {
			tap(call(() -> {
				ProductItem i = new ProductItem(panel, "t", "i", PACKS + "pic/y.png", PACKS + pack[1], pack[0], (byte) 0);
				panel.addActor(i);
				return i.buyButton;
			}));
		}
		// The download is cached under the hash code of the pack URL. The test waits for the
		// unpacking toast and for that file to be gone, then expects "mm" to be still empty.
		File zip = new File(System.getProperty("user.home"), ".zhaocha/.zip_cache/" + (PACKS + "pic/x.png").hashCode() + ".zip");
		assertTrue(until(() -> ShadowToast.showedToast("下载完成,正在解压...") && !zip.exists(), 10000));
		assertEquals("a non-zip answer adds no suite", "", GameApp.preferences.getString("mm", ""));
	}

	@Test
	public void g14_exchange() throws Exception {
		ShopScreen shop = openShop();
		// Starting with 19 diamonds and no coins, the four exchange buttons plus a second tap on
		// the fourth end with 2080 coins and 0 diamonds. The latest toast is the diamonds-short
		// one, and both labels show the new values.
		profile(0, 19);
		tap(field(shop, "cashButton"));
		ExchangeDialog d = field(shop, "exchangeDialog");
		for (Actor b : new Actor[] { d.cashButton1, d.cashButton2, d.cashButton3, d.cashButton4, d.cashButton4 }) {
			tap(b);
		}
		assertEquals("您当前钻石不足,请充值！", toast());
		assertEquals(2080, p.getScore());
		assertEquals(0, p.getDefaultDiamond());
		assertEquals("2080", d.scoreLabel.getText().toString());
		assertEquals("0", d.diamondLabel.getText().toString());
		tap(d.closeButton);
		assertNull(d.getStage());
	}

	@Test
	public void g15_userInfoPanel() throws Exception {
		ShopScreen shop = openShop();
		// The labels, in order, are nickname, score, delays, hints and diamonds. Adding 4 delays
		// first makes that value differ from the starting one.
		onRenderThread(() -> p.addDelay(4));
		profile(77, 9);
		tap(field(shop, "userInfoButton"));
		UserInfoPanel panel = field(shop, "userInfoPanel");
		List<String> texts = new ArrayList<String>();
		for (Actor l : all(panel, Label.class)) {
			texts.add(((Label) l).getText().toString());
		}
		assertEquals("[" + p.getNickName() + ", 77, " + p.getDelayCount() + ", " + p.getProphelp() + ", 9]", texts.toString());
		// Child 1 closes the panel and frees its textures. The cash button swaps the panel for the
		// exchange dialog, and the last child opens a screen that returns to the shop.
		tap(panel.getChildren().get(1));
		assertNull(panel.getStage());
		assertEquals(0, GameHarness.texture(panel.getChildren().get(0)).getTextureObjectHandle()); // closing frees its textures
		tap(field(shop, "userInfoButton"));
		panel = field(shop, "userInfoPanel");
		tap(panel.cashButton);
		assertNull(panel.getStage());
		assertTrue(stage().getActors().peek() instanceof ExchangeDialog);
		tap(field(shop, "userInfoButton"));
		tap(GameHarness.<UserInfoPanel> field(shop, "userInfoPanel").getChildren().peek());
		assertSame(shop, field(screen(), "returnScreen"));
	}

	@Test
	public void g16_paymentScreen() throws Exception {
		ShopScreen shop = openShop();
		tap(field(shop, "rechargeButton"));
		PaymentScreen pay = (PaymentScreen) screen();
		TextField amount = field(pay, "amountField");
		GameHarness.assertGlyphs(stage().getRoot()); // pay.fnt draws both labels whole
		// A backspace followed by typing "2.3" leaves "2.5" in the field.
		keys("\b2.3");
		assertEquals("2.5", amount.getText());
		// With 102 the stub answers the order with a state the game credits, as the diamonds
		// checked afterwards show.
		BillingManager.answerState = 102;
		profile(0, 0);
		// Three backspaces clear "2.5" and "7" is typed; after the sms tap the field shows "5".
		keys("\b\b\b7");
		tap(field(pay, "smsButton"));
		assertEquals("5", amount.getText());
		// The stub posts its answer to the main looper, so idle lets it run before the diamonds
		// are checked. The amount of 5 credits 10 diamonds, 2 per unit.
		GameHarness.idle();
		assertEquals(10, p.getDefaultDiamond());
		tap(field(pay, "backButton"));
		assertSame(shop, screen());
	}

	// G16 rules: empty and zero refused, "0.." is 0.5, "1.." must not end the game; the back key returns
	@Test
	public void paymentAmountRules() throws Exception {
		openShop();
		tap(field(screen(), "rechargeButton"));
		PaymentScreen pay = (PaymentScreen) screen();
		TextField amount = field(pay, "amountField");
		BillingManager.answerState = 102;
		profile(0, 0);
		keys("\b");
		// An empty field and a typed "0" are both refused with the enter-amount toast.
		// ShadowToast.reset in between makes the second check see a new toast, and the field is
		// left empty.
		tap(field(pay, "smsButton"));
		assertEquals("empty refused", "请输入金额", toast());
		keys("0");
		ShadowToast.reset();
		tap(field(pay, "smsButton"));
		assertEquals("zero refused", "请输入金额", toast());
		assertEquals("", amount.getText());
		// "0.." reads as 0.5, and paying it credits 1 diamond once idle has run the posted answer.
		keys("0..");
		assertEquals("0.5", amount.getText());
		tap(field(pay, "smsButton"));
		GameHarness.idle();
		assertEquals(1, p.getDefaultDiamond());
		onRenderThread(() -> amount.setText(""));
		keys("1..");
		assertEquals("kept to a multiple of 0.5", 0, Float.parseFloat(amount.getText()) % 0.5f, 0);
		keys("<");
		assertTrue(screen() instanceof ShopScreen);
	}

	@Test
	public void g17_shopScreen() throws Exception {
		ShopScreen shop = openShop();
		// A second tap on the user info button adds no second panel.
		tap(field(shop, "userInfoButton"));
		tap(field(shop, "userInfoButton"));
		assertEquals(1, all(stage().getRoot(), UserInfoPanel.class).size());
		tap(field(shop, "cashButton"));
		assertSame(field(shop, "exchangeDialog"), stage().getActors().peek());
		// The back key closes the exchange dialog first and leaves the shop showing; on the
		// payment screen it returns to the shop.
		keys("<");
		assertSame(shop, screen());
		assertNull(GameHarness.<Actor> field(shop, "exchangeDialog").getStage());
		tap(field(shop, "rechargeButton"));
		assertTrue(screen() instanceof PaymentScreen);
		keys("<");
		tap(field(shop, "backButton"));
		assertSame(MenuScreen.instance, screen());
		openShop();
		// Back from a shop opened through the menu leads to the chapter list, whereas the shop's
		// back button led to the menu.
		keys("<");
		assertTrue(screen() instanceof LevelSelectScreen2);
	}
}
