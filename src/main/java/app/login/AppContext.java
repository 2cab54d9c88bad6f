/*
 * Lets login handlers obtain an Android Context without depending on Activity.
 */
package app.login;

import android.content.Context;

public interface AppContext {

    Context getContext();

}
