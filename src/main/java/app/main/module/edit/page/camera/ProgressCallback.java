/*
 * Drives a photo adjustment page by wiring the toolbar buttons, a sticker preview view and a panel
 * manager, and by routing eight adjustment type ids through one shared callback. That callback
 * writes renderer parameters to the preview and records applied changes in the editor's history
 * holder. Loading starts in loadPath, which decodes the image off the UI thread on a single-thread
 * executor, shows it, and stores the first history state. Undo and redo take a HistoryRecord from
 * the holder and push its before or after state back into the view and the open panel. Saving
 * renders two bitmaps from the sticker layer one after the other, writes them in the background,
 * and passes both paths to overlayBitmap on the UI thread. initViews must run first, since every
 * listener reads fields it fills.
 */
package app.main.module.edit.page.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import cn.selvorix.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sugar.HintOverlayView;
import sugar.StickerEditorView;

import app.ads.filter.ImageAdjustments;
import app.download.ui.contract.BitmapCallback;
import app.main.module.edit.history.record.HistoryRecord;
import app.main.module.edit.history.record.HistoryState;
import app.main.module.edit.history.record.entry.HistoryPair;
import app.menu.edit.EditView;
import app.main.module.edit.page.base.AdjustCallback;
import app.menu.edit.BaseEditor;
import app.main.module.edit.page.base.EditHost;
import app.main.module.edit.page.editor.Editor;
import app.camera.focus.FocusItemState;
import app.editor.sticker.TextItemHolder;
import app.stats.events.TemplateTracker;
import app.camera.util.MediaFileUtils;
import app.camera.util.TimeThrottle;
import app.media.util.DisplayUtil;
import app.core.base.camera.storage.image.ImageSaver;
import app.main.core.feature.util.StorageUtils;
import app.core.common.ui.ToastUtil;
import app.panel.core.Panel;
import app.panel.model.AdjustInfo;
import app.panel.view.PanelView;

/**
 * 相机照片编辑页面：接入面板管理与编辑数据层，支持调节、撤销/重做、对比与保存。
 */
public class ProgressCallback extends BaseEditor<EditHost> {
    /**
     * Delivers a decoded bitmap from decodeBitmap on the UI thread; the bitmap is null when
     * decoding failed.
     */
    public interface ResultCallback {
        void onResult(Bitmap bitmap);
    }

    /**
     * A zero delay still posts the render to the preview view's message queue, so it runs after
     * the current UI work rather than inline.
     */
    private static final int APPLY_RENDER_DELAY_MS = 0;
    /**
     * Set in save before the first render and cleared only in the UI-thread continuation, so a
     * second tap during a save is ignored.
     */
    public boolean saving = false;
    public Activity activity;
    public boolean isPreview;
    public HintOverlayView hintOverlay;
    public Editor editor;
    public PanelManager panelManager;
    public ImageView undoButton;
    public ImageView redoButton;
    public View backButton;
    public View compareButton;
    public ImageView saveIcon;
    public TextView saveText;    // 保存文字按钮
    public ImageView badge;      // 角标，保存按钮隐藏时一并隐藏
    public StickerEditorView editorView;  // 中央预览视图
    public FrameLayout panelContainer;    // 功能面板容器
    /**
     * Path of the second rendered bitmap, written on the background thread and read by the
     * continuation after that task completes.
     */
    public String outputPath;
    /**
     * Single worker, so consecutive decodeBitmap calls run one at a time in the order they were
     * submitted.
     */
    public ExecutorService executor;

    public ProgressCallback(Activity activity, Editor editor, boolean isPreview) {
        this.activity = activity;
        this.editor = editor;
        this.isPreview = isPreview;
        this.executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.y2;
    }

