package com.prideren.azl.bean;

/**
 * 切换语言的事件：post 之后每个注册的界面重新设置语言并重建。
 */
public class MyEventBus {
}
