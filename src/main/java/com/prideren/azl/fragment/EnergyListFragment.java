/*
 * Shows the energy records for one vehicle type in an expandable list, reading both the type and
 * the data from the hosting EnergyActivity, so the fragment works only inside that activity.
 * loadData picks gas, elec or oil, builds the matching adapter over the activity's current result
 * bean, and removes the load-more footer when the total is below 20. Pulling up asks the activity
 * for more data. The activity then passes the next page to loadMore, which appends it to that
 * type's adapter and ends the footer's loading state. One overlay, llLoad, serves the loading,
 * failed-with-retry and no-data states, and loading, loadFailedOne and hasNoData swap its image
 * and text.
 */
package com.prideren.azl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prideren.azl.R;
import com.prideren.azl.activity.energy.EnergyActivity;
import com.prideren.azl.adapter.energy.EnergyListElecAdapter;
import com.prideren.azl.adapter.energy.EnergyListGasAdapter;
import com.prideren.azl.adapter.energy.EnergyListOilAdapter;
import com.prideren.azl.bean.EnergyElecResultBean;
import com.prideren.azl.bean.EnergyGasResultBean;
import com.prideren.azl.bean.EnergyOilResultBean;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.view.expandlistview.ExpandableLayoutListView;

/**
 * 能耗数据详情界面
 */

public class EnergyListFragment extends BaseFragment {
    @BindString(R.string.loading_txt)
    String loading_txt;
    @BindString(R.string.load_failed_txt)
    String load_failed_txt;
    @BindString(R.string.has_no_data)
    String has_no_data;

