/*
 * Shows a captured or picked photo on a result screen and lets the user save it, share it or open
 * it in the editor. initViews runs first, looking up the views. A posted runnable then reads the
 * arguments, wires the buttons and starts loadImage, which takes a ProcessTask by keyStr on a
 * background thread, decodes or processes its bytes, applies any GL filters and hands the bitmap
 * to the UI thread. Every action button goes through prepareOutput, which saves the bitmap to a
 * temp file and to the gallery before running the action's callback. saveResult and
 * finishWithOutput then pick the next screen from galleryToCamera, editMode, isAutoFinish and a
 * remote flag.
 */
package app.photoedit.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import bolts.Task;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import sugar.CameraActivity;
import sugar.PhotoEditActivity;
import sugar.LoadingProgressView;
import sugar.PhotoPageView;
import sugar.SettingsActivity;
import sugar.ShareDialogActivity;

import app.paging.LazyFragment;
import app.ads.base.media.util.BitmapDecoder;
import app.config7.RemoteConfig;
import app.studio.main.feature.dialog.ActionDialogFragment;
import app.effects.common.fusion.PreviewResultCode;
import ads.dialog.LoadingDialog;
import android.widget.PopupWindow;
import app.core.base.camera.storage.image.ImageSaver;
import app.feed.ShareLauncher;
import app.stats.events.AssetTracker;
import app.camera.util.DisplayUtil2;
import app.camera.util.DisplayUtils;
import app.camera.util.MediaFileUtils;
import app.camera.util.TimeThrottle;
import app.core.common.ui.ToastUtil;
import app.cartoon.filter.download.FilterCache;
import app.imageedit.photo.editor.core.gpu.base.BaseGlFilter;
import app.imageedit.render.BitmapCanvas;
import app.imageedit.render.ImageRenderer;
import app.fonts.cache.FontRequestRegistry;
import app.filter.image.BytesProcessor;
import app.filter.image.ProcessTask;
import app.statusbar.main.StatusBarHelper;
import app.ui.model.DownloadRecord;

import app.core.AppContextHolder;

/**
 * The dialog listener callbacks let showSdCardDialog route the user's choice back through
 * onDialogResult.
 */
public class PhotoEditFragment extends LazyFragment implements ActionDialogFragment.Listener2, PreviewResultCode {

    /**
     * Set in onAttach by a cast, so the host must be a CameraActivity or attaching throws
     * ClassCastException.
     */
    public CameraActivity activity;
    public PhotoPageView photoView;
    public View actionView;
    public ImageView primaryIcon;

    /**
     * When true, readArguments hides the share controls, onEditPhotoClicked does nothing, and
     * saveResult finishes the host activity after routing.
     */
    public boolean galleryToCamera;
    public boolean isAutoFinish;
    /**
     * Defaults to 0. Any positive value hides sharing and sends the confirm button to
     * onSaveClicked, and the values 20 and 21 pick their own branches in saveResult.
     */
    public int editMode;
    public TextView saveLabel;
    public TextView shareLabel;
    /**
     * Set by loadImage from the bitmap's aspect ratio; it decides whether the photo is revealed
     * after a delay and which look applyTheme uses.
     */
    public boolean showLoading;
    public int filterId;
    public View bottomContainer;
    public ImageView saveButton;
    public ImageView confirmButton;
    public ImageView shareIcon;
    public TextView editLabel;
    public ImageView previewImage;
    public View loadingOverlay;
    public View editPhotoButton;
    public LoadingProgressView loadingView;
    public PopupWindow focusHelper;

