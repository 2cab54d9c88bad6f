package app.pkginfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Pair;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import app.download.task2.DownloadInfo;
import app.download.task2.SettingsStore;
import app.activity.prompt.UpdateChecker;

@SuppressLint("LongLogTag")
public class PackageLoader {

	@Nullable
	@CheckResult
	public static Pair<AppInfo, DownloadInfo> loadPackage(Context context, String pkg) {
		DownloadInfo info = SettingsStore.getDownloadInfo(context, pkg);
		try {
			PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(pkg, 0);
			String taskId = SettingsStore.getTaskId(info);
			AppInfo appInfo = new AppInfo(
				taskId,
				pkg,
				info.versionCode,
				info.title,
				info.flags,
				info.description,
				info.source,
				info.state,
				info.subtitle,
				info.iconUrl,
				info.thumbnailUrl,
				info.hash,
				info.fileType,
				info.priority,
				info.fileUrl,
				info.checksum,
				info.referer,
				info.fileName,
				info.savePath,
				info.tag,
				info.createdAt,
				pkgInfo
			);
			UpdateChecker updateChecker = UpdateChecker.getInstance();
			updateChecker.scheduleUpdate(context, appInfo);
			return new Pair<>(appInfo, info);
		} catch (Exception e) {
			return null;
		}
	}

}
