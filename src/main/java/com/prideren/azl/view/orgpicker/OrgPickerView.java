/*
 * Shows a picker dialog on BasePickerView with a WheelOrg wheel over a list of TreeNode entries, a
 * title, and submit and cancel buttons. The wheel is built from the inflated layout and the
 * constructor arguments, and the two buttons are told apart by string tags. Submitting reads the
 * wheel's selected nodes and passes them to the listener. Every dismissal, from either button,
 * then calls the listener's onDismiss.
 */
package com.prideren.azl.view.orgpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.unnamed.b.atv.model.TreeNode;
import com.prideren.azl.R;
import com.prideren.azl.view.timepicker.BasePickerView;

import java.util.List;

/**
 * 选择组织机构的控件
 *
 */
public class OrgPickerView extends BasePickerView implements View.OnClickListener, WheelOrg.OnItemOrgSelectedListener {

    public enum Type {
        FIRST_LEVEL, SECOND_LEVEL
    }

    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";

    private View btnSubmit, btnCancel;
    private TextView tvTitle;


    WheelOrg wheelRog;

    /**
     * The inflated layout must supply btnSubmit, btnCancel, tvTitle and timepicker; type, query,
     * first and second go straight to WheelOrg.
     */
    public OrgPickerView(Context context, Type type, List<TreeNode> query, TreeNode first, TreeNode second) {
        super(context, true);
        LayoutInflater.from(context).inflate(R.layout.pickerview_org, contentContainer);
        // -----确定和取消按钮
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        View rootView = findViewById(R.id.timepicker);
        wheelRog = new WheelOrg(rootView, type, query, first, second);
        wheelRog.setOnItemChildrenBeanSelectedListener(this);
    }

    public void setCyclic(boolean cyclic) {
        wheelRog.setCyclic(cyclic);
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Both buttons get a string tag in the constructor, so the cast holds for them.
        String tag = (String) v.getTag();
        // Each branch closes the trace event before returning.
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
            NBSEventTraceEngine.onClickEventExit();
            return;
        } else {
            if (childSelectListener != null) {
            	// The selection is read only when the user submits, which is why
            	// onItemOrgSelected does nothing.
            	TreeNode[] beans = wheelRog.getChildrenBean();
                // Called before dismiss, so the listener receives onChildSelect and then
                // onDismiss.
                childSelectListener.onChildSelect(beans);
            }
            dismiss();
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
    }

    @Override
    public void dismiss() {
        // Notifies the listener on both button paths and on any other dismiss call.
        super.dismiss();
        if (childSelectListener != null) {
            childSelectListener.onDismiss();
        }
    }

    @Override
    public void onItemOrgSelected(int index) {
    }

    /**
     * While this is null, the submitted selection is dropped but the picker still closes.
     */
    private OnChildrenBeanSelectListener childSelectListener;

    public void setOnChildrenBeanSelectListener(OnChildrenBeanSelectListener childSelectListener) {
        this.childSelectListener = childSelectListener;
    }

    public interface OnChildrenBeanSelectListener {
        void onChildSelect(TreeNode[] child);

        void onDismiss();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
