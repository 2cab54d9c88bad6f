package app.account.wechat;

import android.content.Context;

import app.account.core.wechat.OkHttpRequest;
import app.account.wechat.net.Executable;

public class RequestFactory {
    public static <T> Executable create(Context context) {
        return new OkHttpRequest(context);
    }
}
