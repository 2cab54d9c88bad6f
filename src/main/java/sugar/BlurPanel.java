/*
 * Builds a panel with a horizontal list of blur choices and a size seek bar, and relays both to a
 * single BlurListener. Picking an item logs an analytics event, shows or hides the seek bar and
 * reports the item type. Seek bar progress and drag start and stop are passed straight through. A
 * touch listener on the surrounding row forwards nearby touches to the seek bar, so the bar can be
 * dragged without touching it exactly. reset() restores the state initView() sets up: the second
 * item selected and the seek bar shown at defaultSize.
 */
package sugar;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import com.filter.camera.lite.R$id;

import java.util.ArrayList;
import java.util.List;

import app.stats.events.StatEventsKt;
import app.common.ui.feature.edit.portrait.blur.StringDecoder;
import app.ui.cutout.picker.PickerAdapter;

public final class BlurPanel extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    /**
     * Starting seek bar progress, used both at inflation and by reset(); fixed at 13 in the
     * constructor.
     */
    public final int defaultSize;
    /**
     * Kept so reset() can change the selection later; null only until initView() has run.
     */
    public PickerAdapter adapter;
    /**
     * Optional; every callback checks it for null, so events before setBlurListener() are dropped.
     */
    public BlurListener listener;

    public interface BlurListener {
        void onSizeChanged(int size);
        void onTypeSelected(int type);
        void onStartTracking();
        void onStopTracking();
    }

    public BlurPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.defaultSize = 13;
        // Must run after defaultSize is assigned, since initView() reads it for the initial
        // progress.
        initView();
    }

    /**
     * Sets the progress before attaching this as the change listener, so no onSizeChanged is sent
     * while the panel is being built.
     */
    public final void initView() {
        // Inflates with this panel as the root, so the ids looked up below are found among its
        // children.
        LinearLayout.inflate(getContext(), R.layout.n9, this);
        setOrientation(VERTICAL);
        ((LinearLayout) findViewById(R$id.rl_seek_bar)).setVisibility(VISIBLE);
        ((SeekBar) findViewById(R$id.size_seek_bar)).setProgress(this.defaultSize);
        ((SeekBar) findViewById(R$id.size_seek_bar)).setOnSeekBarChangeListener(this);
        ((LinearLayout) findViewById(R$id.rl_seek_bar)).setOnTouchListener((view, motionEvent) -> onSeekBarAreaTouch(BlurPanel.this, view, motionEvent));
        ((RecyclerView) findViewById(R$id.recycler_list)).setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        PickerAdapter pickerAdapter = new PickerAdapter(getContext(), getBlurList());
        // Position 1 is the type 1 item that getBlurList() also marks highlighted, so the panel
        // opens on that choice with the seek bar visible.
        pickerAdapter.setDefaultPosition(1);
        pickerAdapter.setOnItemClickListener(item -> onBlurItemClick(this, item));
        ((RecyclerView) findViewById(R$id.recycler_list)).setAdapter(pickerAdapter);
        this.adapter = pickerAdapter;
    }

    // Forwards touches near the seek bar to it, clamped to its horizontal bounds
    public static final boolean onSeekBarAreaTouch(BlurPanel blurPanel, View view, MotionEvent motionEvent) {
        // Filled with the seek bar's hit rectangle in its parent's coordinates.
        Rect rect = new Rect();
        ((SeekBar) blurPanel.findViewById(R$id.size_seek_bar)).getHitRect(rect);
        boolean handled = false;
        // Accepts touches up to 50 px above or below the bar; e.g. top 100 and bottom 140 accept y
        // from 50 to 190.
        if (motionEvent.getY() >= ((float) (rect.top - 50)) && motionEvent.getY() <= ((float) (rect.bottom + 50))) {
            // Every forwarded event is pinned to the bar's vertical middle (120 in that example),
            // so vertical movement of the finger does not change what the bar receives.
            float y = rect.top + (((float) rect.height()) / 2.0f);
            float x = motionEvent.getX() - ((float) rect.left);
            // Clamps x to 0..width; with left 20 and a touch at x 5, x becomes -15 and is raised
            // to 0, the start of the bar.
            if (x < 0.0f) {
                x = 0.0f;
            } else if (x > ((float) rect.width())) {
                x = rect.width();
            }
            // Copies the times, action and meta state, so the seek bar sees the same down, move
            // and up sequence with only the position changed.
            MotionEvent obtain = MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(), motionEvent.getAction(), x, y, motionEvent.getMetaState());
            handled = ((SeekBar) blurPanel.findViewById(R$id.size_seek_bar)).onTouchEvent(obtain);
        }
        // Touches outside the band return false, so the row does not consume them.
        return handled;
    }

    public static final void onBlurItemClick(BlurPanel blurPanel, StringDecoder item) {
        blurPanel.reportBlurEvent(item);
        ((LinearLayout) blurPanel.findViewById(R$id.rl_seek_bar)).setVisibility(item.getType() != 0 ? VISIBLE : GONE);
        BlurListener blurListener = blurPanel.listener;
        if (blurListener != null) {
            blurListener.onTypeSelected(item.getType());
        }
    }

    /**
     * Forwards every progress change, including programmatic ones such as reset()'s setProgress;
     * fromUser is not passed on.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        BlurListener blurListener = this.listener;
        if (blurListener != null) {
            blurListener.onSizeChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        BlurListener blurListener = this.listener;
        if (blurListener != null) {
            blurListener.onStartTracking();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        BlurListener blurListener = this.listener;
        if (blurListener != null) {
            blurListener.onStopTracking();
        }
    }

    /**
     * Builds the four choices in display order with types 0, 1, 101 and 102; the second is
     * highlighted and the last two are locked. These type values are what onTypeSelected receives
     * and what reportBlurEvent maps to labels.
     */
    private final List<StringDecoder> getBlurList() {
        ArrayList arrayList = new ArrayList();
        StringDecoder item = new StringDecoder();
        item.setIconRes(R.drawable.a8d);
        item.setTitle(getResources().getString(R.string.a_f));
        item.setType(0);
        arrayList.add(item);
        StringDecoder item2 = new StringDecoder();
        item2.setIconRes(R.drawable.a89);
        item2.setTitle(getResources().getString(R.string.y7));
        item2.setHighlighted(true);
        item2.setType(1);
        arrayList.add(item2);
        StringDecoder item3 = new StringDecoder();
        item3.setIconRes(R.drawable.a8a);
        item3.setTitle(getResources().getString(R.string.eg));
        item3.setType(101);
        item3.setLocked(true);
        arrayList.add(item3);
        StringDecoder item4 = new StringDecoder();
        item4.setIconRes(R.drawable.a8_);
        item4.setTitle(getResources().getString(R.string.a11));
        item4.setType(102);
        item4.setLocked(true);
        arrayList.add(item4);
        return arrayList;
    }

    public final void reportBlurEvent(StringDecoder item) {
        String str;
        // Maps types 0, 1, 101 and 102 to their event labels; any other type returns without
        // logging.
        int type = item.getType();
        if (type != 0) {
            if (type == 1) {
                str = "gaussian";
            } else if (type == 101) {
                str = "circle";
            } else if (type != 102) {
                return;
            } else {
                str = "line";
            }
        } else {
            str = "original";
        }
        // Only the event name, the tab and the label are supplied; the other arguments are null.
        StatEventsKt.logEvent("edit_portrait_function", null, null, "tab_blur", null, null, null, null, str, null, null, null, null, null, null, null, null, 130806, null);
    }

    public final void setBlurListener(BlurListener blurListener) {
        this.listener = blurListener;
    }

    /**
     * Reselects position 1 and redraws the whole list, then shows the seek bar and restores the
     * default size; setProgress here reaches onSizeChanged only when the value actually changes.
     */
    public final void reset() {
        PickerAdapter pickerAdapter = this.adapter;
        if (pickerAdapter != null) {
            pickerAdapter.setSelectedPosition(1);
            pickerAdapter.notifyDataSetChanged();
        }
        ((LinearLayout) findViewById(R$id.rl_seek_bar)).setVisibility(VISIBLE);
        ((SeekBar) findViewById(R$id.size_seek_bar)).setProgress(this.defaultSize);
    }
}
