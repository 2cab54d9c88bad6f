/*
 * Builds the editor's four effect panels and supplies the sub-item list for one of them.
 * initPanels binds each panel to an EffectParams with an id from 71001 to 71004 and a title, then
 * registers it with the given FilterPanel. It keeps the filter, adjust and watermark panels in
 * fields for later access. getItems returns items only for id 71002, the id the adjust panel is
 * bound to. Pages are cached per panel id, and one undoHistory lives as long as the instance.
 */
package app.menu.items;

import cn.selvorix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.editor.panel.ItemBuilderSimple;
import app.photo.edit.FilterPanel;
import app.ui.effect.panel.AdjustPanelView;
import app.fonts.adapter.WatermarkDialog;
import app.cache6.UndoHistory;
import app.cache6.BaseStickerModel;
import app.cutout.tab.CutoutMaterialFragment;
import app.panel.params.EffectParams;
import app.core.page.Page;
import app.panel.core.Panel;
import app.panel.core.simple.SimplePanel;

public class ItemProvider extends BaseStickerModel {
    public AdjustPanelView adjustPanelView;
    public ItemBuilderSimple filterPanelFragment;
    /**
     * Keyed by panel id. getPage reads it with params.id, so it returns null until putPage stores
     * a page under that id. A second putPage for the same id replaces the first page.
     */
    public Map<Integer, Page> pages = new HashMap<>();
    public UndoHistory undoHistory = new UndoHistory();

    /**
     * Always returns a new SimplePanel for the params. Nothing is cached here, unlike pages, so
     * two calls give two distinct panels.
     */
    public Panel createPanel(EffectParams params) {
        Panel ret;
        ret = new SimplePanel(params);
        return ret;
    }

    public Page getPage(EffectParams params) {
        return pages.get(params.id);
    }

    public void clearPages() {
        pages.clear();
    }

    public UndoHistory getUndoHistory() {
        return undoHistory;
    }

    public ItemBuilderSimple getFilterPanelFragment() {
        return filterPanelFragment;
    }

    public AdjustPanelView getAdjustPanelView() {
        return adjustPanelView;
    }

    public void putPage(int panelId, Page page) {
        pages.put(panelId, page);
    }

    /**
     * Builds a new list on every call. Only 71002 yields items (eight of them). Any other id
     * returns null rather than an empty list, so callers must check for null.
     */
    @Override
    public List<EffectParams> getItems(int panel) {
        List<EffectParams> list = new ArrayList<>();
        EffectParams item;
        switch (panel) {
            // only the adjust panel has sub-items
            case 71002:
                item = new EffectParams(72001);
                item.titleRes = R.string.d5;
                item.iconRes = R.drawable.ap0;
                item.selectedIconRes = R.drawable.ap1;
                list.add(item);
                item = new EffectParams(72002);
                item.titleRes = R.string.ov;
                item.iconRes = R.drawable.ap2;
                item.selectedIconRes = R.drawable.ap3;
                list.add(item);
                item = new EffectParams(72003);
                item.titleRes = R.string.ah_;
                item.iconRes = R.drawable.ap8;
                item.selectedIconRes = R.drawable.ap9;
                list.add(item);
                item = new EffectParams(72004);
                item.titleRes = R.string.ajm;
                item.iconRes = R.drawable.apb;
                item.selectedIconRes = R.drawable.apc;
                list.add(item);
                item = new EffectParams(72006);
                item.titleRes = R.string.zr;
                item.iconRes = R.drawable.ap6;
                item.selectedIconRes = R.drawable.ap7;
                list.add(item);
                item = new EffectParams(72007);
                item.titleRes = R.string.z_;
                item.iconRes = R.drawable.ap4;
                item.selectedIconRes = R.drawable.ap5;
                list.add(item);
                item = new EffectParams(72008);
                item.titleRes = R.string.ajd;
                item.iconRes = R.drawable.ap_;
                item.selectedIconRes = R.drawable.apa;
                list.add(item);
                // 72005 is added last, after 72008, so the list's order follows the add order, not
                // the id order.
                item = new EffectParams(72005);
                item.titleRes = R.string.an7;
                item.iconRes = R.drawable.apd;
                item.selectedIconRes = R.drawable.ape;
                list.add(item);
                break;
            default:
                return null;
        }
        return list;
    }

    /**
     * getFilterPanelFragment and getAdjustPanelView return null until this has run. Calling it
     * again replaces those fields and adds four more panels to the given FilterPanel. Panels are
     * added in id order, 71001 to 71004.
     */
    public void initPanels(FilterPanel panel) {
        EffectParams item2 = new EffectParams(71001);
        item2.titleRes = R.string.vb;
        filterPanelFragment = new ItemBuilderSimple();
        filterPanelFragment.bind(item2);
        panel.addPanel(filterPanelFragment);


        EffectParams item3 = new EffectParams(71002);
        item3.titleRes = R.string.an;
         // Takes this instance as its argument. It is bound to 71002, the one id for which
         // getItems returns a list.
         adjustPanelView = new AdjustPanelView(this);
        adjustPanelView.bind(item3);
        panel.addPanel(adjustPanelView);

        EffectParams item4 = new EffectParams(71003);
        item4.titleRes = R.string.alj;
        // Not kept in a field, so after this method only the FilterPanel holds a reference to it.
        CutoutMaterialFragment stickerPickerFragment = new CutoutMaterialFragment(4);
        stickerPickerFragment.bind(item4);
        panel.addPanel(stickerPickerFragment);

        EffectParams item5 = new EffectParams(71004);
        item5.titleRes = R.string.ata;
        // watermarkDialog is inherited from BaseStickerModel
        (watermarkDialog = new WatermarkDialog()).bind(item5);
        panel.addPanel(watermarkDialog);
    }
}
