package app.main.module.edit.page.camera;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.selvorix.R;

import app.main.module.edit.page.base.AdjustCallback;
import app.main.module.edit.page.editor.Editor;
import app.panel.core.Panel;
import app.panel.model.AdjustInfo;
import app.panel.view.PanelView;

/**
 * The camera edit page's panels: a menu with one item per adjustment that its editor has a callback
 * for; a tap hands the item to the page, which opens it over the menu.
 */
public class PanelManager {
    public interface PanelListener {
        void onPanelClick(AdjustItem panel);
    }

    private static final int[] TYPES = {41001, 41002, 41003, 41004, 41005, 41006, 41007, 41008};
    private static final int[] NAMES = {R.string.d5, R.string.ov, R.string.ajm, R.string.camera_edit_sharpen,
            R.string.an7, R.string.camera_edit_hue, R.string.ah_, R.string.ar8};

    public final Editor editor;
    public final List<AdjustPanel> panels = new ArrayList<>();
    public PanelListener panelListener;
    public AdjustPanel active;
    public FrameLayout root;

    public PanelManager(Editor editor) {
        this.editor = editor;
        for (int i = 0; i < TYPES.length; i++) {
            AdjustCallback callback = editor.getCallback(TYPES[i]);
            if (callback != null) {
                AdjustPanel panel = new AdjustPanel(new AdjustInfo(TYPES[i], NAMES[i]));
                panel.setOperation(callback);
                panels.add(panel);
            }
        }
    }

    public void setPanelListener(PanelListener listener) {
        panelListener = listener;
    }

    public View createView(LayoutInflater inflater) {
        root = new FrameLayout(inflater.getContext());
        LinearLayout menu = new LinearLayout(inflater.getContext());
        for (AdjustPanel panel : panels) {
            TextView item = new TextView(inflater.getContext());
            item.setText(panel.info.nameRes);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(v -> {
                if (panelListener != null) {
                    panelListener.onPanelClick(panel);
                }
            });
            menu.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        root.addView(menu, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return root;
    }

    /** A tap on the panel open already does nothing more. */
    public boolean shouldSkip(AdjustItem panel) {
        return panel == active;
    }

    public void clearAll() {
        for (AdjustPanel panel : panels) {
            panel.setSelected(false);
        }
    }

    /** Opens the panel over the menu; closing it puts back what it changed. */
    public void activate(AdjustItem item) {
        AdjustPanel panel = (AdjustPanel) item;
        active = panel;
        panel.setSelected(true);
        panel.setActive(true);
        PanelView view = (PanelView) panel.createView(LayoutInflater.from(root.getContext()));
        if (view.getParent() == null) {
            root.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        view.setOnCloseListener(() -> {
            panel.restore();
            dismiss();
        });
        view.setVisibility(View.VISIBLE);
        panel.open();
    }

    public Panel getActivePanel() {
        return active;
    }

    public Object getCurrentContent() {
        return active;
    }

    /** Closes the panel open, keeping what it set. */
    public void dismiss() {
        AdjustPanel panel = active;
        if (panel == null) {
            return;
        }
        active = null;
        panel.setActive(false);
        panel.setSelected(false);
        if (panel.view != null) {
            panel.view.setVisibility(View.GONE);
        }
    }

    public void onResume() {
        if (active != null) {
            active.onResume();
        }
    }
}
