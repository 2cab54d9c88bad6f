/*
 * Turns taps, drags and nearby touches into calls on the presenter held in operation: two
 * exclusive tabs report indices 1 and 0, play toggles, close exits, and the seek bar drives
 * startSeek, seekTo and stopSeek. initViews binds every view and must run before input arrives.
 * The title is set by whichever of initViews and setParams runs later.
 */
package app.player.controls;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.selvorix.R;

import app.media.util.DisplayUtil;
import app.reader.ui.pager.PlayerPresenter;
import app.panel.EffectParams.EffectParams;
import app.panel.core.BasePanel;
import app.panel.anim.PanelAnimations;

public class PlaybackControlsView extends BasePanel<PlayerPresenter> implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public ImageView leftTab;
    public ImageView rightTab;
    public View closeView;
    public View playView;
    public TextView titleText;

    public View touchArea;

    @Override
    public int getLayoutId() {
        return R.layout.qx;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Selecting one tab always deselects the other; the right tab reports 1 and the left
            // reports 0.
            case R.id.a2c:
                selectTab(rightTab, true);
                selectTab(leftTab, false);
                if (operation != null) operation.selectTab(1);
                break;
            case R.id.a2a:
                selectTab(leftTab, true);
                selectTab(rightTab, false);
                if (operation != null) operation.selectTab(0);
                break;
            case R.id.amw:
                if (operation != null) operation.toggle();
                break;
            // Close runs only after the exit animation ends, so the panel animates out before
            // operation.close() is called.
            case R.id.jc:
                PanelAnimations.playExit(rootView, () -> {
                    if (operation != null) operation.close();
                });
                break;
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (operation != null) operation.seekTo(progress);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (operation != null) operation.startSeek();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (operation != null) operation.stopSeek();
    }

    @Override
    public void onEnter() {
        PanelAnimations.playEnter(rootView);
    }

    @Override
    public void initViews() {
        closeView = rootView.findViewById(R.id.jc);
        playView = rootView.findViewById(R.id.amw);
        titleText = rootView.findViewById(R.id.b0d);
        rightTab = rootView.findViewById(R.id.a2c);
        leftTab = rootView.findViewById(R.id.a2a);
        playView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        rightTab.setOnClickListener(this);
        leftTab.setOnClickListener(this);
        SeekBar seekBar = rootView.findViewById(R.id.adj);
        // The listener is attached before the default progress of 50 is set, so if that changes
        // the value it already reaches seekTo when operation is set.
        seekBar.setOnSeekBarChangeListener(this);
        if (params != null) titleText.setText(params.title);
        seekBar.setProgress(50); // 默认中间
        // Only the look changes here; operation.selectTab is not called.
        selectTab(rightTab, true);
        selectTab(leftTab, false);
        touchArea = rootView.findViewById(R.id.anu);
        // Widens the seek bar's touch target: touches within 50 px above or below its hit
        // rectangle are rebuilt at its vertical center and passed to it, and other touches are not
        // consumed.
        touchArea.setOnTouchListener((v, event) -> {
            Rect seekRect = new Rect();
            seekBar.getHitRect(seekRect);
            if (event.getY() >= seekRect.top - 50 && event.getY() <= seekRect.bottom + 50) {
                float y = seekRect.top + seekRect.height() / 2;
                float deltaX = event.getX() - seekRect.left;
                // Clamps x, measured from the bar's left edge, to 0..width: with left 40 and width
                // 600, a touch at 20 gives 0 and a touch at 700 gives 600.
                float targetX = deltaX < 0 ? 0 : (deltaX > seekRect.width() ? seekRect.width() : deltaX);
                MotionEvent newEvent = MotionEvent.obtain(
                        event.getDownTime(),
                        event.getEventTime(),
                        event.getAction(),
                        targetX,
                        y,
                        event.getMetaState()
                );
                // 调用SeekBar的onTouchEvent处理事件
                return seekBar.onTouchEvent(newEvent);
            }
            return false;
        });
    }

    /**
     * Selected views are raised 3 dp, and deselected ones drop to 0.
     */
    public final void selectTab(ImageView text, boolean isSelected) {
        text.setSelected(isSelected);
        text.setElevation(isSelected
                ? DisplayUtil.dpToPx(rootView.getContext(), 3.0F)
                : 0);
    }

    @Override
    public void setParams(EffectParams effectParams) {
        this.params = effectParams;
        if (effectParams != null && titleText != null) {
            titleText.setText(effectParams.title);
        }
    }

}
