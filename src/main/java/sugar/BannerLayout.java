/*
 * Shows a looping carousel of BannerInfo items and turns its page selections, taps and ad-close
 * presses into callbacks and HomePageTracker events. The constructor inflates the layout and wires
 * the Banner view through initBanner. setBanners later builds a single AdManager on first use,
 * attaches it to the Banner once, and reloads it with each new list. The page-selection and tap
 * handlers read the adapter back through getBannerAdapter, so they see whatever adapter the field
 * holds at that moment. hideBanner, showBanner and resetBanner stop, start and rewind that same
 * Banner instance.
 */
package sugar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

import app.home.common.banner.config.Configs;
import app.home.common.banner.ui.adapter.impl.AdManager;
import app.deeplink3.HomePageTracker;
import app.paging.ImageUtils;
import app.ads.banner.view.AdBannerLayout;
import app.link.route.deeplink.tag.BannerInfo;
import app.ui.base.Banner2;
import cn.selvorix.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * desc 轮播
 */
public final class BannerLayout extends AdBannerLayout {

    /**
     * Stays null if the inflated layout has no matching Banner view, which is why every method
     * checks it before use.
     */
    @Nullable
    public Banner<BannerInfo, AdManager> banner;

    // 2 turns on the gallery effect
    public int style = 1;


    /**
     * Last list accepted by setBanners, kept to skip repeated calls with the same list and to
     * decide whether to log the first page's view.
     */
    @Nullable
    public List<BannerInfo> datas;

    /**
     * Created by the first non-empty setBanners call and reused for every later list.
     */
    @Nullable
    public AdManager adapter;


