package app.notify.schedule;

import android.os.Handler;

import com.bramerel.app.notify.rule.AppContext;

public interface AdManager<T> {

    T handle(Handler h, AppContext appContext, int network);

}
