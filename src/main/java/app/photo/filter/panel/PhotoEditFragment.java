package app.photo.filter.panel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import java.util.List;

import app.cartoon.filter.download.FilterCache;
import app.cartoon.filter.download.FilterModel;
import app.ads.filter.ImageAdjustments;
import app.config.loader.VipBuyLauncher;
import app.camera.focus.FocusItemState;
import app.cutout.tab.CutoutMaterialFragment;
import app.drawing.layer.BaseLayer;
import app.drawing.layer.CutoutSticker;
import app.drawing.layer.MaskLayer;
import app.editor.core.layers.gl.helper.GLDataHelper;
import app.editor.core.layers.sticker.OnLayerListener;
import app.sticker.Stroke;
import sugar.OperationListener;
import sugar.StickerView;
import app.download.ui.contract.DownloadStateListener;
import app.download.ui.contract.SelectionListener;
import app.effect.panel.ProgressCallback;
import app.effect.panel.StickerResource;
import app.download.ui.editor.process.Processor;
import app.download.ui.contract.DownloadItem;
import app.download.ui.contract.TaskListener;
import app.download.ui.contract.ThumbnailSource;
import app.editor.ui.player.mode.DrawingConfig;
import app.editor.panel.ItemBuilderSimple;
import app.editor.core.page.main.CompletionCallback;
import app.editor.core.page.main.SnapEditPresenter;
import app.filter.model.AdjustParams;
import app.gallery.dialog.ItemHolderAlt;
import app.gl.geometry.Point2;
import app.gl.geometry.SplineCurve;
import app.gl.transition.MainMenu;
import app.gl.transition.editor.menu.items.text.TextItemBuilder;
import app.gl.transition.editor.menu.items.CacheFileWriter;
import app.blur.panel.ActivityOwner;
import app.blur.panel.ApiException;
import app.reader.ui.pager.PageCallback;
import app.image.ColorFilterFactory;
import app.imageedit.photo.editor.core.gpu.base.BaseGlFilter;
import app.panel.core.BasePanel;
import app.panel.core.Panel;
import app.panel.params.EffectParams;
import app.photo.filter.panel.action.dispatch.AdEventDispatcher;
import app.photo.filter.panel.ui.edit.filterlist.AppContext;
import app.photo.filter.panel.ui.edit.header.HeaderPanel;
import app.player.ui.PlayerPanel;
import app.reader.ui.pager.MaterialPresenter;
import com.bramerel.edit.free.view.CameraXView;
import editor.adjust.ui.AdjustPanel;

/**
 * The photo editor's page with its panels: the filter button opens the filter panel under the
 * photo and the header panel above it; a chosen filter is drawn on the photo, its intensity follows
 * the panel's bar, confirm keeps it (the photo that is saved), cancel or back brings the photo back.
 * A filter category picked before (FilterCategoryActivity) opens the panel on its first filter.
 * The editor menu (MainMenu's editor entries) lists the tools under the photo: its filter entry opens the
 * filter panel, its adjust entry the adjust panel and its curves entry the curve panel, whose values are drawn
 * on the photo the same way; its mosaic entry opens the mosaic panel, and a finger dragged over the photo paints
 * pixelated blocks of it (the eraser brings the photo back under the finger). Its sticker entry opens the sticker panel:
 * a sticker chosen there is placed in the middle of the photo, on the layered sticker view that moves, scales, turns
 * and deletes it. Its text entry opens the text panel, whose text, in the font picked, is placed on that view the same way.
 */
