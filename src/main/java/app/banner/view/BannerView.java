/*
 * Shows a carousel of BannerInfo pages inside an ad banner layout, with a Banner widget driven by
 * an AdManager adapter. The constructor inflates the layout and sets up a page listener and loop
 * time. setData creates the adapter once, gives it each new list, moves the page forward and
 * reports exposure of the first item. Selections, clicks and closes go to callbacks from the
 * parent layout and to HomePageTracker. The close listener and setData share currentPosition, so
 * an unchanged list can be pushed again after a close.
 */
package app.banner.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

import cn.selvorix.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import app.ui.base.Banner2;
import app.promo.list.item.AdManager;
import app.ads.banner.view.AdBannerLayout;
import app3.StoreRegistry.FeatureGate.common.model.BannerInfo;
import app3.StoreRegistry.FeatureGate.common.stat.home.HomePageTracker;
import app3.StoreRegistry.FeatureGate.common.config.RemoteConfig;
import app.link.route.deeplink.StringDecoder;

public final class BannerView extends AdBannerLayout {
    public final int type;
    public Banner<BannerInfo, AdManager> banner;
    public AdManager bannerAdapter;
    public List<BannerInfo> dataList;

    /**
     * The configured value is multiplied by 1000 before it reaches setLoopTime, so a setting of 5
     * gives 5000.
     */
    private final long getAutoPlayTimeInterval() {
        return RemoteConfig.getAutoPlayInterval() * 1000L;
    }

    public final Banner<BannerInfo, AdManager> getBanner() {
        return banner;
    }

    public final AdManager getBannerAdapter() {
        return bannerAdapter;
    }

    public final int getType() {
        return type;
    }

    /**
     * type must be assigned before initView runs, because initView reads it to choose the gallery
     * style and setData later builds the AdManager from it.
     */
    public BannerView(Context context, int type) {
        super(context, null, 0);
        this.type = type;
        initView();
    }

