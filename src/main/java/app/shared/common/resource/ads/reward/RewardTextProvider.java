package app.shared.common.resource.ads.reward;

import app.analytics3.AppUtils;

/** Texts of the reward-unlock dialogs. */
public final class RewardTextProvider {
    public static final RewardTextProvider INSTANCE = new RewardTextProvider();

    private RewardTextProvider() {
    }

    public String getTenTimesRewardText() {
        return AppUtils.getContext().getString(app.shared.common.resource.R.string.reward_ten_times);
    }
}
