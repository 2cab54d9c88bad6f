/*
 * Runs on the UI thread once a background copy ends. A true result opens the photo finish screen
 * with the new record and mode 2. Anything else shows a load-failed toast. The optional callback
 * always runs last, after either branch.
 */
package app.music;

import android.app.Activity;

import bolts.Continuation;
import bolts.Task;

import cn.selvorix.R;

import com.music.MusicPhotoFinishActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.common.base.util.ToastUtil;

public final class LoadResultContinuation implements Continuation<Boolean, Void> {
    public final Activity activity;
    public final MusicRecord bean;
    public final Function0<Unit> callback;

    public LoadResultContinuation(Activity activity, MusicRecord bean, Function0<Unit> callback) {
        this.activity = activity;
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public final Void then(Task<Boolean> task) {
        // A null result counts as failure here rather than being unboxed.
        if (Boolean.TRUE.equals(task.getResult())) {
            MusicPhotoFinishActivity.Companion.start(activity, 2, bean);
        } else {
            ToastUtil.show(activity, activity.getString(R.string.load_failed));
        }

        Function0<Unit> callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }

        return null;
    }
}
