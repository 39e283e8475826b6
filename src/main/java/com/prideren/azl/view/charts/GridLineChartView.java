/*
 * Draws two XCL-Charts line charts stacked on one canvas so that one set of categories shows a
 * data axis on each side. chartLn holds the series, grid, left axis, legend, tooltip and vertical
 * tracking line, while chartLnAxes draws only a right-hand value axis over it with the same max
 * and step. Callers add labels through chartLabels and series through chartDataSetLn, and may set
 * the axis max. They then call chartRenderLn and chartRenderLnAxes, which read axisMax, axisSteps
 * and exitWidth at the moment they run. render then paints both charts in that order on every
 * draw.
 */
package com.prideren.azl.view.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.prideren.azl.application.CarnetApplication;
import com.prideren.azl.utils.DensityUtils;
import com.prideren.azl.utils.LogUtils;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.LineChart;
import org.xclcharts.chart.LineData;
import org.xclcharts.common.DensityUtil;
import org.xclcharts.common.IFormatterTextCallBack;
import org.xclcharts.event.click.PointPosition;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.plot.PlotGrid;
import org.xclcharts.view.ChartView;

public class GridLineChartView extends ChartView {

    private String TAG = "MultiAxisChart03View";

    private LinkedList<String> mLabels = new LinkedList<String>();
    /**
     * The main chart: it owns the data series and is the only chart set up for clicks, focus and
     * tooltips.
     */
    private LineChart chartLn = new LineChart();
    private LinkedList<LineData> chartData = new LinkedList<LineData>();
    /**
     * An overlay chart that shares mLabels and the axis range with chartLn but is given no data
     * source here, so it adds only a right-side scale.
     */
    private LineChart chartLnAxes = new LineChart();
    private LinkedList<LineData> chartDataAxes = new LinkedList<LineData>();
    private LinkedList<String> mLabelsAxes = new LinkedList<String>();


    /**
     * One anti-aliased paint is reused for every tooltip row; triggerClick sets its colour and
     * size each time.
     */
    private Paint mPaintTooltips = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 图表绘制区域额外增加
    private float exitWidth = 0f;

    /**
     * With the defaults, the value axis runs from zero to 70 in steps of 10.
     */
    private double axisMax = 70.0d;
    private double axisSteps = 10.0d;

    private String mLineEnergyCell = "kw·h/100km";

    private String mLineEnergyTxt = "百公里气耗";

    public String getmLineEnergyCell() {
        return mLineEnergyCell;
    }

    public void setmLineEnergyCell(String mLineEnergyCell) {
        this.mLineEnergyCell = mLineEnergyCell;
    }

    public String getmLineEnergyTxt() {
        return mLineEnergyTxt;
    }

    /**
     * 图表对象、数据源清零
     */
    public void clear() {
        // Only the main chart's labels and series are emptied, and chartLabels and chartDataSetLn
        // append, so call this before loading new data.
        mLabels.clear();
        chartData.clear();
    }

    public void setmLineEnergyTxt(String mLineEnergyTxt) {
        this.mLineEnergyTxt = mLineEnergyTxt;
    }

    public GridLineChartView(Context context) {
        super(context);
    }

    public GridLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridLineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public double getAxisMax() {
        return axisMax;
    }

    public void setAxisMax(double axisMax) {
        // Derives the step from the raw argument and rounds the maximum up to a multiple of the
        // step. For 145 the step is floor(145/70)*10 = 20 and the maximum becomes 160; for 63
        // the step would be 0.
        double step = Math.floor(axisMax/70.0f) * 10;

        // A step of 0 would make the division below meaningless, so it falls back to 10. For 63
        // that gives ceil(6.3)*10 = 70.
        if (step == 0f) {
            step = 10.0d;
        }
        this.axisSteps = step;
        this.axisMax = Math.ceil(axisMax/step)*step;
        LogUtils.i("axisSteps:" + axisSteps + ",axisMax:" + axisMax);
    }

