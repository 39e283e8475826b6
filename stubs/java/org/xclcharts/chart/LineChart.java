// Stand-in for XCL-Charts (org.xclcharts.chart.LineChart): keeps the categories, lines, axis scale, grid,
// legend, dynamic line, focus point and tooltip it is given and draws them simply on the Canvas.
// Panning is not done; the pan mode is only kept.
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import org.xclcharts.common.IFormatterTextCallBack;
import org.xclcharts.event.click.PointPosition;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.plot.PlotGrid;

import java.util.ArrayList;
import java.util.List;

public class LineChart {
    private float width, height;
    private float paddingLeft, paddingTop, paddingRight, paddingBottom;
    private List<String> categories = new ArrayList<>();
    private List<LineData> dataSource = new ArrayList<>();
    private final Axis dataAxis = new Axis();
    private final Axis categoryAxis = new Axis();
    private XEnum.AxisLocation dataAxisLocation = XEnum.AxisLocation.LEFT;
    private XEnum.AxisLocation categoryAxisLocation = XEnum.AxisLocation.BOTTOM;
    private XEnum.PanMode panMode;
    private final PlotGrid plotGrid = new PlotGrid();
    private final PlotArea plotArea = new PlotArea();
    private final Legend legend = new Legend();
    private final DyLine dyLine = new DyLine();
    private final ToolTip toolTip = new ToolTip();
    private boolean listenItemClick;
    private int pointClickRange;
    private boolean clickedFocus;
    private boolean dyLineVisible;
    private PointF focusPoint;
    private float focusRadius;
    private final Paint focusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<PointPosition> positions = new ArrayList<>();

