/*
 * Hosts a swap of child screens in fl_preview_tricks: first a preview screen, then a FaceScanBase
 * result screen once an image has been picked. As the PreviewTricksCallback of its children, it
 * stores the selected trick's fields and launches the picker, whose result returns through
 * onActivityResult and triggers showFragment. currentFragment records which child is shown; back
 * presses and CLOSE_SYSTEM_DIALOGS broadcasts are routed by its runtime class. Arguments are read
 * once at lazy init, then written back into the same arguments bundle before each child is shown.
 */
package app.comic.main.tricks.module.feature.main.tricks;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.paging.LazyFragment;
import app.comic.main.tricks.module.AdModelHolder;
import app.comic.main.tricks.module.BackPressHandler;
import app.comic.main.tricks.module.CompletionCallback;
import app.comic.main.tricks.module.R;
import app.comic.main.tricks.module.TimestampedFile;
import app.trick.model.TrickItem;
import app.photo.lab.module.comic.ui.tricks.select.AdHelperKt;

public final class ProgressCallback extends LazyFragment implements PreviewTricksCallback, BackPressHandler {
    /**
     * Both show methods set this after committing their transaction, so it always names the child
     * last put in the container.
     */
    public LazyFragment currentFragment;
    public String type = "";
    public String menuId = "";
    public String imagePath = "";
    /**
     * Defaults to "0". Any other value makes the picker launch with its boolean flag set to true.
     */
    public String crop = "";
    public String gender = "";
    public String id = "";
    public String extId = "";
    /**
     * Holds only the most recently selected trick's list and is sent to the result screen as a
     * parcelable list.
     */
    public ArrayList<TrickItem> dataList = new ArrayList<>();
    public String topicId = "";
    // Forwards system dialog closing (home / recent apps) to the shown child fragment
    public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LazyFragment lazyFragment = ProgressCallback.this.currentFragment;
            CompletionCallback completionCallback = null;
            if (lazyFragment instanceof CompletionCallback) {
                completionCallback = (CompletionCallback) lazyFragment;
            }
            if (completionCallback == null) {
                return;
            }
            completionCallback.onCloseSystemDialogs();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Registered on the activity, not the fragment. Unregistering happens in
        // onLazyDestroyView.
        activity.registerReceiver(closeReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 60001 is the request code used when launching the image picker
        if (60001 == requestCode) {
            String dataString = data == null ? null : data.getDataString();
            if (dataString == null) {
                return;
            }
            // The picked image's data string is stored so that showFragment can pass it on as
            // "image_path".
            this.imagePath = dataString;
            // Uses whichever trick fields onTrickSelected set last; they are empty strings if no
            // trick was selected.
            showFragment();
        }
    }

