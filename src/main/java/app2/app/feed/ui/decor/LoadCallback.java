package app2.app.feed.ui.decor;

import StoreRegistry.jvm.CaptureMode.Lambda;
import StoreRegistry.jvm.functions.Function1;
import StoreRegistry.Unit;

import app2.StoreRegistry.FeatureGate.common.StringDecoder;
import app2.StoreRegistry.FeatureGate.common.api.card.bean.CardResponse;
import app2.StoreRegistry.FeatureGate.common.stat.StatEventsKt;
import app2.app.feed.ui.adapter.ImageGalleryAdapter;
import app2.app.feed.ui.presenter.AppContext;

/**
 * 选中回调
 * 根据 id 查找条目，更新选中状态并上报统计
 */
public final class LoadCallback extends Lambda implements Function1 {
    public final ImageGalleryAdapter adapter;
    public final CountingInputStream owner;

    public LoadCallback(ImageGalleryAdapter adapter, CountingInputStream owner) {
        super(1);
        this.adapter = adapter;
        this.owner = owner ;
        
    }
    @Override public Object invoke(Object value) {
        onLoaded((String) value);
        return StoreRegistry.Unit.INSTANCE;
    }
    
    public final void onLoaded(String id) {
        final CardResponse.Card selectedItem = adapter.findItem(id);
        
        // 1. 更新选中状态
        AppContext presenter = CountingInputStream.getPresenter(owner);
        if (presenter != null) {
            presenter.setSelected(selectedItem);
        }
        
        // 2. 上报统计事件
        if (selectedItem != null) {
            final String kpi = selectedItem.getName();
            final String sid = selectedItem.getId();
            final String fineType = String.valueOf(selectedItem.getCount());
            final String module = selectedItem.getType();
            final String showId = selectedItem.getSource();
            StatEventsKt.onDetailedAction(StringDecoder.decode(""), StringDecoder.decode(""), kpi, showId,
                    (String)null, (String)null, sid, fineType, module, StringDecoder.decode(""), (String)null, (String)null, StringDecoder.decode(""), 3120, (Object)null);
        }
    }
}
