/*
 * Registers a filter name provider on FilterHolder.instance. It answers every lookup by passing
 * the filterId unchanged to CartoonFilterManager.instance and adds no handling of its own for
 * unknown or null ids.
 */
package app.common.core.module.common.setup;

import app2.FilterHolder;
import app.FilterNameProvider;
import app.cartoon.filter.download.CartoonFilterManager;

/**
 * LambdaBase - 注册过滤器名称提供者，
 * 由 CartoonFilterManager 按 filterId 解析对应的过滤器名称。
 */
public final class LambdaBase {
    public static final LambdaBase instance = new LambdaBase();

    public final void register() {
        FilterHolder.instance.setFilterNameProvider(new FilterNameProvider() {
            @Override
            public String getFilterName(String filterId) {
                return CartoonFilterManager.instance.getFilterName(filterId);
            }
        });
    }
}
