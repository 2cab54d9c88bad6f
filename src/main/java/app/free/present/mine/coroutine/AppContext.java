/*
 * Presents two lists to its view and sends item actions on to other screens. loadContentList runs
 * on the main scope. It syncs MineRepository and then queries it on the IO dispatcher through
 * RefreshFeedCoroutine and LoadContentDataCoroutine, and reports the outcome once to the stored
 * callback. asyncLoadFeed hands AsyncLoadFeedCoroutine to the presenter's launch; that coroutine
 * reads debug, tag and lastLoadTime through the static accessors and writes the new timestamp
 * back. The share, select, report, login and history actions need the view's host context and do
 * nothing without one.
 */
package app.free.present.mine.coroutine;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import bolts.Task;

import cn.sybetro.account.login.PhoneLoginActivity;

import com.bramerel.edit.free.template.TemplateHistoryActivity;
import com.bramerel.edit.gallery.ui.AlbumPreviewActivity;

import java.io.File;
import java.util.List;

import sugar.CutoutEditActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;
import app.editor.lib.template.viewmodel.DataCallback;
import app.stats.events.StatEventsKt;
import app.common.core.base.feed.view.FeedView;
import app.common.core.base.model.template.entity.timeline.Timeline;
import app.common.core.base.template.ReportSwitch;
import app.common.core.base.ui.mine.data.MineRepository;
import app.common.core.base.ui.mine.listener.TemplateItemListener;
import app.deeplink2.DeepLinkNavigator;
import app.common.base.ui.host.BaseCallback;
import app.core.common.arch.base.presenter.BasePresenter;
import app3.gallery.core.album.selector.PreviewOptions;
import app.gallery.ui.picker.select.Picture;
import app.free.present.mine.entity.TemplateEditParams;
import app.editor.lib.template.model.history.TemplateItem;
import app.editor.lib.net.error.ApiError;
import app.music.MusicRecord;
import app.music.PreviewLauncher;
import app.ad.splash.UserAttribution;
import app.core.ui.feed.data.manager.TempCardManager;

/**
 * Also a TemplateItemListener, so clicks and shares from the stored-item list arrive through
 * onItemClick and shareTemplate.
 */
public final class AppContext extends BasePresenter implements TemplateItemListener {
    public static final AppContext.Companion Companion = new AppContext.Companion(null);
    /**
     * Receiver for the current loadContentList call only; the coroutine reads it at delivery time,
     * and it is cleared after one delivery and by release.
     */
    public DataCallback<TemplateItem> callback;
    /**
     * When true, feed loads and reportEvent write Log.d lines under tag.
     */
    public boolean debug;
    /**
     * Timestamp of the last successful feed load, taken from FeedResult.getTimestamp; a notifyUi
     * load sends it as its start value, other loads send 0.
     */
    public long lastLoadTime;
    /**
     * Main-thread scope used by loadContentList; release cancels it and puts a new one in its
     * place.
     */
    public CoroutineScope scope = CoroutineScopeKt.MainScope();
    public final String tag = StringDecoder.decode("");

    /**
     * These static accessors let the coroutine classes in this package read and write the
     * presenter's fields.
     */
    public static final boolean isDebug(AppContext presenter) {
        return presenter.debug;
    }

    public static final DataCallback getCallback(AppContext presenter) {
        return presenter.callback;
    }

    public static final void setCallback(AppContext presenter, DataCallback callback) {
        presenter.callback = callback;
    }

    public static final String getTag(AppContext presenter) {
        return presenter.tag;
    }

    /**
     * Runs on a background thread from onItemClick: records a click for templateId in
     * MineRepository and returns Unit so the lambda has a value to hand to Task.
     */
    public static final Unit loadFeed(String templateId) {
        MineRepository.INSTANCE.recordClick(templateId);
        return Unit.INSTANCE;
    }

    public static final void setLastLoadTime(AppContext presenter, long time) {
        presenter.lastLoadTime = time;
    }

