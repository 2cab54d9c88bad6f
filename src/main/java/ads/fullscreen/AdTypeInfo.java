package ads.fullscreen;

/** What a full-screen ad hands to its listener with onAdInfo / notifyRewarded: the reward it granted. */
public class AdTypeInfo {
}
