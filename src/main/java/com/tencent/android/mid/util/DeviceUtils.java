package com.tencent.android.mid.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.json.JSONObject;

public final class DeviceUtils
{
  /**
   * Returns null when the permission is missing, there is no telephony service, or any call
   * throws.
   */
  public static String getSimOperator(Context paramContext)
  {
    String str = null;
    try
    {
      if (checkPermission(paramContext, "android.permission.READ_PHONE_STATE"))
      {
        TelephonyManager localTelephonyManager = (TelephonyManager)paramContext.getSystemService("phone");
        if (localTelephonyManager != null)
          str = localTelephonyManager.getSimOperator();
      }
      else
      {
        Log.e("MID", "Could not get permission of android.permission.READ_PHONE_STATE");
      }
    }
    catch (Throwable localThrowable)
    {
      Log.e("MID", "", localThrowable);
    }
    return str;
  }

  // On failure the input is returned unchanged
  public static String decode(String paramString)
  {
    String str = paramString;
    if (paramString == null)
      str = null;
    else if (Build.VERSION.SDK_INT >= 8)
      try
      {
        // This is the reverse of encode: Base64 is decoded first and then the bytes are decrypted,
        // because encode encrypts before Base64-encoding.
        byte[] arrayOfByte = CryptoUtil.decrypt(Base64Util.decode(paramString.getBytes("UTF-8")));
        str = new String(arrayOfByte, "UTF-8");
      }
      catch (Throwable localThrowable)
      {
        Log.e("MID", "decode error", localThrowable);
      }
    return str;
  }

  /**
   * Null or empty values are skipped, so the key is absent rather than empty. Put failures are
   * only logged.
   */
  public static void putJson(JSONObject json, String key, String value)
  {
    try
    {
      if ((value != null) && (value.length() > 0))
        json.put(key, value);
    }
    catch (Throwable localThrowable)
    {
      Log.e("MID", "jsonPut error", localThrowable);
    }
  }

  public static boolean checkPermission(Context paramContext, String paramString)
  {
    boolean bool = false;
    try
    {
      // 0 is PackageManager.PERMISSION_GRANTED. Any exception, such as one from a null context,
      // leaves the result false.
      if (paramContext.getPackageManager().checkPermission(paramString, paramContext.getPackageName()) == 0)
        bool = true;
    }
    catch (Throwable localThrowable)
    {
      Log.e("MID", "checkPermission error", localThrowable);
    }
    return bool;
  }

  /**
   * Returns "available/total" in units of 1,000,000 bytes, with both parts truncated. For example,
   * 250,000 total blocks and 100,000 free blocks of 4096 bytes give "409/1024". Returns null
   * without the permission or when storage is not "mounted".
   */
  public static String getSdCardSize(Context paramContext)
  {
    String str1 = null;
    try
    {
      if (checkPermission(paramContext, "android.permission.WRITE_EXTERNAL_STORAGE"))
      {
        String str2 = Environment.getExternalStorageState();
        if ((str2 != null) && (str2.equals("mounted")))
        {
          String str3 = Environment.getExternalStorageDirectory().getPath();
          if (str3 != null)
          {
            StatFs localStatFs = new StatFs(str3);
            long l1 = localStatFs.getBlockCount();
            long l2 = localStatFs.getBlockSize();
            // The counts are held in longs, so the product does not overflow int on large cards.
            long l3 = l1 * l2 / 1000000L;
            long l4 = localStatFs.getAvailableBlocks();
            long l5 = localStatFs.getBlockSize();
            str1 = String.valueOf(String.valueOf(l4 * l5 / 1000000L)) + "/" + String.valueOf(l3);
          }
        }
      }
      else
      {
        Log.e("MID", "can not get the permission of android.permission.WRITE_EXTERNAL_STORAGE");
      }
    }
    catch (Throwable localThrowable)
    {
      Log.e("MID", "", localThrowable);
    }
    return str1;
  }

  // On failure the input is returned unchanged
  public static String encode(String paramString)
  {
    String str = paramString;
    if (paramString == null)
      str = null;
    else if (Build.VERSION.SDK_INT >= 8)
      try
      {
        byte[] arrayOfByte = Base64Util.encode(CryptoUtil.encrypt(paramString.getBytes("UTF-8")));
        str = new String(arrayOfByte, "UTF-8");
      }
      catch (Throwable localThrowable)
      {
        Log.e("MID", "encode error", localThrowable);
      }
    return str;
  }

  /**
   * Returns null unless both permissions are granted and the active network is connected. Wifi
   * always maps to "WIFI". Mobile gives the extra info when present, otherwise "MOBILE". Any other
   * type gives the extra info, or the type name when that is null.
   */
  public static String getNetworkType(Context paramContext)
  {
    String str1 = null;
    try
    {
      if ((checkPermission(paramContext, "android.permission.INTERNET")) && (checkPermission(paramContext, "android.permission.ACCESS_NETWORK_STATE")))
      {
        ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService("connectivity");
        // A null manager throws here; the outer catch turns that into a null result.
        NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
        if ((localNetworkInfo != null) && (localNetworkInfo.isConnected()))
        {
          String str2 = localNetworkInfo.getTypeName();
          String str3 = localNetworkInfo.getExtraInfo();
          if (str2 != null)
            if (str2.equalsIgnoreCase("WIFI"))
              str1 = "WIFI";
            else if (str2.equalsIgnoreCase("MOBILE"))
              str1 = str3 != null ? str3 : "MOBILE";
            else
              str1 = str3 == null ? str2 : str3;
        }
      }
      else
      {
        Log.e("MID", "can not get the permission of android.permission.ACCESS_WIFI_STATE");
      }
    }
    catch (Throwable localThrowable)
    {
      Log.e("MID", "", localThrowable);
    }
    return str1;
  }

