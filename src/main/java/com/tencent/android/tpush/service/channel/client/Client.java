/*
 * Hands out a new ResponseInfo on each call; with no equals or hashCode of its own, it keys maps
 * by identity.
 */
package com.tencent.android.tpush.service.channel.client;

import com.tencent.android.tpush.service.channel.ResponseInfo;

/**
 * One connection of the channel; the channel keeps the requests sent on it.
 */
public final class Client {
    public final ResponseInfo createInfo() {
        return new ResponseInfo();
    }
}
