package app.photo.core.ads.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import app.paging.LazyFragment;
import app.photo.core.ads.base.SaveLoadingTimer;

/**
 * The base of the AI result page (AdEventListenerProvider): the page's arguments (the function, the photo and
 * where the page was opened from), the photo shown behind the result's states, the timer of the step that is
 * loading, and the page's hooks: its back press, its hiding and its end.
 */
public abstract class AdListener extends LazyFragment {
    public Activity previewActivity;
    public String functionType = "";
    public String photoPath = "";
    public String extraTitle;
    public boolean isPremium;
    public boolean isFaceSwap;
    public boolean isFaceFusion;
    public boolean fromGuide;
    public String entrance;
    public String tabName;
    public String templateId;
    public String extraInfo;
    // the event the page's loading is stopped with
    public String eventTag = "";
    // the blurred photo the result view shows behind its states, and the photo itself
    public Bitmap resultType;
    public Bitmap styleId;
    public SaveLoadingTimer saveLoadingMinTime;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        previewActivity = context instanceof Activity ? (Activity) context : null;
    }

    /** The page's arguments. */
    public void initData() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        functionType = args.getString("extra_type", "");
        photoPath = args.getString("image_path", "");
        extraTitle = args.getString("extra_title");
        isPremium = args.getBoolean("is_premium");
        isFaceSwap = args.getBoolean("is_face_swap");
        isFaceFusion = args.getBoolean("is_face_fusion");
        fromGuide = args.getBoolean("from_guide");
        entrance = args.getString("entrance");
        tabName = args.getString("tab_name");
        templateId = args.getString("template_id");
        extraInfo = args.getString("extra_info");
        eventTag = "fun_preview_page_" + functionType;
    }

    /** The photo: the result view shows it while the result is made. */
    public void initView() {
        styleId = android.graphics.BitmapFactory.decodeFile(photoPath);
        resultType = styleId;
    }

    /** The page's frame: the save progress and the loading circle start hidden. */
    public void initLayout() {
        hideResultLayer();
        View progress = findView(cn.selvorix.R.id.circle_progress_bar);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    /** Hides the save progress layer. */
    public void hideResultLayer() {
        View layer = findView(cn.selvorix.R.id.fl_save_progress_container);
        if (layer != null) {
            layer.setVisibility(View.GONE);
        }
    }

    public final SaveLoadingTimer getSaveLoadingMinTime() {
        return saveLoadingMinTime;
    }

    /** A step of the page starts: its timer runs until the step ends. */
    public void onStepStart(int step) {
        saveLoadingMinTime = new SaveLoadingTimer(step);
    }

    public void onStepEnd(int step) {
        SaveLoadingTimer timer = saveLoadingMinTime;
        if (timer != null && timer.step == step) {
            timer.stopLoading(eventTag);
        }
    }

    /** The page is hidden (a page over it). */
    public void onInvisible() {
    }

    @Override
    public void onLazyStop() {
        super.onLazyStop();
        onInvisible();
    }

    /** The page goes: its views are released. */
    public void onDestroyPage() {
    }

    @Override
    public void onLazyDestroyView() {
        onDestroyPage();
        super.onLazyDestroyView();
    }

    /** The host's back press; true when the page has used it. */
    public abstract boolean onBackPressed(boolean isSDPermissionGranted);
}
