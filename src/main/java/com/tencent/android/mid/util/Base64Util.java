/*
 * Encodes bytes to single-line Base64 with no line breaks, and decodes with the platform's default
 * flags.
 */
package com.tencent.android.mid.util;

import android.util.Base64;

public final class Base64Util
{
  public static byte[] encode(byte[] data)
  {
    return Base64.encode(data, Base64.NO_WRAP);
  }

  public static byte[] decode(byte[] data)
  {
    return Base64.decode(data, Base64.DEFAULT);
  }
}
