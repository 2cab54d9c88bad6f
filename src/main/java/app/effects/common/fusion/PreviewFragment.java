/*
 * Shows a preview page where the user picks one of two images keyed "-1" (left) and "1" (right) in
 * pathMap, shows the pick circle-cropped, and saves the result. Saving runs from the save button
 * or the exit dialog's cancel action: playPreview shows the overlay animation, then captureAndSave
 * takes bitmaps of previewLayout. saveImagesInBackground writes them on a bolts background thread,
 * and the result comes back on the UI thread through onImagesSaved. postSaveResult then waits so
 * the loading lasts about a minimum time before onSaveResult logs the outcome and opens the share
 * screen. host comes from onAttach, and pathMap must be set before onViewCreated because bindViews
 * reads it.
 */
package app.effects.common.fusion;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import bolts.Task;

import cn.selvorix.R;

import com.abc.camera.view.ExtConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sugar.FragmentHostActivity;
import sugar.GrowOldActivity;
import sugar.RepeatingLottieView;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.paging.BaseActivity;
import app.ads.loader.FusionPlayConfig;
import app.stats.events.AssetTracker;
import app.stats.events.StatEventsKt;
import app.core.common.module.ui.util.page.AppContext;
import app.feed.ShareLauncher;
import app.ui.model.DownloadRecord;

public final class PreviewFragment extends Fragment implements AppContext {
  /**
   * Set in onAttach and null when the context is not a FragmentHostActivity; every path that needs
   * it then does nothing or reports failure.
   */
  public FragmentHostActivity host;

  public TextView leftLabel;

  public TextView rightLabel;

  public ImageView leftIcon;

  public ImageView rightIcon;

  public View leftOption;

  public View rightOption;

  public ImageView resultImage;

  public ImageView topThumb;

  public ImageView bottomThumb;

  public RepeatingLottieView animView;

  public View overlayView;

  public ExtConstraintLayout previewLayout;

  public ImageView captureTarget;

  public View hintView;

  public boolean allowCancel;

  /**
   * Becomes true once the save button is pressed and is passed to the exit dialog so it can react
   * to an earlier save.
   */
  public boolean hasSaved;

  /**
   * True until the first playPreview call, which loads the animation instead of restarting its
   * loop.
   */
  public boolean firstPlay = true;

  /**
   * Either "-1", "1" or, before any selection succeeds, empty; sent with the save event.
   */
  public String selectedKey = "";

  /**
   * Looked up through the selected image path, so it stays empty when pathMap has no entry for
   * that path.
   */
  public String selectedName = "";

  /**
   * Wall-clock milliseconds written by onSaveStarted and used by postSaveResult to size its delay;
   * 0 until then.
   */
  public long startTime;

  /**
   * Holds image paths under "-1", "1", "tPath" and "bPath", and display names keyed by those
   * paths.
   */
  public Map<String, String> pathMap;

  // Returns an empty list when a bitmap or the host is missing.
  public static final List saveImagesInBackground(
      final Bitmap firstBitmap, final Bitmap secondBitmap, final PreviewFragment fragment) {
    if (firstBitmap == null) {
      return new ArrayList<>();
    }
    if (secondBitmap == null) {
      return new ArrayList<>();
    }
    // Read on the background thread, so a host cleared meanwhile yields an empty list.
    FragmentHostActivity host = fragment.host;
    if (host == null) {
      return new ArrayList<>();
    }
    return ExitDialogUtils.INSTANCE.saveResultImages(host, firstBitmap, secondBitmap);
  }

  /**
   * Runs on the UI thread through continueWith, so views may be touched here. The activity and
   * fragment state are checked first because the background save can finish after the page has
   * closed.
   */
  public static final Unit onImagesSaved(final PreviewFragment fragment, final Task task) {
    Activity activity = fragment.host;
    if (activity == null) {
      return Unit.INSTANCE;
    }
    if (!activity.isDestroyed() && !activity.isFinishing() && fragment.isAdded()) {
      fragment.postSaveResult(activity, (List) task.getResult());
      return Unit.INSTANCE;
    }
    return Unit.INSTANCE;
  }

  public static final void finishHost(final PreviewFragment fragment) {
    BaseActivity activity = fragment.host;
    if (activity != null) {
      activity.finish();
    }
  }

