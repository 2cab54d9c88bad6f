package app.tapposition.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.paging.BaseListAdapter;

import kotlin.jvm.internal.Intrinsics;

import app.ads.loader.IdRes2;
import app.card.growold.PreviewItem;

// 列表项的 ViewHolder
public final class CategoryPagerAdapter extends BaseListAdapter.BaseViewHolder {
    public final ImageView ivPic;
    public final View ivSelect;
    public final TextView tvName;
    public final View llUnlock;

    public CategoryPagerAdapter(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.ivPic = (ImageView) view.findViewById(IdRes2.iv_pic);
        this.ivSelect = view.findViewById(IdRes2.iv_select);
        this.tvName = (TextView) view.findViewById(IdRes2.tv_name);
        this.llUnlock = view.findViewById(IdRes2.ll_unlock);
    }

    public final void bind(PreviewItem bean, boolean isSelected) {
        Intrinsics.checkNotNullParameter(bean, "bean");

        // 设置选中状态
        this.ivSelect.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        this.tvName.setText(bean.getTitle());
        this.ivPic.setImageResource(bean.getIconRes());
    }
}
