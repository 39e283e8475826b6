// Stand-in for XCL-Charts (org.xclcharts.renderer.plot.PlotGrid): which grid lines LineChart draws, and their paints.
// Row background colours are never drawn here, so hiding them changes nothing.
package org.xclcharts.renderer.plot;

import android.graphics.Color;
import android.graphics.Paint;

public class PlotGrid {
    private boolean horizontalLines;
    private boolean verticalLines;
    private final Paint horizontalLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint verticalLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PlotGrid() {
        horizontalLinePaint.setColor(Color.LTGRAY);
        verticalLinePaint.setColor(Color.LTGRAY);
    }

    public void showHorizontalLines() {
        horizontalLines = true;
    }

    public void hideHorizontalLines() {
        horizontalLines = false;
    }

    public void showVerticalLines() {
        verticalLines = true;
    }

    public void hideVerticalLines() {
        verticalLines = false;
    }

    public boolean isShowHorizontalLines() {
        return horizontalLines;
    }

    public boolean isShowVerticalLines() {
        return verticalLines;
    }

    /**
     * Both row hide methods are empty here, while XCL-Charts sets flags so odd or even rows lose
     * their fill.
     */
    public void hideOddRowBgColor() {
    }

    public void hideEvenRowBgColor() {
    }

    public Paint getHorizontalLinePaint() {
        return horizontalLinePaint;
    }

    public Paint getVerticalLinePaint() {
        return verticalLinePaint;
    }
}