public class PhotoEditFragment extends SnapEditPresenter implements AdEventDispatcher, DownloadItem, ThumbnailSource, TaskListener {
    public ViewGroup headerContainer;
    public ViewGroup panelContainer;
    public View filterButton;
    public HeaderPanel headerPanel;
    public AppContext filterPanel;
    // the photo before the open panel's change, and the filter shown on it
    public Bitmap original;
    public BaseGlFilter effect;
    public FilterModel filter;
    public float intensity = 0.7f;
    public MainMenu menu = new MainMenu(false, true);
    public CacheFileWriter menuAdapter = new CacheFileWriter();
    public RecyclerView menuView;
    public BasePanel<?> toolPanel;
    public AdjustParams adjustParams;
    // the curve panel's tone curves (RGB, R, G, B): each value's change, null for none
    public List<Float>[] curves;
    // the mosaic panel's brush while it is open (the photo view's touches paint through it)
    public MosaicBrush brush;
    // the sticker panel's placed stickers while it is open (the photo view's touches move them)
    public StickerPlacer stickers;

    // a filter category picked before the editor opened (FilterCategoryActivity's extra_operation)
    public String pendingGroup;

    public PhotoEditFragment(Activity activity, CompletionCallback callback) {
        super(activity, callback);
        pendingGroup = callback.filterGroup;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View root = super.createView(inflater);
        headerContainer = root.findViewById(R.id.snap_edit_header);
        panelContainer = root.findViewById(R.id.snap_edit_panels);
        filterButton = root.findViewById(R.id.snap_edit_filter);
        filterButton.setOnClickListener(v -> openFilterPanel());
        menuView = root.findViewById(R.id.snap_edit_menu);
        ImageView image = root.findViewById(R.id.snap_edit_image);
        image.setOnTouchListener((v, event) -> brush != null && brush.paint(image, event));
        menuView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        menu.populate(menuAdapter);
        menuAdapter.setListener(this::openPanel);
        menuView.setAdapter(menuAdapter);
        return root;
    }

    public boolean isPanelOpen() {
        return filterPanel != null || toolPanel != null;
    }

    /** A menu entry tapped: the filter, adjust, curves, blur, mosaic, sticker and text entries open their panels. */
    public void openPanel(Panel panel) {
        if (panel instanceof ItemBuilderSimple) {
            openFilterPanel();
        } else if (isPanelOpen() || bitmap == null) {
            return;
        } else if (panel instanceof AdjustPanel) {
            ((AdjustPanel) panel).setOperation(this);
            openToolPanel((AdjustPanel) panel);
        } else if (panel instanceof ActivityOwner) {
            ((ActivityOwner) panel).setOperation(new BlurHost());
            openToolPanel((ActivityOwner) panel);
        } else if (panel instanceof ItemHolderAlt) {
            ((ItemHolderAlt) panel).setOperation(this);
            openToolPanel((ItemHolderAlt) panel);
        } else if (panel instanceof PlayerPanel) {
            brush = new MosaicBrush();
            ((PlayerPanel) panel).setOperation(brush);
            openToolPanel((PlayerPanel) panel);
        } else if (panel instanceof CutoutMaterialFragment) {
            stickers = new StickerPlacer();
            ((CutoutMaterialFragment) panel).setOperation(stickers);
            openToolPanel((CutoutMaterialFragment) panel);
        } else if (panel instanceof TextItemBuilder) {
            stickers = new StickerPlacer();
            ((TextItemBuilder) panel).setOperation(stickers);
            openToolPanel((TextItemBuilder) panel);
        } else if (panel instanceof ProgressCallback) {
            ((ProgressCallback) panel).setOperation(new EffectBlender());
            openToolPanel((ProgressCallback) panel);
        }
    }

    /**
     * The effects panel's host: a picked effect's back and front pictures are laid over the photo the panel opened
     * with, each stretched to it, in screen mode (light adds, dark leaves the photo); Original shows the photo as it was.
     */
    public class EffectBlender implements SelectionListener {
        @Override
        public void onStart() {
            original = bitmap;
        }

