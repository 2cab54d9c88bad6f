/*
 * Callback interface with start and finish hooks, plus a success response or a failure code and
 * message.
 */
package app.usercenter.model;

public interface AdManager {

    void onStart();
    void onFinish();

    void onSuccess(String response);
    void onFailure(Integer code, String message);
}
