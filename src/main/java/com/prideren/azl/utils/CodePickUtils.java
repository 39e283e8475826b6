/*
 * Shows a code picker dialog for a list of strings. The one static instance is replaced on each
 * call, so a page never has two open at once.
 */
package com.prideren.azl.utils;

import android.content.Context;

import com.prideren.azl.view.codepicker.CodePickerView;

import java.util.List;

/**
 * @name 编码选择器工具类
 */
public class CodePickUtils {

    /*********************************************一个页面仅需要使用到一个选择器实例，故此处使用单例**************************************/
    public static CodePickerView codePickerView;

    /**
     * 选择编码
     * @param context
     * @param codeList
     * @param selectString
     * @param listener
     */
    public static void selectCodePick(Context context,List<String> codeList,String selectString, CodePickerView.OnCodeSelectListener listener){

        // Dismisses the previous picker before it is dropped, so it does not stay on screen behind
        // the new one.
        if(codePickerView != null){
            if(codePickerView.isShowing()){
                codePickerView.dismiss();
            }
            codePickerView = null;
        }

        // Non-cyclic and cancelable. The listener is set before show() so the first selection is
        // delivered.
        codePickerView = new CodePickerView(context, codeList,selectString);
        codePickerView.setCyclic(false);
        codePickerView.setCancelable(true);
        codePickerView.setOnCodeSelectListener(listener);
        codePickerView.show();
    }
}
