/*
 * Lets the signed-in user change their password. Typing in any of the three fields runs
 * onTextChanged, which enables save only while all three hold text. Tapping save runs onClick,
 * which checks that the new password matches the confirmation and meets the format rules, then
 * checks the old password against the value stored under "pwd", and only then calls requestData.
 * requestData shows a progress dialog and posts MD5 hashes of both passwords, and ParseJson reads
 * the reply's code to finish, go to login or report an error. oldpwd and newpwd are shared between
 * the click and the reply, so newpwd still holds the submitted value when ParseJson stores it.
 */
package com.prideren.azl.activity.settings;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prideren.azl.R;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.bean.CahangePwdBean;
import com.prideren.azl.bean.ChangePwd;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.net.callback.StringCallback;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.MD5Utils;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.utils.ToastUtils;
import com.prideren.azl.view.edittext.ClearEditText;
import com.prideren.azl.view.statusbar.StatusBarCompat;

import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * 修改密码
 */
@NBSInstrumented
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener, TextWatcher, TraceFieldInterface {

    private ImageView iv_back;
    private LinearLayout ll_change_pwd;
    private ClearEditText et_pwd_old, et_pwd_new, et_pwd_confirm;
    private TextView save;
    private String oldpwd;
    private String newpwd;
    private String confirm;
    /**
     * The new password must be 6 to 15 characters, each an ASCII letter or digit. NUM_REG and
     * CHAR_REG then reject passwords made only of digits or only of letters, so at least one of
     * each is needed. For example "abc123" passes, "123456" and "abcdef" are rejected, and "abc12"
     * is too short.
     */
    String REG_EXP = "[0-9a-zA-Z]{6,15}";
    String NUM_REG = "^[0-9]+$";
    String CHAR_REG = "^[a-zA-Z]+$";
    /**
     * These strings are filled from resources by ButterKnife.bind in initView, so they are null
     * until that call runs.
     */
    @BindString(R.string.changge_pwd_success)
    String changge_pwd_success;
    @BindString(R.string.oldpwd_wrong)
    String oldpwd_wrong;
    @BindString(R.string.pwd_empty)
    String pwd_empty;
    @BindString(R.string.pwd_unconstant)
    String pwd_unconstant;
    @BindString(R.string.pwd_no_match_reg_exp)
    String pwd_no_match_reg_exp;
    @BindString(R.string.saving)
    String saving;
    /**
     * Maps message code 100 to the wrong-old-password dialog and 101 to the format dialog. Any
     * other code does nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                toastDialog(oldpwd_wrong, null, true);
            } else if (msg.what == 101) {
                toastDialog(pwd_no_match_reg_exp, null, true);
            }
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.activity_change_pwd);
        // Fills the string fields through the matching _ViewBinding class, which must happen
        // before any dialog uses them.
        ButterKnife.bind(this);
        StatusBarCompat.compat(this);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        ll_change_pwd = findViewById(R.id.ll_change_pwd);
        // Gives the container focus so that none of the password fields holds it when the screen
        // opens.
        ll_change_pwd.requestFocus();
        et_pwd_old = findViewById(R.id.et_pwd_old);
        et_pwd_new = findViewById(R.id.et_pwd_new);
        et_pwd_confirm = findViewById(R.id.et_pwd_confirm);
        save = findViewById(R.id.save);
        et_pwd_old.addTextChangedListener(this);
        et_pwd_new.addTextChangedListener(this);
        et_pwd_confirm.addTextChangedListener(this);
        save.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // Save starts disabled and gray because all the fields are empty. onTextChanged turns it
        // on once each field has text.
        save.setFocusable(false);
        save.setClickable(false);
        save.setTextColor(Color.GRAY);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity only receives touches that no view consumed, so ACTION_DOWN on empty space
        // hides the soft keyboard of the focused view. The event is still passed to the
        // superclass.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }


    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.save:
                // Values are trimmed before every check, so " abc123 " is treated as "abc123". A
                // field of only spaces enables save, but it trims to an empty string and fails one
                // of the checks below.
                oldpwd = et_pwd_old.getText().toString().trim();
                newpwd = et_pwd_new.getText().toString().trim();
                confirm = et_pwd_confirm.getText().toString().trim();
                // The checks run in a fixed order. Each failure shows its dialog, closes the trace
                // bracket and returns early, so only a fully valid form reaches requestData.
                if (!newpwd.equals(confirm)) {
                    toastDialog(pwd_unconstant, null, false);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                Pattern pattern = Pattern.compile(REG_EXP);
                boolean isRight = pattern.matcher(newpwd).matches();
                if (!isRight) {
                    toastDialog(pwd_no_match_reg_exp, null, false);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                Pattern num = Pattern.compile(NUM_REG);
                boolean isNum = num.matcher(newpwd).matches();
                if (isNum) {
                    toastDialog(pwd_no_match_reg_exp, null, false);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                Pattern charA = Pattern.compile(CHAR_REG);
                boolean isCharA = charA.matcher(newpwd).matches();
                if (isCharA) {
                    toastDialog(pwd_no_match_reg_exp, null, false);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // "pwd" holds the password's hash; one kept as plain text by an earlier version
                // still matches until the next sign-in stores the hash.
                if (!MD5Utils.encrypt(oldpwd).equals(SPUtils.get("pwd","")) && !oldpwd.equals(SPUtils.get("pwd",""))) {
                    toastDialog(oldpwd_wrong, null, false);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                requestData();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void requestData() {
        // The dialog is non-cancelable, so the user cannot dismiss it or tap save again while the
        // request runs. Both callbacks dismiss it before doing anything else.
        final Dialog dialog = new Dialog(this, R.style.myDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = View.inflate(this, R.layout.dialog_login, null);
        TextView tv_loading = layout.findViewById(R.id.tv_loading);
        tv_loading.setText(saving);

        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.show();
       // Sends a JSON body built from ChangePwd with MD5 hashes of the old and new passwords. The
       // stored authCode goes in the AuthToken header, or an empty string if none is stored.
       OkHttpUtils.postString().url("https://api.example/userauth/changePassword")
               .addHeader("AuthToken", (String) SPUtils.get("authCode", "")).
                content(NBSGsonInstrumentation.toJson(new Gson(), new ChangePwd(MD5Utils.encrypt(oldpwd), MD5Utils.encrypt(newpwd)))).build().
                execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any transport failure ends in the same generic failure toast.
                e.printStackTrace();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtils.showToast("修改密码失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.w("ccccccccccccccccc" + response);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Any exception thrown while reading the reply is caught here and shown as the
                // generic failure toast.
                try {
                    ParseJson(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast("修改密码失败");
                }
            }
        });
    }

    private void ParseJson(String response) {
        Gson gson = new Gson();
        CahangePwdBean pwdBean = NBSGsonInstrumentation.fromJson(gson, response, CahangePwdBean.class);
        // Code 1 stores the hash of the new password under "pwd", so the next old-password check
        // in onClick compares against it, and then closes the screen. Code 0 hands over to
        // gotoLoginActivity, 1980 shows the wrong-old-password dialog, and any other code shows
        // the generic failure toast.
        int code = pwdBean.getCode();
        if (code == 1) {
            ToastUtils.showToast(changge_pwd_success);
            SPUtils.putInSp("pwd",MD5Utils.encrypt(newpwd));

            finish();
        } else if (code == 0) {
            gotoLoginActivity();
        } else if (code == 1980) {
            toastDialog(oldpwd_wrong, null, true);
        } else {
            ToastUtils.showToast("修改密码失败");
        }
    }

    /**
     * Not used by this screen, because onTextChanged does all the work.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Uses raw, untrimmed lengths, so save turns on as soon as each field holds any character.
        // For example, clearing one field turns save gray and unclickable again.
        if ((et_pwd_confirm.getText().length() > 0 && et_pwd_new.getText().length() > 0 && et_pwd_old.getText().length() > 0)) {
            save.setFocusable(true);
            save.setClickable(true);
            save.setTextColor(Color.WHITE);
        } else {
            save.setFocusable(false);
            save.setClickable(false);
            save.setTextColor(Color.GRAY);

        }
        // Each field's clear icon follows that field's own content, whichever field fired the
        // change.
        et_pwd_confirm.setClearIconVisible(et_pwd_confirm.getText().length() > 0);
        et_pwd_new.setClearIconVisible(et_pwd_new.getText().length() > 0);
        et_pwd_old.setClearIconVisible(et_pwd_old.getText().length() > 0);

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Each lifecycle override reports the class name to the NBS tracer and then runs the
		// normal superclass behavior.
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
