/*
 * Drives a watermark picker panel. After the layout is inflated, onViewCreated finds the toggle,
 * exit and title views, wires their clicks to the shared operation, and loads the
 * WatermarkListView with the key of the operation's current watermark. Picks from the list go to
 * operation.selectWatermark, onRefresh reloads the list with the current key, and onDestroy
 * releases it. The views are only found in onViewCreated, so setToggled needs that method to have
 * run first.
 */
package app.fonts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvorix.R;

import sugar.WatermarkListView;

import app.panel.params.EffectParams;
import app.fonts.ui.editor.panel.tool.item.ProgressCallback;

public class WatermarkDialog extends ProgressCallback {

    public ImageView toggleView;
    public WatermarkListView watermarkList;
    public TextView titleView;
    public boolean selected = false;

    @Override
    public void onClick(View v) {
        // With no operation attached, both buttons do nothing.
        switch (v.getId()) {
            case R.id.amw:
                if (operation != null) operation.toggleOutput();
                break;
            case R.id.jc:
                if (operation != null) operation.close();
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.qs;
    }

    @Override
    public int getPanelHeight(View root) {
        // Multiplying before dividing keeps the integer result close to 30 percent: a 999px root
        // gives 999 * 30 / 100 = 299.
        return root.getHeight() * 30 / 100;
    }

    @Override
    public void reset() {

    }

    @Override
    public void setToggled(boolean isSelect) {
        selected = isSelect;
        if (isSelect) {
            toggleView.setImageResource(R.drawable.al1);
        } else {
            toggleView.setImageResource(R.drawable.a6z);
        }
    }

    @Override
    public void onViewCreated() {
        View exitView = rootView.findViewById(R.id.jc);
        toggleView = rootView.findViewById(R.id.amw);
        toggleView.setImageResource(R.drawable.a6z);
        toggleView.setOnClickListener(this);
        exitView.setOnClickListener(this);
        titleView = rootView.findViewById(R.id.b0d);

        if (model != null) {
            titleView.setText(model.titleRes);
        }
        watermarkList = rootView.findViewById(R.id.b7g);
        if (operation!=null)operation.onShow();
        // Resetting the flag keeps isToggled consistent with the untoggled icon set above.
        selected = false;
        bindWatermark();
    }

    @Override
    public boolean isToggled() {
        return selected;
    }

    private void bindWatermark() {
        String key = null;
        if (operation != null &&operation.getWatermark()!=null) {
            key = operation.getWatermark().getKey();
        }
        watermarkList.initData(key);
        watermarkList.setOnWatermarkClick(info -> {
            if (operation != null) operation.selectWatermark(info);
            // The click callback has to return a value, so it returns null after forwarding the
            // pick.
            return null;
        });
    }

    @Override
    public void bind(EffectParams model) {
        super.bind(model);
        // bind can run before the views exist, so the title is only set here once titleView has
        // been found; otherwise onViewCreated sets it.
        if (this.model != null) {
            if (titleView != null) titleView.setText(this.model.titleRes);
        }
    }

    @Override
    public void onRefresh() {
        if (watermarkList != null) {
            String key = null;
            if (operation != null && operation.getWatermark() != null) {
                key = operation.getWatermark().getKey();
            }
            watermarkList.initData(key);
        }
    }

    @Override
    public void onDestroy() {
        if (watermarkList != null) watermarkList.release();
    }
}
