/*
 * Builds the User/Play request URL by filling session id, seconds and download id into the query
 * in that order, without URL-encoding.
 */
package net.daltenia.zhaocha.util;

public final class ServerUrls {

	public static final String[] codes = { "mm", "gs", "cw", "dy", "kt", "fg",
			"mx" };

	/**
	 * 生成 User/Play 接口的url，参数为 sessionid、seconds、downloadid
	 */
	public static final String buildPlayUrl(String sessionId, String time,
			String downloadId) {
		return String.format(
				"http://203.0.113.50:8080/zhaocha/"
						+ "?r=User/Play&sessionid=%s&seconds=%s&downloadid=%s",
				sessionId, time, downloadId);

	}

}
