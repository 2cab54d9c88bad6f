/*
 * Runs the photo editing screen: a fragment that holds a StickerEditView canvas, back and save
 * buttons, a press-and-hold comparison view and a CutoutEditController that switches among four
 * bottom panels, which are registered on the Builder under codes 71001 to 71004. onViewCreated
 * binds the views, then registers the panel listeners, builds the controller with the filter panel
 * selected, and last initialises WatermarkManager on the canvas. The panel listeners share the
 * pendingLayerItem and editRendererBean fields, and setSaveEnabled resets both whenever an image
 * is loaded or a panel is opened. saveImage renders the canvas, writes a JPEG on a background task
 * and reports both paths through the callback on the UI thread. The constructor registers with
 * EventBusUtil and onDestroy unregisters.
 */
package app.main.core.feature.photo.edit;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bolts.Task;

import cn.selvorix.R;

import com.abc.camera.text.TextEditorActivity;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;

import sugar.HintOverlayView;

import org.greenrobot.eventbus.Subscribe;

import app.main.core.AdHelper;
import app.cache6.BitmapLoader;
import app.main.core.feature.data.panel.EditPanel;
import app.main.core.feature.data.panel.StickerPanelListener;
import app.main.core.feature.data.panel.StickerPanelListenerDefaults;
import app.main.core.feature.data.panel.WatermarkListener;
import app.main.core.feature.data.watermark.model.WatermarkBean;
import app.main.core.feature.data.watermark.model.WatermarkManager;
import app.main.core.feature.data.watermark.model.WatermarkSource;
import app.main.core.feature.media.LayerData;
import app.camera.util.MediaFileUtils;
import app.main.core.feature.photo.adjust.AdjustPanel;
import app.main.core.feature.photo.base.AdjustListener;
import app.main.core.feature.photo.base.BaseFragment;
import app.main.core.feature.photo.base.PanelListenerDefaults;
import app.main.core.feature.photo.base.PhotoEditCallback;
import app.main.core.feature.photo.host.Builder;
import app.ads.splash.NameValue;
import app.stats.events.TemplateTracker;
import app.main.core.feature.sticker.LayerOperationDefaults;
import app.drawing.layer.BaseLayer;
import app.main.core.feature.sticker.layer.ImageLayer;
import app.main.core.feature.sticker.layer.WatermarkLayer;
import selvorix.ClickGuard;
import app.common.lib.base.event.EventBusUtil;
import app.main.core.feature.util.StorageUtils;
import app.core.common.ui.ToastUtil;
import app.render.core.image.effect.params.EffectParams;
import app.widget.base.PanelEffect;
import app.widget.item.EditItem;

/**
 * 文件作用：修图页面Fragment
 */