    @Override
    public void onLazyDestroyView() {
        super.onLazyDestroyView();
        try {
            Activity activity = getActivity();
            if (activity == null) {
            } else {
                // Android throws IllegalArgumentException when unregistering a receiver that is
                // not registered, and the catch swallows that and any other exception.
                activity.unregisterReceiver(this.closeReceiver);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        setContentLayout(R.layout.fragment_preview_tricks);
        // Must run before showPreviewFragment, because that method writes these fields back into
        // the arguments.
        readArguments();
        showPreviewFragment();
    }

    public final void readArguments() {
        Bundle arguments = getArguments();
        String typeStr = arguments == null ? null : arguments.getString("extra_type");
        if (typeStr == null) {
            typeStr = "";
        }
        this.type = typeStr;
        Bundle arguments2 = getArguments();
        String menuStr = arguments2 == null ? null : arguments2.getString("extra_menu_id");
        if (menuStr == null) {
            menuStr = "";
        }
        this.menuId = menuStr;
        Bundle arguments3 = getArguments();
        // crop falls back to "0" both when there is no bundle and when the key is missing.
        String cropStr = arguments3 == null ? "0" : arguments3.getString("crop");
        if (cropStr == null) {
            cropStr = "0";
        }
        this.crop = cropStr;
        Bundle arguments4 = getArguments();
        String genderStr = arguments4 == null ? null : arguments4.getString("extra_gender");
        if (genderStr == null) {
            genderStr = "";
        }
        this.gender = genderStr;
        Bundle arguments5 = getArguments();
        String topicStr = arguments5 != null ? arguments5.getString("mTopicId") : null;
        this.topicId = topicStr != null ? topicStr : "";
    }

    @Override
    public void onTrickSelected(TrickItem tap) {
        Intrinsics.checkNotNullParameter(tap, "tap");
        String trickType = tap.getType();
        if (trickType == null) {
            trickType = "";
        }
        // menuId is replaced by the trick's own type; the screen-level type field stays unchanged.
        this.menuId = trickType;
        String trickId = tap.getId();
        if (trickId == null) {
            trickId = "";
        }
        this.id = trickId;
        String trickExtId = tap.getExtId();
        if (trickExtId == null) {
            trickExtId = "";
        }
        this.extId = trickExtId;
        String trickGender = tap.getGender();
        if (trickGender == null) {
            trickGender = "";
        }
        this.gender = trickGender;
        // Clearing before adding keeps the tricks from earlier selections out. A null list from
        // the trick adds nothing.
        this.dataList.clear();
        ArrayList<TrickItem> arrayList = this.dataList;
        List<TrickItem> list = tap.getDataList();
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        arrayList.addAll(list);
    }

    @Override
    public void openImagePicker() {
        Context context = getContext();
        // Returns silently unless the context is an Activity and a launcher is available from
        // AdModelHolder.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return;
        }
        TimestampedFile imagePickerLauncher = AdModelHolder.INSTANCE.get();
        if (imagePickerLauncher == null) {
            return;
        }
        // For example, crop "1" passes true and crop "0" passes false.
        imagePickerLauncher.launch(activity, 60001, !Intrinsics.areEqual(this.crop, "0"));
    }

    public void showPreviewFragment() {
        LazyFragment lazyFragment;
        // Type "magic_face_value" gets a LambdaBase; any other type, "" included, gets an
        // AdHelperKt. Either way this object is the child's callback.
        if (Intrinsics.areEqual(this.type, "magic_face_value")) {
            LambdaBase faceValueFragment = new LambdaBase();
            faceValueFragment.setCallback(this);
            lazyFragment = faceValueFragment;
        } else {
            AdHelperKt tricksFragment = new AdHelperKt();
            tricksFragment.setListener(this);
            lazyFragment = tricksFragment;
        }
        // The bundle from getArguments is written to and then handed to the child. If it is null,
        // the child gets null arguments.
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putString("extra_menu_id", this.menuId);
            arguments.putString("extra_gender", this.gender);
            arguments.putString("extra_type", this.type);
            arguments.putString("mTopicId", this.topicId);
        }
        lazyFragment.setArguments(arguments);
        // commitAllowingStateLoss lets the swap run even after state has been saved, such as when
        // a picker result arrives. The transaction may then be dropped on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_preview_tricks, lazyFragment).commitAllowingStateLoss();
        this.currentFragment = lazyFragment;
    }

    public void showFragment() {
        FaceScanBase faceScanFragment = new FaceScanBase();
        faceScanFragment.attach(this);
        // Adds the picked image and the selected trick's id, extId and data list to the arguments
        // the preview screen already used.
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = null;
        } else {
            arguments.putString("extra_menu_id", this.menuId);
            arguments.putString("extra_gender", this.gender);
            arguments.putString("image_path", this.imagePath);
            arguments.putString("extra_id", this.id);
            arguments.putString("extra_ext_id", this.extId);
            arguments.putParcelableArrayList("extra_data", this.dataList);
        }
        faceScanFragment.setArguments(arguments);
        getChildFragmentManager().beginTransaction().replace(R.id.fl_preview_tricks, faceScanFragment).commitAllowingStateLoss();
        this.currentFragment = faceScanFragment;
    }

    @Override
    public boolean onBackPressed() {
        // A preview AdHelperKt is told about the press, but its answer is ignored and false is
        // returned so the host handles the back. Any other child that is not a FaceScanBase,
        // LambdaBase included, gets false without being notified.
        LazyFragment lazyFragment = this.currentFragment;
        if (lazyFragment instanceof AdHelperKt) {
            BackPressHandler backPressHandler = lazyFragment instanceof BackPressHandler ? (BackPressHandler) lazyFragment : null;
            if (backPressHandler != null) {
                backPressHandler.onBackPressed();
            }
            return false;
        }
        if (!(lazyFragment instanceof FaceScanBase)) {
            return false;
        }
        BackPressHandler resultHandler = lazyFragment instanceof BackPressHandler ? (BackPressHandler) lazyFragment : null;
        Boolean handled = resultHandler == null ? null : Boolean.valueOf(resultHandler.onBackPressed());
        // If the result screen consumes the press, the host does nothing more.
        if (Intrinsics.areEqual(handled, true)) {
            return true;
        }
        // Go back from the result screen to the preview screen
        showPreviewFragment();
        return true;
    }
}
