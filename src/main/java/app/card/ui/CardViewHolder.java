/*
 * Holds the title, arrow and root views of one list row and offers chained setters that style the
 * row. The constructor looks up the child views through initViews, so setTitle, bindStyle and
 * setOnItemClickListener can be chained straight after construction. Because the holder is reused
 * for different items, bindStyle sets every property that either style changes.
 */
package app.card.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import app.analytics3.AppUtils;

import app.link.route.deeplink.CrossAppHelper;
import app.camera.util.DisplayUtils;
import app.link.route.deeplink.StringDecoder;

public class CardViewHolder extends RecyclerView.ViewHolder {
    public ImageView arrowView;
    public ConstraintLayout rootLayout;
    public TextView titleView;

    public CardViewHolder(@NonNull View view) {
        super(view);
        initViews();
    }

    /**
     * Null or empty text is ignored, so a reused holder keeps the title from its previous binding.
     */
    public CardViewHolder setTitle(String str) {
        if (!TextUtils.isEmpty(str)) {
            this.titleView.setText(str);
        }
        return this;
    }

    /**
     * When isDefault is true the arrow is always hidden and showArrow is ignored. Otherwise the
     * arrow follows showArrow.
     */
    public CardViewHolder bindStyle(boolean isDefault, boolean showArrow) {
        if (isDefault) {
            arrowView.setVisibility(View.GONE);
            // The two default branches differ only in title color, text size (15sp or 16sp) and
            // the underline drawable.
            if (CrossAppHelper.hasSelvorixApp(CrossAppHelper.PhotoApp.QINGHOU)) {
                rootLayout.setBackgroundResource(R.color.s8);
                titleView.setTextColor(Color.parseColor(StringDecoder.decode("")));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                titleView.getPaint().setFakeBoldText(true);
                Drawable drawable = ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.agc);
                if (drawable != null) {
                    // setCompoundDrawables draws the drawable using its own bounds, so the 14dp by
                    // 5dp bounds must be set first. The drawable sits below the title with 5 px of
                    // padding.
                    drawable.setBounds(0, 0, DisplayUtils.dp2px(AppUtils.getContext(),14), DisplayUtils.dp2px(AppUtils.getContext(),5));
                    titleView.setCompoundDrawablePadding(5);
                    titleView.setCompoundDrawables(null, null, null, drawable);
                }
            } else {
                rootLayout.setBackgroundResource(R.color.s8);
                titleView.setTextColor(Color.WHITE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                titleView.getPaint().setFakeBoldText(true);
                Drawable drawable = ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.bz);
                if (drawable != null) {
                    drawable.setBounds(0, 0, DisplayUtils.dp2px(AppUtils.getContext(),14), DisplayUtils.dp2px(AppUtils.getContext(),5));
                    titleView.setCompoundDrawablePadding(5);
                    titleView.setCompoundDrawables(null, null, null, drawable);
                }
            }
        } else {
            // Resets bold text, text size and the compound drawable that the default style may
            // have set on this reused holder.
            rootLayout.setBackgroundResource(R.color.s8);
            titleView.setTextColor(Color.parseColor(StringDecoder.decode("")));
            arrowView.setVisibility(showArrow ? View.VISIBLE : View.GONE);
            titleView.getPaint().setFakeBoldText(false);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            titleView.setCompoundDrawables(null, null, null, null);
        }
        return this;
    }

    public CardViewHolder setOnItemClickListener(View.OnClickListener onClickListener) {
        itemView.setOnClickListener(onClickListener);
        return this;
    }

    public void initViews() {
        // The three views must exist in the item layout. A missing id leaves its field null, and
        // bindStyle or setTitle would then fail.
        rootLayout = itemView.findViewById(R.id.a6o);
        arrowView = itemView.findViewById(R.id.a1h);
        titleView = itemView.findViewById(R.id.axz);
    }
}