  /**
   * Final step of a save, run after the minimum loading delay. It first calls onSaveStarted to
   * hide the overlay and stop the animation, then treats the save as a success only if exactly two
   * paths came back and a host still exists.
   */
  public static final void onSaveResult(
      final PreviewFragment fragment, final List<String> list, final Context context) {
    fragment.onSaveStarted();
    if (list != null && list.size() == 2 && fragment.host != null) {
      AssetTracker.logAction(
          "fun_preview_page",
          "save_success",
          "save",
          null,
          0,
          GrowOldActivity.Companion.getAbTestValue("baby_prediction"),
          "");
      DownloadRecord record = new DownloadRecord();
      record.abTestValue = GrowOldActivity.Companion.getAbTestValue("baby_prediction");
      record.category = "fun";
      record.itemName = fragment.selectedName;
      record.featureName = "baby_prediction";
      record.mode = 1;
      // The second saved path is passed before the first, so the order returned by
      // saveResultImages matters here.
      ShareLauncher.startPuzzleWithArgsDefaults(context, list.get(1), list.get(0), record, null, 1, 1, 0, 128, null);
    } else {
      // Any list with more than one entry that still failed counts as a watermark failure. For
      // example, two paths with a null host give "watermark_fail", while a null list or a single
      // path gives "original_image_fail".
      String reason = list != null && list.size() > 1 ? "watermark_fail" : "original_image_fail";
      AssetTracker.logAction(
          "fun_preview_page",
          "save_fail",
          "save",
          null,
          0,
          GrowOldActivity.Companion.getAbTestValue("baby_prediction"),
          reason);
    }
  }

  /**
   * The bitmap argument was captured in captureAndSave before the post, and layoutBitmap is
   * captured again now, so the two images come from the same layout at two moments.
   */
  public static final void startSaveTask(final PreviewFragment fragment, final Bitmap bitmap) {
    ExtConstraintLayout layout = fragment.previewLayout;
    Bitmap layoutBitmap = layout == null ? null : layout.getBitmap();
    Task.callInBackground(() -> saveImagesInBackground(bitmap, layoutBitmap, fragment))
        .continueWith(task -> onImagesSaved(fragment, task), Task.UI_THREAD_EXECUTOR);
  }

  /**
   * Posting defers finish to a later pass of the UI message loop instead of calling it from inside
   * the dialog callback; with no bound layout the page is not closed.
   */
  public static final void postFinish(final PreviewFragment fragment) {
    ViewGroup group = fragment.previewLayout;
    if (group != null) {
      group.post(() -> finishHost(fragment));
    }
  }

  /**
   * Dialog cancel starts the same save as the save button but leaves hasSaved unchanged.
   */
  public static final void onDialogCancel(final PreviewFragment fragment, final View view) {
    fragment.playPreview();
    fragment.sendSaveEvent();
  }

  public static final void onRightOptionClick(final PreviewFragment fragment, final View view) {
    fragment.selectOption(false);
  }

  public static final void onBackClick(final PreviewFragment fragment, final View view) {
    FragmentHostActivity host = fragment.host;
    if (host != null) {
      host.onBackPressed();
    }
  }

  public static final void onLeftOptionClick(final PreviewFragment fragment, final View view) {
    fragment.selectOption(true);
  }

  public static final void onSaveClick(final PreviewFragment fragment, final View view) {
    fragment.hasSaved = true;
    fragment.playPreview();
    fragment.sendSaveEvent();
  }

  /**
   * The host is resolved here, before any view exists, so host-dependent handlers created later
   * can rely on it having been checked.
   */
  @Override
  public void onAttach(final Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    super.onAttach(context);
    this.host = context instanceof FragmentHostActivity ? (FragmentHostActivity) context : null;
  }

