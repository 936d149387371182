package data.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the JSON record class that PaymentScreen calls; hands on to org.json.
 */
public class JsonRecord {
	private final JSONObject json;

	public JsonRecord(String text) throws JSONException {
		json = new JSONObject(text);
	}

	public int getInt(String key) throws JSONException {
		return json.getInt(key);
	}

	public String getString(String key) throws JSONException {
		return json.getString(key);
	}
}
