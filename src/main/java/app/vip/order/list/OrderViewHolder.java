/*
 * Fills one row of a paged order list from a VipOrder and reports taps on the row's action view.
 * The adapter builds each holder with a listener that takes an Integer. bind stores the row
 * position, and the action view's click handler later passes that stored position to the listener,
 * so a reused holder keeps the same click handler. Each text line is a string resource prefix
 * joined to a value from the order, with the prefixes read through the application instance rather
 * than the view's context.
 */
package app.vip.order.list;

import android.view.View;
import android.widget.TextView;

import cn.selvorix.R;

import com.filter.camera.lite.utils.VipOrder;
import com.bramerel.edit.free.CameraApp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.paging.BaseListAdapter;
import app.link.route.deeplink.StringDecoder;
import app.util.date.DateUtils;

public final class OrderViewHolder extends BaseListAdapter.BaseViewHolder {

    public final TextView goodsNameView;
    public final TextView startTimeView;
    public final TextView endTimeView;
    public final TextView statusView;
    public final TextView payTimeView;
    public final TextView orderIdView;
    public final TextView actionView;
    public final TextView priceView;
    public final TextView tagView;
    /**
     * Written by bind and read when the action view is clicked. Before the first bind it is 0, so
     * a click at that point reports position 0.
     */
    public int position;

    public OrderViewHolder(View view, Function1<? super Integer, Unit> listener) {
        super(view);
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(listener, StringDecoder.decode(""));

        goodsNameView = view.findViewById(R.id.b0c);
        startTimeView = view.findViewById(R.id.b2i);
        endTimeView = view.findViewById(R.id.ay9);
        statusView = view.findViewById(R.id.b0r);
        payTimeView = view.findViewById(R.id.b0q);
        orderIdView = view.findViewById(R.id.b0m);
        actionView = view.findViewById(R.id.axo);
        priceView = view.findViewById(R.id.b0y);
        tagView = view.findViewById(R.id.b2k);
        // Any view lookup may return null when the layout lacks that id, so every use is guarded.
        // With no action view, no click handler is set and the listener is never called.
        if (actionView != null) {
            actionView.setOnClickListener(clicked -> onActionClick(listener, this, clicked));
        }
    }

    /**
     * Reads holder.position at click time, so the index sent is the one from the latest bind, not
     * the one from construction.
     */
    public static final void onActionClick(Function1<? super Integer, Unit> listener, OrderViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(listener, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(holder, StringDecoder.decode(""));
        listener.invoke(holder.position);
    }

    public final void bind(VipOrder order, int position) {
        Intrinsics.checkNotNullParameter(order, StringDecoder.decode(""));

        // Must be set on every bind, because a recycled holder keeps the previous row's position
        // until it is rebound.
        this.position = position;

        if (goodsNameView != null) {
            goodsNameView.setText(order.getGoodsName());
        }
        // stringPlus adds no separator, so any spacing between the label and the formatted time
        // has to come from the resource text.
        String startTimeText = Intrinsics.stringPlus(CameraApp.Companion.getInstance().getString(R.string.as7), DateUtils.Companion.formatDateTime(order.getStartTime()));
        if (startTimeView != null) {
            startTimeView.setText(startTimeText);
        }
        String endTimeText = Intrinsics.stringPlus(CameraApp.Companion.getInstance().getString(R.string.arf), DateUtils.Companion.formatDateTime(order.getEndTime()));
        if (endTimeView != null) {
            endTimeView.setText(endTimeText);
        }
        String payTimeText = Intrinsics.stringPlus(CameraApp.Companion.getInstance().getString(R.string.ary), DateUtils.Companion.formatDateTime(order.getPayTime()));
        if (payTimeView != null) {
            payTimeView.setText(payTimeText);
        }
        // Picks one of two channel labels: one resource when the channel id equals the decoded
        // constant, and the other for any other id, including null.
        boolean equals = StringDecoder.decode("").equals(order.getChannelId());
        String payChannelText = CameraApp.Companion.getInstance().getString(
                equals ? R.string.a_v :
                R.string.a_u);
        Intrinsics.checkNotNullExpressionValue(payChannelText, StringDecoder.decode(""));
        // Unlike the other lines, this label and its value are joined with a full-width colon, and
        // the result is shown in statusView.
        String payChannelLine = CameraApp.Companion.getInstance().getString(R.string.arz) + "：" + payChannelText;
        if (statusView != null) {
            statusView.setText(payChannelLine);
        }
        String orderIdText = Intrinsics.stringPlus(CameraApp.Companion.getInstance().getString(R.string.arv), order.getOrderId());
        if (orderIdView != null) {
            orderIdView.setText(orderIdText);
        }
        String priceText = Intrinsics.stringPlus(CameraApp.Companion.getInstance().getString(R.string.as3), order.getPrice());
        if (priceView != null) {
            priceView.setText(priceText);
        }
        // Only status 5 shows the tag with its fixed text. Any other status hides the tag with
        // GONE, so a recycled holder never keeps a tag from a previous row.
        if (order.getOrderStatus() == 5) {
            if (tagView != null) {
                tagView.setVisibility(View.VISIBLE);
            }
            if (tagView != null) {
                tagView.setText(CameraApp.Companion.getInstance().getString(R.string.as1));
            }
        } else if (tagView != null) {
            tagView.setVisibility(View.GONE);
        }
    }
}