        @Override
        public void onSelect(StickerResource item) {
            Bitmap photo = original.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(photo);
            Paint screen = new Paint(Paint.FILTER_BITMAP_FLAG);
            screen.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
            Rect whole = new Rect(0, 0, photo.getWidth(), photo.getHeight());
            for (String path : new String[]{item.getBackPath(), item.getFrontPath()}) {
                Bitmap picture = path == null ? null : BitmapFactory.decodeFile(path);
                if (picture != null) {
                    canvas.drawBitmap(picture, null, whole, screen);
                }
            }
            show(photo);
        }

        @Override
        public void close() {
            PhotoEditFragment.this.close();
        }

        @Override
        public void onConfirm() {
            PhotoEditFragment.this.onConfirm();
        }
    }

    /**
     * The mosaic panel's host (its prepare() is not the header's VIP one): the photo the panel opened with,
     * its pixelated copy, and the photo being painted, where a stroke shows the one (brush) or the other (eraser).
     */
    public class MosaicBrush implements DownloadStateListener {
        public Bitmap painted;
        public Paint mosaic = new Paint();
        public Paint eraser = new Paint();
        public Paint stroke;
        public int width;
        public float lastX;
        public float lastY;

        @Override
        public void prepare() {
            original = bitmap;
            int w = original.getWidth();
            int h = original.getHeight();
            int block = Math.max(4, Math.max(w, h) / 40);
            Bitmap small = Bitmap.createScaledBitmap(original, Math.max(1, w / block), Math.max(1, h / block), false);
            Bitmap blocks = Bitmap.createScaledBitmap(small, w, h, false);
            painted = original.copy(Bitmap.Config.ARGB_8888, true);
            setUp(mosaic, blocks);
            setUp(eraser, original);
            stroke = mosaic;
        }

