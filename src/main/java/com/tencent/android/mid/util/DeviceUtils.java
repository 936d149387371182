/*
 * Reads device, storage and network facts from Android system services, and wraps strings with
 * encryption plus Base64. Each reader first asks checkPermission for the permission it needs, then
 * queries the matching service. A missing permission, a null service or any thrown error is logged
 * and yields the starting value, usually null or false, instead of propagating. encode and decode
 * are mirror pipelines, and putJson is the helper MidInfo uses to omit empty fields.
 */
package com.tencent.android.mid.util;

import android.content.Context;
import android.content.pm.PackageManager;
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
   * Returns null without READ_PHONE_STATE or when the telephony service is missing.
   */
  public static String getSimOperator(Context context)
  {
    String simOperator = null;
    try
    {
      if (checkPermission(context, "android.permission.READ_PHONE_STATE"))
      {
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
        if (telephonyManager != null)
          simOperator = telephonyManager.getSimOperator();
      }
      else
      {
        Log.e("MID", "Could not get permission of android.permission.READ_PHONE_STATE");
      }
    }
    catch (Throwable t)
    {
      Log.e("MID", "", t);
    }
    return simOperator;
  }

  // On failure the input is returned unchanged
  public static String decode(String text)
  {
    // Reverses encode: the UTF-8 bytes are Base64-decoded, decrypted and read back as UTF-8. Below
    // API level 8 (FROYO) no decoding is attempted and the text comes back as is.
    String result = text;
    if (text == null)
      result = null;
    else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
      try
      {
        byte[] decrypted = CryptoUtil.decrypt(Base64Util.decode(text.getBytes("UTF-8")));
        result = new String(decrypted, "UTF-8");
      }
      catch (Throwable t)
      {
        Log.e("MID", "decode error", t);
      }
    return result;
  }

  /**
   * Writes the key only when value is non-null and non-empty; a rejected put is logged, never
   * thrown.
   */
  public static void putJson(JSONObject json, String key, String value)
  {
    try
    {
      if ((value != null) && (value.length() > 0))
        json.put(key, value);
    }
    catch (Throwable t)
    {
      Log.e("MID", "jsonPut error", t);
    }
  }

  /**
   * True only when the package manager reports PERMISSION_GRANTED for this app's own package name.
   */
  public static boolean checkPermission(Context context, String permission)
  {
    boolean granted = false;
    try
    {
      // Any exception, such as one from a null context, leaves the result false.
      if (context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED)
        granted = true;
    }
    catch (Throwable t)
    {
      Log.e("MID", "checkPermission error", t);
    }
    return granted;
  }

  /**
   * Returns "available/total" external storage in megabytes of 1,000,000 bytes. Returns null
   * without WRITE_EXTERNAL_STORAGE or when storage isn't mounted.
   */
  public static String getSdCardSize(Context context)
  {
    String size = null;
    try
    {
      if (checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE"))
      {
        String state = Environment.getExternalStorageState();
        if ((state != null) && (state.equals("mounted")))
        {
          String path = Environment.getExternalStorageDirectory().getPath();
          if (path != null)
          {
            StatFs statFs = new StatFs(path);
            // Block counts are held as long before multiplying, so large cards don't overflow int.
            // For example, 1,000,000 blocks of 4096 bytes gives 4,096,000,000 / 1,000,000 = 4096.
            long totalBlocks = statFs.getBlockCount();
            long blockSize = statFs.getBlockSize();
            long totalSize = totalBlocks * blockSize / 1000000L;
            long availableBlocks = statFs.getAvailableBlocks();
            long availableBlockSize = statFs.getBlockSize();
            // Available size uses the same block size. With 250,000 free blocks of 4096 bytes
            // beside the total above, the result is "1024/4096".
            size = String.valueOf(String.valueOf(availableBlocks * availableBlockSize / 1000000L)) + "/" + String.valueOf(totalSize);
          }
        }
      }
      else
      {
        Log.e("MID", "can not get the permission of android.permission.WRITE_EXTERNAL_STORAGE");
      }
    }
    catch (Throwable t)
    {
      Log.e("MID", "", t);
    }
    return size;
  }

  // On failure the input is returned unchanged
  public static String encode(String text)
  {
    String result = text;
    if (text == null)
      result = null;
    else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
      try
      {
        byte[] encoded = Base64Util.encode(CryptoUtil.encrypt(text.getBytes("UTF-8")));
        result = new String(encoded, "UTF-8");
      }
      catch (Throwable t)
      {
        Log.e("MID", "encode error", t);
      }
    return result;
  }

  /**
   * Returns null unless both INTERNET and ACCESS_NETWORK_STATE are granted and the active network
   * is connected.
   */
  public static String getNetworkType(Context context)
  {
    String networkType = null;
    try
    {
      if ((checkPermission(context, "android.permission.INTERNET")) && (checkPermission(context, "android.permission.ACCESS_NETWORK_STATE")))
      {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if ((networkInfo != null) && (networkInfo.isConnected()))
        {
          String typeName = networkInfo.getTypeName();
          String extraInfo = networkInfo.getExtraInfo();
          // Wi-Fi maps to "WIFI". Mobile prefers the network's extra info and falls back to
          // "MOBILE". Any other type uses extra info if present, else its type name. A null type
          // name leaves the result null.
          if (typeName != null)
            if (typeName.equalsIgnoreCase("WIFI"))
              networkType = "WIFI";
            else if (typeName.equalsIgnoreCase("MOBILE"))
              networkType = extraInfo != null ? extraInfo : "MOBILE";
            else
              networkType = extraInfo == null ? typeName : extraInfo;
        }
      }
      else
      {
        Log.e("MID", "can not get the permission of android.permission.ACCESS_WIFI_STATE");
      }
    }
    catch (Throwable t)
    {
      Log.e("MID", "", t);
    }
    return networkType;
  }

  /**
   * A null telephony service throws inside the try and is caught, so the result is null rather
   * than an exception.
   */
  public static String getDeviceId(Context context)
  {
    String deviceId = null;
    try
    {
      if (checkPermission(context, "android.permission.READ_PHONE_STATE"))
      {
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
        deviceId = telephonyManager.getDeviceId();
      }
      else
      {
        Log.e("MID", "Could not get permission of android.permission.READ_PHONE_STATE");
      }
    }
    catch (Throwable t)
    {
      Log.e("MID", "get device id error", t);
    }
    return deviceId;
  }

  /**
   * Unlike the other readers this one starts from an empty string, so without ACCESS_WIFI_STATE or
   * a Wi-Fi service it returns "" rather than null. A null MAC from the platform is passed through
   * as null.
   */
  public static String getWifiMacAddress(Context context)
  {
    String macAddress = "";
    if (checkPermission(context, "android.permission.ACCESS_WIFI_STATE"))
      try
      {
        WifiManager wifiManager = (WifiManager)context.getSystemService("wifi");
        if (wifiManager == null)
          return macAddress;
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        macAddress = wifiInfo.getMacAddress();
      }
      catch (Exception e)
      {
        Log.e("MID", "get wifi address error", e);
      }
    else
      Log.e("MID", "Could not get permission of android.permission.ACCESS_WIFI_STATE");
    return macAddress;
  }

  /**
   * Null when getWifiInfo yields null, that is, without ACCESS_WIFI_STATE or a Wi-Fi service.
   */
  public static String getBssid(Context context)
  {
    String bssid = null;
    try
    {
      WifiInfo wifiInfo = getWifiInfo(context);
      if (wifiInfo != null)
        bssid = wifiInfo.getBSSID();
    }
    catch (Throwable t)
    {
      Log.e("MID", "encode error", t);
    }
    return bssid;
  }

  /**
   * Same guards as getBssid; the SSID string is returned exactly as the platform gives it.
   */
  public static String getSsid(Context context)
  {
    String ssid = null;
    try
    {
      WifiInfo wifiInfo = getWifiInfo(context);
      if (wifiInfo != null)
        ssid = wifiInfo.getSSID();
    }
    catch (Throwable t)
    {
      Log.e("MID", "encode error", t);
    }
    return ssid;
  }

  /**
   * Checks isAvailable rather than isConnected, so it can be true for a network that
   * getNetworkType reports as null.
   */
  public static boolean isNetworkAvailable(Context context)
  {
    boolean available = false;
    try
    {
      if ((checkPermission(context, "android.permission.INTERNET")) && (checkPermission(context, "android.permission.ACCESS_NETWORK_STATE")))
      {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
        if (connectivityManager != null)
        {
          NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
          if ((networkInfo != null) && (networkInfo.isAvailable()))
            available = true;
          else
            Log.w("MID", "Network error");
        }
      }
      else
      {
        Log.e("MID", "can not get the permisson of android.permission.INTERNET");
      }
    }
    catch (Throwable t)
    {
      Log.e("MID", "isNetworkAvailable error", t);
    }
    return available;
  }

  /**
   * True only when the active network is available and its type name equals "WIFI", ignoring case.
   */
  public static boolean isWifiNetwork(Context context)
  {
    boolean isWifi = false;
    try
    {
      if ((checkPermission(context, "android.permission.INTERNET")) && (checkPermission(context, "android.permission.ACCESS_NETWORK_STATE")))
      {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
        if (connectivityManager != null)
        {
          NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
          if ((networkInfo != null) && (networkInfo.isAvailable()) && (networkInfo.getTypeName().equalsIgnoreCase("WIFI")))
            isWifi = true;
        }
      }
      else
      {
        Log.e("MID", "can not get the permisson of android.permission.INTERNET");
      }
    }
    catch (Throwable t)
    {
      Log.e("MID", "isWifiNet error", t);
    }
    return isWifi;
  }

  /**
   * Gets the Wi-Fi service through the application context. Returns null without ACCESS_WIFI_STATE
   * or when there is no such service.
   */
  private static WifiInfo getWifiInfo(Context context)
  {
    if (checkPermission(context, "android.permission.ACCESS_WIFI_STATE"))
    {
      WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService("wifi");
      if (wifiManager != null)
        return wifiManager.getConnectionInfo();
    }
    return null;
  }
}
