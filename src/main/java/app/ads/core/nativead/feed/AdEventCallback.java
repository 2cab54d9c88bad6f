/*
 * Binds a feed native ad into a list row that extends PreviewViewHolder. The constructor finds the
 * row's FlowAdView, gives it 2dp top and side margins, and clears the padding of a LinearLayout
 * parent. It also routes the view's delete clicks to the supplied callback. bind looks up the ad
 * for its position in the AdManager's shared map, hands its native view and index to FlowAdView,
 * and records the position.
 */
package app.ads.core.nativead.feed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import cn.selvorix.R;

import java.util.Map;

import sugar.FlowAdView;

import app.album.preview.PreviewViewHolder;

import app.link.route.deeplink.StringDecoder;

import app.ads.callback3.AdIdResolver;

import ads.model.NativeAdBean;

import app.link.route.util.DisplayUtils;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * Feed流广告事件回调：
 * 1、在当前ViewHolder绑定Feed流广告；
 * 2、广告删除回调监听。
 */
public final class AdEventCallback extends PreviewViewHolder {

    /**
     * Receives the position of a deleted ad; it is not null-checked, and when null, delete clicks
     * do nothing.
     */
    public final Function1<Integer, Unit> callback;
    public final AdManager adManager;
    public final FlowAdView flowAdView;

    public AdEventCallback(
        View itemView,
        Function1<? super Integer, Unit> callback,
        AdManager adManager
    ) {
        super(itemView);
        Intrinsics.checkNotNullParameter(
            itemView,
            StringDecoder.decode("")
        );
        Intrinsics.checkNotNullParameter(
            adManager,
            StringDecoder.decode("")
        );
        // The wildcard parameter is narrowed so invoke can take the Integer position directly.
        this.callback = (Function1<Integer, Unit>) callback;
        this.adManager = adManager;

        flowAdView = itemView.findViewById(
            R.id.q0
        );
        /* 重设FlowAdView布局参数 */
        ViewGroup.LayoutParams lp1 = flowAdView.getLayoutParams();
        // Existing LinearLayout params are edited in place; any other kind is replaced by
        // MATCH_PARENT width and WRAP_CONTENT height (-1, -2).
        LinearLayout.LayoutParams lp2 =
            lp1 instanceof LinearLayout.LayoutParams
            ? (LinearLayout.LayoutParams)(lp1) : null;
        if (lp2 == null) {
            lp2 = new LinearLayout.LayoutParams(-1, -2);
        }
        Context context = itemView
            .getContext();
        // The int cast truncates the converted value to whole pixels.
        lp2.topMargin = (int) DisplayUtils.dpToPx(
            context, 2.0f
        );
        lp2.setMarginStart(
            (int) DisplayUtils.dpToPx(
                context, 2.0f
            )
        );
        lp2.setMarginEnd(
            (int) DisplayUtils.dpToPx(
                context, 2.0f
            )
        );

        ViewParent parent = flowAdView.getParent();
        LinearLayout ll = parent instanceof LinearLayout
                ? (LinearLayout) parent : null;
        // Only a LinearLayout parent has its padding cleared; any other parent keeps its padding.
        if (ll != null) {
            ll.setPadding(0, 0, 0, 0);
        }

        flowAdView.setOnClickDeleteListener(new AdIdResolver() {
            @Override
            public void onDelete(int position) {
                // The callback is read through the getter at click time, so a null callback turns
                // the delete into a no-op.
                Function1<Integer, Unit> deleteCallback = AdEventCallback.this.getCallback();
                if (deleteCallback != null) {
                    deleteCallback.invoke(position);
                }
            }
        });
        // Applied after the margins are set so the view lays out again with them, even when lp2 is
        // the object it already had.
        flowAdView.setLayoutParams(lp2);
    }

    public final Function1<Integer, Unit> getCallback() {
        return callback;
    }

    @Override
    public void bind(int position) {
        /* 从AdManager读取对应position的广告数据 */
        Map<Integer, NativeAdBean> ads = adManager.getAdMap();
        if (DebugConfig.INSTANCE.isEnabled()) {
            Log.e(StringDecoder.decode(""),
                  StringDecoder.decode("") + position + StringDecoder.decode("") + ads.keySet());
            Log.e(StringDecoder.decode(""),
                  StringDecoder.decode("") + position + StringDecoder.decode("") + ads.get(position) + StringDecoder.decode("") + ads.get(position));
        }

        /* FlowAdView绑定广告数据 */
        flowAdView.bindView(
            ads.get(position) != null
            ? ads.get(position).getNativeAdView() : null,
            ads.get(position) != null
            ? ads.get(position).getIndex() : 0
        );

        /* 记录当前position */
        flowAdView.setClickPosition(position);
    }
}
