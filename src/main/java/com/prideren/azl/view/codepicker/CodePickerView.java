/*
 * Hosts a three-wheel code selector inside the picker dialog inherited from BasePickerView, with a
 * title and confirm and cancel buttons. The constructor inflates the layout into contentContainer
 * and hands the code list and preselected code to WheelCode, which holds all wheel state. On
 * confirm, onClick reads the assembled code from WheelCode, passes it to the registered listener
 * and dismisses.
 */
package com.prideren.azl.view.codepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prideren.azl.R;
import com.prideren.azl.view.timepicker.BasePickerView;

import java.util.List;

/**
 * 故障码选择器
 *
 */
public class CodePickerView extends BasePickerView implements View.OnClickListener,WheelCode.OnItemCodeSelectedListener {
    /**
     * These tags are set on the two buttons so that onClick can tell them apart by getTag rather
     * than by view id.
     */
    private static final String  TAG_SUBMIT= "submit";
    private static final String  TAG_CANCEL = "cancel";

    private View btnSubmit, btnCancel;
    private TextView tvTitle;

    private OnCodeSelectListener codeSelectListener;


    WheelCode wheelCode;

    public CodePickerView(Context context, List<String> codes, String selectCode) {
        super(context,false);
        LayoutInflater.from(context).inflate(R.layout.pickerview_code, contentContainer);

        // -----确定和取消按钮
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // ----- 顶部标题
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // ----中间轮滑部分

        View codepickerview=findViewById(R.id.timepicker);
        // WheelCode fills and positions all three wheels in its own constructor, so the picker can
        // be read as soon as this returns.
        wheelCode = new WheelCode(codepickerview,codes,selectCode);
        wheelCode.setOnItemCodeSelectedListener(this);
    }


    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环
     */
    public void setCyclic(boolean cyclic) {
        wheelCode.setCyclic(cyclic);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        String tag = (String) v.getTag();
        // Any tag other than cancel counts as confirm, and both paths call the trace exit before
        // returning.
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
            NBSEventTraceEngine.onClickEventExit();
            return;
        } else {
            // With no listener set, confirm only dismisses; the code is read from the wheels at
            // click time, not stored beforehand.
            if (codeSelectListener != null) {
                String code = wheelCode.getCode();
                codeSelectListener.onCodeSelect(code);
            }
            dismiss();
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
    }

    public interface OnCodeSelectListener {
        void onCodeSelect(String code);
    }
    /**
     * Receives the index of every wheel change from WheelCode but does nothing with it; the
     * selection is only read on confirm.
     */
    @Override
    public void onItemCodeSelected(int index) {
    }

    public void setOnCodeSelectListener(OnCodeSelectListener codeSelectListener) {
        this.codeSelectListener = codeSelectListener;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

}
