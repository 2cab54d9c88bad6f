/*
 * Runs a two-stage SMS login screen. The user types a mobile number, which is regrouped live as
 * 3-4-4 digits, agrees to the terms and asks for a code; when the request succeeds, the screen
 * switches to six-digit code entry with a 60-second resend countdown. The isPhoneStage flag
 * decides which views updateStageViews shows, and the back key, the back image and the number
 * label all return to number entry through resetPhoneStage. requestSmsCode creates the static
 * activityOwner that verifyCode later logs in with, so a code can only be checked after a code
 * request has produced an owner.
 */
package cn.sybetro.account.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import sugar.CodeInputView;

import app.account.store.AccountStore;
import app.error.CodeException;
import account.sdk.core.common.login.ActivityOwner;
import app.login.LoginListener;
import app.account.sdk.model.LocalRecord;
import app.ui.common.DialogUtils;
import app.paging.BaseActivity;
import app.usercenter.base.dialog.ApiException;
import app.usercenter.base.model.AppConfig;
import app.usercenter.base.model.R;
import app.stats.events.StatEventsKt;
import app.util.toast.ToastUtils;
import app.usercenter.base.util.ToastUtil;

/**
 * <p>Title:手机登录</p>
 */
public class PhoneLoginActivity extends BaseActivity implements CodeInputView.Builder {

    /**
     * Created on the first successful code request and reused for later ones; onDestroy cancels it
     * and sets it to null.
     */
    public CodeCountDownTimer countDownTimer;
    public TextView editorText;
    public TextView titleText;
    public TextView loginTipText;
    public LinearLayout phoneLayout;
    public LinearLayout agreeTipLayout;
    public Button getCodeButton;
    public CodeInputView codeInput;
    public EditText phoneInput;

    //返回
    public ImageView backImage;
    public TextView agreeText;
    public ImageView agreeTipImage;
    public ImageView cancelPhoneImage;
    /**
     * Built on demand by showLoading and set to null by dismissLoading, so the next showLoading
     * builds a new dialog.
     */
    public ApiException loadingDialog;
    /**
     * Static, so every instance shares it: requestSmsCode replaces it on each request, and
     * verifyCode skips login while it is null.
     */
    public static ActivityOwner activityOwner;
    /**
     * Read from the "is_unNatural" extra; when true, the back key cannot close the screen from the
     * number stage.
     */
    public Boolean isUnNatural = false;
    public int loginType = 8;
    /**
     * Holds the "form_source" extra, or null when the intent lacks it, and is passed to the
     * sign-in statistic event.
     */
    public String formSource = "";

    /**
     * The flag goes under "is_unNatural", the key onCreate reads back with a default of false.
     */
    public static void startActivity(Context context, Boolean isUnNatural) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        intent.putExtra("is_unNatural", isUnNatural);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isUnNatural = getIntent().getBooleanExtra("is_unNatural", false);
        // The views must be found first, because the watcher and the listeners that follow attach
        // to them.
        initViews();
        setupPhoneTextWatcher();
        setupCancelListener();
        setupClickListeners();
        formSource = getIntent().getStringExtra("form_source");
        if (AppConfig.getInstance() != null)
            //设置协议点击
            AppConfig.getInstance().bindAgreement(this, agreeText);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending onTick and onFinish callbacks from touching the button after
        // the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * True shows number entry and false shows code entry; the code stage is reached only through
     * updateCountdown(true).
     */
    public boolean isPhoneStage = true;
    public Boolean agreeChecked = false;
    /**
     * updateAgreeState always sets this together with agreeChecked, and onGetCodeClick refuses to
     * request a code while it is false.
     */
    public Boolean agreedFlag = false;

