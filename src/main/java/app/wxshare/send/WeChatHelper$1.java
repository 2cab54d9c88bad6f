package app.wxshare.send;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

// WeChatHelper 单例的延迟初始化
public final class WeChatHelper$1 extends Lambda<WeChatHelper> implements Function0<WeChatHelper> {
    public static final WeChatHelper$1 INSTANCE = new WeChatHelper$1();

    public WeChatHelper$1() {
        super(0);
    }

    @Override
    public final WeChatHelper invoke() {
        return new WeChatHelper((DefaultConstructorMarker)null);
    }
}
