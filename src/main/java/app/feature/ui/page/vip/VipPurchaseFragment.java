package app.feature.ui.page.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.filter.camera.lite.utils.VipGoods;
import com.filter.camera.lite.utils.VipGoodsGroup;

import cn.selvorix.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.base.common.feature.utils.ProgressRequestBody;
import app.camera.util.VipCache;
import app.usercenter.model.VipManager;

/**
 * The VIP purchase page: the cached VIP goods, one of them picked, and a buy button that hands the
 * order to the billing service. VIP turns on only when the order comes back paid.
 */
public final class VipPurchaseFragment extends Fragment {
    private String sourceFrom = "";
    private Function0<Unit> closeListener;
    private VipGoods selectedGoods;

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom == null ? "" : sourceFrom;
    }

    public void setCloseListener(Function0<Unit> closeListener) {
        this.closeListener = closeListener;
    }

    public void handleBack() {
        if (closeListener != null) {
            closeListener.invoke();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vip_purchase, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.vip_purchase_close).setOnClickListener(v -> handleBack());
        LinearLayout goodsList = view.findViewById(R.id.vip_purchase_goods);
        for (VipGoodsGroup group : VipCache.instance.getGroups()) {
            for (VipGoods goods : group.getGoods()) {
                TextView item = (TextView) getLayoutInflater().inflate(R.layout.vip_purchase_item, goodsList, false);
                item.setText(getString(R.string.vip_purchase_goods, goods.getGoodsName(), goods.getPrice()));
                item.setOnClickListener(v -> select(goodsList, item, goods));
                goodsList.addView(item);
                if (selectedGoods == null) {
                    select(goodsList, item, goods);
                }
            }
        }
        view.findViewById(R.id.vip_purchase_buy).setOnClickListener(v -> buy());
        showState(view);
    }

    private void select(LinearLayout goodsList, View item, VipGoods goods) {
        selectedGoods = goods;
        for (int i = 0; i < goodsList.getChildCount(); i++) {
            goodsList.getChildAt(i).setSelected(goodsList.getChildAt(i) == item);
        }
    }

    private void buy() {
        if (selectedGoods == null) {
            Toast.makeText(requireContext(), R.string.vip_purchase_no_goods, Toast.LENGTH_SHORT).show();
            return;
        }
        boolean paid = ProgressRequestBody.instance.startPay(requireActivity(), selectedGoods.getGoodsId(), sourceFrom, "", "", "");
        Toast.makeText(requireContext(), paid ? R.string.vip_purchase_paid : R.string.vip_purchase_unpaid, Toast.LENGTH_SHORT).show();
        showState(getView());
    }

    private void showState(View view) {
        if (view != null) {
            ((TextView) view.findViewById(R.id.vip_purchase_state)).setText(VipManager.INSTANCE.isVip() ? R.string.vip_purchase_state_on : R.string.vip_purchase_state_off);
        }
    }
}