    @BindView(R.id.ellv_energy_lsit)
    ExpandableLayoutListView ellvEnergyLsit;
    @BindView(R.id.rl_loading_pic)
    RelativeLayout rl_loading_pic;
    @BindView(R.id.iv_load_failed)
    ImageView ivLoadFailed;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.ll_load)
    RelativeLayout llLoad;
    @BindView(R.id.rl_loading)
    RelativeLayout rl_loading;

    private EnergyListOilAdapter energyListOilAdapter;
    private EnergyListElecAdapter energyListElecAdapter;
    private EnergyListGasAdapter energyListGasAdapter;

    private EnergyOilResultBean energyOilResultBean;
    private EnergyElecResultBean energyElecResultBean;
    private EnergyGasResultBean energyGasResultBean;

    @Override
    public ResultState checkData() {
        return null;
    }

    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_energy_list, null);
        // Binding has to happen before any view field is used, because those fields stay null
        // until the generated binding fills them.
        ButterKnife.bind(this, view);


        //添加上拉加载的监听事件
        ellvEnergyLsit.setPullLoadEnable(true);
        // Each callback casts getActivity() to EnergyActivity, so a host of any other type throws
        // ClassCastException when the user pulls to load more.
        ellvEnergyLsit.setXListViewListener(new ExpandableLayoutListView.IXListViewListener() {
            @Override
            public void onLoadMore() {
                LogUtils.i("onLoadMore---------- ((EnergyActivity) getActivity()).loadMoreData()");
                ((EnergyActivity) getActivity()).loadMoreData();
            }
        });

        return view;
    }

    /**
     * object must be the result bean for the current vehicle type, or the cast throws
     * ClassCastException. If that type's adapter has not been built, the page is dropped and
     * stopLoadMore is not called. A type other than the three listed does nothing, and a null type
     * throws from equals.
     */
    public void loadMore(Object object) {
        String vehicleType = ((EnergyActivity) getActivity()).getVEHICLE_TYPE();

        if (vehicleType.equals("gas")) {
            if (energyListGasAdapter != null) {
                energyListGasAdapter.loadMore((EnergyGasResultBean) object);
                ellvEnergyLsit.stopLoadMore();
            }
        } else if (vehicleType.equals("elec")) {
            if (energyListElecAdapter != null) {
                energyListElecAdapter.loadMore((EnergyElecResultBean) object);
                ellvEnergyLsit.stopLoadMore();
            }
        } else if (vehicleType.equals("oil")) {
            if (energyListOilAdapter != null) {
                energyListOilAdapter.loadMore((EnergyOilResultBean) object);
                ellvEnergyLsit.stopLoadMore();
            }
        }
    }

    public void loadFailed() {
        // Hands the failure to the list view, which shows it in the footer; the overlay is
        // unchanged.
        ellvEnergyLsit.loadFailed();
    }


    @Override
    public void loadData() {
        // loading() first hides the list and shows the spinner overlay. A branch with records then
        // reverses this, hiding the overlay and showing the list.
        loading();
        String vehicleType = ((EnergyActivity) getActivity()).getVEHICLE_TYPE();
        LogUtils.i("vehicle_type : " + vehicleType);
        if (vehicleType.equals("gas")) {
            energyGasResultBean = ((EnergyActivity) getActivity()).getEnergyGasResultBean();
            // The bean and its data must be non-null. A total under 20 removes the footer, so no
            // load-more is offered. For example, a total of 12 removes it, while a total of 35
            // keeps it for later pages.
            if (energyGasResultBean.getData().getTotalCount() > 0) {
                llLoad.setVisibility(View.INVISIBLE);
                ellvEnergyLsit.setVisibility(View.VISIBLE);
                energyListGasAdapter = new EnergyListGasAdapter(getContext(), energyGasResultBean);
                ellvEnergyLsit.setAdapter(energyListGasAdapter);
                if (energyGasResultBean.getData().getTotalCount() < 20) {
                    ellvEnergyLsit.removeFooterView();
                }
                LogUtils.i("开始填充listview");
            } else {
                showEmptyView();
            }
        } else if (vehicleType.equals("elec")) {
            energyElecResultBean = ((EnergyActivity) getActivity()).getEnergyElecResultBean();
            // Same flow as the gas branch, but using the elec bean and adapter.
            if (energyElecResultBean.getData().getTotalCount() > 0) {
                llLoad.setVisibility(View.INVISIBLE);
                ellvEnergyLsit.setVisibility(View.VISIBLE);
                energyListElecAdapter = new EnergyListElecAdapter(getContext(), energyElecResultBean);
                ellvEnergyLsit.setAdapter(energyListElecAdapter);
                if (energyElecResultBean.getData().getTotalCount() < 20) {
                    ellvEnergyLsit.removeFooterView();
                }
                LogUtils.i("开始填充listview");
            } else {
                showEmptyView();
            }
        } else if (vehicleType.equals("oil")) {
            energyOilResultBean = ((EnergyActivity) getActivity()).getEnergyOilResultBean();
            // Same flow as the gas branch, but using the oil bean and adapter.
            if (energyOilResultBean.getData().getTotalCount() > 0) {
                llLoad.setVisibility(View.INVISIBLE);
                ellvEnergyLsit.setVisibility(View.VISIBLE);
                energyListOilAdapter = new EnergyListOilAdapter(getContext(), energyOilResultBean);
                ellvEnergyLsit.setAdapter(energyListOilAdapter);
                if (energyOilResultBean.getData().getTotalCount() < 20) {
                    ellvEnergyLsit.removeFooterView();
                }
                LogUtils.i("开始填充listview");
            } else {
                showEmptyView();
            }
        }
        showSuccessView();
    }

    /**
     * Resets the overlay to the spinner with the loading text and hides the list. The retry click
     * set in loadFailedOne also calls this.
     */
    public void loading() {
        ellvEnergyLsit.setVisibility(View.GONE);
        llLoad.setVisibility(View.VISIBLE);
        rl_loading_pic.setVisibility(View.VISIBLE);
        ivLoadFailed.setVisibility(View.INVISIBLE);
        tvLoading.setText(loading_txt);
    }

    public void empty() {
        // Hides only the overlay and leaves the list's visibility as it is.
        llLoad.setVisibility(View.GONE);
    }

    private void showEmptyView() {
    }

    @Override
    public void showSuccessView() {

    }

    public void hideFooterView() {
        // Removing the footer stops any further load-more pulls on the list.
        ellvEnergyLsit.removeFooterView();
    }

    /**
     * Swaps the spinner for the tip image and the no-data text and removes the footer. It does not
     * change llLoad's visibility, so the overlay must already be visible, for example after
     * loading(), for this state to be seen.
     */
    public void hasNoData() {
        ivLoadFailed.setVisibility(View.VISIBLE);
        rl_loading_pic.setVisibility(View.INVISIBLE);
        ivLoadFailed.setBackgroundResource(R.drawable.tips_gray_56px2x);
        tvLoading.setText(has_no_data);
        ellvEnergyLsit.removeFooterView();
    }

    /**
     * Shows the retry image and the failure text. A tap on rl_loading then resets the overlay to
     * loading and asks the activity to request the list again. Each call replaces the previous
     * click listener on that view.
     */
    public void loadFailedOne() {
        ivLoadFailed.setVisibility(View.VISIBLE);
        rl_loading_pic.setVisibility(View.INVISIBLE);
        ivLoadFailed.setBackgroundResource(R.drawable.retry_load);
        tvLoading.setText(load_failed_txt);
        rl_loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                loading();
                ((EnergyActivity) getActivity()).requestListData();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