    /**
     * Assigned on the UI thread when loadImage finishes. prepareOutput saves this bitmap, so
     * button actions rely on it being loaded.
     */
    public Bitmap bitmap;
    /**
     * Holds imagePath when decoding from a file, and is later replaced by the gallery path
     * returned from prepareOutput.
     */
    public String outputPath = null;
    /**
     * Also acts as a saved-already marker: if the file at this path exists, prepareOutput skips
     * saving and runs its callback at once.
     */
    public String noWatermarkPath = null;
    public String keyStr;
    public String imagePath;
    public View emptyView;
    public String formSource;
    public View watermarkLayout;
    public ImageView secondaryIcon;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = ((CameraActivity) context);
    }

    @Override
    public void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        // The layout must be set before getContentView and findView are used below.
        setContentView(R.layout.oe);

        // setupView only posts work, so initViews below still runs first; by the time the posted
        // readArguments runs, secondaryIcon and shareLabel are already found.
        setupView(getContentView());

        initViews();
        AssetTracker.logPageView("camera_result", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void setupView(View root) {
        root.post(() -> {
            // readArguments must fill keyStr before loadImage uses it to take the ProcessTask.
            readArguments();
            setupListeners();
            loadImage();
        });

        // Makes the overlay visible again 300 ms later, whatever state the posted load has
        // reached.
        root.postDelayed(this::showLoadingOverlay, 300);
    }

    public final void readArguments() {
        Bundle args = getArguments();
        // Without arguments, every field keeps its default and the share controls stay visible.
        if (args == null) {
            return;
        }
        keyStr = args.getString("key_str");
        imagePath = args.getString("image_path");
        noWatermarkPath = args.getString("no_water_mark_image_path");
        formSource = args.getString("form_source");
        // Defaults to the original filter's id, which makes loadImage skip the final filter pass.
        filterId = args.getInt("filter_id", FilterCache.INSTANCE.getOriginalFilter().id);
        galleryToCamera = args.getBoolean("gallery_to_camera", false);
        isAutoFinish = args.getBoolean("isAutoFinish", false);
        editMode = args.getInt("EDIT_MODE", 0);

        AssetTracker.logPageView("photograph_edit_page", formSource);
        if (galleryToCamera) {
            secondaryIcon.setVisibility(View.INVISIBLE);
            shareLabel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Always false, so the publish layout in initViews and the publish log in onSaveClicked never
     * run.
     */
    public final boolean isPublishMode() {
        return false;
    }

    public final void initViews() {
        photoView = (PhotoPageView) findView(R.id.ap3);
        actionView = findView(R.id.s6);
        editPhotoButton = findView(R.id.a6l);
        emptyView = findView(R.id.a_k);
        primaryIcon = (ImageView) findView(R.id.ye);
        secondaryIcon = (ImageView) findView(R.id.yg);
        shareLabel = (TextView) findView(R.id.aws);
        saveLabel = (TextView) findView(R.id.awt);
        loadingOverlay = findView(R.id.ajv);
        saveButton = (ImageView) findView(R.id.y6);
        confirmButton = (ImageView) findView(R.id.yh);
        shareIcon = (ImageView) findView(R.id.yi);
        editLabel = (TextView) findView(R.id.yj);
        previewImage = (ImageView) findView(R.id.a18);
        loadingView = (LoadingProgressView) findView(R.id.ii);
        watermarkLayout = findView(R.id.b64);

        bottomContainer = findView(R.id.kn);

        View defaultBottomIcons = findView(R.id.h0);
        View publishActionView = findView(R.id.b15);
        if (isPublishMode()) {
            if (publishActionView != null && defaultBottomIcons != null) {
                publishActionView.setVisibility(View.VISIBLE);
                defaultBottomIcons.setVisibility(View.GONE);
            }
        }

        // Starting state: photoView hidden and previewImage shown. loadImage puts the bitmap into
        // whichever of these it finds.
        loadingOverlay.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        saveButton.setVisibility(View.VISIBLE);
        photoView.setVisibility(View.GONE);
        previewImage.setVisibility(View.VISIBLE);

        previewImage.post(() -> { // limit the preview to a 4:3 height when the screen has room for it
            RelativeLayout.LayoutParams previewImageLayoutParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
            previewImageLayoutParams.topMargin = 0;
            // Example: screen width 1080 gives a minimum of 1440. On a 2340-high screen at density
            // 3, 140 dp is 420 px, so 1920 > 1440. The height is then pinned at 1440 and the ABOVE
            // rule is dropped; on shorter screens the layout is left alone.
            int previewNeedMinHeight = (int) (DisplayUtils.getScreenWidth(CameraApp.getGlobalContext()) * 4f / 3f);
            if ((int) (DisplayUtils.getScreenHeight(CameraApp.getGlobalContext())
                    - DisplayUtil2.dpToPx(CameraApp.getGlobalContext(), 140f)) > previewNeedMinHeight) {
                previewImageLayoutParams.removeRule(RelativeLayout.ABOVE);
                previewImageLayoutParams.height = previewNeedMinHeight;
                previewImage.setLayoutParams(previewImageLayoutParams);
            }
        });

        if (StatusBarHelper.needsStatusBarPadding(activity)) {
            final int statusBarHeight = StatusBarHelper.getStatusBarHeight(activity);
            // Posted so getHeight returns the measured height. For example, 300 px minus a 72 px
            // status bar leaves 228 px.
            bottomContainer.post(() -> {
                int bottomContainerHeight = bottomContainer.getHeight();
                ViewGroup.LayoutParams params = bottomContainer.getLayoutParams();
                params.height = bottomContainerHeight - statusBarHeight;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                bottomContainer.setLayoutParams(params);
            });
        }
    }

    public final void loadImage() {
        Task.callInBackground(() -> {
            // get() blocks this background thread until the ProcessTask is ready. If it throws,
            // the task faults and getResult later yields null, which leads to the back-out path.
            ProcessTask processTask = FontRequestRegistry.getInstance().take(keyStr).get();
            byte[] data = processTask.getBytes();
            BytesProcessor bitmapProcessor = processTask.getProcessor();

            Bitmap realBitmap;

            // With no processor, or one that is not needed, the image comes from the raw bytes,
            // then from imagePath, and otherwise is null. A needed processor instead runs
            // processBytes and then its filter and fallback in that order, each step feeding the
            // next.
            if (bitmapProcessor == null || !bitmapProcessor.isNeeded()) {
                if (data != null) {
                    Point size = getScreenSize();
                    // Decoding is bounded by the real screen size to limit the bitmap's memory.
                    realBitmap = BitmapDecoder.decodeSampled(data, size.x, size.y, true);
                } else if (!TextUtils.isEmpty(imagePath)) {
                    // This write happens on the background thread, before the UI continuation
                    // reads any path.
                    outputPath = imagePath;
                    Point size = getScreenSize();
                    realBitmap = BitmapDecoder.decodeFile(imagePath, size.x, size.y, true);
                } else {
                    realBitmap = null;
                }
            } else {
                realBitmap = bitmapProcessor.processBytes(data);
                if (bitmapProcessor.getFilter() != null) {
                    realBitmap = applyFilter(bitmapProcessor.getFilter(), realBitmap);
                }
                if (bitmapProcessor.getFallback() != null) {
                    realBitmap = applyFilter(bitmapProcessor.getFallback(), realBitmap);
                }
            }

            // The user's chosen filter is applied last, only when it differs from the original
            // filter and a bitmap exists.
            return filterId != FilterCache.INSTANCE.getOriginalFilter().id
                    && realBitmap != null
                    ? applyFilter(FilterCache.INSTANCE.createCallback(activity, FilterCache.INSTANCE.getFilterById(filterId)), realBitmap)
                    : realBitmap;
        }).continueWith(task -> {

            // This continuation runs on the UI thread, so it can touch views and fields directly.
            bitmap = task.getResult();

            if (bitmap == null) { // 图片解码出现异常，回退到上一个界面
                Activity hostActivity = activity;
                ToastUtil.showToast(hostActivity, hostActivity.getString(R.string.qs), Toast.LENGTH_LONG);
                activity.onBackPressed();
                return null;
            }

            // previewImage is found in initViews, so when it exists the bitmap simply goes there
            // and the photoView layout branch is skipped.
            if (previewImage != null) {
                previewImage.setImageBitmap(bitmap);
            } else {
                // Example: 1080x2340 gives 2.17 > 1.7, so the watermark layout shows and
                // showLoading is false. 3024x4032 gives 1.33, so the photo is placed above the
                // bottom bar and showLoading is true.
                float scale = (float) bitmap.getHeight() / bitmap.getWidth();

                if (scale > 1.7f) {
                    showLoading = false;
                    watermarkLayout.setVisibility(View.VISIBLE);
                } else {
                    watermarkLayout.setVisibility(View.GONE);
                    showLoading = true;
                    RelativeLayout.LayoutParams photoViewLayoutParams = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
                    Point size = getScreenSize();
                    boolean sixteenToNineScreen = (float) size.y / size.x > 1.8f;
                    int viewId = sixteenToNineScreen
                            ? R.id.kn
                            : R.id.kn;
                    photoViewLayoutParams.addRule(RelativeLayout.ABOVE, viewId);
                    photoView.setLayoutParams(photoViewLayoutParams);
                }

                photoView.post(() -> {
                    photoView.setBitmap(bitmap);
                    photoView.refresh();
                });

                if (showLoading) {
                    // The reveal waits 250 ms and closes the "Loading" dialog only if it is
                    // currently visible.
                    photoView.postDelayed(() -> {
                        LoadingDialog loading = (LoadingDialog) activity
                                .getSupportFragmentManager().findFragmentByTag("Loading");
                        if (loading != null && loading.isVisible()) {
                            loading.dismiss();
                        }
                        photoView.setVisibility(View.VISIBLE);
                    }, 250L);

                } else {
                    photoView.post(() -> {
                        LoadingDialog loading = (LoadingDialog) activity
                                .getSupportFragmentManager().findFragmentByTag("Loading");
                        if (loading != null && loading.isVisible()) {
                            loading.dismiss();
                        }
                        photoView.setVisibility(View.VISIBLE);
                    });
                }

                // Tall images, where showLoading is false, get the shadowed label style.
                applyTheme(showLoading);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Draws the bitmap through the filter into a new bitmap of the same size, then releases the
     * filter, texture and canvas. Callers therefore must not reuse the filter afterwards. On
     * OutOfMemoryError it returns the input bitmap unchanged.
     */
    public final Bitmap applyFilter(BaseGlFilter filter, Bitmap bitmap) {
        try {
            ImageRenderer renderer = new ImageRenderer(filter);
            BitmapCanvas canvas = new BitmapCanvas(bitmap.getWidth(), bitmap.getHeight());
            canvas.attachRenderer(renderer);
            renderer.setBitmap(bitmap, false);
            Bitmap newBm = canvas.getBitmap();
            filter.release();
            renderer.deleteTexture();
            canvas.recycle();

            return newBm;
        } catch (OutOfMemoryError oom) {
            // no memory to process
        }
        return bitmap;
    }

    public final void showLoadingOverlay() {
        loadingOverlay.setVisibility(View.VISIBLE);
    }

    public final void setupListeners() {
        // Confirm saves first. With editMode > 0 it goes through onSaveClicked; otherwise it shows
        // a toast and goes back.
        confirmButton.setOnClickListener(view -> {
            AssetTracker.logEvent("camera_result", "save", null);
            loadingView.show();
            prepareOutput(() -> {
                loadingView.hide();
                if (editMode > 0) {
                    onSaveClicked();
                } else {
                    ToastUtil.showToast(getContext(), getString(R.string.ahl));
                    handleBack();
                }
            });
        });
        shareIcon.setOnClickListener(view -> {
            loadingView.show();
            // Sharing uses outputPath, which prepareOutput fills before this callback runs.
            prepareOutput(() -> {
                loadingView.hide();
                AssetTracker.logEvent("camera_result", "share", null);
                DownloadRecord statistics = new DownloadRecord();
                statistics.source = "photograph_page";
                ShareDialogActivity.ShareBuilder builder = ShareDialogActivity.ShareBuilder.create("cutout_edit_page");
                builder.setType(1);
                builder.setMode(3);
                builder.setShowDialog(false);
                builder.setSource(2);
                builder.setTitle("");
                builder.setStatistic(statistics);
                builder.setImagePath(outputPath);
                builder.startActivity(activity);
            });
        });

        if (editMode > 0) {
            shareIcon.setVisibility(View.GONE);
            editLabel.setVisibility(View.GONE);
        } else {
            shareIcon.setVisibility(View.VISIBLE);
            editLabel.setVisibility(View.VISIBLE);
        }
        actionView.setOnClickListener(v -> {
            loadingView.show();
            prepareOutput(() -> {
                loadingView.hide();
                onSaveClicked();
            });
        });
        // No progress view is shown before saving here, but it is still hidden in the callback.
        editPhotoButton.setOnClickListener(v -> {
            prepareOutput(() -> {
                loadingView.hide();
                onEditPhotoClicked();
                AssetTracker.logClick("photo_edit_btn", "photograph_edit_page");
            });
        });

        View backButton = findView(R.id.a6k);
        // saveButton and the optional back button both take the throttled back path.
        saveButton.setOnClickListener(v -> onBackButtonClicked());
        if (backButton != null) {
            backButton.setOnClickListener(v -> onBackButtonClicked());
        }
    }

    public final void handleBack() {
        // A tap that fails the throttle check is dropped, so rapid repeat taps cannot go back
        // twice.
        if (TimeThrottle.passesHalfSecondThrottle() == false) {
            return;
        }
        activity.onBackPressed();
    }

    /**
     * Only dismisses and clears the popup. Returning false lets the back press carry on as normal.
     */
    @Override
    public boolean isBackHandled() {
        if (focusHelper != null && focusHelper.isShowing()) {
            focusHelper.dismiss();
            focusHelper = null;
        }
        return false;
    }

    public final void onBackButtonClicked() {
        handleBack();
        AssetTracker.logClick("back_btn", "photograph_edit_page");
    }

    public final void handleSave() {
        if (TimeThrottle.passesHalfSecondThrottle() == false) {
            return;
        }

        saveResult();
    }

    public final void onSaveClicked() {
        handleSave();
        if (isPublishMode()) {
            AssetTracker.logClick("publish", "photograph_edit_page");
        } else {
            AssetTracker.logClick("save_btn", "photograph_edit_page");
        }
    }

    /**
     * Runs cb on the UI thread once both copies of the bitmap are saved, or at once if the temp
     * file already exists. Storage state 2 opens the SD-card dialog, state 1 shows a toast, and in
     * both cases cb is not run.
     */
    public final void prepareOutput(Callback2 cb) {
        if (MediaFileUtils.pathExists(noWatermarkPath)) {
            if (cb != null) {
                cb.run();
            }
            return;
        }

        // actionView stays unclickable while saving, so it cannot start a second save; every exit
        // path below makes it clickable again.
        actionView.setClickable(false);

        int storageState = MediaFileUtils.getStorageState();
        if (storageState == 2) {
            actionView.setClickable(true);
            loadingView.hide();
            showSdCardDialog();
            return;
        } else if (storageState == 1) {
            actionView.setClickable(true);
            loadingView.hide();
            ToastUtil.showToast(activity, AppContextHolder.getContext().getString(R.string.a99), Toast.LENGTH_LONG);
            return;
        }

        Task.callInBackground(() -> {
            // The temp copy is written before the gallery copy, both on the background thread. If
            // either step throws, the continuation clears noWatermarkPath so the next tap retries.
            noWatermarkPath = ImageSaver.saveTemp(activity, bitmap);
            return ImageSaver.saveToGallery(activity.getBaseContext(), bitmap);
        }).continueWith(task -> {
            actionView.setClickable(true);
            // On failure only the progress view is hidden and cb is never called.
            if (task.isFaulted()) {
                noWatermarkPath = null;
                loadingView.hide();
                return null;
            }
            outputPath = task.getResult();
            // imagePath now points at the gallery copy, which saveResult passes on.
            imagePath = task.getResult();
            // After the first save, photoView no longer gets the down listener.
            clearDownListener();
            if (cb != null) {
                cb.run();
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * In the galleryToCamera case, 21 launches the puzzle flow with both paths, 20 returns
     * imagePath as the result data with code 3003, and anything else opens the editor on the temp
     * file. The host is then finished. Otherwise the remote flag chooses between going back with a
     * toast and launching the puzzle flow.
     */
    public final void saveResult() {
        if (galleryToCamera) {
            if (editMode == 21) {
                DownloadRecord statistics = new DownloadRecord();
                statistics.source = formSource;
                statistics.type = "photograph_edit_page";
                ShareLauncher.startPuzzleStatistic(getContext(), imagePath, noWatermarkPath, statistics);
            } else if (editMode == 20) {

                if (getActivity() != null) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(imagePath));
                    getActivity().setResult(3003, intent);
                    getActivity().finish();
                }

            } else {
                PhotoEditActivity.startPhotoEdit(activity, noWatermarkPath, "photograph_edit_page", formSource, 0);
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }

        if (RemoteConfig.isFeatureOn()) {
            activity.onBackPressed();
            ToastUtil.showToast(activity, R.string.ahl);
        } else {
            DownloadRecord statistics = new DownloadRecord();
            statistics.source = "photograph_page";
            ShareLauncher.startPuzzleWithCount(
                    activity, outputPath, noWatermarkPath, statistics, null, 2);
            // The host leaves 100 ms after the launch call. isAutoFinish chooses finish() over
            // onBackPressed().
            photoView.postDelayed(() -> {
                if (activity != null) {
                    if (isAutoFinish) {
                        activity.finish();
                    } else {
                        activity.onBackPressed();
                    }
                }
            }, 100L);
        }
    }


    /**
     * Opens the editor on the temp file and passes isAutoFinish along, then leaves the host the
     * same way saveResult does.
     */
    public final void finishWithOutput() {
        PhotoEditActivity.startEditAutoFinish(activity, noWatermarkPath, "photograph_edit_page", formSource, 0, isAutoFinish);
        photoView.postDelayed(() -> {
            if (activity != null) {
                if (isAutoFinish) {
                    activity.finish();
                } else {
                    activity.onBackPressed();
                }
            }
        }, 100L);
    }

    public final void onEditPhotoClicked() {
        if (!TimeThrottle.passesHalfSecondThrottle()) {
            return;
        }

        // The editor is not opened from this screen when it was reached from the gallery.
        if (galleryToCamera) {
            return;
        }
        finishWithOutput();
    }

    public final Point getScreenSize() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getRealSize includes the system bars. For example, 1080x2340 gives a ratio of 2.17,
        // which loadImage compares against 1.8.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }
        return size;
    }

    public final void closeActivity() {
        activity.onBackPressed();
    }

    public final void clearDownListener() {
        photoView.setDownListner(null);
    }

    public final void applyTheme(boolean primaryTheme) {
        // true sets the plain icons and colour. false sets the alternate icons plus a text shadow,
        // and the shadow is only ever set here, never cleared.
        if (primaryTheme) {
            primaryIcon.setImageResource(R.drawable.ab4);
            secondaryIcon.setImageResource(R.drawable.ab6);
            saveLabel.setTextColor(ContextCompat.getColor(activity, R.color.cn));
            shareLabel.setTextColor(ContextCompat.getColor(activity, R.color.cn));
        } else {
            primaryIcon.setImageResource(R.drawable.ab5);
            secondaryIcon.setImageResource(R.drawable.ab7);
            saveLabel.setTextColor(ContextCompat.getColor(activity, R.color.si));
            saveLabel.setShadowLayer(1f, 0, 2f, ContextCompat.getColor(activity, R.color.b3));
            shareLabel.setTextColor(ContextCompat.getColor(activity, R.color.si));
            shareLabel.setShadowLayer(1f, 0, 2f, ContextCompat.getColor(activity, R.color.b3));
        }
    }

    public final void showSdCardDialog() {
        FragmentManager fm = activity.getSupportFragmentManager();
        String title = getString(R.string.aj9);
        String subTitle = getString(R.string.aj_);
        String okText = getString(R.string.dt);
        String cancelText = getString(R.string.a_4);
        // The dialog is created with type 3; onDialogResult opens settings when 3 comes back.
        ActionDialogFragment dialog = ActionDialogFragment.newInstance(activity, title, subTitle,
                3,
                okText, cancelText, true, true);
        dialog.setListener(this);
        dialog.show(fm, "sdCardSaveLocationDialog");
    }

    @Override
    public void onPermissionGranted(int type) {
        onDialogResult(type);
    }

    @Override
    public void onPermissionDenied(int type) {
        // A denial is turned into -1, which onDialogResult treats as closing the screen.
        onDialogResult(-1);
    }

    public void onDialogResult(int result) {
        // -1 closes the activity, 3 opens SettingsActivity, and any other value does nothing.
        if (result != -1) {
            if (result == 3) {
                startActivity(new Intent(activity, SettingsActivity.class));
            }
        } else {
            closeActivity();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Run by prepareOutput on the UI thread after the output files are ready.
     */
    public interface Callback2 {

        void run();
    }

    public void onVisibilityChanged(int visibility) {
    }


    @Override
    public void onLazyResume() {
        super.onLazyResume();
    }
}
