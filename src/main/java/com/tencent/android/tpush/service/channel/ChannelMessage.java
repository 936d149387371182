/*
 * Wraps one outgoing packet with its callback, type and timestamps for the channel's queues. The
 * constructor derives the type from the packet's class through PacketFactory, or fixes it at 7 for
 * a packet-less heartbeat. write then emits the type, a short marker and, for other types, the
 * serialized body. queueTime and sendTime stay at Long.MAX_VALUE until the channel stamps them,
 * and ids come from one counter shared by all instances.
 */
package com.tencent.android.tpush.service.channel;

import com.e.a.a.f;
import com.e.a.a.g;
import com.tencent.android.tpush.service.channel.packet.PacketWriter;
import com.tencent.android.tpush.service.channel.protocol.PacketFactory;

import java.util.Random;

public final class ChannelMessage {
    /**
     * Shared by all messages and seeded randomly, so ids start at an unpredictable int and wrap
     * around on int overflow.
     */
    private static int packetIdSeed = new Random().nextInt();
    public MessageCallback callback;
    public g packet;
    private int packetId;
    private short packetType;
    public long queueTime;
    public long sendTime;

    public ChannelMessage(g packet, MessageCallback callback) {
        this.packetId = 0;
        // Long.MAX_VALUE makes "now minus this" negative, so age checks that require a
        // non-negative difference skip messages that were never stamped.
        this.queueTime = Long.MAX_VALUE;
        this.sendTime = Long.MAX_VALUE;
        this.packet = null;
        this.packetType = PacketFactory.getMessageType(packet.getClass());
        this.packet = packet;
        this.callback = callback;
    }

    public ChannelMessage(MessageCallback callback) {
        this.packetId = 0;
        this.queueTime = Long.MAX_VALUE;
        this.sendTime = Long.MAX_VALUE;
        this.packet = null;
        this.packetType = (short) 7;
        this.packet = null;
        this.callback = callback;
    }

    public final void write(PacketWriter packetWriter) {
        packetWriter.writeType(this.packetType);
        // type 7 is a heartbeat without body; other types carry the serialized packet
        switch (this.packetType & Byte.MAX_VALUE) {
            case 7:
                packetWriter.writeShort((short) 20);
                return;
            default:
                packetWriter.writeShort((short) 1);
                f jceOutputStream = new f((byte) 0);
                jceOutputStream.a("UTF-8");
                this.packet.a(jceOutputStream);
                packetWriter.writeBytes(jceOutputStream.b());
                return;
        }
    }

    public final boolean isHeartbeat() {
        return (this.packetType & Byte.MAX_VALUE) == 7;
    }

    public final int generatePacketId() {
        // With seed 41 this returns 42 and leaves the seed at 42, so the next call on any message
        // returns 43.
        this.packetId = packetIdSeed + 1;
        packetIdSeed++;
        return this.packetId;
    }

    public final int getPacketId() {
        return this.packetId;
    }

    @Override
    public final String toString() {
        return this.packet == null ? "null" : this.packet.getClass().getSimpleName() + ":" + this.packet + ", " + this.callback;
    }
}
