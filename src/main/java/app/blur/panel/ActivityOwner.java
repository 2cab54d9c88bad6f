/*
 * Drives a panel for picking a blur mode and tuning it with two seek bars. initViews looks up the
 * views, asks the operation callback for its saved settings, and then setupList fills a horizontal
 * picker from createItems and restores the selection and bar values. Picker taps, bar drags and
 * button clicks are all forwarded to operation, which may be null, so every call is guarded. The
 * items list is shared state: createItems rebuilds it and indexOfType searches it. reset detaches
 * the bar listeners again.
 */
package app.blur.panel;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import java.util.ArrayList;
import java.util.List;

import app.panel.params.EffectParams;
import app.panel.core.BasePanel;
import app.panel.anim.PanelAnimations;
import app.reader.ui.pager.PageCallback;
import app.ui.cutout.picker.PickerAdapter;

/**
 * 模糊面板
 */
public class ActivityOwner extends BasePanel<PageCallback>
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public View actionButton;
    public View closeButton;
    public TextView titleView;
    /**
     * Rebuilt by createItems on each setupList; indexOfType looks up positions in this same list,
     * so its order must match what the adapter shows.
     */
    public List<StringDecoder> items=new ArrayList<>();
    public RecyclerView recyclerView;
    public SeekBar firstSeekBar;
    public SeekBar secondSeekBar;
    /**
     * Wider touch areas around each bar; both start hidden and are shown according to the picked
     * type.
     */
    public View firstSeekArea;
    public View secondSeekArea;
    /**
     * Settings read from operation in initViews; null means none were returned, and setupList then
     * falls back to a size of 25.
     */
    public ApiException settings;


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.jc :
                // close is called only after the slide-out animation finishes.
                PanelAnimations.slideOut(rootView , () -> {
                    if (operation != null) operation.close();
                });
                break;
            case R.id.amw :
                if (operation != null) {
                    operation.onActionClick();
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (operation == null) return;
        final int id = seekBar.getId();
        // fromUser is not checked, so every progress change reaches operation; this is why
        // setupList attaches this listener only after setting the initial progress.
        switch (id) {
            case R.id.ap6:
                operation.onSizeChanged(progress);
                break;
            case R.id.ap7:
                operation.onBlurAngleChanged(progress);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (operation != null) operation.onStartTracking();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (operation != null) operation.onStopTracking();
    }

    @Override
    public void animateIn() {
        PanelAnimations.slideIn(rootView);
    }

    @Override
    public void initViews() {
        closeButton = rootView.findViewById(R.id.jc);
        actionButton = rootView.findViewById(R.id.amw);
        titleView = rootView.findViewById(R.id.b0d);
        recyclerView = rootView.findViewById(R.id.aim);
        actionButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        firstSeekBar = rootView.findViewById(R.id.ap6);
        secondSeekBar = rootView.findViewById(R.id.ap7);
        if (model != null) {
            titleView.setText(model.name);
        }
        firstSeekArea = rootView.findViewById(R.id.anu);
        // Forwards touches in the wider area to the bar when they fall within 50 px above or below
        // its hit rect. The event is rebuilt with y at the bar's vertical middle and x made
        // relative to the bar's left edge and clamped to its width; e.g. with left 100 and width
        // 400, a touch at x 30 becomes 0 and one at 620 becomes 400. Touches outside that band
        // return false and are not consumed.
        firstSeekArea.setOnTouchListener((v , event) -> {
            Rect rect = new Rect();
            firstSeekBar.getHitRect(rect);
            if (event.getY() >= rect.top - 50 && event.getY() <= rect.bottom + 50) {
                float y = rect.top + rect.height() / 2;
                float x = event.getX() - rect.left;
                if (x < 0) x = 0;
                else if (x > rect.width()) x = rect.width();
                MotionEvent ev = MotionEvent.obtain(event.getDownTime() , event.getEventTime() , event.getAction() , x , y , event.getMetaState());
                return firstSeekBar.onTouchEvent(ev);
            }
            return false;
        });
        firstSeekArea.setVisibility(View.GONE);
        secondSeekArea = rootView.findViewById(R.id.anv);
        // Same forwarding as the first area, aimed at the second bar.
        secondSeekArea.setOnTouchListener((v , event) -> {
            Rect rect = new Rect();
            secondSeekBar.getHitRect(rect);
            if (event.getY() >= rect.top - 50 && event.getY() <= rect.bottom + 50) {
                float y = rect.top + rect.height() / 2;
                float x = event.getX() - rect.left;
                if (x < 0) x = 0;
                else if (x > rect.width()) x = rect.width();
                MotionEvent ev = MotionEvent.obtain(event.getDownTime() , event.getEventTime() , event.getAction() , x , y , event.getMetaState());
                return secondSeekBar.onTouchEvent(ev);
            }
            return false;
        });
        secondSeekArea.setVisibility(View.GONE);
        // settings must be read here, before setupList, because setupList restores progress and
        // selection from it.
        if(operation!=null){
         operation.onShow();
         settings=operation.getBlurSettings();
        }
        setupList();
    }

    public final void setupList() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(rootView.getContext() , RecyclerView.HORIZONTAL , false);
        recyclerView.setLayoutManager(mLayoutManager);
        final PickerAdapter adapter = new PickerAdapter(rootView.getContext() , createItems());
        recyclerView.setAdapter(adapter);
        adapter.setListener(item -> {
            // Type 0 needs no bar, type 2 uses both size and blur angle, and every other type uses
            // only the size bar.
            final int t = item.getType();
            //调整seekbar可见性
            switch (t) {
                case 0:
                    firstSeekArea.setVisibility(View.GONE);
                    secondSeekArea.setVisibility(View.GONE);
                    break;
                case 2:
                    firstSeekArea.setVisibility(View.VISIBLE);
                    secondSeekArea.setVisibility(View.VISIBLE);
                    break;
                default:
                    firstSeekArea.setVisibility(View.VISIBLE);
                    secondSeekArea.setVisibility(View.GONE);
                    break;
            }
            if (operation != null) {
                operation.onTypeSelected(t);
            }
        });
        // Restores saved state with the same visibility rule as the picker listener; the second
        // bar's progress is restored only for type 2.
        if (settings != null) {//如果有参数，设置进去
            firstSeekBar.setProgress(settings.size);
            switch (settings.type) {
                case 0:
                    firstSeekArea.setVisibility(View.GONE);
                    secondSeekArea.setVisibility(View.GONE);
                    break;
                case 2:
                    firstSeekArea.setVisibility(View.VISIBLE);
                    secondSeekBar.setProgress(settings.blurAngle);
                    secondSeekArea.setVisibility(View.VISIBLE);
                    break;
                default:
                    firstSeekArea.setVisibility(View.VISIBLE);
                    secondSeekArea.setVisibility(View.GONE);
                    break;
            }
            // An unknown type falls back to index 0, and the check below then sets the size bar's
            // visibility by position, overriding the switch; e.g. a saved type 7 is shown by the
            // switch default but hidden again here.
            final int index = indexOfType(settings);
            adapter.selectItem(index);
            recyclerView.scrollToPosition(index);
            if (index == 0) firstSeekArea.setVisibility(View.GONE);
            else firstSeekArea.setVisibility(View.VISIBLE);
        } else {//默认值
            firstSeekBar.setProgress(25);
        }
        // Listeners are attached last so that the setProgress calls above are not forwarded to
        // operation.
        firstSeekBar.setOnSeekBarChangeListener(this);
        secondSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void reset() {
        // Detaching stops later progress changes from being forwarded; the null checks cover a
        // reset before initViews.
        if (firstSeekBar != null) {
            firstSeekBar.setOnSeekBarChangeListener(null);
        }
        if (secondSeekBar != null) {
            secondSeekBar.setOnSeekBarChangeListener(null);
        }
    }

    /**
     * The display order is types 0, 1, 6, 2, 3, 4, 5, so list position and type differ from index
     * 2 on.
     */
    public final List<StringDecoder> createItems() {
    	EffectParams params = null;
    	if (operation != null) {
    		params = operation.getEffectParams();
    	}
        items.clear();
        StringDecoder item;
        item = new StringDecoder();
        item.setIcon(R.drawable.a8d);
        item.setTitle(rootView.getContext().getString(R.string.a_f));
        item.setBadge(true);
        item.setType(0);
        items.add(item);
        item = new StringDecoder();
        item.setIcon(R.drawable.a89);
        item.setTitle(rootView.getContext().getString(R.string.y7));
        item.setType(1);
        items.add(item);
        item = new StringDecoder();
        item.setIcon(R.drawable.a8b);
        item.setTitle(rootView.getContext().getString(R.string.a0v));
        item.setType(6);
        items.add(item);
        item = new StringDecoder();
        item.setIcon(R.drawable.a8c);
        item.setTitle(rootView.getContext().getString(R.string.a3d));
        item.setType(2);
        items.add(item);
        item = new StringDecoder();
        item.setIcon(R.drawable.a8f);
        item.setTitle(rootView.getContext().getString(R.string.afb));
        item.setType(3);
        items.add(item);
        item = new StringDecoder();
        item.setIcon(R.drawable.a8g);
        item.setTitle(rootView.getContext().getString(R.string.afc));
        item.setType(4);
        items.add(item);
        item = new StringDecoder();
        item.setIcon(R.drawable.a8e);
        item.setTitle(rootView.getContext().getString(R.string.aav));
        item.setType(5);
        items.add(item);
        // Two extra locked items, types 101 and 102, are appended only for this one group id;
        // these are the types whose settings equals also compares center, radius and angle.
        if(params!=null&&params.groupId==21101){
            item = new StringDecoder();
            item.setIcon(R.drawable.a8a);
            item.setTitle(rootView.getContext().getString(R.string.eg));
            item.setLocked(true);
            item.setType(101);
            items.add(item);
            item = new StringDecoder();
            item.setIcon(R.drawable.a8_);
            item.setTitle(rootView.getContext().getString(R.string.a11));
            item.setLocked(true);
            item.setType(102);
            items.add(item);
        }
        return items;
    }

    @Override
    public void bind(EffectParams params) {
        // titleView is null before initViews, which then sets the title from model itself.
        this.model = params;
        if (this.model != null&&titleView!=null) {
            titleView.setText(this.model.name);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.qo;
    }

    /**
     * 根据类型找到下标
     */
    public final int indexOfType(ApiException modeSettings) {
        // Returns the first matching position, or 0 when no item has the type; modeSettings must
        // not be null.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == modeSettings.type) return i;
        }
        return 0;
    }


}
