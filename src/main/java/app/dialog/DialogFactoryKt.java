/*
 * Builds a new BottomUnlockDialog on every call, typed as BaseBottomDialog so callers configure it
 * through the chained setters.
 */
package app.dialog;

public final class DialogFactoryKt {
    /**
     * 创建资源解锁弹窗
     */
    public static final BaseBottomDialog create() {
        return new BottomUnlockDialog();
    }
}
