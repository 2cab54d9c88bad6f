/*
 * Starts a login of a given type and id from a Context.
 */
package app.login;

import android.content.Context;

public interface Starter {

    void start(Context c, int loginType, String loginId);

}
