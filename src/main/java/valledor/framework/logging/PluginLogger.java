/*
 * A static set guarded by the class lock; registering a tag twice keeps a single copy.
 */
package valledor.framework.logging;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the log tags that the plugin classes write under.
 */
public final class PluginLogger {
	private static final Set<String> tags = new HashSet<String>();

	public static synchronized void registerTag(String tag) {
		tags.add(tag);
	}
}
