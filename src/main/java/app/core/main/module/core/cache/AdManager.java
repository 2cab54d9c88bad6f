/*
 * A single TopicInfo instance with no members of its own.
 */
package app.core.main.module.core.cache;

import app.download.TopicInfo;

public final class AdManager implements TopicInfo {
    public final static AdManager INSTANCE = new AdManager();

    private AdManager() {}
}
