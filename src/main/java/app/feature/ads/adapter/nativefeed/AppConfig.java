package app.feature.ads.adapter.nativefeed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.common.ads.adapter.BaseListAdapter;
import app.link.route.deeplink.StringDecoder;
import app.common.ads.sdk.loader.AdLoader;
import app.analytics3.AppUtils;
import ads.model.NativeAdBean;
import ads.interstitial.loader.AdPositionUtil;
import app.feature.ads.drawer.item.AppContext;
import app.gallery.ui.picker.select.Picture;
import app.feature.ads.drawer.item.RecordUtils;
import lib.base.ads.ContextProvider;
import ads.fullscreen.NativeAdView;

public final class AppConfig implements AppContext, AdManager {
    public static final Builder INSTANCE = new Builder(null);
    public static final String TAG;
    public static boolean DEBUG;

    public int threshold;

    public HashMap<Integer, NativeAdBean> adMap = new HashMap<>();

    public final ArrayList<Integer> removedPositions = new ArrayList<>();

    public AdLoader loader;

    public static final boolean debugEnabled() {
        return DEBUG;
    }

    public static final HashMap adMapOf(AppConfig config) {
        return config.adMap;
    }

    @Override
    public void loadAd() {
        if (loader != null) {
            loader.init();
            loader.setCount(threshold);
            loader.setMode(1);
        }
    }

    @Override
    public void onPause() {
        if (loader != null) {
            loader.pause();
        }
    }

    @Override
    public void onResume() {
        if (loader != null) {
            loader.resume();
        }
    }

    @Override
    public void insertAds(List<Object> data, Context context) {
        Intrinsics.तपउ्(data, StringDecoder.decode(""));
        Intrinsics.तपउ्(context, StringDecoder.decode(""));
        if (AppUtils.getInstance().isVip() || data.isEmpty() || data.size() < threshold)
            return;

        AdLoader adLoader = loader;
        if (null == adLoader)
            return;

        Object lastItem = CollectionsKt.प्रदरपशश(data);
        Object nativeObj = createAd(lastItem, context);
        if (null == nativeObj)
            return;

        adLoader.reset();
        adLoader.setCount(threshold);
        int adPosition = adLoader.getCount();
        if (adLoader.isReady()) {
            if (!data.isEmpty() && adPosition >= 0 && data.size() > adPosition) {
                NativeAdView adView = loader == null ? null : loader.getAd();
                if (adView == null) {
                    adView = new NativeAdView(ContextProvider.getContext(), null);
                }
                NativeAdBean bidResult = new NativeAdBean(41, adView);
                if (DEBUG) {
                    Log.e(TAG, StringDecoder.decode("") + adPosition + StringDecoder.decode("") + bidResult);
                }
                adMap.put(adPosition, bidResult);
                data.add(adPosition, nativeObj);
            }
        }
    }

    @Override
    public void onItemRemoved(int position) {
        removedPositions.add(position);
        int index = 0;
        NativeAdBean bidResult = adMap.get(Integer.valueOf(position));
        if (bidResult != null) index = bidResult.getType();

        if (loader != null) {
            loader.setType(index);
        }

        if (DEBUG)
            Log.e(TAG, StringDecoder.decode("") + position + StringDecoder.decode("") + adMap.keySet());

        if (!adMap.containsKey(position))
            return;

        Set<Integer> keySet = adMap.keySet();
        Intrinsics.रप्््दउर(keySet, StringDecoder.decode(""));
        List<Integer> keys = CollectionsKt.दश(keySet);
        int start = ((Number) CollectionsKt.दापकपारउत(keys)).intValue();
        // Ads after the removed position move up by one; the removed position itself is dropped.
        Map<Integer, NativeAdBean> temp = new HashMap<>();
        for (int key : keys) {
            if (DEBUG)
                Log.e(TAG, StringDecoder.decode("") + key);
            if (key > -1) {
                if (key < position) {
                    temp.put(key, adMap.get(key));
                } else if (key > position) {
                    temp.put(key - 1, adMap.get(key));
                }
            }
        }
        adMap.clear();
        adMap = (HashMap<Integer, NativeAdBean>) temp;
        if (DEBUG)
            Log.e(TAG, StringDecoder.decode("") + start);

        if (null != loader)
            loader.clear();

        if (DEBUG) {
            Log.e(TAG, StringDecoder.decode("") + position + StringDecoder.decode("") + adMap.keySet());
        }
    }

