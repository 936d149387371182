package data.json;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stand-in for the JSON array class that ResponseHandler and ShopPanel2 call; hands on to org.json.
 */
public class JsonArray {
	private final JSONArray json;

	public JsonArray(String text) throws JSONException {
		json = new JSONArray(text);
	}

	public int length() {
		return json.length();
	}

	public JsonObject getObject(int index) throws JSONException {
		return new JsonObject(json.getJSONObject(index));
	}
}
