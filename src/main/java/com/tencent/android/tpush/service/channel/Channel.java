/*
 * Shared state of the push channel that the expiry checker and the response runnables work on;
 * recreateClient swaps the active client and its request map together under the channel's monitor.
 */
package com.tencent.android.tpush.service.channel;

import android.os.Handler;
import android.os.Looper;

import com.tencent.android.tpush.service.channel.client.Client;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the requests of the push channel: the queued ones (guarded by the channel itself), the
 * sent ones per client by packet id, and the timeout task of each sent request.
 */
public final class Channel {
    public static final String TAG = "Channel";
    public final LinkedList<ChannelMessage> pendingMessages = new LinkedList<ChannelMessage>();
    public final ConcurrentHashMap<Client, ConcurrentHashMap<Integer, ChannelMessage>> clientMessages = new ConcurrentHashMap<Client, ConcurrentHashMap<Integer, ChannelMessage>>();
    public Client activeClient = null;
    public final ConcurrentHashMap<ChannelMessage, ExpiredMessageChecker> timeoutTasks = new ConcurrentHashMap<ChannelMessage, ExpiredMessageChecker>();
    /**
     * It uses the main looper, so timeout tasks posted here with a delay run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Drops the active client with the requests it sent, and starts a fresh client.
     */
    public final synchronized void recreateClient() {
        if (this.activeClient != null) {
            // Dropping the old map means a late response from that client finds no request, so it
            // is ignored.
            this.clientMessages.remove(this.activeClient);
        }
        this.activeClient = new Client();
        this.clientMessages.put(this.activeClient, new ConcurrentHashMap<Integer, ChannelMessage>());
    }
}
