/*
 * An immutable packet that NetCallBackRunnable takes in ChannelTest; its id and type bring the
 * response back to the sent request and its callback.
 */
package com.tencent.android.tpush.service.channel.packet;

/**
 * A packet received on the channel: the id of the request it answers, its result code, its
 * message type and its body.
 */
public final class Packet {
    private final int packetId;
    private final int code;
    private final short type;
    private final byte[] data;

    public Packet(int packetId, int code, short type, byte[] data) {
        this.packetId = packetId;
        this.code = code;
        this.type = type;
        // The array is kept as given, not copied, so later changes to it show through getData.
        this.data = data;
    }

    public final int getPacketId() {
        return this.packetId;
    }

    public final int getCode() {
        return this.code;
    }

    public final short getType() {
        return this.type;
    }

    public final byte[] getData() {
        return this.data;
    }

    @Override
    public final String toString() {
        // The body is left out, so the text stays short whatever the payload size.
        return "Packet[id=" + this.packetId + ", code=" + this.code + ", type=" + this.type + "]";
    }
}
