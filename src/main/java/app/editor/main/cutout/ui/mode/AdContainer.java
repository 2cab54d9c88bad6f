/*
 * Builds and caches the panels, pages and toolbar item lists for one edit mode, all keyed by
 * integer EffectParams ids. Callers register Page objects with putPage. The lazy getters then look
 * a page up by the id of the item they create and hand it to the new view as its adapter, so
 * registration has to come first. getItems turns a type id into a fresh list of toolbar items, and
 * createPanel turns a chosen item into a panel, reusing one cached instance per id and rebinding
 * it on each call. reset drops some cached objects and every registered page, while the rest
 * survive for the life of this instance.
 */
package app.editor.main.cutout.ui.mode;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import bolts.Task;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;
import java.util.List;

import app.panel.params.EffectParams;
import app.core.page.Page;
import app.panel.core.Panel;
import app.panel.core.simple.SimplePanel;
import app.editor.main.common.screen.DisplayUtils;
import app.settings2.DefaultPrefs;
import app.editor.main.cutout.ui.adapter.ActionHolder;
import app.editor.main.cutout.ui.adapter.OperationAdapter;
import app.editor.main.cutout.ui.adapter.TemplatePageAdapter;
import app.editor.main.cutout.ui.adapter.VipAdapter;
import app.editor.main.cutout.ui.animation.AnimationHelper;
import app.editor.main.cutout.ui.panel.adjust.AdManager;
import app.editor.main.cutout.ui.panel.adjust.BlurPanel;
import app.editor.main.cutout.ui.panel.album.ApiException;
import app.feed.adapter2.WatermarkPopup;
import app.editor.main.cutout.ui.panel.blend.CountingInputStream;
import app.editor.main.cutout.ui.panel.brush.AdEventCallback;
import app.photo.blend.mode.SleepTimerDialog;
import app.editor.main.cutout.ui.panel.filter.AppConfig;
import app.gallery.grid.GalleryFragment;
import app.cutout.template2.BaseTemplateFragment;
import app.editor.main.cutout.ui.panel.manual.CutoutGuideFragment;
import app.editor.main.cutout.ui.panel.manual.TemplateList;
import app.cutout.template.CutoutTemplatePage;
import app.cutout.template.OperationSimplifyFragment;
import app.editor.main.cutout.ui.panel.overlay.ProgressCallback;
import app.editor.main.cutout.ui.panel.overlay.ProgressRequestBody;
import app.editor.main.cutout.ui.panel.shape.Builder;
import app.editor.main.cutout.ui.panel.template.ActivityOwner;
import app.vip.ui.VipEquityDialog;
import app.gallery.ui.picker.select.Picture;
import app.gallery.picker.MediaQueryUtils;

public class AdContainer extends EditMode {
    /**
     * Pages registered by putPage, keyed by item id; getPage reads from this map and reset empties
     * it.
     */
    public SparseArray<Page> pages = new SparseArray<>();
    public ProgressCallback progressCallback;
    public ProgressRequestBody progressBody;
    /**
     * Shared by createPanel for both ids 22005 and 22006, and null until one of them is first
     * requested; getOverlayBitmap returns it as it is.
     */
    public ProgressRequestBody overlayBitmap;
    public Builder builder;
    public ApiException apiException;
    public CountingInputStream countingStream;
    public GalleryFragment galleryFragment;
    public EffectParams cutoutItem;
    public EffectParams templateItem;
    public EffectParams lockItem;
    /**
     * Created eagerly, unlike most fields here, and never replaced or cleared by reset.
     */
    public ActionDispatcher dispatcher = new ActionDispatcher();
    public EffectParams cancelItem;
    public EffectParams addItem;
    public TemplateList templateList;
    public EffectParams pinItem;
    public BlurPanel blurPanel;
    public BaseTemplateFragment baseTemplate;
    public AppConfig appConfig;
    public ActivityOwner activityOwner;
    public VipEquityDialog vipDialog;
    public SleepTimerDialog sleepTimerDialog;
    public OperationSimplifyFragment operationSimplify;
    public AnimationHelper animation;
    public CutoutTemplatePage cutoutTemplatePage;
    public EffectParams closeItem;
    public AdManager adItem;
    public AdEventCallback inputBitmap;
    public WatermarkPopup watermarkPopup;

