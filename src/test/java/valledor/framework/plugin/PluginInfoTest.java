/*
 * Checks how PluginInfo reads JSON and writes text, against a Robolectric package manager the test
 * sets up. The first test installs com.chess at version code 7 and resolves the action act.chess
 * to it, so the JSON map shows that installed version beside the one read from JSON. The second
 * test covers bad values and empty or null inputs, which all give empty text.
 */
package valledor.framework.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginInfoTest {
	// L9: fromJson, toString, toJsonMap, toJsonEntry, joinPackageNames
	@Test
	public void l9_pluginInfoJson() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.chess";
		installed.versionCode = 7;
		shadowOf(context.getPackageManager()).installPackage(installed);
		ResolveInfo answer = new ResolveInfo();
		answer.activityInfo = new ActivityInfo();
		answer.activityInfo.packageName = "com.chess";
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent("act.chess"), answer);

		PluginInfo p = PluginInfo.fromJson(new JSONObject("{\"app_name\":\"Chess\",\"app_action_name\":\"act.chess\","
				+ "\"app_package_name\":\"com.chess\",\"app_version\":2,\"app_url\":\"http://apps.example/c.apk\","
				+ "\"app_cert_digest\":\"d\",\"app_option\":1,\"app_enable\":true,\"app_is_downloading\":1,"
				+ "\"app_description\":\"desc\",\"app_policy\":\"{\\\"Timer\\\":30}\",\"app_size\":\"1M\",\"app_update_type\":\"force\"}"));
		// app_option and app_is_downloading come in as 1 and read as true. app_version_latest and
		// timeout stay at -1 and 0, since the JSON does not set them.
		assertEquals("PluginInfo [app_name=Chess, app_action_name=act.chess, app_package=com.chess, app_version=2, "
				+ "app_version_latest=-1, app_apk=http://apps.example/c.apk, app_size=1M, app_update_type=force, "
				+ "app_cert_digest=d, app_option=true, app_enable=true, app_is_downloading=true, app_description=desc, "
				+ "installLater=false, updatingProgress=0, timeout=0]", p.toString());
		// app_policy is a JSON string nested inside the JSON, and its Timer key gives the timer.
		assertEquals("Timer:30", p.getPolicy() + ":" + p.getTimer());
		PluginInfo q = new PluginInfo("act.go", 0);
		q.setPackageName("com.go");
		// For com.chess the entry holds version 2 from the JSON, the installed 7 and the given
		// text. com.go is not installed and resolves no action, so it shows 0,0,[]. toJsonEntry
		// gives 1 in the first place for the same q.
		assertEquals("{act.chess:[2,7,[x]],act.go:[0,0,[]]}", PluginInfo.toJsonMap(context, Arrays.asList(p, q), "[x]"));
		assertEquals("{act.go:[1,0,[]]}", PluginInfo.toJsonEntry(context, q));
		assertEquals("[com.chess,com.go]", PluginInfo.joinPackageNames(Arrays.asList(p, q)));
	}

	@Test
	public void fromJsonStopsAtBadValueAndEmptyInputsGiveEmptyText() throws Exception {
		PluginInfo p = PluginInfo.fromJson(new JSONObject("{\"app_option\":2,\"app_policy\":\"{}\"}"));
		// app_option 2 reads as false, and an empty policy object gives an empty policy text and
		// timer -1.
		assertEquals(false, p.isOption());
		assertEquals(":-1", p.getPolicy() + ":" + p.getTimer());
		// A version that is not a number stops reading there. The name before it is kept, the
		// version stays -1, and app_size, which comes after it, is left empty.
		p = PluginInfo.fromJson(new JSONObject("{\"app_name\":\"A\",\"app_version\":\"x\",\"app_size\":\"9\"}"));
		assertEquals("A", p.getAppName());
		assertEquals(-1, p.getVersion());
		assertEquals("", p.getSize());
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("", PluginInfo.toJsonMap(context, Collections.<PluginInfo>emptyList(), "[x]"));
		assertEquals("", PluginInfo.toJsonMap(context, null, null));
		assertEquals("", PluginInfo.toJsonEntry(context, null));
		assertEquals("", PluginInfo.joinPackageNames(null));
	}
}
