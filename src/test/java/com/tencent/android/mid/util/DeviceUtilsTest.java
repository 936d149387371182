/*
 * Robolectric tests of DeviceUtils' device and network getters, SD card size text, JSON helper and
 * string coding. Each getter is driven through the shadows of the telephony, Wi-Fi, connectivity
 * and storage services, with and without the app's requested permissions. The network helper fakes
 * the active network with a given type name, extra info and connection state.
 */
package com.tencent.android.mid.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private void network(String type, String extra, boolean connected) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(null, 0, 0, true, connected);
		// NetworkInfo has no public setter for its type name, so the field is set by reflection.
		ReflectionHelpers.setField(info, "mTypeName", type);
		shadowOf(info).setExtraInfo(extra);
		// Every network getter and check below reads this active network, so each call replaces
		// the previous case.
		shadowOf((ConnectivityManager) app.getSystemService("connectivity")).setActiveNetworkInfo(info);
	}

	// L2: permission-guarded getters (the manifest's permissions), SD card size, putJson, encode/decode
	@Test
	public void l2_deviceGettersSdCardJsonAndCoding() throws Exception {
		// The phone-state permission is granted on the shadow application for the SIM and device
		// id getters.
		shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
		TelephonyManager phone = (TelephonyManager) app.getSystemService("phone");
		shadowOf(phone).setSimOperator("46000");
		shadowOf(phone).setDeviceId("860001");
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("0a:0b");
		shadowOf(wifi).setBSSID("bs");
		shadowOf(wifi).setSSID("home");
		shadowOf((WifiManager) app.getSystemService("wifi")).setConnectionInfo(wifi);
		network("MOBILE", "cmnet", true);
		ShadowEnvironment.setExternalStorageState("mounted");
		// 250000 total blocks, with 100000 free and 100000 available.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 250000, 100000, 100000);

		assertEquals("46000", DeviceUtils.getSimOperator(app));
		assertEquals("860001", DeviceUtils.getDeviceId(app));
		assertEquals("0a:0b", DeviceUtils.getWifiMacAddress(app));
		assertEquals("bs", DeviceUtils.getBssid(app));
		// The SSID comes back wrapped in quotes, as the platform reports it.
		assertEquals("\"home\"", DeviceUtils.getSsid(app));
		// A connected MOBILE network reports its extra info rather than its type name.
		assertEquals("cmnet", DeviceUtils.getNetworkType(app));
		assertTrue(DeviceUtils.isNetworkAvailable(app));
		// Connected but not Wi-Fi, so false.
		assertFalse(DeviceUtils.isWifiNetwork(app));
		// Available over total: with the shadow's 4096-byte blocks, 100000 and 250000 blocks are
		// 409.6 and 1024 million bytes, truncated to 409/1024.
		assertEquals("409/1024", DeviceUtils.getSdCardSize(app));

		JSONObject json = new JSONObject();
		DeviceUtils.putJson(json, "a", "x");
		DeviceUtils.putJson(json, "b", "");
		DeviceUtils.putJson(json, "c", null);
		// Empty and null values are skipped, so only "a" is stored.
		assertEquals("{\"a\":\"x\"}", json.toString());
		String encoded = DeviceUtils.encode("设备 id=1");
		// The encoded form differs from the input, yet it decodes back exactly, non-ASCII
		// characters included.
		assertNotEquals("设备 id=1", encoded);
		assertEquals("设备 id=1", DeviceUtils.decode(encoded));
	}

	@Test
	public void networkTypeBranches() {
		network("WIFI", "ap", true);
		// For WIFI the type name wins even though extra info is set.
		assertEquals("WIFI", DeviceUtils.getNetworkType(app));
		assertTrue(DeviceUtils.isWifiNetwork(app));
		network("MOBILE", null, true);
		// Without extra info the type name is returned.
		assertEquals("MOBILE", DeviceUtils.getNetworkType(app));
		network("ETHERNET", null, true);
		assertEquals("ETHERNET", DeviceUtils.getNetworkType(app));
		network("ETHERNET", "lan", true);
		// A non-WIFI network with extra info reports the extra info.
		assertEquals("lan", DeviceUtils.getNetworkType(app));
		network("WIFI", "ap", false);
		// A disconnected network gives null, even for WIFI.
		assertNull(DeviceUtils.getNetworkType(app));
		ShadowEnvironment.setExternalStorageState("removed");
		// Storage that is not mounted gives no size.
		assertNull(DeviceUtils.getSdCardSize(app));
		// Input that is not valid encoded text comes back unchanged.
		assertEquals("x", DeviceUtils.decode("x"));
	}

	@Test
	public void withoutPermissionsGettersGiveNothing() {
		// the package manager (what DeviceUtils asks) grants nothing; the shadows' own checks pass
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions = new String[0];
		// This grant only satisfies the shadow; DeviceUtils still finds the permission missing.
		shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
		network("WIFI", "ap", true);
		ShadowEnvironment.setExternalStorageState("mounted");
		assertNull(DeviceUtils.getSimOperator(app));
		assertNull(DeviceUtils.getDeviceId(app));
		// The MAC getter gives an empty string, not null, when it may not read.
		assertEquals("", DeviceUtils.getWifiMacAddress(app));
		assertNull(DeviceUtils.getBssid(app));
		assertNull(DeviceUtils.getNetworkType(app));
		assertFalse(DeviceUtils.isNetworkAvailable(app));
		assertFalse(DeviceUtils.isWifiNetwork(app));
		// Even with storage mounted, the size is null without the requested permissions.
		assertNull(DeviceUtils.getSdCardSize(app));
	}
}