    /**
     * Static, so every instance shares it. Code here only ever sets it to true, so once photos
     * were found it stays true for the process, even across new instances.
     */
    public static boolean hasPhotos;

    /**
     * Every construction starts a new background photo query, and the constructor returns without
     * waiting for it.
     */
    public AdContainer() {
        // Checks off the main thread whether any pictures are available.
        Task.callInBackground(() -> {
            // The result is written from the background thread after the constructor has returned,
            // so a read made right after construction may still see false.
            ArrayList<Picture> photos = MediaQueryUtils.getPictures(CameraApp.getGlobalContext());
            // A null or empty result leaves the flag untouched rather than setting it to false.
            if (photos != null && photos.size() > 0) {
                hasPhotos = true;
            }
            return null;
        });
    }

    /**
     * The cast to int happens before the division, so the remainder is dropped: a 1080 pixel wide
     * screen gives 360, and so does 1081.
     */
    public static int getColumnWidth(Context context) {
        return (int) DisplayUtils.getScreenWidth(context) / 3;
    }

    /**
     * Reads a stored preference and returns false when the key was never written.
     */
    public static boolean isCutoutDevelopMode() {
        return DefaultPrefs.getBoolean("key_cut_develop_mode", false);
    }

    /**
     * Built once and cached, with its adapter taken from the page registered under 22036. putPage
     * for that id must come first; otherwise null becomes the adapter, and because the dialog is
     * cached the page is never looked up again here.
     */
    public VipEquityDialog getVipDialog() {
        if (vipDialog == null) {
            EffectParams item = new EffectParams(22036);
            item.nameRes = R.string.arn;
            vipDialog = new VipEquityDialog();
            vipDialog.bind(item);
            Page page = getPage(item);
            vipDialog.setAdapter((VipAdapter) page);
        }
        return vipDialog;
    }

    public TemplateList getTemplateList() {
        return templateList;
    }

    /**
     * Appends to the given list in a fixed order and ends with the shared cancel and add items, so
     * the same two EffectParams objects appear in every list built this way. All other entries are
     * new objects on each call.
     */
    public void addCutoutItems(List<EffectParams> items, int type) {
        EffectParams manual = new EffectParams(22019);
        manual.nameRes = R.string.an8;
        manual.iconRes = R.drawable.a7t;
        items.add(manual);
        EffectParams auto = new EffectParams(22006);
        auto.nameRes = R.string.cq;
        auto.iconRes = R.drawable.a7h;
        items.add(auto);
        EffectParams vertical = new EffectParams(22013);
        vertical.nameRes = R.string.cz;
        vertical.iconRes = R.drawable.a7r;
        items.add(vertical);
        EffectParams close = new EffectParams(22018);
        close.nameRes = R.string.s6;
        close.iconRes = R.drawable.a7m;
        items.add(close);
        EffectParams brush = new EffectParams(22021);
        brush.nameRes = R.string.vb;
        brush.iconRes = R.drawable.a96;
        items.add(brush);
        EffectParams template = new EffectParams(22024);
        template.nameRes = R.string.a1q;
        template.iconRes = R.drawable.a7q;
        items.add(template);
        EffectParams partBack = new EffectParams(22025);
        partBack.nameRes = R.string.ata;
        partBack.iconRes = R.drawable.a9t;
        items.add(partBack);
        EffectParams blend = new EffectParams(22022);
        blend.nameRes = R.string.an;
        blend.iconRes = R.drawable.a8r;
        items.add(blend);
        // The 22026 entry is only added for types 21150 to 21199. Type 21160 gets it, while 21200,
        // which getItems still routes here, does not.
        if (type >= 21150 && type < 21200) {
            EffectParams beautify = new EffectParams(22026);
            beautify.nameRes = R.string.xb;
            beautify.iconRes = R.drawable.a7l;
            items.add(beautify);
        }
        EffectParams filter = new EffectParams(22008);
        filter.nameRes = R.string.d6;
        filter.iconRes = R.drawable.a94;
        items.add(filter);
        EffectParams adjust = new EffectParams(22007);
        adjust.nameRes = R.string.d0;
        adjust.iconRes = R.drawable.a7i;
        items.add(adjust);
        EffectParams font = new EffectParams(22009);
        font.nameRes = R.string.ahn;
        font.iconRes = R.drawable.a7s;
        items.add(font);
        items.add(getCancelItem());
        items.add(getAddItem());
    }

