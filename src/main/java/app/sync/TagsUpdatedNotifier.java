package app.sync;

import app.cache.base.CloudSyncManager;

import bolts.Continuation;
import bolts.Task;

public final class TagsUpdatedNotifier<TTaskResult, TContinuationResult> implements Continuation<Void, Object> {

    public static final TagsUpdatedNotifier INSTANCE = new TagsUpdatedNotifier<>();

    @Override
    public Object then(Task task) {
        CloudSyncManager.notifyEvent(ActivityOwner.USER_TAGS_UPDATED);
        return null;
    }
}
