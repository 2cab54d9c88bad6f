package app.main.module.edit.page.camera;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.selvorix.R;

import app.ads.filter.ImageAdjustments;
import app.main.module.edit.page.base.AdjustCallback;
import app.panel.core.BasePanel;
import app.panel.model.AdjustInfo;
import app.panel.view.PanelView;

/**
 * One adjustment's slider over the camera edit page's menu: moving it sets the photo's adjustment
 * (0..2 around 1, or -1..1 around 0 for highlights and shadows), OK applies it, closing puts back
 * the value it opened with.
 */
public class AdjustPanel extends BasePanel<AdjustCallback> implements AdjustItem {
    public static final int MAX = 100;

    public final AdjustInfo info;
    public SeekBar seekBar;
    public ImageAdjustments opened;

    public AdjustPanel(AdjustInfo info) {
        this.info = info;
    }

    @Override
    public AdjustInfo getAdjustInfo() {
        return info;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        if (view == null) {
            PanelView panelView = new PanelView(inflater.getContext());
            panelView.setBackgroundColor(0xFF000000);
            LinearLayout row = new LinearLayout(inflater.getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView name = new TextView(inflater.getContext());
            name.setText(info.nameRes);
            seekBar = new SeekBar(inflater.getContext());
            seekBar.setMax(MAX);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    if (fromUser) {
                        setProgress(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
            TextView ok = new TextView(inflater.getContext());
            ok.setText(R.string.panel_ok);
            ok.setOnClickListener(v -> getOperation().onApply());
            row.addView(name);
            row.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(ok);
            panelView.addView(row, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            view = panelView;
        }
        rootView = view;
        return view;
    }

    /** Opens on the photo's adjustment now. */
    public void open() {
        opened = getOperation().getEditRendererBean().copy();
        seekBar.setProgress(toProgress(get(opened)));
    }

    /** The slider moved: the photo gets a copy of its adjustments with this one changed. */
    public void setProgress(int progress) {
        ImageAdjustments adjustments = getOperation().getEditRendererBean().copy();
        set(adjustments, toValue(progress));
        getOperation().setEditRendererBean(adjustments);
        getOperation().onTick();
    }

    /** Closed without OK: the photo gets back what it had when the panel opened. */
    public void restore() {
        if (opened != null) {
            getOperation().setEditRendererBean(opened);
        }
        getOperation().close();
    }

    public final boolean centredOnZero() {
        return info.type == 41007 || info.type == 41008;
    }

    public final float toValue(int progress) {
        float value = progress * 2f / MAX;
        return centredOnZero() ? value - 1f : value;
    }

    public final int toProgress(float value) {
        return Math.round((centredOnZero() ? value + 1f : value) * MAX / 2f);
    }

    public final float get(ImageAdjustments a) {
        switch (info.type) {
            case 41001: return a.brightness;
            case 41002: return a.contrast;
            case 41003: return a.saturation;
            case 41004: return a.sharpen;
            case 41005: return a.temperature;
            case 41006: return a.hue;
            case 41007: return a.highlights;
            default: return a.shadows;
        }
    }

    public final void set(ImageAdjustments a, float value) {
        switch (info.type) {
            case 41001: a.brightness = value; break;
            case 41002: a.contrast = value; break;
            case 41003: a.saturation = value; break;
            case 41004: a.sharpen = value; break;
            case 41005: a.temperature = value; break;
            case 41006: a.hue = value; break;
            case 41007: a.highlights = value; break;
            default: a.shadows = value; break;
        }
    }
}
