/*
 * Builds a send intent from the shared AppContext's text, title and optional image, then launches
 * it through a system chooser or sends it straight to one configured package. When the text is
 * empty, nothing is launched.
 */
package app.share;

import android.content.Intent;
import android.text.TextUtils;

import com.app.main.Registry;
import app.link.route.deeplink.StringDecoder;
import cn.selvorix.R;

public class IntentShareHandler implements ShareHandler {

	public Registry.AppContext appContext;

	public IntentShareHandler(Registry.AppContext appContext) {
		this.appContext = appContext;
	}

	@Override
	public void share() throws Exception {

		try {
			String text = appContext.getText();

			if (TextUtils.isEmpty(text)) return;

			Intent intent = new Intent(StringDecoder.decode(""));

			String mimeType = appContext.mimeType;

			// A missing MIME type falls back to a decoded default, so setType always receives a
			// value.
			if (TextUtils.isEmpty(mimeType)) {
				mimeType = StringDecoder.decode("");
			}
			intent.setType(mimeType);

			intent.putExtra(StringDecoder.decode(""), appContext.title);
			intent.putExtra(StringDecoder.decode(""), text);
			if (appContext.image != null)
				intent.putExtra(StringDecoder.decode(""), appContext.image);

			// Android requires a new task when an activity is started from a non-Activity context,
			// and overlayBitmap is used here as the starting context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// With no target package, the user picks the receiver from a chooser titled with the
			// share string; otherwise setPackage limits delivery to that one app.
			if (TextUtils.isEmpty(appContext.packageName)) {
				String title = appContext.overlayBitmap.getString(R.string.share);
				appContext.overlayBitmap.startActivity(Intent.createChooser(intent, title));
			} else {
				intent.setPackage(appContext.packageName);
				appContext.overlayBitmap.startActivity(intent);
			}

		} catch (Exception e) {
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
}
