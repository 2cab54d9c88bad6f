/*
 * Shows a side panel with a title, a close button, a reset button and a crop-type bar, and
 * forwards each choice to the panel's operation callback. initViews wires the listeners, selects
 * the free crop type and reports it at once so the host starts in the same state as the bar; later
 * bar changes arrive through onCropChanged. bind may run before or after initViews, so both paths
 * set the title when the view and the params exist.
 */
package app.photo.blend.ui;

import android.view.View;
import android.widget.TextView;

import cn.selvorix.R;

import sugar.CropTypeBar;

import app.camera.focus.crop.CropType;
import app.media.util.DisplayUtil;
import app.panel.params.EffectParams;
import app.panel.anim.PanelAnimations;
import app.panel.core.BasePanel;
import app.photo.blend.editor.layer.host.ActivityOwner;

public class BlendModePanel extends BasePanel<ActivityOwner> implements View.OnClickListener, CropTypeBar.CropChangeListener {

    public TextView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.qt;
    }

    /**
     * Fixed width of 136 dp, converted to pixels for the root view's display density.
     */
    public int getPanelWidth(View rootView) {
        return DisplayUtil.dpToPx(rootView.getContext(), 136.0F);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void animateIn() {
        PanelAnimations.slideIn(rootView);
    }

    @Override
    public void initViews() {
        View closeView = rootView.findViewById(R.id.jc);
        View resetView = rootView.findViewById(R.id.amw);
        titleView = rootView.findViewById(R.id.b0d);
        CropTypeBar cropTypeBar = rootView.findViewById(R.id.l8);
        resetView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        cropTypeBar.setChangeListener(this);
        cropTypeBar.setCropType(CropType.CROP_TYPE_FREE);

        if (model != null) titleView.setText(model.title);
        if (operation != null)
            operation.onCropSelected(CropType.CROP_TYPE_FREE);
    }

    @Override
    public void onCropChanged(CropType type) {
        if (operation != null) operation.onCropSelected(type);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.jc) {
            // Close is handed to slideOut as a callback instead of being called directly here.
            PanelAnimations.slideOut(rootView, () -> {
                if (operation != null) operation.close();
            });
        } else if (id == R.id.amw) {
            if (operation != null) operation.reset();
        }

    }

    @Override
    public void bind(EffectParams params) {
        this.model = params;
        // titleView is null until initViews runs; initViews then reads model, so a bind before it
        // still shows the title.
        if (params != null && titleView != null) {
            titleView.setText(params.title);
        }
    }
}
