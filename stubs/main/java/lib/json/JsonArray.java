package lib.json;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stand-in for the JSON array class that RankingWindow calls; hands on to org.json.
 */
public class JsonArray {
	private final JSONArray json;

	JsonArray(JSONArray json) {
		this.json = json;
	}

	public int length() {
		return json.length();
	}

	public JsonObject getJsonObject(int index) throws JSONException {
		return new JsonObject(json.getJSONObject(index));
	}
}
