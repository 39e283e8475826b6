/*
 * RecyclerView adapter that shows each AutoLayoutItem's name in a row and removes a row when it is
 * tapped twice in quick succession. Each bind installs a click listener with its own two-slot tap
 * history. When two taps land within 2000 ms, the item at the bound position is removed and the
 * list is refreshed. The remaining Ids are then passed as one comma-joined string to the
 * registered InnerOnClickCallBack, or "-1" when none remain. The list given to the constructor is
 * stored by reference, so removals change the caller's list too.
 */
package com.prideren.azl.activity.charger.popupwindow;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prideren.azl.R;

import java.util.List;

public class SelectItemAdapter extends RecyclerView.Adapter<SelectItemAdapter.AutoLayoutItemHolder> {

    private List<AutoLayoutItem> mList;
    private InnerOnClickCallBack callBack;

    public SelectItemAdapter(List<AutoLayoutItem> data) {
        this.mList = data;
    }

    /* 供外部调用回调的方法 供外界设置回调函数 */
    public void setCallBack(InnerOnClickCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public AutoLayoutItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AutoLayoutItemHolder(View.inflate(parent.getContext(), R.layout.layout_delete_car_item, null));
    }

    @Override
    public void onBindViewHolder(AutoLayoutItemHolder holder, int position) {
        initData(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void initData(final AutoLayoutItemHolder holder, final int position) {
        AutoLayoutItem data = mList.get(position);
        holder.carText.setText(data.name);
        // The history is recreated on every bind, so taps recorded before a rebind are forgotten.
        final long[] mHits = new long[2];
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // With two slots this moves the previous tap time into slot 0. Example: taps at
                // 10000 and 11500 ms give {10000, 11500}, and 11500 - 10000 = 1500 <= 2000, so it
                // counts as a double tap.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                /* 实现左移，然后最后一个位置更新距离开机的时间，如果最后一个时间和最开始时间不超过2000毫秒，即双击 */
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                if (SystemClock.uptimeMillis() - mHits[0] <= 2000) {
                    // position is the value captured when this row was bound; notifyDataSetChanged
                    // rebinds the visible rows, so later clicks get fresh positions.
                    mList.remove(position);
                    notifyDataSetChanged();
                    if (callBack != null) {
                        StringBuffer chargeStationIds = new StringBuffer();
                        if (mList != null && mList.size() > 0) {
                            for (AutoLayoutItem autoLayoutItem : mList) {
                                chargeStationIds.append(autoLayoutItem.Id);
                                // A comma follows every Id except the last item's. Example: Ids a,
                                // b, c give "a,b,c".
                                if (mList.size() - 1 != mList.indexOf(autoLayoutItem)) {
                                    chargeStationIds.append(",");
                                }
                            }
                        } else {
                            // An emptied list is reported as "-1" rather than as an empty string.
                            chargeStationIds.append("-1");
                        }
                        callBack.doubleOnClick(chargeStationIds.toString());
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    class AutoLayoutItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_tree_item_car_state)
        ImageView carState;
        @BindView(R.id.tv_tree_item_car_txt)
        TextView carText;
        View itemView;

        public AutoLayoutItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * 作用:   内部抽象的接口给外部使用
     */

    public interface InnerOnClickCallBack {
        /**
         * Receives the Ids still in the list after a double-tap removal, comma-joined, or "-1"
         * when the list is empty.
         */
        void doubleOnClick(String chargeStationIds);
    }

}
