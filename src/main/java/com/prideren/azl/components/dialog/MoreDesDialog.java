/*
 * Builds a dialog from a layout that holds a title, three description lines and OK/NO text views,
 * and exposes each view through a getter so callers set the texts and attach click handlers. No
 * listeners are attached here, so the buttons do nothing, not even dismiss, until the caller adds
 * one. Each getter returns its cached field, or looks the view up again in the inflated root if
 * that field is null.
 */
package com.prideren.azl.components.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prideren.azl.R;

/**
 * 多行描述的dialog
 */

public class MoreDesDialog extends Dialog {


    /**
     * The inflated root that the getters search when a cached field is null. The constructor
     * assigns it before any getter can run.
     */
    private View view;
    private TextView title, des1, des2, des3, OK, NO;

    public MoreDesDialog(Context context) {
        super(context, R.style.retryDialogTheme);
        initView(context);
    }

    private void initView(Context context) {
        view = View.inflate(context, R.layout.alert_dialog_more_des, null);
        title = view.findViewById(R.id.alertDialogMoreTitle);
        des1 = view.findViewById(R.id.alertDialogMoreDes1);
        des2 = view.findViewById(R.id.alertDialogMoreDes2);
        des3 = view.findViewById(R.id.alertDialogMoreDes3);
        OK = view.findViewById(R.id.alertDialogMoreOK);
        NO = view.findViewById(R.id.alertDialogMoreNO);
        // The views are looked up on the detached inflated view before it becomes the content, so
        // the lookups do not depend on the dialog being shown.
        setContentView(view);
    }

    public TextView getTitle() {
        return title == null ? view.findViewById(R.id.alertDialogMoreTitle) : title;
    }

    public TextView getOKBtn() {
        return OK == null ? view.findViewById(R.id.alertDialogMoreOK) : OK;
    }

    public TextView getNOBtn() {
        return NO == null ? view.findViewById(R.id.alertDialogMoreNO) : NO;
    }

    public TextView getDes1() {
        return des1 == null ? view.findViewById(R.id.alertDialogMoreDes1) : des1;
    }

    public TextView getDes2() {
        return des2 == null ? view.findViewById(R.id.alertDialogMoreDes2) : des2;
    }

    public TextView getDes3() {
        return des3 == null ? view.findViewById(R.id.alertDialogMoreDes3) : des3;
    }
}
