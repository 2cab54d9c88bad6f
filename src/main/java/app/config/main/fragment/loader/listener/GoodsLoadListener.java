package app.config.main.fragment.loader.listener;

import java.util.List;

import com.filter.camera.lite.utils.VipGoods;

/** Hears a VIP goods load: the goods that came, or that none could be loaded. */
public interface GoodsLoadListener {
    void onGoodsReceived(List<VipGoods> goodsList);

    void onLoadFailed();
}
