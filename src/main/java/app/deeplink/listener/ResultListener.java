package app.deeplink.listener;

import java.util.List;

import app.cartoon.filter.download.FilterGroup;
import app.link.route.context.base.BaseCallback;

public interface ResultListener extends BaseCallback {
    void onResult(List<FilterGroup> list);
}
