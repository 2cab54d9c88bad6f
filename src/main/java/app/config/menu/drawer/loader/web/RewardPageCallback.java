package app.config.menu.drawer.loader.web;

/** A web page with the reward-video and VIP-unlock entries (AdHelperKt); no member of it is called. */
public interface RewardPageCallback {
}
