package lib.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the JSON object class that RankingWindow calls; hands on to org.json.
 */
public class JsonObject {
	private final JSONObject json;

	public JsonObject(String text) throws JSONException {
		json = new JSONObject(text);
	}

	JsonObject(JSONObject json) {
		this.json = json;
	}

	public JsonArray getJsonArray(String key) throws JSONException {
		return new JsonArray(json.getJSONArray(key));
	}

	public JsonObject getJsonObject(String key) throws JSONException {
		return new JsonObject(json.getJSONObject(key));
	}

	public String getString(String key) throws JSONException {
		return json.getString(key);
	}

	public boolean has(String key) {
		return json.has(key);
	}
}
