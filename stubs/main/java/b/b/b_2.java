package b.b;

/**
 * Stand-in for the renamed JSON exception that PaymentResultHandler catches; wraps org.json's
 * JSONException.
 */
public class b_2 extends Exception {
	public b_2(Throwable cause) {
		super(cause);
	}
}
