/*
 * Shares a link card, built from the title, description and URL in AppContext, through the
 * Facebook SDK MessageDialog. share() creates a CallbackManager once and registers the callback
 * under REQUEST_CODE. The hosting activity must forward its onActivityResult calls here so the SDK
 * can finish the flow. When there is no activity, or the dialog refuses the content, share()
 * throws instead of showing anything.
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
import com.facebook.share.widget.MessageDialog;

import com.app.main.Registry;
import app.link.route.deeplink.StringDecoder;

public class MessageDialogHandler implements ShareHandler {

	/**
	 * Request code the dialog is registered with; results carrying it are routed through
	 * callbackManager.
	 */
	public static final int REQUEST_CODE = 102;

	public Registry.AppContext appContext;

	public CallbackManager callbackManager;

	public Activity activity;

	public MessageDialogHandler(Activity activity, Registry.AppContext context) {

		this.appContext = context;
		this.activity = activity;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Before the first share() no manager exists, so any result that arrives then is ignored.
		if (callbackManager != null)
			callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Receives the share outcome, but all three branches are empty, so success, cancel and error
	 * have no effect.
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
		if (activity == null)
			throw new Exception(StringDecoder.decode(""));

		// Created once and reused, so repeated shares all report through the same manager.
		if (callbackManager == null)
			callbackManager = CallbackManager.Factory.create();

		ShareLinkContent.Builder contentBuilder = new ShareLinkContent.Builder();

		contentBuilder.setContentTitle(appContext.title);
		contentBuilder.setContentDescription(appContext.description);

		contentBuilder.setContentUrl(Uri.parse(appContext.url));
		MessageDialog messageDialog = new MessageDialog(activity);
		ShareLinkContent content = contentBuilder.build();
		// Throws before show() when the dialog reports it cannot present this content.
		if (!messageDialog.canShow(content)) {
			throw new Exception(StringDecoder.decode(""));
		}
		messageDialog.registerCallback(callbackManager, callback, REQUEST_CODE);
		messageDialog.show(content);
	}
}
