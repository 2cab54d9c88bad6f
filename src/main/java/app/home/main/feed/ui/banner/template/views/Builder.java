package app.home.main.feed.ui.banner.template.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.ads.banner.view.AdBannerLayout;
import app.ads.banner.view.ApiException;
import app.ads.banner.view.HomeBannerLayout;
import app.link.route.deeplink.tag.BannerInfo;
import app.link.route.deeplink.tag.TagChangeInfo;
import app.sync.TagEntry;
import app.ui.base.Banner2;
import cn.selvorix.R;

/**
 * The home page's banner layout: the banner and the play row in a collapsing bar, the tag row, and the pager of the
 * feed and tag pages under it, in a pull-to-refresh.
 */
public class Builder extends HomeBannerLayout {
    public final SwipeRefreshLayout refresh;
    public final ImageView topBanner;
    public final RecyclerView classifyList;
    public final View classifyButton;
    public final ViewPager pager;

    public Builder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.home_banner_layout, this, true);
        refresh = findViewById(R.id.home_refresh);
        topBanner = findViewById(R.id.home_top_banner);
        classifyList = findViewById(R.id.home_rv_classify);
        classifyList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        classifyButton = findViewById(R.id.home_classify);
        pager = findViewById(R.id.home_pager);
        AdBannerLayout banner = ApiException.createLayout(context);
        ((FrameLayout) findViewById(R.id.home_banner_container)).addView(banner);
        bindBanner(banner);
        setupRefresh(refresh);
        setupAppBar((AppBarLayout) findViewById(R.id.home_app_bar));
        setupClick(classifyButton);
        setupPlayList((RecyclerView) findViewById(R.id.home_play_list));
        setTagDecoration(classifyList);
    }

    public Builder(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    public void setTabClassifyVisible(boolean b) {
        classifyButton.setVisibility(b ? VISIBLE : GONE);
    }

    @Override
    public void showHomeTags(List<TagChangeInfo> list) {
        setMHomeTagList(list);
        refreshData(classifyList);
        setupPager(pager);
    }

    @Override
    public void refreshDone() {
        refreshFragments();
    }

    @Override
    public void showBanners(List<Banner2> list) {
        List<BannerInfo> infos = new ArrayList<>();
        if (list != null) for (Banner2 banner : list) infos.add(new BannerInfo(banner));
        showBannerInfos(infos);
    }

    @Override
    public void showCategories(List<Banner2> list) {
        showBanner(topBanner, list, "");
    }

    @Override
    public void hideLoading() {
        refresh.setRefreshing(false);
    }

    @Override
    public void setRefreshEnabled(boolean b) {
        refresh.setEnabled(b);
    }

    @Override
    public void showEmpty() {
        hideLoading();
        if (getBannerView() != null) getBannerView().hideBanner();
    }

    @Override
    public void showPlay(List<TagEntry> list) {
        if (getMPlayAdapter() != null) getMPlayAdapter().setItems(list);
    }

    @Override
    public void setResetBar(boolean b) {
        if (b && getBannerView() != null) getBannerView().resetBanner();
    }

    @Override
    public void clearFragments() {
    }

    @Override
    public void showFeed(List<Banner2> list) {
        showBanners(list);
    }

    @Override
    public void setBannerVisible(boolean b) {
        if (getBannerView() != null) getBannerView().setVisibility(b ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onPageChanged(int i) {
    }

    @Override
    public void showBannerInfos(List<BannerInfo> list) {
        if (getBannerView() != null) getBannerView().setBanners(list);
    }

    @Override
    public void showFeedList(List<Banner2> list) {
        showCategories(list);
    }

    @Override
    public void onTabChanged(int i) {
        pager.setCurrentItem(i);
    }

    @Override
    public void onPageScrolledTo(int i) {
        classifyList.scrollToPosition(i);
    }

    @Override
    public void setPageSelectedWithIndex(int i, Integer count) {
    }
}