  @Override
  public View onCreateView(
      final LayoutInflater inflater,
      final ViewGroup container,
      final Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.co, container, false);
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    bindViews(view);
    AssetTracker.logPageView(
        "fun_preview_page",
        null,
        null,
        null,
        0,
        GrowOldActivity.Companion.getAbTestValue("baby_prediction"));
  }

  /**
   * The overlay is shown before capture so the user sees the loading animation while the bitmaps
   * are taken and saved.
   */
  public final void playPreview() {
    View overlay = overlayView;
    if (overlay != null) {
      overlay.setVisibility(View.VISIBLE);
    }

    // The first call only sets the animation asset and image folder and does not call startLoop;
    // later calls restart the loop that onSaveStarted stops.
    if (this.firstPlay) {

      LottieAnimationView lottieView = animView;
      if (lottieView != null) {
        lottieView.setImageAssetsFolder("anim");
        lottieView.setAnimation(R.raw.s);
      }

      this.firstPlay = false;
    } else {

      RepeatingLottieView animation = animView;
      if (animation != null) {
        animation.startLoop();
      }
    }
  }

  /**
   * Without a bound overlay the result is dropped and onSaveResult never runs, so the save is not
   * logged or shared.
   */
  public final void postSaveResult(final Context context, final List<String> list) {
    View overlay = this.overlayView;
    if (overlay == null) {
      return;
    }
    overlay.postDelayed(
        () -> {
          PreviewFragment.onSaveResult(this, list, context);
        },
        (FusionPlayConfig.getSaveLoadingMinTime() * 1000) - System.currentTimeMillis() + this.startTime);
  }

  public final void onSaveStarted() {
    this.startTime = System.currentTimeMillis();

    View overlay = this.overlayView;
    if (overlay != null) {
      overlay.setVisibility(View.GONE);
    }

    RepeatingLottieView animation = this.animView;
    if (animation != null) {
      animation.stopLoop();
    }
  }

  /**
   * Logs the save event with the current selection and then starts the capture, so the selection
   * is recorded before any bitmap is taken.
   */
  public final void sendSaveEvent() {
    StatEventsKt.sendPageEvent(
        "fun_preview_page",
        null,
        "save",
        null,
        null,
        null,
        null,
        null,
        this.selectedKey,
        this.selectedName,
        GrowOldActivity.Companion.getAbTestValue("baby_prediction"),
        null,
        null,
        null,
        null,
        null,
        null,
        129274,
        null);
    captureAndSave();
  }

  /**
   * The back click is logged every time; the return value comes from the exit dialog helper.
   */
  public final boolean handleBack(final boolean isGesture) {
    AssetTracker.logBackClick(
        "fun_preview_page",
        null,
        "back",
        null,
        null,
        GrowOldActivity.Companion.getAbTestValue("baby_prediction"),
        "");
    return tryShowExitDialog();
  }

  /**
   * showExitDialog receives the host even when it is null, with two callbacks: the first posts a
   * finish of the host, the second restarts the save through onDialogCancel.
   */
  public final boolean tryShowExitDialog() {
    ExitDialogUtils dialog = ExitDialogUtils.INSTANCE;
    FragmentHostActivity host = this.host;
    FragmentManager fragmentManager = getChildFragmentManager();
    Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
    return dialog.showExitDialog(
        host,
        fragmentManager,
        this.allowCancel,
        this.hasSaved,
        () -> {
          PreviewFragment.postFinish(this);
        },
        view -> {
          PreviewFragment.onDialogCancel(this, view);
        });
  }

  /**
   * The first bitmap is taken right away, while the capture itself is posted to captureTarget so
   * it runs after the pending layout pass. Without a bound captureTarget nothing is saved.
   */
  public final void captureAndSave() {
    ExtConstraintLayout extConstraintLayout = this.previewLayout;
    Bitmap bitmap = extConstraintLayout == null ? null : extConstraintLayout.getBitmap();

    ImageView imageView = this.captureTarget;
    if (imageView == null) {
      return;
    }
    imageView.post(
        () -> {
          PreviewFragment.startSaveTask(this, bitmap);
        });
  }

  /**
   * Chooses one of three cases by which of "-1" and "1" exist in pathMap, and does nothing when
   * the map is null or holds neither key. The chosen path is loaded into resultImage with a circle
   * crop.
   */
  public final void selectOption(final boolean isLeft) {
    Map<String, String> map = this.pathMap;
    String selectPath = "";
    Map<String, String> map1 = null;
    // A null map yields null, which never equals true, so the null case falls through all three
    // branches.
    if (Intrinsics.areEqual(
        map == null ? null : Boolean.valueOf(map.keySet().contains("-1")), Boolean.valueOf(true))) {
      Map<String, String> map2 = this.pathMap;
      if (map2 != null) {
        map1 = map2;
      }
      if (Intrinsics.areEqual(map1 == null ? null : Boolean.valueOf(map1.keySet().contains("1")), Boolean.valueOf(true))) {
        // Both keys exist, so isLeft decides the side. For example, with
        // {"-1":"/a.jpg","1":"/b.jpg","/b.jpg":"B"}, selectOption(false) gives key "1", path
        // "/b.jpg" and name "B".
        this.selectedKey = isLeft ? "-1" : "1";
        String path = null;

        Map<String, String> getSelectPath = this.pathMap;
        if (getSelectPath != null) {
          path = getSelectPath.get(this.selectedKey);
        }

        Map<String, String> map3 = this.pathMap;
        if (map3 != null) {
          // The path value is used again as a key to find the display name, which falls back to
          // empty.
          String name = map3.get(path);
          if (name != null) {
            selectPath = name;
          }
        }
        this.selectedName = selectPath;

        // Selected states are set on both sides at once, so exactly one side shows as selected in
        // this case.
        TextView leftTextView = this.leftLabel;
        if (leftTextView != null) {
          leftTextView.setSelected(isLeft);
        }
        ImageView leftImageView = this.leftIcon;
        if (leftImageView != null) {
          leftImageView.setSelected(isLeft);
        }
        View leftImageOption = this.leftOption;
        if (leftImageOption != null) {
          leftImageOption.setSelected(isLeft);
        }
        TextView rightTextView = this.rightLabel;
        if (rightTextView != null) {
          rightTextView.setSelected(!isLeft);
        }
        ImageView rightImageView = this.rightIcon;
        if (rightImageView != null) {
          rightImageView.setSelected(!isLeft);
        }
        View rightImageOption = this.rightOption;
        if (rightImageOption != null) {
          rightImageOption.setSelected(!isLeft);
        }

        ImageView imageView = this.resultImage;
        if (imageView == null) {
          return;
        }
        Glide.with(imageView)
            .load(path)
            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
            .into(imageView);
        return;
      }
    }

    Map<String, String> map4 = this.pathMap;
    if (Intrinsics.areEqual(
        map4 == null ? null : Boolean.valueOf(map4.keySet().contains("-1")), Boolean.valueOf(true))) {
      Map<String, String> map5 = this.pathMap;
      if (map5 != null) {
        map1 = map5;
      }

      // Only "-1" exists, so "-1" is chosen whatever isLeft says, and hintView is hidden; the
      // option views keep their selected state.
      if (Intrinsics.areEqual(
          map1 == null ? null : Boolean.valueOf(map1.keySet().contains("1")), Boolean.valueOf(false))) {
        this.selectedKey = "-1";
        String path = null;

        Map<String, String> getSelectPath = this.pathMap;
        if (getSelectPath != null) {
          path = getSelectPath.get(this.selectedKey);
        }

        Map<String, String> map6 = this.pathMap;
        if (map6 != null) {
          String name = map6.get(path);
          if (name != null) {
            selectPath = name;
          }
        }
        this.selectedName = selectPath;
        View layout = this.hintView;
        if (layout != null) {
          layout.setVisibility(View.GONE);
        }
        ImageView imageView = this.resultImage;
        if (imageView == null) {
          return;
        }
        Glide.with(imageView)
            .load(path)
            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
            .into(imageView);
        return;
      }
    }

    Map<String, String> map7 = this.pathMap;
    if (Intrinsics.areEqual(
        map7 == null ? null : Boolean.valueOf(map7.keySet().contains("1")), Boolean.valueOf(true))) {
      Map<String, String> map8 = this.pathMap;
      if (map8 != null) {
        map1 = map8;
      }

      // Mirror of the previous case when only "1" exists.
      if (Intrinsics.areEqual(
          map1 == null ? null : Boolean.valueOf(map1.keySet().contains("-1")), Boolean.valueOf(false))) {
        this.selectedKey = "1";
        String path = null;

        Map<String, String> getSelectPath = this.pathMap;
        if (getSelectPath != null) {
          path = getSelectPath.get(this.selectedKey);
        }

        Map<String, String> map9 = this.pathMap;
        if (map9 != null) {
          String name = map9.get(path);
          if (name != null) {
            selectPath = name;
          }
        }
        this.selectedName = selectPath;

        View layout = this.hintView;
        if (layout != null) {
          layout.setVisibility(View.GONE);
        }

        ImageView imageView = this.resultImage;
        if (imageView != null) {
          Glide.with(imageView)
              .load(path)
              .apply(RequestOptions.bitmapTransform(new CircleCrop()))
              .into(imageView);
          return;
        }
      }
    }
  }

  /**
   * Expects the layout to contain every looked-up id. The save button is cast and used without a
   * null check, so a missing id throws here.
   */
  public final void bindViews(final View view) {

    this.leftLabel = (TextView) view.findViewById(R.id.a2h);

    this.rightLabel = (TextView) view.findViewById(R.id.a2f);

    this.leftIcon = (ImageView) view.findViewById(R.id.a2g);

    this.rightIcon = (ImageView) view.findViewById(R.id.a2e);

    this.resultImage = (ImageView) view.findViewById(R.id.a1s);

    this.topThumb = (ImageView) view.findViewById(R.id.a0c);

    this.bottomThumb = (ImageView) view.findViewById(R.id.a1v);

    this.overlayView = (View) view.findViewById(R.id.s7);

    this.animView = (RepeatingLottieView) view.findViewById(R.id.a8v);

    this.previewLayout = (ExtConstraintLayout) view.findViewById(R.id.j1);

    this.captureTarget = (ImageView) view.findViewById(R.id.a3g);

    this.hintView = view.findViewById(R.id.a6_);

    ImageView backIcon = (ImageView) view.findViewById(R.id.y6);
    if (backIcon != null) {
      backIcon.setOnClickListener(v -> {
        PreviewFragment.onBackClick(this, v);
      });
    }

    this.leftOption = view.findViewById(R.id.sd);
    View leftImageOption = this.leftOption;
    if (leftImageOption != null) {
      leftImageOption.setOnClickListener(v -> {
        PreviewFragment.onLeftOptionClick(this, v);
      });
    }

    this.rightOption = view.findViewById(R.id.sc);
    View rightImageOption = this.rightOption;
    if (rightImageOption != null) {
      rightImageOption.setOnClickListener(v -> {
        PreviewFragment.onRightOptionClick(this, v);
      });
    }

    ((TextView) view.findViewById(R.id.b1r))
        .setOnClickListener(
            v -> {
              PreviewFragment.onSaveClick(this, v);
            });

    View overlayView = this.overlayView;
    if (overlayView != null) {
      // Setting even an empty listener makes the overlay clickable, so it takes taps while it is
      // visible instead of passing them to the views below.
      overlayView.setOnClickListener(PreviewFragment::onOverlayClick);
    }

    ImageView topThumb = this.topThumb;
    if (topThumb != null) {
      RequestManager requestManager = Glide.with(topThumb);

      // The thumbnails read pathMap once at bind time; changing the map later does not reload
      // them.
      Map<String, String> getPathMap = getPathMap();
      String tPath = getPathMap == null ? null : getPathMap.get("tPath");
      requestManager
          .load(tPath)
          .apply(RequestOptions.bitmapTransform(new CircleCrop()))
          .into(topThumb);
    }

    ImageView bottomThumb = this.bottomThumb;
    if (bottomThumb != null) {
      RequestManager requestManager = Glide.with(bottomThumb);

      Map<String, String> getPathMap = getPathMap();
      String bPath = getPathMap == null ? null : getPathMap.get("bPath");
      requestManager
          .load(bPath)
          .apply(RequestOptions.bitmapTransform(new CircleCrop()))
          .into(bottomThumb);
    }

    // Preselects the left side so that, when both keys exist, the page opens with one image shown
    // and a non-empty selectedKey.
    selectOption(true);
  }

  public static final void onOverlayClick(final View view) {}

  // The value is not stored.
  public final void setSource(final String source) {}

  @Override
  public boolean isStatusBarSkipped() {
    return false;
  }

  public final Map<String, String> getPathMap() {
    return this.pathMap;
  }

  /**
   * Has to be called before the view is created; selectOption and the thumbnails only read the
   * map, they never fill it.
   */
  public final void setPathMap(final Map<String, String> map) {
    this.pathMap = map;
  }
}
