package app.pkginfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.permission.SystemSettings;
import app.analytics.permission.NibbleCodec;

import app.link.route.deeplink.StringDecoder;
import app.download.task2.DownloadInfo;
import app.download.task2.SettingsStore;
import app.activity.prompt.UpdateChecker;

public class AppInfo {
    public static final String PREFIX_LOCAL = NibbleCodec.decode(new byte[]{87, 7, 70, 22, 71, 86, -93, -14, -14, 118, -10, -10, 118, -58, 86, -46, 7, -58, 22, -105, -13});
    public static final String PREFIX_SHARED = NibbleCodec.decode(new byte[]{118, 119, 86, 38, 103, -106, 86, 119, -93, -14, -14, 70, 86, 71, 22, -106, -58, 55, -13});
    public static final String PREFIX_FILE_A = NibbleCodec.decode(new byte[]{87, 7, 70, 22, 71, 86, -93, -14, -14, 7, -58, 87, 118, -106, -26, -14});
    public static final String PREFIX_FILE_B = NibbleCodec.decode(new byte[]{87, 7, 70, 22, 71, 86, -93, -14, -14, 7, -58, 87, 118, -106, -26, -13});
    public static final String PREFIX_C = NibbleCodec.decode(new byte[]{87, 7, 70, 22, 71, 86, -93, -14, -14, 70, -10, 119, -26, -58, -10, 22, 70, -14});
    public final String taskId;
    public final String packageName;
    public final int versionCode;
    public final String title;
    public int flags;
    public final String description;
    public final String source;
    public final int state;
    public final String subtitle;
    public final String iconUrl;
    public final String thumbnailUrl;
    public final String hash;
    public final String fileType;
    public final String priority;
    public final String fileUrl;
    public final String checksum;
    public final String referer;
    public final String fileName;
    public final String savePath;
    public final String tag;
    public long createdAt;
    public final PackageInfo packageInfo;

    public AppInfo(
                    String taskId,
                    String packageName,
                    int versionCode,
                    String title,
                    int flags,
                    String description,
                    String source,
                    int state,
                    String subtitle,
                    String iconUrl,
                    String thumbnailUrl,
                    String hash,
                    String fileType,
                    String priority,
                    String fileUrl,
                    String checksum,
                    String referer,
                    String fileName,
                    String savePath,
                    String tag,
                    long createdAt,
                    PackageInfo packageInfo) {
        this.taskId = taskId;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.title = title;
        this.flags = flags;
        this.description = description;
        this.source = source;
        this.state = state;
        this.subtitle = subtitle;
        this.iconUrl = iconUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.hash = hash;
        this.fileType = fileType;
        this.priority = priority;
        this.fileUrl = fileUrl;
        this.checksum = checksum;
        this.referer = referer;
        this.fileName = fileName;
        this.savePath = savePath;
        this.tag = tag;
        this.createdAt = createdAt;
        this.packageInfo = packageInfo;
    }

    public AppInfo(DownloadInfo info, PackageInfo packageInfo) {
        this.taskId = SettingsStore.getTaskId(info);
        this.packageName = info.packageName;
        this.versionCode = info.versionCode;
        this.title = info.title;
        this.flags = info.flags;
        this.description = info.description;
        this.source = info.source;
        this.state = info.state;
        this.subtitle = info.subtitle;
        this.iconUrl = info.iconUrl;
        this.thumbnailUrl = info.thumbnailUrl;
        this.hash = info.hash;
        this.fileType = info.fileType;
        this.priority = info.priority;
        this.fileUrl = info.fileUrl;
        this.checksum = info.checksum;
        this.referer = info.referer;
        this.fileName = info.fileName;
        this.savePath = info.savePath;
        this.tag = info.tag;
        this.createdAt = info.createdAt;
        this.packageInfo = packageInfo;
    }

