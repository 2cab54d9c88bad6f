/*
 * Holds one tab row: a LinearLayout background and a TextView label, both looked up once in the
 * constructor. The tab width is fixed so that about six and a half tabs span the screen. Two
 * setters paint the selected or unselected state, one in a default palette and one in a static
 * palette. Every setter returns the holder, so calls can be chained.
 */
package app.wallpaper.category;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics3.AppUtils;
import app.media.util.DisplayUtil;
import cn.selvorix.R;

public class AdManager extends RecyclerView.ViewHolder {

    public LinearLayout llTab;
    public TextView tvDesc;


    public AdManager(View itemView) {
        super(itemView);
        bindViews();
    }

    public AdManager setSelected(boolean selected) {
        if (selected) {
            llTab.setBackgroundResource(R.drawable.bg_tab_classify_selected);
            tvDesc.setTextColor(AppUtils.getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            llTab.setBackgroundResource(R.drawable.bg_tab_classify_unselected);
            tvDesc.setTextColor(AppUtils.getContext().getResources().getColor(R.color.color_1C190E));
        }
        return this;
    }

    public AdManager setStaticSelected(boolean selected) {
        if (selected) {
            // The static palette differs from setSelected mostly when selected. Its unselected
            // state shares the same background and only uses a different text colour.
            llTab.setBackgroundResource(R.drawable.bg_static_wallpaper_tab_classify_selected);
            tvDesc.setTextColor(AppUtils.getContext().getResources().getColor(R.color.color_FF53B5));
        } else {
            llTab.setBackgroundResource(R.drawable.bg_tab_classify_unselected);
            tvDesc.setTextColor(AppUtils.getContext().getResources().getColor(R.color.color_757575));
        }
        return this;
    }

    public AdManager bindText(String desc) {
        // Null or empty text is skipped, so the view keeps its previous label, which on a recycled
        // holder belongs to an earlier row.
        if (!TextUtils.isEmpty(desc)) {
            tvDesc.setText(desc);
        }
        return this;
    }

    public AdManager setOnItemClick(View.OnClickListener onItemClick) {
        itemView.setOnClickListener(onItemClick);
        return this;
    }

    public void bindViews() {
        llTab = itemView.findViewById(R.id.ll_classify_tab);
        // Example: on a 1080 px wide screen, if dpToPx gives 48 px for 16 dp, each tab is (1080 −
        // 48) / 6.5 ≈ 158.8 px, which the int cast truncates to 158.
        float width = (DisplayUtil.getScreenWidth(llTab.getContext()) - DisplayUtil.dpToPx(llTab.getContext(), 16)) / 6.5f;
        ViewGroup.LayoutParams lp = llTab.getLayoutParams();
        lp.width = (int) width;
        llTab.setLayoutParams(lp);
        tvDesc = itemView.findViewById(R.id.tv_desc);
    }
}
