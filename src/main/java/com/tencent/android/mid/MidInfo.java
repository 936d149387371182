/*
 * Holds a device identity record (mid, user id, MAC, Android id, version, timestamp) and converts
 * it to and from a compact JSON object keyed ui, mc, mid, aid, ts and ver. parse and toJson are
 * inverses, with absent keys keeping the field defaults, and compare decides which of two records
 * is newer.
 */
package com.tencent.android.mid;

import android.util.Log;

import com.tencent.android.mid.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class MidInfo
{
  private String userId = null;
  private String mac = null;
  private String androidId = null;
  /**
   * Defaults to "0", so a record parsed from JSON without a mid key still has a non-null mid.
   */
  private String mid = "0";
  private int version = 0;
  private long timestamp = 0L;

  static MidInfo parse(String text)
  {
    // Never returns null; on malformed text the error is logged, fields read before the failure
    // stay set and the rest keep their defaults.
    MidInfo midInfo = new MidInfo();
    try
    {
      JSONObject json = new JSONObject(text);
      if (!json.isNull("ui"))
        midInfo.userId = json.getString("ui");
      if (!json.isNull("mc"))
        midInfo.mac = json.getString("mc");
      if (!json.isNull("mid"))
        midInfo.mid = json.getString("mid");
      if (!json.isNull("aid"))
        midInfo.androidId = json.getString("aid");
      if (!json.isNull("ts"))
        midInfo.timestamp = json.getLong("ts");
      if (!json.isNull("ver"))
        midInfo.version = json.getInt("ver");
    }
    catch (JSONException e)
    {
      Log.e("MID", "parse error", e);
    }
    return midInfo;
  }

  final int getVersion()
  {
    return this.version;
  }

  // 0 when both carry the same mid, otherwise ordered by version, then by timestamp
  final int compare(MidInfo other)
  {
    // A null other counts as this being newer and returns 1. Equal mids return 0 even when
    // versions differ. With different mids, version 2 against version 1 gives 1, and equal
    // versions fall through to the timestamps.
    int result = 1;
    if (other != null)
    {
      String ownMid = this.mid;
      if ((ownMid != null) && (other.mid != null) && (ownMid.equals(other.mid)))
      {
        result = 0;
      }
      else if (this.version > other.version)
      {
        result = 1;
      }
      else if (this.version == other.version)
      {
        if (this.timestamp > other.timestamp)
          result = 1;
        else if (this.timestamp == other.timestamp)
          result = 0;
        else
          result = -1;
      }
      else
        result = -1;
    }
    return result;
  }

  final void setVersion(int version)
  {
    this.version = version;
  }

  final void setTimestamp(long timestamp)
  {
    this.timestamp = timestamp;
  }

  final JSONObject toJson()
  {
    JSONObject json = new JSONObject();
    try
    {
      // putJson drops null or empty strings, so those keys are absent and parse restores the
      // defaults. ts and ver are always written.
      DeviceUtils.putJson(json, "ui", this.userId);
      DeviceUtils.putJson(json, "mc", this.mac);
      DeviceUtils.putJson(json, "mid", this.mid);
      DeviceUtils.putJson(json, "aid", this.androidId);
      json.put("ts", this.timestamp);
      json.put("ver", this.version);
    }
    catch (JSONException e)
    {
      Log.e("MID", "encode error", e);
    }
    return json;
  }

  final void setMid(String mid)
  {
    this.mid = mid;
  }

  public final String getMid()
  {
    return this.mid;
  }

  final void setUserId(String userId)
  {
    this.userId = userId;
  }

  public final String getUserId()
  {
    return this.userId;
  }

  final void setMac(String mac)
  {
    this.mac = mac;
  }

  public final String getMac()
  {
    return this.mac;
  }

  @Override
  public final String toString()
  {
    return toJson().toString();
  }
}
