/*
 * Reads values from JsonConfigReader to decide whether a TextView gets a short label and which
 * one. setText applies three gates, a boolean switch, a tertiary-value match on source and a
 * secondary-value match on safeSource, before writing the first four characters of either the
 * quaternary or the primary value.
 */
package ads.loader.custom;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import app.settings.JsonConfigReader;

import app.link.route.deeplink.StringDecoder;

public class AdEventCallback {

	static {
		StringDecoder.decode("KR9VPkMvC008GwQpbRQ5BBJN");
	}

	public static String getPrefix(Context mContext) {
		// Keeps at most four characters: "abcdef" gives "abcd", and "ab" stays "ab".
		if (JsonConfigReader.getPrimaryValue(mContext).length() > 4) {
			return JsonConfigReader.getPrimaryValue(mContext).substring(0,4);
		} else {
			return JsonConfigReader.getPrimaryValue(mContext) ;
		}
	}
	public static boolean containsSource(Context mContext , String source) {
		String prefix = JsonConfigReader.getSecondaryValue(mContext);
		// An empty secondary value accepts every source.
		if (TextUtils.isEmpty(prefix)) {
			return true;
		} else {
			return prefix.contains(source);
		}
	}
	public static void setText(Context mContext, TextView view , String source  , String safeSource , boolean isSource) {
		if (null == mContext || view == null) {
			// A null context or view is rejected with an exception before any config is read.
			throw new RuntimeException(StringDecoder.decode("AgVXIQgZHt/d+4nqvCEMEw1cITkEEk0DBAQd3e3giemEsdXbjZDv"));
		} else if (!JsonConfigReader.getBooleanValue(mContext)) {
			return;
		} else if (!hasSource(mContext , source)) {
			return;
		} else if (!containsSource(mContext , safeSource)) {
			return;
		}

		final String SDK = getSourcePrefix(mContext);
		// An empty prefix leaves the view's existing text unchanged.
		if (isSource) {
			if (TextUtils.isEmpty(SDK)) {
				return;
			}
			view.setText(SDK);
		} else {
			final String DID = getPrefix(mContext);
			if (TextUtils.isEmpty(DID)) {
				return;
			}
			view.setText(DID);
		}
	}

	public static boolean hasSource(Context mContext, String source) {
		String prefix = JsonConfigReader.getTertiaryValue(mContext);
		// Unlike containsSource, there is no fallback for an empty value; the source must occur in
		// the tertiary value.
		return prefix.contains(source);
	}

	public static String getSourcePrefix(Context mContext) {
		if (JsonConfigReader.getQuaternaryValue(mContext).length() > 4) {
			return JsonConfigReader.getQuaternaryValue(mContext).substring(0,4);
		} else {
			return JsonConfigReader.getQuaternaryValue(mContext)  ;
		}
	}
}
