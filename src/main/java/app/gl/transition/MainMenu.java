/*
 * Builds the editing menu: populate fills a CacheFileWriter with one holder per top-level entry,
 * and each holder is bound to an EffectParams that carries an id, a title and an icon. getItems
 * and createPanel then resolve, by id, an entry's children and the panel for a child. The isEditor
 * flag picks the shorter legacy list; otherwise isRoot adds an extra leading entry. populate reads
 * the int kept by setIndex and the label kept by setLabel, so both must be set before it runs.
 * Pages opened for entries are cached by id in a shared map until clearPages empties it.
 */
package app.gl.transition;

import cn.selvorix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.editor.sticker.TextItemHolder;
import editor.adjust.ui.AdjustPanel;
import app.effect.panel.ProgressCallback;
import app.gl.transition.editor.menu.items.paster.PasterItemHolder;
import app.gallery.dialog.ItemHolderAlt;
import app.gallery.ruler.ItemBuilderAlt;
import app.gl.transition.editor.menu.items.CacheFileWriter;
import app.gl.transition.editor.menu.items.portrait.PortraitEditPanel;
import app.editor.panel.ItemBuilderSimple;
import app.gl.transition.editor.menu.items.text.TextItemBuilder;
import app.player.ui.PlayerPanel;
import app.download.ui.contract.DownloadView;
import app.blur.panel.ActivityOwner;
import app.gl.transition.editor.ui.action.ActionDispatcher;
import app.cutout.tab.CutoutMaterialFragment;
import app.photo.blend.ui.BlendModePanel;
import app.core.item.ItemAction;
import app.core.page.Page;
import app.panel.core.BasePanel;
import app.panel.core.Panel;
import app.panel.core.simple.SimplePanel;
import app.panel.params.EffectParams;

public class MainMenu implements ItemAction {
    /**
     * Keyed by EffectParams id; the HashMap keeps one page per id, and putPage with an id already
     * present replaces the older page.
     */
    public Map<Integer, Page> pages = new HashMap<>();
    /**
     * Only the filter holder in the non-editor populate path receives this value, and it gets
     * whatever is stored here, null included.
     */
    public String label;
    /**
     * Holds the int written by setIndex and returned by getValue. populate copies its current
     * value into three holders, and those holders are not told about later changes through that
     * call.
     */
    public int titleRes;
    public boolean isRoot;
    public boolean isEditor;
    /**
     * Created once per menu in the constructor and returned by getDispatcher, so every caller
     * shares the same instance.
     */
    public ActionDispatcher dispatcher;


    /**
     * isEditor takes precedence over isRoot in populate: when both are true, the legacy list is
     * built and the root entry is skipped.
     */
    public MainMenu(boolean isRoot, boolean isEditor) {
        this.isRoot = isRoot;
        this.isEditor = isEditor;
        dispatcher = new ActionDispatcher();
    }

    // Child entries of the menu item with the given id; null when it has none.
    @Override
    public List<EffectParams> getItems(int id) {
        List<EffectParams> items = null;
        // Trace: getItems(10013) yields entries 10210 and 10211, and getItems(10210) yields 10207
        // and 10201, so entry 10210 is both a child and a parent. Any id not listed here, such as
        // 10211, leaves items null.
        switch (id) {
            case 10002:
                items = new ArrayList<>();
                EffectParams brightness = new EffectParams(10201);
                brightness.titleRes = R.string.d5;
                brightness.iconRes = R.drawable.a8r;
                items.add(brightness);
                EffectParams contrast = new EffectParams(10202);
                contrast.titleRes = R.string.ov;
                contrast.iconRes = R.drawable.a8t;
                items.add(contrast);

                EffectParams saturation = new EffectParams(10203);
                saturation.titleRes = R.string.ajm;
                saturation.iconRes = R.drawable.a9k;
                items.add(saturation);
                EffectParams highlights = new EffectParams(10204);
                highlights.titleRes = R.string.ah_;
                highlights.iconRes = R.drawable.a9g;
                items.add(highlights);
                EffectParams shadows = new EffectParams(10205);
                shadows.titleRes = R.string.ar8;
                shadows.iconRes = R.drawable.a9s;
                items.add(shadows);
                EffectParams warmth = new EffectParams(10206);
                warmth.titleRes = R.string.an7;
                warmth.iconRes = R.drawable.a9q;
                items.add(warmth);
                break;
            case 10210:
                items = new ArrayList<>();
                EffectParams smooth = new EffectParams(10207);
                smooth.titleRes = R.string.ce;
                smooth.iconRes = R.drawable.a9e;
                items.add(smooth);
                // Reuses id 10201 with the same title and icon as the first entry of case 10002,
                // so createPanel handles both entries the same way.
                EffectParams smoothBrightness = new EffectParams(10201);
                smoothBrightness.titleRes = R.string.d5;
                smoothBrightness.iconRes = R.drawable.a8r;
                items.add(smoothBrightness);
                break;
            case 10013:
                items = new ArrayList<>();
                // Only titles are set for these two entries; unlike the other cases, no icon
                // resource is assigned here.
                EffectParams face = new EffectParams(10210);
                face.titleRes = R.string.aba;
                items.add(face);
                EffectParams body = new EffectParams(10211);
                body.titleRes = R.string.d0;
                items.add(body);

        }


        return items;
    }

