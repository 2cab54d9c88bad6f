/*
 * Zero-argument Kotlin function object whose invoke builds a WeChatHelper, with one shared
 * INSTANCE to pass where a Function0 is expected.
 */
package app.wxshare.send;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

// WeChatHelper 单例的延迟初始化
public final class WeChatHelperCreator extends Lambda<WeChatHelper> implements Function0<WeChatHelper> {
    public static final WeChatHelperCreator INSTANCE = new WeChatHelperCreator();

    public WeChatHelperCreator() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public final WeChatHelper invoke() {
        // The null marker only picks this constructor overload; each call creates a new helper.
        return new WeChatHelper((DefaultConstructorMarker)null);
    }
}
