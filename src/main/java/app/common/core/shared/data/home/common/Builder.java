package app.common.core.shared.data.home.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

import app.analytics3.AppUtils;
import app.common.base.ui.host.AppContext;
import app.common.base.ui.host.BaseCallback;
import app.common.core.shared.data.home.api.HomeView;
import app.link.route.deeplink.tag.TagChangeInfo;
import app.promotion.PromotionManager;

/**
 * The home page's presenter: its banners are the home promotions (type 0) that PromotionManager loads from the
 * content server; a pull to refresh loads them again.
 */
public final class Builder implements AppContext {
    public static final int HOME_PROMOTIONS = 0;
    public HomeView view;
    public boolean ready;
    public boolean loaded;
    public int selected = -1;

    @Override
    public void attach(BaseCallback host) {
        if (host instanceof HomeView) view = (HomeView) host;
    }

    @Override
    public void detach(BaseCallback host) {
        view = null;
    }

    @Override
    public void release() {
        view = null;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void onResume() {
        if (!loaded) load();
    }

    public void load() {
        Context context = AppUtils.getContext();
        PromotionManager.INSTANCE.loadPromotionList(context, Collections.singletonList(HOME_PROMOTIONS), this::show);
    }

    public void refresh(boolean fromSwipe) {
        if (fromSwipe) PromotionManager.INSTANCE.forceLoadPromotions(AppUtils.getContext(), ok -> {
            show();
            return kotlin.Unit.INSTANCE;
        });
    }

    public void click(TagChangeInfo item, int position) {
        selected = position;
    }

    private void show() {
        loaded = true;
        if (view != null) view.onDataLoaded(new ArrayList<>(PromotionManager.INSTANCE.getPromotions(HOME_PROMOTIONS)));
    }
}
