/*
 * Forwards a toast request to ToastUtil with the given context and text.
 */
package app.util.toast;

import android.content.Context;

import app.common.base.util.ToastUtil;

/**
 * 吐司工具类
 */
public class ToastUtils {

    public static void show(Context context, String text, int flag) {
        ToastUtil.show(context, text);
    }

}
