/*
 * Draws a daily trend chart with two lines, total mileage and energy use per 100 km, for the
 * selected vehicle, and switches a loading, no-data or retry panel around it. loadData reads the
 * vehicle type, the date range and the matching result bean from the hosting EnergyActivity. One
 * of three show methods then clears the chart, builds x-axis labels, builds the two series and
 * renders them. getLabels must run before the series builder because it sets startTime and
 * dayBetween, which the builders walk day by day; the builders in turn raise mAxisMaxSteps, which
 * is only then passed to the chart. The oil, electric and gas paths differ in the field they read,
 * their colours and their unit text, and the gas path picks kg or m3 from the data.
 */
package com.prideren.azl.fragment;

import android.graphics.Color;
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
import com.prideren.azl.bean.EnergyElecResultBean;
import com.prideren.azl.bean.EnergyGasResultBean;
import com.prideren.azl.bean.EnergyOilResultBean;
import com.prideren.azl.utils.AppUtils;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.TimePickUtils;
import com.prideren.azl.view.charts.GridLineChartView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.LineData;
import org.xclcharts.renderer.XEnum;

/**
 * 能耗趋势页
 */
public class GraphLineFragment extends BaseFragment {
    /**
     * Number of days from startTime to endTime, both ends included. getLabels sets it and the
     * series builders use it as their point count; it stays 0 until getLabels has run, which would
     * leave both series empty.
     */
    private int dayBetween;
    @BindView(R.id.chartview_graph_line)
    GridLineChartView chartviewGraphLine;
    @BindView(R.id.tv_energy_graph_line_mile)
    TextView tvEnergyGraphLineMile;
    @BindView(R.id.ll_load)
    RelativeLayout llLoad;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.iv_load_failed)
    ImageView ivLoadFailed;
    @BindView(R.id.rl_loading)
    RelativeLayout rl_loading;
    /**
     * Upper bound for the y axis. loadData resets it to 70 and the series builders raise it to fit
     * the largest plotted value, so 70 acts as a floor.
     */
    private int mAxisMaxSteps = 70;
    @BindString(R.string.loading_txt)
    String loading_txt;
    @BindString(R.string.load_failed_txt)
    String load_failed_txt;
    @BindString(R.string.has_no_data)
    String has_no_data;
    @BindString(R.string.oil_consu_100)
    String oil_consu_100;
    @BindString(R.string.gas_consu_100)
    String gas_consu_100;
    @BindString(R.string.elec_consu_100)
    String elec_consu_100;
    @BindString(R.string.total_mile)
    String total_mile;
    @BindView(R.id.rl_loading_pic)
    RelativeLayout rl_loading_pic;
    @BindView(R.id.rl_graph_line)
    RelativeLayout rl_graph_line;

    @BindView(R.id.tv_energy_mile_100)
    TextView tv_energy_mile_100;
    /**
     * Range endpoints copied from EnergyActivity in getLabels; startTime is the day-0 base for
     * both the labels and the series.
     */
    private String startTime;
    private String endTime;

    /**
     * Result beans fetched from EnergyActivity in loadData, one per vehicle type; only the one for
     * the current type is refreshed on each load.
     */
    private EnergyOilResultBean graphOilResultBean;
    private EnergyElecResultBean graphElecResultBean;
    private EnergyGasResultBean graphGasResultBean;
    /**
     * Gas unit, m3 or kg, chosen from the first matched gas record. loadData empties it so each
     * load chooses again, and it stays empty when no day matches.
     */
    private String unit;

    @Override
    public View initView() {
        View graph_line = View.inflate(getContext(), R.layout.fragment_graph_line, null);
        ButterKnife.bind(this, graph_line);
        // The chart container starts INVISIBLE and is shown only once loadData finds a known
        // vehicle type.
        rl_graph_line.setVisibility(View.INVISIBLE);
        return graph_line;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void loadData() {
        // loading() first hides the chart and shows the spinner; each branch below undoes that for
        // its type, so an unrecognised type string leaves the loading panel up.
        loading();
        unit = "";
        // The host activity must be an EnergyActivity or the cast throws; the type strings are
        // matched exactly as gas, elec and oil.
        String vehicle_type = ((EnergyActivity) getActivity()).getVEHICLE_TYPE();
        if (vehicle_type.equals("gas")) {
            llLoad.setVisibility(View.INVISIBLE);
            rl_graph_line.setVisibility(View.VISIBLE);
            graphGasResultBean = ((EnergyActivity) getActivity()).getGraphGasResultBean();
            // The axis max goes back to the 70 floor before the series are built, since the
            // builders only ever raise it and would otherwise keep the peak from a previous load.
            mAxisMaxSteps = 70;
            showGasGrapheLine(graphGasResultBean);
        } else if (vehicle_type.equals("elec")) {
            llLoad.setVisibility(View.INVISIBLE);
            rl_graph_line.setVisibility(View.VISIBLE);
            graphElecResultBean = ((EnergyActivity) getActivity()).getGraphElecResultBean();
            mAxisMaxSteps = 70;
            showElecGraphLine(graphElecResultBean);
        } else if (vehicle_type.equals("oil")) {
            llLoad.setVisibility(View.INVISIBLE);
            rl_graph_line.setVisibility(View.VISIBLE);
            graphOilResultBean = ((EnergyActivity) getActivity()).getGraphOilResultBean();
            mAxisMaxSteps = 70;
            showOilGraphLine(graphOilResultBean);
        }
        showSuccessView();
    }


    /**
     * Collapses the whole load panel with GONE, so it takes no layout space, unlike the INVISIBLE
     * used in loadData.
     */
    public void empty() {
        llLoad.setVisibility(View.GONE);
    }


    /**
     * Puts the panel into its loading state: the chart is removed from layout, the spinner picture
     * is shown, the failure icon is hidden and the loading text is set. hasNoData and loadFailed
     * switch the same panel to their own states.
     */
    public void loading() {
        rl_graph_line.setVisibility(View.GONE);
        llLoad.setVisibility(View.VISIBLE);
        rl_loading_pic.setVisibility(View.VISIBLE);
        ivLoadFailed.setVisibility(View.INVISIBLE);
        tvLoading.setText(loading_txt);
    }


    private void showOilGraphLine(EnergyOilResultBean graphOilResultBean) {
        // Order matters here: getLabels, evaluated for chartLabels, sets the range and day count
        // that the series builder reads, and setAxisMax comes after the builder has raised
        // mAxisMaxSteps.
        chartviewGraphLine.clear();
        chartviewGraphLine.chartLabels(getLabels());
        chartviewGraphLine.chartDataSetLn(getEnergy100OilLine(graphOilResultBean));
        chartviewGraphLine.setAxisMax(mAxisMaxSteps);
        chartviewGraphLine.chartRenderLn();
        chartviewGraphLine.chartRenderLnAxes();
        // The unit text is fixed for oil, while the series title built through getUnit carries the
        // unit only in a Chinese locale.
        chartviewGraphLine.setmLineEnergyTxt(oil_consu_100);
        chartviewGraphLine.setmLineEnergyCell("(L/100km)");
        tv_energy_mile_100.setText("(L/100km)");
        if (isVisible()) {
            rl_graph_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds two equal-length series with one point per day, starting at startTime and running for
     * dayBetween days: index 0 is mileage, index 1 is litres per 100 km. Each day's timeKey is
     * compared with each record's timeKey turned into a string; the first match supplies both
     * values, and a day with no record gets 0 in both series.
     */
    private List<LineData> getEnergy100OilLine(EnergyOilResultBean graphOilResultBean) {
        LinkedList<LineData> line = new LinkedList<LineData>();
        LinkedList<Double> dataSeries1 = new LinkedList<>();
        LinkedList<Double> dataSeries2 = new LinkedList<>();
        List<EnergyOilResultBean.DataBean.VehicleEnergyBean> dataList = graphOilResultBean.getData().getData();
        boolean hasData = false;
        for

                (int i = 0;
                 i < dayBetween; i++) {
            String date = TimePickUtils.addDay(startTime, i);
            String timeKey = TimePickUtils.replace(date);
            for
                    (int j = 0;
                     j < dataList.size(); j++) {
                if
                        ((dataList.get(j).getTimeKey()+"").equals(timeKey)) {
                    // Only an empty string is read as 0; any other text that is not a number makes
                    // parseDouble throw.
                    String oilAmount100km = "".equals(dataList.get(j).getOilAmount100km()) ? "0" : dataList.get(j).getOilAmount100km();
                    double oilAmount100 = Double.parseDouble(oilAmount100km);
                    dataSeries2.add(oilAmount100);
                    String totalMileageStr = "".equals(dataList.get(j).getTotalMileage()) ? "0" : dataList.get(j).getTotalMileage();
                    double totalMile = Double.parseDouble(totalMileageStr);
                    dataSeries1.add(totalMile);
                    // The axis max keeps 10 units of headroom over the larger of the two values
                    // and is truncated to int. For example, consumption 8.5 and mileage 120.3 give
                    // (int)130.3 = 130, which beats 70.
                    mAxisMaxSteps = (int) Math.max(mAxisMaxSteps, ((Math.max(oilAmount100, totalMile) + 10)));
                    hasData = true;
                    LogUtils.i(dataList.get(j).getTimeKey() + "------------>" +
                            date + "oilAmount100--->" + oilAmount100 + "totalMile--->" + totalMile);
                    break;
                } else {
                    // hasData reflects only the record checked last. Because the loop breaks on a
                    // match, it ends true exactly when some record matched this day; with an empty
                    // list it is never set true.
                    hasData = false;
                }
            }
            // Filling in 0 keeps each series the same length as the label list, so every point
            // stays aligned with its day.
            if
                    (!hasData) {
                dataSeries2.add(Double.parseDouble("0"));
                dataSeries1.add(Double.parseDouble("0"));
            }
        }
        LineData lineData2 = new LineData(oil_consu_100 + getUnit("(L/100km)"), dataSeries2, Color.rgb(0x66, 0xcc, 0x99));
        lineData2.setDotStyle(XEnum.DotStyle.RING); //设置数据点样式
        lineData2.getPlotLine().getDotPaint().setColor(Color.rgb(0x66, 0xcc, 0x99));//设置数据点实心内的颜色
        lineData2.getPlotLine().getPlotDot().setRingInnerColor(Color.WHITE);//设置空心空的颜色
        LineData lineData1 = new LineData(total_mile + "(km)", dataSeries1, Color.rgb(0x66, 0xcc, 0xff));
        lineData1.setDotStyle(XEnum.DotStyle.RING); //设置数据点样式
        lineData1.getPlotLine().getDotPaint().setColor(Color.rgb(0x66, 0xcc, 0xff));//设置数据点实心内的颜色
        lineData1.getPlotLine().getPlotDot().setRingInnerColor(Color.WHITE);//设置空心空的颜色
        // Mileage is added first and consumption second, and the chart receives them in that
        // order.
        line.add(lineData1);
        line.add(lineData2);
        return line;
    }

    /**
     * Returns s when the locale language reported by AppUtils is Chinese and an empty string
     * otherwise, so callers use it to append unit text that depends on the locale.
     */
    private String getUnit(String s) {
        return !AppUtils.getLocaleLanguage().equals("Chinese") ? "" : s;
    }

    /**
     * Follows the same order as the oil path: labels first, then series, then the axis max those
     * series produced.
     */
    private void showElecGraphLine(EnergyElecResultBean graphElecResultBean) {
        chartviewGraphLine.clear();
        chartviewGraphLine.chartLabels(getLabels());
        chartviewGraphLine.chartDataSetLn(getEnergy100ElecLine(graphElecResultBean));
        chartviewGraphLine.setAxisMax(mAxisMaxSteps);
        chartviewGraphLine.chartRenderLn();
        chartviewGraphLine.chartRenderLnAxes();
        chartviewGraphLine.setmLineEnergyTxt(elec_consu_100);
        // The chart cell unit has no brackets, while the text view below gets them.
        chartviewGraphLine.setmLineEnergyCell("kW·h/100km");
        tv_energy_mile_100.setText("(kW·h/100km)");
        if (isVisible()) {
            rl_graph_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors the oil builder but reads the electric per-100 km field and uses different colours;
     * the series lengths and the 0 fill follow the same rules.
     */
    private List<LineData> getEnergy100ElecLine(EnergyElecResultBean graphElecResultBean) {
        LinkedList<LineData> line = new LinkedList<LineData>();
        LinkedList<Double> dataSeries1 = new LinkedList<>();
        LinkedList<Double> dataSeries2 = new LinkedList<>();
        List<EnergyElecResultBean.DataBean.VehicleEnergyBean> dataList = graphElecResultBean.getData().getData();
        boolean hasData = false;
        for

                (int i = 0;
                 i < dayBetween; i++) {
            String date = TimePickUtils.addDay(startTime, i);
            String timeKey = TimePickUtils.replace(date);
            for
                    (int j = 0;
                     j < dataList.size(); j++) {
                if
                        ((dataList.get(j).getTimeKey() + "").equals(timeKey)) {
                    String elecAmount100kmStr = "".equals(dataList.get(j).getElecAmount100km()) ? "0" : dataList.get(j).getElecAmount100km();
                    double elecAmount100 = Double.parseDouble(elecAmount100kmStr);
                    dataSeries2.add(elecAmount100);
                    String totalMileageStr = "".equals(dataList.get(j).getTotalMileage()) ? "0" : dataList.get(j).getTotalMileage();
                    double totalMile = Double.parseDouble(totalMileageStr);
                    dataSeries1.add(totalMile);
                    mAxisMaxSteps = (int) Math.max(mAxisMaxSteps, ((Math.max(elecAmount100, totalMile) + 10)));
                    hasData = true;
                    LogUtils.i(dataList.get(j).getTimeKey() + "------------>" +
                            date + "elecAmount100--->" + elecAmount100 + "totalMile--->" + totalMile);
                    break;
                } else {
                    hasData = false;
                }
            }
            if
                    (!hasData) {
                dataSeries2.add(Double.parseDouble("0"));
                dataSeries1.add(Double.parseDouble("0"));
            }
        }
        LineData lineData2 = new LineData(elec_consu_100 + getUnit("(kW·h/100km)"), dataSeries2, Color.rgb(0x1a, 0xbc, 0x9c));
        lineData2.setDotStyle(XEnum.DotStyle.RING); //设置数据点样式
        lineData2.getPlotLine().getDotPaint().setColor(Color.rgb(0x1a, 0xbc, 0x9c));//设置数据点实心内的颜色
        lineData2.getPlotLine().getPlotDot().setRingInnerColor(Color.WHITE);//设置空心空的颜色
        LineData lineData1 = new LineData(total_mile + "(km)", dataSeries1, Color.rgb(0x00, 0x77, 0xff));
        lineData1.setDotStyle(XEnum.DotStyle.RING); //设置数据点样式
        lineData1.getPlotLine().getDotPaint().setColor(Color.rgb(0x00, 0x77, 0xff));//设置数据点实心内的颜色
        lineData1.getPlotLine().getPlotDot().setRingInnerColor(Color.WHITE);//设置空心空的颜色
        line.add(lineData1);
        line.add(lineData2);
        return line;
    }

    private void showGasGrapheLine(EnergyGasResultBean graphGasResultBean) {
        chartviewGraphLine.clear();
        chartviewGraphLine.chartLabels(getLabels());
        chartviewGraphLine.chartDataSetLn(getEnergyGas100Line(graphGasResultBean));
        chartviewGraphLine.setAxisMax(mAxisMaxSteps);
        chartviewGraphLine.chartRenderLn();
        chartviewGraphLine.chartRenderLnAxes();
        chartviewGraphLine.setmLineEnergyTxt(gas_consu_100);
        // unit is known only after getEnergyGas100Line has run inside chartDataSetLn; if no day
        // matched, it is still empty and this text becomes /100km.
        chartviewGraphLine.setmLineEnergyCell(unit + "/100km");
        tv_energy_mile_100.setText("(" + unit + "/100km)");
        if (isVisible()) {
            rl_graph_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works like the oil builder except that the consumption value depends on unit, which the
     * first matched record fixes for the whole range.
     */
    private LinkedList<LineData> getEnergyGas100Line(EnergyGasResultBean graphGasResultBean) {
        LinkedList<LineData> line = new LinkedList<LineData>();
        LinkedList<Double> dataSeries1 = new LinkedList<>();
        LinkedList<Double> dataSeries2 = new LinkedList<>();
        List<EnergyGasResultBean.DataBean.VehicleEnergyBean> dataList = graphGasResultBean.getData().getData();
        boolean hasData = false;
        for

                (int i = 0;
                 i < dayBetween; i++) {
            String date = TimePickUtils.addDay(startTime, i);
            String timeKey = TimePickUtils.replace(date);
            for
                    (int j = 0;
                     j < dataList.size(); j++) {
                if
                        ((dataList.get(j).getTimeKey() + "").equals(timeKey)) {
                    // The unit is chosen once per load: a beginGasAmount of exactly the string 0
                    // means m3, anything else means kg, and later records do not change it.
                    if ("".equals(unit)) {
                        if ("0".equals(dataList.get(j).getBeginGasAmount())) {
                            unit = "m3";
                        } else {
                            unit = "kg";
                        }
                    }
                    double gasAmount100;
                    // kg reads the per-100 km gas amount and m3 reads the cubic-metre field; an
                    // empty field counts as 0 in both.
                    if ("kg".equals(unit)) {
                        String gasAmount100kgStr = "".equals(dataList.get(j).getGasAmount100km()) ? "0" : dataList.get(j).getGasAmount100km();
                        gasAmount100 = Double.parseDouble(gasAmount100kgStr);
                    } else {
                        String gasAmount100m3Str = "".equals(dataList.get(j).getGasAmountCubicMetre100km()) ? "0" : dataList.get(j).getGasAmountCubicMetre100km();
                        gasAmount100 = Double.parseDouble(gasAmount100m3Str);
                    }
                    dataSeries2.add(gasAmount100);
                    String totalMileageStr = "".equals(dataList.get(j).getTotalMileage()) ? "0" : dataList.get(j).getTotalMileage();
                    double totalMile = Double.parseDouble(totalMileageStr);
                    dataSeries1.add(totalMile);
                    mAxisMaxSteps = (int) Math.max(mAxisMaxSteps, ((Math.max(gasAmount100, totalMile) + 10)));
                    hasData = true;
                    LogUtils.i(dataList.get(j).getTimeKey() + "------------>" +
                            date + "gasAmount100--->" + gasAmount100 + "totalMile--->" + totalMile);
                    break;
                } else {
                    hasData = false;
                }
            }
            if
                    (!hasData) {
                dataSeries2.add(Double.parseDouble("0"));
                dataSeries1.add(Double.parseDouble("0"));
            }
        }
        // In Chinese the title is the gas label followed by the unit in brackets, such as
        // (kg/100km); in other locales only kg/100km or m3/100km remains.
        LineData lineData2 = new LineData(getUnit(gas_consu_100 + "(") + unit + "/100km" + getUnit(")"), dataSeries2, Color.rgb(0x1a, 0xbc, 0x9c));
        lineData2.setDotStyle(XEnum.DotStyle.RING); //设置数据点样式
        lineData2.getPlotLine().getDotPaint().setColor(Color.rgb(0x1a, 0xbc, 0x9c));//设置数据点实心内的颜色
        lineData2.getPlotLine().getPlotDot().setRingInnerColor(Color.WHITE);//设置空心空的颜色
        LineData lineData1 = new LineData(total_mile + "(km)", dataSeries1, Color.rgb(0x00, 0x77, 0xff));
        lineData1.setDotStyle(XEnum.DotStyle.RING); //设置数据点样式
        lineData1.getPlotLine().getDotPaint().setColor(Color.rgb(0x00, 0x77, 0xff));//设置数据点实心内的颜色
        lineData1.getPlotLine().getPlotDot().setRingInnerColor(Color.WHITE);//设置空心空的颜色
        line.add(lineData1);
        line.add(lineData2);
        return line;
    }

    /**
     * Refreshes startTime, endTime and dayBetween from EnergyActivity and returns exactly
     * dayBetween x-axis labels, one per day, with each shown date missing its first five
     * characters.
     */
    private List<String> getLabels() {
        List<String> mLabels = new ArrayList<String>();
        startTime = ((EnergyActivity) getActivity()).getStartTime();
        endTime = ((EnergyActivity) getActivity()).getEndTime();
        // The +1 turns the value from energyDayBetween into a count that includes both ends; for
        // example, a result of 9 gives 10 days.
        dayBetween = TimePickUtils.energyDayBetween(startTime, endTime) + 1;
        LogUtils.i("dayBetween------------->" + dayBetween);
        if
                ((dayBetween <= 8)) {
            mLabels.add(startTime.substring(5));
            for (int i = 1; i < dayBetween; i++) {
                mLabels.add(TimePickUtils.addDay(startTime, i).substring(5));
            }
        } else {
            // Longer ranges show about eight dated labels. daySpace is dayBetween/8 rounded half
            // up, so 10 days give 1 and 20 days give 3, and dayTimes = dayBetween % 8 extra blanks
            // are spread in.
            int daySpace = (int) (((dayBetween / 8.0f) + 0.5));
            int dayTimes = dayBetween % 8;
            int count = 1;
            int i = 1;
            mLabels.add(startTime.substring(5));
            boolean hasAddSpace = false;
            // Each pass adds exactly one label, a blank or a date, for day i from 1 to
            // dayBetween-2, so with the start and end labels the list has dayBetween entries. For
            // 10 days (daySpace 1, dayTimes 2) the result is start, blank, day 2, blank, days 4 to
            // 8, end.
            while ((i < dayBetween - 1)) {
                if (count % daySpace != 0) {
                    mLabels.add("");
                    count++;
                } else {
                    // When count reaches a multiple of daySpace, one of the remaining dayTimes
                    // blanks is spent first. continue skips count++, so the next pass lands here
                    // again with hasAddSpace set and places the date.
                    if (dayTimes > 0 && !hasAddSpace) {
                        dayTimes--;
                        mLabels.add("");
                        hasAddSpace = true;
                        i++;
                        continue;
                    } else {
                        hasAddSpace = true;
                    }
                }
                if
                        (hasAddSpace) {
                    // Dates within daySpace days of the end are left blank so they do not crowd
                    // the end label.
                    if (dayBetween - i <= daySpace) {
                        mLabels.add("");
                    } else {
                        mLabels.add(TimePickUtils.addDay(startTime, i).substring(5));
                    }
                    LogUtils.i("TimePickUtils.addDay(startTime,i).substring(5)---->" + TimePickUtils.addDay(startTime, i).substring(5));
                    hasAddSpace = false;
                    count++;
                }
                i++;
            }
            // The end label drops five leading characters, like the start label.
            mLabels.add(endTime.substring(5));
        }

        return mLabels;
    }

    @Override
    public ResultState checkData() {
        return null;
    }

    @Override
    public void showSuccessView() {

    }

    /**
     * Switches the panel to the no-data state: the spinner picture is hidden and the gray tip
     * image and no-data text are shown. The chart container itself is not touched.
     */
    public void hasNoData() {
        ivLoadFailed.setVisibility(View.VISIBLE);
        rl_loading_pic.setVisibility(View.INVISIBLE);
        ivLoadFailed.setBackgroundResource(R.drawable.tips_gray_56px2x);
        tvLoading.setText(has_no_data);
    }

    /**
     * Switches the panel to the failed state with the retry image and makes the panel clickable to
     * try again.
     */
    public void loadFailed() {
        ivLoadFailed.setVisibility(View.VISIBLE);
        rl_loading_pic.setVisibility(View.INVISIBLE);
        ivLoadFailed.setBackgroundResource(R.drawable.retry_load);
        tvLoading.setText(load_failed_txt);
        // Each call sets a new listener, replacing any earlier one. A tap resets the panel to the
        // loading state and asks EnergyActivity to request the graph data again, with the
        // NBSEventTraceEngine calls bracketing the handler for event tracing.
        rl_loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                loading();
                ((EnergyActivity) getActivity()).requestGraphData();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
