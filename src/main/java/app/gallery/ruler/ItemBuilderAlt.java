/*
 * Bottom panel with a ruler, a degree readout, and close, play, previous and next buttons that
 * forward to operation. Dragging the ruler reports a scrub start, scaled scroll steps and a scrub
 * end to operation. initViews ends with refreshTitle, which registers scaleListener with operation
 * so that value changes come back and update the readout. The title is applied from model in
 * refreshTitle or in bind, whichever finds both model and titleView set.
 */
package app.gallery.ruler;

import android.view.View;
import android.widget.TextView;

import cn.selvorix.R;

import java.util.Locale;

import sugar.RulerView;

import app.download.ui.contract.PlayerControls;
import app.panel.core.BasePanel;
import app.panel.anim.PanelAnimations;
import app.panel.params.EffectParams;
import app.widget.angle.scale.AngleScale.Builder;

public class ItemBuilderAlt extends BasePanel<PlayerControls> implements View.OnClickListener {

    public View        closeButton;
    public View        playButton;
    public View        previousButton;
    public View        nextButton;
    public TextView    valueText;
    public RulerView   rulerView;
    public TextView    titleView;

    /**
     * Receives values from operation after refreshTitle registers it; only onValueChanged does any
     * work, and the drag callbacks are empty.
     */
    public Builder scaleListener = new Builder() {

        @Override
        public void onDragStart(float value) {

        }

        @Override
        public void onDragEnd() {

        }

        @Override
        public void onValueChanged(float value) {

            // Values in (-0.1, 0] become 0 so that %.1f never prints "-0.0°", e.g. -0.04 is shown
            // as " 0.0°".
            if (value > -0.1F && value <= 0.0F) {
                value = 0.0F;
            }
            if (valueText != null) {
                // Non-negative values get a leading space in place of a minus sign so the width
                // stays the same: 5.0 shows " 5.0°" and -5.0 shows "-5.0°".
                if (value >= 0.0F) {
                    valueText.setText(String.format(Locale.getDefault(), " %.1f°", value));
                } else {
                    valueText.setText(String.format(Locale.getDefault(), "%.1f°", value));
                }

            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.r7;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getPanelHeight(View parentView) {
        // 28 percent of the parent height, multiplied before dividing so integer truncation stays
        // small: a parent of 1000 px gives 280.
        return parentView.getHeight() * 28 / 100;
    }

    @Override
    public void animateIn() {
        PanelAnimations.slideIn(rootView);
    }

    @Override
    public void initViews() {
        closeButton = rootView.findViewById(R.id.jc);
        playButton = rootView.findViewById(R.id.amw);
        previousButton = rootView.findViewById(R.id.a58);
        nextButton = rootView.findViewById(R.id.aj_);
        valueText = rootView.findViewById(R.id.asm);

        // Starts at the same text that onValueChanged produces for 0.
        valueText.setText(" 0.0°");

        rulerView = rootView.findViewById(R.id.alc);
        titleView = rootView.findViewById(R.id.b0d);

        playButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        rulerView.setScrollingListener(new RulerView.OnScrollingListener() {
            @Override
            public void onStart() {
                if (operation != null) {
                    operation.onScrubStart();
                }
            }

            @Override
            public void onScroll(float distance, float totalDistance) {
                if (operation != null) {
                    // Each scroll distance is divided by 42 before it is forwarded, e.g. a
                    // distance of 84 becomes 2.0.
                    operation.onScrub(distance / 42);
                }
            }

            @Override
            public void onEnd() {
                if (operation != null) {
                    operation.onScrubEnd();
                }
            }
        });

        refreshTitle();
    }

    /**
     * Must run after initViews has found titleView; without an operation the listener is not
     * registered and the readout keeps its initial text.
     */
    public final void refreshTitle() {
        if (model != null) {
            if (titleView != null) {
                titleView.setText(model.title);
            }
        }
        if (operation != null) {
            operation.setListener(scaleListener);
        }
    }

    @Override
    public void bind(EffectParams effectParams) {
        // Before initViews, titleView is null and only model is stored; refreshTitle applies the
        // title later.
        this.model = effectParams;
        if (model != null) {
            if (titleView != null) {
                titleView.setText(model.title);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.jc:
                // The operation is closed only after the slide-out animation completes.
                PanelAnimations.slideOut(rootView, () -> {
                    if (operation != null) {
                        operation.close();
                    }
                });
                break;
            case R.id.a58:
                if (operation != null) {
                    operation.previous();
                }
                break;
            case R.id.aj_:
                if (operation != null) {
                    operation.next();
                }
                break;
            case R.id.amw:
                if (operation != null) {
                    operation.play();
                }
                break;
        }
    }
}
