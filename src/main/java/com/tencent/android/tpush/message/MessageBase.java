package com.tencent.android.tpush.message;

import json.parser.JsonException;
import json.parser.JsonObject;

public abstract class MessageBase
{
  protected JsonObject json = null;

  protected String rawJson = null;

  private String title = null;
  private String content = null;
  private String customContent = null;
  private String acceptTime = null;

  protected MessageBase(String paramString)
  {
    this.rawJson = paramString;
  }

  /**
   * Throws on malformed JSON or mistyped values. The json field is assigned before the common
   * fields are read, so parseExtra can read it too. Absent fields stay null.
   */
  public final void parse()
    throws JsonException
  {
    this.json = new JsonObject(this.rawJson);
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
    throws JsonException;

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
