package app.cache.item;

import app.config7.RemoteConfig;

/**
 * The discover page's tab pages (app.feed.ui.decor.TabFragment). Tab one is the wallpaper page
 * (RemoteConfig.isTabOneEnabled gates it); no page for tab two is in the tree, so it stays off.
 */
public final class ClassifyFactory {
    public static final ClassifyFactory adManager = new ClassifyFactory();

    private ClassifyFactory() {
    }

    public BaseTabFragment getTabOneFragment() {
        return new WallpaperFragment();
    }

    /** Whether the factory has a tab page on: tab one (the cloud's switch) or tab two. */
    public boolean isEnabled() {
        return RemoteConfig.isTabOneEnabled() || isTabTwoEnabled();
    }

    public boolean isTabTwoEnabled() {
        return false;
    }

    /** Sets tab two's entrance picture; with no tab two there is none to set. */
    public void refreshTabTwo(int drawableRes) {
    }

    public BaseTabFragment getTabTwoFragment() {
        return null;
    }
}
