/*
 * Supplies the paged list with order rows. It inflates one layout per item, wraps it in an
 * OrderViewHolder that shares the adapter's single listener, and binds each VipOrder by position.
 */
package app.vip.order.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.selvorix.R;

import com.filter.camera.lite.utils.VipOrder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.paging.BaseListAdapter;
import app.paging.PagingAdapter;
import app.link.route.deeplink.StringDecoder;

public final class VipOrderAdapter extends PagingAdapter<VipOrder> {

    /**
     * Given to every holder this adapter creates, so an action tap on any row reaches this one
     * callback with that row's position.
     */
    public final Function1<Integer, Unit> listener;

    public VipOrderAdapter(Function1<? super Integer, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, StringDecoder.decode(""));
        this.listener = (Function1<Integer, Unit>) listener;
    }

    @Override
    public void onBindItem(BaseListAdapter.BaseViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, StringDecoder.decode(""));
        // getData can return null for a position. Such rows are skipped without binding.
        VipOrder data = getData(position);
        if (data == null) {
            return;
        }

        // Holders of any other type are skipped.
        if (holder instanceof OrderViewHolder) {
            ((OrderViewHolder) holder).bind(data, position);
        }
    }

    @Override
    public BaseListAdapter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, StringDecoder.decode(""));
        // attachToRoot is false because the list attaches the row itself. The parent is still
        // passed so its layout params apply to the row.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.sy, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, StringDecoder.decode(""));
        return new OrderViewHolder(inflate, listener);
    }
}
