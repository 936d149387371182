/*
 * Lazily created process-wide singleton that keeps the application context and hands each received
 * intent to a MessageDispatchTask run through TaskExecutor.
 */
package com.tencent.android.tpush.message;

import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.common.TaskExecutor;

public final class MessageDispatcher
{
  private static MessageDispatcher instance = null;
  private Context context = null;

  public static synchronized MessageDispatcher getInstance(Context context)
  {
    // Only the first caller's context is stored; contexts passed in later calls are ignored.
    if (instance == null)
    {
      instance = new MessageDispatcher();
      instance.context = context.getApplicationContext();
    }
    return instance;
  }

  public final void dispatch(Intent intent)
  {
    TaskExecutor.getInstance();
    TaskExecutor.execute(new MessageDispatchTask(this, this.context, intent));
  }
}
