package app.main.common.feature.photo.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.ads.filter.ImageAdjustments;
import app.download.ui.contract.MessageSink;
import app.editor.core.page.main.CompletionCallback;
import app.feed.adapter2.EditSession;
import app.feed.adapter2.WatermarkBean;
import app.fonts.adapter.WatermarkDialog;
import app.fonts.ui.editor.panel.tool.item.ProgressCallback;
import app.image.ColorFilterFactory;
import app.menu.edit.EditListener;
import app.menu.items.ItemProvider;
import app.panel.core.BasePanel;
import app.panel.core.Panel;
import app.panel.params.EffectParams;
import app.photo.edit.FilterPanel;
import app.photo.filter.panel.PhotoEditFragment;
import app.reader.ui.pager.ChoiceItem;
import app.ui.edit.panel.adjust.controller.AppConfig;
import app.ui.editor.screen.filter.provider.ProviderResolver;
import app.ui.effect.panel.AdjustPanelView;

/**
 * The photo editor of sugar.PhotoEditActivity2: the editor page (PhotoEditFragment) with the menu model's
 * panels (ItemProvider: filter, adjust, sticker, watermark) as tabs under the photo (FilterPanel).
 * A tab opens its panel; another tab keeps what the open panel drew and opens its own.
 */
public class PhotoEditPresenter extends PhotoEditFragment implements ChoiceItem, ProviderResolver {
    public final ItemProvider itemProvider;
    public FilterPanel tabs;
    public final AdjustHost adjustHost = new AdjustHost();
    public final WatermarkHost watermarkHost = new WatermarkHost();

    public PhotoEditPresenter(Activity activity, ItemProvider itemProvider) {
        super(activity, new CompletionCallback(false));
        this.itemProvider = itemProvider;
    }

    /** The page's back and save go to its screen (back, and the saved picture with the one it was made from). */
    public void attach(EditListener listener) {
        attach(new MessageSink() {
            @Override
            public void clear() {
                listener.onCancel();
            }

            @Override
            public void onShareStart(String saved, String original) {
                listener.onSave(saved, original);
            }
        });
        EditSession.instance.register(listener, this);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View root = super.createView(inflater);
        filterButton.setVisibility(View.GONE);
        menuView.setVisibility(View.GONE);
        tabs = new FilterPanel(this);
        itemProvider.initPanels(tabs);
        tabs.setOperation(this);
        ViewGroup parent = (ViewGroup) menuView.getParent();
        parent.addView(tabs.createView(inflater), parent.indexOfChild(menuView), menuView.getLayoutParams());
        return root;
    }

    public void setFormSource(String source) {
        setSource(source);
    }

    public void loadImage(String path) {
        setPath(path);
    }

    public void release() {
        itemProvider.clearPages();
    }

    @Override
    public ItemProvider resolve(EffectParams data) {
        return itemProvider;
    }

    @Override
    public void onPanelSelected(Panel panel) {
        if (bitmap == null) {
            return;
        }
        if (isPanelOpen() && toolPanel != panel) {
            // another tab keeps what the open panel drew
            original = null;
            closePanels();
        }
        if (panel instanceof AdjustPanelView) {
            ((AdjustPanelView) panel).setOperation(adjustHost);
            openToolPanel((AdjustPanelView) panel);
        } else if (panel instanceof WatermarkDialog) {
            ((WatermarkDialog) panel).setOperation(watermarkHost);
            openToolPanel((WatermarkDialog) panel);
        } else {
            openPanel(panel);
        }
    }

    /** The menu model's panels open in the tab host, above the tabs. */
    @Override
    public void openToolPanel(BasePanel<?> panel) {
        toolPanel = panel;
        panel.setActive(true);
        tabs.showPanel(panel);
        panel.animateIn();
    }

    @Override
    public void closePanels() {
        super.closePanels();
        filterButton.setVisibility(View.GONE);
        menuView.setVisibility(View.GONE);
        if (tabs != null && tabs.currentPanel != null) {
            tabs.currentPanel.setSelected(false);
            tabs.currentPanel = null;
            tabs.panelContainer.removeAllViews();
            tabs.adapter.notifyDataSetChanged();
        }
    }

    /**
     * The adjust panel's values drawn on the photo it opened with (exposure, contrast and saturation as a colour
     * matrix). The panel changes the values in place; its keep button keeps them, its cancel button takes them
     * back to the last kept.
     */
    public class AdjustHost implements AppConfig {
        public ImageAdjustments params = new ImageAdjustments();
        public ImageAdjustments kept = new ImageAdjustments();

        @Override
        public void onInit() {
            if (original == null) {
                original = bitmap;
                copy(new ImageAdjustments(), params);
                copy(params, kept);
            }
        }

        @Override
        public ImageAdjustments getEditRendererBean() {
            return params;
        }

        @Override
        public void applyOperation(EffectParams item) {
        }

        @Override
        public void beginEdit() {
        }

        @Override
        public void setEditParams(ImageAdjustments values) {
            params = values;
            draw();
        }

        @Override
        public void close() {
            copy(params, kept);
        }

        @Override
        public void cancel() {
            copy(kept, params);
            draw();
        }

        public void draw() {
            if (original == null) {
                return;
            }
            ColorMatrixColorFilter filter = ColorFilterFactory.create(params);
            if (filter == null) {
                show(original);
                return;
            }
            Bitmap adjusted = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColorFilter(filter);
            new Canvas(adjusted).drawBitmap(original, 0, 0, paint);
            show(adjusted);
        }
    }

    static void copy(ImageAdjustments from, ImageAdjustments to) {
        to.brightness = from.brightness;
        to.contrast = from.contrast;
        to.saturation = from.saturation;
        to.temperature = from.temperature;
        to.sharpen = from.sharpen;
        to.hue = from.hue;
        to.highlights = from.highlights;
        to.shadows = from.shadows;
        to.vignette = from.vignette;
    }

    /**
     * The watermark panel's host: the watermark picked is drawn in the photo's lower right corner, a quarter of its
     * width wide, on the photo the panel opened with; the switch takes it off and puts it back; OK keeps the photo.
     */
    public class WatermarkHost implements ProgressCallback.Host {
        public WatermarkBean watermark;
        public boolean off;

        @Override
        public void toggleOutput() {
            off = !off;
            ((WatermarkDialog) toolPanel).setToggled(off);
            draw();
        }

        @Override
        public void close() {
            original = null;
            closePanels();
        }

        @Override
        public void onShow() {
            if (original == null) {
                original = bitmap;
                watermark = null;
                off = false;
            }
        }

        @Override
        public WatermarkBean getWatermark() {
            return watermark;
        }

        @Override
        public void selectWatermark(WatermarkBean picked) {
            watermark = picked;
            draw();
        }

        public void draw() {
            if (original == null) {
                return;
            }
            Drawable mark = watermark == null || off || watermark.getIconResId() == 0 ? null
                    : ContextCompat.getDrawable(activity, watermark.getIconResId());
            if (mark == null) {
                show(original);
                return;
            }
            Bitmap marked = original.copy(Bitmap.Config.ARGB_8888, true);
            int size = Math.max(1, marked.getWidth() / 4);
            mark.setBounds(marked.getWidth() - size, marked.getHeight() - size, marked.getWidth(), marked.getHeight());
            mark.draw(new Canvas(marked));
            show(marked);
        }
    }
}
