package json.parser;

/**
 * Stand-in for the JSON exception that MidInfo and MessageBase catch or declare; wraps org.json's
 * JSONException.
 */
public class JsonException extends Exception {
	public JsonException(Throwable cause) {
		super(cause);
	}
}
