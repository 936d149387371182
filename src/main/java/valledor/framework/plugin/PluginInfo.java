/*
 * Holds one plugin's metadata, filled field by field from a server JSON object by fromJson, and
 * turns plugin lists back into compact bracketed strings. toJsonMap and toJsonEntry pair each
 * action name with its version, install info from AppInstallHelper and an extra array, while
 * joinPackageNames lists package names. Keys and values are appended verbatim, without quotes or
 * escaping.
 */
package valledor.framework.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import valledor.framework.util.app.AppInstallHelper;
import valledor.framework.logging.PluginLogger;

import java.util.Iterator;
import java.util.List;

public final class PluginInfo {
	private static final String TAG = "PluginInfo";
	private String appName = "";
	private String packageName = "";
	private String actionName = "";
	/**
	 * -1 marks a version or timer that was never set; fromJson leaves it at -1 when the key is
	 * absent.
	 */
	private int version = -1;
	private int latestVersion = -1;
	private String apkUrl = "";
	private String certDigest = "";
	private boolean option = false;
	private boolean enable = false;
	private boolean downloading = false;
	private String description = "";
	private String updateType = "";
	private String size = "";
	private String policy = "";
	private int timer = -1;
	private boolean pendingFlag=false;
	private boolean installLater=false;
	private int updatingProgress=0;
	private long timeout = 0;

	static {
		// Registers the tag with the plugin logger once, when the class is loaded.
		PluginLogger.registerTag(TAG);
	}
	
	public PluginInfo() {
		super();
	}

	
	/**
	 * Sets only the action name and version; every other field keeps its default.
	 */
	public PluginInfo(String actionName,int version){
		super();
		this.actionName = actionName;
		this.version = version;
	}

	/**
	 * Returns "" for a null or empty list. For plugins A at version 3 and B at version 5 with load
	 * "[1]", the result is {A:[3,infoA,[1]],B:[5,infoB,[]]}.
	 */
	public static String toJsonMap(Context context,List<PluginInfo> plugins, String load) {
		String jsonStr = "";
		if (plugins != null && !plugins.isEmpty()) {
			StringBuilder jsonBuilder = new StringBuilder();
			jsonBuilder.append('{');
			for (final Iterator<PluginInfo> iter = plugins.iterator(); iter
					.hasNext();) {
				final PluginInfo plugin = iter.next();
				jsonBuilder.append(plugin.actionName);
				jsonBuilder.append(':');
				jsonBuilder.append("[");
				jsonBuilder.append(plugin.version);
				jsonBuilder.append(",");
				jsonBuilder.append(AppInstallHelper.getInstallInfo(context,plugin.getActionName()));
				jsonBuilder.append(",");
				// load 只附加在第一个插件上
				if (!TextUtils.isEmpty(load)) {
					jsonBuilder.append(load);
					// Clearing load means only the first plugin carries it; the later ones get an
					// empty array.
					load = null;
				}else{
					jsonBuilder.append("[]");
				}
				
				jsonBuilder.append("]");
				// Puts a comma only between entries, never after the last one.
				if (iter.hasNext()) {
					jsonBuilder.append(',');
				}
			}
			jsonBuilder.append('}');
			jsonStr = jsonBuilder.toString();
		}

		return jsonStr;
	}
	
	public static String toJsonEntry(Context context,PluginInfo plugin) {
		String jsonStr = "";
		if(plugin == null){
			return jsonStr;
		}
		StringBuilder jsonBuilder = new StringBuilder();
		jsonBuilder.append('{');
		jsonBuilder.append(plugin.getActionName());
		jsonBuilder.append(':');
		jsonBuilder.append("[");
		// Versions of zero or less, including the default -1, are written as 1.
		jsonBuilder.append(plugin.getVersion() > 0?plugin.getVersion():1);
		jsonBuilder.append(",");
		jsonBuilder.append(AppInstallHelper.getInstallInfo(context,plugin.getActionName()));
		jsonBuilder.append(",");
		// A single entry never carries extra load data, only an empty array.
		jsonBuilder.append("[]");
		jsonBuilder.append("]");
		jsonBuilder.append('}');
		jsonStr = jsonBuilder.toString();

		return jsonStr;
	}
	
	/**
	 * Returns "" for a null or empty list; otherwise it returns something like [com.a,com.b], with
	 * the package names in list order.
	 */
	public static String joinPackageNames(List<PluginInfo> plugins) {
		String jsonStr = "";
		if (plugins != null && !plugins.isEmpty()) {
			StringBuilder bstr = new StringBuilder();
			bstr.append('[');
			for (final Iterator<PluginInfo> iter = plugins.iterator(); iter
					.hasNext();) {
				final PluginInfo plugin = iter.next();
				bstr.append(plugin.packageName);
				if (iter.hasNext()) {
					bstr.append(',');
				}
			}
			bstr.append(']');
			jsonStr = bstr.toString();
		}

		return jsonStr;
	}
	
