/*
 * Holds one mutable item's editing state: file path and name, cache keys for bitmaps, flags, and
 * references to blend, filter, cutout, watermark and adjustment settings. setSource fills the path
 * and name from a media source, and the getters look bitmaps up in BitmapCache by key. reset
 * returns only part of the fields to defaults, so the object can be reused. copy builds a new
 * instance that shares some references and duplicates others.
 */
package app.camera.focus;

import android.graphics.Bitmap;

import app.ads.filter.ImageAdjustments;
import app.photo.blend.mode.BlendConfig;
import app.blur.panel.ApiException;
import app.cache6.BitmapCache;
import app.editor.core.sticker.data.effect.cutout.AlbumSettings;
import app.editor.core.layers.filter.FilterData;
import app.feed.adapter2.WatermarkBean;
import app.crop.failed.ImageRecord;
import app.camerakit.core.params.options.model.Builder;
import app.studio.ui.feature.data.model.blend.AdEventCallback;
import app.studio.ui.feature.data.model.blend.BlendSettings;
import app.studio.ui.feature.context.AppContext;
import app.studio.ui.feature.media.store.item.source.MediaSource;

public class FocusItemState {

    public int state;
    public int index;
    public boolean focused;
    public boolean enabled;
    public String filePath;
    public String fileName;
    public String text;
    public String thumbKey;
    public String tag;
    public Builder builder;
    public AppContext appContext;
    public boolean selected = false;
    public BlendSettings blend;
    public AdEventCallback adEvent;
    public ApiException blur;
    public ImageRecord record;
    public boolean flipped;
    public Bitmap bitmap;
    public int type;
    public boolean visible = true;
    public String srcKey;
    public String maskKey;
    public BlendConfig blendConfig;
    // the layered sticker view's element: where its picture came from (1 the cutout of the photo), its lock, filter
    // and watermark settings
    public int source;
    public boolean locked;
    public FilterData filterData;
    public WatermarkBean watermarkConfig;
    // the sticker container's cutout settings of the layer
    public AlbumSettings cutout;
    // the element's name (the cutout editor names the background's copies)
    public String name;
    // whether the undo history's render entry is drawn again by itself (the cutout editor's adjustments)
    public boolean autoRender;

    public void setWatermarkConfig(WatermarkBean watermarkConfig) {
        this.watermarkConfig = watermarkConfig;
    }

    /**
     * Only these fields are reset. type, visible, bitmap, srcKey, maskKey, source, locked,
     * filterData, watermarkConfig, cutout, name, autoRender, blendConfig and adjust keep their
     * values. filePath and fileName become empty strings rather than null.
     */
    public void reset() {
        state = 0;
        index = 0;
        focused = false;
        filePath = "";
        fileName = "";
        tag = null;
        builder = null;
        appContext = null;
        selected = false;
        blend = null;
        adEvent = null;
        text = null;
        thumbKey = null;
        blur = null;
        record = null;
        flipped = false;
        enabled = false;
    }

    /**
     * Strings, primitives, bitmap, watermarkConfig and cutout are copied as the same references,
     * so the copy and the original share them. Settings objects are duplicated through their own
     * copy method, and a null field stays null in the copy.
     */
    public FocusItemState copy() {
        FocusItemState copied = new FocusItemState();
        copied.filePath = this.filePath;
        copied.state = this.state;
        copied.index = this.index;
        copied.focused = this.focused;
        copied.fileName = this.fileName;
        copied.text = this.text;
        copied.thumbKey = this.thumbKey;
        copied.tag = this.tag;
        copied.selected = this.selected;
        copied.bitmap = this.bitmap;
        copied.flipped = this.flipped;
        copied.enabled = this.enabled;
        copied.type = this.type;
        copied.visible = this.visible;
        copied.srcKey = this.srcKey;
        copied.maskKey = this.maskKey;
        copied.source = this.source;
        copied.locked = this.locked;
        if (this.filterData != null) {
            copied.filterData = this.filterData.copy();
        }
        copied.watermarkConfig = this.watermarkConfig;
        copied.cutout = this.cutout;
        copied.name = this.name;
        copied.autoRender = this.autoRender;
        if (this.blendConfig != null) {
            copied.blendConfig = this.blendConfig.copy();
        }
        if (this.builder != null) {
            // The copy's builder is whatever build() returns on the original's builder, not the
            // builder object itself.
            copied.builder = this.builder.build();
        }
        if (this.appContext != null) {
            copied.appContext = this.appContext.copy();
        }
        if (this.adjust != null) {
            copied.adjust = this.adjust.copy();
        }
        if (this.blend != null) {
            copied.blend = this.blend.copy();
        }
        if (this.adEvent != null) {
            copied.adEvent = this.adEvent.copy();
        }
        if (this.blur != null) {
            copied.blur = this.blur.copy();
        }
        if (this.record != null) {
            copied.record = this.record.copy();
        }
        return copied;
    }

    /**
     * Declared after copy(), but copy() still duplicates it when non-null; reset leaves it
     * untouched.
     */
    public ImageAdjustments adjust;

    public void setSource(MediaSource source) {
        // A null source leaves the current path and name as they are.
        if (source != null) {
            this.filePath = source.getPath();
            this.fileName = source.getName();
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public Bitmap getThumbBitmap() {
        // thumbKey is the lookup key in the shared BitmapCache; getTextBitmap below uses the text
        // field the same way.
        return BitmapCache.get().getBitmap(thumbKey);
    }

    public Bitmap getTextBitmap() {
        return BitmapCache.get().getBitmap(text);
    }
}
