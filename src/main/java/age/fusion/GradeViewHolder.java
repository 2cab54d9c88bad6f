/*
 * Row view holder that renders one FusionItem as a title, an icon and a selected or unselected
 * background, and forwards clicks to the PositionCallback it was built with. bind compares the
 * item id with the selected item's id, loads a remote icon through Glide when the icon string is
 * not blank, and otherwise falls back to a bundled drawable picked by getIconRes from funcType,
 * grade and gender. Child views are looked up once in the constructor and null-checked before each
 * use.
 */
package age.fusion;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvorix.R;

import com.bumptech.glide.Glide;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.paging.BaseListAdapter;

public final class GradeViewHolder extends BaseListAdapter.BaseViewHolder {

    public final String funcType;
    public final FrameLayout frameLayout;
    public final ImageView iconView;
    public final TextView titleView;
    public final PositionCallback listener;
    public final View dividerView;

    public GradeViewHolder(View itemView, String funcType, PositionCallback positionCallback) {
        super(itemView);
        this.funcType = funcType;
        this.listener = positionCallback;

        frameLayout = itemView.findViewById(R.id.rp);
        iconView = itemView.findViewById(R.id.a00);
        titleView = itemView.findViewById(R.id.b3d);
        dividerView = itemView.findViewById(R.id.a8g);
    }

    public final String getFuncType() {
        return this.funcType;
    }

    public final PositionCallback getListener() {
        return this.listener;
    }

    /**
     * Maps funcType and grade to a drawable: "old_fusion" knows grades -6, -4 and -2, and
     * "younger_fusion" knows 6, 4 and 2. Each grade has a male and a non-male drawable, any other
     * grade takes that type's default pair, and an unknown funcType returns R.drawable.amo.
     * Example: "younger_fusion", grade "4", male false gives R.drawable.am4. For the two known
     * types grade must be non-null, since a Java switch on a null String throws
     * NullPointerException.
     */
    public final int getIconRes(String funcType, String grade, boolean male) {
        int iconResource = R.drawable.amo;
        if (Intrinsics.areEqual(funcType, "old_fusion")) {
            switch (grade) {
                case "-6":
                    iconResource = male ? R.drawable.ail : R.drawable.ags;
                    break;
                case "-4":
                    iconResource = male ? R.drawable.aik : R.drawable.agr;
                    break;
                case "-2":
                    iconResource = male ? R.drawable.aij : R.drawable.agq;
                    break;
                default:
                    iconResource = male ? R.drawable.aim : R.drawable.agu;
                    break;
            }
        } else if (Intrinsics.areEqual(funcType, "younger_fusion")) {
            switch (grade) {
                case "6":
                    iconResource = male ? R.drawable.amr : R.drawable.am5;
                    break;
                case "4":
                    iconResource = male ? R.drawable.amq : R.drawable.am4;
                    break;
                case "2":
                    iconResource = male ? R.drawable.amp : R.drawable.am3;
                    break;
                default:
                    iconResource = male ? R.drawable.ams : R.drawable.amo;
                    break;
            }
        }

        return iconResource;
    }

    public final void bind(FusionItem bean, FusionItem selectedItem, final int position) {
        Intrinsics.checkNotNullParameter(bean, "bean");

        // The divider is hidden on every bind, so a recycled row never shows it.
        if (this.dividerView != null) {
            this.dividerView.setVisibility(View.GONE);
        }

        // The comparison is case-sensitive and null-safe, so if both ids are null the row also
        // counts as selected.
        boolean isSelected = (selectedItem != null
                && (StringsKt.equals(bean.getId(), selectedItem.getId(), false)));
        int background = 0;
        if (isSelected) {
            background = R.drawable.n1;
        } else {
            // Unselected rows get a color resource; setBackgroundResource accepts color ids as
            // well as drawable ids.
            background = R.color.s8;
        }

        if (this.frameLayout != null) {
            this.frameLayout.setBackgroundResource(background);
            // A new listener is set on every bind and captures this bind's position and bean, so a
            // click reports the values from the most recent bind.
            this.frameLayout.setOnClickListener(view -> {
                PositionCallback listener = getListener();
                if (listener != null) {
                    listener.onPosition(position, bean);
                }
            });
        }

        if (this.iconView != null) {
            // A non-blank icon string is loaded by Glide at 400x400 pixels; a blank one falls
            // through to the bundled drawable from getIconRes.
            if (!StringsKt.isBlank(bean.getIcon())) {
                Glide.with(this.itemView).load(bean.getIcon())
                        .override(400, 400).into(this.iconView);
            } else {
                this.iconView.setImageResource(getIconRes(getFuncType(), bean.getGrade(), bean.isMale()));
            }
        }

        if (this.titleView != null) {
            this.titleView.setText(bean.getName());
        }
    }
}
