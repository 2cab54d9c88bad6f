/*
 * Declares one generic handle operation taking a handler, a context and a network code.
 */
package app.notify.schedule;

import android.os.Handler;

import app.photo.notify.AppContext;

public interface AdManager<T> {

    T handle(Handler h, AppContext appContext, int network);

}
