/*
 * Performs one HTTP request on its own thread and reports the status code, body and tag to a
 * ResponseListener. start() launches run(), which for each hop may sleep, opens a connection
 * through openConnection (direct, or rewritten to proxyHost with the real host in X-Online-Host),
 * adds the cookies and extra headers, and sends a GET or POST. A 301 or 302 sends the loop round
 * again with the resolved Location and a Referrer header, and any set-cookie list replaces the
 * cookies for the next hop. After the final hop the listener is called at most once, and not at
 * all when cancelled is true.
 */
package net.daltenia.zhaocha.c;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public final class HttpFetcher implements Runnable{

	/**
	 * Cookie strings, each sent as its own Cookie header on every hop; a response carrying
	 * set-cookie replaces the whole list.
	 */
	private List cookies;

	private List previousCookies;

	private ResponseListener listener;

	private boolean cancelled = false;

	private String url;

	private String postBody;

	/**
	 * Sleep before every hop, redirects included; zero or less skips it.
	 */
	private long delayMillis = 0;

	/**
	 * Handed back unchanged in onResponse, letting one listener tell its requests apart.
	 */
	private int tag = 0;

	private Thread thread;

	private String proxyHost = "10.0.0.172";

	/**
	 * Read by openConnection; run() flips it when the first open fails, and the flipped value
	 * stays for later hops.
	 */
	private boolean useProxy = false;

	private String method = "GET";

	/**
	 * Extra headers added on every hop; each redirect stores the previous URL here under Referrer.
	 */
	private Hashtable requestHeaders = new Hashtable();

	private HttpURLConnection connection = null;

	public HttpFetcher(String url, ResponseListener listener) {
		this.url = url;
		this.listener = listener;
	}

	public HttpFetcher(String url, ResponseListener listener, int tag) {
		this(url, listener);
		this.tag = tag;
	}

	/**
	 * Opens a connection after turning "&amp;" back into "&". Returns null if the URL can't be
	 * parsed or opened.
	 */
	private HttpURLConnection openConnection(String url) {

		HttpURLConnection response = null;
		try {
			url = url.replace("&amp;", "&");
            URL mURL = new URL(url);
            
            if (this.useProxy) {
                String host = mURL.getHost();
                int port = mURL.getPort();
                String theUrl = url.replace(host, this.proxyHost);

                if (port > 0) {
                	String toBeRemoved = ":" + port;
                	theUrl = theUrl.replace(toBeRemoved, "");
                }
                URL newUrl = new URL(theUrl);
                response = (HttpURLConnection)newUrl.openConnection();
                // The original host, with its port when the URL gave one, goes in X-Online-Host
                // because the request URL now names proxyHost.
                if (port > 0) {
                	response.setRequestProperty("X-Online-Host", host + ":" + port);
                } else {
                	response.setRequestProperty("X-Online-Host", host);
                }
            } else {
            	response = (HttpURLConnection)mURL.openConnection();
            }
        } catch (Exception e) {
        	// Failures are printed and null is returned; run() answers null by flipping useProxy
        	// and opening once more.
        	e.printStackTrace();
        }
        return response;
    }

	public final void start() {
		this.thread = new Thread(this);
		this.thread.start();
	}

	public final void run() {
		// Reset on each hop, so a hop that fails before getResponseCode reports 0.
		int code = 0;
		// Each pass is one hop; only a 301 or 302 continues, and every other outcome falls through
		// to the listener call and return.
		while (true) {
			byte[] body = null;
			code = 0;
			try {
				if (this.delayMillis > 0) {
					Thread.sleep(this.delayMillis);
				}

				this.connection = openConnection(this.url);
				//连接失败时切换代理设置再试一次
				if (this.connection == null) {
					this.useProxy = !this.useProxy;
					this.connection = openConnection(this.url);
				}
				this.connection.setConnectTimeout(15000);
				// Redirects are followed by this loop instead, which lets each hop resend the
				// updated cookies and a Referrer.
				this.connection.setInstanceFollowRedirects(false);

				this.connection.addRequestProperty("User-Agent", userAgent);
				this.connection.addRequestProperty("Accept-Type", "*/*");

				if (this.cookies != null) {
					int number = this.cookies.size();
					for (int i = 0; i < number; i++) {
						this.connection.addRequestProperty("Cookie", (String) this.cookies.get(i));
					}
				}

				if (this.requestHeaders != null) {
					Enumeration keys = this.requestHeaders.keys();
					while (keys.hasMoreElements()) {
						String key = (String) keys.nextElement();
						this.connection.addRequestProperty(key, (String) this.requestHeaders.get(key));
					}
				}

				// Only the exact string POST posts, with no body when postBody is null or empty;
				// anything else goes out as GET.
				if ("POST".equals(this.method)) {
					this.connection.setRequestMethod("POST");
					if (this.postBody != null && !"".equals(this.postBody)) {
						this.connection.setDoOutput(true);
						OutputStream outputStream = this.connection.getOutputStream();
						outputStream.write(postBody.getBytes());
						outputStream.flush();
						outputStream.close();
					}
				} else {
					this.connection.setRequestMethod("GET");
				}

				// This call sends the request, so all headers and the body have to be set above
				// it.
				code = this.connection.getResponseCode();

				Map headerFields = this.connection.getHeaderFields();

				if (headerFields.containsKey("set-cookie")) {
					this.previousCookies = this.cookies;
					this.cookies = (List)headerFields.get("set-cookie");
				}
				//处理重定向
				if (code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_MOVED_PERM) {
					String nextUrl = this.connection.getHeaderField("Location");
	                if (nextUrl == null || nextUrl.equals("")) {
	                    nextUrl = this.connection.getHeaderField("location");
	                }
					String referrer = this.url;
					if (this.requestHeaders.containsKey("Referrer")) {
						this.requestHeaders.remove("Referrer");
					}
					this.requestHeaders.put("Referrer", referrer);
					this.url = new URL(new URL(this.url), nextUrl).toString();
					continue;
				} else if (code == HttpURLConnection.HTTP_OK) {
					//读取response body
					InputStream is = this.connection.getInputStream();
					// Reads in 128-byte chunks until read() returns -1; for any code other than
					// 200, body stays null.
					byte[] bytes = new byte[128];
					ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
					int n = 0;
					while (true) {
						n = is.read(bytes);
						if (n == -1) {
							break;
						}
						bytestream.write(bytes, 0, n);
					}
					is.close();
					this.connection.getContentEncoding();
					body = bytestream.toByteArray();
					bytestream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (this.connection != null) {
						this.connection.disconnect();
					}
				} catch (Exception e) {

				}
			}
			// Reached after any non-redirect response or any exception; when cancelled is true the
			// result is dropped.
			if (this.listener != null && !this.cancelled) {
				this.listener.onResponse(code, body, this.tag);
			}
			return;
		}
	}

	private static String userAgent = "Mozilla/5.0 (Linux; U; Android 2.1-update1; de-de; HTC Desire 1.19.161.5 Build/ERE27) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17";

}
