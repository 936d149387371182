/*
 * Decodes little-endian integers from a DataInput or from byte arrays. Each byte is masked to
 * 0..255 and shifted into place, least significant byte first. The caller supplies the scratch
 * buffer for stream reads, so one buffer can serve many calls. charsToBytes narrows chars to their
 * low byte.
 */
package net.a.codec;

import java.io.DataInput;
import java.io.IOException;

import net.codec.binary.exception.CodecException;

public final class LittleEndian {
	
	/**
	 * buf must hold at least 4 bytes. A short or failing stream is rethrown as a CodecException
	 * wrapping the IOException, for example the EOFException that readFully throws at end of
	 * input.
	 */
	public static int readIntLE(DataInput input, byte[] buf) throws CodecException {
		int c1, c2, c3, c4;
		try {
			input.readFully(buf, 0, 4);
		} catch (IOException e) {
			throw new CodecException(e);
		}
		// Masking stops sign extension: without it, byte 0xFF would become -1 and its ones would
		// overwrite the higher bytes in the OR below.
		c1 = buf[0] & 0xFF;
		c2 = buf[1] & 0xFF;
		c3 = buf[2] & 0xFF;
		c4 = buf[3] & 0xFF;
		// Little-endian order
		return  ((c4 << 24) | (c3 << 16) | (c2 << 8) | (c1 << 0));
	}
	
	public static int readShortLE(byte[] b, int offset) {
		// Example: bytes 0x34, 0x12 give 0x1234. The result always lies in 0..65535 and is never
		// sign-extended.
		return (b[offset]&0xff)<<0 | (b[offset+1]&0xff)<<8; 
	}
	
	public static long readLongLE(byte[] bytes) {
		long result = 0;
		// Walks from bytes[7] down to bytes[0], shifting left 8 bits before each OR, so bytes[0]
		// ends up in the lowest 8 bits. Only the first 8 bytes are read.
		for (int i = 7; i >= 0; i--) {
			result <<= 8;
			result |= (bytes[i] & 0xFF);
		}
		return result;
	}
	
	public static byte[] charsToBytes(char[] chars) {
		if(chars == null){
	        throw new NullPointerException();
	    }
	    
		byte[] bytes = new byte[chars.length]; 
		for (int i = 0; i < chars.length; i++) {
			bytes[i] = (byte) chars[i];
		}
		
		return bytes;
	}
	
	public static int readIntLE(byte[] buf){
		return (buf[0]&0xff)<<0 | (buf[1]&0xff)<<8 | (buf[2]&0xff)<<16 | (buf[3]&0xff)<<24;
	}
	
}