  public static String getDeviceId(Context paramContext)
  {
    String str = null;
    try
    {
      if (checkPermission(paramContext, "android.permission.READ_PHONE_STATE"))
      {
        TelephonyManager localTelephonyManager = (TelephonyManager)paramContext.getSystemService("phone");
        // A null telephony manager throws here and is caught, so the result stays null.
        str = localTelephonyManager.getDeviceId();
      }
      else
      {
        Log.e("MID", "Could not get permission of android.permission.READ_PHONE_STATE");
      }
    }
    catch (Throwable localThrowable)
    {
      Log.e("MID", "get device id error", localThrowable);
    }
    return str;
  }

  /**
   * Unlike the other getters this returns "" rather than null when the permission or manager is
   * missing. It can still return null if getMacAddress does. Only Exception is caught here.
   */
  public static String getWifiMacAddress(Context paramContext)
  {
    String str1 = "";
    if (checkPermission(paramContext, "android.permission.ACCESS_WIFI_STATE"))
      try
      {
        WifiManager localWifiManager = (WifiManager)paramContext.getSystemService("wifi");
        if (localWifiManager == null)
          return str1;
        WifiInfo localWifiInfo = localWifiManager.getConnectionInfo();
        String str2 = localWifiInfo.getMacAddress();
        str1 = str2;
      }
      catch (Exception localException)
      {
        Log.e("MID", "get wifi address error", localException);
      }
    else
      Log.e("MID", "Could not get permission of android.permission.ACCESS_WIFI_STATE");
    return str1;
  }

  public static String getBssid(Context paramContext)
  {
    String str = null;
    try
    {
      WifiInfo localWifiInfo = getWifiInfo(paramContext);
      if (localWifiInfo != null)
        str = localWifiInfo.getBSSID();
    }
    catch (Throwable localThrowable)
    {
      Log.e("MID", "encode error", localThrowable);
    }
    return str;
  }

  public static String getSsid(Context paramContext)
  {
    String str = null;
    try
    {
      WifiInfo localWifiInfo = getWifiInfo(paramContext);
      if (localWifiInfo != null)
        str = localWifiInfo.getSSID();
    }
    catch (Throwable localThrowable)
    {
      Log.e("MID", "encode error", localThrowable);
    }
    return str;
  }

  /**
   * This checks isAvailable rather than isConnected, which getNetworkType requires, so it can
   * return true before a connection is established.
   */
  public static boolean isNetworkAvailable(Context paramContext)
  {
    boolean bool = false;
    try
    {
      if ((checkPermission(paramContext, "android.permission.INTERNET")) && (checkPermission(paramContext, "android.permission.ACCESS_NETWORK_STATE")))
      {
        ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService("connectivity");
        if (localConnectivityManager != null)
        {
          NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
          if ((localNetworkInfo != null) && (localNetworkInfo.isAvailable()))
            bool = true;
          else
            Log.w("MID", "Network error");
        }
      }
      else
      {
        Log.e("MID", "can not get the permisson of android.permission.INTERNET");
      }
    }
    catch (Throwable localThrowable)
    {
      Log.e("MID", "isNetworkAvailable error", localThrowable);
    }
    return bool;
  }

  public static boolean isWifiNetwork(Context paramContext)
  {
    boolean bool = false;
    try
    {
      if ((checkPermission(paramContext, "android.permission.INTERNET")) && (checkPermission(paramContext, "android.permission.ACCESS_NETWORK_STATE")))
      {
        ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService("connectivity");
        if (localConnectivityManager != null)
        {
          NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
          // The type name is compared ignoring case. If getTypeName returns null, the catch leaves
          // the result false.
          if ((localNetworkInfo != null) && (localNetworkInfo.isAvailable()) && (localNetworkInfo.getTypeName().equalsIgnoreCase("WIFI")))
            bool = true;
        }
      }
      else
      {
        Log.e("MID", "can not get the permisson of android.permission.INTERNET");
      }
    }
    catch (Throwable localThrowable)
    {
      Log.e("MID", "isWifiNet error", localThrowable);
    }
    return bool;
  }

  /**
   * Uses the application context. Returns null without ACCESS_WIFI_STATE or a wifi manager;
   * exceptions propagate to callers, which catch them.
   */
  private static WifiInfo getWifiInfo(Context paramContext)
  {
    if (checkPermission(paramContext, "android.permission.ACCESS_WIFI_STATE"))
    {
      WifiManager localWifiManager = (WifiManager)paramContext.getApplicationContext().getSystemService("wifi");
      if (localWifiManager != null)
        return localWifiManager.getConnectionInfo();
    }
    return null;
  }
}
