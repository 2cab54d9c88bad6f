package app.nativead.ui;

/** Whatever hands the ad code the activity its ads show in; set on AdConfigManager's builder. */
public interface ActivityOwner {
}
