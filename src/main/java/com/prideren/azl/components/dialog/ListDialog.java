/*
 * Shows a full-width dialog pinned to the bottom of the window, with one text row for each map in
 * the supplied list. Each row shows the map's "name" value. The constructor copies the caller's
 * list and builds the whole view once. Tapping a row passes that row's "name" value to the
 * callback stored by setCallBack, and the cancel text dismisses the dialog. The callback field is
 * read at click time, so it can be set after construction. Tapping a row does not dismiss the
 * dialog.
 */
package com.prideren.azl.components.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prideren.azl.R;
import com.prideren.azl.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * des:列表dialog
 */
public class ListDialog extends Dialog {
    /**
     * The dialog's own list of rows, which backs the adapter, so adding or removing entries in the
     * caller's list later does not change the rows shown.
     */
    List<Map<String, String>> list = new ArrayList<>();
    Context context;
    private SimpleAdapter simpleAdapter;
    /**
     * Stays null until setCallBack is called; while it is null, a row tap only runs the trace
     * hooks and the LogUtils.i call.
     */
    private OnClickCallBack callBack;

    public void setCallBack(OnClickCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives the "name" value of the tapped row, which is null if that row's map has no "name"
     * key.
     */
    public interface OnClickCallBack {
        void onClick(String dis);
    }

    public ListDialog(Context context, List<Map<String, String>> list) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.list.clear();
        // The list was just created and is still empty. A null list argument makes addAll throw
        // NullPointerException.
        this.list.addAll(list);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View contentView = View.inflate(context, R.layout.alert_dialog_list_view, null);
        ListView alertDialogListView = contentView.findViewById(R.id.alertDialogListView);
        TextView alertSelectMapCancelTv = contentView.findViewById(R.id.alertSelectMapCancelTv);
        alertSelectMapCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Only the "name" key is bound, to the item's text view; any other keys in the maps are
        // ignored.
        simpleAdapter = new SimpleAdapter(context, list, R.layout.alert_dialog_list_item, new String[]{"name"}, new int[]{R.id.alertDialogItemText});
        alertDialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSEventTraceEngine.onItemClickEnter(view, i, this);
                // The index i can be used directly with list because the adapter wraps this same
                // list and no header views are added.
                LogUtils.i("选择的地图：" + simpleAdapter.getItem(i));
                if (callBack != null) {
                    callBack.onClick(list.get(i).get("name"));
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        alertDialogListView.setAdapter(simpleAdapter);
        setContentView(contentView);
        Window window = getWindow();
        // With the decor padding removed, MATCH_PARENT width and BOTTOM gravity let the content
        // span the full screen width at the bottom edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

    }


}
