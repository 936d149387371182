package data.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the JSON object class that ResponseHandler and ShopPanel2 get from a JsonArray;
 * hands on to org.json.
 */
public class JsonObject {
	private final JSONObject json;

	JsonObject(JSONObject json) {
		this.json = json;
	}

	public String getString(String key) throws JSONException {
		return json.getString(key);
	}
}
