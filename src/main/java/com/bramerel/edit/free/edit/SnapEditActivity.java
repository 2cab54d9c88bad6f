/*
 * Hosts a photo editing screen whose work is done by a presenter built in onCreate; the activity
 * passes it the launch extras, lifecycle calls and results from other screens. start() packs a
 * path, a source tag and a position into the launch intent, and onCreate reads them back before
 * the presenter is built, so those values must be set before initEditor runs. Back navigation and
 * the sink's clear() both go through a confirm dialog. The completion callback registered in
 * onCreate is unregistered, released and its worker cancelled in onDestroy.
 */
package com.bramerel.edit.free.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.selvorix.R;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import app.cloud.config.CloudStorageFacade;

import app.paging.BaseActivity;
import app.download.ui.contract.MessageSink;
import app.common.lib.base.ui.SessionCache;
import app.permission.core.PermissionHelper;
import app.common.lib.base.tracker.AdEventDispatcher;
import app.dialog.recommend.ConfirmDialogFragment;
import app.common.lib.base.event.AdContainer;
import app.camera.util.PictureEditReporter;
import app.common.lib.base.event.EventBusUtil;
import app.common.lib.base.StringDecoder;
import app.common.lib.base.launch.ResultLauncher;
import app.common.lib.base.launch.LaunchDispatcher;
import app.feed.ShareLauncher;
import app.core.base.support.notch.Builder;
import app.common.lib.base.report.StatsReporter;
import app.gallery.loader.GalleryLoader;
import app.statusbar.main.BarVisibility;
import app.statusbar.main.StatusBarHelper;
import app.config.registry.AppConfig;
import app.crop.core.result.CropResultHolder;
import app.editor.core.page.main.CompletionCallback;
import app.editor.core.page.main.SnapEditPresenter;
import app.photo.filter.panel.PhotoEditFragment;
import app.editor.core.page.label.model.LabelSettings;
import app.ui.model.DownloadRecord;
import app.gallery.ui.picker.select.MediaType2;

public class SnapEditActivity extends BaseActivity implements MessageSink, EventBusUtil.ActionEvent {

	/**
	 * Only gates the debug logging in the event handler.
	 */
	public static boolean debug = false;
	public static String TAG = StringDecoder.decode("");

	public SnapEditPresenter presenter;
	public String path;
	public String sourceTag;
	public int position;

	/**
	 * Set by onShareStart; while true, finish() skips the custom exit transition.
	 */
	public boolean exiting = false;
	public CompletionCallback completionCallback;
	public PermissionHelper permissionHelper;

	/**
	 * A null context returns without launching; pos reaches onCreate, where a missing value reads
	 * as 0.
	 */
	public static void start(Context context, String source, String sourceTag, int pos) {

		if (context == null) {
			return;
		}

		final Intent intent = new Intent(context, SnapEditActivity.class);
		intent.putExtra(StringDecoder.decode(""), source);
		intent.putExtra(StringDecoder.decode(""), sourceTag);
		intent.putExtra(StringDecoder.decode(""), pos);

		context.startActivity(intent);
	}

