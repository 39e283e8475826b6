/*
 * Builds a dialog in the retryDialogTheme style whose content view, inflated once in the
 * constructor from alert_dialog_common_view, holds a message TextView and two button TextViews.
 * The getters hand out those views so text and click listeners can be set before the dialog is
 * shown.
 */
package com.prideren.azl.components;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prideren.azl.R;

public class CommonDialog extends Dialog  {

    private Context context;

    private View view;
    private TextView title;
    private TextView OK;
    private TextView NO;

    public CommonDialog(Context context) {
        super(context, R.style.retryDialogTheme);
        this.context = context;
        initView(context);
    }


    private void initView(Context context){
        this.context = context;

        view = View.inflate(context, R.layout.alert_dialog_common_view, null);
        title = view.findViewById(R.id.alertDialogCommonContent);
        OK = view.findViewById(R.id.alertDialogCommonOK);
        NO = view.findViewById(R.id.alertDialogCommonNO);

        setContentView(view);
    }


    public TextView getTitle() {
        // Falls back to a lookup in the inflated view when the cached field is null.
        return  title == null ? view.findViewById(R.id.alertDialogCommonContent) : title;
    }

    public TextView getOKBtn() {
        return title == null ? view.findViewById(R.id.alertDialogCommonOK) : OK;
    }

    public TextView getNOBtn() {
        return title == null ? view.findViewById(R.id.alertDialogCommonNO) : NO;
    }
}
