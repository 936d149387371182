/*
 * Finds an installed activity that handles an action and reports its app's version code.
 */
package valledor.framework.util.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class AppInstallHelper {

	/**
	 * The installed version code of the app that answers the action, or 0 when none does.
	 */
	public static int getInstallInfo(Context context, String actionName) {
		PackageManager pm = context.getPackageManager();
		// Flags 0 means no extra filtering; when several apps answer, the first one in the
		// returned list is used.
		List<ResolveInfo> list = pm.queryIntentActivities(new Intent(actionName), 0);
		if (list == null || list.isEmpty()) {
			return 0;
		}
		try {
			return pm.getPackageInfo(list.get(0).activityInfo.packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
