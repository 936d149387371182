package net.daltenia.zhaocha;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.daltenia.standin.GLStandIn;
import net.daltenia.standin.GameServer;
import net.daltenia.zhaocha.game.GameProfile;
import net.daltenia.zhaocha.game.SoundManager;
import net.daltenia.zhaocha.menu.MenuScreen;
import net.daltenia.zhaocha.ui.GameTopBar;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The start's reusable pieces: the game-server stand-in, MainActivity built by Robolectric, GameApp
 * on a headless libGDX loop with the GL stand-in, work on the render thread, taps, and a reset to
 * a first start.
 */
public final class GameHarness {

	public static ActivityController<MainActivity> controller;

	public static MainActivity activity;

	/**
	 * Null until startLoop runs and again after stop; call and everything built on it post to this
	 * loop, so they need it running.
	 */
	public static HeadlessApplication app;

	/** What ended the render thread, if anything did. */
	public static volatile Throwable failure;

	private GameHarness() {
	}

	/** Starts the server, builds MainActivity, runs GameApp on the headless loop. */
	public static MainActivity start() throws Exception {
		GameServer.start();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		startLoop();
		return activity;
	}

	/**
	 * Runs GameApp.getInstance() on a headless loop, with Gdx.gl and Gdx.gl20 set to the GL stand-in and
	 * an input that keeps the processor a screen sets (the headless one drops it); set before create().
	 */
	public static void startLoop() {
		// Cleared so that a failure left by an earlier loop does not abort calls made to this one.
		failure = null;
		Gdx.gl = Gdx.gl20 = GLStandIn.create();
		// The handler is JVM-wide and replaced on each start. Only the libGDX loop thread, named
		// HeadlessApplication, sets failure, while every thread's trace is printed.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			if (t.getName().equals("HeadlessApplication")) {
				failure = e;
			}
			e.printStackTrace();
		});
		app = new HeadlessApplication(GameApp.getInstance(), new HeadlessApplicationConfiguration()) {
			// This runs on the loop thread just before the base loop starts, replacing the
			// headless input. A screen's setInputProcessor is then remembered, so key() can reach
			// it.
			protected void mainLoop() {
				Gdx.input = new MockInput() {
					InputProcessor kept;

					public void setInputProcessor(InputProcessor processor) {
						kept = processor;
					}

					public InputProcessor getInputProcessor() {
						return kept;
					}
				};
				super.mainLoop();
			}
		};
	}

	/** Runs r on the render thread and waits for it; an exception there is thrown here. */
	public static void onRenderThread(final Runnable r) throws Exception {
		call(() -> {
			r.run();
			return null;
		});
	}

	/** Runs c on the render thread and returns its result. */
	public static <T> T call(final Callable<T> c) throws Exception {
		// Slot 0 holds the callable's value and slot 1 whatever it threw; the latch publishes both
		// to the waiting thread.
		final Object[] result = new Object[2];
		final CountDownLatch done = new CountDownLatch(1);
		app.postRunnable(() -> {
			try {
				result[0] = c.call();
			} catch (Throwable e) {
				result[1] = e;
			}
			done.countDown();
		});
		// Waits in 20 ms slices and idles the main looper in each, so render-thread work that
		// waits on messages posted there can go on. If the loop thread died, the latch would never
		// open, so failure turns that hang into an AssertionError.
		while (!done.await(20, TimeUnit.MILLISECONDS)) {
			idle();
			if (failure != null) {
				throw new AssertionError("render thread ended", failure);
			}
		}
		// Rethrows the render thread's own exception or error here, so the test fails with the
		// real cause.
		if (result[1] instanceof Exception) {
			throw (Exception) result[1];
		}
		if (result[1] != null) {
			throw (Error) result[1];
		}
		return (T) result[0];
	}

	/**
	 * On the render thread: runs r, holds that thread for millis, then answers check. What changed
	 * meanwhile was changed by another thread.
	 */
	public static <T> T held(Runnable r, long millis, Callable<T> check) throws Exception {
		return call(() -> {
			r.run();
			// The sleep blocks the render thread, so no frame and no other posted runnable runs
			// between r and check.
			Thread.sleep(millis);
			return check.call();
		});
	}

	/** The texture an image shows, or a button when it is up; its handle is 0 once disposed. */
	public static Texture texture(Actor a) {
		// A Button is read through its up drawable and anything else is taken as an Image. Sprite
		// and region drawables reach their texture by different routes.
		Drawable d = a instanceof Button ? ((Button) a).getStyle().up : ((Image) a).getDrawable();
		return d instanceof SpriteDrawable ? ((SpriteDrawable) d).getSprite().getTexture()
				: ((TextureRegionDrawable) d).getRegion().getTexture();
	}

	/** Delivers what waits on the main looper (the bridge's messages, toasts, dialogs). */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the game run for millis, idling the main looper meanwhile. */
	public static void run(long millis) throws InterruptedException {
		// Sleeps in 20 ms steps so Android messages keep arriving while the game thread runs
		// freely; the last idle delivers what came in the final step.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(20);
		}
		idle();
	}

	/** Waits up to millis for the condition, checked on the render thread; answers whether it held. */
	public static boolean until(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		// The condition is checked before the deadline, so one already true answers true even with
		// millis 0. Each later check follows about 50 ms of running, so 10000 ms allows roughly
		// 200 checks.
		while (!call(condition)) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			run(50);
		}
		return true;
	}

	/** Fires touchDown and touchUp at the actor's centre, on the render thread. */
	public static void tap(final Actor actor) throws Exception {
		// Halving width and height gives the centre in the actor's own coordinates; for example,
		// 100 by 40 gives (50, 20).
		onRenderThread(() -> tap(actor, actor.getWidth() / 2, actor.getHeight() / 2));
	}

	/** Fires touchDown and touchUp at x, y in the actor's coordinates; call it on the render thread. */
	public static void tap(Actor actor, float x, float y) {
		// Events are fired on the actor itself instead of through the stage's hit test. The stage
		// coordinates are still set because input listeners derive their local points from them.
		Vector2 point = actor.localToStageCoordinates(new Vector2(x, y));
		for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp }) {
			InputEvent event = new InputEvent();
			event.setType(type);
			event.setStage(actor.getStage());
			event.setStageX(point.x);
			event.setStageY(point.y);
			event.setPointer(0);
			event.setButton(0);
			event.setTouchFocus(false);
			actor.fire(event);
		}
	}

	/** Presses a key on the current input processor; answers whether it was handled. */
	public static boolean key(int code) throws Exception {
		// Relies on the input kept by startLoop. With no processor set, this throws on the render
		// thread and the exception is rethrown here.
		return call(() -> Gdx.input.getInputProcessor().keyDown(code));
	}

	/** The screen shown. */
	public static Screen screen() throws Exception {
		return call(() -> GameApp.getInstance().getScreen());
	}

	/** A field's value, declared in o's class or a superclass. */
	public static <T> T field(Object o, String name) throws Exception {
		// Walks from the runtime class up through its superclasses; the lookup error escapes only
		// once Object itself lacks the field.
		for (Class c = o.getClass();; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				if (c == Object.class) {
					throw e;
				}
			}
		}
	}

	/** a and the actors under it, depth first, of the type or (for a listener type) listening with it. */
	public static <T> List<T> all(Actor a, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// An actor matches by its own type or by any listener it carries, and it is added once
		// however many listeners match. The walk is pre-order, so a parent comes before its
		// children.
		boolean hit = type.isInstance(a);
		for (EventListener l : a.getListeners()) {
			hit |= type.isInstance(l);
		}
		if (hit) {
			found.add((T) a);
		}
		if (a instanceof Group) {
			for (Actor child : ((Group) a).getChildren()) {
				found.addAll(all(child, type));
			}
		}
		return found;
	}

	/** Fails unless every label under a has a glyph in its font for each character it shows. */
	public static void assertGlyphs(Actor a) throws Exception {
		onRenderThread(() -> {
			for (Label l : all(a, Label.class)) {
				// Newlines are dropped because they break lines rather than draw a glyph.
				for (char c : l.getText().toString().replace("\n", "").toCharArray()) {
					if (l.getStyle().font.getData().getGlyph(c) == null) {
						throw new AssertionError("no glyph for '" + c + "' in \"" + l.getText() + "\"");
					}
				}
			}
		});
	}

	/** Ends the headless loop (GameApp's pause and dispose run) and stops the server. */
	public static void stop() throws Exception {
		if (app != null) {
			// The loop thread is private, so reflection reads it. Joining for up to 10 s lets the
			// loop finish its pause and dispose before the server goes away.
			Field thread = HeadlessApplication.class.getDeclaredField("mainLoopThread");
			thread.setAccessible(true);
			app.exit();
			((Thread) thread.get(app)).join(10000);
			app = null;
		}
		GameServer.stop();
	}

	/** Makes the next start a first start: empties user.home (preferences, caches) and clears statics. */
	public static void reset() throws Exception {
		File home = new File(System.getProperty("user.home"));
		// The home is emptied only when its path contains target, so a run whose user.home points
		// elsewhere keeps its files.
		if (home.getPath().contains("target")) {
			delete(home);
			home.mkdirs();
		}
		GameServer.reset();
		resetStatics();
	}

	/** Clears the statics a new start of GameApp needs cleared; keeps preferences and server users. */
	public static void resetStatics() throws Exception {
		// Fields are looked up by name, so renaming one in the game makes every test fail here
		// instead of running on stale state.
		setStatic(GameApp.class, "assets", null);
		setStatic(GameApp.class, "preferences", null);
		setStatic(GameProfile.class, "instance", null);
		setStatic(SoundManager.class, "instance", null);
		setStatic(SoundManager.class, "settings", null);
		setStatic(MenuScreen.class, "instance", null);
		setStatic(GameTopBar.class, "goldLabel", null);
		// The products list is emptied in place, not replaced, and its class is named by a string.
		Field products = Class.forName("net.daltenia.zhaocha.ui.ShopPanel2").getDeclaredField("products");
		products.setAccessible(true);
		((ArrayList) products.get(null)).clear();
	}

	private static void setStatic(Class type, String name, Object value) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	private static void delete(File f) {
		// Children go first because a directory must be empty before it can be deleted. listFiles
		// gives null for a plain file, which ends the recursion.
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}
}
