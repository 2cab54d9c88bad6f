/*
 * Binds a panel holding a title, a FrameListViewLayout and an ExceptionLayout, and sends every
 * user action to the panel's DownloadClickListener operation. bindViews looks up the views and
 * wires the close button, the download button and the reload handler. It then calls bindFrameList
 * and, last of all, operation.start(). The close button goes through a confirm dialog before
 * operation.close(), while the list's own close menu calls close() directly. A frame tap reaches
 * onItemClick with the tapped PhotoFrame. selectedIndex is state held here and handed to the list
 * each time bindFrameList runs.
 */
package app.download.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import sugar.ExceptionLayout;
import sugar.FrameListViewLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.download.ui.contract.DownloadClickListener;
import app.panel.callback.PanelCallback;
import app.panel.core.BasePanel;
import app.panel.anim.PanelAnimations;
import app.panel.model.PanelInfo;
import app.util.DisplayUtils;

public final class FrameItemHolder extends BasePanel<DownloadClickListener> {
    public TextView titleView;
    public FrameListViewLayout frameList;
    public ExceptionLayout loadStateView;
    /**
     * Passed to FrameListViewLayout.bindState. Changing it through setSelectedIndex has no effect
     * until bindFrameList runs again, either from bindViews or from a reload.
     */
    public int selectedIndex;

    @Override
    public int getLayoutId() {
        return cn.selvorix.R.layout.r0;
    }

    @Override
    public int getItemHeight(View rootView) {
        // The height is a fixed 160 converted by DisplayUtils.dpToPx, and the int cast truncates
        // the float, so a result of 320.7 becomes 320. A null rootView throws
        // NullPointerException.
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        Context context = rootView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "rootView.context");
        return (int) DisplayUtils.dpToPx(context, 160.0f);
    }

    @Override
    public void bindViews() {
        // The listeners call static helpers with the outer instance, so each click reads this
        // holder's operation at click time rather than one captured at bind time.
        this.rootView.findViewById(cn.selvorix.R.id.jc).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                FrameItemHolder.onCloseClick(FrameItemHolder.this, view);
            }
        });
        this.rootView.findViewById(cn.selvorix.R.id.amw).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                FrameItemHolder.onDownloadClick(FrameItemHolder.this, view);
            }
        });
        // The views are fetched before bindFrameList, which skips any view that findViewById did
        // not find.
        this.titleView = (TextView) this.rootView.findViewById(cn.selvorix.R.id.b0d);
        this.frameList = (FrameListViewLayout) this.rootView.findViewById(cn.selvorix.R.id.t4);
        this.loadStateView = (ExceptionLayout) this.rootView.findViewById(cn.selvorix.R.id.oh);
        ExceptionLayout exceptionLayout = this.loadStateView;
        // The reload handler rebinds the list with the same selectedIndex, and it is installed
        // only when the load-state view exists.
        if (exceptionLayout != null) {
            exceptionLayout.setReloadOnclickListener(new ExceptionLayout.ReloadListener() {
                @Override // sugar.ExceptionLayout.ReloadListener
                public final void onReload() {
                    FrameItemHolder.reloadFrameList(FrameItemHolder.this);
                }
            });
        }
        PanelInfo panelInfo = this.panelInfo;
        // The title is applied only when both panelInfo and the title view are present; otherwise
        // the layout's own text stays.
        if (panelInfo != null && this.titleView != null) {
            TextView textView = this.titleView;
            textView.setText(panelInfo.title);
        }
        // Binding runs before start(), so the list state and its click handlers are in place when
        // the operation starts. With no operation attached, the panel stays bound but nothing is
        // started.
        bindFrameList();
        DownloadClickListener operation = this.operation;
        if (operation != null) {
            operation.start();
        }
    }

    public static final void onCloseClick(FrameItemHolder this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.showCloseConfirm();
    }

    public static final void onDownloadClick(FrameItemHolder this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.startDownload();
    }

    public static final void reloadFrameList(FrameItemHolder holder) {
        holder.bindFrameList();
    }

    // Gives the inner listeners access to the panel's operation.
    public static final Object operationOf(FrameItemHolder holder) {
        return holder.operation;
    }

    /**
     * The download button's click lands here and calls cancel() on the attached callback; with no
     * operation the click does nothing.
     */
    public final void startDownload() {
        PanelCallback panelCallback = this.operation;
        if (panelCallback != null) {
            panelCallback.cancel();
        }
    }

    /**
     * Closing is deferred: the Runnable runs onCloseConfirmed only when PanelAnimations.showDialog
     * invokes it, so close() follows the confirmation rather than the click.
     */
    public final void showCloseConfirm() {
        PanelAnimations.showDialog(this.rootView, new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                FrameItemHolder.onCloseConfirmed(FrameItemHolder.this);
            }
        });
    }

    public static final void onCloseConfirmed(FrameItemHolder this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        PanelCallback panelCallback = this$0.operation;
        if (panelCallback != null) {
            panelCallback.close();
        }
    }

    @Override
    public void reset() {
        // Only the list content is cleared; selectedIndex keeps its value for the next bind.
        FrameListViewLayout frameListViewLayout = this.frameList;
        if (frameListViewLayout != null) {
            frameListViewLayout.clear();
        }
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public final void bindFrameList() {
        FrameListViewLayout frameListView;
        // bindState needs both views, so if either lookup failed the list is not bound. The tap
        // and close callbacks below are still installed whenever the list itself exists.
        if (this.loadStateView != null && (frameListView = this.frameList) != null) {
            frameListView.bindState(this.loadStateView, this.selectedIndex);
        }
        FrameListViewLayout frameListViewLayout = this.frameList;
        if (frameListViewLayout != null) {
            frameListViewLayout.setOnFrameClick(new Function1<PhotoFrame, Unit>() {
                @Override // kotlin.jvm.functions.Function1
                public Unit invoke(PhotoFrame photoFrame) {
                    invoke_1(photoFrame);
                    return Unit.INSTANCE;
                }

                public final void invoke_1(PhotoFrame it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    // The operation is read on each tap, so a tap made while no operation is
                    // attached is dropped.
                    DownloadClickListener downloadClickListener = (DownloadClickListener) FrameItemHolder.operationOf(FrameItemHolder.this);
                    if (downloadClickListener == null) {
                        return;
                    }
                    downloadClickListener.onItemClick(it);
                }
            });
        }
        FrameListViewLayout frameListViewLayout2 = this.frameList;
        if (frameListViewLayout2 != null) {
            frameListViewLayout2.setCloseMenu(new Function0<Unit>() {
                @Override // kotlin.jvm.functions.Function0
                public Unit invoke() {
                    invoke_1();
                    return Unit.INSTANCE;
                }

                public final void invoke_1() {
                    // Unlike the close button, this path skips the confirmation dialog and calls
                    // close() at once.
                    PanelCallback panelCallback = (DownloadClickListener) FrameItemHolder.operationOf(FrameItemHolder.this);
                    if (panelCallback != null) {
                        panelCallback.close();
                    }
                }
            });
        }
    }
}
