package app.album.decor;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import kotlin.jvm.internal.Intrinsics;

import cn.selvorix.R;

public final class AlbumPreviewPopup {
    public PopupWindow popupWindow;

    public final void show(View v, final DetailMenuListener detailMenuListener) {
        Intrinsics.checkNotNullParameter(v, "v");
        View view = LayoutInflater.from(v.getContext()).inflate(R.layout.dialog_preview_menu, null);
        view.measure(0, 0);
        View viewFindViewById = view.findViewById(R.id.rl_preview_detail);
        if (viewFindViewById != null) {
            viewFindViewById.setOnClickListener(view2 -> onDetailClicked(detailMenuListener, this, view2));
        }
        View viewFindViewById2 = view.findViewById(R.id.rl_preview_rename);
        if (viewFindViewById2 != null) {
            viewFindViewById2.setOnClickListener(view2 -> onRenameClicked(detailMenuListener, this, view2));
        }
        View viewFindViewById3 = view.findViewById(R.id.rl_preview_set_as);
        if (viewFindViewById3 != null) {
            viewFindViewById3.setOnClickListener(view2 -> onSetAsClicked(detailMenuListener, this, view2));
        }
        final PopupWindow popupWindow = new PopupWindow(view, -2, -2, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.setOnDismissListener(() -> onPopupDismissed(this));
        int[] iArr = new int[2];
        v.getLocationOnScreen(iArr);
        // centre the popup horizontally above the anchor view
        popupWindow.showAtLocation(v, 0, (iArr[0] + (v.getWidth() / 2)) - (view.getMeasuredWidth() / 2), iArr[1] - view.getMeasuredHeight());
        this.popupWindow = popupWindow;
    }

    public static final void onDetailClicked(DetailMenuListener detailMenuListener, AlbumPreviewPopup this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (detailMenuListener != null) {
            detailMenuListener.onDetail();
        }
        PopupWindow popupWindow = this$0.popupWindow;
        if (popupWindow == null) {
            return;
        }
        popupWindow.dismiss();
    }

    public static final void onRenameClicked(DetailMenuListener detailMenuListener, AlbumPreviewPopup this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (detailMenuListener != null) {
            detailMenuListener.onRename();
        }
        PopupWindow popupWindow = this$0.popupWindow;
        if (popupWindow == null) {
            return;
        }
        popupWindow.dismiss();
    }

    public static final void onSetAsClicked(DetailMenuListener detailMenuListener, AlbumPreviewPopup this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (detailMenuListener != null) {
            detailMenuListener.onSetAs();
        }
        PopupWindow popupWindow = this$0.popupWindow;
        if (popupWindow == null) {
            return;
        }
        popupWindow.dismiss();
    }

    public static final void onPopupDismissed(AlbumPreviewPopup this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.popupWindow = null;
    }
}
