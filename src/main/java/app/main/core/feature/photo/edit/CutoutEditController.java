package app.main.core.feature.photo.edit;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.selvorix.R;

import app.main.core.feature.data.panel.EditPanel;
import app.main.core.feature.photo.host.Builder;
import app.widget.item.EditItem;

/** The photo edit page's menu: its four tabs (filter, adjust, sticker, watermark), the panel open, and the let-go of its panels. */
public class CutoutEditController {
    public interface OnSelectListener {
        void onSelect(EditPanel item);
    }

    private static final int[] TYPES = {71001, 71002, 71003, 71004};
    private static final int[] NAMES = {R.string.vb, R.string.an, R.string.alj, R.string.photo_edit_watermark};

    private final Builder builder;
    public final List<EditPanel> tabs = new ArrayList<>();
    private BasePanel group;
    private OnSelectListener onSelectListener;

    public CutoutEditController(Builder builder) {
        this.builder = builder;
        for (int type : TYPES) {
            tabs.add(new EditPanel(new EditItem(type)));
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public boolean isLocked(EditPanel item) {
        return item.locked;
    }

    public BasePanel getGroup() {
        return group;
    }

    public void setGroup(BasePanel group) {
        this.group = group;
    }

    public void onResume() {
    }

    /** Lets go of the panel open. */
    public void release() {
        if (group != null) {
            group.release();
        }
    }

    /** Lets go of every panel. */
    public void releaseAll() {
        builder.getFilterPanel().release();
        builder.getAdjustPanel().release();
        release();
    }

    public View createView(LayoutInflater inflater) {
        LinearLayout bar = new LinearLayout(inflater.getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < tabs.size(); i++) {
            EditPanel tab = tabs.get(i);
            TextView view = new TextView(inflater.getContext());
            view.setText(NAMES[i]);
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(v -> {
                if (onSelectListener != null) {
                    onSelectListener.onSelect(tab);
                }
            });
            bar.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        return bar;
    }
}
