/*
 * Acts as a one-argument Kotlin function that the feed adapter calls with an item id. It finds the
 * matching TemplateItem in the adapter and passes it to the owner page's presenter as the
 * selection, even when the lookup returns null. Only when an item is found does it send a detailed
 * stats event built from that item's title, id, rank, category and source.
 */
package app2.app.feed.ui.decor;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import app.link.route.deeplink.StringDecoder;
import app.core.ui.feed.cutout.list.model.bean.TemplateItem;
import app.stats.events.StatEventsKt;
import app2.app.feed.ui.adapter.ImageGalleryAdapter;
import app.free.present.mine.coroutine.AppContext;

/**
 * 选中回调
 * 根据 id 查找条目，更新选中状态并上报统计
 */
public final class LoadCallback extends Lambda implements Function1 {
    public final ImageGalleryAdapter adapter;
    public final CountingInputStream owner;

    public LoadCallback(ImageGalleryAdapter adapter, CountingInputStream owner) {
        // Declares the function's arity of one.
        super(1);
        this.adapter = adapter;
        this.owner = owner ;
        
    }
    @Override public Object invoke(Object value) {
        // The argument must be a String, or the cast throws ClassCastException.
        onLoaded((String) value);
        return kotlin.Unit.INSTANCE;
    }
    
    public final void onLoaded(String id) {
        // findItem may return null, and a null still reaches setSelected below.
        final TemplateItem selectedItem = adapter.findItem(id);
        
        // 1. 更新选中状态
        AppContext presenter = CountingInputStream.getPresenter(owner);
        if (presenter != null) {
            presenter.setSelected(selectedItem);
        }
        
        // 2. 上报统计事件
        if (selectedItem != null) {
            final String kpi = selectedItem.getTitle();
            final String sid = selectedItem.getId();
            // The rank is sent as its string form.
            final String fineType = String.valueOf(selectedItem.getRank());
            final String module = selectedItem.getCategory();
            final String showId = selectedItem.getSource();
            StatEventsKt.sendDetailedEvent(StringDecoder.decode(""), StringDecoder.decode(""), kpi, showId,
                    (String)null, (String)null, sid, fineType, module, StringDecoder.decode(""), (String)null, (String)null, StringDecoder.decode(""), 3120, (Object)null);
        }
    }
}
