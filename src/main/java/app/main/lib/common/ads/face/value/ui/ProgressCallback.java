/*
 * Runs a chain of background and UI-thread steps for one item: load its image, save it through the
 * ad model, search it for face results, request text for the chosen face, search tricks for a
 * title, then hand the lists to the ad model's share call. Each stage runs through bolts
 * Task.callInBackground, and its result is handled on Task.UI_THREAD_EXECUTOR. Shared fields
 * (errorCode, errorMessage, text, the caches, cancelled) carry state between stages. A failure
 * only sets errorCode and returns an empty string, which later ends in completeWithDefault.
 * setContext and setItem must be called before start, and the cancelled checks stop the chain
 * after cancel or abort.
 */
package app.main.lib.common.ads.face.value.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.analytics3.AppUtils;
import app.netinfo.NetworkUtils;

import app.main.lib.common.StringDecoder;
import app.main.lib.common.ads.AdModelHolder;
import app.main.lib.common.ads.Animation2;
import app.main.lib.common.ads.ApiClient;
import app.ads.loader.FaceAnalysisResult;
import app.ads.loader.FortuneShare;
import app.ads.loader.StyleConfig;
import app.ads.loader.TricksBean;
import app.ads.loader.WatermarkHelper;
import app.trick.model.TrickItem;
import app.main.lib.common.net.ApiException;
import app.stats.events.StatEventsKt;
import app.main.lib.util.res.ResUtils;
import app.ui.model.DownloadRecord;

/**
 * Base task: loads the item's image, detects faces on it, requests a text for the best face,
 * fetches its translation and hands the results to the ad model.
 */
public abstract class ProgressCallback {

    /**
     * Source of the url, title, id and path used for validation, the cache key, the report events
     * and the share record.
     */
    public LambdaBase item;
    /**
     * Set by cancel and abort and never cleared here; every UI-thread stage checks it before going
     * on, but background work already started still runs.
     */
    public boolean cancelled;
    public LogSink dispatcher;
    public Context context;
    /**
     * Zero after start; negative values are set by the stages below, while values from
     * ApiException.getCode are stored as given; getErrorText turns it into a message.
     */
    public int errorCode;
    /**
     * Bound to the main looper so the delayed retry posted in onRecognizeComplete runs on the UI
     * thread; release clears it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps the id-plus-path key to the text recognize returned, so a later start for the same item
     * skips the image and face steps.
     */
    public HashMap<String, String> cache = new HashMap<>();
    /**
     * Read by queryTranslation under the same id-plus-path key; a non-empty entry skips the trick
     * search.
     */
    public HashMap<String, List<String>> listCache = new HashMap<>();
    public String errorMessage = "";
    /**
     * Holds the path returned by saveBitmap; completeWithDefault falls back to the item url when
     * it is empty.
     */
    public String text = "";