    public double getAxisSteps() {
        return axisSteps;
    }

    /**
     * Unlike setAxisMax, this stores the value as given and does not round the maximum to it.
     */
    public void setAxisSteps(double axisSteps) {
        this.axisSteps = axisSteps;
    }

    /**
     * 图表绘制区域额外增加
     *
     * @param exitWidth
     */
    public void setExitWidth(float exitWidth) {
        // Read only when chartRenderLn passes it to the plot area's extWidth, so set it before
        // that call.
        this.exitWidth = exitWidth;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both charts get the same range so the overlay's axes line up with the main chart's plot.
        chartLn.setChartRange(w, h);
        chartLnAxes.setChartRange(w, h);
    }


    /**
     * 线图
     */
    public void chartRenderLn() {

        try {
            // The padding is converted from dp to pixels, giving 20 left and right, 40 top and 50
            // bottom. The overlay uses the same values so both plot areas match.
            float left = DensityUtils.dip2px(CarnetApplication.getInstance(), 20);
            float right = DensityUtils.dip2px(CarnetApplication.getInstance(), 20);
            float top = DensityUtils.dip2px(CarnetApplication.getInstance(), 40);
            float bottom = DensityUtils.dip2px(CarnetApplication.getInstance(), 50);
            chartLn.setPadding(left,top,right,bottom);
            chartLn.setCategories(mLabels);
            chartLn.setDataSource(chartData);
            // The range values are copied in now, so a later setAxisMax has no effect until this
            // method runs again.
            chartLn.getDataAxis().setAxisMax(axisMax);
            chartLn.getDataAxis().setAxisSteps(axisSteps);

            // Horizontal panning lets a plot area widened by exitWidth scroll sideways.
            chartLn.setPlotPanMode(XEnum.PanMode.HORIZONTAL);

            chartLn.getPlotGrid().hideEvenRowBgColor();
            chartLn.getPlotGrid().showHorizontalLines();
            chartLn.getPlotGrid().hideOddRowBgColor();
            chartLn.getPlotGrid().showVerticalLines();
            chartLn.getDataAxis().hideTickMarks();
            chartLn.getCategoryAxis().hideTickMarks();
            //设置标签不倾斜 正交
            chartLn.getDataAxis().setTickLabelRotateAngle(0f);
            chartLn.getDataAxis().getTickLabelPaint().setColor(Color.BLACK);//标签颜色

            chartLn.getCategoryAxis().getTickLabelPaint().setColor(Color.BLACK);//标签颜色
            //轴标签水平居左 正交
            chartLn.getDataAxis().setHorizontalTickAlign(Paint.Align.LEFT);
            // The grid alignment and the paint's text alignment are set separately: the first
            // positions the labels against the axis, the second anchors the text itself.
            chartLn.getDataAxis().getTickLabelPaint().setTextAlign(Paint.Align.RIGHT);
            chartLn.setDataAxisLocation(XEnum.AxisLocation.LEFT);
            chartLn.setCategoryAxisLocation(XEnum.AxisLocation.BOTTOM);

            chartLn.getPlotArea().extWidth(exitWidth);

            PlotGrid plot = chartLn.getPlotGrid();
            plot.getHorizontalLinePaint().setColor(Color.rgb(228, 228, 228));
            plot.getVerticalLinePaint().setColor(Color.rgb(228, 228, 228));

            plot.getHorizontalLinePaint().setStrokeWidth(0.5f);
            plot.getVerticalLinePaint().setStrokeWidth(0.5f);

            chartLn.getDataAxis().getAxisPaint().setStrokeWidth(1.0f);
            chartLn.getCategoryAxis().getAxisPaint().setStrokeWidth(1.0f);

            chartLn.getDataAxis().getAxisPaint().setColor(Color.BLACK);
            chartLn.getCategoryAxis().getAxisPaint().setColor(Color.BLACK);
            chartLn.getDataAxis().getTickMarksPaint().setColor(Color.BLACK);
            chartLn.getCategoryAxis().getTickMarksPaint().setColor(Color.BLACK);

            chartLn.getPlotLegend().setVerticalAlign(XEnum.VerticalAlign.BOTTOM);
            chartLn.getPlotLegend().setHorizontalAlign(XEnum.HorizontalAlign.CENTER);

            //自定义标签文本
            chartLn.getDataAxis().setLabelFormatter(new IFormatterTextCallBack() {

                //预处理轴标签文本lable
                @Override
                public String textFormatter(String value) {
                    //对标签进行处理显示的内容
                    Double tmp = Double.parseDouble(value);
                    DecimalFormat df = new DecimalFormat("#0");
                    String label = df.format(tmp).toString();
                    return label;
                }
            });


            // These calls turn on the point hit-testing, focus marker and vertical tracking line
            // that triggerClick relies on.
            chartLn.ActiveListenItemClick();
            chartLn.extPointClickRange(5);
            chartLn.showClikedFocus();
            chartLn.showDyLine();
            chartLn.getDyLine().setDyLineStyle(XEnum.DyLineStyle.Vertical);
            chartLn.getDyLine().getLinePaint().setColor(Color.BLACK);
            //background color, build in value is black
            chartLn.getToolTip().getBackgroundPaint().setColor(Color.argb(170, 0, 0, 0));


        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }


    /**
     * 双轴叠加线图
     */
    public void chartRenderLnAxes() {
        try {
            float left = DensityUtils.dip2px(CarnetApplication.getInstance(), 20);
            float right = DensityUtils.dip2px(CarnetApplication.getInstance(), 20);
            float top = DensityUtils.dip2px(CarnetApplication.getInstance(), 40);
            float bottom = DensityUtils.dip2px(CarnetApplication.getInstance(), 50);
            chartLnAxes.setPadding(left,top,right,bottom);
            chartLnAxes.setPlotPanMode(XEnum.PanMode.HORIZONTAL);

            chartLnAxes.setCategories(mLabels);
            // Uses the same max and step as chartLn, so both axes show the same scale on opposite
            // sides.
            chartLnAxes.getDataAxis().setAxisMax(axisMax);
            chartLnAxes.getDataAxis().setAxisSteps(axisSteps);

            chartLnAxes.getPlotLegend().hide();

            chartLnAxes.getPlotGrid().hideEvenRowBgColor();
            chartLnAxes.getPlotGrid().hideHorizontalLines();
            chartLnAxes.getPlotGrid().hideOddRowBgColor();
            chartLnAxes.getPlotGrid().hideVerticalLines();
            // The overlay hides its grid, category axis line and tick marks, and with the
            // transparent labels below, only its right data axis stays visible over chartLn.
            chartLnAxes.getCategoryAxis().hideAxisLine();
            chartLnAxes.getCategoryAxis().hideTickMarks();
            chartLnAxes.getCategoryAxis().setTickLabelRotateAngle(0f);
            chartLnAxes.getDataAxis().hideTickMarks();
            chartLnAxes.getCategoryAxis().hideTickMarks();
            //设置标签不倾斜 正交
            chartLnAxes.getDataAxis().setTickLabelRotateAngle(0f);
            chartLnAxes.getDataAxis().getTickLabelPaint().setColor(Color.BLACK);//标签颜色

            chartLnAxes.getDataAxis().setHorizontalTickAlign(Paint.Align.LEFT);
            chartLnAxes.getDataAxis().getTickLabelPaint().setTextAlign(Paint.Align.LEFT);
            chartLnAxes.setDataAxisLocation(XEnum.AxisLocation.RIGHT);
            // Transparent category labels stop the overlay from drawing a second copy of chartLn's
            // bottom labels.
            chartLnAxes.getCategoryAxis().getTickLabelPaint().setColor(Color.TRANSPARENT);//标签颜色
            //轴标签水平居右 正交
            chartLnAxes.getDataAxis().setHorizontalTickAlign(Paint.Align.RIGHT);
            chartLnAxes.setCategoryAxisLocation(XEnum.AxisLocation.BOTTOM);


            //自定义标签文本
            chartLnAxes.getDataAxis().setLabelFormatter(new IFormatterTextCallBack() {

                //预处理轴标签文本lable
                @Override
                public String textFormatter(String value) {
                    //对标签进行处理显示的内容
                    Double tmp = Double.parseDouble(value);
                    DecimalFormat df = new DecimalFormat("#0");
                    String label = df.format(tmp).toString();
                    return label;
                }
            });


            PlotGrid plot = chartLnAxes.getPlotGrid();
            plot.getHorizontalLinePaint().setColor(Color.rgb(244, 244, 244));
            plot.getVerticalLinePaint().setColor(Color.rgb(244, 244, 244));

            plot.getHorizontalLinePaint().setStrokeWidth(1.0f);
            plot.getVerticalLinePaint().setStrokeWidth(1.0f);

            // The axis lines take the grid line width, 1.0 here.
            chartLnAxes.getDataAxis().getAxisPaint().setStrokeWidth(plot.getHorizontalLinePaint().getStrokeWidth());
            chartLnAxes.getCategoryAxis().getAxisPaint().setStrokeWidth(plot.getHorizontalLinePaint().getStrokeWidth());

            chartLnAxes.getDataAxis().getAxisPaint().setColor(Color.BLACK);
            chartLnAxes.getCategoryAxis().getAxisPaint().setColor(Color.BLACK);
            chartLnAxes.getDataAxis().getTickMarksPaint().setColor(Color.BLACK);
            chartLnAxes.getCategoryAxis().getTickMarksPaint().setColor(Color.BLACK);

            // These legend settings change chartLn, not the overlay. Calling this method after
            // chartRenderLn therefore moves the legend from centred to left-aligned, laid out as a
            // row.
            chartLn.getPlotLegend().setVerticalAlign(XEnum.VerticalAlign.BOTTOM);
            chartLn.getPlotLegend().setHorizontalAlign(XEnum.HorizontalAlign.LEFT);
            chartLn.getPlotLegend().getPaint().setTextSize(DensityUtils.sp2px(getContext(),13));
            chartLn.getPlotLegend().setType(XEnum.LegendType.ROW);

            // Of the two setup methods, only this one asks for a redraw. postInvalidate may be
            // called from a non-UI thread.
            postInvalidate();

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }


    /**
     * 线图提供X轴的标签集合
     *
     * @param mLabels
     */
    public void chartLabels(List<String> mLabels) {
        // A null list is ignored. Otherwise labels are appended after any already held.
        if (mLabels != null) {
            this.mLabels.addAll(mLabels);
        }
    }

    /**
     * 添加线图数据集
     *
     * @param line
     */
    public void chartDataSetLn(List<LineData> line) {
        // Series are appended in order, so their index matches the data ID that getPositionRecord
        // reports.
        for (LineData lineData : line) {
            this.chartData.add(lineData);
        }
    }

    @Override
    public void render(Canvas canvas) {
        try {
            //绘制线图
            chartLn.render(canvas);
            //绘制双轴线图
            chartLnAxes.render(canvas);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_UP) {
        }

        // Returning true keeps the view receiving the rest of each gesture after ACTION_DOWN.
        return true;
    }

    /**
     * Moves the tracking line to the touch, finds the nearest point and, if there is one, rings it
     * and fills the tooltip from series 0 and 1 at that point's index. So chartData must hold at
     * least two series with that many points.
     */
    private void triggerClick(float x, float y) {

        if (chartLn.getDyLineVisible()) {
            chartLn.getDyLine().setCurrentXY(x, y);
        }
        chartLn.getDyLine().getLinePaint().setStrokeWidth(2);
        chartLn.getDyLine().getLinePaint().setColor(Color.rgb(0, 0, 0));

        // When click listening is off, only the tracking line is redrawn and no point lookup is
        // made.
        if (!chartLn.getListenItemClickStatus()) {
            if (chartLn.getDyLineVisible()) {
                invalidate();
            }
            return;
        }

        //获取当前点击坐标系附近的点
        PointPosition record = chartLn.getPositionRecord(x, y);

        if (null == record) {
            if (chartLn.getDyLineVisible()) {
                invalidate();
            }
            return;
        }

        chartLn.getDyLine().setCurrentXY(record.getPosition().x, record.getPosition().y);

        LineData lData = chartData.get(record.getDataID());
        @SuppressWarnings("rawtypes")
        Double linePoint = lData.getLinePoint().get(record.getDataChildID());

        // The focus ring is drawn at 1.5 times the point's radius, so a radius of 4 gives a ring
        // of 6.
        float r = record.getRadius();
        //圆环
        chartLn.showFocusPointF(record.getPosition(),
                r + r * 0.5f);
        //描边
        chartLn.getFocusPaint().setStyle(Paint.Style.STROKE);
        //宽度
        chartLn.getFocusPaint().setStrokeWidth(3);
        //颜色
        if (record.getDataID() >= 3) {
            // Colour 0 is fully transparent ARGB.
            chartLn.getFocusPaint().setColor(0);
        } else {
            chartLn.getFocusPaint().setColor(0);
        }


        mPaintTooltips.setColor(Color.WHITE);
        mPaintTooltips.setTextSize(30);

        chartLn.getToolTip().setMargin(10);//间隔
        //行间距
        chartLn.getToolTip().setRowSpan(10);
        //边框颜色
        chartLn.getToolTip().getBorderPaint().setColor(Color.argb(170, 0, 0, 0));

        //提示框位置
        chartLn.getToolTip().setCurrentXY(record.getPosition().x, record.getPosition().y);
        // Both rows use the touched point's index, so series 0 gives the distance value and series
        // 1 the energy value with mLineEnergyTxt and mLineEnergyCell.
        chartLn.getToolTip().addToolTip("总行驶里程 " + String.valueOf(chartData.get(0).getLinePoint().get(record.getDataChildID())) + "km", mPaintTooltips);
        chartLn.getToolTip().addToolTip(mLineEnergyTxt + " " + String.valueOf(chartData.get(1).getLinePoint().get(record.getDataChildID())) + mLineEnergyCell, mPaintTooltips);

        if (chartData.size() > 0) {
            int size = chartData.get(0).getLinePoint().size();
            // With 12 points, index 0 to 3 aligns RIGHT, index 9 to 11 aligns LEFT, and index 4 to
            // 8 (up to 2*12/3 = 8) aligns CENTER, keeping the box inside the view near either
            // edge.
            if (record.getDataChildID() < size / 3) {
                chartLn.getToolTip().setAlign(Paint.Align.RIGHT);
            } else if (record.getDataChildID() > 2 * size / 3) {
                chartLn.getToolTip().setAlign(Paint.Align.LEFT);
            } else {
                chartLn.getToolTip().setAlign(Paint.Align.CENTER);
            }
        }

        invalidate();
    }


    /**
     * Returns padding in left, top, right, bottom order, in pixels converted from 40, 60, 20 and
     * 40 dp with the library's own DensityUtil.
     */
    protected int[] getBarLnDefaultSpadding() {
        int[] ltrb = new int[4];

        ltrb[0] = DensityUtil.dip2px(getContext(), 40); //left
        ltrb[1] = DensityUtil.dip2px(getContext(), 60);//top
        ltrb[2] = DensityUtil.dip2px(getContext(), 20); //right
        ltrb[3] = DensityUtil.dip2px(getContext(), 40); //bottom
        return ltrb;
    }
}
