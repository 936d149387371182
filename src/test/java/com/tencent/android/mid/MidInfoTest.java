/*
 * Robolectric tests of MidInfo's JSON parsing and output and of its ordering: compare looks at
 * version, then timestamp, and ignores mid, and bad or missing fields keep their defaults.
 */
package com.tencent.android.mid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MidInfoTest {
	/**
	 * toString must reproduce this exact text, key order included.
	 */
	private static final String JSON = "{\"ui\":\"u1\",\"mc\":\"02:00\",\"mid\":\"m1\",\"aid\":\"a1\",\"ts\":1234567890123,\"ver\":2}";

	// L1: parse, toJson/toString round trip, compare, getters
	@Test
	public void l1_midInfoParseRoundTripAndCompare() {
		MidInfo a = MidInfo.parse(JSON);
		assertEquals(JSON, a.toString());
		assertEquals("m1", a.getMid());
		assertEquals("u1", a.getUserId());
		assertEquals("02:00", a.getMac());
		assertEquals(2, a.getVersion());
		MidInfo b = MidInfo.parse(a.toJson().toString());
		b.setMid("m2");
		// The mids differ, but version and timestamp match, so they compare as equal.
		assertEquals(0, a.compare(b));
		b.setVersion(3);
		assertEquals(-1, a.compare(b));
		assertEquals(1, b.compare(a));
		b.setVersion(2);
		// With versions equal, timestamps decide: a's 1234567890123 exceeds 1, so a compares as 1.
		b.setTimestamp(1L);
		assertEquals(1, a.compare(b));
		assertEquals(-1, b.compare(a));
		b.setMid("m1");
		assertEquals(0, a.compare(b));
		// A null argument compares as smaller.
		assertEquals(1, a.compare(null));
	}

	@Test
	public void missingNullEmptyAndBadKeysKeepDefaults() {
		// Null mid leaves "0", the non-numeric ts is not taken, and ver comes back as 0 rather
		// than 5; only ui is kept.
		MidInfo m = MidInfo.parse("{\"ui\":\"u\",\"mid\":null,\"ts\":\"x\",\"ver\":5}");
		assertEquals("0", m.getMid());
		assertEquals("u", m.getUserId());
		assertNull(m.getMac());
		assertEquals(0, m.getVersion());
		assertEquals("0", MidInfo.parse("not json").getMid());
		m.setMid("");
		m.setUserId(null);
		// Empty mid and null user id are left out of the JSON, while ts and ver are written even
		// as 0.
		assertEquals("{\"ts\":0,\"ver\":0}", m.toString());
		assertEquals("0", MidInfo.parse(m.toString()).getMid());
	}
}
