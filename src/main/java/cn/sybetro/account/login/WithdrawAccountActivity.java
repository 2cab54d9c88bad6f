/*
 * Lets the user confirm and carry out deleting their account. Tapping the confirm button opens a
 * CancelAccountDialog, and the dialog's logout listener calls deleteAccount, which sends the
 * request through RequestHelper. On success it clears the local account data, sends a stat event,
 * dispatches "deregister" with "1", shows a toast and finishes. On error it dispatches "0",
 * dismisses the dialog and shows a failure toast. The dialog field is shared by the click handler,
 * the callback and onDestroy.
 */
package cn.sybetro.account.login;

import android.os.Bundle;

import androidx.annotation.Nullable;

import sugar.ToolbarView;

import app.account.wechat.net.ResultCallback;
import app.sdk.account.core.remote.request.RequestHelper;
import app.account.sdk.model.ApiToken;
import app.account.store.AccountStore;
import app.dispatch.Dispatcher2;
import app.common.account.model.ToastUtil;
import app.stats.events.StatEventsKt;
import app.paging.BaseActivity;
import app.usercenter.model.CancelAccountDialog;
import app.usercenter.model.VipManager;
import app.web.WebAppContext.Request2;
import cn.selvorix.R;

public class WithdrawAccountActivity extends BaseActivity {

    /**
     * Kept as a field so that onDestroy and the error callback can dismiss it; each confirm tap
     * replaces it with a new instance.
     */
    public CancelAccountDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        initTitleBar();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dismissAllowingStateLoss tolerates the activity's state having already been saved, and
        // nulling the field drops the reference.
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
            dialog = null;
        }
    }

    public final void initTitleBar(){
        ToolbarView toolbarView = findViewById(R.id.system_title_bar);
        toolbarView.setTextStyle("bold");
    }

    public final void initViews(){
        this.findViewById(R.id.tvConfirmWithdrawAccount).setOnClickListener( view -> {
            dialog = CancelAccountDialog.Companion.newInstance();
            dialog.setLogoutListener(v -> deleteAccount());
            // The dialog is not shown once the activity is finishing.
            if (!WithdrawAccountActivity.this.isFinishing()) {
                dialog.show(getSupportFragmentManager(), "CancellationAccountDialogFragment");
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_withdraw_account;
    }

    /**
     * 删除账号
     */
    public final void deleteAccount() {
        RequestHelper helper = new RequestHelper(this);
        // Captured before the request, so the id sent with the stat event is read before
        // clearAccountData runs.
        String account_id = VipManager.INSTANCE.getAccount();
        helper.deleteAccount(new ResultCallback<ApiToken>() {
            @Override
            public void onSuccess(ApiToken apiToken) {
                AccountStore.clearAccountData(WithdrawAccountActivity.this);
                StatEventsKt.sendPairEvent("delete_account", null, account_id);
                // Listeners of "deregister" get "1" here and "0" from onError.
                Dispatcher2.getInstance().dispatch("deregister", new Request2(Request2.Status.OK, "1"));
                ToastUtil.showToast(WithdrawAccountActivity.this, "账号注销成功");
                finish();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, String err) {
                Dispatcher2.getInstance().dispatch("deregister", new Request2(Request2.Status.OK, "0"));
                // On error the dialog is closed here, while on success it goes away with the
                // activity through finish and onDestroy.
                if (dialog != null) {
                    dialog.dismissAllowingStateLoss();
                }
                ToastUtil.showToast(WithdrawAccountActivity.this, "账号注销失败");
            }

        });
    }
}
