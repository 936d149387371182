package com.example.downnewversion;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the update checker that UpdateHandler calls. checkUpdate(url) fetches the URL on its
 * own thread; the answer is plain text with the lines version=<int> and url=<download link>. When
 * version is above the app's versionCode, a dialog with the app name and the link shows on the
 * main thread.
 */
public class UpdateChecker {
	private final Context context;
	private final String appName;

	public UpdateChecker(Context context, String appName) {
		this.context = context;
		this.appName = appName;
	}

	public void checkUpdate(final String url) {
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
					int version = 0;
					String link = null;
					String line;
					while ((line = in.readLine()) != null) {
						if (line.startsWith("version=")) {
							version = Integer.parseInt(line.substring(8).trim());
						} else if (line.startsWith("url=")) {
							link = line.substring(4).trim();
						}
					}
					in.close();
					conn.disconnect();
					int current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
					if (version > current) {
						final String message = link;
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							public void run() {
								new AlertDialog.Builder(context)
										.setTitle(appName)
										.setMessage(message)
										.setPositiveButton("确定", null)
										.show();
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
