/*
 * Bottom panel that hosts an RGB curve editor. initViews finds the views, calls operation.onStart,
 * and then wires the curve panel so every point change is forwarded to operation.onResult. The
 * title comes from model and is applied either in initViews or later in bind, whichever runs once
 * both model and titleView exist. Close slides the panel out and calls close when the animation
 * ends, while confirm calls onConfirm at once.
 */
package app.gallery.dialog;

import android.view.View;
import android.widget.TextView;

import cn.selvorix.R;

import sugar.RgbCurvePanel;

import app.download.ui.contract.TaskListener;
import app.media.util.DisplayUtil;
import app.panel.params.EffectParams;
import app.panel.anim.PanelAnimations;
import app.panel.core.BasePanel;

public class ItemHolderAlt extends BasePanel<TaskListener> implements View.OnClickListener {

    public View        closeButton;
    public View        confirmButton;
    public TextView    titleView;
    public RgbCurvePanel curvePanel;

    /**
     * Forwards each point change as it arrives; changes that arrive with no operation attached are
     * dropped.
     */
    public AdEventCallback touchCallback = (index, points) -> {
        if (operation != null) operation.onResult(index, points);
    };

    @Override
    public int getLayoutId() {
        return R.layout.na;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getPanelHeight(View parentView) {
        // Fixed height of 252 in DisplayUtil.dp units, independent of the parent's size.
        return DisplayUtil.dp(parentView.getContext(), 252.0F);
    }

    @Override
    public void initViews() {
        closeButton = rootView.findViewById(R.id.jc);
        confirmButton = rootView.findViewById(R.id.amw);
        titleView = rootView.findViewById(R.id.b0d);
        curvePanel = rootView.findViewById(R.id.qo);

        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        if (operation != null) {
            operation.onStart();
        }
        setupPanel();

        if (model != null) {
            if (titleView != null) {
                titleView.setText(model.title);
            }
        }
    }

    @Override
    public void bind(EffectParams effectParams) {
        this.model = effectParams;
        if (model != null) {
            if (titleView != null) {
                titleView.setText(model.title);
            }
        }
    }

    /**
     * Needs curvePanel to be assigned, so it is valid only after initViews has found it; resetAll
     * runs after the listener is attached.
     */
    public final void setupPanel() {

        curvePanel.setITouchPointChangeListener(touchCallback);
        curvePanel.resetAll();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jc:
                PanelAnimations.slideOut(rootView, () -> {
                    if (operation != null) {
                        operation.close();
                    }
                });
                break;
            // Confirm skips the slide-out animation and notifies operation immediately.
            case R.id.amw:
                if (operation != null) {
                    operation.onConfirm();
                }
                break;
        }
    }
}
