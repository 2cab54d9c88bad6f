/*
 * Starts Bugly crash reporting: it fills a strategy with channel, version and upload-process
 * values from AppUtils, attaches the device id as user data, then initializes Bugly with that
 * strategy.
 */
package app.crashreport;

import android.app.Application;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.crashreport.CrashReport;

import app.analytics3.AppUtils;

/**
 * 崩溃日志报错 Bugly 第三方分析平台
 */
public class BuglyInit {

	public static void init(Application application) {
		BuglyStrategy strategy = new BuglyStrategy();
		// The channel is prefixed with "bg", so a channel of "abc" is reported as "bgabc".
		strategy.setAppChannel("bg" + AppUtils.getAppChannel()); //设置渠道
		strategy.setAppVersion(AppUtils.getAppVersion());//App的版本
		// Reports are uploaded only from the process that AppUtils identifies as the main one.
		strategy.setUploadProcess(AppUtils.isMainProcess());
		CrashReport.putUserData(application, "xCid", AppUtils.getDeviceId());
		Bugly.init(application, "YOUR_BUGLY_APP_ID", false, strategy);
	}
}
