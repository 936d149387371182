/*
 * Handler bound to MainActivity. On message 0, posted from onCreate, it runs an UpdateChecker with
 * the app name against the activity's updateUrl; all other messages are ignored.
 */
package net.daltenia.zhaocha;

import android.os.Handler;
import android.os.Message;

import com.example.downnewversion.UpdateChecker;

final class UpdateHandler extends Handler {
	final MainActivity activity;
	
	UpdateHandler(MainActivity activity){
		this.activity = activity;
	}
	
	public void handleMessage(Message msg){
		
		switch (msg.what) {
		
		// 检查是否需要更新
		case 0: new UpdateChecker(MainActivity.instance, 
				activity.getString(R.string.app_name))
				.checkUpdate(activity.updateUrl);
				System.out.println("检查是否需要更新");
			break;
		default:
			break;
		}		
	}
}
