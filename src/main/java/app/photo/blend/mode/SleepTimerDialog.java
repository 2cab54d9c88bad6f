/*
 * A panel that lets the user pick an entry from a string-array list and set an opacity with a seek
 * bar, pushing each change to the panel's operation. initViews finds the views, calls
 * operation.prepare, then bindData, which fills the list, restores the selection and opacity from
 * the operation's callback, and installs listeners. If the effect id is feature-blocked, a tooltip
 * is shown on the icon and handler message 2 dismisses it 3000 ms later. reset dismisses the
 * tooltip, drops that pending message and detaches both listeners. useAltList is fixed at
 * construction and chooses both the string array and the index mapping passed to BlendConfig.
 */
package app.photo.blend.mode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.selvorix.R;

import java.util.Arrays;
import java.util.List;

import sugar.HorizontalSeekBarView;
import sugar.HorizontalSelectView;

import app.photo.ui.editor.tools.presenter.BaseListAdapter;
import app.main.core.nativead.ui.config.RewardedGroupReporter;
import com.filter.camera.lite.ad.util.AdSizeUtil;
import app.panel.core.BasePanel;
import app.panel.params.EffectParams;
import app.image.FeatureFlags;
import app.photo.ui.editor.guide.tooltip.FocusParams;

public class SleepTimerDialog extends BasePanel<BaseListAdapter> implements View.OnClickListener {

    public HorizontalSeekBarView seekBar;
    public HorizontalSelectView selectView;
    public ImageView iconView;
    public TextView titleText;
    public FocusParams timer;
    public BlendConfig callback;
    public View contentView;
    // Message 2 dismisses the tooltip shown by showTip.
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // timer stays null if showTip returned early because its anchor was not visible, so
            // the message must check it.
            if (msg.what == 2 && timer != null) {
                timer.reset();
            }
        }
    };
    public boolean useAltList;

    public SleepTimerDialog(boolean isAlt) {
        useAltList = isAlt;
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // The back view closes through the operation and the icon view applies; both are wired to
        // this listener in initViews.
        if (vid == R.id.jc) {
            if (operation != null) {
                operation.close();
            }
        } else if (vid == R.id.amw) {
            if (operation != null) {
                operation.apply();
            }
        }
    }

    @Override
    public int getPanelHeight(View itemView) {
        // Integer arithmetic truncates, so a 1000 px item gives 300 and a 333 px item gives 99.
        return itemView.getHeight() * 30 / 100;
    }


    public final void showTip(View anchor) {
        // Returning here keeps timer at its previous value, which may still be null.
        if (anchor.getVisibility() != View.VISIBLE) {
            return;
        }
        RewardedGroupReporter.report();
        FocusParams.FocusParamsBuilder builder = new FocusParams.FocusParamsBuilder(anchor.getContext());
        builder.setAnchor(anchor);
        builder.setHeight(48);
        builder.setBackgroundColor(ContextCompat.getColor(anchor.getContext(), R.color.c1));
        builder.setLayout(R.layout.qa);
        builder.setTitle(R.string.apz);
        builder.setPadding(AdSizeUtil.INSTANCE.dpToPx(13));
        builder.setMargin(AdSizeUtil.INSTANCE.dpToPx(6));
        builder.setCancelable(true);
        builder.setAlpha(1.f);
        builder.setRadius(R.dimen.dy);
        builder.setDimmed(true);
        builder.setDraggable(true);
        builder.setOutsideTouchable(true);
        // Only the latest tooltip is kept, so reset and message 2 can dismiss only that one.
        timer = builder.build();
        timer.show();
    }

    @Override
    public void initViews() {
        View backView = rootView.findViewById(R.id.jc);
        iconView = rootView.findViewById(R.id.amw);

        titleText = rootView.findViewById(R.id.b0d);
        seekBar = rootView.findViewById(R.id.afq);
        contentView = rootView.findViewById(R.id.eu);

        contentView.setVisibility(View.VISIBLE);
        iconView.setOnClickListener(this);
        backView.setOnClickListener(this);

        selectView = rootView.findViewById(R.id.afr);

        // prepare runs before bindData, which then reads operation.getCallback().
        if (operation != null) {
            operation.prepare();
        }
        this.bindData();
        if (effectParams != null) {
            if (titleText != null) {
                titleText.setText(effectParams.name);
                if (FeatureFlags.Companion.isFeatureBlocked(String.valueOf(effectParams.id))) {
                    iconView.setImageResource(R.drawable.al1);
                    showTip(iconView);
                    // If reset runs first, it removes this message and dismisses the tooltip
                    // itself.
                    handler.sendEmptyMessageDelayed(2, 3000);
                } else {
                    iconView.setImageResource(R.drawable.a6z);
                }
            }
        }
    }

    public final List<String> getListItems() {
        // The same useAltList flag goes to getCode and setFromIndex, so list positions and stored
        // codes refer to the same array.
        return Arrays.asList(useAltList ?
                rootView.getContext().getResources().getStringArray(R.array.g) :
                rootView.getContext().getResources().getStringArray(R.array.h));
    }

    @Override
    public void reset() {

        if (timer != null) {
            timer.reset();
        }
        handler.removeMessages(2);
        // Detaching the listeners stops later seek and select events from reaching the operation
        // after reset.
        seekBar.setOnSeekBarListener(null);
        selectView.setOnItemSelectListener(null);
    }

    @Override
    public void setEffectParams(EffectParams params) {
        // Before initViews, titleText is null, so only the field is stored; initViews sets the
        // title text later.
        this.effectParams = params;
        if (effectParams != null) {
            if (titleText != null) {
                titleText.setText(effectParams.name);
            }
        }
    }

    public final void bindData() {
        List<String> items = getListItems();
        selectView.setData(items);
        // With no callback, nothing is selected and the seek bar starts at 100.
        callback = operation != null ? operation.getCallback() : null;
        if (callback != null) {
            selectView.setSelectItem(callback.getCode(useAltList));
            seekBar.setProgress(callback.opacity);
        } else {
            seekBar.setProgress(100.0f);
        }
        selectView.setOnItemSelectListener((position) -> {
            if (operation != null) {
                // A config is created on the first user change and then reused, so updateState
                // receives the same instance every time.
                if (callback == null) {
                    callback = new BlendConfig();
                }
                callback.setFromIndex(position, useAltList);
                operation.updateState(callback);
            }
        });
        seekBar.setOnSeekBarListener(new HorizontalSeekBarView.OnSeekBarListener() {
            @Override
            public void onProgressChanged(float progress) {
                if (operation != null) {
                    if (callback == null) {
                        callback = new BlendConfig();
                    }
                    // The float progress is truncated, so 57.9 is stored as 57.
                    callback.opacity = (int) progress;
                    operation.updateState(callback);
                }
            }

            @Override
            public void onStopTrackingTouch() {
                if (operation != null) {
                    // Release of the seek bar is reported separately from the per-change
                    // updateState calls.
                    operation.onSeekEnd();
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.ne;
    }

}
