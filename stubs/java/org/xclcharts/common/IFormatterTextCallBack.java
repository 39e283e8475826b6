// Stand-in for XCL-Charts (org.xclcharts.common.IFormatterTextCallBack): turns an axis value into its label.
package org.xclcharts.common;

public interface IFormatterTextCallBack {
    String textFormatter(String value);
}
