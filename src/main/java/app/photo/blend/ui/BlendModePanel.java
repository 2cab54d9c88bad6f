package app.photo.blend.ui;

import android.view.View;
import android.widget.TextView;

import cn.selvorix.R;

import sugar.CropTypeBar;

import app.photo.blend.editor.crop.model.CropType;
import app.media.util.DisplayUtil;
import app.panel.params.EffectParams;
import app.panel.anim.PanelAnimations;
import app.panel.core.BasePanel;
import app.photo.blend.editor.layer.host.ActivityOwner;

public class BlendModePanel extends BasePanel<ActivityOwner> implements View.OnClickListener, CropTypeBar.OnCropChangeListener {

    public TextView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.qt;
    }

    @Override
    public int getPanelWidth(View rootView) {
        return DisplayUtil.dpToPx(rootView.getContext(), 136.0F);
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onShow() {
        PanelAnimations.animateIn(rootView);
    }

    @Override
    public void bindViews() {
        View closeView = rootView.findViewById(R.id.jc);
        View resetView = rootView.findViewById(R.id.amw);
        titleView = rootView.findViewById(R.id.b0d);
        CropTypeBar cropTypeBar = rootView.findViewById(R.id.l8);
        resetView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        cropTypeBar.setOnCropChangeListener(this);
        cropTypeBar.setCropType(CropType.CROP_TYPE_FREE);

        if (currentParams != null) titleView.setText(currentParams.title);
        if (overlayBitmap != null)
            overlayBitmap.onCropSelected(CropType.CROP_TYPE_FREE);
    }

    @Override
    public void onCropTypeChanged(CropType type) {
        if (overlayBitmap != null) overlayBitmap.onCropSelected(type);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.jc) {
            PanelAnimations.animateOut(rootView, () -> {
                if (overlayBitmap != null) overlayBitmap.close();
            });
        } else if (id == R.id.amw) {
            if (overlayBitmap != null) overlayBitmap.reset();
        }

    }

    @Override
    public void onParamsChanged(EffectParams params) {
        this.currentParams = params;
        if (params != null && titleView != null) {
            titleView.setText(params.title);
        }
    }
}
