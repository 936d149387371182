package com.tencent.android.mid.util;

import android.util.Base64;

public final class Base64Util
{
  public static byte[] encode(byte[] paramArrayOfByte)
  {
    return Base64.encode(paramArrayOfByte, Base64.NO_WRAP);
  }

  public static byte[] decode(byte[] paramArrayOfByte)
  {
    return Base64.decode(paramArrayOfByte, Base64.DEFAULT);
  }
}
