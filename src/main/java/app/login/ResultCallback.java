/*
 * Single callback carrying a login result code and a Bundle.
 */
package app.login;

import android.os.Bundle;

public interface ResultCallback {

    /**
     * 登录等其的结果回调
     */
    void onResult(int code, Bundle bundle);

}
