/*
 * A checked wrapper for an IOException, such as EOFException on short input.
 */
package net.codec.binary.exception;

import java.io.IOException;

public final class CodecException extends Exception {

	public CodecException(IOException cause) {
		super(cause);
	}
}
