/*
 * Reports problems before a pay request is sent: app not installed, or an exception.
 */
package app.wxpay.pay;

/**
 * Pay failure handler.
 */
public interface PayFailureHandler {

    void onNotInstalled();

    void onError();
}