    /**
     * Orders two faces by ascending distanceOf; for distances 3 and 8 it returns -5, so the first
     * face sorts earlier.
     */
    public static final int compareFaces(ProgressCallback callback,
                                         FaceAnalysisResult o1,
                                         FaceAnalysisResult o2) {
        Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(""));
        Intrinsics.checkNotNullExpressionValue(o1, StringDecoder.decode(""));
        int firstDistance = callback.distanceOf(o1);
        Intrinsics.checkNotNullExpressionValue(o2, StringDecoder.decode(""));
        return firstDistance - callback.distanceOf(o2);
    }

    /**
     * Runs on the main handler after the retry delay and forwards the recognized text to
     * queryTranslation.
     */
    public static final void handleResult(ProgressCallback callback, Task task) {
        Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(""));
        Object result = task.getResult();
        Intrinsics.checkNotNullExpressionValue(result, StringDecoder.decode(""));
        callback.queryTranslation((String) result);
    }

    /**
     * Runs in the background; returns the requested text or "" after setting an error code.
     */
    public static final String recognize(Context context, ProgressCallback callback, String key) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
        // Stays null when the Glide load throws, which makes the next block return "" while
        // keeping -1004.
        Bitmap originBitmap = null;
        try {
            // The blocking get() waits for Glide to decode the full-size image, which is why this
            // runs inside Task.callInBackground.
            RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
            LambdaBase item = callback.getItem();
            originBitmap = (Bitmap) builder.load(item == null ? null : item.getUrl())
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (Exception e) {
            callback.setErrorCode(-1004);
        }
        try {
            if (originBitmap == null) {
                return "";
            }
            FortuneShare adModel = AdModelHolder.INSTANCE.getAdModel();
            String path;
            // A missing ad model or a null path both give "", and the length check below then sets
            // -1005.
            if (adModel == null || (path = adModel.saveBitmap(context, originBitmap, false)) == null) {
                path = "";
            }
            callback.setText(path);
            if (callback.getText().length() == 0) {
                callback.setErrorCode(-1005);
                return "";
            }

            // The model is read again here, so a holder that became null between the two reads
            // leads to -1002.
            FortuneShare validator = AdModelHolder.INSTANCE.getAdModel();
            if (validator == null || !validator.isValid(originBitmap)) {
                callback.setErrorCode(-1002);
                return "";
            }

            if (!NetworkUtils.isNetworkAvailable(AppUtils.getContext())) {
                callback.setErrorCode(-1001);
                return "";
            }

            // Searches with the saved path as input; an empty list sets -1006, and more than one
            // entry goes through pickBest.
            List list = ApiClient.search(ApiClient.INSTANCE, callback.getText(), null, true,
                    callback.getLimit(), 2, null).execute();
            if (list.isEmpty()) {
                callback.setErrorCode(-1006);
                return "";
            }
            FaceAnalysisResult best;
            if (list.size() > 1) {
                best = callback.pickBest(list);
                // pickBest returns null only for an empty list, which the size check above rules
                // out, so this falls back to the first entry in name only.
                if (best == null) {
                    best = (FaceAnalysisResult) list.get(0);
                }
            } else {
                best = (FaceAnalysisResult) list.get(0);
            }

            String result = callback.requestText(best);
            if (result.length() == 0) {
                callback.setErrorCode(-1007);
                return "";
            }
            // Only non-empty results are cached, so a failed run is retried in full on the next
            // start.
            callback.getCache().put(key, result);
            return result;
        } catch (ApiException e) {
            callback.setErrorCode(e.getCode());
            String message = e.getMsg();
            callback.setErrorMessage(message == null ? "" : message);
            return "";
        } catch (Exception e) {
            callback.setErrorCode(-1000);
            return "";
        }
    }

    /**
     * Runs on the UI thread; an empty result means a stage failed, so the default result is
     * delivered with the error code already set.
     */
    public static final Unit onRecognizeComplete(ProgressCallback callback, Task task) {
        Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(""));
        if (callback.isCancelled()) {
            return Unit.INSTANCE;
        }
        Object result = task.getResult();
        Intrinsics.checkNotNullExpressionValue(result, StringDecoder.decode(""));
        if (((CharSequence) result).length() == 0) {
            callback.completeWithDefault();
        } else {
            int delay = callback.getRetryDelay();
            // getRetryDelay is in seconds, so a delay of 2 posts handleResult 2000 ms later;
            // release removes this pending post.
            callback.getMainHandler().postDelayed(() -> handleResult(callback, task), delay * 1000L);
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs on the UI thread after fetchTranslation; a non-empty title goes to WatermarkHelper,
     * whose callback delivers the list through notifyResults.
     */
    public static final Unit onTranslationFetched(ProgressCallback callback, Context context, Task task) {
        Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        if (callback.isCancelled()) {
            return Unit.INSTANCE;
        }
        CharSequence result = (CharSequence) task.getResult();
        if (result == null || result.length() == 0) {
            callback.completeWithDefault();
        } else {
            // Function1 adapter that receives the helper's list and passes it to notifyResults,
            // which checks cancelled again.
            final class ResultCallback extends Lambda implements Function1 {
                @Override
                public Object invoke(Object result) {
                    deliver((List) result);
                    return Unit.INSTANCE;
                }

                public final void deliver(List<String> list) {
                    Intrinsics.checkNotNullParameter(list, StringDecoder.decode(""));
                    callback.notifyResults(list);
                }

                public ResultCallback() {
                    super(1);
                }
            }
            WatermarkHelper.overlayBitmap(WatermarkHelper.INSTANCE, context,
                    (String) task.getResult(), false, new ResultCallback(), 4, null);
        }
        return Unit.INSTANCE;
    }

    /**
     * Background step: takes the first trick's title, returns "" with -1008 when the list is empty
     * or the title is null or empty, and maps exceptions the same way recognize does.
     */
    public static final String fetchTranslation(String text, ProgressCallback callback) {
        Intrinsics.checkNotNullParameter(text, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(""));
        try {
            List<TricksBean> list = ApiClient.INSTANCE.searchTricks(text, callback.getLimit()).execute();
            if (list.isEmpty()) {
                callback.setErrorCode(-1008);
                return "";
            }
            TricksBean first = CollectionsKt.getOrNull(list, 0);
            String title;
            if (first == null) {
                title = null;
            } else {
                title = first.getTitle();
            }
            if (title == null || title.length() == 0) {
                callback.setErrorCode(-1008);
                return "";
            }
            return title;
        } catch (ApiException e) {
            callback.setErrorCode(e.getCode());
            String message = e.getMsg();
            callback.setErrorMessage(message == null ? "" : message);
            return "";
        } catch (Exception e) {
            callback.setErrorCode(-1000);
            return "";
        }
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Sends a stat event tagged with the trick's tag and the style for the item's title.
     */
    public void reportBuilder(TrickItem trickItem) {
        String reportAction = StringDecoder.decode("");
        String eventKey = StringDecoder.decode("");
        String tag = trickItem == null ? null : trickItem.getTag();
        StyleConfig styleConfig = StyleConfig.INSTANCE;
        LambdaBase current = item;
        StatEventsKt.sendEvent(reportAction, null, eventKey, null, null, null, null, null, tag, null,
                styleConfig.getStyle(current != null ? current.getTitle() : null),
                null, null, null, null, null, null, 129786, null);
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    /**
     * Final path for every failure: notifies the dispatcher with the text or url, the code and its
     * message, then shares a two-entry list.
     */
    public final void completeWithDefault() {
        if (cancelled) {
            return;
        }
        String errText = getErrorText();
        String resultText = text;
        // Empty text means the save step never ran or failed, so the item url is used instead;
        // with no item both list entries become "".
        if (resultText.length() == 0) {
            LambdaBase current = getItem();
            if (current == null) {
                resultText = null;
            } else {
                resultText = current.getUrl();
            }
        }
        LogSink dispatcherRef = dispatcher;
        if (dispatcherRef != null) {
            dispatcherRef.onResult(resultText, errorCode, errText);
        }
        // The same string is placed at index 0 and 1 because deliverResults reads both positions
        // for share.
        ArrayList<String> list = new ArrayList<>();
        list.add(resultText == null ? "" : resultText);
        list.add(resultText == null ? "" : resultText);
        deliverResults(list);
    }

    public final String getText() {
        return text;
    }

    public final void setText(String value) {
        Intrinsics.checkNotNullParameter(value, StringDecoder.decode(""));
        text = value;
    }

    /**
     * Stops later stages by setting cancelled and sends a stat event with the item id; pending
     * handler posts stay until release.
     */
    public void cancel() {
        cancelled = true;
        String reportAction = StringDecoder.decode("");
        String eventKey = StringDecoder.decode("");
        LambdaBase current = item;
        String id = current == null ? null : current.getId();
        StyleConfig styleConfig = StyleConfig.INSTANCE;
        LambdaBase styled = item;
        StatEventsKt.sendEvent(reportAction, null, eventKey, null, null, null, null, null, id, null,
                styleConfig.getStyle(styled != null ? styled.getTitle() : null),
                null, null, null, null, null, null, 129786, null);
    }

    /**
     * Code 500 with message "busy" gives "busy"; -1004 gives the detect_failed string, or null
     * with no context; 0 or 1 gives null.
     */
    public final String getErrorText() {
        int code = errorCode;
        String message = null;
        if (code > 1 && errorMessage.length() > 0) {
            message = errorMessage;
        } else if (errorCode < 0) {
            Context context = this.context;
            if (context != null) {
                message = context.getString(Animation2.detect_failed);
            }
        }
        return message;
    }

    public String getTransferDesc() {
        String desc = ResUtils.getString(Animation2.transfer_desc);
        return desc == null ? "" : desc;
    }

    public final void setDispatcher(LogSink value) {
        dispatcher = value;
    }

    /**
     * Entry point: needs a context and a non-empty url, title and id, else it sets -1003 and
     * finishes with the default result.
     */
    public void start() {
        Context context = this.context;
        if (context == null) {
            return;
        }
        // Reset so that a code left from a previous run does not reach getErrorText.
        errorCode = 0;
        LambdaBase current = item;
        CharSequence url = current == null ? null : current.getUrl();
        if (url != null && url.length() != 0) {
            LambdaBase titled = item;
            CharSequence title = titled == null ? null : titled.getTitle();
            if (title != null && title.length() != 0) {
                LambdaBase identified = item;
                CharSequence id = identified == null ? null : identified.getId();
                if (id != null && id.length() != 0) {
                    LogSink dispatcherRef = dispatcher;
                    if (dispatcherRef != null) {
                        dispatcherRef.onStart();
                    }
                    // The key is id followed by path through Kotlin's stringPlus, so id "7" and
                    // path "a.jpg" give "7a.jpg"; it is null only without an item.
                    String key = null;
                    LambdaBase keyed = item;
                    if (keyed != null) {
                        String itemId = keyed.getId();
                        LambdaBase pathOwner = item;
                        if (pathOwner != null) {
                            key = pathOwner.getPath();
                        }
                        key = Intrinsics.stringPlus(itemId, key);
                    }
                    if (key == null) {
                        return;
                    }
                    // A cached text skips the image and face steps and goes straight to
                    // queryTranslation without the retry delay.
                    CharSequence cached = cache.get(key);
                    if (cached != null && cached.length() != 0) {
                        String value = cache.get(key);
                        queryTranslation(value == null ? "" : value);
                        return;
                    }
                    String cacheKey = key;
                    // The key is copied into a final local so the lambda can capture it.
                    Task.callInBackground(() -> recognize(context, this, cacheKey))
                            .continueWith(task -> onRecognizeComplete(this, task), Task.UI_THREAD_EXECUTOR);
                    return;
                }
            }
        }
        // Reached when any of url, title or id is null or empty.
        errorCode = -1003;
        completeWithDefault();
    }

    /**
     * Absolute difference of the point's x and y; a point at (10, 4) gives 6.
     */
    public final int distanceOf(FaceAnalysisResult result) {
        return Math.abs(result.getPoint().getX() - result.getPoint().getY());
    }

    public final void setErrorCode(int value) {
        errorCode = value;
    }

    public final void setErrorMessage(String value) {
        Intrinsics.checkNotNullParameter(value, StringDecoder.decode(""));
        errorMessage = value;
    }

    public final LogSink getDispatcher() {
        return dispatcher;
    }

    /**
     * Success path for the trick list: tells the dispatcher with an empty message, then shares the
     * results.
     */
    public final void notifyResults(List<String> results) {
        if (cancelled) {
            return;
        }
        LogSink dispatcherRef = dispatcher;
        if (dispatcherRef != null) {
            dispatcherRef.onMessage("");
        }
        deliverResults(results);
    }

    /**
     * Builds the same id-plus-path key as start, serves a non-empty listCache entry directly,
     * otherwise searches tricks in the background.
     */
    public final void queryTranslation(String text) {
        if (cancelled) {
            return;
        }
        Context context = this.context;
        if (context == null) {
            return;
        }
        LambdaBase current = item;
        String key = null;
        if (current != null) {
            String itemId = current.getId();
            LambdaBase pathOwner = item;
            if (pathOwner != null) {
                key = pathOwner.getPath();
            }
            key = Intrinsics.stringPlus(itemId, key);
        }
        if (key == null) {
            return;
        }
        Collection cached = listCache.get(key);
        if (cached != null && !cached.isEmpty()) {
            notifyResults(listCache.get(key));
            return;
        }
        // The context captured here is passed on to WatermarkHelper in onTranslationFetched.
        Task.callInBackground(() -> fetchTranslation(text, this))
                .continueWith(task -> onTranslationFetched(this, context, task), Task.UI_THREAD_EXECUTOR);
    }

    public final Handler getMainHandler() {
        return mainHandler;
    }

    public final HashMap<String, String> getCache() {
        return cache;
    }

    /**
     * Builds a DownloadRecord from the item and the cached text, then calls the ad model's share
     * with results[1] before results[0]; without a context or a model it does nothing.
     */
    public void deliverResults(List<String> results) {
        Context context = this.context;
        if (context == null) {
            return;
        }
        LambdaBase current = item;
        String id;
        if (current == null) {
            id = null;
        } else {
            id = current.getId();
        }
        // Stays "" without an item id, so the cache lookup below then gives no url unless "" was
        // stored.
        String key = "";
        if (id != null) {
            LambdaBase pathOwner = item;
            String joined = Intrinsics.stringPlus(id, pathOwner == null ? null : pathOwner.getPath());
            if (joined != null) {
                key = joined;
            }
        }
        DownloadRecord record = new DownloadRecord();
        StyleConfig styleConfig = StyleConfig.INSTANCE;
        LambdaBase styled = getItem();
        record.name = styleConfig.getStyle(styled == null ? null : styled.getTitle());
        LambdaBase labelled = getItem();
        record.type = Intrinsics.stringPlus(labelled == null ? null
                : Intrinsics.stringPlus(labelled.getTitle(), StringDecoder.decode("")),
                StringDecoder.decode(""));
        // Uses the text stored by recognize, which is null when this run took the failure path.
        record.url = (String) getCache().get(key);
        record.downloading = false;
        LambdaBase titled = getItem();
        record.speed = titled == null ? null : titled.getTitle();
        record.atomDownload = 1;
        FortuneShare contract = AdModelHolder.INSTANCE.getAdModel();
        if (contract != null) {
            // getOrNull gives null for missing positions, so a one-entry list passes null as the
            // second argument.
            String second = results == null ? null : CollectionsKt.getOrNull(results, 1);
            String first = results == null ? null : CollectionsKt.getOrNull(results, 0);
            LambdaBase shared = item;
            contract.share(context, second, first, record, shared == null ? null : shared.getTitle());
        }
    }

    /**
     * Sends a stat event with the item id and the style for its title; the call matches reportSkip
     * except for the decoded names.
     */
    public void reportFailure() {
        String reportAction = StringDecoder.decode("");
        String eventKey = StringDecoder.decode("");
        LambdaBase current = item;
        String targetId = current == null ? null : current.getId();
        StyleConfig styleConfig = StyleConfig.INSTANCE;
        LambdaBase styled = item;
        StatEventsKt.sendEvent(reportAction, null, eventKey, null, null, null, null, null, targetId, null,
                styleConfig.getStyle(styled != null ? styled.getTitle() : null),
                null, null, null, null, null, null, 129786, null);
    }

    public void reportSkip() {
        String reportAction = StringDecoder.decode("");
        String eventKey = StringDecoder.decode("");
        LambdaBase current = item;
        String targetId = current == null ? null : current.getId();
        StyleConfig styleConfig = StyleConfig.INSTANCE;
        LambdaBase styled = item;
        StatEventsKt.sendEvent(reportAction, null, eventKey, null, null, null, null, null, targetId, null,
                styleConfig.getStyle(styled != null ? styled.getTitle() : null),
                null, null, null, null, null, null, 129786, null);
    }

    /**
     * Sorts the faces by distance and returns the first one of the reversed order.
     */
    public final FaceAnalysisResult pickBest(List<FaceAnalysisResult> candidates) {
        // Sorting ascending and then reversing puts the largest distanceOf first, so distances 2,
        // 9 and 5 select the face with 9.
        List sorted = null;
        if (candidates != null) {
            List ordered = CollectionsKt.sortedWith(candidates,
                    (first, second) -> compareFaces(this, first, second));
            if (ordered != null) {
                sorted = CollectionsKt.reversed(ordered);
            }
        }
        return (FaceAnalysisResult) CollectionsKt.getOrNull(sorted
                == null ? CollectionsKt.emptyList() : sorted, 0);
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final LambdaBase getItem() {
        return item;
    }

    public final void setItem(LambdaBase value) {
        item = value;
    }

    /**
     * Drops the listener and removes any delayed handleResult, so nothing reaches the dispatcher
     * afterwards.
     */
    public void release() {
        dispatcher = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Sets cancelled like cancel and sends its own stat event with the item id and style.
     */
    public void abort() {
        cancelled = true;
        String reportAction = StringDecoder.decode("");
        String eventKey = StringDecoder.decode("");
        LambdaBase current = item;
        String id = current == null ? null : current.getId();
        StyleConfig styleConfig = StyleConfig.INSTANCE;
        LambdaBase styled = item;
        StatEventsKt.sendEvent(reportAction, null, eventKey, null, null, null, null, null, id, null,
                styleConfig.getStyle(styled != null ? styled.getTitle() : null),
                null, null, null, null, null, null, 129786, null);
    }

    /**
     * Called on a background thread with the chosen face; an empty return sets -1007, and an
     * ApiException keeps its code and message.
     */
    public abstract String requestText(FaceAnalysisResult faceAnalysisResult) throws ApiException;

    /**
     * Passed as the size limit to both the face search and the trick search.
     */
    public abstract int getLimit();

    /**
     * Seconds to wait before the recognized text is passed to queryTranslation.
     */
    public abstract int getRetryDelay();
}