    public static final long getLastLoadTime(AppContext presenter) {
        return presenter.lastLoadTime;
    }

    /**
     * Replaces notifyUi with false when bit 0 of mask is set: mask 1 with notifyUi true still
     * loads with false, mask 0 keeps the given value.
     */
    public static void asyncLoadFeedDefault(AppContext presenter, boolean notifyUi, int mask, Object marker) {
        presenter.asyncLoadFeed((mask & 1) != 0 ? false : notifyUi);
    }

    @Override
    public void release() {
        // Cancel before replacing, so jobs in the old scope stop; the new MainScope lets a later
        // loadContentList launch again.
        CoroutineScopeKt.cancel(scope, null);
        scope = CoroutineScopeKt.MainScope();
        // With the callback dropped, a load that still finishes notifies no one.
        callback = null;
        super.release();
    }

    public void loadContentList(DataCallback<TemplateItem> callback) {
        // Stored on the presenter, not captured: if a second call arrives before the first
        // finishes, the first coroutine reports to the second callback and clears it, so the
        // second result may find it null.
        this.callback = callback;
        CoroutineScope currentScope = scope;
        // A null scope launches nothing; the callback then stays stored until release.
        if (currentScope != null) {
            @DebugMetadata(c = "com.bramerel.edit.free.present.MinePresenter$loadContentList$1", f = "MinePresenter.kt", l = {193,
                    199}, m = "invokeSuspend")
            final class LoadContentListCoroutine extends SuspendLambda
                    implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
                // Resume point: 0 not started, 1 back from the sync, 2 back from the query with
                // the list in result.
                public int label;

                // Syncs the stored items first (failures are ignored), then queries them on the IO dispatcher.
                @Override
                public final Object invokeSuspend(Object result) {
                    Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    int state = label;
                    done: {
                        Exception e;
                        // Resuming at 1 only checks the sync result; a failure is caught into e
                        // and control falls through to the query.
                        if (state != 0) {
                            if (state != 1) {
                                if (state != 2) {
                                    throw new IllegalStateException(StringDecoder.decode(""));
                                }
                                // At 2 the query's list is already in result, so leave the block
                                // and deliver it.
                                ResultKt.throwOnFailure(result);
                                break done;
                            }
                            try {
                                ResultKt.throwOnFailure(result);
                            } catch (Exception e1) {
                                e = e1;
                            }
                        } else {
                            ResultKt.throwOnFailure(result);
                            // Step one runs the sync on IO; if withContext returns the suspend
                            // marker, this call returns and the next one enters with label 1.
                            try {
                                CoroutineDispatcher dispatcher = Dispatchers.getIO();
                                RefreshFeedCoroutine refreshFeed = new RefreshFeedCoroutine(null);
                                label = 1;
                                if (BuildersKt.withContext(dispatcher, refreshFeed, this) == suspended) {
                                    return suspended;
                                }
                            } catch (Exception e1) {
                                e = e1;
                            }
                        }
                        // Step two, reached after the sync however it ended.
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        LoadContentDataCoroutine loadData = new LoadContentDataCoroutine(null);
                        label = 2;
                        result = BuildersKt.withContext(dispatcher, loadData, this);
                        if (result == suspended) {
                            return suspended;
                        }
                    }
                    // Three outcomes: null (the query threw) gives onError with code -998, an
                    // empty list gives onEmpty, anything else gives onSuccess.
                    List list = (List) result;
                    if (list == null) {
                        DataCallback listCallback = AppContext.getCallback(AppContext.this);
                        if (listCallback != null) {
                            listCallback.onError(new ApiError(-998, ""));
                        }
                    } else if (list.isEmpty()) {
                        DataCallback listCallback = AppContext.getCallback(AppContext.this);
                        if (listCallback != null) {
                            listCallback.onEmpty();
                        }
                    } else {
                        DataCallback listCallback = AppContext.getCallback(AppContext.this);
                        if (listCallback != null) {
                            listCallback.onSuccess(list);
                        }
                    }
                    // Each call reports at most once; the callback is cleared even when it was
                    // already null.
                    AppContext.setCallback(AppContext.this, null);
                    return Unit.INSTANCE;
                }

                public LoadContentListCoroutine(Continuation<? super LoadContentListCoroutine> completion) {
                    super(2, (Continuation) completion);
                }

                // create makes a fresh instance starting at label 0, and invoke runs it from the
                // first step.
                @Override
                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                    return (Continuation<Unit>) (Continuation) new LoadContentListCoroutine((Continuation) completion);
                }

                @Override
                public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
                    return ((LoadContentListCoroutine) (Object) create(scope, completion))
                            .invokeSuspend(Unit.INSTANCE);
                }
            }
            // Launched on the main dispatcher so the callback runs on the main thread; only the
            // two withContext steps move to IO.
            BuildersKt.launch(currentScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LoadContentListCoroutine(null));
        }
    }

    @Override
    public void onItemClick(TemplateItem bean) {
        // The listener's default handling runs first, even when the id is null.
        TemplateItemListener.DefaultImpls.onItemClick(this, bean);
        String templateId = bean.getTemplateId();
        if (templateId == null) {
            return;
        }
        // Recording the click runs off the calling thread; the returned Task is not awaited.
        Task.callInBackground(() -> loadFeed(templateId));
    }

    @Override
    public void shareTemplate(TemplateItem bean, boolean editStyle) {
        // Everything below needs the host context; without a view or context nothing is sent or
        // opened.
        BaseCallback view = getView();
        Activity activity = null;
        Context context;
        if (view == null) {
            context = null;
        } else {
            context = view.getHostContext();
        }
        if (context == null) {
            return;
        }
        String templateId = bean.getTemplateId();
        String from = editStyle ? StringDecoder.decode("") : StringDecoder.decode("");
        // The share event is sent for both styles before branching; only its from value differs by
        // editStyle.
        StatEventsKt.sendEvent(StringDecoder.decode(""), null, null, from, templateId, null, null, null,
                null, null, null, null, null, null, null, null, null, 131046, null);
        if (editStyle) {
            TemplateEditParams record = new TemplateEditParams();
            record.templateId = bean.getTemplateId();
            record.name = bean.getName();
            record.from = editStyle ? StringDecoder.decode("") : StringDecoder.decode("");
            // The id is parsed as a float and truncated: "100000" or "100000.5" go to the preview,
            // "99999" to the editor; a null or non-numeric id throws here and also falls through
            // to the editor.
            try {
                String id = record.templateId;
                // Templates with an id of 100000 or more open in the preview instead of the editor.
                if ((int) Float.parseFloat(id) >= 100000) {
                    PreviewLauncher.launch$default(context, MusicRecord.from(bean),
                            StringDecoder.decode(""), false, 8, null);
                    return;
                }
            } catch (Exception e) {
            }
            // Points the timeline at <external cache>/cut_template/template_<id>/ plus a fixed
            // name; a null id gives the folder template_.
            Timeline timeline = bean.getTimeline();
            StringBuilder builder = new StringBuilder();
            String id = bean.getTemplateId();
            // TemplateManager.getTemplateDir's folder (TemplateManager is out of the build)
            timeline.setFilePath(builder.append(new File(context.getExternalCacheDir(), "cut_template" + File.separator + "template_" + (id == null ? "" : id)).getPath())
                    .append(File.separator)
                    .append(StringDecoder.decode("")).toString());
            // The editor receives the edit params and the timeline with its file path already set.
            CutoutEditActivity.start(context, record, timeline);
        } else {
            // The media preview needs an Activity, not just a Context, and a media path; missing
            // either, nothing opens.
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            if (activity == null) {
                return;
            }
            String mediaPath = bean.getMediaPath();
            if (mediaPath == null) {
                return;
            }
            // Preview options for a single picture built from the item's media path.
            PreviewOptions.Builder builder = new PreviewOptions.Builder();
            builder.setMode(3);
            builder.setContext(activity);
            Picture picture = new Picture(activity);
            picture.setPath(mediaPath);
            builder.setList(CollectionsKt.listOf(picture));
            AlbumPreviewActivity.start(builder.build());
        }
    }

    /** A feed card picked on the page: its template's detail page. */
    public final void setSelected(app.core.ui.feed.cutout.list.model.bean.TemplateItem item) {
        // Nothing opens for a null item or without a host context.
        BaseCallback view = getView();
        Context context = view == null ? null : view.getHostContext();
        if (item == null || context == null) {
            return;
        }
        TempCardManager.openTemplate(context, item.getId(), item.getTitle());
    }

    public final void refreshList() {
        BaseCallback view = getView();
        FeedView feedView;
        // Only a view that is a FeedView can be refreshed; any other view is left alone.
        if (view instanceof FeedView) {
            feedView = (FeedView) view;
        } else {
            feedView = null;
        }
        if (feedView != null) {
            feedView.refresh();
        }
    }

    public final void reportEvent(Timeline item) {
        // Nothing is sent or opened when reporting is switched off or the item is null.
        if (!ReportSwitch.isEnabled()) {
            return;
        }
        if (item == null) {
            return;
        }
        String name = item.getName();
        String groupName = item.getGroupName();
        String templateId = String.valueOf(item.getTemplateId());
        String category = item.getCategory();
        String itemTag = item.getTag();
        StatEventsKt.sendEvent(StringDecoder.decode(""),
                StringDecoder.decode(""), name, itemTag, StringDecoder.decode(""), null,
                groupName, templateId, category, StringDecoder.decode(""),
                StringDecoder.decode(""), null, null);
        // Builds the link from a fixed base URI with the id, title, name and category as query
        // parameters; Uri.Builder encodes each value.
        String url = DeepLinkNavigator.Companion.getUri(StringDecoder.decode(""))
                .buildUpon()
                .appendQueryParameter(StringDecoder.decode(""), String.valueOf(item.getTemplateId()))
                .appendQueryParameter(StringDecoder.decode(""), item.getTitle())
                .appendQueryParameter(StringDecoder.decode(""), item.getName())
                .appendQueryParameter(StringDecoder.decode(""), item.getCategory()).build().toString();
        if (debug) {
            Log.d(tag, Intrinsics.stringPlus(StringDecoder.decode(""),
                    url));
        }
        // The event is sent and the link built even when there is no host context; only navigation
        // is skipped.
        BaseCallback view = getView();
        Context context = view == null ? null : view.getHostContext();
        if (context == null) {
            return;
        }
        DeepLinkNavigator.Companion.navigate$default(DeepLinkNavigator.Companion, url, context, null, 4, null);
    }

    /** The header's login button: the phone sign-in page. */
    public final void openLogin() {
        BaseCallback view = getView();
        Context context = view == null ? null : view.getHostContext();
        if (context != null) {
            // The attribution check for this context is passed along to the login screen.
            PhoneLoginActivity.startActivity(context, UserAttribution.INSTANCE.isUnnatural(context));
        }
    }

    public final void openHistory() {
        BaseCallback view = getView();
        if (view != null) {
            Context context = view.getHostContext();
            if (context != null) {
                TemplateHistoryActivity.Companion.startActivity(context);
            }
        }
    }

    public final void asyncLoadFeed(boolean notifyUi) {
        // Runs through the presenter's launch rather than through the scope field.
        launch(new AsyncLoadFeedCoroutine(notifyUi, this, null));
    }

    public final void asyncLoadFeed() {
        // The no-argument form loads with notifyUi true, so it starts from lastLoadTime.
        asyncLoadFeed(true);
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Positions 1 and 2 get their own labels; every other position, including 0 and negatives,
         * gets the third.
         */
        public final String getLabel(int position) {
            String label;
            switch (position) {
                case 1:
                    label = StringDecoder.decode("");
                    break;
                case 2:
                    label = StringDecoder.decode("");
                    break;
                default:
                    label = StringDecoder.decode("");
            }
            return label;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
