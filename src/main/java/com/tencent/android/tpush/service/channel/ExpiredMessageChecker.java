package com.tencent.android.tpush.service.channel;

import com.tencent.android.tpush.log.TpnsLog;
import com.tencent.android.tpush.service.channel.client.Client;
import com.tencent.android.tpush.service.channel.error.ChannelError;
import com.tencent.android.tpush.service.config.ServiceConfig;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fails requests that waited too long: sent ones per client with error 10107, queued ones with
 * 10106. It recreates the client if any callback was failed.
 */
final class ExpiredMessageChecker implements Runnable {
    final Channel channel;

    private ExpiredMessageChecker(Channel channel) {
        this.channel = channel;
    }

    /**
     * The byte argument is ignored and only selects this constructor.
     */
    ExpiredMessageChecker(Channel channel, byte b) {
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
        Set<Client> keySet = this.channel.clientMessages.keySet();
        for (Client client : keySet) {
            ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.channel.clientMessages.get(client);
            Iterator it = concurrentHashMap.entrySet().iterator();
            TpnsLog.debug(Channel.TAG, ">>> checkExpiredTpnsMessage, client(" + client + ") sentMessage size:" + concurrentHashMap.size());
            ResponseInfo info = client.createInfo();
            while (it.hasNext()) {
                ChannelMessage channelMessage = (ChannelMessage) ((Map.Entry) it.next()).getValue();
                long elapsed = currentTimeMillis - channelMessage.sendTime;
                info.setDuration(Long.valueOf(elapsed));
                TpnsLog.info(">>> checkExpiredTpnsMessage", "timeout=" + elapsed + " channelMessageExpires=" + expires);
                // sendTime stays Long.MAX_VALUE until a message is sent, so the difference is
                // negative and unsent messages are skipped. Only waits strictly longer than the
                // limit expire.
                if (elapsed >= 0 && elapsed > expires) {
                    MessageCallback messageCallback = channelMessage.callback;
                    if (messageCallback != null) {
                        shouldRecreate = true;
                        messageCallback.onError(channelMessage.packet, channelError, info);
                        // Clearing the callback prevents another error report for this message.
                        // Messages without a callback are removed silently and do not trigger a
                        // recreate.
                        channelMessage.callback = null;
                    }
                    it.remove();
                }
            }
        }
        ChannelError channelError2 = new ChannelError(10106, "TpnsMessage wait for response timeout!");
        ResponseInfo responseInfo = null;
        // The queued list is guarded by the channel lock, while the per-client maps are
        // concurrent.
        synchronized (this.channel) {
            Iterator it2 = this.channel.pendingMessages.iterator();
            while (it2.hasNext()) {
                ChannelMessage channelMessage2 = (ChannelMessage) it2.next();
                long waited = currentTimeMillis - channelMessage2.queueTime;
                TpnsLog.debug(">>> checkExpiredTpnsMessage", "timeout=" + waited + " channelMessageExpires=" + expires);
                if (waited >= 0 && waited > expires) {
                    MessageCallback messageCallback2 = channelMessage2.callback;
                    if (messageCallback2 != null) {
                        // One ResponseInfo, built from the first expired queued message, is shared
                        // by all of them, so its duration is that message's wait.
                        if (responseInfo == null) {
                            if (this.channel.activeClient != null) {
                                responseInfo = this.channel.activeClient.createInfo();
                            } else {
                                responseInfo = new ResponseInfo();
                            }
                            responseInfo.setDuration(Long.valueOf(waited));
                        }
                        shouldRecreate = true;
                        messageCallback2.onError(channelMessage2.packet, channelError2, responseInfo);
                        channelMessage2.callback = null;
                    }
                    it2.remove();
                }
            }
        }
        // The recreate runs only after both loops and outside the lock.
        if (shouldRecreate) {
            this.channel.recreateClient();
        }
        TpnsLog.debug(Channel.TAG, "<<< checkExpiredTpnsMessage，shoud reCreateClient=" + shouldRecreate);
    }
}
