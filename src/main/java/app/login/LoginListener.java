/*
 * Callbacks that a login handler fires around a login attempt, from preparation through success or
 * failure.
 */
package app.login;

import app.account.sdk.model.LocalRecord;

public interface LoginListener {

    void onPrePrepare(int type); // 准备前开始

    void onPrepareFinish(); //准备结束

    void onPreLogin(int type);

    void onLoginFailed(int code, String message);

    void onLoginSuccess(LocalRecord record);

}