    /**
     * Only leaf ids 10201 through 10208 get a SimplePanel built from the entry itself. A null
     * entry, or any other id, returns null; this includes the parent ids 10002, 10210 and 10013,
     * so callers must handle null.
     */
    public Panel createPanel(EffectParams item) {
        if (item == null) {
            return null;
        }
        switch (item.id) {
            case 10201:
            case 10202:
            case 10203:
            case 10204:
            case 10205:
            case 10206:
            case 10207:
            case 10208:
                return new SimplePanel(item);
            default:
                return null;
        }
    }

    /**
     * Every entry follows the same steps: make an EffectParams with its id, set the title, the
     * icon and a selected icon equal to the icon, build the holder type for that id, bind the
     * entry, then add the holder. The add calls run in the order written.
     */
    public void populate(CacheFileWriter adapter) {
        if (isEditor) {
            populateLegacy(adapter);
            return;
        }
        if (isRoot) {
            EffectParams item = new EffectParams(10001);
            item.titleRes = R.string.x7;
            item.iconRes = R.drawable.a98;
            item.selectedIconRes = R.drawable.a98;
            TextItemHolder builder = new TextItemHolder();
            builder.bind(item);
            // The same holder is passed to both add and addTail, so the root entry is handed to
            // the adapter twice.
            adapter.add(builder);
            adapter.addTail(builder);
        }
        EffectParams icons = new EffectParams(10014);
        icons.titleRes = R.string.s1;
        icons.iconRes = R.drawable.a97;
        icons.selectedIconRes = R.drawable.a97;
        ProgressCallback iconsBuilder = new ProgressCallback();
        // Reads titleRes at this moment, which is why setIndex has to come before populate; the
        // sticker and other holders below read it the same way.
        iconsBuilder.setIndex(titleRes);
        iconsBuilder.bind(icons);
        adapter.add(iconsBuilder);

        EffectParams filter = new EffectParams(10004);
        filter.titleRes = R.string.vb;
        filter.iconRes = R.drawable.a95;
        filter.selectedIconRes = R.drawable.a95;
        ItemBuilderSimple filterBuilder = new ItemBuilderSimple();
        // The label is read at this point, so setLabel after populate does not reach this holder
        // through this call.
        filterBuilder.setLabel(label);
        filterBuilder.bind(filter);
        adapter.add(filterBuilder);

        EffectParams sticker = new EffectParams(10006);
        sticker.titleRes = R.string.alj;
        sticker.iconRes = R.drawable.a9o;
        sticker.selectedIconRes = R.drawable.a9o;
        CutoutMaterialFragment stickerBuilder = new CutoutMaterialFragment(4);
        stickerBuilder.setIndex(titleRes);
        stickerBuilder.bind(sticker);
        adapter.add(stickerBuilder);

        EffectParams other = new EffectParams(10015);
        other.titleRes = R.string.s3;
        other.iconRes = R.drawable.a9m;
        other.selectedIconRes = R.drawable.a9m;
        PasterItemHolder otherBuilder = new PasterItemHolder();
        otherBuilder.setIndex(titleRes);
        otherBuilder.bind(other);
        adapter.add(otherBuilder);

        EffectParams portrait = new EffectParams(10013);
        portrait.titleRes = R.string.cg;
        portrait.iconRes = R.drawable.a9d;
        portrait.selectedIconRes = R.drawable.a9d;
        // The portrait and adjust holders, unlike the others, receive this menu itself in their
        // constructors.
        BasePanel<DownloadView> portraitBuilder = new PortraitEditPanel(this);
        portraitBuilder.bind(portrait);
        adapter.add(portraitBuilder);

        EffectParams text = new EffectParams(10008);
        text.titleRes = R.string.s2;
        text.iconRes = R.drawable.a9b;
        text.selectedIconRes = R.drawable.a9b;
        TextItemBuilder textBuilder = new TextItemBuilder();
        textBuilder.bind(text);
        adapter.add(textBuilder);

        EffectParams glass = new EffectParams(10009);
        glass.titleRes = R.string.rx;
        glass.iconRes = R.drawable.a8s;
        glass.selectedIconRes = R.drawable.a8s;
        PlayerPanel glassBuilder = new PlayerPanel();
        glassBuilder.bind(glass);
        adapter.add(glassBuilder);

        EffectParams adjust = new EffectParams(10002);
        adjust.titleRes = R.string.an;
        adjust.iconRes = R.drawable.a8j;
        adjust.selectedIconRes = R.drawable.a8j;
        AdjustPanel adjustBuilder = new AdjustPanel(this);
        adjustBuilder.bind(adjust);
        adapter.add(adjustBuilder);

        EffectParams crop = new EffectParams(10010);
        crop.titleRes = R.string.pf;
        crop.iconRes = R.drawable.a8u;
        crop.selectedIconRes = R.drawable.a8u;
        BlendModePanel cropBuilder = new BlendModePanel();
        cropBuilder.bind(crop);
        adapter.add(cropBuilder);

        EffectParams blur = new EffectParams(10003);
        blur.titleRes = R.string.s4;
        blur.iconRes = R.drawable.a9r;
        blur.selectedIconRes = R.drawable.a9r;
        ActivityOwner blurBuilder = new ActivityOwner();
        blurBuilder.bind(blur);
        adapter.add(blurBuilder);

        EffectParams history = new EffectParams(10012);
        history.titleRes = R.string.pu;
        history.iconRes = R.drawable.a91;
        history.selectedIconRes = R.drawable.a91;
        ItemHolderAlt historyBuilder = new ItemHolderAlt();
        historyBuilder.bind(history);
        adapter.add(historyBuilder);

        EffectParams recovery = new EffectParams(10011);
        recovery.titleRes = R.string.asz;
        recovery.iconRes = R.drawable.aro;
        recovery.selectedIconRes = R.drawable.aro;
        ItemBuilderAlt recoveryBuilder = new ItemBuilderAlt();
        recoveryBuilder.bind(recovery);
        adapter.add(recoveryBuilder);
    }

