/*
 * Static helpers that record resource ids in the lock table and check whether an id is present.
 * Each call gets the AdManager from ResourceDataBase using the context from AppContextHolder. The
 * add methods hand the work to a bolts background task and return at once, while isLocked queries
 * on the caller's thread. Every database exception is swallowed, so callers never see an error.
 */
package app.feature.menu.drawer.dao.lock;

import android.content.Context;
import android.text.TextUtils;

import bolts.Task;

import com.bramerel.edit.free.resource.database.ResourceDataBase;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.paging.AppContextHolder;
import app.link.route.deeplink.StringDecoder;

public final class ResourceLockHelper {
    public static final void addResource(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(""));
        // The returned Task is dropped, so an isLocked call made right after this may run before
        // the insert and return false.
        Task.callInBackground(new Callable() {
            @Override
            public final Object call() throws Exception {
                return ResourceLockHelper.insertResource(str);
            }
        });
    }

    public static final void addResources(List<String> list) {
        Intrinsics.checkNotNullParameter(list, StringDecoder.decode(""));
        Task.callInBackground(new Callable() {
            @Override
            public final Object call() throws Exception {
                return ResourceLockHelper.insertResources(list);
            }
        });
    }

    public static final boolean isLocked(final String str) {
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(""));
        // An empty id counts as unlocked without a query. Any exception during the lookup also
        // leaves the result false, so errors read as unlocked.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        boolean locked = false;
        try {
            ResourceDataBase.Companion companion = ResourceDataBase.Companion;
            Context context = AppContextHolder.getContext();
            Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
            if (companion.getDatabase(context).getAdManager().getByResourceId(str) != null) {
                locked = true;
            }
        } catch (Exception unused) {
        }
        return locked;
    }

    public static final Unit insertResource(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(""));
        try {
            ResourceDataBase.Companion companion = ResourceDataBase.Companion;
            Context context = AppContextHolder.getContext();
            Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
            // The one-argument constructor sets id to 0, so Room assigns a key. Adding an id that
            // is already stored replaces its row instead of adding a second one.
            companion.getDatabase(context).getAdManager().insert(new AdEventCallback(str));
        } catch (Exception unused) {
        }
        return Unit.INSTANCE;
    }

    public static final Unit insertResources(List list) {
        Intrinsics.checkNotNullParameter(list, StringDecoder.decode(""));
        try {
            ResourceDataBase.Companion companion = ResourceDataBase.Companion;
            Context context = AppContextHolder.getContext();
            Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
            AdManager dao = companion.getDatabase(context).getAdManager();
            Iterator it = list.iterator();
            // Each insert runs in its own transaction. If one throws, the catch ends the loop:
            // earlier ids stay stored and later ones are skipped.
            while (it.hasNext()) {
                dao.insert(new AdEventCallback((String) it.next()));
            }
        } catch (Exception unused) {
        }
        return Unit.INSTANCE;
    }
}
