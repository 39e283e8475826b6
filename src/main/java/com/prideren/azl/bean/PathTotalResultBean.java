package com.prideren.azl.bean;

/**
 * 轨迹汇总结果。轨迹页面只声明了这个类型的字段，没有读取任何成员。
 */
public class PathTotalResultBean {
}