    /**
     * 处理回退键 切换界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed; in the code stage it goes back to number entry, and
            // in the number stage it closes the screen only when isUnNatural is false.
            if (!isPhoneStage) {
                resetPhoneStage();
            } else {
                if (!isUnNatural) {
                    this.finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //切换到输入手机号界面
    public final void resetPhoneStage() {
        isPhoneStage = true;
        updateStageViews();
        // Clearing any partial code and enabling the button again lets the user request a new code
        // for the kept number.
        codeInput.setText("");
        getCodeButton.setBackgroundResource(R.drawable.get_code_press);
        getCodeButton.setEnabled(true);
    }

    //初始化组件
    public final void initViews() {
        backImage = findViewById(R.id.back_iv);
        cancelPhoneImage = findViewById(R.id.cancel_phone);
        phoneInput = findViewById(R.id.input_phone);
        getCodeButton = findViewById(R.id.get_code);
        titleText = findViewById(R.id.title_tv);
        loginTipText = findViewById(R.id.login_tip_tv);
        phoneLayout = findViewById(R.id.llPhone);
        codeInput = findViewById(R.id.editCode);
        editorText = findViewById(R.id.tvEditor);
        agreeTipImage = findViewById(R.id.agree_tip_2);
        agreeText = findViewById(R.id.agree_tv);
        agreeTipLayout = findViewById(R.id.agree_tip_ll);
        //初始化界面
        updateStageViews();
    }

    //取消手机号
    public final void setupCancelListener() {
        cancelPhoneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneInput.setText("");
                // Only the text and the background change here; the watcher does the enabling and
                // disabling.
                getCodeButton.setBackgroundResource(R.drawable.get_code_normal);
            }
        });
    }

    //关闭对话框
    public void dismissLoading() {
        DialogUtils.dismissSafely(loadingDialog);
        loadingDialog = null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_phone_login;
    }

    //刷新手机号的输入关系
    public final void updateStageViews() {
        // The number stage also cancels the countdown but keeps the timer object, so a later
        // request restarts the same instance.
        if (isPhoneStage) {
            phoneLayout.setVisibility(View.VISIBLE);
            codeInput.setVisibility(View.GONE);
            editorText.setVisibility(View.GONE);
            titleText.setText(R.string.login_phone_title);
            loginTipText.setText(R.string.phone_login_tip);
            getCodeButton.setText(R.string.get_code);

            // 重置倒计时状态
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } else {
            codeInput.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.GONE);
            editorText.setVisibility(View.VISIBLE);
            // In the code stage the button stays disabled until the countdown's onFinish or a
            // failed request enables it.
            titleText.setText("输入6位验证码");
            loginTipText.setText(R.string.send_code_to);
            editorText.setText(phoneInput.getText().toString());
            getCodeButton.setBackgroundResource(R.drawable.get_code_normal);
            getCodeButton.setEnabled(false);
            // Registers this activity for code changes, which arrive in onCodeChanged and then go
            // to verifyCode.
            codeInput.setOnVerificationCodeChangedListener(this);
        }
    }

    //获取验证码
    public final void onGetCodeClick() {
        // Agreement is checked first, so an empty or partial number gives no error until the terms
        // are accepted.
        if (!agreedFlag) {
            ToastUtils.show(this, this.getString(R.string.please_agree_tip), 0);
            return;
        }

        if (0 == phoneInput.length()) {
            return;
        }

        // This is reached only for non-empty input, so taking the first character cannot go out of
        // range.
        String firstNumber = phoneInput.getText().toString().substring(0, 1);

        // Thirteen characters means eleven digits plus the two spaces the watcher adds, e.g. "138
        // 1234 5678"; longer input matches neither branch and nothing happens.
        if ((phoneInput.length() < 13)) {
            ToastUtils.show(this, this.getString(R.string.num_error), 0);
        } else if (phoneInput.length() == 13) {
            //校验第一个字符是否是1
            if (!firstNumber.equals("1")) {
                ToastUtils.show(this, this.getString(R.string.num_error), 0);
            } else {
                requestSmsCode();
            }
        }
    }

    /**
     * 输入改变
     */
    @Override
    public void onCodeChanged(@Nullable CharSequence s) {
        verifyCode(s.toString());
    }

