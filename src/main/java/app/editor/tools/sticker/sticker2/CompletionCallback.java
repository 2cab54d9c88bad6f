/*
 * Builds the item menu for one editor tool: the top-level entries, the panels they open and the
 * sub-items shown under them. loadItems makes five top-level items (ids 10014, 10004, 10006,
 * 10002, 10010), wraps each in its own holder and hands it to the sink. getSubItems then supplies
 * nested item lists by id, and createPanel gives a SimplePanel for the sub-item ids it accepts.
 * Pages are cached per item id, and each instance keeps one UndoHistory.
 */
package app.editor.tools.sticker.sticker2;

import cn.selvorix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.gl.transition.MainMenu;
import app.photo.filter.panel.ItemSink2;
import app.photo.filter.common.menu.item.adjust.ApiException;
import app.photo.filter.common.menu.item.filter.FilterPanel;
import app.download.ui.holder.FrameItemHolder;
import app.cache6.UndoHistory;
import app.photo.blend.ui.BlendModePanel;
import app.cutout.tab.CutoutMaterialFragment;
import app.panel.params.EffectParams;
import app.panel.core.Panel;
import app.panel.core.simple.SimplePanel;
import app.panel.page.Page;

public class CompletionCallback extends MainMenu {
    /**
     * Set through setIndex and passed to the frame and cutout holders when loadItems builds them.
     */
    public int index;
    public String label;
    /**
     * Page cache keyed by EffectParams id: putPage fills it, getPage reads it, clearPages empties
     * it, and an id with no entry gives null.
     */
    public Map<Integer, Page> pages = new HashMap<>();
    public boolean enabled;
    public UndoHistory history;

    public CompletionCallback(boolean enabled) {
        super(enabled, false);
        this.enabled = enabled;
        // Each instance owns one UndoHistory, created here and returned unchanged by getHistory.
        history = new UndoHistory();
    }

    @Override
    public Panel createPanel(EffectParams item) {
        if (item == null) return null;
        // Only sub-item ids 10201 to 10208 get a panel. For example, 10203 yields a SimplePanel
        // built from that item, while a top-level id such as 10002 or a sub-item like 10211 falls
        // through to null.
        switch (item.id) {
            case 10201:
            case 10202:
            case 10203:
            case 10204:
            case 10205:
            case 10206:
            case 10207:
            case 10208:
                final SimplePanel back = new SimplePanel(item);
                return back;
    }
        return null;
    }

    @Override
    public void loadItems(final ItemSink2 sink) {

        // Every block below follows the same pattern: one item whose normal and selected icons are
        // the same, one holder for it, then sink.add. The order of the add calls is the order the
        // entries reach the sink.
        EffectParams location = new EffectParams(10014);
        location.labelResId = R.string.s1;
        location.iconResId = R.drawable.a97;
        location.selectedIconResId = R.drawable.a97;

        FrameItemHolder hLoc = new FrameItemHolder();
        // index is read at this moment, so setIndex has to run before loadItems for this holder to
        // receive the value.
        hLoc.setIndex(index);
        hLoc.addItem(location);
        sink.add(hLoc);



        EffectParams filter = new EffectParams(10004);
        filter.labelResId = R.string.vb;
        filter.iconResId = R.drawable.a95;
        filter.selectedIconResId = R.drawable.a95;

        FilterPanel hFilters = new FilterPanel();
        // The current label is passed here, so a later setLabel does not change the value this
        // holder was given.
        hFilters.setLabel(label);
        hFilters.addItem(filter);
        sink.add(hFilters);


        EffectParams cutout = new EffectParams(10006);
        cutout.labelResId = R.string.alj;
        cutout.iconResId = R.drawable.a9o;
        cutout.selectedIconResId = R.drawable.a9o;

        CutoutMaterialFragment hCutout = new CutoutMaterialFragment(4);
        hCutout.setIndex(index);
        hCutout.addItem(cutout);
        sink.add(hCutout);


        EffectParams adjust = new EffectParams(10002);
        adjust.labelResId = R.string.an;
        adjust.iconResId = R.drawable.a8j;
        adjust.selectedIconResId = R.drawable.a8j;

        // The adjust holder receives this menu itself rather than an index or a label.
        ApiException hAdjust = new ApiException(this);
        hAdjust.addItem(adjust);
        sink.add(hAdjust);


        EffectParams blendMode = new EffectParams(10010);
        blendMode.labelResId = R.string.pf;
        blendMode.iconResId = R.drawable.a8u;
        blendMode.selectedIconResId = R.drawable.a8u;

        BlendModePanel hBlendMode = new BlendModePanel();
        hBlendMode.addItem(blendMode);
        sink.add(hBlendMode);
    }

    @Override
    public void clearPages() {
        pages.clear();
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public UndoHistory getHistory() {
        return history;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public Page getPage(EffectParams item) {
        return pages.get(item.id);
    }

    @Override
    public void putPage(int id, Page page) {
        pages.put(id, page);
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    // Sub-items shown under a top-level item; null when the item has none.
    @Override
    public List<EffectParams> getSubItems(int id) {
        // Each call builds new lists and items, so callers never share instances between calls.
        List<EffectParams> items;
        EffectParams item;
        switch (id) {
            // Id 10002 gives six items with ids 10201 through 10206, each with a label and an
            // icon, and createPanel maps each of them to a SimplePanel.
            case 10002:
                items = new ArrayList<>();

                item = new EffectParams(10201);
                item.labelResId = R.string.d5;
                item.iconResId = R.drawable.a8r;
                items.add(item);

                item = new EffectParams(10202);
                item.labelResId = R.string.ov;
                item.iconResId = R.drawable.a8t;
                items.add(item);

                item = new EffectParams(10203);
                item.labelResId = R.string.ajm;
                item.iconResId = R.drawable.a9k;
                items.add(item);

                item = new EffectParams(10204);
                item.labelResId = R.string.ah_;
                item.iconResId = R.drawable.a9g;
                items.add(item);

                item = new EffectParams(10205);
                item.labelResId = R.string.ar8;
                item.iconResId = R.drawable.a9s;
                items.add(item);

                item = new EffectParams(10206);
                item.labelResId = R.string.an7;
                item.iconResId = R.drawable.a9q;
                items.add(item);
                break;

            // These two entries have labels but no icons. 10210 is also a key below, so choosing
            // it leads to a further level.
            case 10013:
                items = new ArrayList<>();

                item = new EffectParams(10210);
                item.labelResId = R.string.aba;
                items.add(item);

                item = new EffectParams(10211);
                item.labelResId = R.string.d0;
                items.add(item);
                break;

            // Id 10210 gives 10207 and 10201, and 10201 uses the same label and icon as in the
            // 10002 list.
            case 10210:
                items = new ArrayList<>();

                item = new EffectParams(10207);
                item.labelResId = R.string.ce;
                item.iconResId = R.drawable.a9e;
                items.add(item);

                item = new EffectParams(10201);
                item.labelResId = R.string.d5;
                item.iconResId = R.drawable.a8r;
                items.add(item);
                break;

            default:
                items = null;
                break;
        }
        return items;
    }

}
