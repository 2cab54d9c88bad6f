/*
 * Bottom panel that shows a SpiralListLayout for the position given to setPosition. It forwards
 * close, confirm and item selections to the SelectionListener held in operation. initViews wires
 * the close and confirm buttons, sets the title from the EffectParams model, loads the list
 * through setupListeners and then calls onStart. setupListeners is also the ExceptionLayout's
 * reload action, so every retry reloads data and reinstalls the callbacks. setPosition must run
 * before initViews; otherwise the list loads for position 0 until the next reload.
 */
package app.effect.panel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.selvorix.R;

import sugar.ExceptionLayout;
import sugar.SpiralListLayout;

import app.download.ui.contract.SelectionListener;
import app.panel.core.BasePanel;
import app.panel.params.EffectParams;
import app.panel.anim.PanelAnimations;
import app.paging.ImageUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

 public final class ProgressCallback extends BasePanel<SelectionListener> {
    public TextView titleView;
    public SpiralListLayout spiralList;
    public ExceptionLayout exceptionLayout;
    public int position;

    @Override
    public int getLayoutId() {
        return R.layout.rk;
    }

    @Override
    public int getPanelHeight(View rootView) {
        Context context = rootView.getContext();
        // A fixed height of 160 dp is converted to pixels with the root view's context, and the
        // int cast truncates any fraction.
        return (int) ImageUtils.dpToPx(context, 160f);
    }

    @Override
    public void initViews() {
        rootView.findViewById(R.id.jc).setOnClickListener(v -> {
            dismiss();
        });

        rootView.findViewById(R.id.amw).setOnClickListener(v -> {
            onConfirm();
        });

        titleView = rootView.findViewById(R.id.b0d);
        spiralList = rootView.findViewById(R.id.aq3);
        exceptionLayout = rootView.findViewById(R.id.oh);

        if (exceptionLayout != null) {
            exceptionLayout.setReloadOnclickListener(new ExceptionLayout.ReloadListener() {
                @Override
                public void onReload() {
                    // Retry reruns the whole setup, which asks the list to load again into the
                    // same ExceptionLayout.
                    setupListeners();
                }
            });
        }

        EffectParams params = this.model;
        if (params != null && titleView != null) {
            titleView.setText(params.title);
        }

        setupListeners();

        SelectionListener listener = this.operation;
        if (listener != null) {
            // onStart is sent only after the load has been requested and the list callbacks are in
            // place.
            listener.onStart();
        }
    }

    public final void setupListeners() {
        if (exceptionLayout != null && spiralList != null) {
            // Data loads only when both views exist. The callbacks below still attach when only
            // the list exists.
            spiralList.loadData(exceptionLayout, position);
        }

        if (spiralList != null) {
            spiralList.setOnSpiralClick(new Function1() {
                @Override
                public Object invoke(Object o) {
                    // The cast throws ClassCastException if the list passes anything other than a
                    // StickerResource.
                    onSpiralClick((StickerResource) o);
                    return Unit.INSTANCE;
                }

                void onSpiralClick(StickerResource item) {
                    SelectionListener listener = ProgressCallback.this.operation;
                    if (listener != null) {
                        listener.onSelect(item);
                    }
                }
            });
        }
        if (spiralList != null) {
            spiralList.setCloseMenu(new Function0() {
                @Override
                public Object invoke() {
                    doClose();
                    return Unit.INSTANCE;
                }

                private void doClose() {
                    SelectionListener listener = ProgressCallback.this.operation;
                    if (listener != null) {
                        listener.close();
                    }
                }
            });
        }

        if (spiralList != null) {
            // Each setup clears the list's selected id, so a reload drops any earlier selection.
            spiralList.setSpiralSelectId(null);
        }
    }

    @Override
    public void reset() {
        if (spiralList != null) {
            spiralList.reset();
        }
    }

    public final void dismiss() {
        // close reaches the listener only from the hideDown completion callback, whereas confirm
        // calls the listener at once.
        PanelAnimations.hideDown(rootView, () -> {
            SelectionListener listener = this.operation;
            if (listener != null) {
                listener.close();
            }
        });
    }

    public final void onConfirm() {
        SelectionListener listener = this.operation;
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public final void setPosition(int position) {
        this.position = position;
    }
}
