/*
 * Sends a form-encoded purchase request to the given payment server and forwards the first
 * response line to MainActivity.resultHandler as message what=1 under the key "tn". The amount is
 * kept in a static field so that MainActivity.onActivityResult can later credit diamonds from it.
 * The request carries twice the amount as nums, plus an MD5 verify value built from the fixed
 * device id "2" and the game name.
 */
package net.daltenia.payment;

import android.os.Bundle;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.MainActivity;
import net.daltenia.zhaocha.PlatformBridgeImpl;
import net.daltenia.zhaocha.R;

public final class PayClient {
	/**
	 * Last amount passed to submitPayment, overwritten on every call. MainActivity reads it to
	 * credit amount*2 diamonds after a successful result.
	 */
	public static float amount;

	/**
	 * Runs the whole HTTP exchange on the calling thread. It returns true once the exchange
	 * completes, whatever the status code, and false only when an IOException was caught. A
	 * non-numeric amount throws NumberFormatException from Float.valueOf before any request is
	 * made.
	 */
	public static Boolean submitPayment(MainActivity app, String payment_server_url, String amount) {
		GameApp.bridge.setValue(PlatformBridgeImpl.FLAG_SHOW_TOAST, "正在启动支付...");
	
		PayClient.amount = Float.valueOf(amount);
		
		app.getResources();

	
		Boolean ok = false;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(
					payment_server_url).openConnection(); // 初始化httpURLConnection
			conn.setDoOutput(true);
			conn.setDoInput(true);// 设置从HttpURLConnection读入
			conn.setUseCaches(false);// 设置不使用缓存
			conn.setRequestMethod("POST");// 设置请求方式为POST
			conn.setConnectTimeout(10000);// 连接超时为10秒
			conn.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			conn.addRequestProperty("Accept-Type", "*/*");

			System.out.println(conn);
			conn.connect();

			OutputStream out = conn.getOutputStream();
			
			String gameName = app.getString(R.string.app_name);
			
			// Casting truncates: "6" gives 12, and "2.7" gives 5.
			int price = (int)(PayClient.amount * 2);

			// verify is md5Hex of the same "2" and game name that are sent as deviceid and game,
			// so the receiver can recompute it from the fields.
			String postData = "deviceid=" + "2" + "&game=" + URLEncoder.encode(gameName) + "&verify=" +
				md5Hex("2" + gameName) + "&productid=" + "2" + "&nums=" + price;
			out.write(postData.getBytes());

			// A non-200 status only shows a toast with the code; ok is still set to true below.
			if (conn.getResponseCode() == 200) {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(conn.getInputStream()));
				// Only the first line of the body is kept. PaymentResultHandler parses it later as
				// JSON.
				String tn = reader.readLine();
				reader.close();
				System.out.println("xmlc: " + URLDecoder.decode(tn));
				
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("tn", tn);
				msg.what = 1;
				msg.setData(bundle);
				// Posting through the handler moves JSON parsing and any dialog onto the handler's
				// thread instead of this one.
				MainActivity.resultHandler.sendMessage(msg);
			}
			else{
				GameApp.bridge.setValue(PlatformBridgeImpl.FLAG_SHOW_TOAST, "异常出错： "+ conn.getResponseCode());
			}
			out.close();
			conn.disconnect();
			ok = true;
		} catch (MalformedURLException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return ok;
	}
	
	/**
	 * Returns the lowercase 32-character hex MD5 of src's default-charset bytes, or null if the
	 * digest throws.
	 */
	private static String md5Hex(String src) {
		String s=null;
        char hexDigits[]={'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
        try
        {
        	byte[] strTemp = src.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte tmp[] = mdTemp.digest();
            int len = tmp.length;
            char str[] = new char[len*2];
            int k = 0;
            for (int i=0;i<len;i++){
                byte b = tmp[i];
                // High nibble first, then low. The byte is promoted to int with sign extension, so
                // & 0xf keeps the index in 0..15. For example, 0xA7 yields 'A' then '7', which is
                // lowercased to "a7".
                str[k++] = hexDigits[b>>>4 & 0xf];
                str[k++] = hexDigits[b & 0xf];
            }
            
            s = new String(str).toLowerCase();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return s;
	}
}