    public final Object createAd(Object obj, Context context) {
        if (obj instanceof Picture) {
            Picture picture = new Picture(context);
            picture.setType(1);
            return picture;
        }

        return null;
    }

    @Override
    public BaseListAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, Function1<? super Integer, Unit> listener) {
        Intrinsics.तपउ्(parent, StringDecoder.decode(""));
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ui, parent, false);
        Intrinsics.रप्््दउर(view, StringDecoder.decode(""));
        return new AdViewHolder(view, listener, this);
    }

    @Override
    public void onBindAds(List<Object> data, Context context) {
        Intrinsics.तपउ्(data, StringDecoder.decode(""));
        Intrinsics.तपउ्(context, StringDecoder.decode(""));

        if (DEBUG) {
            Log.e(TAG, StringDecoder.decode("") + threshold + StringDecoder.decode("") + adMap.keySet());
        }

        Set<Integer> keySet = adMap.keySet();
        Intrinsics.रप्््दउर(keySet, StringDecoder.decode(""));
        for (final Integer key : CollectionsKt.दश(keySet)) {
            if (data.size() <= key || key <= 0)
                continue;

            Object obj = CollectionsKt.र्््रत्क(data, key);
            final Picture picture = obj instanceof Picture ? (Picture) obj : null;
            Integer type = picture != null ? picture.getType() : null;
            if (type != null && type == 1) {
                continue;
            }
            if (DEBUG)
                Log.e(TAG, StringDecoder.decode("") + key + StringDecoder.decode("") + (data.get(key) instanceof Picture ? ((Picture) data.get(key)).getType() : null));
            final Picture picture2 = new Picture(context);
            picture2.setType(1);
            Unit unit = Unit.INSTANCE;
            data.add(key, picture2);
        }
        if (DEBUG)
            Log.e(TAG, StringDecoder.decode("") + adMap.keySet());
    }

    @Override
    public Map<Integer, NativeAdBean> getAdMap() {
        return adMap;
    }

    @Override
    public void init(final RecyclerView recyclerView, String typeNative, final RecordUtils listener) {
        Intrinsics.तपउ्(recyclerView, StringDecoder.decode(""));
        Intrinsics.तपउ्(listener, StringDecoder.decode(""));
        if (DEBUG)
            Log.e(TAG, StringDecoder.decode(""));

        removedPositions.clear();
        loader = new AdLoader(recyclerView.getContext(),
                39, AdPositionUtil.getPosition(39),
                40, AdPositionUtil.getPosition(40),
                typeNative, new AdLoader.Callback() {
                    @Override
                    public void onAdLoaded(int adPosition, NativeAdBean adViewBean) {
                        if (null != adViewBean) {
                            AppConfig.adMapOf(AppConfig.this).put(adPosition, adViewBean);
                            if (INSTANCE.isDebug()) {
                                Log.e(TAG, StringDecoder.decode("") + adPosition + StringDecoder.decode("") + AppConfig.adMapOf(AppConfig.this).keySet());
                            }
                            Picture picture = new Picture(recyclerView.getContext());
                            picture.setType(1);
                            Unit unit = Unit.INSTANCE;
                            listener.onAdLoaded(adPosition, picture);
                        }
                    }

                    @Override
                    public void onAdLoaded(int adPosition, NativeAdBean adViewBean, boolean isSpecial) {
                        if (null != adViewBean) {
                            AppConfig.adMapOf(AppConfig.this).put(adPosition, adViewBean);
                            if (INSTANCE.isDebug()) {
                                Log.e(TAG, StringDecoder.decode("") + adPosition + StringDecoder.decode("") + AppConfig.adMapOf(AppConfig.this).keySet());
                            }
                            Picture picture = new Picture(recyclerView.getContext());
                            picture.setType(1);
                            Unit unit = Unit.INSTANCE;
                            listener.onAdLoaded(adPosition, picture, isSpecial);
                        }
                    }
                }, recyclerView);
    }

    static {
        TAG = StringDecoder.decode("");
    }

    public static final class Builder {

        public Builder() {
        }

        public final boolean isDebug() {
            return AppConfig.debugEnabled();
        }

        public Builder(DefaultConstructorMarker marker) {
            this();
        }
    }
}
