/*
 * Keeps a map of pages keyed by effect id and one shared dispatcher, and fills a menu adapter with
 * eight fixed entries. register builds one EffectParams per entry, holding an id, a title, an icon
 * and a selected icon. It wraps each in a MenuItemPage and adds it to the adapter in call order.
 * getPage finds a page by the id in the params it is given, so the page must first be stored under
 * that id with addPage. clear empties that map.
 */
package app.feature.editor.photo.menu.registry;

import cn.selvorix.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.edit.Page;
import app.base.effect.EffectParams;
import app.base.effect.ItemAction;
import app.feature.editor.photo.common.dispatch.ActionDispatcher;
import app.feature.editor.photo.menu.adapter.MenuAdapter;
import app.feature.editor.photo.menu.page.MenuItemPage;

public class Builder implements ItemAction {

    /**
     * Keyed by effect id. A later addPage with the same id replaces the earlier page, and a lookup
     * for an id that was never added yields null.
     */
    public Map<Integer, Page> pages = new HashMap<>();
    /**
     * Created once per Builder and returned as is by getDispatcher, so every caller shares this
     * same instance.
     */
    public ActionDispatcher dispatcher = new ActionDispatcher();

    public ActionDispatcher getDispatcher() {
        return dispatcher;
    }

    public Builder() {
    }

    public void clear() {
        pages.clear();
    }

    /**
     * Looks up by params.id, so it finds only pages stored with addPage under that id. register
     * never puts anything into this map.
     */
    public Page getPage(EffectParams params) {
        return pages.get(params.id);
    }

    public void addPage(int id, Page page) {
        pages.put(id, page);
    }

    // Adds the fixed set of menu entries to the adapter.
    public void register(MenuAdapter adapter) {
        // Entries reach the adapter in the order they are added, so 41005 comes last, after 41008,
        // even though its id is lower.
        EffectParams item1 = new EffectParams(41001);
        item1.title = R.string.d5;
        item1.icon = R.drawable.app;
        item1.selectedIcon = R.drawable.apq;
        MenuItemPage page = new MenuItemPage();
        page.setEffect(item1);
        adapter.add(page);

        EffectParams item2 = new EffectParams(41002);
        item2.title = R.string.ov;
        item2.icon = R.drawable.apr;
        item2.selectedIcon = R.drawable.aps;
        MenuItemPage page2 = new MenuItemPage();
        page2.setEffect(item2);
        adapter.add(page2);

        EffectParams item3 = new EffectParams(41003);
        item3.title = R.string.ah_;
        item3.icon = R.drawable.apy;
        item3.selectedIcon = R.drawable.apz;
        MenuItemPage page3 = new MenuItemPage();
        page3.setEffect(item3);
        adapter.add(page3);

        EffectParams item4 = new EffectParams(41004);
        item4.title = R.string.ajm;
        item4.icon = R.drawable.aq0;
        item4.selectedIcon = R.drawable.aq1;
        MenuItemPage page4 = new MenuItemPage();
        page4.setEffect(item4);
        adapter.add(page4);

        EffectParams item5 = new EffectParams(41006);
        item5.title = R.string.zr;
        item5.icon = R.drawable.apv;
        item5.selectedIcon = R.drawable.apw;
        MenuItemPage page5 = new MenuItemPage();
        page5.setEffect(item5);
        adapter.add(page5);

        EffectParams item6 = new EffectParams(41007);
        item6.title = R.string.z_;
        item6.icon = R.drawable.apt;
        item6.selectedIcon = R.drawable.apu;
        MenuItemPage page6 = new MenuItemPage();
        page6.setEffect(item6);
        adapter.add(page6);

        EffectParams item7 = new EffectParams(41008);
        item7.title = R.string.ajd;
        item7.icon = R.drawable.a9i;
        item7.selectedIcon = R.drawable.a9j;
        MenuItemPage page7 = new MenuItemPage();
        page7.setEffect(item7);
        adapter.add(page7);

        EffectParams item8 = new EffectParams(41005);
        item8.title = R.string.an7;
        item8.icon = R.drawable.aq2;
        item8.selectedIcon = R.drawable.aq3;
        MenuItemPage page8 = new MenuItemPage();
        page8.setEffect(item8);
        adapter.add(page8);
    }

    /**
     * Returns null for every position, so callers of this ItemAction method get no item list.
     */
    @Override
    public List<EffectParams> getItems(int position) {
        return null;
    }
}
