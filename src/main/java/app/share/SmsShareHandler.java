/*
 * Sends the AppContext text as an SMS through ContactUtils.sendSms, with overlayBitmap as the
 * context and null as the third argument. Empty text sends nothing, and there is never an activity
 * result to handle.
 */
package app.share;

import android.content.Intent;
import android.text.TextUtils;

import com.app.main.Registry;
import app.contacts.ContactUtils;

public class SmsShareHandler implements ShareHandler {

	public Registry.AppContext appContext;

	public SmsShareHandler(Registry.AppContext context) {
		this.appContext = context;
	}

	@Override
	public void share() throws Exception {
		String text = appContext.getText();

		if (TextUtils.isEmpty(text)) return;

		ContactUtils.sendSms(appContext.overlayBitmap, text, null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
}
