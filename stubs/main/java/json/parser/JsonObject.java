package json.parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the JSON object class that MidInfo, MessageBase and DeviceUtils call; hands on to
 * org.json.
 */
public class JsonObject {
	private final JSONObject json;

	public JsonObject() {
		json = new JSONObject();
	}

	public JsonObject(String text) throws JsonException {
		try {
			json = new JSONObject(text);
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	public boolean isNull(String key) {
		return json.isNull(key);
	}

	public String getString(String key) throws JsonException {
		try {
			return json.getString(key);
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	public long getLong(String key) throws JsonException {
		try {
			return json.getLong(key);
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	public int getInt(String key) throws JsonException {
		try {
			return json.getInt(key);
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	public void put(String key, String value) throws JsonException {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	public void put(String key, int value) throws JsonException {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	public void put(String key, long value) throws JsonException {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
