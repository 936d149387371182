package com.e.a.a;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Stand-in for the packet serializer's output buffer that ChannelMessage calls: new f(byte),
 * a(String) sets the text encoding, b() gives the bytes written. A packet (g) writes its text
 * with write(String).
 */
public class f {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private String encoding = "UTF-8";

	public f(byte unused) {
	}

	public void a(String encoding) {
		this.encoding = encoding;
	}

	public void write(String text) {
		byte[] bytes = text.getBytes(Charset.forName(encoding));
		out.write(bytes, 0, bytes.length);
	}

	public byte[] b() {
		return out.toByteArray();
	}
}
