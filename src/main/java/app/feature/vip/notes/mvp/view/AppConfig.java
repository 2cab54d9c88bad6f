/*
 * AsyncLoadFeedCoroutine calls these on the presenter's view after a page load succeeds or fails.
 */
package app.feature.vip.notes.mvp.view;

import com.filter.camera.lite.utils.VipOrder;

import java.util.List;

import org.json.JSONException;

public interface AppConfig {
    void onError(boolean isLoadMore);

    void onSuccess(boolean isLoadMore, boolean hasMore, List<VipOrder> list) throws JSONException;
}
