/*
 * Shows a full-screen permission prompt for one of five fixed permission sets, chosen by an
 * integer type, and reports the outcome to the launching activity through its result code. start
 * launches it for a result and passes the type, a source tag and the auto-finish flag as extras.
 * onCreate reads those extras, builds the PermissionItem list, and then either runs a
 * rationale-and-request flow or shows the ApiException fragment. Every path ends in finish, after
 * setting RESULT_OK or 9001 depending on autoFinishParent and on which permissions are held. The
 * groups list, autoFinishParent and requestDenied are shared by the create, resume, grant and
 * dismiss callbacks.
 */
package sugar;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Bundle;

import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

import permission.helper.PermissionManager;
import permission.helper.PermissionResult;

import app.paging.BaseActivity;
import app.core.AppContextHolder;
import app.permission.core.PermissionCallback;
import app.permission.core.PermissionItem;
import app.permission.core.PermissionRequester;
import app.client.core.feature.permission.ApiException;
import app.client.core.feature.permission.ClientAccountManager;
import app.dialog.recommend.ConfirmDialog;
import app.camera.util.EventBus;
import app.statusbar.main.StatusBarHelper;
import app.statusbar.main.BarVisibility;
import cn.selvorix.R;

/**
 * 权限托底全屏Dialog
 */

