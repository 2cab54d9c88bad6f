package app.vip.buy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The VIP equity presenter's main-thread messages: 1000 asks for the user's rights again (arg2 1: after a purchase),
 * 2000 is the first launch's check (the rights, then the goods).
 */
public final class RetryHandler extends Handler {
    private final VipEquityPresenter presenter;

    public RetryHandler(VipEquityPresenter presenter, Looper looper) {
        super(looper);
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.arg1 == 1000) {
            presenter.checkRights(msg.arg2 == 1, presenter.getQueryCallback());
        } else if (msg.arg1 == 2000) {
            presenter.checkRights(false, presenter.getQueryCallback());
            presenter.requestGoodList();
        }
    }
}