    @Override
    public void onDestroy() {
        // Shutdown lets queued decodes finish but accepts no new ones; the field is nulled so a
        // second onDestroy does nothing.
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning false means the press was consumed here, either because the hint overlay is
        // showing or because an open panel is closed instead of leaving the page; true lets the
        // caller leave.
        if (hintOverlay != null && hintOverlay.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (panelManager != null) {
            Panel activePanel = panelManager.getActivePanel();
            if (activePanel != null) {
                ((PanelView) activePanel.createView(null)).close();
                return false;
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        if (panelManager != null) {
            panelManager.onResume();
        }
    }

    @Override
    public void initViews() {
        // 提示浮层
        hintOverlay = (HintOverlayView) rootView.findViewById(R.id.a8t);
        // 撤销/重做按钮
        undoButton = (ImageView) rootView.findViewById(R.id.b4f);
        undoButton.setOnClickListener(clickListener);
        redoButton = (ImageView) rootView.findViewById(R.id.aip);
        redoButton.setOnClickListener(clickListener);
        backButton = rootView.findViewById(R.id.a0w);
        backButton.setOnClickListener(clickListener);

        // 对比按钮：按下显示原图，抬起还原
        compareButton = rootView.findViewById(R.id.b6i);
        compareButton.setOnTouchListener(compareTouchListener);

        // 保存按钮
        saveIcon = (ImageView) rootView.findViewById(R.id.amw);
        // Preview mode and normal mode use different save icons; the click handling is the same
        // for both.
        if (isPreview) {
            saveIcon.setImageResource(R.drawable.afy);
        } else {
            saveIcon.setImageResource(R.drawable.ajm);
        }
        saveText = (TextView) rootView.findViewById(R.id.an0);
        badge = (ImageView) rootView.findViewById(R.id.a1w);
        saveIcon.setOnClickListener(clickListener);
        saveText.setOnClickListener(clickListener);

        // Only the icon form of the save control starts visible; the text form shares the same
        // click listener.
        saveText.setVisibility(View.GONE);
        saveIcon.setVisibility(View.VISIBLE);

        // 预览视图和面板容器
        editorView = (StickerEditorView) rootView.findViewById(R.id.np);
        panelContainer = (FrameLayout) rootView.findViewById(R.id.ack);

        // 注册 8 个调节类型的回调，并接入面板管理器
        registerAdjustCallbacks();
        setupPanel();
    }

    /**
     * 初始化面板管理器并挂载到面板容器。
     */
    public final void setupPanel() {
        panelManager = new PanelManager(editor);
        panelManager.setPanelListener(panel -> {
            // Each guard leaves the current panel state unchanged: null panels, panels the manager
            // says to skip (text holders are reset instead), panels without adjustment info, and
            // any panel while the preview has no background bitmap yet.
            if (panel == null) {
                return;
            }
            if (panelManager.shouldSkip(panel)) {
                if (panel instanceof TextItemHolder) {
                    ((TextItemHolder) panel).reset();
                }
                return;
            }
            AdjustInfo info = panel.getAdjustInfo();
            if (info == null) {
                return;
            }
            if (editorView.getBackgroundBitmap() == null) {
                return;
            }
            // Existing panel content is cleared before the new panel is activated, and all toolbar
            // controls are shown again.
            panelManager.clearAll();
            int type = info.type;
            setControlsVisible(true, true, true);
            panelManager.activate(panel);

            // 埋点：根据面板类型记录 camera 页事件
            String event = null;
            // Maps each of the eight adjustment type ids to its tracking name, and any other type
            // logs nothing; for example, type 41003 logs "saturation" under camera_edit_page.
            switch (info.type) {
                case 41001:
                    event = "brightness";
                    break;
                case 41002:
                    event = "contrast";
                    break;
                case 41003:
                    event = "saturation";
                    break;
                case 41004:
                    event = "sharpen";
                    break;
                case 41005:
                    event = "temperature";
                    break;
                case 41006:
                    event = "hue";
                    break;
                case 41007:
                    event = "highlights";
                    break;
                case 41008:
                    event = "shadow";
                    break;
                default:
                    break;
            }
            if (event != null) {
                logEvent(event);
            }
        });

        // The panel view is inflated with the root view's context and added to the container, and
        // only then is the manager handed to the editor.
        View panelView = panelManager.createView(LayoutInflater.from(rootView.getContext()));
        panelContainer.addView(panelView);
        editor.attachPanel(panelManager);
    }

    /**
     * 页内按钮点击事件
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Redo applies the record's after state and undo its before state; a null record from
            // the holder is ignored in applyAdjustment, but the event is still logged.
            switch (view.getId()) {
                case R.id.aip:// redo
                    HistoryRecord adjustInfo = editor.getHolder().redo();
                    applyAdjustment(adjustInfo, false);
                    logEvent("redo");
                    break;
                case R.id.b4f:
                    HistoryRecord adjustInfo1 = editor.getHolder().undo();
                    applyAdjustment(adjustInfo1, true);
                    logEvent("undo");
                    break;
                case R.id.an0:
                case R.id.amw:
                    // Save is refused until an image has been decoded into the preview.
                    if (editorView.getBackgroundBitmap() == null) {
                        return;
                    }
                    save(false);
                    logEvent("save");
                    break;
                case R.id.a0w:
                    // overlayBitmap.overlayBitmap() runs only when onBackPressed reports nothing
                    // was consumed, that is, no visible hint overlay and no open panel.
                    if (onBackPressed() && overlayBitmap != null) {
                        overlayBitmap.overlayBitmap();
                    }
                    break;
            }
        }
    };

    /**
     * 对比按钮的触摸逻辑：按下显示原图，抬起恢复效果图。
     */
    public View.OnTouchListener compareTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Masking removes the pointer-index bits so the value compares against the plain
            // action constants; secondary-pointer actions fall to the default branch.
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    editorView.setPreviewMode(true);
                    logEvent("comparison");
                    break;
                case MotionEvent.ACTION_UP:
                    editorView.setPreviewMode(false);
                    break;
                default:
                    break;
            }
            // Returning true consumes the down event, which the view needs in order to keep
            // receiving the matching up event.
            return true;
        }
    };