    /**
     * Drops every cached page, so getPage returns null for all ids until putPage stores new ones.
     */
    public void clearPages() {
        pages.clear();
    }

    /**
     * A null item throws NullPointerException on item.id, and an id with no stored page returns
     * null.
     */
    public Page getPage(EffectParams item) {
        return pages.get(item.id);
    }

    public void putPage(int id, Page page) {
        pages.put(id, page);
    }

    public void setIndex(int index) {
        titleRes = index;
    }

    // the index an entry's panel is given (the one setIndex keeps)
    public int getValue(EffectParams item) {
        return titleRes;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Shorter list used when isEditor is set: seven entries (text, adjust, glass, blur, history,
     * filter, sticker), in a different order from populate. No holder here gets setIndex or
     * setLabel, so neither the stored index nor the label reaches them. Being final, subclasses
     * cannot replace this method.
     */
    public final void populateLegacy(CacheFileWriter adapter) {

        EffectParams item = new EffectParams(10008);
        item.titleRes = R.string.s2;
        item.iconRes = R.drawable.a9b;
        item.selectedIconRes = R.drawable.a9b;
        TextItemBuilder builder = new TextItemBuilder();
        builder.bind(item);
        adapter.add(builder);
        EffectParams adjust = new EffectParams(10002);
        adjust.titleRes = R.string.an;
        adjust.iconRes = R.drawable.a8j;
        adjust.selectedIconRes = R.drawable.a8j;
        AdjustPanel adjustBuilder = new AdjustPanel(this);
        adjustBuilder.bind(adjust);
        adapter.add(adjustBuilder);
        EffectParams glass = new EffectParams(10009);
        glass.titleRes = R.string.rx;
        glass.iconRes = R.drawable.a8s;
        glass.selectedIconRes = R.drawable.a8s;
        PlayerPanel glassBuilder = new PlayerPanel();
        glassBuilder.bind(glass);
        adapter.add(glassBuilder);

        EffectParams blur = new EffectParams(10003);
        blur.titleRes = R.string.s4;
        blur.iconRes = R.drawable.a9r;
        blur.selectedIconRes = R.drawable.a9r;
        ActivityOwner blurBuilder = new ActivityOwner();
        blurBuilder.bind(blur);
        adapter.add(blurBuilder);
        EffectParams history = new EffectParams(10012);
        history.titleRes = R.string.pu;
        history.iconRes = R.drawable.a91;
        history.selectedIconRes = R.drawable.a91;
        ItemHolderAlt historyBuilder = new ItemHolderAlt();
        historyBuilder.bind(history);
        adapter.add(historyBuilder);

        EffectParams filter = new EffectParams(10004);
        filter.titleRes = R.string.vb;
        filter.iconRes = R.drawable.a95;
        filter.selectedIconRes = R.drawable.a95;
        ItemBuilderSimple filterBuilder = new ItemBuilderSimple();
        filterBuilder.bind(filter);
        adapter.add(filterBuilder);

        EffectParams sticker = new EffectParams(10006);
        sticker.titleRes = R.string.alj;
        sticker.iconRes = R.drawable.a9o;
        sticker.selectedIconRes = R.drawable.a9o;
        CutoutMaterialFragment stickerBuilder = new CutoutMaterialFragment(4);
        stickerBuilder.bind(sticker);
        adapter.add(stickerBuilder);
    }

    public ActionDispatcher getDispatcher() {
        return dispatcher;
    }

    /**
     * Reports the flag given to the constructor; nothing in this class reassigns isRoot
     * afterwards, though the field itself is public.
     */
    public boolean isRoot() {
        return isRoot;
    }

}
