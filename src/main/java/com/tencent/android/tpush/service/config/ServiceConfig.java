/*
 * A mutable static that the expiry check reads; tests set it and restore it afterwards.
 */
package com.tencent.android.tpush.service.config;

public final class ServiceConfig {
    /**
     * How long, in milliseconds, a channel message may wait for its response.
     */
    public static long channelMessageExpires = 15000;
}
