/*
 * Shows one-time, full-screen cutout guides that highlight an anchor view with a rounded rectangle
 * and place a hint view beside it. The highlight rectangle comes from the anchor's window
 * coordinates. The hint chosen depends on a guide type that is also a bit flag. Each shown type is
 * OR-ed into a persisted progress value, which needsGuide checks so callers can skip guides
 * already seen. The last built helper is kept in a static field shared by show, dismiss and
 * isGuideShowing.
 */
package app.ui.cutout.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import cn.selvorix.R;

import app.stats.events.TemplateTracker;
import app.settings2.DefaultPrefs;
import app.guide.core.AdContainer;
import app.guide.core.ProgressCallback;
import app.guide.core.AdHelperKt;
import app.guide.core.SessionState;

public class CutoutGuide {
    /**
     * Only the most recent guide is tracked; show replaces it without dismissing an earlier one.
     */
    public static AdHelperKt guideHelper;

    public static Rect getViewRect(View view) {
        int[] location = new int[2];

        //来获取相对于Window的坐标
        view.getLocationInWindow(location);

        // Example: a 200x100 view at window position (40, 1200) gives Rect(40, 1200, 240, 1300).
        Rect rect = new Rect(
                location[0],
                location[1],
                location[0] + view.getWidth(),
                location[1] + view.getHeight());

        return rect;
    }


    public static void dismiss() {

        if (guideHelper != null) {
            if (guideHelper.isShown()) {
                guideHelper.dismiss();
            }
            // Cleared even when the guide was not shown, so isGuideShowing returns false
            // afterwards.
            guideHelper = null;
        }
    }

    public static boolean isGuideShowing() {
        return guideHelper != null && (guideHelper.isShown() || guideHelper.isPending());
    }

    /**
     * Shows the guide of the given type highlighting the anchor view and records it as shown.
     */
    public static AdHelperKt show(Context context, View anchor, AdContainer content,
                                  ProgressCallback listener, int type, int flag) {
        if (context == null || anchor == null) {
            return null;
        }

        final Rect rect = getViewRect(anchor);


        // Only an Activity can host the guide; any other context returns null without showing or
        // recording anything.
        if (context instanceof Activity) {
            AdHelperKt.Builder builder = new AdHelperKt.Builder((Activity) context);
            builder.setLayout(R.layout.l_, (View view) -> {
                int dimensionPixelOffset = (int) view.getResources().getDimension(R.dimen.ft);
                int defaultMargin = (int) view.getResources().getDimension(R.dimen.fh);
                switch (type) {
                    case TYPE_PICK:
                        View pickGuide = view.findViewById(R.id.a78);
                        pickGuide.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams pickParams = (RelativeLayout.LayoutParams) pickGuide.getLayoutParams();
                        // Bottom margin is the anchor's height plus the default margin: a 100px
                        // anchor with a 30px margin gives 130px.
                        pickParams.bottomMargin = rect.bottom - rect.top + defaultMargin;
                        pickParams.leftMargin = rect.left + dimensionPixelOffset + 0;
                        pickGuide.setLayoutParams(pickParams);
                        break;
                    case TYPE_BACKGROUND:
                        View bgGuide = view.findViewById(R.id.a79);
                        bgGuide.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) bgGuide.getLayoutParams();
                        bgParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.fk);
                        // Left margin is a fifth of the anchor's right edge: a right edge at
                        // 1000px gives 200px.
                        bgParams.leftMargin = rect.right / 5;
                        bgGuide.setLayoutParams(bgParams);
                        break;
                    case TYPE_SAVE:
                        View saveGuide = view.findViewById(R.id.a7_);
                        saveGuide.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) saveGuide.getLayoutParams();
                        params.bottomMargin = rect.bottom - rect.top + defaultMargin;
                        params.rightMargin = defaultMargin;
                        saveGuide.setLayoutParams(params);
                        break;
                    default:
                        break;
                }

                TemplateTracker.logEvent("cutout_guide", null, null, "cutout_cut_page",
                        Integer.toString(type), null, null, null, 0L, 0L);
            });
            builder.setShape(SessionState.ROUNDED_RECTANGLE);
            builder.setRect(rect.centerX(), rect.centerY(), rect.width(), rect.height());
            builder.setContainer(content);
            builder.prepare();
            builder.setCancelable(true);
            builder.setOutsideTouchable(true);
            builder.setShowArrow(false);
            builder.setCallback(listener);
            builder.setFullScreen(true);
            builder.setFlag(flag);
            guideHelper = builder.build();
            guideHelper.show();
            // The type is recorded as seen as soon as the guide is shown, not when the user closes
            // it.
            saveProgress(type);
            return guideHelper;
        }

        return null;
    }

    private static final int TYPE_PICK = 1;
    private static final int TYPE_BACKGROUND = 256;
    private static final int TYPE_SAVE = 4096;

    public static boolean needsGuide(int type) {
        // True unless every bit of type is already in the progress. With progress 257 (pick and
        // background), type 256 gives 257 & 256 = 256, so no guide is needed, while 4096 still
        // needs one.
        return (getProgress() & type) != type;
    }

    // Guide types already shown are stored OR-ed together as bit flags.
    private static final String KEY_SHOW_GUIDE_PROGRESS = "key_cut_out_show_guide_progress";

    public static int getProgress() {
        return DefaultPrefs.getInt(KEY_SHOW_GUIDE_PROGRESS, 0);
    }

    public static void saveProgress(int type) {
        // OR keeps earlier types, and saving the same type twice changes nothing.
        DefaultPrefs.putInt(KEY_SHOW_GUIDE_PROGRESS, getProgress() | type);
    }
}
