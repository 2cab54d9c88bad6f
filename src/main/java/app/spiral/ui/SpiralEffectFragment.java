/*
 * Bottom panel that lets the user pick a spiral effect from a list, choose a blend mode from a
 * horizontal selector and set intensity with a seek bar. initViews binds the views and wires the
 * listeners, then calls loadSpirals and only after that sets initialized. That flag gates spiral
 * clicks until setup is done, and reset clears it again. Every change is written into the shared
 * blendConfig and pushed through operation.updateBlendConfig. Close, apply, spiral selection and
 * paid-material clicks are forwarded to operation whenever it is set.
 */
package app.spiral.ui;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.selvorix.R;

import java.util.Arrays;
import java.util.List;

import sugar.ExceptionLayout;
import sugar.SpiralListLayout;
import sugar.HorizontalSelectView;

import app.ads.core.common.event.callback.AdEventCallback;
import app.panel.core.BasePanel;
import app.panel.params.EffectParams;
import app.effect.panel.ResourceType;
import app.effect.panel.StickerResource;
import app.reader.ui.pager.Presenter;
import app.photo.blend.mode.BlendConfig;

/**
 * 螺旋效果类
 */
public class SpiralEffectFragment extends BasePanel<Presenter> implements View.OnClickListener, AdEventCallback {
    public TextView nameText, progressText;
    public HorizontalSelectView selectView;
    public ExceptionLayout loadStateView;
    public SpiralListLayout spiralListLayout;
    public SeekBar intensityBar;
    public LinearLayout optionsLayout;
    /**
     * Last clicked spiral, compared by reference to decide whether a click toggles the options or
     * opens them.
     */
    public StickerResource selectedSpiral = null;
    /**
     * Shared by the selector, the seek bar and the spiral click handler; it can start null and is
     * then created by whichever of them writes first.
     */
    public BlendConfig blendConfig;

    public boolean initialized = false;
    public boolean portrait;

    public SpiralEffectFragment(boolean portrait) {
        this.portrait = portrait;
    }

    // 面板高度为视图高度的30%
    @Override
    public int getPanelHeight(View view) {
        // Multiplying before dividing keeps integer precision, e.g. a height of 999 gives 29970 /
        // 100 = 299.
        return view.getHeight() * 30 / 100;
    }

    @Override
    public void onClick(View view) {
        // Only the close and apply buttons registered in initViews reach here; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.jc: {
                if (operation != null) {
                    operation.close();
                }
                break;
            }
            case R.id.amw: {
                if (operation != null) {
                    operation.apply();
                }
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.qv;
    }

