// Stand-in for XCL-Charts (org.xclcharts.renderer.XEnum): the constants the app uses.
package org.xclcharts.renderer;

public class XEnum {
    public enum PanMode {HORIZONTAL}

    public enum AxisLocation {LEFT, RIGHT, BOTTOM}

    public enum VerticalAlign {BOTTOM}

    public enum HorizontalAlign {LEFT, CENTER}

    public enum DyLineStyle {Vertical}

    public enum LegendType {ROW}

    public enum DotStyle {RING}
}
