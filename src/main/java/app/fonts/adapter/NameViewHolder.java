/*
 * Binds one WatermarkBean into a text tile that previews the item's name in a typeface picked by
 * font index. The key is mapped through AdContainer to an index into a string array of typeface
 * names, and to a display name that falls back to a default when empty. For keys "yourname1" and
 * "yourname2" the method also rebuilds RelativeLayout rules, so the name, a divider line and the
 * subtitle form a vertical stack or a horizontal row. Other keys hide the divider and the
 * subtitle.
 */
package app.fonts.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvorix.R;

import kotlin.jvm.internal.Intrinsics;
import android.text.TextUtils;

import app.paging.BaseListAdapter;
import app.paging.ImageUtils;
import app.fonts.ui.editor.panel.tool.item.AdContainer;
import app.feed.adapter2.PromoType;
import app.feed.adapter2.WatermarkBean;
import app.font.color.FontListAdapter;

public final class NameViewHolder extends BaseListAdapter.BaseViewHolder {
    public final RelativeLayout container;
    public final TextView nameView;
    public final TextView subtitleView;
    public final View line;
    public final ImageView icon;

    public NameViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        icon = (ImageView) itemView.findViewById(R.id.a2d);
        container = (RelativeLayout) itemView.findViewById(R.id.a4n);
        nameView = (TextView) itemView.findViewById(R.id.b0c);
        subtitleView = (TextView) itemView.findViewById(R.id.awr);
        line = itemView.findViewById(R.id.line);
    }

    /**
     * Does nothing for a null watermark, so a recycled holder keeps its old content.
     */
    public final void bind(WatermarkBean watermark, String currentKey) {
        if (watermark != null) {
            container.setSelected(Intrinsics.areEqual(watermark.getKey(), currentKey));
            icon.setImageResource(R.drawable.aky);
            icon.setVisibility(watermark.getUnlockType() != PromoType.NONE ? View.VISIBLE : View.GONE);
            // The index is used directly on the string array, so it must lie between zero and the
            // array length minus one, or the lookup throws ArrayIndexOutOfBoundsException.
            int id = AdContainer.Companion.indexOf(watermark.getKey());

            Context ctx = itemView.getContext();
            String[] stringArray = ctx.getResources().getStringArray(R.array.e);
            Intrinsics.checkNotNullExpressionValue(stringArray, "context.resources.getStringArray(R.array.fontName)");
            FontListAdapter.Builder fontLoader = FontListAdapter.builder;
            Intrinsics.checkNotNullExpressionValue(ctx, "context");
            String str = stringArray[id];
            Intrinsics.checkNotNullExpressionValue(str, "stringArray[fontId]");
            Typeface typeface = fontLoader.getTypeface(ctx, str);
            // When no typeface comes back, both texts keep whichever typeface they last had.
            if (typeface != null) {
                nameView.setTypeface(typeface);
                subtitleView.setTypeface(typeface);
            }
            String displayName = AdContainer.Companion.displayName(watermark.getKey());
            // TextUtils.isEmpty treats null and zero-length text alike, so either one falls back
            // to the default name.
            String text = TextUtils.isEmpty(displayName) ? AdContainer.Companion.defaultName() : displayName;
            nameView.setText(text);
            String key = watermark.getKey();
            if (Intrinsics.areEqual(key, "yourname1")) {
                subtitleView.setVisibility(View.VISIBLE);
                // -2 is WRAP_CONTENT; rules 12 and 14 (ALIGN_PARENT_BOTTOM, CENTER_HORIZONTAL) pin
                // the subtitle to the parent's bottom edge, centred horizontally.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
                lp.addRule(12);
                lp.addRule(14);
                subtitleView.setLayoutParams(lp);
                line.setVisibility(View.VISIBLE);
                Context ctx1 = line.getContext();
                Intrinsics.checkNotNullExpressionValue(ctx1, "line.context");
                int w = (int) ImageUtils.dpToPx(ctx1, 50f);
                Context ctx2 = line.getContext();
                Intrinsics.checkNotNullExpressionValue(ctx2, "line.context");
                int h = (int) ImageUtils.dpToPx(ctx2, 1f);
                // The divider is 50dp wide and 1dp tall, centred, and placed ABOVE (rule 2) the
                // subtitle with 4dp margins. The name is then placed above the divider, so the
                // stack reads name, line, subtitle from top to bottom.
                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(w, h);
                lp2.addRule(14);
                lp2.addRule(2, R.id.awr);
                Context ctx3 = line.getContext();
                Intrinsics.checkNotNullExpressionValue(ctx3, "line.context");
                lp2.topMargin = (int) ImageUtils.dpToPx(ctx3, 4f);
                Context ctx4 = line.getContext();
                Intrinsics.checkNotNullExpressionValue(ctx4, "line.context");
                lp2.bottomMargin = (int) ImageUtils.dpToPx(ctx4, 4f);
                line.setLayoutParams(lp2);
                RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(-2, -2);
                lp3.addRule(14);
                lp3.addRule(2, R.id.line);
                nameView.setLayoutParams(lp3);
            } else if (Intrinsics.areEqual(key, "yourname2")) {
                subtitleView.setVisibility(View.VISIBLE);
                // Rules 21 and 15 (ALIGN_PARENT_END, CENTER_VERTICAL) pin the subtitle to the
                // parent's end edge, centred vertically.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
                lp.addRule(21);
                lp.addRule(15);
                subtitleView.setLayoutParams(lp);
                line.setVisibility(View.VISIBLE);
                Context ctx5 = line.getContext();
                Intrinsics.checkNotNullExpressionValue(ctx5, "line.context");
                int w2 = (int) ImageUtils.dpToPx(ctx5, 1f);
                Context ctx6 = line.getContext();
                Intrinsics.checkNotNullExpressionValue(ctx6, "line.context");
                int h2 = (int) ImageUtils.dpToPx(ctx6, 6f);
                // Here the divider is 1dp wide and 6dp tall and sits at START_OF (rule 16) the
                // subtitle with 5dp side margins. The name sits at the start of the divider, so
                // the row reads name, line, subtitle.
                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(w2, h2);
                lp2.addRule(15);
                lp2.addRule(16, R.id.awr);
                Context ctx7 = line.getContext();
                Intrinsics.checkNotNullExpressionValue(ctx7, "line.context");
                lp2.leftMargin = (int) ImageUtils.dpToPx(ctx7, 5f);
                Context ctx8 = line.getContext();
                Intrinsics.checkNotNullExpressionValue(ctx8, "line.context");
                lp2.rightMargin = (int) ImageUtils.dpToPx(ctx8, 5f);
                line.setLayoutParams(lp2);
                RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(-2, -2);
                lp3.addRule(15);
                lp3.addRule(16, R.id.line);
                nameView.setLayoutParams(lp3);
            } else {
                // Only visibility changes here; on a recycled holder the name keeps the layout
                // params that the last named branch gave it.
                line.setVisibility(View.GONE);
                subtitleView.setVisibility(View.GONE);
            }
        }
    }
}
