/*
 * Tests LittleEndian's readers over one fixed eight-byte array and its narrowing of chars to
 * bytes, and checks that a stream with fewer than four bytes fails with a CodecException wrapping
 * EOFException.
 */
package net.a.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;

import net.codec.binary.exception.CodecException;

import org.junit.Test;

public class LittleEndianTest {
	// L8: the readers take the lowest byte first, high bytes unsigned; charsToBytes keeps the low byte
	@Test
	public void l8_readersAndCharsToBytes() throws Exception {
		byte[] b = { (byte) 0x81, 0x02, 0x03, (byte) 0xF4, 0x05, 0x06, (byte) 0xA7, (byte) 0x88 };
		// Read lowest first, the bytes 81 02 03 F4 give 0xF4030281, and 0x81 is not sign-extended
		// into the higher bytes.
		assertEquals(0xF4030281, LittleEndian.readIntLE(b));
		assertEquals(0xF4030281, LittleEndian.readIntLE(new DataInputStream(new ByteArrayInputStream(b)), new byte[4]));
		assertEquals(0x0281, LittleEndian.readShortLE(b, 0));
		// At offset 2 the reader takes 03 then F4, giving 0xF403.
		assertEquals(0xF403, LittleEndian.readShortLE(b, 2));
		assertEquals(0x88A70605F4030281L, LittleEndian.readLongLE(b));
		assertArrayEquals(new byte[] { 'a', 'Z', (byte) 0xE9, 0x41 }, LittleEndian.charsToBytes(new char[] { 'a', 'Z', '\u00E9', '\u0141' }));
	}

	@Test
	public void shortInputFails() {
		try {
			// Only three bytes are available for a four-byte read.
			LittleEndian.readIntLE(new DataInputStream(new ByteArrayInputStream(new byte[3])), new byte[4]);
			fail();
		} catch (CodecException e) {
			assertTrue(e.getCause() instanceof EOFException);
		}
	}
}
