/*
 * Tests MessageBase parsing through a minimal subclass, and MessageDispatcher's hand-off to the
 * shared single-thread TaskExecutor.
 */
package com.tencent.android.tpush.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tencent.android.tpush.common.TaskExecutor;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
	/**
	 * The smallest concrete MessageBase, with a fixed type of 1 and one extra field read in
	 * parseExtra.
	 */
	static class Note extends MessageBase {
		String extra;

		Note(String json) {
			super(json);
		}

		public int getType() {
			return 1;
		}

		protected void parseExtra() throws JSONException {
			// getString throws JSONException when extra is missing, which the bad-input test
			// relies on.
			extra = json.getString("extra");
		}
	}

	// L3: MessageBase.parse reads the common fields and hands on to the caller's subclass
	@Test
	public void l3_parseWithCallersSubclass() throws Exception {
		// custom_content holds a JSON string, and its escaped body comes back unescaped from
		// getCustomContent.
		Note note = new Note("{\"title\":\"t\",\"content\":\"c\",\"custom_content\":\"{\\\"k\\\":1}\",\"accept_time\":\"0\",\"extra\":\"x\"}");
		note.parse();
		assertEquals("t", note.getTitle());
		assertEquals("c", note.getContent());
		assertEquals("{\"k\":1}", note.getCustomContent());
		assertEquals("x", note.extra);
	}

	@Test
	public void parseLeavesAbsentFieldsNullAndThrowsOnBadJson() throws Exception {
		// An explicit null content and an absent title both read as null instead of failing.
		Note note = new Note("{\"content\":null,\"extra\":\"y\"}");
		note.parse();
		assertNull(note.getTitle());
		assertNull(note.getContent());
		assertEquals("y", note.extra);
		// A JSON array is not an object, and an object without extra fails in parseExtra; both end
		// in JSONException.
		for (String bad : new String[] { "[1]", "{\"title\":\"t\"}" }) {
			try {
				new Note(bad).parse();
				fail(bad);
			} catch (JSONException expected) {
			}
		}
	}

	// L4: dispatch returns at once; the executor later broadcasts the intent to the app's package
	@Test
	public void l4_dispatchBroadcastsLaterOnExecutor() throws Exception {
		// Clears the dispatcher singleton by reflection, so it is built again with this test's
		// application.
		Field instance = MessageDispatcher.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Application app = RuntimeEnvironment.getApplication();
		final CountDownLatch gate = new CountDownLatch(1);
		final CountDownLatch done = new CountDownLatch(1);
		// Holds the single executor thread until gate opens, so the dispatch task queued next
		// cannot run yet.
		TaskExecutor.execute(() -> {
			try {
				gate.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
		});
		MessageDispatcher.getInstance(app).dispatch(new Intent("push.MESSAGE"));
		// Queued after the dispatch task, so by the time done counts down the broadcast has been
		// sent.
		TaskExecutor.execute(done::countDown);
		// The executor is still blocked, so dispatch must have returned without broadcasting.
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
		gate.countDown();
		assertTrue(done.await(10, TimeUnit.SECONDS));
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(1, sent.size());
		assertEquals("push.MESSAGE", sent.get(0).getAction());
		// The broadcast is addressed only to the application's own package.
		assertEquals(app.getPackageName(), sent.get(0).getPackage());
	}
}
