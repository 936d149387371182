/*
 * Checks CommonUtils.md5 against the known hex digest of "abc", join with a null item and with an
 * empty array, a session id of "zc" plus six digits, and ServerUrls.buildPlayUrl placing session
 * id, seconds and download id in order.
 */
package net.daltenia.zhaocha.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CommonUtilsTest {
	// L10: md5 (lower-case hex, leading zeros and high bytes kept), join, session id in the play URL
	@Test
	public void l10_md5JoinAndSessionId() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonUtils.md5("abc"));
		assertEquals("1,null,x", CommonUtils.join(new Object[] { 1, null, "x" }, ","));
		assertEquals("", CommonUtils.join(new Object[0], ","));
		String sid = CommonUtils.generateSessionId();
		assertTrue(sid, sid.matches("zc[0-9]{6}"));
		assertEquals("http://203.0.113.50:8080/zhaocha/?r=User/Play&sessionid=" + sid + "&seconds=42&downloadid=mm1",
				ServerUrls.buildPlayUrl(sid, "42", "mm1"));
	}
}
