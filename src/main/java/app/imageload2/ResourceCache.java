package app.imageload2;

import app.pkginfo.AppInfo;

/** Takes the update that a check found (an app's package record) and offers it to the user. */
public interface ResourceCache {
    void cache(AppInfo info);
}
