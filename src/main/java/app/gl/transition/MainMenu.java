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
    public Map<Integer, Page> pages = new HashMap<>();
    public String label;
    public int titleRes;
    public boolean isRoot;
    public boolean isEditor;
    public ActionDispatcher dispatcher;


    public MainMenu(boolean isRoot, boolean isEditor) {
        this.isRoot = isRoot;
        this.isEditor = isEditor;
        dispatcher = new ActionDispatcher();
    }

    // Child entries of the menu item with the given id; null when it has none.
    @Override
    public List<EffectParams> getItems(int id) {
        List<EffectParams> items = null;
        switch (id) {
            case 10002:
                items = new ArrayList<>();
                EffectParams item1 = new EffectParams(10201);
                item1.titleRes = R.string.d5;
                item1.iconRes = R.drawable.a8r;
                items.add(item1);
                EffectParams item2 = new EffectParams(10202);
                item2.titleRes = R.string.ov;
                item2.iconRes = R.drawable.a8t;
                items.add(item2);

                EffectParams item3 = new EffectParams(10203);
                item3.titleRes = R.string.ajm;
                item3.iconRes = R.drawable.a9k;
                items.add(item3);
                EffectParams item4 = new EffectParams(10204);
                item4.titleRes = R.string.ah_;
                item4.iconRes = R.drawable.a9g;
                items.add(item4);
                EffectParams item5 = new EffectParams(10205);
                item5.titleRes = R.string.ar8;
                item5.iconRes = R.drawable.a9s;
                items.add(item5);
                EffectParams item6 = new EffectParams(10206);
                item6.titleRes = R.string.an7;
                item6.iconRes = R.drawable.a9q;
                items.add(item6);
                break;
            case 10210:
                items = new ArrayList<>();
                EffectParams item7 = new EffectParams(10207);
                item7.titleRes = R.string.ce;
                item7.iconRes = R.drawable.a9e;
                items.add(item7);
                EffectParams item8 = new EffectParams(10201);
                item8.titleRes = R.string.d5;
                item8.iconRes = R.drawable.a8r;
                items.add(item8);
                break;
            case 10013:
                items = new ArrayList<>();
                EffectParams item9 = new EffectParams(10210);
                item9.titleRes = R.string.aba;
                items.add(item9);
                EffectParams item10 = new EffectParams(10211);
                item10.titleRes = R.string.d0;
                items.add(item10);

        }


        return items;
    }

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
            TextItemHolder builder0 = new TextItemHolder();
            builder0.bind(item);
            adapter.add(builder0);
            adapter.addTail(builder0);
        }
        EffectParams item2 = new EffectParams(10014);
        item2.titleRes = R.string.s1;
        item2.iconRes = R.drawable.a97;
        item2.selectedIconRes = R.drawable.a97;
        ProgressCallback builder2 = new ProgressCallback();
        builder2.setIndex(titleRes);
        builder2.bind(item2);
        adapter.add(builder2);

        EffectParams item4 = new EffectParams(10004);
        item4.titleRes = R.string.vb;
        item4.iconRes = R.drawable.a95;
        item4.selectedIconRes = R.drawable.a95;
        ItemBuilderSimple builder4 = new ItemBuilderSimple();
        builder4.setLabel(label);
        builder4.bind(item4);
        adapter.add(builder4);

        EffectParams sticker = new EffectParams(10006);
        sticker.titleRes = R.string.alj;
        sticker.iconRes = R.drawable.a9o;
        sticker.selectedIconRes = R.drawable.a9o;
        CutoutMaterialFragment builder10 = new CutoutMaterialFragment(4);
        builder10.setIndex(titleRes);
        builder10.bind(sticker);
        adapter.add(builder10);

        EffectParams other = new EffectParams(10015);
        other.titleRes = R.string.s3;
        other.iconRes = R.drawable.a9m;
        other.selectedIconRes = R.drawable.a9m;
        PasterItemHolder builder3 = new PasterItemHolder();
        builder3.setIndex(titleRes);
        builder3.bind(other);
        adapter.add(builder3);

        EffectParams portrait = new EffectParams(10013);
        portrait.titleRes = R.string.cg;
        portrait.iconRes = R.drawable.a9d;
        portrait.selectedIconRes = R.drawable.a9d;
        BasePanel<DownloadView> builder6 = new PortraitEditPanel(this);
        builder6.bind(portrait);
        adapter.add(builder6);

        EffectParams text = new EffectParams(10008);
        text.titleRes = R.string.s2;
        text.iconRes = R.drawable.a9b;
        text.selectedIconRes = R.drawable.a9b;
        TextItemBuilder builder1 = new TextItemBuilder();
        builder1.bind(text);
        adapter.add(builder1);

        EffectParams glass = new EffectParams(10009);
        glass.titleRes = R.string.rx;
        glass.iconRes = R.drawable.a8s;
        glass.selectedIconRes = R.drawable.a8s;
        PlayerPanel builder5 = new PlayerPanel();
        builder5.bind(glass);
        adapter.add(builder5);

        EffectParams item7 = new EffectParams(10002);
        item7.titleRes = R.string.an;
        item7.iconRes = R.drawable.a8j;
        item7.selectedIconRes = R.drawable.a8j;
        AdjustPanel builder7 = new AdjustPanel(this);
        builder7.bind(item7);
        adapter.add(builder7);

        EffectParams item8 = new EffectParams(10010);
        item8.titleRes = R.string.pf;
        item8.iconRes = R.drawable.a8u;
        item8.selectedIconRes = R.drawable.a8u;
        BlendModePanel builder8 = new BlendModePanel();
        builder8.bind(item8);
        adapter.add(builder8);

        EffectParams item3 = new EffectParams(10003);
        item3.titleRes = R.string.s4;
        item3.iconRes = R.drawable.a9r;
        item3.selectedIconRes = R.drawable.a9r;
        ActivityOwner builder3_ = new ActivityOwner();
        builder3_.bind(item3);
        adapter.add(builder3_);

        EffectParams history = new EffectParams(10012);
        history.titleRes = R.string.pu;
        history.iconRes = R.drawable.a91;
        history.selectedIconRes = R.drawable.a91;
        ItemHolderAlt builder9 = new ItemHolderAlt();
        builder9.bind(history);
        adapter.add(builder9);

        EffectParams recovery = new EffectParams(10011);
        recovery.titleRes = R.string.asz;
        recovery.iconRes = R.drawable.aro;
        recovery.selectedIconRes = R.drawable.aro;
        ItemBuilderAlt builder11 = new ItemBuilderAlt();
        builder11.bind(recovery);
        adapter.add(builder11);
    }

    public void clearPages() {
        pages.clear();
    }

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

    public final void populateLegacy(CacheFileWriter adapter) {

        EffectParams item = new EffectParams(10008);
        item.titleRes = R.string.s2;
        item.iconRes = R.drawable.a9b;
        item.selectedIconRes = R.drawable.a9b;
        TextItemBuilder builder = new TextItemBuilder();
        builder.bind(item);
        adapter.add(builder);
        EffectParams item2 = new EffectParams(10002);
        item2.titleRes = R.string.an;
        item2.iconRes = R.drawable.a8j;
        item2.selectedIconRes = R.drawable.a8j;
        AdjustPanel builder2 = new AdjustPanel(this);
        builder2.bind(item2);
        adapter.add(builder2);
        EffectParams glass = new EffectParams(10009);
        glass.titleRes = R.string.rx;
        glass.iconRes = R.drawable.a8s;
        glass.selectedIconRes = R.drawable.a8s;
        PlayerPanel builder10 = new PlayerPanel();
        builder10.bind(glass);
        adapter.add(builder10);

        EffectParams item3 = new EffectParams(10003);
        item3.titleRes = R.string.s4;
        item3.iconRes = R.drawable.a9r;
        item3.selectedIconRes = R.drawable.a9r;
        ActivityOwner builder3_ = new ActivityOwner();
        builder3_.bind(item3);
        adapter.add(builder3_);
        EffectParams history = new EffectParams(10012);
        history.titleRes = R.string.pu;
        history.iconRes = R.drawable.a91;
        history.selectedIconRes = R.drawable.a91;
        ItemHolderAlt builder4 = new ItemHolderAlt();
        builder4.bind(history);
        adapter.add(builder4);

        EffectParams item4 = new EffectParams(10004);
        item4.titleRes = R.string.vb;
        item4.iconRes = R.drawable.a95;
        item4.selectedIconRes = R.drawable.a95;
        ItemBuilderSimple builder3 = new ItemBuilderSimple();
        builder3.bind(item4);
        adapter.add(builder3);

        EffectParams sticker = new EffectParams(10006);
        sticker.titleRes = R.string.alj;
        sticker.iconRes = R.drawable.a9o;
        sticker.selectedIconRes = R.drawable.a9o;
        CutoutMaterialFragment builder11 = new CutoutMaterialFragment(4);
        builder11.bind(sticker);
        adapter.add(builder11);
    }

    public ActionDispatcher getDispatcher() {
        return dispatcher;
    }

    public boolean isRoot() {
        return isRoot;
    }

}