    /**
     * Cached single instance; its id 21101 is one of the exact types getItems has a case for.
     */
    public EffectParams getCutoutItem() {
        if (cutoutItem == null) {
            cutoutItem = new EffectParams(21101);
            cutoutItem.nameRes = R.string.cq;
        }
        return cutoutItem;
    }

    public BaseTemplateFragment getBaseTemplate() {
        if (baseTemplate == null) {
            EffectParams item = new EffectParams(22032);
            item.nameRes = R.string.an8;
            item.iconRes = R.drawable.a7t;
            item.selectedIconRes = R.drawable.a7t;
            // altListEnabled is read only when the fragment is first created, so a later
            // setAltListEnabled does not reach the cached fragment.
            baseTemplate = new CutoutGuideFragment();
            ((CutoutGuideFragment) baseTemplate).setActive(altListEnabled);
            baseTemplate.bind(item);
            Page page = getPage(item);
            // A cast of null succeeds, so a missing page for 22032 gives a null adapter rather
            // than an exception. A registered page of another class would throw ClassCastException
            // here.
            baseTemplate.setAdapter((ActionHolder) page);
        }
        return baseTemplate;
    }

    /**
     * Same lazy pattern as getBaseTemplate, but with id 22033 and an OperationAdapter page; it is
     * not cleared by reset.
     */
    public OperationSimplifyFragment getOperationSimplify() {
        if (operationSimplify == null) {
            EffectParams item = new EffectParams(22033);
            item.nameRes = R.string.an8;
            item.iconRes = R.drawable.a7t;
            item.selectedIconRes = R.drawable.a7t;
            operationSimplify = new OperationSimplifyFragment();
            operationSimplify.bind(item);
            Page page = getPage(item);
            operationSimplify.setAdapter((OperationAdapter) page);
        }
        return operationSimplify;
    }

    public ActionDispatcher getDispatcher() {
        return dispatcher;
    }

    /**
     * Creating the helper also creates and caches the pin item through getPinItem, so both refer
     * to one EffectParams object.
     */
    public AnimationHelper getAnimation() {
        if (animation == null) {
            animation = new AnimationHelper();
            animation.bind(getPinItem());
        }
        return animation;
    }

    public EffectParams getCloseItem() {
        if (closeItem == null) {
            closeItem = new EffectParams(21500);
            closeItem.nameRes = R.string.s6;
        }
        return closeItem;
    }

    /**
     * Same lazy, page-backed pattern with id 22035; the page registered for that id must be a
     * TemplatePageAdapter or null.
     */
    public CutoutTemplatePage getCutoutTemplatePage() {
        if (cutoutTemplatePage == null) {
            EffectParams item = new EffectParams(22035);
            item.nameRes = R.string.an8;
            item.iconRes = R.drawable.a7t;
            item.selectedIconRes = R.drawable.a7t;
            cutoutTemplatePage = new CutoutTemplatePage();
            cutoutTemplatePage.bind(item);
            Page page = getPage(item);
            cutoutTemplatePage.setAdapter((TemplatePageAdapter) page);
        }
        return cutoutTemplatePage;
    }

    /**
     * Cached item whose id 21102 makes getItems return the nine base entries from addBaseItems.
     */
    public EffectParams getTemplateItem() {
        if (templateItem == null) {
            templateItem = new EffectParams(21102);
            templateItem.nameRes = R.string.a1q;
        }
        return templateItem;
    }

