/*
 * Drives password recovery from a phone number and an SMS code. sendVerificationCode checks that
 * the number has 11 characters, requests a code with a GET, and on a success reply enables the
 * next-step button and starts a one-second countdown run by the handler. nextStep posts the stored
 * phone number and the typed code, and a success reply opens ModifyPwdActivity carrying both
 * values. The two requests share one non-cancelable loading dialog and the phoneNumber, code and
 * times fields. Network failures show either a settings dialog or a poor-network message.
 */
package com.prideren.azl.activity.findpwd;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prideren.azl.R;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.net.callback.StringCallback;
import com.prideren.azl.utils.AppUtils;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.NetCheckUtils;
import com.prideren.azl.view.edittext.ClearEditText;
import com.prideren.azl.view.statusbar.StatusBarCompat;

import org.json.JSONObject;

import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * 忘记密码
 */
@NBSInstrumented
public class FindPwdActivity extends BaseActivity implements TraceFieldInterface {
    @BindView(R.id.common_title_bar)
    RelativeLayout commonTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tv_msg_count)
    TextView tvMsgCount;
    @BindView(R.id.iv_select_car_arrow)
    ImageView ivSelectCarArrow;
    @BindView(R.id.ll_select_car_arrow)
    LinearLayout llSelectCarArrow;
    //电话号码
    @BindView(R.id.phone)
    EditText phone;
    //验证码
    @BindView(R.id.verification_code)
    ClearEditText verificationCode;
    //发送验证码
    @BindView(R.id.send_verification_code)
    TextView sendVerificationCode;
    //下一步
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;

    /**
     * Each of these string and color fields is filled by ButterKnife.bind in initView, so they
     * hold no value before that call.
     */
    @BindString(R.string.find_pwd)
    String find_pwd;
    @BindString(R.string.mine_settings)
    String setting;
    @BindString(R.string.loading_txt)
    String loading_txt;
    @BindString(R.string.net_isnot_good)
    String net_isnot_good;
    @BindString(R.string.select_car_cancel)
    String cancel;
    @BindString(R.string.connect_failed_check_net_setting)
    String connect_failed_check_net_setting;
    @BindString(R.string.sms_code_is_wrong)
    String sms_code_is_wrong;
    @BindString(R.string.phone_is_not_bind)
    String phone_is_not_bind;
    @BindString(R.string.reSendAgain)
    String reSendAgain;
    @BindString(R.string.re_try_send_validation_code)
    String reTrySendValidationCode;
    @BindString(R.string.phone_number_cannot_be_empty)
    String phone_number_cannot_be_empty;
    //tips字体颜色
    @BindColor(R.color.tips_textcolor)
    int tips_textcolor;
    //定时handler
    private static final int SEND_VALIDATION = 1001;
    //定时时间
    private int times = 59;
    //电话号码
    private String phoneNumber = "";
    //验证码
    private String code = "";
    /**
     * Shared loading dialog, shown before each request and dismissed in every callback that runs
     * to completion.
     */
    private Dialog dialog;

    @Override
    public void initView() {
        // ButterKnife.bind must come after setContentView, because it looks the annotated views up
        // in the inflated layout; the reverse order leaves the fields null.
        setContentView(R.layout.activity_find_pwd);
        ButterKnife.bind(this);
        tvMsgCount.setVisibility(View.GONE);
        ivMsg.setVisibility(View.GONE);
        commonTitle.setText(find_pwd);
        tvSave.setVisibility(View.GONE);
        tvNextStep.setClickable(false);
        verificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the code field holds at least one character.
                verificationCode.setClearIconVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dialog = new Dialog(this, R.style.myDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = View.inflate(this, R.layout.dialog_login, null);
        TextView tv_loading = contentView.findViewById(R.id.tv_loading);
        tv_loading.setText(loading_txt);
        dialog.setContentView(contentView);
        // Not cancelable, so the user cannot dismiss the loading dialog with back while a request
        // is in flight; only the callbacks close it.
        dialog.setCancelable(false);
        StatusBarCompat.compat(this);
    }

    @OnClick({R.id.iv_back, R.id.send_verification_code, R.id.tv_next_step})
    public void onClick(View view) {
        // The tracing enter and exit calls bracket the whole switch, so every handled click is
        // reported as one event.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            //返回
            case R.id.iv_back:
                finish();
                break;
            //发送验证码
            case R.id.send_verification_code:
                sendVerificationCode();
                break;
            //下一步
            case R.id.tv_next_step:
                nextStep();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 下一步
     */
    private void nextStep() {
        // An empty code is rejected locally. Any non-empty text is sent to the server, which
        // decides whether it is right.
        code = verificationCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            toastDialog(sms_code_is_wrong, null, false);
        } else {
            if (dialog != null) {
                dialog.show();
            }
            OkHttpUtils
                    .postString()
                    .url("https://api.example/userauth/validPasswdSmsCode")
                    .content("{\"phone\":" + JSONObject.quote(phoneNumber) + ",\"code\":" + JSONObject.quote(code) + "}")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            // The dialog is dismissed before any message is shown, so the two
                            // dialogs never stack.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // No connection at all shows the settings dialog; a connected but
                            // failed request gets the generic poor-network message instead.
                            if (!NetCheckUtils.isNetworkConnected(FindPwdActivity.this)) {
                                checkNetworkStateDialog();
                            } else {
                                toastDialog(net_isnot_good, null, false);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                // Exceptions thrown in this callback are caught and only printed,
                                // so a failure here leaves the screen as it was.
                                LogUtils.i("验证码是否正确：" + response);
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                // The response is matched as raw text rather than parsed. The
                                // "\"code\":1" test rejects a following digit, so 1000 or 1001
                                // cannot open the password screen.
                                if (response.contains("\"code\":2020")) {//验证码不正确
                                    toastDialog(sms_code_is_wrong, null, false);
                                    // Clearing the field makes the user retype the code before
                                    // trying again.
                                    verificationCode.setText("");
                                } else if (response.contains("\"code\":1000")) {
                                    toastDialog(sms_code_is_wrong, null, false);
                                    verificationCode.setText("");
                                } else if (Pattern.compile("\"code\":1(?!\\d)").matcher(response).find()) {//验证码正确
                                    //修改密码界面
                                    gotoSubActivity(ModifyPwdActivity.class);
                                } else {
                                    // Any reply that matches none of the known codes falls through
                                    // to a generic request-failed message.
                                    toastDialog(getString(R.string.request_failed), null, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Override
    public void gotoSubActivity(Class<? extends Activity> clazz) {
        // Passes the phone number and code captured by the two request methods as extras under the
        // keys "phone" and "code".
        Intent intent = new Intent(this, clazz);
        intent.putExtra("phone", phoneNumber);
        intent.putExtra("code", code);
        startActivity(intent);
        startAmin();
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        // The counter is reset even when the number is then rejected, so the next successful send
        // always counts down from 59.
        times = 59;
        String number = phone.getText().toString();
        // Only the length is checked. For example, "1380013800" (10 characters) is rejected and
        // "13800138000" (11 characters) is accepted; the characters themselves are not validated.
        if (TextUtils.isEmpty(number) || number.length() != 11) {
            toastDialog(phone_number_cannot_be_empty, null, false);
        } else {
            phoneNumber = number;
            if (dialog != null) {
                dialog.show();
            }
            OkHttpUtils
                    .get()
                    .url("https://api.example/userauth/sendPasswdPhoneValidation")
                    .addParams("phone", phoneNumber)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            sendVerificationCode.setClickable(true);
                            if (!NetCheckUtils.isNetworkConnected(FindPwdActivity.this)) {
                                checkNetworkStateDialog();
                            } else {
                                toastDialog(net_isnot_good, null, false);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                LogUtils.i("忘记密码：" + response);
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                // Checked before the success pattern. The phone field is cleared
                                // and sending is re-enabled, so the user can enter a different
                                // number.
                                if (response.contains("\"code\":2005")) {//手机号未绑定
                                    toastDialog(phone_is_not_bind, null, false);
                                    sendVerificationCode.setClickable(true);
                                    phone.setText("");
                                } else if (Pattern.compile("\"code\":1(?!\\d)").matcher(response).find()) {//正常返回
                                    tvNextStep.setClickable(true);
                                    sendVerificationCode.setTextColor(tips_textcolor);
                                    // In Chinese the count is prefixed, giving 59 followed by
                                    // reSendAgain. Other languages substitute the %d placeholder.
                                    // The first tick follows one second later.
                                    sendVerificationCode.setText("Chinese".equals(AppUtils.getLocaleLanguage()) ? times + reSendAgain : reSendAgain.replace("%d", times + ""));
                                    handler.sendEmptyMessageDelayed(SEND_VALIDATION, 1000);
                                } else {
                                    // An unrecognized reply re-enables sending without showing a
                                    // message, and next step keeps whatever clickable state it
                                    // had.
                                    sendVerificationCode.setClickable(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            // Runs right after the request is enqueued and before any reply arrives. It blocks
            // double taps, and only the callbacks that re-enable the button undo it.
            sendVerificationCode.setClickable(false);
        }
    }

    /**
     * 联网失败提示对话框
     */
    public void checkNetworkStateDialog() {
        // This local dialog shadows the loading-dialog field, so dismissing it here never affects
        // the shared loading dialog.
        final Dialog dialog = new Dialog(this, R.style.retryDialogTheme);
        View retry_login = View.inflate(this, R.layout.layout_retry_login, null);
        dialog.setContentView(retry_login);
        dialog.setCancelable(false);
        TextView tv_dia_content = retry_login.findViewById(R.id.tv_dia_content);
        tv_dia_content.setText(connect_failed_check_net_setting);

        TextView tv_retry_login_ok = retry_login.findViewById(R.id.tv_retry_login_ok);
        // The view with the "ok" id carries the cancel text and only closes the dialog. The
        // "cancel" view below carries the settings text and opens system settings.
        tv_retry_login_ok.setText(cancel);
        tv_retry_login_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        TextView tv_retry_login_cancel = retry_login.findViewById(R.id.tv_retry_login_cancel);
        tv_retry_login_cancel.setText(setting);
        tv_retry_login_cancel.setVisibility(View.VISIBLE);
        View iv_retry_login_line = retry_login.findViewById(R.id.iv_retry_login_line);
        iv_retry_login_line.setVisibility(View.VISIBLE);
        tv_retry_login_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                dialog.dismiss();
                Intent intent;
                // API levels above 10 use the ACTION_SETTINGS intent. Older levels target the
                // settings component explicitly with a VIEW action.
                if (Build.VERSION.SDK_INT > 10) {
                    intent = new Intent(Settings.ACTION_SETTINGS);
                } else {
                    intent = new Intent();
                    ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.SETTINGS");
                    intent.setComponent(comp);
                    intent.setAction("android.intent.action.VIEW");
                }
                startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        dialog.show();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so handleMessage may update views directly.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String reTrySendInfo = "";
            switch (msg.what) {
                case SEND_VALIDATION://定时
                    times--;
                    // Drops any tick still queued before scheduling the next one, so at most one
                    // SEND_VALIDATION message is pending at a time.
                    handler.removeMessages(SEND_VALIDATION);
                    // From 59 the ticks show 58 down to 1. On the tick where times reaches 0,
                    // sending is re-enabled and the retry text is shown, about 59 seconds after
                    // the send succeeded.
                    if (times > 0) {
                        // The three language values each build the countdown text. Chinese
                        // prefixes the number, while English and France replace the %d
                        // placeholder.
                        switch (AppUtils.getLocaleLanguage()) {
                            case "Chinese":
                                reTrySendInfo = times + reSendAgain;
                                break;
                            case "English":
                                reTrySendInfo = reSendAgain.replace("%d", times + "");
                                break;
                            case "France":
                                reTrySendInfo = reSendAgain.replace("%d", times + "");
                                break;
                        }
                        sendVerificationCode.setText(reTrySendInfo);
                        handler.sendEmptyMessageDelayed(SEND_VALIDATION, 1000);
                    } else {
                        sendVerificationCode.setClickable(true);
                        sendVerificationCode.setText(reTrySendValidationCode);
                        // The blue rgb(0, 119, 255) replaces tips_textcolor to show that the
                        // button is active again.
                        sendVerificationCode.setTextColor(Color.rgb(0, 119, 255));
                    }
                    break;
            }
        }
    };

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each of these lifecycle overrides reports the event to the tracing agent under the
        // simple class name, then calls the superclass.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Removes every pending message, including a queued countdown tick, so the handler never
        // updates views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
