/*
 * Checks HttpFetcher against a loopback socket server. Each test queues canned answers with serve,
 * starts a fetcher, and takes the listener's reports from a queue, since the fetch finishes on its
 * own thread. The listener turns each report into one string of code, body and tag. The server
 * thread records each request head, so tests can check the path, cookie and referrer sent.
 */
package net.daltenia.zhaocha.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/**
 * The fetches go to a server on 127.0.0.1 (outside the JVM's proxy setting) that answers each
 * connection with the next canned answer and keeps the request heads. It is a plain socket because
 * com.sun.net.httpserver writes "Set-cookie", which the JVM's header map keeps as written while
 * HttpFetcher looks for "set-cookie" (Android's map ignores case).
 */
public class HttpFetcherTest {
	/**
	 * Ends the head. Closing the connection makes the client open a new one for each request,
	 * which serve needs because it gives one answer per accepted connection.
	 */
	private static final String CLOSE = "Connection: close\r\n\r\n";
	private final ServerSocket server;
	private final String base;
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final BlockingQueue<String> results = new LinkedBlockingQueue<String>();
	private final ResponseListener listener = (code, data, tag) -> results.add(code + " " + (data == null ? null : new String(data, StandardCharsets.UTF_8)) + " " + tag);

	public HttpFetcherTest() throws IOException {
		server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		base = "http://127.0.0.1:" + server.getLocalPort();
	}

	@After
	public void tearDown() throws IOException {
		server.close();
	}

	/**
	 * Answers are used in order, one per connection; the head is read up to its blank line, and
	 * the socket closes after the answer is written. An IOException, such as accept throws once
	 * tearDown closes the server, ends the thread.
	 */
	private void serve(final String... answers) {
		new Thread(() -> {
			for (String answer : answers) {
				try (Socket s = server.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
					StringBuilder head = new StringBuilder();
					for (String line; (line = in.readLine()) != null && !line.isEmpty();) {
						head.append(line).append('\n');
					}
					requests.add(head.toString());
					s.getOutputStream().write(answer.getBytes(StandardCharsets.UTF_8));
				} catch (IOException e) {
					return;
				}
			}
		}).start();
	}

	// L10: a fetch follows the redirect, sends its cookie and Referrer, and reports the body once
	@Test
	public void l10_fetchFollowsRedirectWithCookie() throws Exception {
		serve("HTTP/1.1 302 Found\r\nLocation: " + base + "/next\r\nset-cookie: sid=42\r\nContent-Length: 0\r\n" + CLOSE,
				"HTTP/1.1 200 OK\r\nContent-Length: 5\r\n" + CLOSE + "hello");
		// The &amp; in this URL must arrive as a plain & in the request line.
		new HttpFetcher(base + "/first?a=1&amp;b=2", listener, 7).start();
		assertEquals("200 hello 7", results.poll(10, TimeUnit.SECONDS));
		assertTrue(requests.get(0), requests.get(0).startsWith("GET /first?a=1&b=2 HTTP/1.1\n"));
		assertTrue(requests.get(1), requests.get(1).startsWith("GET /next HTTP/1.1\n"));
		assertTrue(requests.get(1), requests.get(1).contains("\nCookie: sid=42\n"));
		// Only the value is checked, not the header name: some header must begin with the first
		// URL.
		assertTrue(requests.get(1), requests.get(1).contains(": " + base + "/first?a=1"));
		// A second report within 300 ms would mean the body was reported twice.
		assertNull(results.poll(300, TimeUnit.MILLISECONDS));
	}

	// a non-200 answer gives its code; no answer, even after a redirect, gives 0 (ResponseListener)
	@Test
	public void errorAnswerAndNoAnswerReportNullBody() throws Exception {
		// Closing the socket at once leaves a port with no listener.
		ServerSocket dead = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		dead.close();
		serve("HTTP/1.1 404 Not Found\r\nContent-Length: 4\r\n" + CLOSE + "gone",
				"HTTP/1.1 302 Found\r\nLocation: http://127.0.0.1:" + dead.getLocalPort() + "/\r\nContent-Length: 0\r\n" + CLOSE);
		// No tag is given, so the report carries 0 as its tag.
		new HttpFetcher(base + "/x", listener).start();
		assertEquals("404 null 0", results.poll(10, TimeUnit.SECONDS));
		new HttpFetcher(base + "/y", listener, 2).start();
		// The redirect points at the dead port, so a redirect that cannot be followed also reports
		// code 0 and no body.
		assertEquals("0 null 2", results.poll(10, TimeUnit.SECONDS));
		new HttpFetcher("http://127.0.0.1:" + dead.getLocalPort() + "/", listener, 3).start();
		assertEquals("0 null 3", results.poll(10, TimeUnit.SECONDS));
	}
}