    /**
     * Hidden controls use INVISIBLE, so they keep their layout space and the toolbar does not
     * shift.
     */
    public final void setControlsVisible(boolean backVisible, boolean undoRedoVisible, boolean saveVisible) {
        setVisible(backButton, backVisible);
        setVisible(saveIcon, saveVisible);
        // The badge is only ever hidden here; showing the save control again does not bring the
        // badge back.
        if (!saveVisible && badge != null) {
            badge.setVisibility(View.INVISIBLE);
        }
        setVisible(redoButton, undoRedoVisible);
        setVisible(undoButton, undoRedoVisible);
    }

    public final void setVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 点击保存：依次从贴纸层输出两张位图，后台写入文件后回调宿主。
     */
    public final void save(final boolean isFullImage) {
        // Three early exits come before any work: a tap within half a second of the previous one,
        // a save already running, and storage state 2, which shows a toast instead.
        if (!TimeThrottle.passesHalfSecondThrottle()) {
            return;
        }
        if (saving) {
            return;
        }
        if (StorageUtils.getStorageState() == 2) {
            // 保存模式为 2 时提示并直接返回
            ToastUtil.showToast(rootView.getContext(), R.string.a99);
            return;
        }

        // The renders are nested so the first bitmap (renderBitmap(true)) is produced before the
        // second (renderBitmap(false)) is requested, and both then go to one background task.
        saving = true;
        runWithDelay(true, new BitmapCallback() {
            @Override
            public void onLoaded(Bitmap outputBitmap) {
                runWithDelay(false, new BitmapCallback() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        // 后台写入文件，完成后在主线程回调宿主
                        Task.callInBackground(new Callable<String>() {
                            @Override
                            public String call() throws Exception {
                                // Runs off the UI thread: the first bitmap goes through
                                // saveBitmap, and the second goes to a temporary image whose path
                                // is kept in outputPath for the continuation.
                                String path = saveBitmap(outputBitmap);
                                // 第二张位图另存为临时图片
                                outputPath = ImageSaver.saveTemp(activity, bitmap);
                                return path;
                            }
                        }).continueWith(new Continuation<String, Object>() {
                            @Override
                            public Object then(Task<String> task) throws Exception {
                                // continueWith runs even when the background task failed, so
                                // saving is reset in every case; getResult is then null and is
                                // passed on as the path.
                                saving = false;
                                overlayBitmap.applyResult(task.getResult(), outputPath);
                                return null;
                            }
                        }, Task.UI_THREAD_EXECUTOR);
                    }
                }, APPLY_RENDER_DELAY_MS);
            }
        }, APPLY_RENDER_DELAY_MS);
    }

    /**
     * 在预览视图上延迟执行贴纸层的位图输出。
     */
    public void runWithDelay(final boolean outputBitmap, final BitmapCallback finished, int delay) {
        editorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // renderBitmap runs on the UI thread because postDelayed executes on the view's
                // handler; the flag chooses which of the two sticker-layer outputs is produced.
                finished.onLoaded(editorView.getStickerLayout().renderBitmap(outputBitmap));
            }
        }, delay);
    }

    /**
     * 将位图写入存储：
     * - 预览模式：写入新建文件并返回路径；
     * - 否则：写入输出文件、登记到相册并发送 MediaScanner 广播。
     */
    public final String saveBitmap(Bitmap outputBitmap) {
        // Preview mode writes only to a file from StorageUtils and skips gallery registration;
        // both branches save JPEG at quality 100.
        if (isPreview) {
            String tempPath = StorageUtils.createFile(activity, ".jpg");
            MediaFileUtils.saveBitmap(activity, outputBitmap, tempPath, false, true, 100);
            return tempPath;
        }
        String outputFile = MediaFileUtils.newImageFilePath(activity, ".jpg");
        MediaFileUtils.saveBitmap(activity, outputBitmap, outputFile, false, true, 100);
        File saveFile = new File(outputFile);
        // The file is registered through insertImageUri and then announced with a media scan
        // broadcast built from the same File.
        MediaFileUtils.insertImageUri(activity, saveFile, outputFile);
        // 通知系统媒体库扫描新文件，使图片在相册中可见
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveFile)));
        return outputFile;
    }

    /**
     * 注册 8 个调节类型共用的回调：读写预览视图的渲染参数，并在应用时记录到编辑历史。
     */
    public final void registerAdjustCallbacks() {
        // One instance serves all eight types, so the preview view's renderer parameters are the
        // single shared state they all read and write.
        AdjustCallback adjustCallback = new AdjustCallback() {
            @Override
            public ImageAdjustments getEditRendererBean() {
                return editorView.getEditRendererBean();
            }

            @Override
            public void setEditRendererBean(ImageAdjustments adjustments) {
                editorView.setEditRendererBean(adjustments);
            }

            // getHolder, onTick and close do nothing on this page.
            @Override
            public void getHolder() {

            }

            @Override
            public void onTick() {

            }

            @Override
            public void onApply() {
                // On apply the panel is dismissed and the view's current state is snapshotted. The
                // snapshot is wrapped in a record together with the holder and pushed into
                // history, then the undo/redo buttons are refreshed to match.
                if (panelManager != null) {
                    panelManager.dismiss();
                    FocusItemState focusItemState = editorView.withBackgroundUrl("");
                    HistoryRecord adjustInfo = HistoryRecord.create(editor.getHolder(), focusItemState);
                    editor.getHolder().apply(adjustInfo);
                    updateUndoRedoButtons();
                }

            }

            @Override
            public void close() {
            }
        };
        editor.registerCallback(41001, adjustCallback);
        editor.registerCallback(41002, adjustCallback);
        editor.registerCallback(41003, adjustCallback);
        editor.registerCallback(41004, adjustCallback);
        editor.registerCallback(41005, adjustCallback);
        editor.registerCallback(41006, adjustCallback);
        editor.registerCallback(41007, adjustCallback);
        editor.registerCallback(41008, adjustCallback);
    }

    public final void updateUndoRedoButtons() {
        // Each button is enabled at full opacity when the holder allows that step and disabled at
        // half opacity otherwise.
        if (editor.getHolder().canRedo()) {
            redoButton.setEnabled(true);
            redoButton.setAlpha(1f);
        } else {
            redoButton.setEnabled(false);
            redoButton.setAlpha(0.5f);
        }
        if (editor.getHolder().canUndo()) {
            undoButton.setEnabled(true);
            undoButton.setAlpha(1f);
        } else {
            undoButton.setEnabled(false);
            undoButton.setAlpha(0.5f);
        }
    }

    public final void applyAdjustment(HistoryRecord adjustInfo, boolean isBefore) {
        if (adjustInfo == null) {
            return;
        }
        // Only records of type 101 are replayed; any other type is ignored and leaves the buttons
        // as they were.
        if (adjustInfo.type == 101) {

            HistoryPair child = adjustInfo.pair;
            // isBefore picks which side of the pair becomes current: undo restores before and redo
            // restores after. In both cases the renderer parameters come from state.before.adjust
            // of the chosen state.
            HistoryState state = isBefore ? child.before : child.after;
            editor.getHolder().currentState = state;
            editorView.setEditRendererBean(state.before.adjust);
            // When the open panel content is an EditView, its controls are updated too so they
            // match the restored parameters.
            if (panelManager.getCurrentContent() instanceof EditView) {
                ((EditView) panelManager.getCurrentContent()).setRendererBean(state.before.adjust);
            }
            updateUndoRedoButtons();
        }
    }

    public void logEvent(String eventName) {
        TemplateTracker.logEvent("camera_edit_page", eventName, null, null, null);
    }

    public void loadPath(String path) {
        // A null or empty path shows only the back control; otherwise back and save appear at
        // once, and undo/redo appear only after decoding.
        if (TextUtils.isEmpty(path)) {
            setControlsVisible(true, false, false);
        } else {
            setControlsVisible(true, false, true);
            decodeBitmap(path, new ResultCallback() {
                @Override
                public void onResult(Bitmap bitmap) {
                    // After the bitmap is shown, a copy of the view's state snapshot is stored in
                    // the holder as the starting point for history.
                    editorView.setBitmap(bitmap);
                    setControlsVisible(true, true, true);
                    updateUndoRedoButtons();
                    editorView.invalidate();
                    FocusItemState state = editorView.withBackgroundUrl("");
                    editor.getHolder().currentState = HistoryState.copy(state);
                }
            });
        }
    }

    public final void decodeBitmap(final String path, final ResultCallback callback) {
        Task.call(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                // 按屏幕宽度的 1.5 倍对大图下采样解码
                try {
                    Point screenSize = DisplayUtil.getScreenSize(editorView.getContext());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inJustDecodeBounds fills only outWidth and outHeight without allocating
                    // pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    // The target width is 1.5 times the screen width, so a 1080 px wide screen
                    // gives 1620. A 4000x3000 image then requests 1620 by 1620*3000/4000 = 1215,
                    // while images within both limits load at original size.
                    final int targetWidth = screenSize.x * 3 / 2;
                    screenSize.x = targetWidth;
                    int width = Target.SIZE_ORIGINAL;
                    int height = Target.SIZE_ORIGINAL;
                    if (options.outWidth > targetWidth) {
                        width = targetWidth;
                        height = width * options.outHeight / options.outWidth;
                    } else if (options.outHeight > screenSize.y) {
                        height = options.outHeight;
                        width = height * options.outWidth / options.outHeight;
                    }
                    // 关闭磁盘缓存并跳过内存缓存，每次重新解码
                    FutureTarget<Bitmap> futureTarget = Glide.with(editorView.getContext())
                            .asBitmap()
                            .load(path)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .submit(width, height);
                    // get() blocks the executor thread until Glide finishes; any exception from it
                    // or from the size probe returns null.
                    return futureTarget.get();
                } catch (Exception e) {
                    return null;
                }
            }
        }, executor).continueWith(new Continuation<Bitmap, Void>() {
            @Override
            public Void then(Task<Bitmap> task) throws Exception {
                Bitmap bitmap = task.getResult();
                if (bitmap != null) {
                    // 复制为可修改的 ARGB_8888 位图
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    callback.onResult(bitmap);
                } else {
                    // Failure is reported as null on the UI thread; the callback gets no separate
                    // error path.
                    callback.onResult(null);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
