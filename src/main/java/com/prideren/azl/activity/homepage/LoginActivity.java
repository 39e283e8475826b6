/*
 * Login screen: it checks the typed account and password, posts them as a JSON string to the login
 * endpoint behind a non-cancelable progress dialog, and on a success code stores the returned role
 * ids, access token, username and hashed password in shared preferences before opening
 * MainActivity and closing itself. initView reads the stored username back to prefill the next
 * login. A failed request leads to a dialog offering the system settings when no connection is
 * present, or to a short message otherwise. The lifecycle overrides and click handlers also report
 * to a tracing agent around their normal work.
 */
package com.prideren.azl.activity.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.taobao.hotfix.HotFixManager;
import com.prideren.azl.R;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.activity.findpwd.FindPwdActivity;
import com.prideren.azl.bean.LoginResult;
import com.prideren.azl.bean.NetUrl;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.net.callback.StringCallback;
import com.prideren.azl.utils.AppUtils;
import com.prideren.azl.utils.KeyBoardUtils;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.MD5Utils;
import com.prideren.azl.utils.NetCheckUtils;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.utils.ToastUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@NBSInstrumented
public class LoginActivity extends BaseActivity implements TraceFieldInterface {
    /**
     * These view and string fields are filled by ButterKnife.bind in initView and stay null before
     * it runs.
     */
    @BindView(R.id.et_login_account)
    EditText etLoginAccount;
    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.rl_login)
    RelativeLayout rl_login;

    @BindString(R.string.account_not_null)
    String account_not_null;
    @BindString(R.string.pwd_not_null)
    String pwd_not_null;
    @BindView(R.id.btn_find_pwd)
    TextView btnFindPwd;
    @BindString(R.string.logining)
    String logining;//正在登录...
    @BindString(R.string.connect_timeout)
    String connect_timeout;//连接超时
    @BindString(R.string.login_failed)
    String login_failed;//登录失败
    @BindString(R.string.net_isnot_good)
    String net_isnot_good;//网络不给力
    @BindString(R.string.connect_failed_check_net_setting)
    String connect_failed_check_net_setting;//连接失败，请检查网络，或系统设置。
    @BindString(R.string.select_car_cancel)
    String cancel;
    @BindString(R.string.mine_settings)
    String setting;
    @BindString(R.string.usernamme_pwd_error)
    String usernamme_pwd_error;

    @Override
    public void initView() {
        // The layout has to be set before ButterKnife.bind, because binding looks the annotated
        // views up in it.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // 这里显示最后一次成功登陆的用户名
        String username = SPUtils.get("username", "").toString();
        // SPUtils.get falls back to the empty default, so the field is empty until a login has
        // succeeded.
        etLoginAccount.setText(username);
        // Clears any stored faultCode value each time the screen is set up.
        SPUtils.removeFromSp("faultCode");
        // Asks the hot-fix manager to check for a new patch on each initView.
        HotFixManager.getInstance().queryNewHotPatch();

    }
    @Override
    public String getAction() {
        return "xny_1";
    }

    @Override
    public void finishAnim() {
        //Activity退出动画
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

    }

    /**
     * Screens opened from here get isLogin=true, both the find-password screen and MainActivity
     * after a successful login.
     */
    @Override
    public void gotoSubActivity(Class<? extends Activity> clazz) {
        Intent intent = new Intent(LoginActivity.this, clazz);
        intent.putExtra("isLogin", true);
        startActivity(intent);
        startAmin();
    }

    @OnClick({ R.id.rl_login,R.id.btn_login, R.id.btn_find_pwd})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {

            // Tapping the background layout moves focus off the input fields and hides the soft
            // keyboard.
            case R.id.rl_login:
                rl_login.requestFocus();
                KeyBoardUtils.closeKeybord(etLoginAccount, this);
                break;
            case R.id.btn_login:
                //登录
                login();
                break;
            case R.id.btn_find_pwd:
                //找回密码
                LogUtils.i("找回密码。。。。。。。。。。。。。。。");
                gotoSubActivity(FindPwdActivity.class);
                break;
            default:
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Checks run in order, so with both fields blank only the account message appears. Input is
     * trimmed first, so a password of only spaces counts as empty: "  " becomes "" and shows
     * pwd_not_null.
     */
    private void login() {
        //校验输入的内容
        final String username = etLoginAccount.getText().toString().trim();
        final String pwd = etLoginPwd.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showToast(account_not_null);//账号不能为空
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(pwd_not_null);//密码不能为空
        } else {
            // The dialog is not cancelable, so it stays up and blocks the screen until one of the
            // callbacks dismisses it.
            final Dialog dialog = new Dialog(this, R.style.myDialogTheme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View dialogView = View.inflate(this, R.layout.dialog_login, null);
            dialog.setContentView(dialogView);
            dialog.setCancelable(false);
            dialog.show();

            // Only the username goes through JSONObject.quote, which adds the surrounding quotes
            // and escapes characters such as a quote or backslash. The password is sent as its
            // MD5Utils.encrypt output, and the version field joins a fixed prefix with the app's
            // version name.
            OkHttpUtils.postString().url("https://api.example/userauth/login").content("{\"pwd\":\"" + MD5Utils.encrypt(pwd) + "\",\"url\":\"" + NetUrl.EDITION + "\",\"userName\":" + JSONObject.quote(username) + ",\"version\":\"Android+azl+" + AppUtils.getAppVersionName(this) + "\"}")
                    .build().execute(new StringCallback() {
                // On failure the progress dialog is closed first, so the error dialog or message
                // is not hidden behind it.
                @Override
                public void onError(Call call, Exception e, int id) {

                    e.printStackTrace();
                    if (dialog != null &&dialog.isShowing() ){
                        dialog.dismiss();
                    }
                    // With no connection the user gets the settings dialog; with a connection
                    // present the failure is shown as a poor-network message.
                    if (!NetCheckUtils.isNetworkConnected(LoginActivity.this)) {
                        checkNetworkStateDialog();
                    } else {
                        toastDialog(net_isnot_good, null, false);
                    }
                }

                // The progress dialog is dismissed before parsing, so it also closes when parsing
                // fails.
                @Override
                public void onResponse(String response, int id) {
                    try {
                        if (dialog != null &&dialog.isShowing() ){
                            dialog.dismiss();
                        }
                        Gson gson = new Gson();
                        // An empty response makes Gson return null, and a reply without data or
                        // usrInfo makes the getter chain return null. Both end in a
                        // NullPointerException that is caught below and shown as login_failed.
                        LoginResult loginResult = gson.fromJson(response, LoginResult.class);
                        // Only code 1 counts as success; any other code takes the failure branch,
                        // including 0 when the reply lacks the field.
                        if (loginResult.getCode() == 1) {
                            SPUtils.putInSp("roleIds",""+loginResult.getData().getUsrInfo().getRoleIds());
                            SPUtils.putInSp("authCode", loginResult.getData().getAccessToken() + "");
                            // The trimmed input is saved, and initView shows it on the next visit.
                            SPUtils.putInSp("username", username);
                            // The password is stored in the same hashed form that was sent.
                            SPUtils.putInSp("pwd", MD5Utils.encrypt(pwd));

                            getUserBehavior();//行为收集

                            // finish comes last, so this screen closes only after MainActivity has
                            // been started and the LoginResult has been posted to subscribers.
                            gotoSubActivity(MainActivity.class);
                            EventBus.getDefault().post(loginResult);
                            finish();
                        } else {
                            // login_failed is shown for every non-success code; the
                            // username/password message follows only when msg equals the server's
                            // fixed failure text.
                            ToastUtils.showToast(login_failed);//登录失败
                            if ("用户登录失败".equals(loginResult.getMsg())) {
                                ToastUtils.showToast(usernamme_pwd_error);
                            }
                        }
                    } catch (JsonSyntaxException | NullPointerException e) {
                        e.printStackTrace();
                        ToastUtils.showToast(login_failed);//登录失败
                    }
                }
            });
        }
    }

    /**
     * Builds a retry-style dialog with two relabelled buttons. tv_retry_login_ok shows the cancel
     * text and only closes the dialog. tv_retry_login_cancel shows the settings text, is made
     * visible along with its divider line, and opens the system settings.
     */
    public void checkNetworkStateDialog() {

        final Dialog dialog = new Dialog(this, R.style.retryDialogTheme);
        View retry_login = View.inflate(this, R.layout.layout_retry_login, null);
        dialog.setContentView(retry_login);
        dialog.setCancelable(false);
        TextView tv_dia_content = retry_login.findViewById(R.id.tv_dia_content);
        tv_dia_content.setText(connect_failed_check_net_setting);
        TextView tvCancel = retry_login.findViewById(R.id.tv_retry_login_ok);
        tvCancel.setText(cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        TextView tv_setting = retry_login.findViewById(R.id.tv_retry_login_cancel);
        tv_setting.setText(setting);
        tv_setting.setVisibility(View.VISIBLE);
        retry_login.findViewById(R.id.iv_retry_login_line).setVisibility(View.VISIBLE);
        tv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                // On API level 11 and above the generic settings action is used; older levels
                // start the settings component directly with a VIEW action.
                if (Build.VERSION.SDK_INT > 10) {
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                } else {
                    Intent intent = new Intent();
                    ComponentName component = new ComponentName("com.android.settings", "com.android.settings.SETTINGS");
                    intent.setComponent(component);
                    intent.setAction("android.intent.action.VIEW");
                    startActivity(intent);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        dialog.show();
    }

    /**
     * Each lifecycle override below reports the simple class name to the tracing agent before
     * calling super.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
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
