/*
 * Carries every picker setting from the caller to the picker screen and PictureSelector. Builder
 * collects the values in public fields with defaults, and each setter returns the Builder for
 * chaining. build wraps that same Builder without copying it, and SelectConfig only reads through
 * to it. Any change made to the Builder or its public fields after build therefore shows up in the
 * config, and two configs built from one Builder share all state. Several setters are aliases for
 * others, and some fields are written by more than one setter, where the last call wins.
 */
package app.gallery.ui.picker.select;

import java.util.List;

import app.album.ui.picker.adapter.AlbumListener;
import app.gallery.main.picker.model.PuzzleResult;
import app.gallery.main.picker.model.ResultOperation;
import app.gallery.picker.PictureSelector;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SelectConfig {
    /**
     * The only state: the reference never changes, but the contents stay mutable through the
     * Builder's public fields.
     */
    public final Builder builder;

    public final boolean isCropEnabled(){
        return builder.isCropEnabled();
    }

    // What PictureSelector reads: where the result goes and how many photos may be picked.
    public final int getRequestCode() {
        // -1 when no request code was set, which isConfigEmpty treats as none.
        return builder.requestCode;
    }

    /**
     * Reads the same requestCode field as getRequestCode.
     */
    public final int getResultCode() {
        return builder.requestCode;
    }

    /**
     * Set by setShareData; null unless that ran.
     */
    public final PickerCallback getPickerCallback() {
        return builder.pickerCallback;
    }

    /**
     * Same resultListener as getResultListener, written by setResultListener, setSource and entry.
     */
    public final LambdaBase getLambda() {
        return builder.resultListener;
    }

    /**
     * The same test as hasNoResultListener, inverted.
     */
    public final boolean hasLambda() {
        return builder.resultListener != null;
    }

    public final boolean isConfigEmpty() {
        // True only if there is no picker callback, no result listener, and requestCode is still
        // -1. For example, a Builder given only setRequestCode(0) is not empty, since 0 differs
        // from -1.
        return builder.pickerCallback == null && builder.resultListener == null && builder.requestCode == -1;
    }

    /**
     * isSingleMode and isMulti both read the one multiple flag, so exactly one of them is true.
     * setMax, setMultiple, setMultiSelect and singleSelect all write that flag.
     */
    public final boolean isSingleMode() {
        return !builder.isMultiple();
    }

    public final boolean isMulti() {
        return builder.isMultiple();
    }

    public final boolean isCropDisabled() {
        return !builder.isCropEnabled();
    }

    public final int getSelectedCount() {
        // A null selectedPaths counts as 0 instead of throwing.
        return builder.getSelectedPaths() == null ? 0 : builder.getSelectedPaths().size();
    }

    /**
     * Same selectLimit field as getSelectLimit. No Builder setter writes it, so it is 0 unless the
     * field is assigned directly.
     */
    public final int getSelectedLimit() {
        return builder.getSelectLimit();
    }

    /**
     * singleResult, pictureId, loop, onlyImage, count and finished have no Builder setters. They
     * keep their defaults, -1 for the ints and false for the flags, unless the fields are assigned
     * directly.
     */
    public final boolean isSingleResult() {
        return builder.singleResult;
    }

    public final int getPictureId() {
        return builder.pictureId;
    }

    public final boolean isLoop() {
        return builder.loop;
    }

    public final boolean isOnlyImage() {
        return builder.onlyImage;
    }

    public final int getCount() {
        return builder.count;
    }

    public final boolean isFinished() {
        return builder.finished;
    }

    public boolean isMultiple() {
        return builder.isMultiple();
    }

    /**
     * styleRes and frameMode stay -1 until setStyleRes or setFrameMode runs.
     */
    public int getStyleRes() {
        return builder.getStyleRes();
    }

    public int getFrameMode() {
        return builder.getFrameMode();
    }

    public List<String> getSelectedPaths() {
        return builder.getSelectedPaths();
    }

    public boolean isAutoFinish() {
        return builder.isAutoFinish();
    }

    public boolean isSpanCountFour() {
        // True only for exactly 4; the default spanCount of 1 gives false.
        return builder.getSpanCount() == 4;
    }

    public boolean isEnableEdit() {
        return builder.isEnableEdit();
    }

    public final boolean hasNoResultListener() {
        return this.builder.getResultListener() == null;
    }

    public final boolean isShowCamera() {
        return builder.isShowCamera();
    }

    /**
     * Width and height are -1 until setSize runs, and are stored even when hasSize is false, so
     * check hasSize before using them.
     */
    public final int getSizeHeight() {
        return builder.getSizeHeight();
    }

    public final String getTipText() {
        return builder.getTipText();
    }

    /**
     * adEventCallback is written by setAdEventCallback, owner and setAdBanner.
     */
    public final AdEventCallback getAdEventCallback() {
        return builder.getAdEventCallback();
    }

    /** The config's ad hook when it is one that shows in a frame of the album grid. */
    public final app.gallery.ui.album.model.AdEventCallback getAdCallback() {
        AdEventCallback callback = getAdEventCallback();
        // instanceof is false for null. So this returns null both when no callback is set and when
        // the callback is not the album-model type.
        return callback instanceof app.gallery.ui.album.model.AdEventCallback ? (app.gallery.ui.album.model.AdEventCallback) callback : null;
    }

    public final int getSizeWidth() {
        return builder.getSizeWidth();
    }

    public final boolean isSingleColumn() {
        // True for the default columns of 1 until setColumns picks another value.
        return builder.getColumns() == 1;
    }

    public final PictureListener getPictureListener() {
        return builder.getPictureListener();
    }

    public final int getSelectLimit() {
        return builder.getSelectLimit();
    }

    public final boolean isShowTab() {
        return builder.isShowTab();
    }

    public final boolean isOriginalShown() {
        return builder.isShowOriginal();
    }

    /**
     * maxCount is written by setMax, setMaxCount and setMaxSelectCount, but only setMax also
     * updates multiple.
     */
    public final int getMaxCount() {
        return builder.getMaxCount();
    }

    public final boolean isHasCartoon() {
        return builder.isHasCartoon();
    }

    public final boolean isEnableHistory() {
        return builder.isEnableHistory();
    }

    public final String getSortKey() {
        return builder.getSortKey();
    }

    public final ItemCallback getItemCallback() {
        return builder.getItemCallback();
    }

    /**
     * True only when setSize ran with its flag on and both sizes above 0.
     */
    public final boolean hasSize() {
        return builder.hasSize();
    }

    /**
     * appContext is written by setAppContext, appConfig and setAppConfig.
     */
    public final AppContext getAppContext() {
        return builder.getAppContext();
    }

    public final LambdaBase getResultListener() {
        return builder.getResultListener();
    }

    public final ProgressCallback getProgressCallback() {
        return builder.getProgressCallback();
    }

    public final int getColumns() {
        return builder.getColumns();
    }

    // What the picker screen (MediaSelectActivity) reads and saves with its state.
    public final int getMax() {
        // Same maxCount field as getMaxCount.
        return builder.maxCount;
    }

    public final boolean isHasNext() {
        return builder.hasNext;
    }

    public final boolean isSticker() {
        return builder.sticker;
    }

    public final boolean isPortrait() {
        return builder.portrait;
    }

    public final int getToWhere() {
        return builder.toWhere;
    }

    public final String getFromSource() {
        return builder.fromSource;
    }

    public final int getPageType() {
        // Reads toWhere, the same field as getToWhere.
        return builder.toWhere;
    }

    public final PuzzleResult getPuzzleResult() {
        return builder.puzzleResult;
    }

    public final ResultOperation getResultOperation() {
        return builder.resultOperation;
    }

    public final AlbumListener getAlbumListener() {
        return builder.albumListener;
    }

    /**
     * The selector given to setCallback; build links it back to the config it produces.
     */
    public final PictureSelector getCallback() {
        return builder.callback;
    }

    public SelectConfig(Builder bidResult) {
        // Keeps a reference to the Builder, not a copy.
        this.builder = bidResult;
    }

    public SelectConfig(Builder bidResult, DefaultConstructorMarker marker) {
        // The marker is ignored; build passes null for it.
        this(bidResult);
    }

    public final static class Builder {
        public LambdaBase resultListener;
        public ProgressCallback progressCallback;
        /**
         * Non-null default, so getSortKey returns null only after setSortKey(null).
         */
        public String sortKey = "";
        public String tipText;
        public boolean hasCartoon;
        public PictureListener pictureListener;
        public AppContext appContext;
        /**
         * The one flag that starts true; history stays on unless setEnableHistory(false) runs.
         */
        public boolean enableHistory = true;
        public boolean showCamera;
        public AdEventCallback adEventCallback;
        public int selectLimit;
        /**
         * spanCount and columns start at 1, while the -1 defaults of frameMode, styleRes,
         * requestCode, pictureId, count and the sizes mean not set.
         */
        public int spanCount = 1;
        public int columns = 1;
        public boolean multiple;
        public boolean autoFinish;
        public boolean cropEnabled;
        public boolean enableEdit;
        public boolean hasSize;
        public int sizeWidth = -1;
        public int sizeHeight = -1;
        public boolean showTab;
        public boolean showOriginal;
        public int maxCount;
        /**
         * May stay null; getSelectedCount reads null as 0 selections.
         */
        public List<String> selectedPaths;
        public ItemCallback itemCallback;
        public int frameMode = -1;
        public int styleRes = -1;
        public int requestCode = -1;
        public PickerCallback pickerCallback;
        public boolean singleResult;
        public int pictureId = -1;
        public boolean loop;
        public boolean onlyImage;
        public int count = -1;
        public boolean finished;

        public boolean hasNext;
        public boolean sticker;
        public boolean portrait;
        public int toWhere;
        public String fromSource;
        public PuzzleResult puzzleResult;
        public ResultOperation resultOperation;
        public AlbumListener albumListener;
        public PictureSelector callback;

        public final Builder setMax(int max) {
            // Also derives multiple: setMax(9) gives true, while setMax(1) or setMax(0) gives
            // false. A later setMultiple, setMultiSelect or singleSelect call overrides this.
            this.maxCount = max;
            this.multiple = max > 1;
            return this;
        }

        public final Builder setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
            return this;
        }

        public final Builder setSticker(boolean sticker) {
            this.sticker = sticker;
            return this;
        }

        public final Builder setPortrait(boolean portrait) {
            this.portrait = portrait;
            return this;
        }

        public final Builder setToWhere(int toWhere) {
            this.toWhere = toWhere;
            return this;
        }

        public final Builder setFromSource(String fromSource) {
            this.fromSource = fromSource;
            return this;
        }

        public final Builder setPuzzleResult(PuzzleResult puzzleResult) {
            this.puzzleResult = puzzleResult;
            return this;
        }

        public final Builder setResultOperation(ResultOperation resultOperation) {
            this.resultOperation = resultOperation;
            return this;
        }

        public final Builder setListener(AlbumListener listener) {
            this.albumListener = listener;
            return this;
        }

        public final Builder setCallback(PictureSelector callback) {
            this.callback = callback;
            return this;
        }

        public final Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public final int getStyleRes() {
            return this.styleRes;
        }

        public final int getFrameMode() {
            return this.frameMode;
        }

        public final boolean isAutoFinish() {
            return this.autoFinish;
        }

        public final boolean isShowCamera() {
            return this.showCamera;
        }

        public final boolean isHasCartoon() {
            return this.hasCartoon;
        }

        public final boolean isMultiple() {
            return this.multiple;
        }

        public final boolean isEnableEdit() {
            return this.enableEdit;
        }

        public final int getSizeWidth() {
            return this.sizeWidth;
        }

        public final int getSizeHeight() {
            return this.sizeHeight;
        }

        public final String getTipText() {
            return this.tipText;
        }

        public final int getColumns() {
            return this.columns;
        }

        public final int getMaxCount() {
            return this.maxCount;
        }

        public final int getSelectLimit() {
            return this.selectLimit;
        }

        public final int getSpanCount() {
            return this.spanCount;
        }

        public final String getSortKey() {
            return this.sortKey;
        }

        public final boolean isShowTab() {
            return this.showTab;
        }

        public final boolean isShowOriginal() {
            return this.showOriginal;
        }

        public final boolean isEnableHistory() {
            return this.enableHistory;
        }

        public final boolean hasSize() {
            return this.hasSize;
        }

        public final boolean isCropEnabled() {
            return this.cropEnabled;
        }

        public final Builder setTip(boolean hasCartoon, String string) {
            // Sets hasCartoon and tipText together, so neither can be changed through this setter
            // without restating the other.
            this.hasCartoon = hasCartoon;
            this.tipText = string;
            return this;
        }

        public final Builder setFrameMode(int mode) {
            this.frameMode = mode;
            return this;
        }

        public final List<String> getSelectedPaths() {
            return this.selectedPaths;
        }

        public final PictureListener getPictureListener() {
            return this.pictureListener;
        }

        public final LambdaBase getResultListener() {
            return this.resultListener;
        }

        public final AppContext getAppContext() {
            return appContext;
        }

        public final AdEventCallback getAdEventCallback() {
            return this.adEventCallback;
        }

        public final ProgressCallback getProgressCallback() {
            return this.progressCallback;
        }

        public final ItemCallback getItemCallback() {
            return this.itemCallback;
        }

        public final Builder setSortKey(String sortKey) {
            this.sortKey = sortKey;
            return this;
        }

        public final Builder setResultListener(LambdaBase sdkResultCallback) {
            this.resultListener = sdkResultCallback;
            return this;
        }

        // The route table's name for the result listener: what follows the pick.
        public final Builder setSource(LambdaBase source) {
            return setResultListener(source);
        }

        /** The collage link's hand-on: the picked paths and thumbnails go to it (PictureSelector.returnResult). */
        public final Builder setShareData(PickerCallback shareData) {
            this.pickerCallback = shareData;
            return this;
        }

        public final Builder setMultiSelect(boolean multiSelect) {
            // Alias for setMultiple.
            return setMultiple(multiSelect);
        }

        public final Builder setMaxSelectCount(int max) {
            // Alias for setMaxCount; unlike setMax, it leaves multiple as it was.
            return setMaxCount(max);
        }

        public final Builder setProgressCallback(ProgressCallback callback) {
            this.progressCallback = callback;
            return this;
        }

        public final Builder setAppContext(AppContext provider) {
            this.appContext = provider;
            return this;
        }

        public final Builder setAdEventCallback(AdEventCallback provider) {
            this.adEventCallback = provider;
            return this;
        }

        public final Builder setEnableHistory(boolean history) {
            this.enableHistory = history;
            return this;
        }

        public final Builder setItemCallback(ItemCallback callback) {
            this.itemCallback = callback;
            return this;
        }

        public final Builder setPictureListener(PictureListener listener) {
            this.pictureListener = listener;
            return this;
        }

        public final Builder setMaxCount(int count) {
            this.maxCount = count;
            return this;
        }

        public final Builder setSpanCount(int count) {
            this.spanCount = count;
            return this;
        }

        public final Builder setShowTab(boolean show) {
            this.showTab = show;
            return this;
        }

        public final Builder setColumns(int cols) {
            this.columns = cols;
            return this;
        }

        public final Builder setCropEnabled(boolean enabled) {
            this.cropEnabled = enabled;
            return this;
        }

        public final Builder setShowOriginal(boolean show) {
            this.showOriginal = show;
            return this;
        }

        public final Builder setSize(boolean db, int width, int height) {
            // hasSize needs db on and both sizes positive, but the sizes are stored regardless.
            // Example: setSize(true, 0, 300) leaves hasSize false with sizeWidth 0 and sizeHeight
            // 300.
            this.hasSize = db && width > 0 && height > 0;
            this.sizeWidth = width;
            this.sizeHeight = height;
            return this;
        }

        public final Builder setShowCamera(boolean show) {
            this.showCamera = show;
            return this;
        }

        public final Builder setAutoFinish(boolean finish) {
            this.autoFinish = finish;
            return this;
        }

        public final Builder setMultiple(boolean multiple) {
            this.multiple = multiple;
            return this;
        }

        // The settings entries' names for the setters above.
        public final Builder singleSelect(boolean single) {
            // Inverts its argument: singleSelect(true) sets multiple to false.
            return setMultiple(!single);
        }

        public final Builder showCamera(boolean show) {
            return setShowCamera(show);
        }

        public final Builder pageName(String name) {
            return setFromSource(name);
        }

        public final Builder entry(LambdaBase entry) {
            return setResultListener(entry);
        }

        public final Builder owner(AdEventCallback owner) {
            return setAdEventCallback(owner);
        }

        public final Builder appConfig(AppContext config) {
            return setAppContext(config);
        }

        /**
         * Like showVideo, selectMode and minSelectCount below, this has no SelectConfig getter, so
         * readers reach it through config.builder.
         */
        public boolean showPreview;

        public final Builder showPreview(boolean show) {
            this.showPreview = show;
            return this;
        }

        // The route table's names (DeepLinkRouter) for the setters above, and what it sets besides.
        public final Builder setPreviewEnabled(boolean show) {
            return showPreview(show);
        }

        public final Builder setAppConfig(AppContext config) {
            return setAppContext(config);
        }

        public final Builder setAdBanner(AdEventCallback banner) {
            return setAdEventCallback(banner);
        }

        public boolean showVideo;
        public int selectMode;
        /**
         * Nothing here checks minSelectCount against maxCount or selectLimit.
         */
        public int minSelectCount;

        public final Builder setShowVideo(boolean show) {
            this.showVideo = show;
            return this;
        }

        public final Builder setSelectMode(int mode) {
            this.selectMode = mode;
            return this;
        }

        public final Builder setMinSelectCount(int min) {
            this.minSelectCount = min;
            return this;
        }

        public final Builder setStyleRes(int style) {
            this.styleRes = style;
            return this;
        }

        public final SelectConfig build() {
            // Wraps this Builder itself, so later setter calls still change the returned config.
            SelectConfig config = new SelectConfig(this, null);
            // the selector handed in as callback picks for this config
            if (callback != null && callback.config == null) {
                callback.config = config;
            }
            return config;
        }
    }
}