    public BannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Runs during construction, so the Banner is wired before any setBanners call can arrive.
        initBanner();
    }


    private long getAutoPlayTimeInterval() {
        // Turns the configured seconds into milliseconds; the long literal keeps the product in
        // long arithmetic, so 5 seconds gives 5000 ms.
        return (Configs.getBannerLoopSeconds() * 1000L);
    }


    @Nullable
    public final Banner<BannerInfo, AdManager> getBanner() {
        return banner;
    }

    @Nullable
    public final AdManager getBannerAdapter() {
        return adapter;
    }

    public final void setBanner(@Nullable Banner<BannerInfo, AdManager> banner1) {
        this.banner = banner1;
    }


    public final void setBannerAdapter(@Nullable AdManager adapter1) {
        this.adapter = adapter1;
    }

    public final void initBanner() {
        // Inflates into this layout itself, so the Banner becomes a child and findViewById can
        // find it immediately afterwards.
        LayoutInflater.from(getContext()).inflate(R.layout.pk, this);
        banner = (Banner<BannerInfo, AdManager>) this.findViewById(R.id.dr);

        OnPageChangeListener listener = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                AdManager adapterCurrent = getBannerAdapter();
                // Drops positions the adapter cannot serve. With no adapter the count is 0, so
                // every position is dropped; with 3 items, position 3 is dropped.
                if ((adapterCurrent == null ? 0 : adapterCurrent.getItemCount()) <= position)
                    return;
                AdManager adapter = getBannerAdapter();
                BannerInfo entity = adapter == null ? null : adapter.getData(position);
                Object b = entity == null ? null : entity.getData();
                // Only a Banner2 payload is tracked; other payloads still reach the index
                // callback, but with a null ad.
                Banner2 adBean = b instanceof Banner2 ? (Banner2) b : null;
                Function3<Integer, Banner2, Integer, Unit> onPageSelectedWithIndex = getOnPageSelectedWithIndex();
                if (onPageSelectedWithIndex != null) {
                    onPageSelectedWithIndex.invoke(position, adBean, entity == null ? null : entity.getType());
                }

                if (adBean != null) {
                    HomePageTracker.INSTANCE.trackView(adBean, position, "banner");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        if (banner != null) {
            banner.addOnPageChangeListener(listener);

        }
        if (this.banner != null)
            this.banner.setLoopTime(this.getAutoPlayTimeInterval());//轮播时间间隔(毫秒)
        // style is read here, during construction, so the gallery spacing and rounded corners
        // apply only if style is already 2 when initBanner runs.
        if (this.style == 2) {
            Banner<BannerInfo, AdManager> currentBanner = this.banner;
            if (currentBanner != null) {
                currentBanner.setBannerGalleryEffect(8, 8, 8, 1.0f);
            }

            currentBanner = this.banner;
            if (currentBanner != null) {
                // Converts the 8 dp corner radius to pixels for the current screen density.
                currentBanner.setBannerRound(ImageUtils.dpToPx(getContext(), 8.0f));
            }
        }

    }


    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void setBanners(@Nullable List<BannerInfo> datas) {
        // Null and empty lists are treated alike and leave the current banner untouched.
        List<BannerInfo> datas1 = (!(datas == null || datas.isEmpty())) ? datas : null;
        if (datas1 == null) {
            return;
        }
        List<BannerInfo> previousDatas = this.datas;
        // Passing the very same list object again does nothing: no reload, no rewind and no view
        // event.
        if (previousDatas != null && previousDatas == datas1) {
            return;
        }
        if (adapter == null) {
            // The adapter and its listeners are built once; later calls only replace its data.
            adapter = new AdManager(0, 1, null);

            adapter.setItemClickListener((item, position) -> {

                AdManager adapter = getBannerAdapter();
                Object b = item == null ? null : item.getData();
                // Taps on items without a Banner2 payload are ignored entirely, so neither the
                // click callback nor tap tracking runs.
                Banner2 data = b instanceof Banner2 ? (Banner2) b : null;

                if (data != null) {
                    Function1<Banner2, Unit> clickListener = getClickBannerView();
                    if (clickListener != null) {
                        clickListener.invoke(data);
                    }

                    // The tracked position is looked up from the adapter for the tapped item, not
                    // taken from the lambda's position argument.
                    HomePageTracker.INSTANCE.trackTap(data, adapter == null ? null : adapter.getPosition(item), "banner");
                }
                return Unit.INSTANCE;
            });

            adapter.setAdCloseListener((item, position) -> {
                Function2<BannerInfo, Integer, Unit> adCloseClickListener = getAdCloseClickListener();
                if (adCloseClickListener != null) {
                    adCloseClickListener.invoke(item, position);
                }
                return Unit.INSTANCE;
            });

            setBannerAdapter(adapter);
        }

        adapter.setDatas(datas);
        adapter.notifyDataSetChanged();

        // Attached only when the Banner has no adapter yet, so the same adapter is not re-set on
        // every reload.
        if (this.banner != null && this.banner.getAdapter() == null) {
            this.banner.setAdapter(adapter);
        }

        if (this.banner != null) {
            // Each new list rewinds to item 1, the same position resetBanner jumps to.
            this.banner.setCurrentItem(1);
        }
        // A view for the first entry, at index 0, is logged only when the new list is not equal to
        // the stored one. A different list object with equal content still reloads the adapter,
        // but without this event.
        if (!Intrinsics.areEqual(this.datas, datas1)) {

            Object b = datas.get(0).getData();
            Banner2 data = b instanceof Banner2 ? (Banner2) b : null;

            if (data != null) {
                HomePageTracker.INSTANCE.trackView(data, 0, "banner");
            }

        }

        // Stored only after the comparison above, which needs the previous value.
        this.datas = datas1;
    }

    @Override
    public void hideBanner() {
        Banner<BannerInfo, AdManager> banner1 = this.banner;
        if (banner1 != null) {
            // Stops autoplay; showBanner restarts it.
            banner1.stop();
        }

    }

    @Override
    public void resetBanner() {
        if (banner != null) {
            banner.setCurrentItem(1);
        }
    }

    public void showBanner() {
        Banner<BannerInfo, AdManager> banner1 = this.banner;
        if (banner1 != null) {
            banner1.start();
        }

    }


}