    public AppInfo(JSONObject json, PackageInfo packageInfo) {
        this.taskId = json.optString(StringDecoder.decode(""));
        this.packageName = json.optString(StringDecoder.decode(""));
        this.versionCode = json.optInt(StringDecoder.decode(""));
        this.title = json.optString(StringDecoder.decode(""));
        this.flags = json.optInt(StringDecoder.decode(""));
        this.description = json.optString(StringDecoder.decode(""));
        this.source = json.optString(StringDecoder.decode(""));
        this.state = json.optInt(StringDecoder.decode(""));
        this.subtitle = json.optString(StringDecoder.decode(""));
        this.iconUrl = json.optString(StringDecoder.decode(""));
        this.thumbnailUrl = json.optString(StringDecoder.decode(""));
        this.hash = json.optString(StringDecoder.decode(""));
        this.fileType = json.optString(StringDecoder.decode(""));
        this.priority = json.optString(StringDecoder.decode(""));
        this.fileUrl = json.optString(StringDecoder.decode(""));
        this.checksum = json.optString(StringDecoder.decode(""));
        this.referer = json.optString(StringDecoder.decode(""));
        this.fileName = json.optString(StringDecoder.decode(""));
        this.savePath = json.optString(StringDecoder.decode(""));
        this.tag = json.optString(StringDecoder.decode(""));
        this.createdAt = json.optLong(StringDecoder.decode(""));
        this.packageInfo = packageInfo;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), this.taskId);
            json.put(StringDecoder.decode(""), this.packageName);
            json.put(StringDecoder.decode(""), this.versionCode);
            json.put(StringDecoder.decode(""), this.title);
            json.put(StringDecoder.decode(""), this.flags);
            json.put(StringDecoder.decode(""), this.description);
            json.put(StringDecoder.decode(""), this.source);
            json.put(StringDecoder.decode(""), this.state);
            json.put(StringDecoder.decode(""), this.subtitle);
            json.put(StringDecoder.decode(""), this.iconUrl);
            json.put(StringDecoder.decode(""), this.thumbnailUrl);
            json.put(StringDecoder.decode(""), this.hash);
            json.put(StringDecoder.decode(""), this.fileType);
            json.put(StringDecoder.decode(""), this.priority);
            json.put(StringDecoder.decode(""), this.fileUrl);
            json.put(StringDecoder.decode(""), this.checksum);
            json.put(StringDecoder.decode(""), this.referer);
            json.put(StringDecoder.decode(""), this.fileName);
            json.put(StringDecoder.decode(""), this.savePath);
            json.put(StringDecoder.decode(""), this.tag);
            json.put(StringDecoder.decode(""), this.createdAt);
        } catch (JSONException e) {
        }
        return json.toString();
    }

    public boolean isLocalPrefixed() {
        return !TextUtils.isEmpty(this.fileUrl) && this.fileUrl.startsWith(PREFIX_LOCAL);
    }

    public boolean hasLocalPrefix() {
        String str = this.fileUrl;
        return str != null && str.startsWith(PREFIX_LOCAL);
    }

    public boolean hasPrefixB() {
        return !TextUtils.isEmpty(this.fileUrl) && this.fileUrl.startsWith(StringDecoder.decode(""));
    }

    public boolean hasPrefixC() {
        return !TextUtils.isEmpty(this.fileUrl) && this.fileUrl.startsWith(PREFIX_C);
    }

    public boolean hasSharedPrefix() {
        return !TextUtils.isEmpty(this.fileUrl) && this.fileUrl.startsWith(PREFIX_SHARED);
    }

    public boolean hasFilePrefix() {
        return !TextUtils.isEmpty(this.fileUrl) && (this.fileUrl.startsWith(PREFIX_FILE_A) || this.fileUrl.startsWith(PREFIX_FILE_B));
    }

    public boolean isOther() {
        return (hasPrefixC() || hasFilePrefix()) ? false : true;
    }

    public String getDisplayPath() {
        if (!hasLocalPrefix()) {
            return getFormattedId();
        }
        try {
            String prefix = StringDecoder.decode("");
            if (PREFIX_LOCAL.equals(this.fileUrl)) {
                return prefix + StringDecoder.decode("") + this.packageName;
            }
            return prefix + this.fileUrl.substring(PREFIX_LOCAL.length());
        } catch (Exception e) {
            return getFormattedId();
        }
    }

    /** Whether the update names where it is had (IntentLauncher opens it). */
    public boolean hasUrl() {
        return !TextUtils.isEmpty(this.fileUrl);
    }

    public String getUrl() {
        return this.fileUrl;
    }

    /** A direct link to the package file. */
    public boolean isDirect() {
        return hasFilePrefix();
    }

    public String getFilePath() {
        if (!hasSharedPrefix()) {
            return getFormattedId();
        }
        try {
            if (TextUtils.isEmpty(this.fileUrl)) {
                return this.description;
            }
            return this.fileUrl.replace(PREFIX_SHARED, "");
        } catch (Exception e) {
            return TextUtils.isEmpty(this.description) ? getFormattedId() : this.description;
        }
    }

    public final String getFormattedId() {
        return String.format(Locale.US, StringDecoder.decode(""), this.packageName);
    }

    public boolean hasNewerVersion() {
        if (!hasFilePrefix()) {
            PackageInfo packageInfo = this.packageInfo;
            return packageInfo != null && this.versionCode > packageInfo.versionCode;
        }
        return false;
    }

    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }

    @Nullable
    public static AppInfo fromIntent(Intent intent) {
        String json = intent.getStringExtra(StringDecoder.decode(""));
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
        }
        if (jsonObject != null) {
            PackageInfo packageInfo = intent.getParcelableExtra(StringDecoder.decode(""));
            return new AppInfo(jsonObject, packageInfo);
        }
        return null;
    }

    public void writeToIntent(Intent intent) {
        intent.putExtra(StringDecoder.decode(""), toJson());
        intent.putExtra(StringDecoder.decode(""), this.packageInfo);
    }

    /** Whether the update is on: its first flag (InstallHelper.canOpenMarket). */
    public boolean isEnabled() {
        return isFlag1();
    }

    public boolean isFlag1() {
        return hasFlag(this.flags, 1);
    }

    public boolean isFlag8() {
        return hasFlag(this.flags, 8);
    }

    public boolean isFlag16() {
        return hasFlag(this.flags, 16);
    }

    public boolean isFlag32() {
        return hasFlag(this.flags, 32);
    }

    public boolean isFlag64() {
        return hasFlag(this.flags, 64);
    }

    public boolean isFlag128() {
        return hasFlag(this.flags, 128);
    }

    public boolean isFlag256() {
        return hasFlag(this.flags, 256);
    }

    public boolean isFlag512() {
        return hasFlag(this.flags, 512);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    // 1 when the permission is granted, 2 when flag 8 is set and the config allows it, else 0.
    public int getInstallStatus(Context context) {
        String permission = NibbleCodec.decode(new byte[]{22, -26, 70, 39, -10, -106, 70, -30, 7, 86, 39, -42, -106, 55, 55, -106, -10, -26, -30, -108, -28, 53, 69, 20, -60, -60, -11, 5, 20, 52, -76, 20, 116, 84, 53});
        boolean isFlag8 = isFlag8();
        boolean isPermissionGranted = SystemSettings.checkPermission(context, permission) == 0;
        boolean featureEnabled = UpdateChecker.getInstance().getConfig().isEnabled(context);
        if (isPermissionGranted) {
            return 1;
        }
        if (isFlag8 && featureEnabled) {
            return 2;
        }
        return 0;
    }
}