        private void setUp(Paint paint, Bitmap shown) {
            paint.setShader(new BitmapShader(shown, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        /** A finger on the photo view: the stroke is drawn on the photo, the brush's size taken into the photo's pixels. */
        public boolean paint(ImageView image, MotionEvent event) {
            Matrix toPhoto = new Matrix();
            image.getImageMatrix().invert(toPhoto);
            float[] point = {event.getX() - image.getPaddingLeft(), event.getY() - image.getPaddingTop()};
            toPhoto.mapPoints(point);
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                lastX = point[0];
                lastY = point[1];
            }
            stroke.setStrokeWidth(toPhoto.mapRadius(width));
            new Canvas(painted).drawLine(lastX, lastY, point[0], point[1], stroke);
            lastX = point[0];
            lastY = point[1];
            show(painted);
            return true;
        }

        /** The size bar: the brush's width on the screen. */
        @Override
        public void onError(int size) {
            width = size;
        }

        @Override
        public void setMode(DrawingConfig.AdManager mode) {
            stroke = mode == DrawingConfig.AdManager.ERASER ? eraser : mosaic;
        }

        /** OK: the painted photo is kept. */
        @Override
        public void toggle() {
            onConfirm();
        }

        @Override
        public void onConfirm() {
            PhotoEditFragment.this.onConfirm();
        }

        @Override
        public void close() {
            PhotoEditFragment.this.close();
        }

        @Override
        public void onStateChanged(int color) {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void setListener(Processor.Listener listener) {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onSeekStart() {
        }

        @Override
        public void onSeekStop() {
        }
    }

    /**
     * The sticker panel's host: each sticker chosen (its downloaded picture) is placed in the middle of the photo the
     * panel opened with, a third of its width; one finger moves the last one placed, two fingers scale it.
     */
    /**
     * The sticker panel's host: the layered sticker view (sugar.StickerView) lies over the photo while the panel is
     * open. A chosen sticker is placed as its layer in the middle of the photo, a third of its width; the view selects,
     * moves (one finger), scales and turns (two fingers, or its zoom handle) and deletes (its delete handle) the layers,
     * and this host draws them onto the photo (the view draws only their frames and handles).
     */
    public class StickerPlacer implements MaterialPresenter, TextItemBuilder.Host, GLDataHelper, OnLayerListener, OperationListener {
        public final ImageView image;
        public final StickerView layers;
        // the text panel's text, as a layer (made on its first change, its picture changed after)
        public CutoutSticker text;

        public StickerPlacer() {
            original = bitmap;
            image = ((View) panelContainer.getParent()).findViewById(R.id.snap_edit_image);
            layers = new StickerView(activity, null);
            layers.setGLDataHelper(this);
            layers.setOnLayerListener(this);
            layers.setOperationListener(this);
            layers.setIcons(true);
            layers.setBorder(true);
            layers.setZoomable(false);
            layers.setBackgroundLayerSelectEnable(false);
            layers.setBgImageBitmap(original);
            ViewGroup parent = (ViewGroup) image.getParent();
            parent.addView(layers, parent.indexOfChild(image) + 1, new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) image.getLayoutParams()));
        }

        @Override
        public void onApplyMaterial(app.sticker.store.AppContext material) {
            Bitmap sticker = BitmapFactory.decodeFile(material.getFilePath());
            if (sticker == null || original == null) {
                return;
            }
            CutoutSticker layer = new CutoutSticker(new FocusItemState(), sticker);
            float scale = original.getWidth() / 3f / sticker.getWidth();
            Matrix place = layer.getMatrix();
            place.setScale(scale, scale);
            place.postTranslate((original.getWidth() - sticker.getWidth() * scale) / 2, (original.getHeight() - sticker.getHeight() * scale) / 2);
            place.postConcat(image.getImageMatrix());
            layer.prepare();
            layers.addLayer(layer);
        }

        /** The text panel's text changed: its picture is placed in the middle of the photo, half its width, or replaces the last one. */
        @Override
        public void onTextChanged(Bitmap picture) {
            if (text != null && layers.getLayersList().contains(text)) {
                text.setBitmap(picture);
                draw(null);
                layers.invalidate();
                return;
            }
            text = new CutoutSticker(new FocusItemState(), picture);
            float scale = original.getWidth() / 2f / picture.getWidth();
            Matrix place = text.getMatrix();
            place.setScale(scale, scale);
            place.postTranslate((original.getWidth() - picture.getWidth() * scale) / 2, (original.getHeight() - picture.getHeight() * scale) / 2);
            place.postConcat(image.getImageMatrix());
            text.prepare();
            layers.addLayer(text);
        }

        /** The text panel's OK: the text stays on the photo that is saved. */
        @Override
        public void onConfirm() {
            PhotoEditFragment.this.onConfirm();
        }

        /** The photo the panel opened with, and each layer on it where the view places it (taken into the photo's pixels). */
        public void draw(BaseLayer removed) {
            Bitmap photo = original.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(photo);
            Matrix toPhoto = new Matrix();
            image.getImageMatrix().invert(toPhoto);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            for (BaseLayer layer : layers.getLayersList()) {
                if (layer != removed) {
                    Matrix place = new Matrix(layer.getMatrix());
                    place.postConcat(toPhoto);
                    canvas.drawBitmap(layer.getBitmap(), place, paint);
                }
            }
            show(photo);
        }

        /** The view moved, scaled or turned a layer: it takes the new place. */
        @Override
        public void onLayerMatrixChanged(BaseLayer layer, Matrix matrix) {
            layer.setMatrix(matrix);
            draw(null);
            layers.invalidate();
        }

        /** A layer is taken off (the view drops it from its list next). */
        @Override
        public void onLayerRemoved(BaseLayer layer, int index) {
            draw(layer);
        }

        @Override
        public void onLayerLockChanged(BaseLayer layer, int index) {
        }

        @Override
        public void onBackgroundMaskRemoved() {
        }

        @Override
        public void onLayerInserted(BaseLayer layer, int index) {
            draw(null);
        }

        @Override
        public void onLayerSwapped(int from, int to) {
            draw(null);
        }

        @Override
        public void onLayerChanged(BaseLayer layer) {
            draw(null);
        }

        @Override
        public void onLayersCleared() {
            draw(null);
        }

        // masks, the watermark, the eraser and the background's own settings are not the sticker panel's: the photo
        // under the view is the editor's
        @Override
        public void onMaskAdded(BaseLayer owner, MaskLayer mask) {
        }

        @Override
        public void setBackgroundMask(MaskLayer mask) {
        }

        @Override
        public void onWatermarkAdded(BaseLayer watermark) {
        }

        @Override
        public void onWatermarkRemoved() {
        }

        @Override
        public void onStrokeMoved(BaseLayer layer, Stroke stroke, List<Stroke> strokes, Point cursor, Point preview, int previewSize) {
        }

        @Override
        public void onStrokesChanged(BaseLayer layer, Stroke stroke, List<Stroke> strokes) {
        }

        @Override
        public void onImageBitmapChanged(Bitmap bitmap, FocusItemState background, boolean transparent) {
        }

        @Override
        public void onBackgroundElementChanged(FocusItemState background, Bitmap bitmap, boolean transparent) {
        }

        @Override
        public void setBackgroundRendererBean(ImageAdjustments bean) {
        }

        @Override
        public void setEditRendererBean(ImageAdjustments bean) {
        }

        @Override
        public void setApplyTemplateFlag(boolean state) {
        }

        /** The layered view leaves with the panel. */
        public void remove() {
            ((ViewGroup) layers.getParent()).removeView(layers);
        }

        /** The panel's close: the photo comes back without the stickers. */
        @Override
        public void close() {
            PhotoEditFragment.this.close();
        }

        /** The panel's OK: the stickers stay on the photo that is saved. */
        @Override
        public void refresh() {
            onConfirm();
        }

        @Override
        public void onPageSelected(int state) {
        }

        @Override
        public void onScroll(int position, float offset, int offsetPixels) {
        }

        @Override
        public void onTabAttached(int type) {
        }
    }

    public void openToolPanel(BasePanel<?> panel) {
        toolPanel = panel;
        panelContainer.addView(panel.createView(activity.getLayoutInflater()));
        panel.setActive(true);
        panel.animateIn();
        filterButton.setVisibility(View.GONE);
        menuView.setVisibility(View.GONE);
    }

    /** The adjust or curve panel opened: its values start from none, on the photo as it is. */
    @Override
    public void onStart() {
        original = bitmap;
        adjustParams = new AdjustParams();
        //noinspection unchecked
        curves = new List[4];
    }

    /** A tone curve moved (channel 0 all, 1 red, 2 green, 3 blue): the curves are drawn on the photo the panel opened with. */
    @Override
    public void onResult(int channel, Point2[] points) {
        curves[channel] = SplineCurve.computeCurve(points);
        int width = original.getWidth();
        int height = original.getHeight();
        int[] pixels = new int[width * height];
        original.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xFF000000) | tone(1, (p >> 16) & 0xFF) << 16 | tone(2, (p >> 8) & 0xFF) << 8 | tone(3, p & 0xFF);
        }
        show(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
    }

