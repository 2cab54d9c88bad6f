/*
 * View holder for one list row that finds the icon, title and root views once, at construction, so
 * binding a row can use the fields without searching the view tree again.
 */
package app.core.main.feature.magic.age.trick.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import app.paging.BaseListAdapter;
import cn.selvorix.R;

public final class ProgressCallback extends BaseListAdapter.BaseViewHolder {
    public final ImageView icon;
    public final TextView title;
    public final View root;

    public ProgressCallback(@NonNull View v) {
        super(v);
        Intrinsics.checkNotNullParameter(v, "v");
        // These casts assume the row layout declares these ids as an ImageView and a TextView; a
        // missing id leaves the field null.
        this.icon = (ImageView) v.findViewById(R.id.iv_icon);
        this.title = (TextView) v.findViewById(R.id.tv_title);
        this.root = v.findViewById(R.id.cl_root);
    }

    public final ImageView getIcon() {
        return this.icon;
    }

    public final TextView getTitle() {
        return this.title;
    }

    public final View getRoot() {
        return this.root;
    }
}
