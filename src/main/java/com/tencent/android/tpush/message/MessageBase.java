/*
 * Base for push messages that holds the raw JSON text. Once parse runs it also holds the common
 * title, content, custom content and accept time, then lets each subclass read its own fields.
 */
package com.tencent.android.tpush.message;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageBase
{
  protected JSONObject json = null;

  protected String rawJson = null;

  private String title = null;
  private String content = null;
  private String customContent = null;
  private String acceptTime = null;

  protected MessageBase(String rawJson)
  {
    this.rawJson = rawJson;
  }

  public final void parse()
    throws JSONException
  {
    // Must run before the getters, which return null until then, and missing or null keys also
    // leave null. parseExtra runs last so subclasses see the filled json field. A JSONException
    // from either step propagates to the caller.
    this.json = new JSONObject(this.rawJson);
    if (!this.json.isNull("title"))
      this.title = this.json.getString("title");
    if (!this.json.isNull("content"))
      this.content = this.json.getString("content");
    if (!this.json.isNull("custom_content"))
      this.customContent = this.json.getString("custom_content");
    if (!this.json.isNull("accept_time"))
      this.acceptTime = this.json.getString("accept_time");
    parseExtra();
  }

  public abstract int getType();

  protected abstract void parseExtra()
    throws JSONException;

  public final String getTitle()
  {
    return this.title;
  }

  public final String getContent()
  {
    return this.content;
  }

  public final String getCustomContent()
  {
    return this.customContent;
  }
}
