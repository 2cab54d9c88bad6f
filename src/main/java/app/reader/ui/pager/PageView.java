package app.reader.ui.pager;

import app.common.base.BaseView;

/** A pager page view (PageUtils' operation hook takes it); its callers call none of its members. */
public interface PageView extends BaseView {
}