    /**
     * Returns null for a null item. Each listed id has its own cached panel, created on first use
     * and rebound to the passed item on every call, so state held in a panel carries over between
     * selections. Any other id gets a brand new SimplePanel on every call.
     */
    public Panel createPanel(EffectParams item) {
        if (item == null) {
            return null;
        }
        switch (item.id) {
            case 22005:
            case 22006: {
                if (overlayBitmap == null) {
                    // The constructor argument is fixed by whichever id arrives first. If 22006
                    // comes first the panel is built with 0, and a later 22005 request reuses that
                    // same instance with 0 rather than 4. The reverse order leaves it at 4.
                    overlayBitmap = new ProgressRequestBody(item.id == 22006 ? 0 : 4);
                }
                overlayBitmap.bind(item);
                return overlayBitmap;
            }
            case 22007: {
                if (blurPanel == null) {
                    blurPanel = new BlurPanel();
                }
                blurPanel.bind(item);
                return blurPanel;
            }
            case 22008: {
                if (appConfig == null) {
                    appConfig = new AppConfig();
                }
                appConfig.bind(item);
                return appConfig;
            }
            case 22013: {
                if (sleepTimerDialog == null) {
                    sleepTimerDialog = new SleepTimerDialog(true);
                }
                sleepTimerDialog.bind(item);
                return sleepTimerDialog;
            }
            case 22018: {
                if (adItem == null) {
                    adItem = new AdManager(true);
                }
                adItem.bind(item);
                return adItem;
            }
            case 22019: {
                if (templateList == null) {
                    templateList = new TemplateList();
                }
                templateList.bind(item);
                return templateList;
            }
            case 22021: {
                if (inputBitmap == null) {
                    inputBitmap = new AdEventCallback();
                }
                inputBitmap.bind(item);
                return inputBitmap;
            }
            case 22022: {
                if (countingStream == null) {
                    // Receives this container. reset nulls this field, so after a reset the next
                    // 22022 request builds a fresh instance.
                    countingStream = new CountingInputStream(this);
                }
                countingStream.bind(item);
                return countingStream;
            }
            case 22024: {
                if (activityOwner == null) {
                    activityOwner = new ActivityOwner();
                }
                activityOwner.bind(item);
                return activityOwner;
            }
            case 22025: {
                if (watermarkPopup == null) {
                    watermarkPopup = new WatermarkPopup();
                }
                watermarkPopup.bind(item);
                return watermarkPopup;
            }
            default: {
                return new SimplePanel(item);
            }
        }
    }

    /**
     * Consulted only by getBaseTemplate when it first builds its fragment; it stays false until
     * setAltListEnabled is called.
     */
    public boolean altListEnabled = false;

    public void setAltListEnabled(boolean altListEnabled) {
        this.altListEnabled = altListEnabled;
    }

    /**
     * Cached item whose id 21100 selects the six-entry list in getItems.
     */
    public EffectParams getLockItem() {
        if (lockItem == null) {
            lockItem = new EffectParams(21100);
            lockItem.nameRes = R.string.bf;
        }
        return lockItem;
    }

    /**
     * reset clears this field, so the next call builds a new fragment that gets this container and
     * a fresh item with id 21001.
     */
    public GalleryFragment getGalleryFragment() {
        if (galleryFragment == null) {
            EffectParams item = new EffectParams(21001);
            item.nameRes = R.string.rv;
            item.iconRes = R.drawable.a8k;
            item.selectedIconRes = R.drawable.a8k;
            galleryFragment = new GalleryFragment(this);
            galleryFragment.bind(item);
        }
        return galleryFragment;
    }

    /**
     * Final and cached, so every list built by addCutoutItems or addMainItems holds this very
     * object.
     */
    public final EffectParams getCancelItem() {
        if (cancelItem == null) {
            cancelItem = new EffectParams(22011);
            cancelItem.nameRes = R.string.a3f;
            cancelItem.iconRes = R.drawable.a7k;
        }
        return cancelItem;
    }

