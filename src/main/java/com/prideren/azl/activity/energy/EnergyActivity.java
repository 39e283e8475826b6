/*
 * Shows energy consumption for the first vehicle passed in the launching intent over a date range,
 * as either a table or a line chart hosted in one frame. Each query checks the range shown in the
 * two date views, then posts two requests to the same statistics endpoint: a paged one that feeds
 * the list fragment and a single all-rows one that feeds the chart fragment. Each response is
 * classified as gas, electric or oil by field names in the raw JSON and parsed into a per-type
 * bean, and the matching fragment is told to reload; beans are exposed through public getters. The
 * list fragment can call loadMoreData to fetch the next page, and successful list loads post a
 * delayed first-use guide popup.
 */
package com.prideren.azl.activity.energy;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prideren.azl.R;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.bean.EnergyElecResultBean;
import com.prideren.azl.bean.EnergyGasResultBean;
import com.prideren.azl.bean.EnergyOilResultBean;
import com.prideren.azl.bean.EnergyRequestBean;
import com.prideren.azl.fragment.EnergyListFragment;
import com.prideren.azl.fragment.GraphLineFragment;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.net.builder.PostStringBuilder;
import com.prideren.azl.net.callback.StringCallback;
import com.prideren.azl.utils.ImageUtils;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.utils.TimePickUtils;
import com.prideren.azl.view.statusbar.StatusBarCompat;
import com.prideren.azl.view.timepicker.TimePickerView;

import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;

/**
 * 能耗管理: 折线图和表格数据请求
 */
@NBSInstrumented
public class EnergyActivity extends BaseActivity implements TraceFieldInterface  {

