/*
 * View holder for one list item. The constructor looks up the image, selection marker, name and
 * unlock views once, and bind fills the title and icon from a PreviewItem. The marker is shown
 * only for the selected item, and llUnlock is never changed here.
 */
package app.tapposition.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.paging.BaseListAdapter;

import kotlin.jvm.internal.Intrinsics;

import app.card.growold.PreviewItem;
import cn.selvorix.R;

// 列表项的 ViewHolder
public final class CategoryPagerAdapter extends BaseListAdapter.BaseViewHolder {
    public final ImageView ivPic;
    public final View ivSelect;
    public final TextView tvName;
    public final View llUnlock;

    public CategoryPagerAdapter(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        // The lookups run once per holder, so each later bind reuses these references.
        this.ivPic = (ImageView) view.findViewById(R.id.a19);
        this.ivSelect = view.findViewById(R.id.a1z);
        this.tvName = (TextView) view.findViewById(R.id.b0c);
        this.llUnlock = view.findViewById(R.id.a8g);
    }

    public final void bind(PreviewItem bean, boolean isSelected) {
        Intrinsics.checkNotNullParameter(bean, "bean");

        // 设置选中状态
        this.ivSelect.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        this.tvName.setText(bean.getTitle());
        this.ivPic.setImageResource(bean.getIconRes());
    }
}
