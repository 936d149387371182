/*
 * Matches an incoming response packet to the request sent on the same client and delivers it. The
 * request is found by packet id in the channel's per-client map; its timeout task is cancelled and
 * its entry removed before the callback runs, so the expiry checker cannot also fail it.
 */
package com.tencent.android.tpush.service.channel;

import com.tencent.android.tpush.log.TpnsLog;
import com.tencent.android.tpush.service.channel.client.Client;
import com.tencent.android.tpush.service.channel.error.ResponseException;
import com.tencent.android.tpush.service.channel.packet.Packet;
import com.tencent.android.tpush.service.channel.protocol.PacketFactory;

import java.util.concurrent.ConcurrentHashMap;

final class NetCallBackRunnable implements Runnable {
    final Channel channel;
    private Client client = null;
    private Packet packet = null;

    public NetCallBackRunnable(Channel channel, Client client, Packet packet) {
        this.channel = channel;
        this.client = client;
        this.packet = packet;
    }

    @Override
    public final void run() {
        // A client with no map of sent messages gets nothing, and the response is ignored.
        ConcurrentHashMap sentMessage = this.channel.clientMessages.get(this.client);
        if (sentMessage != null) {
            ChannelMessage message = (ChannelMessage) sentMessage.get(Integer.valueOf(this.packet.getPacketId()));
            // No entry means the request was already answered or expired and removed.
            if (message == null) {
                TpnsLog.warn(Channel.TAG, "NetCallBackRunnable >>> 请求已被回调过，响应对应的request不存在。" + this.packet);
                return;
            }
            // Timeout tasks are keyed by the message object; the removed task is then unscheduled
            // from the handler.
            ExpiredMessageChecker timeoutTask = this.channel.timeoutTasks.remove(message);
            this.channel.handler.removeCallbacks(timeoutTask);
            sentMessage.remove(Integer.valueOf(this.packet.getPacketId()));
            MessageCallback callback = message.callback;
            if (callback != null) {
                long elapsed = System.currentTimeMillis() - message.sendTime;
                ResponseInfo info = this.client.createInfo();
                info.setDuration(Long.valueOf(elapsed));
                try {
                    callback.onResponse(message.packet, this.packet.getCode(), PacketFactory.createResponseMessage(this.packet.getType(), this.packet.getData()), info);
                } catch (ResponseException e) {
                    TpnsLog.error(Channel.TAG, "NetCallBackRunnable >>> createResponseMessage fail for packet:" + this.packet);
                }
            }
        }
    }
}
