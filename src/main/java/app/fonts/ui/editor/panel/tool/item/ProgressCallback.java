package app.fonts.ui.editor.panel.tool.item;

import android.view.View;

import app.feed.adapter2.WatermarkBean;
import app.panel.core.BasePanel;

/** An editor panel with an on/off switch in its header (the watermark panel, app.fonts.adapter.WatermarkDialog). */
public abstract class ProgressCallback extends BasePanel<ProgressCallback.Host> implements View.OnClickListener {

    /** The panel's host: the watermark on the photo. */
    public interface Host {
        /** The switch: the watermark on or off. */
        void toggleOutput();

        void close();

        void onShow();

        /** The watermark on the photo, null for none. */
        WatermarkBean getWatermark();

        void selectWatermark(WatermarkBean watermark);
    }

    public abstract int getLayoutRes();

    @Override
    public int getLayoutId() {
        return getLayoutRes();
    }

    public abstract void setToggled(boolean toggled);

    public abstract boolean isToggled();

    /** The host's watermark changed: the panel shows it. */
    public abstract void onRefresh();

    public void refresh() {
        onRefresh();
    }
}
