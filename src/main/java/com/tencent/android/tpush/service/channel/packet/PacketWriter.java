/*
 * Wraps any OutputStream in a DataOutputStream and turns each IOException into an unchecked
 * IllegalStateException, so ChannelMessage.write needs no throws clause.
 */
package com.tencent.android.tpush.service.channel.packet;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a packet onto a stream, big-endian: the type and shorts as two bytes each, a body as
 * its length (four bytes) followed by its bytes.
 */
public final class PacketWriter {
    private final DataOutputStream out;

    public PacketWriter(OutputStream out) {
        this.out = new DataOutputStream(out);
    }

    public final void writeType(short type) {
        // A type is just a short on the wire; type 3 becomes bytes 0, 3.
        writeShort(type);
    }

    public final void writeShort(short value) {
        try {
            this.out.writeShort(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public final void writeBytes(byte[] bytes) {
        try {
            // The length prefix comes first, so "hi" becomes 0, 0, 0, 2 then 'h', 'i'; a null
            // array fails here before anything is written.
            this.out.writeInt(bytes.length);
            this.out.write(bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