public class ProgressCallback extends BaseFragment<PhotoEditCallback> implements EventBusUtil.ActionEvent {
    /**
     * Context for image loading, toasts, output file creation, the text editor page and
     * WatermarkManager.init.
     */
    public final Activity activity;
    public final Builder builder;
    public View backButton;
    public StickerEditView stickerView;
    public HintOverlayView hintOverlay;
    public View saveButton;
    /**
     * Set true once the canvas has produced the bitmap to save, and false again in the UI-thread
     * continuation; saveImage returns early while it is true.
     */
    public boolean isSaving = false;
    /**
     * Created in the constructor and shut down and set to null in onDestroy.
     */
    public ExecutorService executor;
    /**
     * Gallery path written by the background save task and read by its continuation; cleared to
     * null at the start of every save.
     */
    public String savedPath;
    /**
     * 特效编辑Controller
     */
    public CutoutEditController editController;
    /**
     * 特效编辑Frameworks
     */
    public FrameLayout editContainer;
    /**
     * Made visible when a layer is selected or released, or when the adjust panel closes or is
     * dismissed; made invisible when a layer is removed or moved, or by releaseEditor.
     */
    public View loadingView;
    /**
     * 图片编辑对象，用来接受调色板的编辑数据
     */
    public EffectParams editRendererBean = null;
    // 当前选中的滤镜
    public DataItem pendingLayerItem = null;
    /**
     * Read once when the fragment is created; when false, applying a watermark of type "0" must
     * first go through the reward flow in setAdCallback.
     */
    public boolean hasCartoon = AdHelper.checkCartoon();
    /**
     * Registration happens here rather than in onViewCreated, so events can arrive before the
     * views are bound; onDestroy does the matching unregister.
     */
    public ProgressCallback(Activity activity, Builder builder){
        this.activity = activity;
        this.builder = builder;
        executor = Executors.newSingleThreadExecutor();
        EventBusUtil.register(this);
    }
    /**
     * Returns false while the hint overlay from showFontPicker is visible, so back presses are
     * swallowed during that flow; returns true before the overlay has been bound.
     */
    @Override
    public boolean onBackPressed() {
        return hintOverlay == null || hintOverlay.getVisibility() != View.VISIBLE;
    }
    @Override
    public int getLayoutId() {
        return R.layout.cx;
    }
    /**
     * Only events of type 6 are handled, and they tell WatermarkManager to save its state; all
     * other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtil.MediaEvent<?> eventBean){
        if(eventBean.getType() == 6){
            WatermarkManager.INSTANCE.onSave();
        }
    }
    @Override
    public void onResume() {
        // Both fields are only assigned in onViewCreated, hence the null checks.
        if (editController != null) {
            editController.onResume();
        }
        if (stickerView != null) {
            stickerView.getStickerLayout().reset();
        }
    }
    /**
     * 返回与保存按钮点击监听
     */
    public final View.OnClickListener clickListener = v -> {
        int id = v.getId();
        if (id == R.id.amw) {
            saveImage();
        } else if (id == R.id.a4u) {
            if(onBackPressed()) {
                if (callback != null) {
                    callback.onBack();
                }
            }
        }
    };
    /**
     * 画布中的Layer选中，取消监听
     */
    public final LayerOperationListener layerListener = new LayerOperationListener() {
        @Override
        public void onLayerAdded(@NonNull BaseLayer layer) {
            getStickerView().refreshLayers();
        }
        @Override
        public void onLayerSelected(@NonNull BaseLayer layer) {
            loadingView.setVisibility(View.VISIBLE);
        }
        @Override
        public void onLayerRemoved(@NonNull BaseLayer layer) {
            loadingView.setVisibility(View.INVISIBLE);
        }
        @Override
        public void onLayerMoved(@NonNull BaseLayer layer) {
            loadingView.setVisibility(View.INVISIBLE);
        }
        @Override
        public void onLayerDoubleTapped(@NonNull BaseLayer layer) {
            // An image layer opens the text editor page with request code 1001 and the id of the
            // layer's item, so the result comes back to the activity under that code.
            if (layer instanceof ImageLayer) {
                LayerData item = ((ImageLayer) layer).getItem();
                TextEditorActivity.Companion.openPage(activity,
                        "cutout_edit_page", 1001, item.id);
            } else if (layer instanceof WatermarkLayer) {
                WatermarkBean bean = ((WatermarkLayer) layer).getWatermark();
                // A custom-image watermark hands its image path back to WatermarkManager, any
                // other non-official source resets the watermark, and official watermarks or a
                // null bean do nothing.
                if (bean != null && bean.getSource() == WatermarkSource.CUSTOM_IMAGE) {
                    WatermarkManager.INSTANCE.setCustomImage(bean.getImagePath());
                } else if (bean != null && bean.getSource() != WatermarkSource.OFFICIAL) {
                    WatermarkManager.INSTANCE.resetWatermark();
                }
            }
        }
        @Override
        public void onLayerReleased(@NonNull BaseLayer layer) {
            loadingView.setVisibility(View.VISIBLE);
        }
        @Override
        public void onLayerFlipped(@NonNull BaseLayer layer) {
            LayerOperationDefaults.onLayerFlipped(this, layer);
        }
        @Override
        public void onLayerZoomed(@NonNull BaseLayer layer) {
            LayerOperationDefaults.onLayerZoomed(this, layer);
        }
        @Override
        public void onLayerDragged(@NonNull BaseLayer layer) {
            LayerOperationDefaults.onLayerDragged(this, layer);
        }
        @Override
        public void onLayerCopied(@NonNull BaseLayer layer) {
            LayerOperationDefaults.onLayerCopied(this, layer);
        }
        @Override
        public void onLayersCleared() {
            LayerOperationDefaults.onLayersCleared(this);
        }
        @Override
        public void onBackgroundClicked() {
            LayerOperationDefaults.onBackgroundClicked(this);
        }
        @Override
        public void onLayerChanged(@NonNull BaseLayer layer) {

        }
        @Override
        public void onLayerFinished(@NonNull BaseLayer layer) {

        }
        @Override
        public void onLayerRotated(@NonNull BaseLayer layer) {
            LayerOperationDefaults.onLayerRotated(this, layer);
        }
        @Override
        public void onLayerTypeChanged(int movement, @Nullable BaseLayer layer) {

        }
        @Override
        public void onLayerFocusChanged(@Nullable BaseLayer layer) {
            LayerOperationDefaults.onLayerFocusChanged(this, layer);
        }
        @Override
        public void onLayerUpdated(@NonNull BaseLayer layer) {

        }
    };
    /**
     * Created on the first showFontPicker call and reused after that.
     */
    public app.core.common.feature.reward.ProgressCallback fontPicker = null;
    /**
     * The views must be bound before setupListeners and setupEditor, because their closures and
     * setBottomVisibility use backButton, saveButton, loadingView and editContainer;
     * WatermarkManager.init runs last so that it gets the bound canvas.
     */
    @Override
    public void onViewCreated() {
        stickerView = rootView.findViewById(R.id.np);
        stickerView.setOnStickerOperationListener(layerListener);
        hintOverlay = rootView.findViewById(R.id.a8t);
        backButton = rootView.findViewById(R.id.a4u);
        backButton.setOnClickListener(clickListener);
        saveButton = rootView.findViewById(R.id.amw);
        saveButton.setOnClickListener(clickListener);
        comparisonView = rootView.findViewById(R.id.b6i);
        comparisonView.setOnTouchListener(touchListener);
        comparisonView.setVisibility(View.GONE);
        loadingView = rootView.findViewById(R.id.atz);
        editContainer = rootView.findViewById(R.id.ack);
        setupListeners();
        setupEditor();
        WatermarkManager.INSTANCE.init(stickerView.getStickerView(), activity, builder, owner);
    }
    public View comparisonView;
    /**
     * 按住显示原图对比
     */
    public final View.OnTouchListener touchListener = (v, event) -> {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                StickerEditView stickerView = getStickerView();
                if (stickerView != null) {
                    stickerView.setPreviewMode(false);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                StickerEditView stickerView2 = getStickerView();
                if (stickerView2 != null) {
                    stickerView2.setPreviewMode(true);
                }
                trackCompare("comparison");
                break;
        }
        return true;
    };
    /**
     * Logs a simple "photo_edit" event labelled with the given source.
     */
    public void trackCompare(String from){
        TemplateTracker.logSimple("photo_edit", from, null);
    }
    /**
     * Builds one listener per bottom panel and registers each on the builder under its panel code,
     * so the panels call back into this fragment.
     */
    public final void setupListeners() {
        LayerListenerDispatcher filterListener = new LayerListenerDispatcher() {
            // This EditItem(21100) is passed with every filter application made by this listener.
            public final EditItem defaultParam = new EditItem(21100);
            @Override
            public void onLayerAdded(DataItem item, int percent) {
                if (item == null) return;
                // 需要时从文件解码滤镜图片
                if (item.type == 1 && item.bitmap == null){
                    item.bitmap = BitmapFactory.decodeFile(item.path);
                }
                StickerEditView stickerView = getStickerView();
                if (stickerView != null) stickerView.setBackgroundBitmap(null, item, percent / 100f, defaultParam);
            }
            @Override
            public void onLayerSelectedChanged(DataItem item, int percent) {
                // Skips the filter if it is the same instance or has the same type and param as
                // the pending one. For example, a second item of type 1 with param 5 is ignored
                // after the first. Unlike onLayerAdded, this also records pendingLayerItem and
                // logs the choice.
                if (item == null) return;
                if (pendingLayerItem == item) return;
                if (pendingLayerItem != null && pendingLayerItem.type == item.type
                        && pendingLayerItem.param == item.param) return;
                if (item.type == 1 && item.bitmap == null){
                    item.bitmap = BitmapFactory.decodeFile(item.path);
                }
                pendingLayerItem = item;
                StickerEditView stickerView = getStickerView();
                if (stickerView != null) stickerView.setBackgroundBitmap(null, item, percent / 100f, defaultParam);
                trackSticker("tab_filter", "" + item.param);
            }
            @Override
            public void close() {

            }
            @Override
            public void onShow() {

            }
            @Override
            public void onHide() {

            }
            @Override
            public void onEnter() {
                PanelListenerDefaults.onEnter(this);
            }
            @Override
            public void onExit() {
                PanelListenerDefaults.onExit(this);
            }
        };
        // 71001 滤镜，71002 调节，71003 贴纸，71004 水印
        builder.setFilterListener(71001, filterListener);
        // Connects the adjust panel to the canvas: onSelect previews params live, onApply and
        // onDismiss save the canvas params into editRendererBean, and close restores the canvas to
        // that saved value, which may be null.
        AdjustListener adjustListener = new AdjustListener() {
            @Override
            public void close() {
                StickerEditView stickerView = getStickerView();
                if (stickerView != null) stickerView.setEditRendererBean(editRendererBean);
                loadingView.setVisibility(View.VISIBLE);
                editController.release();
            }
            @Override
            public EffectParams getEditRendererBean() {
                // Prefers the saved params, then falls back to what the canvas currently holds,
                // and returns null when the canvas is not bound.
                if (editRendererBean != null) {
                    return editRendererBean.getParam();
                }
                StickerEditView stickerView = getStickerView();
                if (stickerView != null) {
                    return  stickerView.getEditRendererBean();
                }
                return null;
            }
            @Override
            public void onApply() {
                StickerEditView stickerView = getStickerView();
                if (stickerView != null) {
                    // A null canvas value clears the saved params here, whereas onDismiss keeps
                    // the previous value in that case.
                    EffectParams bean = stickerView.getEditRendererBean();
                    if (bean != null) {
                        editRendererBean = bean.getParam();
                    } else {
                        editRendererBean = null;
                    }
                }
            }
            @Override
            public void onCancel() {
                releaseEditor();
            }
            @Override
            public void onDismiss() {
                loadingView.setVisibility(View.VISIBLE);
                editController.release();
                StickerEditView stickerView = getStickerView();
                if (stickerView != null) {
                    EffectParams bean = stickerView.getEditRendererBean();
                    if (bean != null) {
                        editRendererBean = bean.getParam();
                    }
                }
            }
            // 预览选中的参数，实时渲染
            @Override
            public void onSelect(EffectParams data) {
                StickerEditView stickerView = getStickerView();
                if (stickerView != null) {
                    stickerView.setEditRendererBean(data);
                }
            }
            // 统计
            @Override
            public void onValueChanged(EditItem value) {
                if (value == null) return;
                String name;
                switch (value.type) {
                    case 72001:
                        name = "brightness";
                        break;
                    case 72002:
                        name = "contrast";
                        break;
                    case 72003:
                        name = "saturation";
                        break;
                    case 72004:
                        name = "sharpen";
                        break;
                    case 72005:
                        name = "temperature";
                        break;
                    case 72006:
                        name = "hue";
                        break;
                    case 72007:
                        name = "highlights";
                        break;
                    case 72008:
                        name = "shadow";
                        break;
                    default:
                        return;
                }
                trackSticker("tab_sticker", name);
            }
        };
        builder.setFilterListener(71002, adjustListener);
        // The sticker panel listener only adds a sticker on item selection; flag, change and
        // finish events go to StickerPanelListenerDefaults.
        StickerPanelListener stickerListener = new StickerPanelListener() {
            @Override
            public void onItemSelected(FilterModel.Item item) {
                StickerEditView stickerView = getStickerView();
                if (stickerView == null) return;
                //规定贴图最多10个
                if (stickerView.getStickerSize() >= 10){
                    // The limit of 10 is passed as the format argument to the string resource, so
                    // the message shows the same number that the check uses.
                    String text = String.format(activity.getResources().getString(R.string.a26), Integer.valueOf(10));
                    ToastUtil.showToast(activity, text);
                    return;
                }
                // The image loads asynchronously, so the sticker appears only when applyFilter's
                // load callback runs.
                applyFilter(stickerView, item);
                trackSticker("tab_sticker", item.getName());
            }
            @Override
            public void close() {
            }
            @Override
            public void onProgress(int progress) {
            }
            @Override
            public void onChanged(int newRotation, float newScale, int newTransparent) {
                StickerPanelListenerDefaults.onChanged(this, newRotation, newScale, newTransparent);
            }
            // 隐藏
            @Override
            public void onHide() {
            }
            @Override
            public void onSelect(int flag) {
                StickerPanelListenerDefaults.onSelect(this, flag);
            }
            @Override
            public void onFinish(FilterModel.Item item, PanelEffect effect) {
                StickerPanelListenerDefaults.onFinish(this, item, effect);
            }
        };
        builder.setFilterListener(71003, stickerListener);
        // The watermark panel listener: close and back both end with onHideInner, which clears the
        // watermark panel, returns the canvas to mode 0 and restores the bottom bar.
        WatermarkListener watermarkListener = new WatermarkListener() {
            @Override
            public void close() {
                onCloseInner(true);
                WatermarkManager.INSTANCE.onCloseStickers();
                onHideInner();
            }

            @Override
            public void onShow() {
                // When a watermark layer exists and is visible, it becomes the handling layer and
                // its bean is reported; a hidden layer reports null; with no layer nothing is
                // reported.
                WatermarkManager.INSTANCE.onShowWatermark(() -> null);
                BaseLayer layer = stickerView.getStickerView().getWatermarkLayer();
                if (layer != null) {
                    // The result of getWatermarkLayer is cast to WatermarkLayer here, so it must
                    // always be of that type.
                    WatermarkBean bean = ((WatermarkLayer) layer).getWatermark();
                    if (!layer.hidden) {
                        stickerView.getStickerLayout().setHandlingLayer(layer);
                        WatermarkManager.INSTANCE.onWatermarkChanged(bean);
                    } else {
                        WatermarkManager.INSTANCE.onWatermarkChanged(null);
                    }
                }
            }

            @Override
            public void onBack() {
                onHideInner();
            }

            public final void onCloseInner(boolean saveChanges) {
                getWatermarkLayerInner();
            }

            @Override
            public void onWatermarkSelected(WatermarkBean item) {
                // Type "0" without hasCartoon goes through setAdCallback, which passes the
                // runnable as the dismiss callback, so the watermark is applied only when the
                // reward flow is dismissed; onError runs neither callback. In both branches
                // builder.listener is released before the watermark is applied.
                if ("0".equals(item.getType())) {
                    if(!hasCartoon){
                        Runnable cb = () -> {
                            if (builder.listener != null) {
                                builder.listener.release();
                            }
                            WatermarkManager.INSTANCE.onWatermarkApplied(item);
                        };
                        setAdCallback(cb);
                    }else{
                        if (builder.listener != null) {
                            builder.listener.release();
                        }
                        WatermarkManager.INSTANCE.onWatermarkApplied(item);
                    }
                }else{
                    WatermarkManager.INSTANCE.onWatermarkApplied(item);
                }
                if (!"add".equals(item.getType())) {
                    "0".equals(item.getType());
                }
            }
            @Override
            public BaseLayer getWatermarkLayerInner() {
                BaseLayer watermarkLayer = stickerView.getStickerView().getWatermarkLayer();
                // 隐藏水印时不显示此项
                return watermarkLayer != null && watermarkLayer.hidden ? null : watermarkLayer;
            }
            // Resets the canvas and calls resetEditor, so the back and save buttons come back and
            // the controller's current group is set again.
            public final void onHideInner() {
                WatermarkManager.INSTANCE.onShowWatermark(null);
                stickerView.setEditMode(0);
                stickerView.getStickerView().reset();
                resetEditor();
            }

            @Override
            public void onHide() {

            }
        };
        builder.setFilterListener(71004, watermarkListener);
    }
    /**
     * Sets the controller's current group again after the bottom bar is shown.
     */
    public final void resetEditor() {
        setBottomVisibility(true, true, true);
        BasePanel group = editController.getGroup();
        editController.setGroup(group);
    }
    /**
     * Creates the controller and handles panel taps: null, locked or item-less panels are ignored;
     * otherwise every panel is released, the bars are shown, the group is switched,
     * setSaveEnabled(false) syncs that panel with the canvas, and the canvas mode is set for the
     * panel code before the panel name is logged.
     */
    public final void setupEditor() {
        editController = new CutoutEditController(builder);
        // "filter" is logged here because the filter panel is selected at the end of this method.
        trackCompare("filter");
        editController.setOnSelectListener((EditPanel item) -> {
            if (item == null) return;
            if (editController.isLocked(item)) return;
            EditItem data1 = item.getItem();
            if (data1 == null) return;

            editController.releaseAll();
            String name = null;
            int type = data1.type;
            setBottomVisibility(true, true, true);
            editController.setGroup(item);
            setSaveEnabled(false);
            StickerEditView stickerView = getStickerView();
            switch (data1.type) {
                case 71001:
                    if (stickerView != null) {
                        stickerView.onShowFilter();
                        stickerView.setEditMode(8);
                    }
                    name = "filter";
                    break;
                case 71002:
                    if (stickerView != null) {
                        stickerView.onShowFilter();
                        stickerView.setEditMode(8);
                    }
                    name = "adjust";
                    break;
                case 71003:
                    if (stickerView != null) {
                        stickerView.setEditMode(0);
                    }
                    name = "sticker";
                    break;
                case 71004:
                    if (stickerView != null) {
                        stickerView.setEditMode(1);
                        stickerView.onShowWatermark();
                    }
                    name = "watermark";
                    break;
                default:
                    break;
            }
            if (name != null) {
                trackCompare(name);
            }
        });
        // The controller view is inflated into editContainer before the controller is handed to
        // the builder and the filter panel is made the starting group.
        editContainer.addView(editController.createView(LayoutInflater.from(rootView.getContext())));
        builder.setController(editController);
        FilterPanel filterPanel = builder.getFilterPanel();
        editController.setGroup(filterPanel);
    }
    // 改变底部图标的显示形式
    public final void setBottomVisibility(boolean showHideViews, boolean showControlViews, boolean showSave) {
        if (showHideViews) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.INVISIBLE);
        }
        if (showSave) {
            getSaveButton().setVisibility(View.VISIBLE);
        } else {
            getSaveButton().setVisibility(View.INVISIBLE);
        }

    }
    /**
     * The bitmap arrives asynchronously, and the callback releases the old canvas content before
     * setting it. setSaveEnabled(true) runs at once, so the panels are reset before the new image
     * appears. A "photo_edit_page" event is logged with the fragment's source.
     */
    public void showLoading(String path) {
        BitmapLoader.load(activity, path, (bitmap) -> {
            stickerView.release();
            stickerView.setBitmap(bitmap);
        });
        setSaveEnabled(true);
        TemplateTracker.logSpecial("photo_edit_page", source,
                null, "photo"
                ,null,null,null,null,0L,0L);
    }
    @Override
    public void onDestroy() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        EventBusUtil.unregister(this);
    }
    /**
     * 保存当前正在预览的图片
     */
    public final void saveImage() {
        if (!ClickGuard.canClick()) {
            return;
        }
        if (isSaving) return;
        if(StorageUtils.getStorageState() == 2){
            ToastUtil.showToast(rootView.getContext(), R.string.a99);
            return;
        }
        savedPath = null;
        stickerView.getStickerLayout().saveBitmap(true, (bitmap) -> {
            isSaving = true;
            Task.callInBackground(() -> {
                String savePath = StorageUtils.createFile(activity, ".jpg");
                MediaFileUtils.saveBitmap(activity, bitmap, savePath, false, true, 80);
                savedPath = MediaFileUtils.insertToGallery(activity, bitmap, false);
                return savePath;
            }).continueWith((task) -> {
                isSaving = false;
                if (task.isFaulted()) {
                    ToastUtil.showToast(rootView.getContext(), R.string.a99);
                    return null;
                }
                // The result is the file path returned by the task, and savedPath is the gallery
                // path; both are passed on.
                callback.showResult(task.getResult(), savedPath);
                return null;
            }, Task.UI_THREAD_EXECUTOR);
        });
    }
    /**
     * A null bitmap is dropped silently. When the handling layer is an ImageLayer with an item,
     * the new layer copies that layer's matrix shifted by 20 pixels on each axis and is inserted
     * after it, so the copy appears offset down and to the right; in every other case it is added
     * at its reset position with scale 1.
     */
    public final void applyFilter(final StickerEditView view, final FilterModel.Item item) {
        BitmapLoader.load(activity, item.getPath(), (bitmap) -> {
            if(bitmap == null)return;
            final BaseLayer currentLayer = view.getHandingLayer();
            LayerData data = new LayerData();
            data.type = 0;
            data.path = item.getPath();
            data.name = item.getName();
            ImageLayer effect = new ImageLayer(data, bitmap);
            effect.reset();
            effect.setScale(1);
            if (currentLayer != null) {
                if(currentLayer instanceof ImageLayer && ((ImageLayer) currentLayer).getItem() != null){
                    Matrix matrix = new Matrix(currentLayer.getMatrix());
                    matrix.postTranslate(20, 20);
                    effect.setMatrix(matrix);
                    view.addLayerAfter(effect);
                }else {
                    view.addLayer(effect);
                }
            }else {
                view.addLayer(effect);
            }
        });
    }
    /**
     * Releases every panel and hides loadingView; the adjust panel's onCancel calls this.
     */
    public final void releaseEditor() {
        editController.releaseAll();
        loadingView.setVisibility(View.INVISIBLE);
    }
    public final View getSaveButton() {
        return saveButton;
    }
    /**
     * With true (a new image was loaded), the saved adjust params are cleared and the filter and
     * adjust panels are reset to no filter and fresh EffectParams. With false, the current panel
     * is loaded from the canvas instead. In both cases pendingLayerItem is cleared first, and
     * nothing more happens when the canvas or the current group's item is missing.
     */
    public final void setSaveEnabled(boolean enabled) {
        DataItem currFilter = null;
        pendingLayerItem = null;
        if (enabled) {
            editRendererBean = null;
            FilterPanel filterPanel = builder.getFilterPanel();
            if (filterPanel != null) {
                filterPanel.release();
                filterPanel.setItem(null);
                filterPanel.apply();
            }
            AdjustPanel adjustPanel = builder.getAdjustPanel();
            if (adjustPanel != null) {
                adjustPanel.release();
                adjustPanel.setBean(new EffectParams());
                adjustPanel.apply();
            }
        }
        StickerEditView stickerView = getStickerView();
        if (stickerView == null) return;
        stickerView.onShowFilter();
        BasePanel data1 = editController.getGroup();
        if (data1 == null || data1.getItem() == null) return;
        switch (data1.getItem().type) {
            case 71001: {
                // With true the filter panel shows no filter at 0.75; with false it takes the
                // canvas's current filter and strength and marks that filter as pending, so
                // reselecting it is skipped.
                float percent = 0.75f;
                if (!enabled) {
                    currFilter = stickerView.getCurrentFilter();
                    percent = stickerView.getCurrentFilterPercent();
                    pendingLayerItem = currFilter;
                }
                if (data1 instanceof FilterPanel) {
                    FilterPanel filterController = (FilterPanel) data1;
                    filterController.release();
                    filterController.setItem(currFilter);
                    filterController.setPercent(percent);
                    filterController.apply();
                }
                stickerView.setEditMode(8);
                break;
            }
            case 71002: {
                EffectParams bean;
                if (enabled) {
                    bean = new EffectParams();
                } else {
                    bean = stickerView.getEditRendererBean();
                }
                if (data1 instanceof AdjustPanel) {
                    AdjustPanel adjustController = (AdjustPanel) data1;
                    adjustController.release();
                    adjustController.setBean(bean);
                    adjustController.apply();
                }
                stickerView.setEditMode(8);
                break;
            }
            case 71003:
                getStickerView().setEditMode(0);
                break;
            default:
                break;
        }
    }
    /**
     * Shows the hint overlay, which also blocks back presses through onBackPressed, then loads and
     * shows the reward flow with a fixed placement name. Every outcome hides the overlay;
     * dismissal runs dismissCallback, while a reward runs rewardCallback, shows a toast and
     * notifies WatermarkManager.onFontApplied.
     */
    public final void showFontPicker(final Runnable dismissCallback, final Runnable rewardCallback) {
        hintOverlay.showHint(R.string.a13);
        if (fontPicker == null) {
            fontPicker = new app.core.common.feature.reward.ProgressCallback();
        }
        fontPicker.load((Activity) rootView.getContext(), new app.core.common.feature.reward.ProgressCallback.AdCallback() {
            @Override
            public void onDismiss() {
                hintOverlay.hide();
                if (dismissCallback != null) {
                    dismissCallback.run();
                }
            }
            @Override
            public void onReward() {
                hintOverlay.hide();
                if (rewardCallback != null) {
                    rewardCallback.run();
                }
                ToastUtil.showToast((Activity) rootView.getContext(), R.string.ab1);
                WatermarkManager.INSTANCE.onFontApplied();
            }
            @Override
            public void onError(NameValue error) {
                hintOverlay.hide();
            }
        });
        fontPicker.show("PICKU2_CutPayTemplate_Reward_VC46");
    }
    /**
     * The runnable is passed as the dismiss callback, not the reward callback, so it runs when the
     * flow is dismissed.
     */
    public final void setAdCallback(final Runnable callback) {
        showFontPicker(callback, null);
    }
    /**
     * Refreshes the filter panel if the builder has one.
     */
    public void onDataItemSelected() {
        if (builder != null) {
            if(builder.getFilterPanel() != null) {
                builder.getFilterPanel().refresh();
            }
        }
    }
    public final StickerEditView getStickerView() {
        return stickerView;
    }
    /**
     * Logs a "photo_edit_page" event with the fragment's source, the tab label and the action
     * name.
     */
    public void trackSticker(String from,String act){
        TemplateTracker.logFullDetail("photo_edit_page",source,null,from,"photo"
                ,null,null,null,null,null,act);
    }
}
