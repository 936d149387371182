/*
 * Receives the outcome of a sent packet: onResponse with the code and decoded reply, or onError
 * with a ChannelError.
 */
package com.tencent.android.tpush.service.channel;

import com.e.a.a.g;
import com.tencent.android.tpush.service.channel.error.ChannelError;

public interface MessageCallback {
    void onComplete();

    void onError(g request, ChannelError channelError, ResponseInfo responseInfo);

    void onResponse(g request, int code, g response, ResponseInfo responseInfo);
}
