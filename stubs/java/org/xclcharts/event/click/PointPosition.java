// Stand-in for XCL-Charts (org.xclcharts.event.click.PointPosition): a drawn data point, found by LineChart.getPositionRecord.
package org.xclcharts.event.click;

import android.graphics.PointF;

public class PointPosition {
    private final int dataID;
    private final int dataChildID;
    private final PointF position;
    private final float radius;

    public PointPosition(int dataID, int dataChildID, PointF position, float radius) {
        this.dataID = dataID;
        this.dataChildID = dataChildID;
        this.position = position;
        this.radius = radius;
    }

    /** index of the line in the data source */
    public int getDataID() {
        return dataID;
    }

    /** index of the point in its line */
    public int getDataChildID() {
        return dataChildID;
    }

    public PointF getPosition() {
        return position;
    }

    public float getRadius() {
        return radius;
    }
}
