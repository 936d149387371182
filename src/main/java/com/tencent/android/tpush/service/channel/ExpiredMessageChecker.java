/*
 * Fails messages that have waited too long, first those already sent on each client and then those
 * still queued, by calling their onError and removing them. The age limit is the configured expiry
 * with a 15 second floor, and each failed message loses its callback so it is notified once. If
 * any callback was notified, the channel is asked to recreate its client after the queue lock is
 * released.
 */
package com.tencent.android.tpush.service.channel;

import com.tencent.android.tpush.log.TpnsLog;
import com.tencent.android.tpush.service.channel.client.Client;
import com.tencent.android.tpush.service.channel.error.ChannelError;
import com.tencent.android.tpush.service.config.ServiceConfig;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ExpiredMessageChecker implements Runnable {
    final Channel channel;

    private ExpiredMessageChecker(Channel channel) {
        this.channel = channel;
    }

    /**
     * The byte parameter is unused; it only selects this constructor, which delegates to the
     * private one.
     */
    ExpiredMessageChecker(Channel channel, byte ignored) {
        this(channel);
    }

    @Override
    public final void run() {
        TpnsLog.debug(Channel.TAG, ">>> checkExpiredTpnsMessage, message size:" + this.channel.pendingMessages.size());
        long currentTimeMillis = System.currentTimeMillis();
        long expires = ServiceConfig.channelMessageExpires;
        // messages never expire sooner than 15 seconds
        if (expires < 15000) {
            expires = 15000;
        }
        boolean shouldRecreate = false;
        ChannelError channelError = new ChannelError(10107, "TpnsMessage wait for response timeout!");
        // First pass: messages already sent and awaiting a response, held per client, fail with
        // code 10107.
        for (Client client : this.channel.clientMessages.keySet()) {
            ConcurrentHashMap sentMessages = this.channel.clientMessages.get(client);
            Iterator it = sentMessages.entrySet().iterator();
            TpnsLog.debug(Channel.TAG, ">>> checkExpiredTpnsMessage, client(" + client + ") sentMessage size:" + sentMessages.size());
            // One ResponseInfo per client is shared by all of that client's messages; its duration
            // is overwritten for each message before its callback runs.
            ResponseInfo info = client.createInfo();
            while (it.hasNext()) {
                ChannelMessage channelMessage = (ChannelMessage) ((Map.Entry) it.next()).getValue();
                long elapsed = currentTimeMillis - channelMessage.sendTime;
                info.setDuration(Long.valueOf(elapsed));
                TpnsLog.info(">>> checkExpiredTpnsMessage", "timeout=" + elapsed + " channelMessageExpires=" + expires);
                // Strict comparison: with expires 15000, sendTime 1000 and now 20000 the age is
                // 19000 and the message expires; an age of exactly 15000 does not.
                if (elapsed >= 0 && elapsed > expires) {
                    MessageCallback messageCallback = channelMessage.callback;
                    if (messageCallback != null) {
                        shouldRecreate = true;
                        messageCallback.onError(channelMessage.packet, channelError, info);
                        // Clearing the callback and removing the entry means a late response finds
                        // no request, so no second callback runs.
                        channelMessage.callback = null;
                    }
                    // Expired messages without a callback are dropped silently and do not cause
                    // client recreation.
                    it.remove();
                }
            }
        }
        ChannelError queuedError = new ChannelError(10106, "TpnsMessage wait for response timeout!");
        ResponseInfo responseInfo = null;
        // Second pass: queued, unsent messages fail with code 10106, iterated while holding the
        // channel's lock.
        synchronized (this.channel) {
            Iterator queuedIt = this.channel.pendingMessages.iterator();
            while (queuedIt.hasNext()) {
                ChannelMessage queuedMessage = (ChannelMessage) queuedIt.next();
                long waited = currentTimeMillis - queuedMessage.queueTime;
                TpnsLog.debug(">>> checkExpiredTpnsMessage", "timeout=" + waited + " channelMessageExpires=" + expires);
                if (waited >= 0 && waited > expires) {
                    MessageCallback queuedCallback = queuedMessage.callback;
                    if (queuedCallback != null) {
                        // Built once per run, so every expired queued message shares it and sees
                        // the duration of the first one found.
                        if (responseInfo == null) {
                            if (this.channel.activeClient != null) {
                                responseInfo = this.channel.activeClient.createInfo();
                            } else {
                                responseInfo = new ResponseInfo();
                            }
                            responseInfo.setDuration(Long.valueOf(waited));
                        }
                        shouldRecreate = true;
                        queuedCallback.onError(queuedMessage.packet, queuedError, responseInfo);
                        queuedMessage.callback = null;
                    }
                    queuedIt.remove();
                }
            }
        }
        // Recreation happens only if at least one callback was notified.
        if (shouldRecreate) {
            this.channel.recreateClient();
        }
        TpnsLog.debug(Channel.TAG, "<<< checkExpiredTpnsMessage，shoud reCreateClient=" + shouldRecreate);
    }
}
