/*
 * A Runnable that, on whatever thread runs it, limits the intent to the context's own package and
 * then broadcasts it.
 */
package com.tencent.android.tpush.message;

import android.content.Context;
import android.content.Intent;

/**
 * Hands a dispatched intent on to the app as a broadcast through the dispatcher's context.
 */
final class MessageDispatchTask implements Runnable
{
  final MessageDispatcher dispatcher;
  private Context context = null;
  private Intent intent = null;

  MessageDispatchTask(MessageDispatcher dispatcher, Context context, Intent intent)
  {
    this.dispatcher = dispatcher;
    this.context = context;
    this.intent = intent;
  }

  public final void run()
  {
    // Setting the package before sending means only components of this app receive the broadcast.
    this.intent.setPackage(this.context.getPackageName());
    this.context.sendBroadcast(this.intent);
  }
}
