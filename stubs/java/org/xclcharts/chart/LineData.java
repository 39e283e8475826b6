// Stand-in for XCL-Charts (org.xclcharts.chart.LineData): one line of a LineChart, its legend key, values and colour.
package org.xclcharts.chart;

import android.graphics.Color;
import android.graphics.Paint;

import org.xclcharts.renderer.XEnum;

import java.util.List;

public class LineData {
    final String key;
    private final List<Double> linePoint;
    /**
     * This stays null until setDotStyle, and the chart draws dots only for RING. XCL-Charts gives
     * lines a default style whose dots are drawn.
     */
    XEnum.DotStyle dotStyle;
    private final PlotLine plotLine = new PlotLine();

    public LineData(String key, List<Double> linePoint, int color) {
        this.key = key;
        this.linePoint = linePoint;
        plotLine.linePaint.setColor(color);
        plotLine.linePaint.setStrokeWidth(3);
        plotLine.dotPaint.setColor(color);
    }

    public List<Double> getLinePoint() {
        return linePoint;
    }

    public void setDotStyle(XEnum.DotStyle style) {
        dotStyle = style;
    }

    public PlotLine getPlotLine() {
        return plotLine;
    }

    public static class PlotLine {
        final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final PlotDot plotDot = new PlotDot();

        public Paint getDotPaint() {
            return dotPaint;
        }

        public PlotDot getPlotDot() {
            return plotDot;
        }
    }

    public static class PlotDot {
        int ringInnerColor = Color.WHITE;

        public void setRingInnerColor(int color) {
            ringInnerColor = color;
        }
    }
}
