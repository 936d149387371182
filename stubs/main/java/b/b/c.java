package b.b;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the renamed JSON object class that GameProfile, PaymentResultHandler and PluginInfo
 * call; hands on to org.json. h = has, g = getString, c = getInt, b = getBoolean.
 */
public class c {
	private final JSONObject json;

	public c(String text) throws b_2 {
		try {
			json = new JSONObject(text);
		} catch (JSONException e) {
			throw new b_2(e);
		}
	}

	public boolean h(String key) {
		return json.has(key);
	}

	public String g(String key) throws b_2 {
		try {
			return json.getString(key);
		} catch (JSONException e) {
			throw new b_2(e);
		}
	}

	public int c(String key) throws b_2 {
		try {
			return json.getInt(key);
		} catch (JSONException e) {
			throw new b_2(e);
		}
	}

	public boolean b(String key) throws b_2 {
		try {
			return json.getBoolean(key);
		} catch (JSONException e) {
			throw new b_2(e);
		}
	}
}
