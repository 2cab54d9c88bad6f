/*
 * Drives a watermark panel. initView finds the views, wires clicks, fills the label, notifies the
 * callback and binds the watermark list. Later, setShown swaps the toggle icon and, on the first
 * showing after initView, pops a tooltip on the toggle for a few seconds. Clicks and watermark
 * picks are only forwarded to callback. The panel's own state is the shown flag, the one-shot
 * pendingShow and the tooltip held in item.
 */
package app.feed.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.selvorix.R;

import sugar.WatermarkListView2;

import app.base.model.PanelItem;
import app.panel.core.BasePanel;
import app.core.ui.editor.panel.callback.AppConfig2;
import app.main.core.nativead.ui.config.RewardedGroupReporter;
import app.core.ui.editor.widget.tooltip.AppContext;
import app.util.size.Builder;

public class ProgressCallback extends BasePanel<AppConfig2> implements View.OnClickListener {

    public WatermarkListView2 watermarkView;
    public ImageView toggleView;
    public TextView label;
    public AppContext item;
    public boolean pendingShow = false;
    public boolean shown = false;

    @Override
    public int getLayoutId() {
        return R.layout.rs;
    }

    @Override
    public int getPeekHeight(View view) {
        // Peek height is 30% of the view height, multiplied before dividing so integer division
        // keeps precision: 1234 px gives 37020 / 100 = 370.
        return view.getHeight() * 30 / 100;
    }

    public void setShown(boolean value) {
        shown = value;
        if (shown) {
            toggleView.setImageResource(R.drawable.al1);
            // pendingShow is set only by initView and cleared here, so the tip appears once per
            // initView however often setShown(true) is called.
            if (pendingShow) {
                pendingShow = false;
                // Both delays start together, so the tip opens after 1 s and is reset at 4 s,
                // staying up about 3 s. If showTip returned early, item is never assigned and the
                // second task does nothing.
                toggleView.postDelayed(() -> {
                    showTip(toggleView);
                }, 1000);
                toggleView.postDelayed(() -> {
                    if (item != null) {
                        item.reset();
                        item = null;
                    }
                }, 4000);
            }
        } else {
            toggleView.setImageResource(R.drawable.a6z);
        }
    }

    @Override
    public void initView() {
        View view = rootView.findViewById(R.id.jc);
        toggleView = rootView.findViewById(R.id.amw);
        toggleView.setImageResource(R.drawable.a6z);
        toggleView.setOnClickListener(this);
        view.setOnClickListener(this);

        label = rootView.findViewById(R.id.b0d);
        if (currentItem != null) {
            label.setText(currentItem.label);
        }
        watermarkView = rootView.findViewById(R.id.b7g);
        if (callback != null) {
            callback.onShow();
        }
        // Arms the one-time tip for the next setShown(true) and starts from the collapsed state.
        pendingShow = true;
        shown = false;
        bindWatermark();
    }

    public final void showTip(View anchor) {
        // No tip is built for an anchor that is invisible or gone, so item stays unassigned.
        if (anchor.getVisibility() != View.VISIBLE) {
            return;
        }
        RewardedGroupReporter.report();
        AppContext.TipBuilder builder = new AppContext.TipBuilder(anchor.getContext());
        builder.setAnchor(anchor);
        builder.setPadding(48);
        builder.setBackgroundColor(ContextCompat.getColor(anchor.getContext(), R.color.c1));
        builder.setLayout(R.layout.qa);
        builder.setTitle(R.string.a_s);
        builder.setCornerRadius(Builder.dp(13));
        builder.setElevation(Builder.dp(6));
        builder.setCancelable(true);
        builder.setAlpha(1f);
        builder.setMarginRes(R.dimen.dy);
        builder.setOutsideTouchable(true);
        builder.setFocusable(true);
        builder.setCanceledOnTouchOutside(true);
        // Kept so the delayed task in setShown can reset it; a second call replaces the reference.
        item = builder.build();
        item.show();
    }

    public boolean isShown() {
        return shown;
    }

    // 外部可调用此方法刷新水印
    public void refreshWatermark() {
        if (watermarkView != null) {
            String value = null;
            // With no callback or no current watermark, the list gets null as its selected name.
            if (callback != null && callback.getWatermark() != null) {
                value = callback.getWatermark().getBean().label;
            }
            watermarkView.setWatermarkName(value);
        }
    }

    @Override
    public void onItemChanged(PanelItem thumb) {
        super.onItemChanged(thumb);
        // label is null until initView runs, so item changes arriving earlier only update the base
        // state.
        if (currentItem != null && label != null) {
            label.setText(currentItem.label);
        }
    }

    /**
     * watermarkView must already be found, so this runs from initView after the lookup; unlike
     * refreshWatermark it has no null check.
     */
    public final void bindWatermark() {
        String watermark = null;
        if (callback != null && callback.getWatermark() != null) {
            watermark = callback.getWatermark().getBean().label;
        }
        watermarkView.setWatermarkName(watermark);

        watermarkView.setOnWatermarkClick(bean -> {
            if (callback != null) {
                callback.onWatermarkSelected(bean);
            }
            return null;
        });
    }

    @Override
    public void onClick(View view) {
        // Only forwards the click; the toggle icon changes through setShown, not here.
        int file = view.getId();
        if (file == R.id.jc) {
            if (callback != null) {
                callback.close();
            }
        } else if (file == R.id.amw) {
            if (callback != null) {
                callback.onAdvance();
            }
        }
    }

    @Override
    public void reset() {
    }

    public void onDismissed() {
    }
}
