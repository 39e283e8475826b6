/*
 * Lets the user choose a fault code from a server-supplied list, either by typing into the
 * clearable field or by picking from a list that opens when the field is tapped. initView binds
 * the views and prefills the field from the intent's "faultCode" extra. initData then fills
 * alarmCodes: straight away from a JSON reply cached in SharedPreferences under "faultCode"
 * (refreshing that cache in the background), or else from a network request shown with a loading
 * overlay. The picker returns its choice through onCodeSelect, and vPlusPicAnim posts the field
 * text with the isConfirm flag on the EventBus.
 */
package com.prideren.azl.activity.alarm;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prideren.azl.Interface.FaultCodeFliterInterface;
import com.prideren.azl.R;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.bean.FaultCodeResultBean;
import com.prideren.azl.bean.RequestFaultCodeBean;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.net.callback.StringCallback;
import com.prideren.azl.utils.CodePickUtils;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.view.codepicker.CodePickerView;
import com.prideren.azl.view.edittext.ClearEditText;
import com.prideren.azl.view.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the picker's select callback so that onCodeSelect receives the chosen code; the
 * lifecycle overrides at the end report to the tracing agent before calling super.
 */
@NBSInstrumented
public class FaultCodeActivity extends BaseActivity implements CodePickerView.OnCodeSelectListener, TraceFieldInterface {

    /**
     * These strings and views are filled by FaultCodeActivity_ViewBinding when ButterKnife.bind
     * runs in initView, so they stay null until then.
     */
    @BindString(R.string.loading_txt)
    String loading_txt;
    @BindString(R.string.load_failed_txt)
    String load_failed_txt;
    @BindString(R.string.has_not_select_fault_code)
    String has_not_select_fault_code;

    @BindView(R.id.et_fault_code)
    ClearEditText etFaultCode;
    @BindView(R.id.ivloading)
    ProgressBar right_ivloading;
    @BindView(R.id.rl_loading_pic)
    RelativeLayout right_rl_loading_pic;
    @BindView(R.id.iv_load_failed)
    ImageView right_ivLoadFailed;
    @BindView(R.id.tv_loading)
    TextView right_tvLoading;
    @BindView(R.id.rl_loading)
    RelativeLayout right_rlLoading;
    @BindView(R.id.ll_load)
    RelativeLayout right_llLoad;
    @BindView(R.id.tv_btn_confirm)
    TextView tvBtnConfirm;
    @BindView(R.id.iv_fault_code_bg)
    ImageView iv_fault_code_bg;

    // 存储故障码列表的集合
    private ArrayList<String> alarmCodes = new ArrayList<>();
    /**
     * Beans from the last successful parse; alarmCodes holds just their codes, in the same order.
     */
    private List<FaultCodeResultBean.DataBean.FaultCodeBean> faultCodeBeanList;
    /**
     * Becomes true only through the confirm button, so the posted event carries false when the
     * screen closes any other way.
     */
    private boolean isConfirm;

    @Override
    public void initView() {
        setContentView(R.layout.activity_fault_code);
        StatusBarCompat.compat(this);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        etFaultCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while there is text, so it hides once the last
                // character is deleted.
                etFaultCode.setClearIconVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etFaultCode.setOnClearClickListener(new ClearEditText.OnClearClickListener() {
            @Override
            public void onClearClick(boolean clearClick) {
                LogUtils.i("clearClick------" + clearClick);
                if (!clearClick) {
                    LogUtils.i("et_fault_code is clicked here...");
                    // Passes the current list and text to the picker, with this activity as the
                    // listener so the choice comes back through onCodeSelect; before any list has
                    // loaded, alarmCodes is the initial empty list.
                    CodePickUtils.selectCodePick(FaultCodeActivity.this, alarmCodes, etFaultCode.getText().toString(), FaultCodeActivity.this);
                }
            }
        });

        etFaultCode.setText(getIntent().getStringExtra("faultCode"));
    }

