/*
 * Shows a small three-item menu in a PopupWindow, placed centred just above a tapped view, and
 * passes each choice to a DetailMenuListener. show inflates and measures the layout, attaches the
 * static click handlers, shows the window and stores it in popupWindow. Each handler calls the
 * listener first and then dismisses that stored window. The dismiss listener sets the field back
 * to null, so a handler running after dismissal finds no window and returns.
 */
package app.album.decor;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import kotlin.jvm.internal.Intrinsics;

import cn.selvorix.R;

public final class AlbumPreviewPopup {
    public PopupWindow popupWindow;

    public final void show(View v, final DetailMenuListener detailMenuListener) {
        Intrinsics.checkNotNullParameter(v, "v");
        View view = LayoutInflater.from(v.getContext()).inflate(R.layout.dialog_preview_menu, null);
        // measure(0, 0) uses UNSPECIFIED specs, so the measured width and height read below are
        // the menu's natural size, which the placement needs before the window exists.
        view.measure(0, 0);
        View detailItem = view.findViewById(R.id.rl_preview_detail);
        if (detailItem != null) {
            detailItem.setOnClickListener(clicked -> onDetailClicked(detailMenuListener, this, clicked));
        }
        View renameItem = view.findViewById(R.id.rl_preview_rename);
        if (renameItem != null) {
            renameItem.setOnClickListener(clicked -> onRenameClicked(detailMenuListener, this, clicked));
        }
        View setAsItem = view.findViewById(R.id.rl_preview_set_as);
        if (setAsItem != null) {
            setAsItem.setOnClickListener(clicked -> onSetAsClicked(detailMenuListener, this, clicked));
        }
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.setOnDismissListener(() -> onPopupDismissed(this));
        // Example: an anchor at x=100, y=500 that is 200 wide, with a menu 120 wide and 80 tall,
        // gives x = 100+100-60 = 140 and y = 500-80 = 420, so the menu's bottom edge meets the
        // anchor's top.
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // centre the popup horizontally above the anchor view
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, (location[0] + (v.getWidth() / 2)) - (view.getMeasuredWidth() / 2), location[1] - view.getMeasuredHeight());
        // Assigned after showAtLocation, so the handlers read this field once the window is on
        // screen.
        this.popupWindow = popupWindow;
    }

    /**
     * Runs the detail action only when a listener was given, then closes the popup.
     */
    public static final void onDetailClicked(DetailMenuListener detailMenuListener, AlbumPreviewPopup popup, View it) {
        Intrinsics.checkNotNullParameter(popup, "this$0");
        if (detailMenuListener != null) {
            detailMenuListener.onDetail();
        }
        PopupWindow popupWindow = popup.popupWindow;
        if (popupWindow == null) {
            return;
        }
        popupWindow.dismiss();
    }

    /**
     * Same order as the detail handler: listener first, then dismiss.
     */
    public static final void onRenameClicked(DetailMenuListener detailMenuListener, AlbumPreviewPopup popup, View it) {
        Intrinsics.checkNotNullParameter(popup, "this$0");
        if (detailMenuListener != null) {
            detailMenuListener.onRename();
        }
        PopupWindow popupWindow = popup.popupWindow;
        if (popupWindow == null) {
            return;
        }
        popupWindow.dismiss();
    }

    public static final void onSetAsClicked(DetailMenuListener detailMenuListener, AlbumPreviewPopup popup, View it) {
        Intrinsics.checkNotNullParameter(popup, "this$0");
        if (detailMenuListener != null) {
            detailMenuListener.onSetAs();
        }
        PopupWindow popupWindow = popup.popupWindow;
        if (popupWindow == null) {
            return;
        }
        popupWindow.dismiss();
    }

    /**
     * Also runs after the handlers' dismiss calls, so the field is null whenever no window is
     * showing.
     */
    public static final void onPopupDismissed(AlbumPreviewPopup popup) {
        Intrinsics.checkNotNullParameter(popup, "this$0");
        popup.popupWindow = null;
    }
}
