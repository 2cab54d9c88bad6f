package app.config.menu.drawer.loader.web;

/** A web page with the reward-video and VIP-unlock entries (AdHelperKt); the first commit calls no member of it. */
public interface RewardPageCallback {
}
