/*
 * Binds one watermark font entry into a list row. The row is marked selected when its font id
 * matches the caller's selected id, and a badge shows for positive badge counts. The label is the
 * catalog name, or the catalog default when that name is blank. The label is then drawn in the
 * font itself: the font id is mapped to an index into a string array resource, and that entry goes
 * to the shared font loader.
 */
package app.feed.adapter2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvorix.R;

import app.common.list.BaseListAdapter;
import app.font.color.FontListAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FontItemViewHolder extends BaseListAdapter.BaseViewHolder {
    public final ImageView badge;
    public final LinearLayout container;
    public final TextView nameView;
    public final ImageView iconView;

    public FontItemViewHolder(View view) {
        super(view);
        this.badge = (ImageView) view.findViewById(R.id.a2d);
        this.container = (LinearLayout) view.findViewById(R.id.a4n);
        this.nameView = (TextView) view.findViewById(R.id.b0c);
        this.iconView = (ImageView) view.findViewById(R.id.a2_);
    }

    /**
     * A null bean leaves every view untouched, so a recycled row keeps whatever it showed before.
     */
    public final void bind(WatermarkBean watermarkBean, String selectedFontId) {
        if (watermarkBean != null) {
            this.container.setSelected(Intrinsics.areEqual(watermarkBean.getFontId(), selectedFontId));
            this.badge.setVisibility(watermarkBean.getBadge() > 0 ? View.VISIBLE : View.GONE);

            String name = FontCatalog.INSTANCE.getName(watermarkBean.getFontId());
            this.nameView.setText(StringsKt.isBlank(name) ? FontCatalog.INSTANCE.getDefaultName() : name);
            this.iconView.setImageResource(watermarkBean.getIconRes());

            int fontIndex = FontCatalog.INSTANCE.getFontIndex(watermarkBean.getFontId());

            Context context = this.itemView.getContext();
            String[] stringArray = context.getResources().getStringArray(R.array.e);

            FontListAdapter.FontLoader loader = FontListAdapter.loader;
            String fontName = stringArray[fontIndex];
            Typeface typeface = loader.load(context, fontName);
            // A null typeface leaves the label's current typeface in place.
            if (typeface != null) {
                this.nameView.setTypeface(typeface);
            }
        }
    }
}
