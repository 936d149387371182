/*
 * Tests the push channel's request life cycle: writing requests and heartbeats as packets, failing
 * requests that outlive ServiceConfig.channelMessageExpires, and delivering each response to its
 * callback once. Req and Resp are a minimal request and response registered as type 3, and Calls
 * logs each callback as one line of text. The sent helper puts a request into the active client's
 * map as if it had been sent a given number of milliseconds ago.
 */
package com.tencent.android.tpush.service.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.e.a.a.f;
import com.e.a.a.g;
import com.tencent.android.tpush.service.channel.client.Client;
import com.tencent.android.tpush.service.channel.error.ChannelError;
import com.tencent.android.tpush.service.channel.packet.Packet;
import com.tencent.android.tpush.service.channel.packet.PacketWriter;
import com.tencent.android.tpush.service.channel.protocol.PacketFactory;
import com.tencent.android.tpush.service.config.ServiceConfig;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
	public static class Req extends g {
		final String text;

		public Req(String text) {
			this.text = text;
		}

		public void a(f out) {
			// The expected bytes in l5 show how this text lands on the wire after the type.
			out.write(text);
		}

		public String toString() {
			return text;
		}
	}

	public static class Resp extends g {
		final String text;

		/**
		 * PacketFactory builds a response through this public byte[] constructor.
		 */
		public Resp(byte[] data) {
			text = new String(data, StandardCharsets.UTF_8);
		}

		public void a(f out) {
		}
	}

	/** Records each callback call as text. */
	static class Calls implements MessageCallback {
		final List<String> log = new ArrayList<String>();

		public void onComplete() {
			log.add("complete");
		}

		public void onError(g request, ChannelError error, ResponseInfo info) {
			// The duration is shown in whole seconds, so 20000 ms waited logs as 20s.
			log.add("error " + request + " " + error.getCode() + " " + info.getDuration() / 1000 + "s");
		}

		public void onResponse(g request, int code, g response, ResponseInfo info) {
			// The cast means only a response built for type 3 may reach this callback.
			log.add("response " + request + " " + code + " " + ((Resp) response).text);
		}
	}

	private final Channel channel = new Channel();
	private final Calls calls = new Calls();

	@Before
	public void setUp() {
		// Runs before each test; registering type 3 again just replaces the same entries.
		PacketFactory.register((short) 3, Req.class, Resp.class);
		// Gives each test an active client with an empty request map.
		channel.recreateClient();
	}

	private ChannelMessage sent(String text, long ago, MessageCallback callback) {
		ChannelMessage m = new ChannelMessage(new Req(text), callback);
		// Backdating sendTime makes the request look ago milliseconds old to the expiry check.
		m.sendTime = System.currentTimeMillis() - ago;
		// Keyed by a newly generated packet id, which the message also keeps as its own, as l5
		// shows.
		channel.clientMessages.get(channel.activeClient).put(m.generatePacketId(), m);
		return m;
	}

	// L5: write of a heartbeat and of a packet, packet ids, toString
	@Test
	public void l5_writeHeartbeatAndPacket() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ChannelMessage beat = new ChannelMessage(calls);
		beat.write(new PacketWriter(out));
		// A heartbeat writes two shorts, 7 then 20, and no body.
		assertArrayEquals(new byte[] { 0, 7, 0, 20 }, out.toByteArray());
		assertTrue(beat.isHeartbeat());
		assertEquals("null", beat.toString());
		out.reset();
		ChannelMessage m = new ChannelMessage(new Req("hi"), calls);
		m.write(new PacketWriter(out));
		// Type 3, a short 1, then the body as length 2 and the bytes of "hi".
		assertArrayEquals(new byte[] { 0, 3, 0, 1, 0, 0, 0, 2, 'h', 'i' }, out.toByteArray());
		assertFalse(m.isHeartbeat());
		// The text joins the request's simple class name and text with the callback.
		assertEquals("Req:hi, " + calls, m.toString());
		int id = m.generatePacketId();
		assertEquals(id, m.getPacketId());
		// Packet ids come from one counter shared by all messages, and each call on any message
		// takes the next value.
		assertEquals(id + 1, beat.generatePacketId());
		assertEquals(id + 2, m.generatePacketId());
	}

	// L6: sent (10107) and queued (10106) messages past the expiry fail, then the client is recreated
	@Test
	public void l6_expiredMessagesFailThenClientRecreated() {
		Client old = channel.activeClient;
		// Sent 20 s ago, past the default 15 s expiry, so it fails with 10107.
		ChannelMessage late = sent("late", 20000, calls);
		ChannelMessage unsent = sent("unsent", 0, calls);
		// A send time in the future never counts as expired, so this request gets no error.
		unsent.sendTime = Long.MAX_VALUE;
		ChannelMessage queued = new ChannelMessage(new Req("queued"), calls);
		// Queued 16 s ago, so it fails with 10106, while fresh stays in the queue.
		queued.queueTime = System.currentTimeMillis() - 16000;
		ChannelMessage fresh = new ChannelMessage(new Req("fresh"), calls);
		fresh.queueTime = System.currentTimeMillis();
		channel.pendingMessages.addAll(Arrays.asList(queued, fresh));
		// Runs the check directly instead of waiting for the handler.
		new ExpiredMessageChecker(channel, (byte) 0).run();
		// Sent requests are reported before queued ones, each with the time it waited.
		assertEquals(Arrays.asList("error late 10107 20s", "error queued 10106 16s"), calls.log);
		// A failed request loses its callback.
		assertNull(late.callback);
		assertEquals(Arrays.asList(fresh), channel.pendingMessages);
		// Because a sent request expired, the client is replaced and its whole map is dropped,
		// unsent included.
		assertNotSame(old, channel.activeClient);
		assertFalse(channel.clientMessages.containsKey(old));
		assertTrue(channel.clientMessages.get(channel.activeClient).isEmpty());
	}

	@Test
	public void expiryHasFloorAndSilentDropsKeepClient() {
		long expires = ServiceConfig.channelMessageExpires;
		try {
			// With a 1000 ms setting, a request 10 s old is still not failed; the setting has a
			// lower bound.
			ServiceConfig.channelMessageExpires = 1000;
			sent("young", 10000, calls);
			// Old enough to expire but with no callback, it is removed with no log entry and no
			// new client.
			sent("nocallback", 20000, null);
			Client client = channel.activeClient;
			new ExpiredMessageChecker(channel, (byte) 0).run();
			assertTrue(calls.log.isEmpty());
			assertSame(client, channel.activeClient);
			// Only young is left in the client's map.
			assertEquals(1, channel.clientMessages.get(client).size());
			// With a 60 s setting, a request 30 s old is still waiting, so nothing fails.
			ServiceConfig.channelMessageExpires = 60000;
			sent("waiting", 30000, calls);
			new ExpiredMessageChecker(channel, (byte) 0).run();
			assertTrue(calls.log.isEmpty());
		} finally {
			// Restores the static setting, so later tests see the default again.
			ServiceConfig.channelMessageExpires = expires;
		}
	}

	// L7: a response reaches its request's callback once and cancels the request's timeout
	@Test
	public void l7_responseReachesCallbackOnce() {
		ChannelMessage m = sent("ask", 0, calls);
		ExpiredMessageChecker timeout = new ExpiredMessageChecker(channel, (byte) 0);
		channel.timeoutTasks.put(m, timeout);
		// A real timeout posted on the main handler, which the response must cancel.
		channel.handler.postDelayed(timeout, 30000);
		// Answers the request's packet id with code 5 and type 3, so PacketFactory builds a Resp
		// holding "ok".
		Packet answer = new Packet(m.getPacketId(), 5, (short) 3, "ok".getBytes(StandardCharsets.UTF_8));
		new NetCallBackRunnable(channel, channel.activeClient, answer).run();
		// The second delivery finds the request already removed, so the callback is not called
		// again.
		new NetCallBackRunnable(channel, channel.activeClient, answer).run();
		assertEquals(Arrays.asList("response ask 5 ok"), calls.log);
		// hasCallbacks shows the posted timeout was removed from the handler.
		assertFalse(channel.handler.hasCallbacks(timeout));
		assertTrue(channel.timeoutTasks.isEmpty());
		assertTrue(channel.clientMessages.get(channel.activeClient).isEmpty());
	}

	@Test
	public void lateResponseOfDroppedClientIsIgnored() {
		Client old = channel.activeClient;
		ChannelMessage m = sent("ask", 0, calls);
		// The new client drops the old map, so the old client's packet finds no request.
		channel.recreateClient();
		new NetCallBackRunnable(channel, old, new Packet(m.getPacketId(), 0, (short) 3, new byte[0])).run();
		assertTrue(calls.log.isEmpty());
	}
}
