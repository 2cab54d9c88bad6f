/*
 * Binds a WatermarkBean to one row of the font list. The row is marked selected when its key
 * matches the last chosen key. A badge is shown unless the unlock type is NONE. The row shows the
 * display name, or a default when that name is blank, plus the item's icon. Finally, the font
 * named at the item's index in a string array is applied to the name view when it loads.
 */
package app.fonts.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvorix.R;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import app.paging.BaseListAdapter;
import app.fonts.ui.editor.panel.tool.item.AdContainer;
import app.feed.adapter2.PromoType;
import app.feed.adapter2.WatermarkBean;
import app.font.color.FontListAdapter;

public final class FontItemHolder extends BaseListAdapter.BaseViewHolder {

    public final ImageView badge;
    public final LinearLayout container;
    public final TextView nameView;
    public final ImageView icon;

    public FontItemHolder(View view) {
        super(view);
        this.badge = (ImageView) view.findViewById(R.id.a2d);
        this.container = (LinearLayout) view.findViewById(R.id.a4n);
        this.nameView = (TextView) view.findViewById(R.id.b0c);
        this.icon = (ImageView) view.findViewById(R.id.a2_);
    }

    public final void bind(WatermarkBean item, String last) {
        // A null item leaves every view as it was.
        if (item != null) {
            // Intrinsics.areEqual is a null-safe equals, so a null key matches a null last.
            this.container.setSelected(Intrinsics.areEqual(item.getKey(), last));
            this.badge.setVisibility(item.getUnlockType() != PromoType.NONE ? View.VISIBLE : View.GONE);
            String fontName = AdContainer.Companion.displayName(item.getKey());
            this.nameView.setText(StringsKt.isBlank(fontName)
                    ? AdContainer.Companion.defaultName() : fontName);
            this.icon.setImageResource(item.getIconResId());
            // The item's index from AdContainer picks which entry of the string array names the
            // font file to load.
            int index = AdContainer.Companion.indexOf(item.getKey());
            Context context = this.itemView.getContext();
            String[] stringArray = context.getResources().getStringArray(R.array.e);
            FontListAdapter.Builder loader = FontListAdapter.builder;
            String name = stringArray[index];
            // Render the name in its own font when it can be loaded.
            Typeface typeface = loader.getTypeface(context, name);
            // A null typeface leaves the TextView with the typeface it already had.
            if (typeface != null) {
                this.nameView.setTypeface(typeface);
            }
        }
    }
}