	/**
	 * Message code for the delayed first-use guide; posted after a successful list parse and
	 * removed in onDestroy.
	 */
	private static final int SHOW_POP = 102;
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.common_title_bar)
	RelativeLayout common_title_bar;
	@BindView(R.id.common_title)
	TextView commonTitle;
	@BindView(R.id.iv_msg)
	ImageView ivMsg;
	@BindView(R.id.ll_energy_car)
	LinearLayout llEnergyCar;
	@BindView(R.id.iv_energy_car_state)
	ImageView ivEnergyCarState;
	@BindView(R.id.tv_energy_car_txt)
	TextView tvEnergyCarTxt;
	@BindView(R.id.iv_select_car_arrow)
	ImageView ivSelectCarArrow;
	@BindView(R.id.tv_energy_start_date)
	TextView tvEnergyStartDate;
	@BindView(R.id.tv_energy_end_date)
	TextView tvEnergyEndDate;
	@BindView(R.id.tv_energy_btn_query)
	TextView tvEnergyBtnQuery;
	@BindView(R.id.ib_graph_line)
	ImageButton ibGraphLine;
	@BindView(R.id.ib_list)
	ImageButton ibList;
	@BindView(R.id.fl_content_area)
	FrameLayout flContentArea;
	@BindString(R.string.load_failed_txt)
	String load_failed_txt;
	@BindString(R.string.loading_txt)
	String loading_txt;
	@BindString(R.string.no_more_data)
	String no_more_data;
	@BindString(R.string.pretime_bigthan_last_30)
	String pretime_bigthan_last_30;
	@BindString(R.string.pretime_bigthan_last)
	String pretime_bigthan_last;
	@BindString(R.string.is_not_in_half_year)
	String is_not_in_half_year;
	@BindView(R.id.tv_msg_count)
	TextView tvMsgCount;
	@BindView(R.id.tv_save)
	TextView tvSave;
	@BindString(R.string.home_car_energy)
	String energy;
	private FragmentManager fragmentManager;
	private EnergyListFragment energyListFragment;
	private GraphLineFragment graphLineFragment;
	/**
	 * Read from the intent in initView; requests send only element 0.
	 */
	private ArrayList<String> vehicleIds;
	private ArrayList<String> vehicleNames;
	/**
	 * Page number for the list request: reset to 1 by queryData, incremented by loadMoreData, and
	 * stepped back when a load-more request fails.
	 */
	private int PAGE_INDEX = 1;
	/**
	 * Request-body range bounds: date text from the pickers plus a time suffix, 000000 for the
	 * start and 235959 for the end. They must stay in step with the date views, because validation
	 * reads the views while the request body uses these fields.
	 */
	private String endTime;
	private String startTime;
	/**
	 * Results of the paged list request, one field per vehicle type; only the type matched by the
	 * latest response is refreshed.
	 */
	private EnergyOilResultBean energyOilResultBean;
	private EnergyGasResultBean energyGasResultBean;
	private EnergyElecResultBean energyElecResultBean;
	/**
	 * Results of the unpaged chart request, kept apart from the list results so each request fills
	 * its own set of beans.
	 */
	private EnergyOilResultBean oilResultBean;
	private EnergyGasResultBean gasResultBean;
	private EnergyElecResultBean elecResultBean;
	/**
	 * Lets the first-use guide be attempted once per activity instance; set in initView and
	 * cleared on the first showUserGuide call.
	 */
	private boolean isFirstIn = false;
	/**
	 * Type of the most recent recognised response (gas, elec or oil), set by whichever request's
	 * callback runs last; empty until then.
	 */
	public String VEHICLE_TYPE = "";
	private ArrayList<Integer> vehicleStates;
	private PopupWindow popupWindow;
	/**
	 * Fragment currently shown in the content frame; replaceFragment hides it before showing
	 * another.
	 */
	private Fragment mContent;
	private String preTime;
	private String lastTime;
	private String PAGE_SIZE = "20";
	/**
	 * True for a load-more request; decides whether results append or replace, and whether a
	 * failure steps PAGE_INDEX back.
	 */
	private boolean isLoadMore = false;


	@Override
	public void initView() {
		setContentView(R.layout.activity_energy);
		ButterKnife.bind(this);
		StatusBarCompat.compat(this);
		// Set before any request so a successful list response can show the guide.
		isFirstIn = true;
		//获取车辆信息 id/name/status
		vehicleIds = getIntent().getStringArrayListExtra("vehicleIds");
		vehicleNames = getIntent().getStringArrayListExtra("vehicleNames");
		vehicleStates = getIntent().getIntegerArrayListExtra("vehicleStates");
		LogUtils.i("vehicleIds:"+vehicleIds+"   vehicleNames:"+vehicleNames+"  vehicleStates:"+vehicleStates);
		//初始化数据
		fragmentManager = getSupportFragmentManager();
		tvMsgCount.setVisibility(View.GONE);
		ivMsg.setVisibility(View.GONE);
		commonTitle.setText(energy);
		//车辆是否在线
		ivEnergyCarState.setBackgroundDrawable(vehicleStates!=null && vehicleStates.size()>0?vehicleStates.get(0)==1?ImageUtils.getTreeViewCarOnline():ImageUtils.getTreeViewCarOffline():ImageUtils.getTreeViewCarOffline());
		tvEnergyCarTxt.setText(vehicleNames != null&&vehicleNames.size()>0 ? vehicleNames.get(0) : "");
		//设置时间
		Date date = new Date();
		// Default range: start date from getSevenDayBefore, end date from getOneDayBefore, both
		// relative to now.
		tvEnergyStartDate.setText(TimePickUtils.getSevenDayBefore(date));
		tvEnergyEndDate.setText(TimePickUtils.getOneDayBefore(date));
		// Fields are built from the view text so validation, which reads the views, and the
		// request body agree from the start.
		startTime = TimePickUtils.timeFormat(tvEnergyStartDate.getText().toString())+"000000";
		endTime = TimePickUtils.timeFormat(tvEnergyEndDate.getText().toString())+"235959";
		LogUtils.i("TimePickUtils.getSevenDayBefore(date):"+TimePickUtils.getSevenDayBefore(date)+"TimePickUtils.getDate(date)"+TimePickUtils.getDate(date));
		//初始化fragment
		if (energyListFragment == null) {
			energyListFragment = new EnergyListFragment();
		}
		if (graphLineFragment == null) {
			graphLineFragment = new GraphLineFragment();
		}
		// Order matters: addFragment sets mContent, which replaceFragment then hides, so mContent
		// must be set first. Both fragments end up added, with the chart hidden and the list
		// shown, matching the button selection below.
		addFragment(graphLineFragment);
		replaceFragment(energyListFragment);
		ibGraphLine.setSelected(false);
		ibList.setSelected(true);
		getUserBehavior();
	}

	@Override
	public String getAction() {
		return "xny_3_4";
	}


	@Override
	public void initData() {
		//查询数据
		queryData();
	}

	public View getCommonTitleBar() {
		return ivBack;
	}

	@Override
	public ArrayList<String> getVehicleIds() {
		return vehicleIds;
	}

	@Override
	public ArrayList<String> getVehicleNames() {
		return vehicleNames;
	}

	/**
	 * Returns the displayed date text, not the startTime field; request validation uses this
	 * value.
	 */
	@Override
	public String getStartTime() {
		return tvEnergyStartDate.getText().toString();
	}

	@Override
	public String getEndTime() {
		return tvEnergyEndDate.getText().toString();
	}

	/**
	 * add Fragment
	 * @param fragment
	 * @return
	 */
	public Fragment addFragment(Fragment fragment) {
		// Adds the fragment on first use, otherwise only shows it; whatever was shown before is
		// not hidden here.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (!fragment.isAdded())
			transaction.add(R.id.fl_content_area, fragment).commit();
		else
			transaction.show(fragment).commit();
		mContent = fragment;
		return fragment;
	}

	/**
	 * replace Fragment
	 * @param desFragment
	 * @return
	 */
	public Fragment replaceFragment(Fragment desFragment) {
		// Same fragment does nothing. Otherwise the current one is hidden rather than removed, so
		// each fragment keeps its view and loaded data across switches.
		if (mContent != desFragment) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			if (!desFragment.isAdded())
				transaction.hide(mContent).add(R.id.fl_content_area, desFragment).commit();
			else
				transaction.hide(mContent).show(desFragment).commit();
			mContent = desFragment;
		}
		return desFragment;
	}

	@OnClick({R.id.iv_back, R.id.tv_energy_start_date, R.id.tv_energy_end_date, R.id.tv_energy_btn_query, R.id.btn_line, R.id.btn_list})
	public void onClick(View view) {
		/**  监测接口 */
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
		case R.id.iv_back://后退键
			finish();
			break;
		case R.id.tv_energy_start_date://开始时间
			selectStartDate();
			break;
		case R.id.tv_energy_end_date://结束时间
			selectEndDate();
			break;
		case R.id.tv_energy_btn_query://查询按钮
			queryData();
			break;
		case R.id.btn_line://图表样式UI
			if (graphLineFragment == null) {
				graphLineFragment = new GraphLineFragment();
			}
			replaceFragment(graphLineFragment);
			ibGraphLine.setSelected(true);
			ibList.setSelected(false);
			break;
		case R.id.btn_list://表格样式UI
			if (energyListFragment == null) {
				energyListFragment = new EnergyListFragment();
			}
			replaceFragment(energyListFragment);
			ibGraphLine.setSelected(false);
			ibList.setSelected(true);
			break;
		default:
			break;
		}
		/**  监测接口 */
		NBSEventTraceEngine.onClickEventExit();}

	/**
	 * 1.请求数据
	 */
	private void queryData(){
		// Resets paging so a new query starts at page 1 and replaces rather than appends. Both
		// requests run, but only the list request shows range errors, so a bad range yields one
		// dialog.
		PAGE_INDEX = 1;
		isLoadMore = false;
		requestListData();
		requestGraphData();
	}


	/**
	 * 选择结束时间
	 */
	private void selectEndDate() {
		// Picker opens at the current end time; a selection updates the view text and endTime
		// together. Nothing is requested until the query button is pressed.
		TimePickUtils.selectTimePick(this, TimePickerView.Type.YEAR_MONTH_DAY, new Date(TimePickUtils.dateToMillis1(endTime)), new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				tvEnergyEndDate.setText(TimePickUtils.getDate(date));
				endTime = TimePickUtils.timeFormat(TimePickUtils.getDate(date))+"235959";
			}

			@Override
			public void onDismiss() {
			}
		});
	}

	/**
	 * 选择开始时间
	 */
	private void selectStartDate() {
		// Mirrors selectEndDate for the start bound, with the 000000 suffix.
		TimePickUtils.selectTimePick(this, TimePickerView.Type.YEAR_MONTH_DAY, new Date(TimePickUtils.dateToMillis1(startTime)), new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				LogUtils.i(date.toString());
				tvEnergyStartDate.setText(TimePickUtils.getDate(date));
				startTime = TimePickUtils.timeFormat(TimePickUtils.getDate(date))+"000000";
			}

			@Override
			public void onDismiss() {
			}
		});
	}





	/**
	 * 请求服务列表数据
	 */
	public void requestListData(){
		vehicleIds = getVehicleIds();

		// Checks run in order: start after end, span over 30 days, then both dates within the last
		// half year. A request is sent only when all pass; otherwise a dialog names the failed
		// rule.
		preTime = getStartTime();
		lastTime = getEndTime();
		if(!isLoadMore && energyListFragment!=null && energyListFragment.isVisible())
			energyListFragment.empty();
		if(TimePickUtils.compareDay(preTime,lastTime)>0){
			LogUtils.i("前者时间大于后者时间");
			toastDialog(pretime_bigthan_last, null, false);
		} else if (TimePickUtils.energyDayBetween(preTime, lastTime)>30) {
			//空数据统计分析
			LogUtils.i("时间差间隔超过30天");
			toastDialog(pretime_bigthan_last_30, null, false);
		}else if(TimePickUtils.isHalfYearIn(new Date(com.prideren.azl.utils.TimePickUtils.dateToMillis(preTime))) && TimePickUtils.isHalfYearIn(new Date(com.prideren.azl.utils.TimePickUtils.dateToMillis(lastTime)))){
			//请求数据
			if(!isLoadMore && energyListFragment!=null && energyListFragment.isVisible())
				energyListFragment.loading();
			// Auth token comes from shared preferences under authCode, empty if absent.
			PostStringBuilder builder = OkHttpUtils.postString()
					.url("https://energy-api.example/powerConsStats/getIosPowerConsStatsList")
					.addHeader("AuthToken", (String) SPUtils.get("authCode", ""));
			Gson gson = new Gson();
			// Body holds page index and size as strings, the range fields and the first vehicle
			// id. Example: after two load-more calls it sends pageIndex 3 and pageSize 20.
			EnergyRequestBean bean = new EnergyRequestBean(PAGE_INDEX+"",PAGE_SIZE,startTime,endTime,getVehicleIds().get(0));
			builder.content(NBSGsonInstrumentation.toJson(gson, bean))
					.build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							// Load-more failure shows the footer failure if visible and steps
							// PAGE_INDEX back, so the next load-more asks for the same page: page
							// 2 becomes 3, fails, returns to 2. A fresh query failure shows the
							// full failure state instead.
							e.printStackTrace();
							if(isLoadMore && energyListFragment.isVisible())
								energyListFragment.loadFailed();
							if(isLoadMore)
								PAGE_INDEX--;
							if(!isLoadMore)
								energyListFragment.loadFailedOne();
						}

						@Override
						public void onResponse(String response, int id) {
							try {
								LogUtils.i(response);
								//解析json数据
								if(response.contains("\"code\":1")){
									if(response.contains("gasAmountCubicMetre")){
										VEHICLE_TYPE = "gas";
										parseGasJson(response);
										// Posted one second later on every successful parse;
										// showUserGuide acts only on the first because of
										// isFirstIn.
										handler.sendEmptyMessageDelayed(SHOW_POP,1000);
									}else if(response.contains("elecAmount100km")){
										VEHICLE_TYPE = "elec";
										parseElecJson(response);
										handler.sendEmptyMessageDelayed(SHOW_POP,1000);
									}else if(response.contains("oilAmount100km")){
										VEHICLE_TYPE = "oil";
										parseOilJson(response);
										handler.sendEmptyMessageDelayed(SHOW_POP,1000);
									}else{
										//无可识别的车辆类型数据
										if(isLoadMore){
											if(energyListFragment.isVisible()){
												energyListFragment.hideFooterView();
											}
										}else
											energyListFragment.hasNoData();
									}
								}else if(response.contains("\"code\":0")){
									//登录异常跳转登录页面
									gotoLoginActivity();
								}

							} catch (Exception e) {
								// Parsing or fragment errors go to onError with a null call, so
								// they take the same paging rollback and failure display.
								onError(null, e, id);
							}
						}
					});
		}else {
			//时间超过半年
			LogUtils.i("时间超过半年");
			toastDialog(is_not_in_half_year, null, false);
		}
	}

	/**
	 * Same checks as requestListData but failures are only logged, since the list request already
	 * shows the dialog.
	 */
	public void requestGraphData(){
		//请求图表数据 pageSize=2147483647&pageIndex=1
		vehicleIds = getVehicleIds();
		preTime = getStartTime();
		if(graphLineFragment!=null && graphLineFragment.isVisible())
			graphLineFragment.empty();
		lastTime = getEndTime();
		if(TimePickUtils.compareDay(preTime,lastTime)>0){
			LogUtils.i("前者时间大于后者时间");
		} else if (TimePickUtils.energyDayBetween(preTime, lastTime)>30) {
			//空数据统计分析
			LogUtils.i("时间差间隔超过30天");
		}else if(TimePickUtils.isHalfYearIn(new Date(com.prideren.azl.utils.TimePickUtils.dateToMillis(preTime))) && TimePickUtils.isHalfYearIn(new Date(com.prideren.azl.utils.TimePickUtils.dateToMillis(lastTime)))){
			//请求数据
			if(graphLineFragment!=null && graphLineFragment.isVisible())
				graphLineFragment.loading();
			PostStringBuilder builder = OkHttpUtils.postString()
					.url("https://energy-api.example/powerConsStats/getIosPowerConsStatsList")
					.addHeader("AuthToken", (String) SPUtils.get("authCode", ""));
			Gson gson = new Gson();
			// Page 1 with Integer.MAX_VALUE as the size, sent as 2147483647, so the whole range
			// returns in one response for the chart.
			EnergyRequestBean bean = new EnergyRequestBean("1",Integer.MAX_VALUE+"",startTime,endTime,getVehicleIds().get(0));
			builder.content(NBSGsonInstrumentation.toJson(gson, bean))
					.build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							e.printStackTrace();
							graphLineFragment.loadFailed();
						}

						@Override
						public void onResponse(String response, int id) {
							try {
								LogUtils.i("Graph---------->"+response);
								//解析json数据
								if(response.contains("\"code\":1")){
									if(response.contains("gasAmountCubicMetre")){
										VEHICLE_TYPE = "gas";
										parseGasGraphJson(response);
									}else if(response.contains("elecAmount100km")){
										VEHICLE_TYPE = "elec";
										parseElecGraphJson(response);
									}else if(response.contains("oilAmount100km")){
										VEHICLE_TYPE = "oil";
										parseOilGraphJson(response);
									}else{
										//无可识别的车辆类型数据
										graphLineFragment.hasNoData();
									}
								}else if(response.contains("\"code\":0")){
									//登录异常跳转登录页面
									gotoLoginActivity();
								}

							} catch (Exception e) {
								e.printStackTrace();
								// loading then loadFailed, so the failure state replaces whatever
								// the chart showed.
								graphLineFragment.loading();
								graphLineFragment.loadFailed();
							}
						}
					});
		}else {
			//时间超过半年
			LogUtils.i("时间超过半年");
		}
	}

	/**
	 * 解析燃油的折线图数据
	 * @param response
	 */
	private void parseOilGraphJson(String response) {
		Gson gson = new Gson();
		// Stores the chart result before loadData, so the fragment can read it through
		// getGraphOilResultBean; the elec and gas variants below follow the same pattern.
		oilResultBean = NBSGsonInstrumentation.fromJson(gson, response, EnergyOilResultBean.class);
		if(graphLineFragment!=null)
			graphLineFragment.loadData();
	}

	/**
	 * 解析电动车的折线图数据
	 * @param response
	 */
	private void parseElecGraphJson(String response) {
		Gson gson = new Gson();
		elecResultBean = NBSGsonInstrumentation.fromJson(gson, response, EnergyElecResultBean.class);
		if(graphLineFragment!=null)
			graphLineFragment.loadData();
	}

	/**
	 * 解析气的折线图数据
	 * @param response
	 */
	private void parseGasGraphJson(String response) {
		Gson gson = new Gson();
		gasResultBean = NBSGsonInstrumentation.fromJson(gson, response, EnergyGasResultBean.class);
		if(graphLineFragment!=null)
			graphLineFragment.loadData();
	}

	/**
	 * 解析燃油车的列表数据
	 * @param response
	 */
	private void parseOilJson(String response) {
		Gson gson = new Gson();
		// Load-more passes the new page bean to loadMore for appending; a fresh query calls
		// loadData, and the stored bean is readable through getEnergyOilResultBean.
		energyOilResultBean = NBSGsonInstrumentation.fromJson(gson, response, EnergyOilResultBean.class);
		//判断加载更多和刷新列表数据
		if(energyListFragment!=null){
			if(isLoadMore)
				energyListFragment.loadMore(energyOilResultBean);
			else
				energyListFragment.loadData();
		}
		LogUtils.i("parseOilJson---->");
	}

	/**
	 * 解析电动车的列表数据
	 * @param response
	 */
	private void parseElecJson(String response) {
		Gson gson = new Gson();
		energyElecResultBean = NBSGsonInstrumentation.fromJson(gson, response, EnergyElecResultBean.class);
		//判断加载更多和刷新列表数据
		if(energyListFragment!=null){
			if(isLoadMore)
				energyListFragment.loadMore(energyElecResultBean);
			else
				energyListFragment.loadData();
		}
		LogUtils.i("parseElecJson---->");
	}

	/**
	 * 解析加气车的列表数据
	 * @param response
	 */
	private void parseGasJson(String response) {
		Gson gson = new Gson();
		energyGasResultBean = NBSGsonInstrumentation.fromJson(gson, response, EnergyGasResultBean.class);
		//判断加载更多和刷新列表数据
		if(energyListFragment!=null) {
			if (isLoadMore)
				energyListFragment.loadMore(energyGasResultBean);
			else
				energyListFragment.loadData();
		}
		LogUtils.i("parseGasJson---->");
	}

	public EnergyGasResultBean getEnergyGasResultBean() {
		return energyGasResultBean;
	}

	public EnergyElecResultBean getEnergyElecResultBean() {
		return energyElecResultBean;
}

	public EnergyOilResultBean getEnergyOilResultBean() {
		return energyOilResultBean;
	}

	public EnergyGasResultBean getGraphGasResultBean() {
		return gasResultBean;
	}

	public EnergyElecResultBean getGraphElecResultBean() {
		return elecResultBean;
	}

	public EnergyOilResultBean getGraphOilResultBean() {
		return oilResultBean;
	}

	public String getVEHICLE_TYPE() {
		return VEHICLE_TYPE;
	}

	/**
	 * 加载更多
	 */
	public void loadMoreData() {
		// Sets the flag before bumping the page so response and error paths treat it as an append.
		// Only list data is fetched; the chart is not reloaded.
		isLoadMore = true;
		PAGE_INDEX++;
		requestListData();
	}


	/**
	 * Built with the default constructor, so it delivers on the thread creating the activity;
	 * handles only the delayed guide message.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if(msg.what == SHOW_POP){
				//新手引导展示
				showUserGuide();
			}
		}
	};

	/**
	 * 新手引导展示
	 */
	private void showUserGuide() {
		// Shown at most once per activity instance and on at most three occasions overall: the
		// stored count defaults to 1 and is stored one higher on each showing. Example: stored 3
		// shows the guide and stores 4, after which the check fails.
		if(isFirstIn){
			isFirstIn = false;
			int user_guide_times = (Integer) SPUtils.get("user_guide_times", 1);
			if(user_guide_times<=3){
				View newuser_guide = View.inflate(this, R.layout.layout_newuser_guide, null);
				user_guide_times++;
				SPUtils.putInSp("user_guide_times", user_guide_times);
				newuser_guide.findViewById(R.id.ll_user_guide).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						//监测接口
						NBSEventTraceEngine.onClickEventEnter(view, this);
						hidePopWin();
						//监测接口
						NBSEventTraceEngine.onClickEventExit();}
				});
				// Full-screen and focusable with a transparent background; the window below is
				// dimmed to 0.3 while it shows and restored to 1.0 by the dismiss listener.
				popupWindow = new PopupWindow(newuser_guide, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
				popupWindow.setTouchable(true);
				popupWindow.setBackgroundDrawable(new ColorDrawable(0));
				backgroundAlpha(this, 0.3f);
				LogUtils.i("common_title_bar---->"+common_title_bar);
				popupWindow.showAsDropDown(common_title_bar);
				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						backgroundAlpha(EnergyActivity.this,1.0f);

					}
				});
			}
		}
	}

	/**
	 * 隐藏pop
	 */
	private void hidePopWin() {
		// Checks allow calling it when the guide was never created or is already closed, as
		// onDestroy does.
		if(popupWindow!=null && popupWindow.isShowing())
			popupWindow.dismiss();
	}

	/**
	 * 设置添加屏幕的背景透明度
	 *
	 * @param bgAlpha
	 */
	public void backgroundAlpha(Activity context, float bgAlpha) {
		// Changes the alpha of the whole activity window and adds the dim-behind flag; restoring
		// alpha to 1.0 leaves the flag set.
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}

	@Override
	protected void onDestroy() {
		//隐藏popWin
		handler.removeMessages(SHOW_POP);
		hidePopWin();
		super.onDestroy();
	}



	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Each lifecycle override reports to the monitoring agent, keyed by the simple class name,
		// before calling super.
		NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume(){
		NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
		super.onPostResume();
	}

	@Override
	public void onStart(){
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
		super.onStart();
	}

	@Override
	public void onStop(){
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
		super.onStop();
	}
}
