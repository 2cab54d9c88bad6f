/*
 * Builds analytics Bundles for download start, click, show, end, image load and version events,
 * one static factory per event. Each factory writes a fixed action value plus the values it is
 * given under keys with an _s suffix for strings, or an _l suffix for numbers stored with putLong
 * or putInt. Numeric arguments meant for _s keys are turned into strings with String.valueOf, so
 * readers of those keys always get strings. The Bundles are meant to be passed on to a reporter
 * such as StatsReporter.
 */
package app.filecache;

import android.os.Bundle;

/**
 * EventBundles
 * Factory for analytics Bundles of download, install, image and version events.
 */
public class EventBundles
{
	/**
	 * Arguments map by position, not by name: extra goes to ref_url_s, fromDest to
	 * download_location_s, actionType to version_code_s and localPath to package_name_s.
	 */
	public static Bundle startBundle(long id, String type, String fromSource, String fromDest, int actionType, String localPath, String extra) {
        // "start" event: type, source, id, ref URL, download location, version code and package name.
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "start");
        bundle.putString("type_s", type);
        bundle.putString("from_source_s", fromSource);
        bundle.putString("id_s", String.valueOf(id));
        bundle.putString("ref_url_s", extra);
        bundle.putString("download_location_s", fromDest);
        bundle.putString("version_code_s", String.valueOf(actionType));
        bundle.putString("package_name_s", localPath);
        return bundle;
    }

	/**
	 * Mapping: fromDest to to_destination_s, action to trigger_s, install to result_code_s, extra
	 * to text_s, actionType to version_code_s, localPath to package_name_s and resultCode to
	 * install_type_s.
	 */
	public static Bundle clickBundle(long id, String fromSource, String fromDest, String type, String action, int install, String extra, int actionType, String localPath, int resultCode) {
        // "click" event: id, source, type, destination, trigger, result code, text,
        // version code, package name and install type.
        Bundle bundle = new Bundle();
        bundle.putString("id_s", String.valueOf(id));
        bundle.putString("action_s", "click");
        bundle.putString("from_source_s", fromSource);
        bundle.putString("type_s", type);
        bundle.putString("to_destination_s", fromDest);
        bundle.putString("trigger_s", action);
        bundle.putString("result_code_s", String.valueOf(install));
        bundle.putString("text_s", extra);
        bundle.putString("version_code_s", String.valueOf(actionType));
        bundle.putString("package_name_s", localPath);
        bundle.putString("install_type_s", String.valueOf(resultCode));
        return bundle;
    }

	/**
	 * Unlike endBundle, every value here is a string, and message is stored as reason_s.
	 */
	public static Bundle endTypeBundle(long id, String type, String fromSource, String refUrl, int resultCode, String message) {
        // "end" event: type, source, id, ref URL, result code and reason.
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "end");
        bundle.putString("type_s", type);
        bundle.putString("from_source_s", fromSource);
        bundle.putString("id_s", String.valueOf(id));
        bundle.putString("ref_url_s", refUrl);
        bundle.putString("result_code_s", String.valueOf(resultCode));
        bundle.putString("reason_s", message);
        return bundle;
    }

	public static Bundle showBundle(long id, String fromSource, String type) {
        // "show" event: id, source and type.
        Bundle bundle = new Bundle();
        bundle.putString("id_s", String.valueOf(id));
        bundle.putString("action_s", "show");
        bundle.putString("from_source_s", fromSource);
        bundle.putString("type_s", type);
        return bundle;
    }

	/**
	 * scope becomes result_code_s and extra becomes text_s; imagePreloadBundle uses the same
	 * layout and differs only in its action value.
	 */
	public static Bundle imageLoadBundle(long id, String extra, int scope) {
        // "image_load" event: id, result code and text.
        Bundle bundle = new Bundle();
        bundle.putString("id_s", String.valueOf(id));
        bundle.putString("action_s", "image_load");
        bundle.putString("result_code_s", String.valueOf(scope));
        bundle.putString("text_s", extra);
        return bundle;
    }

	public static Bundle imagePreloadBundle(long id, String extra, int scope) {
        // "image_preload" event: id, result code and text.
        Bundle bundle = new Bundle();
        bundle.putString("id_s", String.valueOf(id));
        bundle.putString("action_s", "image_preload");
        bundle.putString("result_code_s", String.valueOf(scope));
        bundle.putString("text_s", extra);
        return bundle;
    }

	public static Bundle actionBundle(String action, String extra) {
        // Both values are written to "action_s"; the second one is kept.
        Bundle bundle = new Bundle();
        bundle.putString("action_s", action);
        bundle.putString("action_s", extra);
        return bundle;
    }

	/**
	 * Mapping: localPath goes to take_l as a long, fromSource to apk_count_l, id to file_count_l
	 * and fromDest to can_updated_l. For example, fromDest true with fromSource 3 gives
	 * can_updated_l 1 and apk_count_l 3.
	 */
	public static Bundle endBundle(String type, int actionType, long localPath, int fromSource, boolean fromDest, int id) {
        // "end" summary event: type, result code, take_l, APK count, file count and can_updated_l as 0/1.
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "end");
        bundle.putString("type_s", type);
        bundle.putString("result_code_s", String.valueOf(actionType));
        bundle.putLong("take_l", localPath);
        bundle.putInt("apk_count_l", fromSource);
        bundle.putInt("file_count_l", id);
        bundle.putInt("can_updated_l", fromDest ? 1 : 0);
        return bundle;
    }

	/**
	 * fromDest is stored as last_version_code_l, the int id is widened into cur_version_code_l,
	 * and lastVersion goes to package_name_s.
	 */
	public static Bundle versionUpdateBundle(String action, String type, String fromSource, long fromDest, int id, String lastVersion) {
		// Version event: action, default APK channel, install source, last and current version codes and package name.
		Bundle bundle = new Bundle();
		bundle.putString("action_s", action);
		bundle.putString("default_apk_channel_s", type);
		bundle.putString("install_source_s", fromSource);
		bundle.putLong("last_version_code_l", fromDest);
		bundle.putLong("cur_version_code_l", id);
		bundle.putString("package_name_s", lastVersion);
		return bundle;
    }
}