    public final void loadSpirals() {
        spiralListLayout.loadData(loadStateView, 0);
        loadStateView.setLayoutState(ExceptionLayout.State.LOADING);
        // Clicks are ignored until initViews sets initialized and again after reset; returning
        // null only satisfies the callback's return type.
        spiralListLayout.setOnSpiralClick(spiral -> {
            if (!initialized) return null;
            // The Original entry removes the spiral and always hides the blend options instead of
            // toggling them.
            if ("Original".equals(spiral.getName())) {
                if (operation != null) {
                    operation.clearSpiral();
                }
                selectedSpiral = spiral;
                optionsLayout.setVisibility(View.GONE);
            } else {
                if (spiral == selectedSpiral) {
                    //如果对一个material点击两次，则弹出或者隐藏 对比度 选择框
                    if (optionsLayout.getVisibility() == View.VISIBLE) {
                        optionsLayout.setVisibility(View.GONE);
                    } else {
                        optionsLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    //如果不是同一个material点击，不管如何都弹出选择框
                    optionsLayout.setVisibility(View.VISIBLE);
                    selectedSpiral = spiral;
                }
                if (operation != null) {
                    operation.selectSpiral(spiral);
                    if (blendConfig == null) {
                        blendConfig = new BlendConfig();
                    }
                    BlendConfig blendConfig = this.blendConfig;
                    //如果当前处于无混合模式且强度为100时，改为SCREEN模式
                    if (blendConfig.mode == PorterDuff.Mode.CLEAR.ordinal() && blendConfig.opacity == 100) {
                        // The selector is moved to item 1 to show the new mode, and the mode is
                        // also written into the config directly.
                        selectView.setSelectItem(1);
                        blendConfig.mode = PorterDuff.Mode.SCREEN.ordinal();
                        operation.updateBlendConfig(blendConfig);
                        // SeekBar reports programmatic changes to onProgressChanged too, so this
                        // also refreshes progressText and pushes the config again.
                        intensityBar.setProgress(blendConfig.opacity);
                    }
                }
            }
            return null;
        });
        spiralListLayout.setPayAdvanceMaterialClickListener(this);
        if (operation != null) {
            // If operation returns null, the selector and bar keep their current state and the
            // config is created later on the first change.
            blendConfig = operation.getBlendConfig();
            if (blendConfig != null) {
                // The position depends on the orientation because portrait and landscape fill the
                // selector from different string arrays.
                int position = blendConfig.getCode(portrait);
                selectView.setSelectItem(position);
                intensityBar.setProgress(blendConfig.opacity);
            }
        }
        spiralListLayout.setCloseMenu(() -> {
            if (operation != null) {
                operation.close();
            }
            return null;
        });
        if (operation != null) {
            // Lets the list mark the spiral that operation already has selected.
            String spiralSelectId = operation.getSelectedSpiralId();
            spiralListLayout.setSpiralSelectId(spiralSelectId);
        }
    }

    @Override
    public void initViews() {
        View closeButton = rootView.findViewById(R.id.jc);
        View applyButton = rootView.findViewById(R.id.amw);
        nameText = rootView.findViewById(R.id.b0d);
        selectView = rootView.findViewById(R.id.v3);
        spiralListLayout = rootView.findViewById(R.id.aq3);
        spiralListLayout.setMResourceType(ResourceType.EFFECTS);
        loadStateView = rootView.findViewById(R.id.oh);
        intensityBar = rootView.findViewById(R.id.ap6);
        optionsLayout = rootView.findViewById(R.id.a6t);
        progressText = rootView.findViewById(R.id.b2c);

        // Retrying from the error state reruns the whole loadSpirals setup, including the
        // listeners.
        loadStateView.setReloadOnclickListener(this::loadSpirals);
        setupCategories();
        applyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Seeds the label with the bar's starting value, since the listener only updates it on
        // later changes.
        progressText.setText(String.valueOf(intensityBar.getProgress()));
        intensityBar.setOnSeekBarChangeListener(progressListener);
        if (effectParams != null) {
            nameText.setText(effectParams.name);
        }
        if (operation != null) {
            operation.onShow();
        }
        loadSpirals();
        // Set last, so spiral clicks are handled only once every view and listener above is ready.
        initialized = true;
    }

    public final void setupCategories() {
        // Each orientation has its own item list, so the same index can mean different items; this
        // is why setFromIndex also receives portrait.
        List<String> config = Arrays.asList(portrait ?
                rootView.getContext().getResources().getStringArray(R.array.g) :
                rootView.getContext().getResources().getStringArray(R.array.h));
        selectView.setData(config);
        selectView.setOnItemSelectListener(index -> {
            if (blendConfig == null) {
                blendConfig = new BlendConfig();
            }
            blendConfig.setFromIndex(index, portrait);
            if (operation != null) {
                operation.updateBlendConfig(blendConfig);
            }
        });
    }

    @Override
    public void reset() {
        // Detaching the selector listener and clearing initialized keep stale selections and
        // spiral clicks from changing the config until initViews runs again.
        selectView.setOnItemSelectListener(null);
        optionsLayout.setVisibility(View.GONE);
        initialized = false;
    }

    /**
     * 刷新螺旋列表
     */
    public void refresh() {
        // The list exists only after initViews, so refresh does nothing before that.
        if (spiralListLayout != null) {
            // 加载螺旋数据
            spiralListLayout.loadData(loadStateView, 0);
        }
    }

    @Override
    public void setEffectParams(EffectParams effect) {
        effectParams = effect;
        // The views may not exist yet; in that case initViews sets the name from effectParams
        // later.
        if (effect != null && nameText != null) {
            nameText.setText(effect.name);
        }
    }

    @Override
    public void onSelect(String adType, SpiralListLayout view) {
        if (operation != null) {
            // Forwards the ad type together with this panel as the AdEventCallback.
            operation.onPayMaterialClick(adType,this);
        }
    }

    public SeekBar.OnSeekBarChangeListener progressListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The label follows every change, but the config is created and pushed only while
            // operation exists.
            progressText.setText(String.valueOf(progress));
            if (operation != null) {
                if (blendConfig == null) {
                    blendConfig = new BlendConfig();
                }
                // Opacity takes the raw progress value, e.g. 75 on the bar gives opacity 75.
                blendConfig.opacity = progress;
                if (operation != null) {
                    operation.updateBlendConfig(blendConfig);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
}