	@Override
	public void finish() {
		super.finish();
		// The transition override applies only when other activities sit below this one in the
		// task and no share has begun.
		if (!isTaskRoot() && !exiting) {
			overridePendingTransition(R.anim.o, R.anim.p);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		Bitmap bitmap;
		boolean action;
		LabelSettings state;

		// Request codes not handled here go to the base class.
		switch (requestCode) {

			case 1100:
				EventBusUtil.post(new EventBusUtil.MediaEvent<>(1));
				break;

			case 20002:
				if (resultCode == Activity.RESULT_OK) {
					if (presenter != null) {
						presenter.refresh();
					}
				}
				break;

			// The crop result is taken from the shared CropResultHolder singleton, not from the
			// intent; only the boolean flag comes from the result data, and it defaults to true.
			case 101:
				if (resultCode == Activity.RESULT_OK) {
					action = data.getBooleanExtra(StringDecoder.decode(""), true);
					state = CropResultHolder.INSTANCE.getLabelSettings();
					bitmap = CropResultHolder.INSTANCE.getBitmap();
					presenter.applyResult(bitmap, state, action);
				}
				break;

			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@Override
	public void onBackPressed() {

		// The presenter returns true to let the activity handle back; the dialog's confirm
		// listener then performs the real back.
		if (presenter.onBackPressed()) {
			if (!showExitDialog()) {
				StatsReporter.onEvent(StringDecoder.decode(""),
						StringDecoder.decode(""), sourceTag);
				super.onBackPressed();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		exitAnimationEnabled = false;

		if (savedInstanceState != null) {
			// Overwrites one saved entry with null before super.onCreate reads the bundle.
			savedInstanceState.putParcelable(StringDecoder.decode(""), null);
		}

		// Registered before super.onCreate, matched by the unregister in onDestroy.
		EventBusUtil.register(this);

		super.onCreate(savedInstanceState);

		if (permissionHelper == null) {
			permissionHelper = new PermissionHelper();
		}
		permissionHelper.requestStorage(this, StringDecoder.decode(""), true);

		Intent intent;
		if (getIntent() != null) {

			intent = getIntent();
			path = intent.getStringExtra(StringDecoder.decode(""));
			sourceTag = intent.getStringExtra(StringDecoder.decode(""));
			position = intent.getIntExtra(StringDecoder.decode(""), 0);

			AdContainer.INSTANCE.setPosition(position);
		}

		// An empty or null path is passed to the callback, so it knows no picture was supplied.
		boolean isEmpty = TextUtils.isEmpty(path);

		completionCallback = new CompletionCallback(isEmpty);

		AppConfig.register(completionCallback);

		// The presenter needs the callback, so the callback is built first; its view becomes the
		// content view, which is why getLayoutResId returns 0.
		presenter = new PhotoEditFragment(this, completionCallback);
		presenter.attach(this);
		presenter.setPosition(position);
		setContentView(presenter.createView(getLayoutInflater()));

		if (Builder.hasNotch(this)) {
			app.core.base.support.notch.AppConfig.flipH(this);
			app.core.base.support.notch.AppConfig.setLightStatusBar(this, true);
			app.core.base.support.notch.AppConfig.setFullScreen(this, true);
		}

		// Runs after the extras are read, so the presenter gets the launch path and source tag.
		initEditor();

		AdEventDispatcher.register(this);

		GalleryLoader.getInstance().load(MediaType2.ALBUMSET, 0L);

		ResultLauncher.startForResult(this, 54);
		LaunchDispatcher.dispatch(99);

		PictureEditReporter.INSTANCE.reportEditPage(sourceTag);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (presenter != null) {
			presenter.destroy();
		}

		// Unregistering before release keeps AppConfig from holding a callback whose worker is
		// being cancelled.
		AppConfig.unregister(completionCallback);

		if (completionCallback != null) {
			completionCallback.release();
			completionCallback.getWorker().cancel();
		}

		// Stops further bus events from reaching the destroyed activity, and the shared session
		// cache is emptied with it.
		EventBusUtil.unregister(this);
		SessionCache.INSTANCE.clear();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventBusUtil.MediaEvent event) {

		if (debug) {
			Log.d(TAG, StringDecoder.decode(""));
		}

		// Only media events of type 7 close the screen; other types are ignored here.
		if (event != null && event.getType() == 7) {

			if (debug) {
				Log.d(TAG, StringDecoder.decode(""));
			}

			// Avoids calling finish on an activity that is already destroyed.
			if (!isDestroyed()) {
				finish();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (presenter != null) {
			presenter.onResume();
		}
	}

	public final void initEditor() {
		presenter.setSource(sourceTag);
		presenter.setPath(path);
	}

	public boolean showExitDialog() {

		// The four strings fill the dialog's text and buttons; only the confirm path is wired.
		final ConfirmDialogFragment dialog = ConfirmDialogFragment.Companion.newInstance(
				getString(R.string.so),
				getString(R.string.sn),
				getString(R.string.sm),
				getString(R.string.sl)
		);

		dialog.setOnConfirmListener(view -> {
			SnapEditActivity.super.onBackPressed();
		});
		dialog.show(getSupportFragmentManager(), StringDecoder.decode(""));

		return true;
	}

	/**
	 * Reached through MessageSink; it shows the same exit dialog as back and logs the page-back
	 * event.
	 */
	@Override
	public void clear() {
		showExitDialog();
		PictureEditReporter.INSTANCE.reportPageBack(sourceTag);
	}

	@Override
	public int getLayoutResId() {
		return 0;
	}

	@Override
	public void initStatusBar() {

		final StatusBarHelper barHelper = StatusBarHelper.attach(this);
		barHelper.setColor(R.color.s8);
		barHelper.setFullscreen(false);
		barHelper.setFlags(BarVisibility.FLAG_HIDE_STATUS_BAR);
		barHelper.setLight(true);
		// The settings above take effect only once apply is called.
		barHelper.apply();
	}

	@Override
	public void onShareStart(String source, String sourceTag) {

		// Set before launching the share screen so a later finish() skips the custom transition.
		exiting = true;

		final DownloadRecord layout = new DownloadRecord();
		layout.title = StringDecoder.decode("");
		layout.style = 4;

		ShareLauncher.startPuzzleSimple(this, source, sourceTag, layout);
		// A remote value of 0 closes the editor once sharing has started
		final int count = CloudStorageFacade.getInt(StringDecoder.decode(""), 1);

		if (count == 0) {
			finish();
		}
	}
}