    public void setChartRange(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setPadding(float left, float top, float right, float bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setDataSource(List<LineData> dataSource) {
        this.dataSource = dataSource;
    }

    public Axis getDataAxis() {
        return dataAxis;
    }

    public Axis getCategoryAxis() {
        return categoryAxis;
    }

    public void setDataAxisLocation(XEnum.AxisLocation location) {
        dataAxisLocation = location;
    }

    public void setCategoryAxisLocation(XEnum.AxisLocation location) {
        categoryAxisLocation = location;
    }

    public void setPlotPanMode(XEnum.PanMode mode) {
        panMode = mode;
    }

    public PlotGrid getPlotGrid() {
        return plotGrid;
    }

    public PlotArea getPlotArea() {
        return plotArea;
    }

    public Legend getPlotLegend() {
        return legend;
    }

    public DyLine getDyLine() {
        return dyLine;
    }

    public ToolTip getToolTip() {
        return toolTip;
    }

    public void ActiveListenItemClick() {
        listenItemClick = true;
    }

    public boolean getListenItemClickStatus() {
        return listenItemClick;
    }

    /** extra distance in px around a point that still counts as a click on it */
    public void extPointClickRange(int range) {
        pointClickRange = range;
    }

    public void showClikedFocus() {
        clickedFocus = true;
    }

    public void showDyLine() {
        dyLineVisible = true;
    }

    public boolean getDyLineVisible() {
        return dyLineVisible;
    }

    public void showFocusPointF(PointF point, float radius) {
        focusPoint = point;
        focusRadius = radius;
    }

    public Paint getFocusPaint() {
        return focusPaint;
    }

    /** the point drawn last time nearest to (x, y) within its radius plus the click range, or null */
    public PointPosition getPositionRecord(float x, float y) {
        PointPosition found = null;
        double best = Double.MAX_VALUE;
        for (PointPosition p : positions) {
            double d = Math.hypot(p.getPosition().x - x, p.getPosition().y - y);
            if (d <= p.getRadius() + pointClickRange && d < best) {
                best = d;
                found = p;
            }
        }
        return found;
    }

    public void render(Canvas canvas) {
        float left = paddingLeft, top = paddingTop, bottom = height - paddingBottom;
        float right = width - paddingRight + plotArea.extWidth;
        double max = dataAxis.axisMax > 0 ? dataAxis.axisMax : 1;
        double step = dataAxis.axisSteps > 0 ? dataAxis.axisSteps : max;
        int count = categories.size();
        for (LineData line : dataSource) {
            count = Math.max(count, line.getLinePoint().size());
        }
        float dx = count > 1 ? (right - left) / (count - 1) : 0;
        // grid and data axis
        float axisX = dataAxisLocation == XEnum.AxisLocation.RIGHT ? right : left;
        for (double v = 0; v <= max + 1e-9; v += step) {
            float y = (float) (bottom - v / max * (bottom - top));
            if (v > 0 && plotGrid.isShowHorizontalLines()) {
                canvas.drawLine(left, y, right, y, plotGrid.getHorizontalLinePaint());
            }
            if (dataAxis.tickMarks) {
                canvas.drawLine(axisX - 5, y, axisX, y, dataAxis.tickMarksPaint);
            }
            String label = dataAxis.labelFormatter != null ? dataAxis.labelFormatter.textFormatter(String.valueOf(v)) : String.valueOf(v);
            float gap = dataAxis.tickAlign == Paint.Align.LEFT ? -8 : dataAxis.tickAlign == Paint.Align.RIGHT ? 8 : 0;
            dataAxis.drawLabel(canvas, label, axisX + gap, y + dataAxis.tickLabelPaint.getTextSize() / 3);
        }
        if (dataAxis.axisLine) {
            canvas.drawLine(axisX, top, axisX, bottom, dataAxis.axisPaint);
        }
        // categories and category axis
        float axisY = categoryAxisLocation == XEnum.AxisLocation.BOTTOM ? bottom : top;
        for (int i = 0; i < count; i++) {
            float x = left + i * dx;
            if (plotGrid.isShowVerticalLines()) {
                canvas.drawLine(x, top, x, bottom, plotGrid.getVerticalLinePaint());
            }
            if (categoryAxis.tickMarks) {
                canvas.drawLine(x, axisY, x, axisY + 5, categoryAxis.tickMarksPaint);
            }
            if (i < categories.size()) {
                categoryAxis.drawLabel(canvas, categories.get(i), x, axisY + categoryAxis.tickLabelPaint.getTextSize() + 8);
            }
        }
        if (categoryAxis.axisLine) {
            canvas.drawLine(left, axisY, right, axisY, categoryAxis.axisPaint);
        }
        // lines and their points
        positions.clear();
        for (int id = 0; id < dataSource.size(); id++) {
            LineData line = dataSource.get(id);
            LineData.PlotLine plotLine = line.getPlotLine();
            PointF last = null;
            for (int i = 0; i < line.getLinePoint().size(); i++) {
                Double value = line.getLinePoint().get(i);
                PointF p = new PointF(left + i * dx, (float) (bottom - (value == null ? 0 : value) / max * (bottom - top)));
                if (last != null) {
                    canvas.drawLine(last.x, last.y, p.x, p.y, plotLine.linePaint);
                }
                last = p;
                positions.add(new PointPosition(id, i, p, 6));
            }
            for (PointPosition pos : positions) {
                // Only RING gets dots here: a 6 px circle with a 3 px inner circle. Every other
                // style, and a null one, draws no dot, whereas XCL-Charts draws a dot for each of
                // its dot styles.
                if (pos.getDataID() == id && line.dotStyle == XEnum.DotStyle.RING) {
                    canvas.drawCircle(pos.getPosition().x, pos.getPosition().y, 6, plotLine.getDotPaint());
                    Paint inner = new Paint(Paint.ANTI_ALIAS_FLAG);
                    inner.setColor(plotLine.getPlotDot().ringInnerColor);
                    canvas.drawCircle(pos.getPosition().x, pos.getPosition().y, 3, inner);
                }
            }
        }
        // legend: one row of colour marks and keys under the category labels
        if (legend.visible && !dataSource.isEmpty()) {
            Paint paint = legend.paint;
            float rowWidth = 0;
            for (LineData line : dataSource) {
                rowWidth += paint.getTextSize() + paint.measureText(line.key) + 20;
            }
            float x = legend.horizontalAlign == XEnum.HorizontalAlign.CENTER ? (width - rowWidth) / 2 : left;
            // The legend is always one row along the bottom edge. verticalAlign and type are
            // stored but never read here, whereas XCL-Charts can put the legend at the top or
            // bottom and stack keys in a column.
            float y = height - paint.getTextSize() / 2;
            for (LineData line : dataSource) {
                float size = paint.getTextSize();
                canvas.drawRect(x, y - size * 0.8f, x + size * 0.8f, y, line.getPlotLine().linePaint);
                canvas.drawText(line.key, x + size, y, paint);
                x += size + paint.measureText(line.key) + 20;
            }
        }
        // The line is always vertical at the stored x. The DyLine style is kept but not read,
        // whereas XCL-Charts also draws horizontal or crossed lines by that style.
        if (dyLineVisible && dyLine.current != null) {
            canvas.drawLine(dyLine.current.x, top, dyLine.current.x, bottom, dyLine.linePaint);
        }
        if (clickedFocus && focusPoint != null) {
            canvas.drawCircle(focusPoint.x, focusPoint.y, focusRadius, focusPaint);
        }
        toolTip.draw(canvas);
    }

    public static class Axis {
        private double axisMax;
        private double axisSteps;
        private boolean tickMarks = true;
        private boolean axisLine = true;
        private float tickLabelRotateAngle;
        private Paint.Align tickAlign = Paint.Align.CENTER;
        private IFormatterTextCallBack labelFormatter;
        private final Paint tickLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint tickMarksPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Axis() {
            tickLabelPaint.setTextSize(22);
            tickLabelPaint.setTextAlign(Paint.Align.CENTER);
        }

        public void setAxisMax(double max) {
            axisMax = max;
        }

        public void setAxisSteps(double steps) {
            axisSteps = steps;
        }

        public void hideTickMarks() {
            tickMarks = false;
        }

        public void hideAxisLine() {
            axisLine = false;
        }

        public void setTickLabelRotateAngle(float angle) {
            tickLabelRotateAngle = angle;
        }

        /** which side of the axis line the labels go */
        public void setHorizontalTickAlign(Paint.Align align) {
            tickAlign = align;
        }

        public void setLabelFormatter(IFormatterTextCallBack formatter) {
            labelFormatter = formatter;
        }

        public Paint getTickLabelPaint() {
            return tickLabelPaint;
        }

        public Paint getAxisPaint() {
            return axisPaint;
        }

        public Paint getTickMarksPaint() {
            return tickMarksPaint;
        }

        private void drawLabel(Canvas canvas, String text, float x, float y) {
            canvas.save();
            canvas.rotate(tickLabelRotateAngle, x, y);
            canvas.drawText(text, x, y, tickLabelPaint);
            canvas.restore();
        }
    }

    public static class PlotArea {
        private float extWidth;

        /** widens the plot area to the right by this many px */
        public void extWidth(float width) {
            extWidth = width;
        }
    }

    public static class Legend {
        private boolean visible = true;
        private XEnum.VerticalAlign verticalAlign = XEnum.VerticalAlign.BOTTOM;
        private XEnum.HorizontalAlign horizontalAlign = XEnum.HorizontalAlign.CENTER;
        private XEnum.LegendType type = XEnum.LegendType.ROW;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Legend() {
            paint.setTextSize(22);
        }

        public void hide() {
            visible = false;
        }

        public void setVerticalAlign(XEnum.VerticalAlign align) {
            verticalAlign = align;
        }

        public void setHorizontalAlign(XEnum.HorizontalAlign align) {
            horizontalAlign = align;
        }

        public void setType(XEnum.LegendType type) {
            this.type = type;
        }

        public Paint getPaint() {
            return paint;
        }
    }

    public static class DyLine {
        private XEnum.DyLineStyle style = XEnum.DyLineStyle.Vertical;
        private PointF current;
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public void setDyLineStyle(XEnum.DyLineStyle style) {
            this.style = style;
        }

        public Paint getLinePaint() {
            return linePaint;
        }

        public void setCurrentXY(float x, float y) {
            current = new PointF(x, y);
        }
    }

    /** rows of text in a box beside a point; drawn once by the next render, then cleared */
    public static class ToolTip {
        private final List<String> rows = new ArrayList<>();
        private final List<Paint> rowPaints = new ArrayList<>();
        private PointF current;
        private int margin;
        private int rowSpan;
        private Paint.Align align = Paint.Align.CENTER;
        private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ToolTip() {
            backgroundPaint.setColor(Color.BLACK);
            borderPaint.setStyle(Paint.Style.STROKE);
        }

        public Paint getBackgroundPaint() {
            return backgroundPaint;
        }

        public Paint getBorderPaint() {
            return borderPaint;
        }

        public void setMargin(int margin) {
            this.margin = margin;
        }

        public void setRowSpan(int rowSpan) {
            this.rowSpan = rowSpan;
        }

        public void setCurrentXY(float x, float y) {
            current = new PointF(x, y);
        }

        public void addToolTip(String text, Paint paint) {
            rows.add(text);
            rowPaints.add(paint);
        }

        /** RIGHT puts the box right of the point, LEFT left of it, CENTER centred on it */
        public void setAlign(Paint.Align align) {
            this.align = align;
        }

        void draw(Canvas canvas) {
            if (current != null && !rows.isEmpty()) {
                float w = 0, h = margin;
                for (int i = 0; i < rows.size(); i++) {
                    w = Math.max(w, rowPaints.get(i).measureText(rows.get(i)));
                    h += rowPaints.get(i).getTextSize() + rowSpan;
                }
                w += 2 * margin;
                float x = align == Paint.Align.RIGHT ? current.x : align == Paint.Align.LEFT ? current.x - w : current.x - w / 2;
                canvas.drawRect(x, current.y - h, x + w, current.y, backgroundPaint);
                canvas.drawRect(x, current.y - h, x + w, current.y, borderPaint);
                float y = current.y - h + margin;
                for (int i = 0; i < rows.size(); i++) {
                    Paint paint = rowPaints.get(i);
                    y += paint.getTextSize();
                    Paint.Align old = paint.getTextAlign();
                    paint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(rows.get(i), x + margin, y, paint);
                    paint.setTextAlign(old);
                    y += rowSpan;
                }
            }
            rows.clear();
            rowPaints.clear();
        }
    }
}
