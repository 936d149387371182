/*
 * Receives the status code, body bytes and tag from HttpFetcher.
 */
package net.daltenia.zhaocha.c;

public interface ResponseListener {

	public void onResponse(int code, byte[] data, int tag);
}
