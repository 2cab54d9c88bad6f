package common.tools.view.util;

import app.widget.base.click.BaseClickListener;

/** The base pages' click listener: the click comes in onViewClick. */
public abstract class ViewClickListener extends BaseClickListener {
}