    /**
     * Appends nine entries without the cancel and add items, unlike addCutoutItems and
     * addMainItems. getItems uses it for type 21102 and for types 21450 to 21499.
     */
    public final void addBaseItems(List<EffectParams> list) {
        EffectParams manual = new EffectParams(22019);
        manual.nameRes = R.string.an8;
        manual.iconRes = R.drawable.a7t;
        list.add(manual);
        EffectParams auto = new EffectParams(22006);
        auto.nameRes = R.string.cq;
        auto.iconRes = R.drawable.a7h;
        list.add(auto);
        EffectParams vertical = new EffectParams(22013);
        vertical.nameRes = R.string.cz;
        vertical.iconRes = R.drawable.a7r;
        list.add(vertical);
        EffectParams close = new EffectParams(22018);
        close.nameRes = R.string.s6;
        close.iconRes = R.drawable.a7m;
        list.add(close);
        EffectParams brush = new EffectParams(22021);
        brush.nameRes = R.string.vb;
        brush.iconRes = R.drawable.a96;
        list.add(brush);
        EffectParams template = new EffectParams(22024);
        template.nameRes = R.string.a1q;
        template.iconRes = R.drawable.a7q;
        list.add(template);
        EffectParams partBack = new EffectParams(22025);
        partBack.nameRes = R.string.ata;
        partBack.iconRes = R.drawable.a9t;
        list.add(partBack);
        EffectParams blend = new EffectParams(22022);
        blend.nameRes = R.string.an;
        blend.iconRes = R.drawable.a8r;
        list.add(blend);
        EffectParams adjust = new EffectParams(22007);
        adjust.nameRes = R.string.d0;
        adjust.iconRes = R.drawable.a7i;
        list.add(adjust);
    }

    /**
     * Replaces any page already stored under the same id. Views that a getter has already cached
     * keep the adapter they were given earlier.
     */
    public void putPage(int type, Page page) {
        pages.put(type, page);
    }

    /**
     * Only these four cached objects and the page map are cleared. Other panels such as blurPanel,
     * overlayBitmap or the dialogs keep their instances and their old adapters. Pages must be
     * registered again with putPage before any view built afterwards looks them up.
     */
    public void reset() {
        progressCallback = null;
        builder = null;
        countingStream = null;
        galleryFragment = null;
        pages.clear();
    }

    /**
     * Unlike the page-backed getters, this binds its item without looking up an adapter in pages.
     */
    public ApiException getApiException() {
        if (apiException == null) {
            apiException = new ApiException();
            EffectParams item = new EffectParams(21004);
            item.nameRes = R.string.rv;
            item.iconRes = R.drawable.a92;
            apiException.bind(item);
        }
        return apiException;
    }

    /**
     * A separate instance from overlayBitmap, even though both bind items with id 22005. This one
     * is always built with 4, and createPanel never returns it.
     */
    public ProgressRequestBody getProgressBody() {
        if (progressBody == null) {
            progressBody = new ProgressRequestBody(4);
            EffectParams item = new EffectParams(22005);
            item.nameRes = R.string.b6;
            item.iconRes = R.drawable.a97;
            item.selectedIconRes = R.drawable.a97;
            progressBody.bind(item);
        }
        return progressBody;
    }

    public final EffectParams getAddItem() {
        if (addItem == null) {
            addItem = new EffectParams(22012);
            addItem.nameRes = R.string.a3e;
            addItem.iconRes = R.drawable.a7j;
        }
        return addItem;
    }

