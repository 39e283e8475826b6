/*
 * Lets a user set a new password once a phone number and code have been passed in through the
 * launching Intent extras "phone" and "code". initView binds the views, reads those extras and
 * builds a non-cancelable loading dialog kept in the dialog field. The confirm click runs
 * comfirmPwd, which validates the two entries locally and only then posts the phone, code and
 * hashed password. The response callbacks dismiss that shared loading dialog and choose between an
 * error toast, the network-settings dialog from checkNetworkStateDialog, or the success dialog
 * from toastOKDialog, whose button leads to LoginActivity.
 */
package com.prideren.azl.activity.findpwd;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.prideren.azl.activity.homepage.LoginActivity;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.net.callback.StringCallback;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.MD5Utils;
import com.prideren.azl.utils.NetCheckUtils;
import com.prideren.azl.view.edittext.ClearEditText;
import com.prideren.azl.view.statusbar.StatusBarCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

@NBSInstrumented
public class ModifyPwdActivity extends BaseActivity implements TraceFieldInterface {

    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tv_msg_count)
    TextView tvMsgCount;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_pwd_new)
    ClearEditText etPwdNew;
    @BindView(R.id.et_pwd_confirm)
    ClearEditText etPwdConfirm;

    /**
     * Loading dialog shared by initView and both network callbacks; the helper dialogs further
     * down declare their own local Dialog that shadows this name.
     */
    private Dialog dialog;
    /**
     * Applied with matches(), so the whole string must be 6 to 15 ASCII letters or digits; NUM_REG
     * and CHAR_REG then reject inputs made only of digits or only of letters, so an accepted
     * password mixes both.
     */
    String REG_EXP = "[0-9a-zA-Z]{6,15}";
    String NUM_REG = "^[0-9]+$";
    String CHAR_REG = "^[a-zA-Z]+$";
    private String phone;
    private String code;

    @BindString(R.string.loading_txt) String loading_txt;
    @BindString(R.string.pwd_unconstant) String pwd_unconstant;
    @BindString(R.string.net_isnot_good) String net_isnot_good;
    @BindString(R.string.pwd_no_match_reg_exp) String pwd_no_match_reg_exp;
    @BindString(R.string.changge_pwd_success) String changge_pwd_success;
    @BindString(R.string.change_pwd) String change_pwd;
    @BindString(R.string.select_car_cancel) String cancel;
    @BindString(R.string.mine_settings) String setting;
    @BindString(R.string.connect_failed_check_net_setting) String connect_failed_check_net_setting;

    @Override
    public void initView() {
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);
        StatusBarCompat.compat(this);
        tvMsgCount.setVisibility(View.GONE);
        ivMsg.setVisibility(View.GONE);
        commonTitle.setText(change_pwd);
        tvSave.setVisibility(View.GONE);
        // Both extras are copied into fields here and read later, unchanged, when the reset
        // request body is built in comfirmPwd.
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        LogUtils.i("phone:"+phone);
        etPwdNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while the field holds text, so emptying the field
                // hides the icon again.
                etPwdNew.setClearIconVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPwdConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etPwdConfirm.setClearIconVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Built once and reused for every request; with setCancelable(false) back presses cannot
        // close it, so only the dismiss calls in the response callbacks remove it.
        dialog = new Dialog(this, R.style.myDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = View.inflate(this, R.layout.dialog_login, null);
        TextView tv_loading = contentView.findViewById(R.id.tv_loading);
        tv_loading.setText(loading_txt);

        dialog.setContentView(contentView);
        dialog.setCancelable(false);
    }

    @OnClick({R.id.iv_back,R.id.tv_comfirm})
    public void onClick(View v){
        // The enter and exit calls bracket the switch so the tracing agent records the whole
        // click; any new case must stay between them.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comfirm:
                comfirmPwd();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Checks run in order: empty or mismatched entries, then length and character set, then digits
     * only, then letters only; each failure shows a toast and sends no request. Example: abc123
     * passes all four, 123456 fails the digits-only test, abcdef fails the letters-only test, and
     * ab12 fails the length test.
     */
    private void comfirmPwd() {
        String pwdNew = etPwdNew.getText().toString();
        String etPwdConfirm1 = etPwdConfirm.getText().toString();
        if (TextUtils.isEmpty(pwdNew) || !pwdNew.equals(etPwdConfirm1)) {
            toastDialog(pwd_unconstant,null,false);
            // Only the mismatch branch clears both fields; the pattern failures below leave the
            // typed text in place.
            etPwdNew.setText("");
            etPwdConfirm.setText("");
        } else {
            // Testing the confirm copy is equivalent to testing pwdNew, because the branch above
            // has already proved the two strings equal.
            Pattern p = Pattern.compile(REG_EXP);
            Matcher m = p.matcher(etPwdConfirm1);
            if (!m.matches()) {
                toastDialog(pwd_no_match_reg_exp, null,true);
            } else {
//                匹配全是数字
                p = Pattern.compile(NUM_REG);
                m = p.matcher(etPwdConfirm1);
                if (m.matches()) {
                    toastDialog(pwd_no_match_reg_exp, null,true);
                } else {
//                    匹配全是字母
                    p = Pattern.compile(CHAR_REG);
                    m = p.matcher(etPwdConfirm1);
                    if (m.matches()) {
                        toastDialog(pwd_no_match_reg_exp, null,true);
                    } else {

                        // The loading dialog is shown before the request starts and is dismissed
                        // first thing in both onError and onResponse.
                        if (dialog != null) {
                            dialog.show();
                        }
                        OkHttpUtils
                                .postString()
                                .url("https://service.example/userauth/resetPasswd")
                                .content("{\"phone\":\"" + phone + "\",\"code\":\"" + code + "\",\"pwd\":\"" + MD5Utils.encrypt(pwdNew) + "\"}")
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        e.printStackTrace();
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        // With no connection the dialog offering system settings
                                        // opens; any other failure while the device is online
                                        // falls back to the generic poor-network toast.
                                        if (!NetCheckUtils.isNetworkConnected(ModifyPwdActivity.this)) {
                                            checkNetworkStateDialog();
                                        } else {
                                            toastDialog(net_isnot_good, null,false);
                                        }
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        LogUtils.i("修改验证码正确："+response);
                                        if(dialog != null && dialog.isShowing()){
                                            dialog.dismiss();
                                        }
                                        // "code":1980 is checked first
                                        if (response.contains("\"code\":1980")) {
                                            toastDialog("验证码已过期", null,true);
                                        } else if(Pattern.compile("\"code\":1(?!\\d)").matcher(response).find()){
                                            toastOKDialog();
                                        } else {
                                            // Any other response, including one with no code field
                                            // at all, is reported as a failed change.
                                            toastDialog("修改密码失败", null,true);
                                        }
                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * Non-cancelable, so its single button is the only way out; that button dismisses the dialog
     * and moves to LoginActivity through gotoSubActivity.
     */
    private void toastOKDialog() {
        final Dialog dialog = new Dialog(this, R.style.retryDialogTheme);
        View contentView = View.inflate(this, R.layout.layout_retry_login, null);
        TextView tvDiaContent = contentView.findViewById(R.id.tv_dia_content);
        tvDiaContent.setText(changge_pwd_success);
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        dialog.show();
        contentView.findViewById(R.id.tv_retry_login_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                gotoSubActivity(LoginActivity.class);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Reuses the retry layout with both buttons relabeled: the OK button shows the cancel text and
     * only dismisses, while the second button and its divider line are made visible, labeled with
     * the settings text, and open system settings.
     */
    public void checkNetworkStateDialog() {
        final Dialog dialog = new Dialog(ModifyPwdActivity.this, R.style.retryDialogTheme);
        View retry_content = View.inflate(ModifyPwdActivity.this, R.layout.layout_retry_login, null);
        dialog.setContentView(retry_content);
        dialog.setCancelable(false);
        TextView tv_dia_content = retry_content.findViewById(R.id.tv_dia_content);
        tv_dia_content.setText(connect_failed_check_net_setting);
        TextView tv_retry_ok = retry_content.findViewById(R.id.tv_retry_login_ok);
        tv_retry_ok.setText(cancel);
        tv_retry_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        TextView tv_retry_cancel = retry_content.findViewById(R.id.tv_retry_login_cancel);
        tv_retry_cancel.setText(setting);
        tv_retry_cancel.setVisibility(View.VISIBLE);
        retry_content.findViewById(R.id.iv_retry_login_line).setVisibility(View.VISIBLE);
        tv_retry_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                //进入手机设置界面
                //判断手机系统的版本  即API大于10 就是3.0或以上版本
                Intent intent;
                // SDK levels above 10 use the generic settings action; older levels name the
                // settings component explicitly and use a VIEW action.
                if(Build.VERSION.SDK_INT>10){
                    intent = new Intent(Settings.ACTION_SETTINGS);
                }else{
                    intent = new Intent();
                    ComponentName component = new ComponentName("com.android.settings", "com.android.settings.SETTINGS");
                    intent.setComponent(component);
                    intent.setAction("android.intent.action.VIEW");
                }
                startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        dialog.show();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // These four overrides report each lifecycle step to the tracing agent by simple class
        // name before calling super, the same pattern LauncherActivity follows.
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

}
