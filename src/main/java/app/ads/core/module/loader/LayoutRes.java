package app.ads.core.module.loader;

import cn.selvorix.R;

/** The layout of the face-effect privacy dialog, as PrivacyDialogFragment names it. */
public final class LayoutRes {
    public static final int game_play_change_face_privacy_layout = R.layout.game_play_change_face_privacy_layout;
}
