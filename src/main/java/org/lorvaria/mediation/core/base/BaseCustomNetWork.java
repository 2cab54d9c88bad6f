/*
 * Abstract base that every ad provider extends, typed by its request parameters and event
 * listener. init registers the subclass's class name with MappingCache under the two tags the
 * subclass supplies. loadAd starts a request, isSupport reports whether the provider's SDK is
 * present, and destroy frees resources.
 */
package org.lorvaria.mediation.core.base;

import android.content.Context;

import app.ads.tracking.MappingCache;
import app.ads.tracking.mediation.AdReportKit.AdRequestParams;
import app.ads.tracking.mediation.AdReportKit.AdEventListener;

/**
 * 所有广告提供商继承的基类
 */
public abstract class BaseCustomNetWork<T extends AdRequestParams, E extends AdEventListener> {
    public T loadAdBase;

    /**
     * 初始化
     */
    public void init(Context context) {
        // Both tag getters are called here, so subclass overrides must return their values without
        // relying on state that init has not yet set.
        MappingCache.register(context, getSourceTag(), getSourceParseTag(), getClass().getName());
    }

    /**
     * 启动请求广告逻辑
     */
    public abstract void loadAd(Context context, T interstitialRequestParameter, E customEventListener);

    /**
     * 判断是否具备所需的支持(SDK)
     *
     * @return true 具备接入条件 false 不具备接入条件
     */
    public abstract boolean isSupport();

    /**
     * 提供解析标识符
     */
    public abstract String getSourceParseTag();

    /**
     * 提供来源标签
     */
    public abstract String getSourceTag();

    /**
     * 用于释放内存
     */
    public abstract void destroy();
}
