/*
 * A LinearLayout that, as soon as it is constructed, inflates layout_template_double_line_tag into
 * itself, so it can be declared in XML through the two-argument constructor.
 */
package com.bramerel.edit.free.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.selvorix.R;

public final class TemplateDoubleLineTagLayout extends LinearLayout
{
    public TemplateDoubleLineTagLayout(final Context context, final AttributeSet set) {
        super(context, set);
        this.initView(context);
    }
    
    public final void initView(final Context context) {
        // Passing this as the root attaches the inflated views as children.
        LinearLayout.inflate(context, R.layout.layout_template_double_line_tag, this);
    }
}