    @Override
    public void initData() {
        // Raw JSON of the last reply that passed validation; an empty string means nothing has
        // been cached yet.
        String faultCode = (String) SPUtils.get("faultCode", "");
        if (faultCode.equals("")) {
            // 如果SharedPreferences中没有存储请求到的故障码列表的json字符串，重新从服务器请求
            requestFaultCodeData();
        } else {
            // 重新发起请求把故障码列表重新缓存
            OkHttpUtils
                    .postString()
                    .url("https://fleet.example/newenergy/getFaultCodeList")
                    .content(NBSGsonInstrumentation.toJson(new Gson(), new RequestFaultCodeBean("1", "2147483647")))
                    .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed refresh is only logged, and the cached list parsed below
                            // stays in use.
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.w("requestFaultCodeData:保存在本地----------->" + response);
                            // Only a reply that passes validation overwrites the cache, so a bad
                            // reply never replaces a good one; this reply is not parsed here and
                            // takes effect the next time initData runs.
                            if (isFaultCodeJsonValid(response)) {
                                SPUtils.putInSp("faultCode", response);
                            }
                        }
                    });
            // 把本地缓存的故障码json字符串解析成故障码集合使用
            parseFaultCodeJson(faultCode);
        }
    }

    /**
     * Shows the loading overlay and requests the list; on error the overlay becomes a tappable
     * failure notice.
     */
    private void requestFaultCodeData() {
        right_llLoad.setVisibility(View.VISIBLE);
        right_rl_loading_pic.setVisibility(View.VISIBLE);
        right_ivLoadFailed.setVisibility(View.INVISIBLE);
        right_tvLoading.setText(loading_txt);
        // 请求故障码列表
        OkHttpUtils
                .postString()
                .url("https://fleet.example/newenergy/getFaultCodeList")
                .content(NBSGsonInstrumentation.toJson(new Gson(), new RequestFaultCodeBean("1", "2147483647")))
                .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // Swaps the spinner for the failure icon and text; a tap then calls
                        // initData, which requests again because nothing was cached.
                        right_ivLoadFailed.setVisibility(View.VISIBLE);
                        right_rl_loading_pic.setVisibility(View.INVISIBLE);
                        right_tvLoading.setText(load_failed_txt);
                        right_llLoad.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                initData();
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.w("requestFaultCodeData:" + response);
                        // The overlay is hidden even for an invalid reply, in which case
                        // parseFaultCodeJson only logs and alarmCodes stays unchanged.
                        right_llLoad.setVisibility(View.INVISIBLE);
                        // 存储故障码列表字符串到SharedPreferences，下次重新打开这个界面时不用重新拉取数据
                        if (isFaultCodeJsonValid(response)) {
                            SPUtils.putInSp("faultCode", response);
                        }
                        parseFaultCodeJson(response);
                    }
                });
    }

    /**
     * A parse error is handled like a null result; only a reply with code 1 replaces
     * faultCodeBeanList and rebuilds alarmCodes from each bean's code.
     */
    private void parseFaultCodeJson(String response) {
        // 解析故障码列表json，提取出故障码集合
        FaultCodeResultBean faultCodeResultBean;
        try {
            faultCodeResultBean = NBSGsonInstrumentation.fromJson(new Gson(), response, FaultCodeResultBean.class);
        } catch (JsonParseException e) {
            faultCodeResultBean = null;
        }
        if (faultCodeResultBean != null && faultCodeResultBean.getCode() == 1) {
            faultCodeBeanList = faultCodeResultBean.getData().getData();
            alarmCodes = new ArrayList<String>();
            alarmCodes.clear();
            for (FaultCodeResultBean.DataBean.FaultCodeBean faultCodeBean : faultCodeBeanList) {
                alarmCodes.add(faultCodeBean.getFaultCode());
            }
        } else {
            LogUtils.i("parseFaultCodeJson---------->故障码请求失败");
        }
    }

    /**
     * Accepts a reply only if it parses, has code 1 and has both data levels non-null; for
     * example, a reply with code 1 but no data object is rejected, which keeps it out of the
     * cache.
     */
    static boolean isFaultCodeJsonValid(String response) {
        try {
            FaultCodeResultBean bean = NBSGsonInstrumentation.fromJson(new Gson(), response, FaultCodeResultBean.class);
            return bean != null && bean.getCode() == 1 && bean.getData() != null && bean.getData().getData() != null;
        } catch (JsonParseException e) {
            return false;
        }
    }

    @OnClick({R.id.tv_btn_confirm, R.id.iv_fault_code_bg})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Confirm sets the flag before closing, while a tap on the background closes without
        // setting it.
        switch (view.getId()) {
            case R.id.tv_btn_confirm:
                isConfirm = true;
                finish();
                break;
            case R.id.iv_fault_code_bg:
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void vPlusPicAnim() {
        // The text is trimmed, so " E01 " is posted as "E01", and isConfirm lets receivers tell a
        // confirmed choice from a dismissal.
        EventBus.getDefault().post(new FaultCodeFliterInterface(etFaultCode.getText().toString().trim(), isConfirm));
    }

    @Override
    public void finishAnim() {
        // Closing transition slides this screen out to the right.
        overridePendingTransition(R.anim.stand_alone, R.anim.out_to_right);

    }

    @Override
    public void onCodeSelect(String code) {
        // The picked code replaces the field text, and the text watcher then shows the clear icon.
        etFaultCode.setText(code);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
        super.onStop();
    }
}
