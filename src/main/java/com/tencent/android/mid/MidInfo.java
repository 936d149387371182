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
  private String mid = "0";
  private int version = 0;
  private long timestamp = 0L;

  /**
   * Never returns null. Missing or JSON-null keys keep the defaults (mid "0", version and
   * timestamp 0). On a parse error the keys read before the failure are kept and the rest stay
   * default.
   */
  static MidInfo parse(String text)
  {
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
  final int compare(MidInfo paramMidInfo)
  {
    // A null argument counts as this record being greater (1).
    int i = 1;
    if (paramMidInfo != null)
    {
      String str = this.mid;
      // The mid check comes first, so two records with the same mid compare 0 even if their
      // versions differ. Different mids with equal version and timestamp also give 0.
      if ((str != null) && (paramMidInfo.mid != null) && (str.equals(paramMidInfo.mid)))
      {
        i = 0;
      }
      else if (this.version > paramMidInfo.version)
      {
        i = 1;
      }
      else if (this.version == paramMidInfo.version)
      {
        if (this.timestamp > paramMidInfo.timestamp)
          i = 1;
        else if (this.timestamp == paramMidInfo.timestamp)
          i = 0;
        else
          i = -1;
      }
      else
        i = -1;
    }
    return i;
  }

  final void setVersion(int paramInt)
  {
    this.version = paramInt;
  }

  final void setTimestamp(long paramLong)
  {
    this.timestamp = paramLong;
  }

  /**
   * Null or empty strings are left out through putJson, so parse restores their defaults. An empty
   * mid therefore comes back as "0". The keys "ts" and "ver" are always written, even when 0.
   */
  final JSONObject toJson()
  {
    JSONObject json = new JSONObject();
    try
    {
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

  final void setMid(String paramString)
  {
    this.mid = paramString;
  }

  public final String getMid()
  {
    return this.mid;
  }

  final void setUserId(String paramString)
  {
    this.userId = paramString;
  }

  public final String getUserId()
  {
    return this.userId;
  }

  final void setMac(String paramString)
  {
    this.mac = paramString;
  }

  public final String getMac()
  {
    return this.mac;
  }

  @Override
  public final String toString()
  {
    // Gives the same JSON that parse reads back.
    return toJson().toString();
  }
}