	/**
	 * Every key is optional, and a missing key leaves that field at its default. A type mismatch
	 * or malformed value throws and ends parsing at that key: fields read before it stay set,
	 * later ones keep their defaults, and the partly filled object is still returned. A null
	 * argument fails on the first has call and yields an all-default object.
	 */
	public static PluginInfo fromJson(JSONObject jsonPlugin) {
		PluginInfo ret = new PluginInfo();
		try {
			if (jsonPlugin.has("app_name")) {
				ret.setAppName(jsonPlugin.getString("app_name"));
			}
			if (jsonPlugin.has("app_action_name")) {
				ret.setActionName(jsonPlugin.getString("app_action_name"));
			}
			if (jsonPlugin.has("app_package_name")) {
				ret.setPackageName(jsonPlugin.getString("app_package_name"));
			}
			if (jsonPlugin.has("app_version")) {
				ret.setVersion(jsonPlugin.getInt("app_version"));
			}
			if (jsonPlugin.has("app_url")) {
				ret.apkUrl = jsonPlugin.getString("app_url");
			}
			if (jsonPlugin.has("app_cert_digest")) {
				ret.certDigest = jsonPlugin.getString("app_cert_digest");
			}
			if (jsonPlugin.has("app_option")) {
				// Only the integer 1 counts as true; any other number gives false.
				ret.option = jsonPlugin.getInt("app_option") == 1;
			}
			if (jsonPlugin.has("app_enable")) {
				ret.enable = jsonPlugin.getBoolean("app_enable");
			}

			if (jsonPlugin.has("app_is_downloading")) {
				ret.setDownloading(jsonPlugin.getInt("app_is_downloading") == 1);
			}

			if (jsonPlugin.has("app_description")) {
				ret.description = jsonPlugin.getString("app_description");
			}

			if (jsonPlugin.has("app_policy")) {
				String policyText = jsonPlugin.getString("app_policy");
				// The policy arrives as a string holding its own JSON object. Only a Timer key is
				// recognised, which sets policy to "Timer" and timer to its integer value, so
				// {"Timer":30} gives timer 30.
				JSONObject policyJson = new JSONObject(policyText);
				if (policyJson.has("Timer")) {
					ret.policy = "Timer";
					ret.timer = policyJson.getInt("Timer");
				}
			}

			if (jsonPlugin.has("app_size")) {
				ret.size = jsonPlugin.getString("app_size");
			}

			if (jsonPlugin.has("app_update_type")) {
				ret.updateType = jsonPlugin.getString("app_update_type");
			}
		} catch (Exception e) {
			Log.e(TAG, "SAF-A Exception:540001");
			e.printStackTrace();
		}
		return ret;
	}

	public void setLatestVersion(int latestVersion) {
		this.latestVersion = latestVersion;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setInstallLater(boolean installLater) {
		this.installLater = installLater;
	}

	public boolean isInstallLater() {
		return installLater;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}

	public int getVersion() {
		return version;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public boolean isEnable() {
		return enable;
	}

	public int getLatestVersion() {
		return latestVersion;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public boolean isOption() {
		return option;
	}

	public String getCertDigest() {
		return certDigest;
	}

	public String getDescription() {
		return description;
	}

	public String getAppName() {
		return appName;
	}

	public String getActionName() {
		return actionName;
	}

	public String getPolicy() {
		return policy;
	}

	/**
	 * Stays -1 unless the policy JSON had a Timer key.
	 */
	public int getTimer() {
		return timer;
	}

	public String getUpdateType() {
		return updateType;
	}

	public String getSize() {
		return size;
	}
	

	/**
	 * Labels fields with the JSON key names that fromJson reads; policy and timer are not printed.
	 */
	@Override
	public String toString() {
		return "PluginInfo [app_name=" + appName + ", app_action_name="
				+ actionName + ", app_package=" + packageName + ", app_version="
				+ version + ", app_version_latest=" + latestVersion
				+ ", app_apk=" + apkUrl + ", app_size=" + size
				+ ", app_update_type=" + updateType + ", app_cert_digest="
				+ certDigest + ", app_option=" + option + ", app_enable="
				+ enable + ", app_is_downloading=" + downloading
				+ ", app_description=" + description + ", installLater="
				+ installLater + ", updatingProgress=" + updatingProgress
				+ ", timeout=" + timeout + "]";
	}


	

}
