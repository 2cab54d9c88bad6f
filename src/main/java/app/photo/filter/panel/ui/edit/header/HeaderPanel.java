/*
 * Builds a bottom header panel with a title and cancel, confirm and a third tinted-icon button,
 * and each button forwards to the inherited operation when one is set. Cancel plays the slide-out
 * animation and closes the operation only when the animation finishes, while confirm and the third
 * button act at once. The title comes from the bound model and is applied by whichever of bind or
 * initViews runs second.
 */
package app.photo.filter.panel.ui.edit.header;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import app.photo.filter.panel.util.ResourceUtils;
import app.download.ui.contract.DownloadItem;
import app.panel.params.EffectParams;
import app.panel.anim.PanelAnimations;
import app.panel.core.BasePanel;
import app.link.route.deeplink.common.display.DensityUtils;

public class HeaderPanel extends BasePanel<DownloadItem> implements View.OnClickListener {

    public TextView titleView;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jc: {
                // close runs in the animation's completion callback, so the operation is closed
                // only after the slide-out ends.
                PanelAnimations.slideOut(rootView, () -> {
                    if (operation != null) {
                        operation.close();
                    }
                });
                break;
            }
            case R.id.amw: {
                if (operation != null) {
                    operation.onConfirm();
                }
                break;
            }
            case R.id.bw: {
                if (operation != null) {
                    operation.prepare();
                }
                break;
            }
        }
    }

    @Override
    public int getPanelHeight(View parent) {
        // Multiplying before dividing keeps integer precision: a 1000 px parent gives 200 px.
        return parent.getHeight() * 20 / 100;
    }

    @Override
    public void animateIn() {
        PanelAnimations.slideIn(rootView);
    }

    @Override
    public void initViews() {
        View cancel = rootView.findViewById(R.id.jc);
        View confirmView = rootView.findViewById(R.id.amw);
        titleView = rootView.findViewById(R.id.b0d);
        TextView mPruchaseView = rootView.findViewById(R.id.bw);
        // The drawable is loaded and tinted through the global app context, but the tint color is
        // read from the root view's context.
        Drawable drawable = ResourceUtils.tintDrawable(CameraApp.getGlobalContext(), R.drawable.a6q, rootView.getContext().getResources().getColor(R.color.io));
        int dp18 = DensityUtils.dpToPx(CameraApp.getGlobalContext(), 18f);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set here to an 18
        // dp square before the icon is attached.
        drawable.setBounds(0, 0, dp18, dp18);
        mPruchaseView.setCompoundDrawables(drawable, null, null, null);
        mPruchaseView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // bind may have run before titleView was found, so the stored model's title is applied
        // once the view exists.
        if (model != null) {
            titleView.setText(model.title);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.rq;
    }

    @Override
    public void bind(EffectParams model) {
        this.model = model;
        if (this.model != null && titleView != null) {
            titleView.setText(this.model.title);
        }
    }

    @Override
    public void reset() {

    }
}
