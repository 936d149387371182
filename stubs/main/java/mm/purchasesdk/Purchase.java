package mm.purchasesdk;

/**
 * Stand-in for the billing SDK's Purchase class; PlatformBridgeImpl only uses it as a field type.
 */
public class Purchase {
}
