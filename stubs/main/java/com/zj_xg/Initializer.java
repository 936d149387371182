package com.zj_xg;

/**
 * Stand-in for the SDK initializer that MainActivity constructs. Does nothing but count the
 * constructions.
 */
public class Initializer {
	public static int created;

	public Initializer() {
		created++;
	}
}
