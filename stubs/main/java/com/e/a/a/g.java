package com.e.a.a;

/**
 * Stand-in for the packet serializer's abstract packet that ChannelMessage and MessageCallback
 * use: a packet writes itself into an f with a(f).
 */
public abstract class g {
	public abstract void a(f out);
}