    /**
     * Holds the same entries as addCutoutItems minus the 22008 entry. Here 22026 is always present
     * and sits after 22007, whereas addCutoutItems adds it conditionally and ahead of 22008.
     */
    public void addMainItems(List<EffectParams> items) {
        EffectParams manual = new EffectParams(22019);
        manual.nameRes = R.string.an8;
        manual.iconRes = R.drawable.a7t;
        items.add(manual);
        EffectParams auto = new EffectParams(22006);
        auto.nameRes = R.string.cq;
        auto.iconRes = R.drawable.a7h;
        items.add(auto);
        EffectParams crop = new EffectParams(22013);
        crop.nameRes = R.string.cz;
        crop.iconRes = R.drawable.a7r;
        items.add(crop);
        EffectParams close = new EffectParams(22018);
        close.nameRes = R.string.s6;
        close.iconRes = R.drawable.a7m;
        items.add(close);
        EffectParams brush = new EffectParams(22021);
        brush.nameRes = R.string.vb;
        brush.iconRes = R.drawable.a96;
        items.add(brush);
        EffectParams template = new EffectParams(22024);
        template.nameRes = R.string.a1q;
        template.iconRes = R.drawable.a7q;
        items.add(template);
        EffectParams partBack = new EffectParams(22025);
        partBack.nameRes = R.string.ata;
        partBack.iconRes = R.drawable.a9t;
        items.add(partBack);
        EffectParams blend = new EffectParams(22022);
        blend.nameRes = R.string.an;
        blend.iconRes = R.drawable.a8r;
        items.add(blend);
        EffectParams adjust = new EffectParams(22007);
        adjust.nameRes = R.string.d0;
        adjust.iconRes = R.drawable.a7i;
        items.add(adjust);
        EffectParams beautify = new EffectParams(22026);
        beautify.nameRes = R.string.xb;
        beautify.iconRes = R.drawable.a7l;
        items.add(beautify);
        EffectParams font = new EffectParams(22009);
        font.nameRes = R.string.ahn;
        font.iconRes = R.drawable.a7s;
        items.add(font);
        items.add(getCancelItem());
        items.add(getAddItem());
    }

    /**
     * Cached after binding to an item with id 23105; reset clears it, so the next call creates and
     * binds a new one.
     */
    public ProgressCallback getProgressCallback() {
        if (progressCallback == null) {
            progressCallback = new ProgressCallback(1);
            EffectParams item = new EffectParams(23105);
            item.nameRes = R.string.alj;
            item.iconRes = R.drawable.a9o;
            progressCallback.bind(item);
        }
        return progressCallback;
    }

    /**
     * Returns null when no page was registered under the item's id. A null item throws
     * NullPointerException because its id is read directly.
     */
    public Page getPage(EffectParams item) {
        return pages.get(item.id);
    }

    /**
     * Only reads the field: it stays null until createPanel receives 22005 or 22006.
     */
    public ProgressRequestBody getOverlayBitmap() {
        return overlayBitmap;
    }

