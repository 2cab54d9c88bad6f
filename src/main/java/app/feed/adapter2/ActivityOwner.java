/*
 * Binds one row of a watermark list. The holder looks up its image, container, title, subtitle and
 * divider once, and text() fills them from a WatermarkBean on every bind. The row is marked
 * selected when the bean's name matches the passed-in name. The title's typeface and text come
 * through AdContainer.helper and FontLoader. Two specific names switch to a title/divider/subtitle
 * layout built in code, and because holders are reused, text() resets every view it may have
 * changed.
 */
package app.feed.adapter2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Objects;

import cn.selvorix.R;

import app.core.ui.common.BaseListAdapter;
import app.core.ui.common.DisplayUtils;
import app.font.color.FontLoader;
import kotlin.text.StringsKt;

public final class ActivityOwner
    extends BaseListAdapter.BaseViewHolder {
    public final ImageView image;
    public final RelativeLayout container;
    public final TextView title;
    public final TextView subtitle;
    public final View divider;
    /**
     * Layout params the title had when inflated, kept so the default branch of text() can restore
     * them after a named branch replaced them on a reused holder.
     */
    private final ViewGroup.LayoutParams titleParams;

    public ActivityOwner(View view) {
        super(view);
        image = view.findViewById(R.id.a2d);
        container = view.findViewById(R.id.a4n);
        title = view.findViewById(R.id.b0c);
        titleParams = title.getLayoutParams();
        subtitle = view.findViewById(R.id.awr);
        divider = view.findViewById(R.id.line);
    }

    public final void text(WatermarkBean bean, String thumb) {
        if (bean == null) return;
        // A null thumb selects nothing unless the bean's name is also null, since Objects.equals
        // treats two nulls as equal.
        container.setSelected(Objects.equals(bean.getName(), thumb));
        image.setImageResource(R.drawable.aky);
        // The icon shows only for a positive count; zero or a negative count hides it, and GONE
        // frees its space.
        image.setVisibility(bean.getCount() > 0 ? View.VISIBLE : View.GONE);

        int code = AdContainer.helper.getFontIndex(bean.getName());
        Context version = itemView.getContext();
        // The index from getFontIndex picks an entry of this array, so it must lie within the
        // array's bounds or the lookup throws ArrayIndexOutOfBoundsException.
        String[] number = version.getResources().getStringArray(R.array.e);
        Typeface typeface = FontLoader.loader.load(version, number[code]);
        // When loading yields null, both text views keep the typeface they already had.
        if (typeface != null) {
            title.setTypeface(typeface);
            subtitle.setTypeface(typeface);
        }

        String amount = AdContainer.helper.getFontName(bean.getName());
        // A blank or whitespace-only font name falls back to the default name.
        title.setText(StringsKt.isBlank(amount) ? AdContainer.helper.getDefaultFontName() : amount);
        String name = bean.getName();
        if (Objects.equals(name, "yourname1")) {
            subtitle.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            subtitle.setLayoutParams(params2);

            divider.setVisibility(View.VISIBLE);
            // 获取上下文
            Context vale = divider.getContext();
            // Sizes a 50 by 1 dp horizontal rule; the int cast drops any fraction, so at density
            // 2.5 these become 125 and 2 px.
            int shortX = (int) DisplayUtils.dpToPx(vale, 50);
            int shortY = (int) DisplayUtils.dpToPx(vale, 1);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(shortX, shortY);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // With the subtitle pinned bottom centre, the rule sits above it and the title above
            // the rule, giving title, rule, subtitle from top to bottom.
            params.addRule(RelativeLayout.ABOVE, R.id.awr);
            params.topMargin = (int) DisplayUtils.dpToPx(vale, 4);
            params.bottomMargin = (int) DisplayUtils.dpToPx(vale, 4);
            divider.setLayoutParams(params);

            // title 的规则跟随 line
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params1.addRule(RelativeLayout.ABOVE, R.id.line);
            title.setLayoutParams(params1);
        } else if (Objects.equals(name, "yourname2")) {
            subtitle.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            params2.addRule(RelativeLayout.ALIGN_PARENT_END);
            params2.addRule(RelativeLayout.CENTER_VERTICAL);

            subtitle.setLayoutParams(params2);

            divider.setVisibility(View.VISIBLE);
            // 获取上下文
            Context vale = divider.getContext();
            // Here the rule is a 1 by 6 dp vertical bar, for example 3 by 18 px at density 3.
            int shortX = (int) DisplayUtils.dpToPx(vale, 1);
            int shortY = (int) DisplayUtils.dpToPx(vale, 6);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(shortX, shortY);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            // Puts the bar just before the end-aligned subtitle and the title before the bar, so
            // the row reads title, bar, subtitle along the centre line.
            params.addRule(RelativeLayout.START_OF, R.id.awr);
            params.leftMargin = (int) DisplayUtils.dpToPx(vale, 5);
            params.rightMargin = (int) DisplayUtils.dpToPx(vale, 5);
            divider.setLayoutParams(params);

            // title 的规则跟随 line
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            params1.addRule(RelativeLayout.CENTER_VERTICAL);
            params1.addRule(RelativeLayout.START_OF, R.id.line);
            title.setLayoutParams(params1);
        } else {
            // Restores the inflated title params and hides subtitle and divider; their replaced
            // params stay set but have no effect while GONE.
            title.setLayoutParams(titleParams);
            divider.setVisibility(View.GONE);
            subtitle.setVisibility(View.GONE);
        }
    }
}