    public final void verifyCode(String code) {
        //获取本地存储的登录信息
        AccountStore.queryRecord(this);

        // Codes shorter than six characters are ignored, so the login starts as soon as the sixth
        // digit arrives.
        if (code.length() < 6) {
            return;
        } else {
            if (activityOwner != null) {
                activityOwner.login(code,
                        new LoginListener() {
                            @Override
                            public void onLoginSuccess(LocalRecord record) {
                                //获取本地存储的登录信息
                                LocalRecord ResponseHolder = AccountStore.queryRecord(PhoneLoginActivity.this);
                                // The app state changes only when the stored record has a
                                // non-empty userId; otherwise the event below is sent with a null
                                // uid.
                                if (ResponseHolder != null && !TextUtils.isEmpty(ResponseHolder.userId)) {
                                    if (AppConfig.getInstance() != null)
                                        AppConfig.getInstance().setState(1);
                                }
                                String uid = null;
                                if (ResponseHolder != null && !TextUtils.isEmpty(ResponseHolder.userId)) {
                                    uid = ResponseHolder.userId;
                                }
                                StatEventsKt.sendNavigationEvent("sign_in", formSource, uid, null, null, null,  "phone_num", null, null, null, null, null, null, null, null);
                                ToastUtil.show(PhoneLoginActivity.this, getString(R.string.verify_success), 0);
                                codeInput.clear();
                                PhoneLoginActivity.this.finish();
                            }

                            @Override
                            public void onPreLogin(int code) {
                            }

                            @Override
                            public void onPrepareFinish() {
                            }

                            @Override
                            public void onPrePrepare(int code) {
                            }

                            @Override
                            public void onLoginFailed(int code, String msg) {
                                // On failure the entered code is cleared so the user can type it
                                // again, while the countdown keeps running.
                                codeInput.setText("");
                                ToastUtils.show(PhoneLoginActivity.this, getString(R.string.code_error), 0);
                            }
                        });
            }
        }
    }

    //是否正在请求验证码
    public boolean isRequesting = false;

    @Override
    public void onCodeBeforeChanged(@Nullable CharSequence s, int start, int before, int count) {
    }

    //更新验证码倒计时
    public final void updateCountdown(boolean isStart) {
        // The first successful request moves the screen to the code stage before the timer starts.
        if (isStart && isPhoneStage) {
            isPhoneStage = false;
            updateStageViews();
        }
        if (isStart) {
            if (countDownTimer == null) {
                // The timer lasts 60000 ms and ticks every 1000 ms, which gives the sixty-second
                // resend wait.
                countDownTimer = new CodeCountDownTimer(60000, 1000);
            }
            // Calling start again on the reused timer starts the sixty seconds over.
            countDownTimer.start();
            getCodeButton.setBackgroundResource(R.drawable.get_code_normal);
            getCodeButton.setEnabled(false);
        } else {
            getCodeButton.setBackgroundResource(R.drawable.get_code_press);
            getCodeButton.setEnabled(true);
        }
    }

