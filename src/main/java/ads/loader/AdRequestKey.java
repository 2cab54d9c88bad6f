package ads.loader;

import ad.reward.view.core.LoadStatus;

/** Why a load failed: the loader's reason and, when the network failed, the network's own error. */
public final class AdRequestKey {
    public final LoadStatus code;
    public final SlotKey detail;

    public AdRequestKey(LoadStatus code, SlotKey detail) {
        this.code = code;
        this.detail = detail;
    }

    public LoadStatus getCode() {
        return code;
    }

    public String getMessage() {
        return detail == null ? null : detail.toString();
    }
}