    /**
     * Returns a new list on every call. The switch fills the lists for four exact types, and the
     * range checks below may then append more. The ranges do not include 21100, 21101, 21102 or
     * 22022, so those lists come only from the switch.
     */
    @Override
    public List<EffectParams> getItems(int type) {
        List<EffectParams> items = new ArrayList<>();
        switch (type) {
            case 21100: {
                EffectParams item = new EffectParams(22019);
                item.nameRes = R.string.an8;
                item.iconRes = R.drawable.a7t;
                items.add(item);
                item = new EffectParams(22006);
                item.nameRes = R.string.cq;
                item.iconRes = R.drawable.a7h;
                items.add(item);
                item = new EffectParams(22018);
                item.nameRes = R.string.s6;
                item.iconRes = R.drawable.a7m;
                items.add(item);
                item = new EffectParams(22021);
                item.nameRes = R.string.vb;
                item.iconRes = R.drawable.a96;
                items.add(item);
                item = new EffectParams(22022);
                item.nameRes = R.string.an;
                item.iconRes = R.drawable.a8r;
                items.add(item);
                item = new EffectParams(22025);
                item.nameRes = R.string.ata;
                item.iconRes = R.drawable.a9t;
                items.add(item);
            }
            break;
            case 21101: {
                EffectParams item = new EffectParams(22019);
                item.nameRes = R.string.an8;
                item.iconRes = R.drawable.a7t;
                items.add(item);
                item = new EffectParams(22006);
                item.nameRes = R.string.cq;
                item.iconRes = R.drawable.a7h;
                items.add(item);
                item = new EffectParams(22018);
                item.nameRes = R.string.s6;
                item.iconRes = R.drawable.a7m;
                items.add(item);
                item = new EffectParams(22021);
                item.nameRes = R.string.vb;
                item.iconRes = R.drawable.a96;
                items.add(item);
                item = new EffectParams(22024);
                item.nameRes = R.string.a1q;
                item.iconRes = R.drawable.a7q;
                items.add(item);
                item = new EffectParams(22025);
                item.nameRes = R.string.ata;
                item.iconRes = R.drawable.a9t;
                items.add(item);
                item = new EffectParams(22022);
                item.nameRes = R.string.an;
                item.iconRes = R.drawable.a8r;
                items.add(item);
                item = new EffectParams(22007);
                item.nameRes = R.string.d0;
                item.iconRes = R.drawable.a7i;
                items.add(item);
            }
            break;
            case 21102: {
                addBaseItems(items);
            }
            break;
            // The 22001 to 22003 entries come first, followed by 12032, 12034, 12035, 12036 and
            // 12033 in that order rather than numerically.
            case 22022: {
                EffectParams item = new EffectParams(22001);
                item.nameRes = R.string.d5;
                item.iconRes = R.drawable.a8r;
                items.add(item);
                item = new EffectParams(22002);
                item.nameRes = R.string.ov;
                item.iconRes = R.drawable.a8t;
                items.add(item);
                item = new EffectParams(22003);
                item.nameRes = R.string.ah_;
                item.iconRes = R.drawable.a9g;
                items.add(item);
                item = new EffectParams(12032);
                item.nameRes = R.string.ajm;
                item.iconRes = R.drawable.a9k;
                items.add(item);
                item = new EffectParams(12034);
                item.nameRes = R.string.zr;
                item.iconRes = R.drawable.a9a;
                items.add(item);
                item = new EffectParams(12035);
                item.nameRes = R.string.z_;
                item.iconRes = R.drawable.a9_;
                items.add(item);
                item = new EffectParams(12036);
                item.nameRes = R.string.ajd;
                item.iconRes = R.drawable.a9i;
                items.add(item);
                item = new EffectParams(12033);
                item.nameRes = R.string.an7;
                item.iconRes = R.drawable.a9q;
                items.add(item);
            }
            break;
        }
        // For example, type 21300 has no switch case and receives the addCutoutItems list, 21470
        // receives the nine base entries, and 21500 or any other unmatched type gives an empty
        // list.
        if (type >= 21150 && type < 21450) {
            addCutoutItems(items, type);
        } else if (type >= 21450 && type < 21500) {
            addBaseItems(items);
        }
        return items;
    }

    /**
     * Built with 5 and bound to an item with id 23106; reset clears it, so it is rebuilt on the
     * next call.
     */
    public Builder getBuilder() {
        if (builder == null) {
            builder = new Builder(5);
            EffectParams item = new EffectParams(23106);
            item.nameRes = R.string.alh;
            item.iconRes = R.drawable.a9n;
            builder.bind(item);
        }
        return builder;
    }

    /**
     * Set only by createPanel for id 22025, so null before that. reset does not clear it.
     */
    @Nullable
    public WatermarkPopup getWatermarkPopup() {
        return watermarkPopup;
    }

    /**
     * Cached, and it is the object getAnimation binds its helper to.
     */
    public EffectParams getPinItem() {
        if (pinItem == null) {
            pinItem = new EffectParams(23103);
            pinItem.nameRes = R.string.ajv;
            pinItem.iconRes = R.drawable.ah_;
        }
        return pinItem;
    }

    /**
     * True only for 22013, the id createPanel maps to the cached sleepTimerDialog.
     */
    public static boolean isSpecialItem(int id) {
        return id == 22013;
    }
}
