/*
 * A checked exception that PacketFactory throws when a response type is unregistered or its class
 * can't be built.
 */
package com.tencent.android.tpush.service.channel.error;

/**
 * A response packet that can't be turned into a message.
 */
public final class ResponseException extends Exception {
    public ResponseException(String message) {
        super(message);
    }
}