public class PermissionActivity extends BaseActivity {
	/**
	 * Built once in onCreate from permissionType. It stays null for an unlisted type, which makes
	 * requestPermissionsIfNeeded return false at once and passes null to the fragment's setup.
	 */
	public List<PermissionItem> permissionGroups = null;
	/**
	 * Created lazily and then reused, so a later showPermissionDialog call from onNewIntent runs
	 * setup again on the same instance and replaces it into the container.
	 */
	public ApiException permissionDialog;
	/**
	 * When true, the confirm and grant paths report 9001 instead of RESULT_OK, and dismissal
	 * checks the actual permission state before choosing the code.
	 */
	public boolean autoFinishParent;
	/**
	 * The extra keys written here must match the ones read in onCreate exactly, spelling included.
	 * The caller gets its result under request code 9000, and the activity slides in from the
	 * bottom with no animation on the activity underneath.
	 */
	public static void start(Activity activity, int type, String from, boolean autoFinishParent) {
		Intent intent = new Intent(activity, PermissionActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("auto_finsh_parent", autoFinishParent);
		intent.putExtra("form_source", from);
		activity.startActivityForResult(intent, 9000, ActivityOptions.makeCustomAnimation(activity, R.anim.slide_in_from_bottom, R.anim.no_animation).toBundle());
	}

	@Override
	public void finish() {
		super.finish();
		// Setting the transition after super.finish gives every exit path the slide-down
		// animation, whichever branch calls finish.
		overridePendingTransition(0, R.anim.slide_out_to_bottom);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1100 is acted on, by posting an event that carries 1; every other code
		// goes to super only.
		if (requestCode == 1100) {
			EventBus.post(new EventBus.Event<>(1));
		}
	}

	private final static String PERMISSION_DIALOG_FRAGMENT = "PermissionListDialog";
	public int permissionType = 0;
	public String formSource;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		exitAnimationEnabled = false;
		// Without an intent the defaults stay in place: type 0, which builds the storage set, no
		// source, and auto-finish off.
		if (getIntent() != null) {
			permissionType = getIntent().getIntExtra("type", 0);
			formSource = getIntent().getStringExtra("form_source");
			autoFinishParent = getIntent().getBooleanExtra("auto_finsh_parent", false);
		}
		// Unknown types leave permissionGroups unset
		switch (permissionType) {
			case 1:
				permissionGroups = createCameraGroups();
				break;
			case 2:
				permissionGroups = createLocationGroups();
				break;
			case 3:
				permissionGroups = createStorageGroups();
				break;
			case 4:
				permissionGroups = createCalendarGroups();
				break;
			case 0:
				permissionGroups = createDefaultGroups();
				break;
		}

		// True means the flow is already handled, either by finishing because everything is
		// granted or by showing the rationale. False, which happens for target SDK 23 and up or
		// when there are no groups, falls back to the fragment.
		if (!requestPermissionsIfNeeded()) {
			showPermissionDialog();
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A relaunch only shows the fragment again; the extras of the new intent are not read, so
		// the type, source and flag from onCreate stay in effect.
		showPermissionDialog();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_empty;
	}

	@Override
	public void initStatusBar() {
		StatusBarHelper statusBarHelper = StatusBarHelper.attach(this);
		statusBarHelper.setFlags(BarVisibility.FLAG_HIDE_STATUS_BAR);
		statusBarHelper.setColor(R.color.colorAccent);
		statusBarHelper.setLight(true);
		statusBarHelper.apply();
	}

	public ConfirmDialog confirmDialog;
	/**
	 * Set by the denied callback of the rationale, and read by onResume to run the check again.
	 */
	public boolean requestDenied = false;

	public final boolean requestPermissionsIfNeeded() {
		// The check runs only when the app targets an SDK below 23. For 23 and above it returns
		// false immediately.
		if (!(getApplicationInfo().targetSdkVersion < 23)) return false;
		if (permissionGroups == null) return false;
		boolean isAll = true;
		// Null items and items without a permission array are skipped, so they count as granted.
		// The break leaves only the inner loop, and once isAll is false it cannot become true
		// again. Example: camera granted but storage write missing gives isAll false, and the
		// rationale is shown.
		for (PermissionItem item : permissionGroups) {
			if (item != null && item.permissions != null) {
				for (String permission : item.permissions) {
					// The check uses the pid and uid of the current Binder caller together with
					// this package name.
					if (PermissionChecker.checkPermission(PermissionActivity.this, permission, Binder.getCallingPid(), Binder.getCallingUid(),
							getPackageName()) != PermissionChecker.PERMISSION_GRANTED) {
						isAll = false;
						break;
					}
				}
			}
		}
		if (isAll) {
			setResult(Activity.RESULT_OK);
			finish();
			return true;
		} else if (confirmDialog != null && confirmDialog.isShowing()) return true;
		confirmDialog = PermissionRequester.showRationale(this, permissionGroups, new PermissionCallback() {
			@Override
			public void onGranted(String[] permissions) {
				// Mirrors the confirm listener: 9001 when autoFinishParent is set, RESULT_OK
				// otherwise.
				if (autoFinishParent) setResult(9001);
				else setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onDenied(String[] permissions) {
				// Does not finish. The activity stays open, and the next onResume runs the check
				// again.
				requestDenied = true;
			}
		});
		return true;
	}

	@Override
	public void onBackPressed() { }

	@Override
	public void onResume() {
		super.onResume();
		// After a denial, each resume runs the check again. If everything is now granted it
		// finishes with RESULT_OK; otherwise it shows the rationale again, unless the rationale is
		// still on screen.
		if (requestDenied) requestPermissionsIfNeeded();
	}

	public final void showPermissionDialog() {
		if (permissionDialog == null) permissionDialog = new ApiException();
		permissionDialog.setup(this, permissionGroups, formSource);
		// commitAllowingStateLoss lets the replace go through even after the state has been saved,
		// for example when called from onNewIntent. The tag names the fragment
		// PERMISSION_DIALOG_FRAGMENT.
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, permissionDialog, PERMISSION_DIALOG_FRAGMENT).commitAllowingStateLoss();
		// When autoFinishParent is false, confirming sets no result here before track(0) and
		// finish.
		permissionDialog.setOnConfirmListener((v) -> {
			if (autoFinishParent) setResult(9001);
			ClientAccountManager.Companion.track(0);
			finish();
		});
		// Dismissal is routed to checkPermissionsAndFinish, so the result reflects which
		// permissions are actually held at that moment.
		permissionDialog.setOnDismissListener(dialog -> checkPermissionsAndFinish());
	}

	public final void checkPermissionsAndFinish() {
		// Without autoFinishParent the activity finishes without setting a result here.
		if (!autoFinishParent) {
			finish();
			return;
		}
		PermissionManager helper = PermissionManager.getInstance(this);
		boolean hasPermission = false;
		// Types other than 0 to 4 are reported as not granted
		switch (permissionType) {
			case 1:
				PermissionResult camera = helper.checkPermission(Manifest.permission.CAMERA);
				PermissionResult write = helper.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
				// Example: camera granted but storage write denied gives false, so the result is
				// 9001.
				hasPermission = (PermissionResult.GRANTED == camera) && (PermissionResult.GRANTED == write);
				break;
			case 2:
				PermissionResult result = helper.checkPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
				hasPermission = PermissionResult.GRANTED == result;
				break;
			case 4:
				PermissionResult calendar = helper.checkPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR});
				hasPermission = PermissionResult.GRANTED == calendar;
				break;
			case 3:
			case 0:
				// Below SDK 23 this path goes to PermissionChecker directly, where 0 is
				// PERMISSION_GRANTED. Otherwise it uses PermissionManager.
				if (getApplicationInfo().targetSdkVersion < 23) {
					hasPermission = PermissionChecker.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Binder.getCallingPid(), Binder.getCallingUid(), this.getPackageName()) == 0;
				} else {
					PermissionResult result2 = helper.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
					hasPermission = PermissionResult.GRANTED == result2;
				}
		}
		if (hasPermission) {
			setResult(RESULT_OK);
		} else {
			setResult(9001);
		}
		finish();
	}

	/**
	 * Each factory reads colours from the app-wide Resources held by AppContextHolder and marks
	 * its items as required. It returns a new list on each call.
	 */
	public final List<PermissionItem> createDefaultGroups() {
		List<PermissionItem> groups = new ArrayList<>();
		Resources resources = AppContextHolder.getInstance().getResources();
		PermissionItem external = new PermissionItem();
		external.permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
		external.required = true;
		external.titleRes = R.string.permission_storage_title;
		external.titleColor = resources.getColor(R.color.permission_color_title);
		external.whiteColor = resources.getColor(R.color.white);
		external.subtitleRes = R.string.permission_storage_title_sub;
		external.subtitleColor = resources.getColor(R.color.permission_color_title);
		external.highlightColor = resources.getColor(R.color.white);
		external.groupColor = resources.getColor(R.color.permission_color_storage);
		external.commonColor = resources.getColor(R.color.permission_color_common);
		external.iconRes = R.drawable.ic_permission_storage;
		external.selectedIconRes = R.drawable.ic_permission_storage_selected;
		groups.add(external);
		return groups;
	}

	/**
	 * Uses the storage colour and icons; only the permissions and the title strings differ from
	 * the storage set.
	 */
	public final List<PermissionItem> createCalendarGroups() {
		List<PermissionItem> groups = new ArrayList<>();
		Resources resources = AppContextHolder.getInstance().getResources();
		PermissionItem external = new PermissionItem();
		external.permissions = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
		external.required = true;
		external.titleRes = R.string.permission_calendar_title;
		external.titleColor = resources.getColor(R.color.permission_color_title);
		external.whiteColor = resources.getColor(R.color.white);
		external.subtitleRes = R.string.permission_calendar_title_sub;
		external.subtitleColor = resources.getColor(R.color.permission_color_title);
		external.highlightColor = resources.getColor(R.color.white);
		external.groupColor = resources.getColor(R.color.permission_color_storage);
		external.commonColor = resources.getColor(R.color.permission_color_common);
		external.iconRes = R.drawable.ic_permission_storage;
		external.selectedIconRes = R.drawable.ic_permission_storage_selected;
		groups.add(external);
		return groups;
	}

	public final List<PermissionItem> createLocationGroups() {
		List<PermissionItem> groups = new ArrayList<>();
		Resources resources = AppContextHolder.getInstance().getResources();

		PermissionItem external = new PermissionItem();
		external.permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
		external.required = true;
		external.titleRes = R.string.permission_location_title;
		external.titleColor = resources.getColor(R.color.permission_color_title);
		external.whiteColor = resources.getColor(R.color.white);
		external.subtitleRes = R.string.permission_location_title_sub;
		external.subtitleColor = resources.getColor(R.color.permission_color_title);
		external.highlightColor = resources.getColor(R.color.white);
		external.groupColor = resources.getColor(R.color.permission_color_location);
		external.commonColor = resources.getColor(R.color.permission_color_common);
		external.iconRes = R.drawable.ic_permission_location;
		external.selectedIconRes = R.drawable.ic_permission_location_selected;
		groups.add(external);

		return groups;
	}

	/**
	 * Holds two items, camera first and then storage, so the prompt lists both, and the rationale
	 * check needs all four permissions.
	 */
	public final List<PermissionItem> createCameraGroups() {
		List<PermissionItem> groups = new ArrayList<>();
		Resources resources = AppContextHolder.getInstance().getResources();

		PermissionItem camera = new PermissionItem();
		camera.permissions = new String[]{Manifest.permission.CAMERA};
		camera.required = true;
		camera.titleRes = R.string.permission_camera_title;
		camera.titleColor = resources.getColor(R.color.permission_color_title);
		camera.whiteColor = resources.getColor(R.color.white);
		camera.subtitleRes = R.string.permission_camera_title_sub;
		camera.subtitleColor = resources.getColor(R.color.permission_color_title);
		camera.highlightColor = resources.getColor(R.color.white);
		camera.groupColor = resources.getColor(R.color.permission_color_camera);
		camera.commonColor = resources.getColor(R.color.permission_color_common);
		camera.iconRes = R.drawable.ic_permission_camera;
		camera.selectedIconRes = R.drawable.ic_permission_camera_selected;
		groups.add(camera);

		PermissionItem external = new PermissionItem();
		external.permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
		external.required = true;
		external.titleRes = R.string.permission_storage_title;
		external.titleColor = resources.getColor(R.color.permission_color_title);
		external.whiteColor = resources.getColor(R.color.white);
		external.subtitleRes = R.string.permission_storage_title_sub;
		external.subtitleColor = resources.getColor(R.color.permission_color_title);
		external.highlightColor = resources.getColor(R.color.white);
		external.groupColor = resources.getColor(R.color.permission_color_storage);
		external.commonColor = resources.getColor(R.color.permission_color_common);
		external.iconRes = R.drawable.ic_permission_storage;
		external.selectedIconRes = R.drawable.ic_permission_storage_selected;
		groups.add(external);

		return groups;
	}

	/**
	 * Builds the same item as createDefaultGroups, so types 3 and 0 show identical prompts.
	 */
	public final List<PermissionItem> createStorageGroups() {
		List<PermissionItem> groups = new ArrayList<>();
		Resources resources = AppContextHolder.getInstance().getResources();

		PermissionItem external = new PermissionItem();
		external.permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
		external.required = true;
		external.titleRes = R.string.permission_storage_title;
		external.titleColor = resources.getColor(R.color.permission_color_title);
		external.whiteColor = resources.getColor(R.color.white);
		external.subtitleRes = R.string.permission_storage_title_sub;
		external.subtitleColor = resources.getColor(R.color.permission_color_title);
		external.highlightColor = resources.getColor(R.color.white);
		external.groupColor = resources.getColor(R.color.permission_color_storage);
		external.commonColor = resources.getColor(R.color.permission_color_common);
		external.iconRes = R.drawable.ic_permission_storage;
		external.selectedIconRes = R.drawable.ic_permission_storage_selected;
		groups.add(external);

		return groups;
	}
}
