/*
 * Shares a link card, built from AppContext's title, description and URL, through the Facebook SDK
 * ShareDialog. Unlike the messaging handler, share() builds a fresh CallbackManager on every call
 * and registers the callback under request code 101. The host activity must forward
 * onActivityResult here for the SDK to complete the share.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import com.app.main.Registry;
import app.link.route.deeplink.StringDecoder;

public class ShareDialogHandler implements ShareHandler {
	public Registry.AppContext appContext;
	public CallbackManager callbackManager;

	public Activity activity;

	public ShareDialogHandler(Activity activity, Registry.AppContext config) {
		this.appContext = config;
		this.activity = activity;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Until share() has run there is no manager, and results are dropped.
		if (callbackManager != null)
			callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Outcome listener whose branches are all empty, so results change nothing.
	 */
	public FacebookCallback<Sharer.Result> callback = new FacebookCallback<Sharer.Result>() {
		@Override
		public void onSuccess(Sharer.Result result) {

		}

		@Override
		public void onCancel() {

		}

		@Override
		public void onError(FacebookException error) {

		}
	};

	@Override
	public void share() throws Exception {

		if (activity == null) throw new Exception(StringDecoder.decode(""));

		// Replaced on every call, so onActivityResult always forwards to the manager created by
		// the most recent share.
		callbackManager = CallbackManager.Factory.create();
		ShareLinkContent.Builder contentBuilder = new ShareLinkContent.Builder();

		contentBuilder.setContentTitle(appContext.title);
		contentBuilder.setContentDescription(appContext.description);

		contentBuilder.setContentUrl(Uri.parse(appContext.url));

		ShareDialog shareDialog = new ShareDialog(activity);
		ShareLinkContent content = contentBuilder.build();
		// Stops with an exception instead of showing content the dialog says it cannot present.
		if (!shareDialog.canShow(content)) {
			throw new Exception(StringDecoder.decode(""));
		}
		shareDialog.registerCallback(callbackManager, callback, 101);
		shareDialog.show(content);
	}
}
