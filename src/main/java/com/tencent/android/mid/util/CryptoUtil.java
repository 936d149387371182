package com.tencent.android.mid.util;

/**
 * A reversible byte cipher: each byte is XORed with a repeating key, so decrypt(encrypt(b))
 * gives b back.
 */
public final class CryptoUtil
{
  private static final byte[] KEY = { 0x4d, 0x49, 0x44, 0x2d, 0x6b, 0x65, 0x79, 0x21 };

  public static byte[] encrypt(byte[] paramArrayOfByte)
  {
    byte[] arrayOfByte = new byte[paramArrayOfByte.length];
    for (int i = 0; i < paramArrayOfByte.length; i++)
      arrayOfByte[i] = (byte)(paramArrayOfByte[i] ^ KEY[i % KEY.length]);
    return arrayOfByte;
  }

  public static byte[] decrypt(byte[] paramArrayOfByte)
  {
    return encrypt(paramArrayOfByte);
  }
}
