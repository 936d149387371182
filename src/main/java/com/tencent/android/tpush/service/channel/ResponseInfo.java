/*
 * A mutable holder; the duration stays null until set, and callers that unbox it need it set
 * first.
 */
package com.tencent.android.tpush.service.channel;

/**
 * What a callback learns about a response: how long, in milliseconds, the request waited.
 */
public final class ResponseInfo {
    private Long duration = null;

    public final void setDuration(Long duration) {
        this.duration = duration;
    }

    public final Long getDuration() {
        return this.duration;
    }
}