    // a value through the all-channel curve, then through its own channel's
    private int tone(int channel, int value) {
        value = through(curves[0], value);
        return through(curves[channel], value);
    }

    private static int through(List<Float> curve, int value) {
        return curve == null ? value : Math.max(0, Math.min(255, Math.round(value + curve.get(value))));
    }

    @Override
    public AdjustParams getThumbnail() {
        return adjustParams;
    }

    /** An adjustment changed: brightness, contrast and saturation, then highlights, shadows and warmth are drawn on the photo the panel opened with. */
    @Override
    public void bindAd(AdjustParams params) {
        ImageAdjustments adjustments = new ImageAdjustments();
        adjustments.brightness = 1 + params.brightness;
        adjustments.contrast = params.contrast;
        adjustments.saturation = 1 + params.saturation;
        ColorMatrixColorFilter colorFilter = ColorFilterFactory.create(adjustments);
        Bitmap adjusted = original;
        if (colorFilter != null) {
            adjusted = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColorFilter(colorFilter);
            new Canvas(adjusted).drawBitmap(original, 0, 0, paint);
        }
        if (params.highlight != 1 || params.shadow != 0 || params.temperature != 5000) {
            adjusted = tones(adjusted, params);
        }
        show(adjusted);
    }

    // each pixel as the GL HighlightsFilter, ShadowsFilter and TemperatureFilter draw it (warmth scaled as WhiteBalanceFilter's, no tint)
    private static Bitmap tones(Bitmap source, AdjustParams params) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        float warmth = (params.temperature - 5000) * (params.temperature < 5000 ? 0.0004f : 0.00006f);
        float[] warm = {0.93f, 0.54f, 0f};
        float[] rgb = new float[3];
        for (int i = 0; i < pixels.length; i++) {
            for (int c = 0; c < 3; c++) {
                rgb[c] = ((pixels[i] >> (16 - 8 * c)) & 0xFF) / 255f;
            }
            float luminance = 0.3f * (rgb[0] + rgb[1] + rgb[2]);
            double a = 1.0 / (2.0 - params.highlight);
            double highlight = -Math.max(-1, Math.min(0, 1 - (Math.pow(1 - luminance, a) - 0.8 * Math.pow(1 - luminance, 2 * a)) - luminance));
            scale(rgb, luminance > 0 ? (luminance + highlight) / luminance : 1);
            luminance = Math.max(0.3f * rgb[0] + 0.59f * rgb[1] + 0.11f * rgb[2], 0.0001f);
            double shadow = Math.max(0, Math.min(1, Math.pow(luminance, 1 / (params.shadow + 1)) - 0.76 * Math.pow(luminance, 2 / (params.shadow + 1)) - luminance));
            scale(rgb, (luminance + shadow) / luminance);
            int color = pixels[i] & 0xFF000000;
            for (int c = 0; c < 3; c++) {
                float overlay = rgb[c] < 0.5f ? 2 * rgb[c] * warm[c] : 1 - 2 * (1 - rgb[c]) * (1 - warm[c]);
                color |= Math.round(255 * Math.max(0, Math.min(1, rgb[c] + (overlay - rgb[c]) * warmth))) << (16 - 8 * c);
            }
            pixels[i] = color;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static void scale(float[] rgb, double factor) {
        for (int c = 0; c < 3; c++) {
            rgb[c] = (float) Math.max(0, Math.min(1, rgb[c] * factor));
        }
    }

    /** The photo is shown: with a picked filter category the filter panel opens on it, its first filter chosen. */
    @Override
    protected void show(Bitmap shown) {
        super.show(shown);
        if (!TextUtils.isEmpty(pendingGroup) && !isPanelOpen()) {
            String group = pendingGroup;
            pendingGroup = null;
            openFilterPanel(group);
        }
    }

    public void openFilterPanel() {
        openFilterPanel(null);
    }

    public void openFilterPanel(String group) {
        if (isPanelOpen() || bitmap == null) {
            return;
        }
        original = bitmap;
        EffectParams item = new EffectParams(10001);
        item.title = activity.getString(R.string.snap_edit_filter);

        LayoutInflater inflater = activity.getLayoutInflater();
        headerPanel = new HeaderPanel();
        headerPanel.setOperation(this);
        headerPanel.bind(item);
        headerContainer.addView(headerPanel.createView(inflater));
        headerPanel.animateIn();

        filterPanel = new AppContext();
        filterPanel.setPendingQuery(group);
        filterPanel.setOperation(this);
        filterPanel.bind(item);
        panelContainer.addView(filterPanel.createView(inflater));
        filterPanel.setActive(true);
        filterPanel.animateIn();
        filterButton.setVisibility(View.GONE);
    }

    @Override
    public void onShow() {
        filter = null;
        effect = null;
    }

    @Override
    public void onFilterSelected(FilterModel model) {
        filter = model;
        effect = FilterCache.INSTANCE.getFilterEffect(activity, model);
        drawFilter();
    }

    @Override
    public void onProgress(int progress) {
        intensity = progress / 100f;
    }

    @Override
    public void onStartTracking() {
    }

    /** The intensity bar let go: the filter is drawn again at its new intensity. */
    @Override
    public void onStopTracking() {
        drawFilter();
    }

    /** Draws the chosen filter on the photo the panel opened with (the original filter shows it as it was). */
    public void drawFilter() {
        if (original == null) {
            return;
        }
        if (effect == null) {
            show(original);
            return;
        }
        effect.setIntensity(intensity);
        show(CameraXView.applyEffect(effect, original));
    }

    /** Keeps the filtered photo: it is the one that is saved. */
    @Override
    public void onConfirm() {
        original = null;
        closePanels();
    }

    /** Leaves the panel: the photo comes back as it was. */
    @Override
    public void close() {
        if (original != null) {
            show(original);
        }
        original = null;
        closePanels();
    }

    /** The header's VIP button: the purchase page. */
    @Override
    public void prepare() {
        VipBuyLauncher.launch(activity, "photo_edit_page");
    }

    public void closePanels() {
        if (filterPanel != null) {
            filterPanel.setActive(false);
            filterPanel.onDestroy();
        }
        if (toolPanel != null) {
            toolPanel.setActive(false);
            toolPanel.onDestroy();
        }
        headerContainer.removeAllViews();
        panelContainer.removeAllViews();
        filterPanel = null;
        toolPanel = null;
        brush = null;
        if (stickers != null) {
            stickers.remove();
        }
        stickers = null;
        headerPanel = null;
        effect = null;
        filter = null;
        filterButton.setVisibility(View.VISIBLE);
        menuView.setVisibility(View.VISIBLE);
    }

    /** Back closes an open panel first; the page closes only without one. */
    @Override
    public boolean onBackPressed() {
        if (isPanelOpen()) {
            close();
            return false;
        }
        return super.onBackPressed();
    }

    /** The blur panel's host: the chosen kind of blur (none, Gaussian, motion along the direction bar, spin, zoom, bokeh, pixels) at the size bar's strength is drawn on the photo the panel opened with. */
    public class BlurHost implements PageCallback {
        public ApiException settings = new ApiException();

        @Override
        public void onShow() {
            original = bitmap;
        }

        @Override
        public ApiException getBlurSettings() {
            return settings;
        }

        @Override
        public EffectParams getEffectParams() {
            return null;
        }

        @Override
        public void onSizeChanged(int size) {
            settings.size = size;
            draw();
        }

        @Override
        public void onBlurAngleChanged(int angle) {
            settings.blurAngle = angle;
            draw();
        }

        @Override
        public void onTypeSelected(int type) {
            settings.type = type;
            draw();
        }

        // the kinds as app.graphics.shapes.BlurType numbers them, each drawn as the tree's GL blur shaders sample it
        public void draw() {
            int width = original.getWidth();
            int height = original.getHeight();
            int type = settings.type;
            int radius = Math.round(settings.size * Math.max(width, height) / 400f);
            if (type < 1 || type > 6 || (radius == 0 && type != 5)) {
                show(original);
                return;
            }
            if (type == 6) {
                Bitmap small = Bitmap.createScaledBitmap(original, Math.max(1, width / radius), Math.max(1, height / radius), false);
                show(Bitmap.createScaledBitmap(small, width, height, false));
                return;
            }
            int[] pixels = new int[width * height];
            original.getPixels(pixels, 0, width, 0, 0, width, height);
            if (type == 1) {
                // three box passes each way come near a Gaussian
                for (int pass = 0; pass < 3; pass++) {
                    pixels = smear(pixels, width, height, radius, 1, 0);
                    pixels = smear(pixels, width, height, radius, 0, 1);
                }
            } else if (type == 2) {
                double angle = Math.toRadians(settings.blurAngle);
                pixels = smear(pixels, width, height, radius, Math.cos(angle), Math.sin(angle));
            } else {
                pixels = around(pixels, width, height, type, settings.size / 5f);
            }
            show(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
        }

        // each pixel the mean of the 2r+1 pixels along (dx, dy) (MotionBlurFilter's line)
        private int[] smear(int[] pixels, int width, int height, int radius, double dx, double dy) {
            int[] out = new int[pixels.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int[] sum = new int[4];
                    for (int k = -radius; k <= radius; k++) {
                        add(sum, at(pixels, width, height, x + k * dx, y + k * dy));
                    }
                    out[y * width + x] = mean(sum, 2 * radius + 1);
                }
            }
            return out;
        }

        // 3 RadialSpin: turned about the middle by up to the strength in degrees; 4 RadialZoom: toward the middle by up to
        // the strength in percent; 5 Bokeh: the brightest of 13 pixels round it
        private int[] around(int[] pixels, int width, int height, int type, float strength) {
            int[][] bokeh = {{0, 3}, {-2, 2}, {2, 2}, {-1, 1}, {1, 1}, {-3, 0}, {0, 0}, {3, 0}, {-1, -1}, {1, -1}, {-2, -2}, {2, -2}, {0, -3}};
            float centerX = width / 2f;
            float centerY = height / 2f;
            int[] out = new int[pixels.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int[] sum = new int[4];
                    if (type == 5) {
                        float brightest = -1;
                        int chosen = 0;
                        for (int[] offset : bokeh) {
                            int p = at(pixels, width, height, x + offset[0], y + offset[1]);
                            float brightness = 0.3f * ((p >> 16) & 0xFF) + 0.6f * ((p >> 8) & 0xFF) + 0.1f * (p & 0xFF);
                            if (brightness > brightest) {
                                brightest = brightness;
                                chosen = p;
                            }
                        }
                        out[y * width + x] = chosen;
                        continue;
                    }
                    for (int i = -5; i <= 5; i++) {
                        float t = i / 5f * strength;
                        double dx = x - centerX;
                        double dy = y - centerY;
                        if (type == 3) {
                            double turn = Math.toRadians(t);
                            add(sum, at(pixels, width, height, centerX + dx * Math.cos(turn) - dy * Math.sin(turn), centerY + dx * Math.sin(turn) + dy * Math.cos(turn)));
                        } else {
                            add(sum, at(pixels, width, height, x - dx * t * 0.01, y - dy * t * 0.01));
                        }
                    }
                    out[y * width + x] = mean(sum, 11);
                }
            }
            return out;
        }

        private int at(int[] pixels, int width, int height, double x, double y) {
            int sx = Math.max(0, Math.min(width - 1, (int) Math.round(x)));
            int sy = Math.max(0, Math.min(height - 1, (int) Math.round(y)));
            return pixels[sy * width + sx];
        }

        private void add(int[] sum, int pixel) {
            for (int c = 0; c < 4; c++) {
                sum[c] += (pixel >>> (24 - 8 * c)) & 0xFF;
            }
        }

        private int mean(int[] sum, int count) {
            int color = 0;
            for (int c = 0; c < 4; c++) {
                color |= Math.round(sum[c] / (float) count) << (24 - 8 * c);
            }
            return color;
        }

        @Override
        public void onStartTracking() {
        }

        @Override
        public void onStopTracking() {
        }

        /** OK: the blurred photo is kept. */
        @Override
        public void onActionClick() {
            onConfirm();
        }

        @Override
        public void close() {
            PhotoEditFragment.this.close();
        }
    }
}
