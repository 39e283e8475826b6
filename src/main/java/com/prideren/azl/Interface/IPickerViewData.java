/*
 * Item types implement this to supply the string a picker displays.
 */
package com.prideren.azl.Interface;

//getPickerViewText()方法来自于IPickerViewData文件，IPickerViewData是一个借口，目的只提供统一的获取Item内容的方法
public interface IPickerViewData {

    String getPickerViewText();
}
