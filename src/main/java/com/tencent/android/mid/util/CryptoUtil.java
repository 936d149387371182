/*
 * Transforms bytes symmetrically with the fixed KEY table; the output always has the input's
 * length, and decrypt simply delegates to encrypt.
 */
package com.tencent.android.mid.util;

/**
 * A reversible byte cipher: each byte is XORed with a repeating key, so decrypt(encrypt(b))
 * gives b back.
 */
public final class CryptoUtil
{
  private static final byte[] KEY = { 0x29, 0x4E, 0x22, 0x57, 0x76, 0x7C, 0x22, 0x16 };

  public static byte[] encrypt(byte[] data)
  {
    byte[] result = new byte[data.length];
    for (int i = 0; i < data.length; i++)
      result[i] = (byte)(data[i] ^ KEY[i % KEY.length]);
    return result;
  }

  public static byte[] decrypt(byte[] data)
  {
    return encrypt(data);
  }
}
