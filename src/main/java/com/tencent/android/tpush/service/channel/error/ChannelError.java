/*
 * Immutable code and message handed to MessageCallback.onError; in ChannelTest, expiry failures
 * carry 10106 for queued requests and 10107 for sent ones.
 */
package com.tencent.android.tpush.service.channel.error;

public final class ChannelError {
    private final int code;
    private final String message;

    public ChannelError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }
}
