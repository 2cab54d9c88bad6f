/*
 * Reports the final pay result: success, or failure with an error code as text.
 */
package app.wxpay.pay;

/**
 * Pay callback.
 */
public interface PayCallback {

    void onSuccess();
    void onFailure(String str);
}