    /**
     * -1 means no close is pending; the close listener stores the closed page index here, and
     * setData resets it.
     */
    public int currentPosition = -1;
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.pk, this);
        banner = ((Banner) findViewById(R.id.dr));
        //页面切换监听：通知选中页并上报曝光
        final OnPageChangeListener pageChangeListener = new OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position) {
                // Any position at or beyond the item count returns early; with no adapter the
                // count is treated as 0, so every selection is ignored.
                boolean isEmpty = (bannerAdapter==null?0:bannerAdapter.getItemCount()) <= position;
                if (isEmpty) {
                    return;
                }
                BannerInfo entity = (bannerAdapter==null?null:bannerAdapter.getData(position));
                Object item = entity == null ? null : entity.getItem();
                Function3<Integer, Banner2, Integer, Unit> onPageSelectedWithIndex = getOnPageSelectedWithIndex();
                if (onPageSelectedWithIndex != null) {
                    // The callback always gets 0 as its third argument, and null as the item when
                    // the page holds no Banner2.
                    onPageSelectedWithIndex.invoke(position, (item instanceof Banner2)?(Banner2) item:null, 0);
                }
                if (entity != null) {
                    Banner2 bannerItem = (item instanceof Banner2)?(Banner2) item:null;
                    if(bannerItem!=null) HomePageTracker.INSTANCE.trackBannerExpose(bannerItem,position,
                            StringDecoder.decode("AwtXOwgT"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        //分页器配置
        if( banner !=null ) {
            banner.addOnPageChangeListener(pageChangeListener);
            banner.setLoopTime(getAutoPlayTimeInterval());
            // Type 2 adds the gallery effect and sets the dimension ratio, but only when the
            // banner sits in ConstraintLayout params.
            if (getType() == 2) {
                ConstraintLayout.LayoutParams params;
                //画廊风格
                banner.setBannerGalleryEffect(8, 8, 8, 1.0f);
                ViewGroup.LayoutParams p = banner.getLayoutParams();
                 if(p instanceof  ConstraintLayout.LayoutParams){
                     params = (ConstraintLayout.LayoutParams) p;
                 }else{
                     params = null;
                 }
                 if(params !=null ) {
                     params.dimensionRatio = StringDecoder.decode("UlgBb1xVUg==");
                 }
             }
        }
    }

    /**
     * 所有的数据转为View
     * 1 新增数据 2 刷新页面
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void setData(final List<BannerInfo> list) {
        final boolean isDataEmpty = (list == null)||list.isEmpty();
        if (isDataEmpty) {
            return;
        }
        // Only an identical list reference with no pending close is skipped; an equal but distinct
        // list still refreshes.
        if (dataList != null && dataList == list&&currentPosition==-1){
            return;
        }
        currentPosition = -1;
        // The adapter and its listeners are built only on the first non-empty call, and later
        // calls reuse them.
        if (bannerAdapter==null){
            bannerAdapter = new AdManager(type);

            bannerAdapter.setOnItemClickListener( new Function2<BannerInfo, Integer, Unit>() {
                @Override
                public Unit invoke(BannerInfo v1, Integer v2) {
                    final BannerInfo it = v1;
                    // This local banner hides the field of the same name inside the listener.
                    Banner2 banner = (v1 ==null?null:v1.getItem()) instanceof Banner2?(Banner2) v1.getItem():null;
                    if (banner!=null){
                        Function1<Banner2,Unit>  callback = getClickBannerView();
                        if(callback!=null) callback.invoke(banner);
                        HomePageTracker.INSTANCE.trackBannerClick(
                                banner,bannerAdapter!=null?Integer.valueOf(bannerAdapter.getItemPosition(it)):null,
                                StringDecoder.decode("AwtXOwgT")
                        );
                    }
                    return Unit.INSTANCE;
                }
            }  );
            bannerAdapter.setOnCloseListener( new Function2<BannerInfo, Integer, Unit>() {
                @Override
                public Unit invoke(BannerInfo v1, Integer v2) {
                    // Storing the closed index makes the next setData with the same list go on
                    // instead of returning early.
                    currentPosition=v2;
                    Function2<BannerInfo, Integer, Unit> closeListener = getAdCloseClickListener();
                    if(closeListener!=null){
                        closeListener.invoke(v1,v2);
                    }
                    return Unit.INSTANCE;
                }
            });
            setBannerAdapter(bannerAdapter);
        }
        bannerAdapter.setDatas(list);
        bannerAdapter.notifyDataSetChanged();
        // The adapter is attached only while the banner has none, so repeated calls do not attach
        // it again.
        if (banner!=null &&banner.getAdapter() ==null){
            if(banner!=null ) {
                banner.setAdapter(bannerAdapter);
            }
        }
        moveToNextPage(list);
        // Exposure of page 0 is reported only when the list is not equal to the previous one;
        // list.get(0) cannot fail because empty lists returned earlier.
        if (Intrinsics.areEqual(dataList, list)==false){
            BannerInfo info = list.get(0);
            Object item = info.getItem();
            Banner2 bannerItem = (item instanceof Banner2)?(Banner2) item:null;
            if(bannerItem!=null) HomePageTracker.INSTANCE.trackBannerExpose(bannerItem,0,
                    StringDecoder.decode("AwtXOwgT"));
        }
        // This is saved after the comparison, so the next call compares against this list.
        dataList = list;
    }

    public final void moveToNextPage(List<BannerInfo> list) {
        final int current = banner==null?0:banner.getCurrentItem();
        // For a list of 3, current 2 gives 3, while current 3 or more wraps to 0; with no banner,
        // current counts as 0 and the result is 1.
        final int position = current < (list == null ? -1 : list.size()) ? current + 1 : 0;
        Banner<BannerInfo, AdManager> it =  this.banner;
        if(it!=null) it.setCurrentItem(position);
    }

    @Override
    public void hideBanner() {
        Banner<BannerInfo, AdManager> it = this.banner;
        // Stops autoplay while hidden; showBanner restarts it.
        if(it!=null) it.stop();
    }

    @Override
    public void showBanner() {
        Banner<BannerInfo, AdManager> it = this.banner;
        if(it!=null) it.start();
    }

    public final void setBanner(Banner<BannerInfo, AdManager> v) {
        this.banner = v;
    }

    public final void setBannerAdapter(AdManager v) {
        this.bannerAdapter = v;
    }

}
