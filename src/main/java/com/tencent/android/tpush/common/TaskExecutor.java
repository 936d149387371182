/*
 * Funnels all work onto one process-wide background thread, so tasks run strictly in submission
 * order and a blocking task holds up every later one, which MessageTest uses to delay a dispatch.
 */
package com.tencent.android.tpush.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks one after another on a background thread.
 */
public final class TaskExecutor
{
  private static TaskExecutor instance = null;
  private static final ExecutorService executor = Executors.newSingleThreadExecutor();

  public static synchronized TaskExecutor getInstance()
  {
    if (instance == null)
      instance = new TaskExecutor();
    return instance;
  }

  public static void execute(Runnable runnable)
  {
    executor.execute(runnable);
  }
}