    public final void setupPhoneTextWatcher() {

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0) return;
                // 按 3-4-4 的格式插入空格
                StringBuilder sb = new StringBuilder();
                // Spaces typed elsewhere are dropped, and a separator goes before the fourth and
                // eighth digit; e.g. "1381" becomes "138 1", since appending '1' makes the length
                // 4 and a space is inserted before it.
                for (int i = 0; i < s.length(); i++) {
                    if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                if (!sb.toString().equals(s.toString())) {
                    // The cursor follows the edit: typing "1" after "138" (start 3, before 0)
                    // gives index 5, after "138 1"; deleting the space in "138 1" (start 3, before
                    // 1) puts the space back and gives index 3, so the cursor only moves left.
                    int index = start + 1;
                    if (sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }

                    // The listener is detached while the text is replaced, so setText does not
                    // call onTextChanged again and loop.
                    phoneInput.removeTextChangedListener(this);
                    phoneInput.setText(sb.toString());
                    phoneInput.addTextChangedListener(this);
                    phoneInput.setSelection(index);
                }
                // The button is enabled only when the formatted number is complete; any other
                // length disables it.
                if (phoneInput.length() == 13) {
                    getCodeButton.setBackgroundResource(R.drawable.get_code_press);
                    getCodeButton.setEnabled(true);
                } else {
                    getCodeButton.setBackgroundResource(R.drawable.get_code_normal);
                    getCodeButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only when there is text to clear.
                if (s.length() == 0) {
                    cancelPhoneImage.setVisibility(View.GONE);
                } else {
                    cancelPhoneImage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 设置点击事件
     */
    public final void setupClickListeners() {
        //点击获取验证码
        getCodeButton.setOnClickListener(v -> {
            onGetCodeClick();
        });

        // Unlike the back key, the back image always closes the screen from the number stage,
        // whatever isUnNatural holds.
        backImage.setOnClickListener(v -> {
            if (!isPhoneStage) {
                resetPhoneStage();
            } else {
                codeInput.clear();
                this.finish();
            }
        });

        // Tapping the shown number goes back to number entry so it can be edited.
        editorText.setOnClickListener(v -> {
            resetPhoneStage();
        });

        agreeTipLayout.setOnClickListener(v -> {
            updateAgreeState();
        });

        agreeText.setOnClickListener(v -> {
            updateAgreeState();
        });
    }

    /**
     * 请求短信验证码
     */
    public final void requestSmsCode() {
        // This guard drops repeated taps until one of the request callbacks resets isRequesting.
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        showLoading(this, "");
        try {
            // A new owner is made for every request and stored in the static field that verifyCode
            // uses later.
            activityOwner = ActivityOwner.Companion.create(this, loginType);
        } catch (CodeException e) {
            e.printStackTrace();
        }
        if (activityOwner != null) {
            Bundle arg = new Bundle();
            // Spaces are removed, so "138 1234 5678" is sent as "13812345678".
            arg.putString("user_name", phoneInput.getText().toString().replaceAll(" ", ""));
            arg.putString("nation_code", "86");

            activityOwner.requestCode(arg, new LoginListener() {
                @Override
                public void onPreLogin(int code) {
                }

                @Override
                public void onPrepareFinish() {
                    isRequesting = false;
                }

                @Override
                public void onLoginSuccess(LocalRecord ResponseHolder) {
                    isRequesting = false;
                    PhoneLoginActivity.this.dismissLoading();
                    codeInput.setText("");
                    // The countdown and the stage switch happen only after the server accepts the
                    // request.
                    updateCountdown(true);
                    ResponseHolder.handle(PhoneLoginActivity.this, true);
                }

                @Override
                public void onPrePrepare(int code) {
                }

                @Override
                public void onLoginFailed(int code, String msg) {
                    isRequesting = false;
                    PhoneLoginActivity.this.dismissLoading();
                    // The button is enabled again so the user can retry right away.
                    updateCountdown(false);
                    // Some server codes get their own message; any other code falls back to the
                    // network error text.
                    if (code == 40022 || code == 20002) {
                        ToastUtils.show(PhoneLoginActivity.this, getString(R.string.code_frequently), 1);
                    } else if (code == 40023) {
                        ToastUtils.show(PhoneLoginActivity.this, getString(R.string.phone_illegal), 1);
                    } else {
                        ToastUtils.show(PhoneLoginActivity.this, getString(R.string.intenet_error), 1);
                    }
                }
            });
        } else {
            // With no owner there is no callback, so the flag and the dialog are reset here to
            // allow another try.
            isRequesting = false;
            dismissLoading();
        }
    }


    public final void updateAgreeState() {
        // Each tap toggles the checkbox image and both flags together.
        if (!agreeChecked) {
            agreeTipImage.setImageResource(R.drawable.agree_select);
            agreeChecked = agreedFlag = true;
        } else {
            if (agreeChecked) {
                agreeTipImage.setImageResource(R.drawable.agree_default);
                agreeChecked = agreedFlag = false;
            }
        }
    }

    /**
     * 显示加载等待框
     *
     * @param message 提示文字
     */
    public void showLoading(Activity act, String message) {
        // The dialog is reused while it exists; only its message is set again on each call.
        if (loadingDialog == null) {
            loadingDialog = new ApiException(act);
        }
        loadingDialog.setMessage(message);
        DialogUtils.showSafely(loadingDialog);
    }

    /**
     * 倒记时类
     */
    public class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the label drops the seconds and the button can request
            // again.
            getCodeButton.setText(PhoneLoginActivity.this.getString(R.string.get_again));
            getCodeButton.setBackgroundResource(R.drawable.get_code_press);
            getCodeButton.setEnabled(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds are found by whole division, e.g. 59999 ms left shows as the resend text
            // followed by "59s".
            getCodeButton.setText(PhoneLoginActivity.this.getString(R.string.get_again) + (millisUntilFinished / 1000) + "s");
        }
    }
}
