package app.reader.ui.pager;

import app.common.base.BaseView;

/** A pager page that holds others (PageHelper's reset and operation hooks take it); its callers call none of its members. */
public interface PageContainer extends BaseView {
}
