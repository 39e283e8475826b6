/*
 * Splits each code into three parts separated by the trouble_dot string and drives three linked
 * wheels, one per part, so the user picks a stored code level by level. setPicker builds the
 * distinct sorted first parts, then the middle parts of codes under the chosen first part, then
 * the last parts under both, and places each wheel at the preselected code or at the middle of its
 * list. onItemSelected refills the lower lists when an upper wheel moves, and getCode joins the
 * three current parts with the separator. The wheels are looked up in setPicker, so it must run
 * before any other method touches them.
 */
package com.prideren.azl.view.codepicker;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.prideren.azl.Interface.OnItemSelectedListener;
import com.prideren.azl.R;
import com.prideren.azl.adapter.codepicker.CodeWheelAdapter;
import com.prideren.azl.utils.DensityUtils;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.view.timepicker.WheelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @desc 故障码选择器
 */
public class WheelCode implements OnItemSelectedListener {
    /**
     * Wheels for the first, middle and last code parts, showing startCodes, centerCodes and
     * endCodes respectively.
     */
    private WheelView wv_startcode,  wv_centercode,wv_endcode;

    /**
     * Read from resources in setPicker; used as the split pattern, as literal text in the
     * startsWith prefixes, and as the joiner in getCode.
     */
    private String code_dot;
    private View view;
    private CodeWheelAdapter endWheelAdapter ;
    private CodeWheelAdapter centerWheelAdapter ;
    /**
     * Code to show first; setPicker sets it to null when the code list is not empty and does not
     * contain it.
     */
    private String selectCode="";
    /**
     * Own copy of the caller's list, so adding to or removing from that list later does not change
     * the wheels; a null argument leaves it empty.
     */
    private List<String> codes = new ArrayList<>();

    /**
     * Distinct parts for each wheel. startCodes is filled only by setPicker, while centerCodes and
     * endCodes are also cleared and refilled whenever an upper wheel moves.
     */
    private List<String> startCodes = new ArrayList<>();
    private List<String> centerCodes = new ArrayList<>();
    private List<String> endCodes=new ArrayList<>();

    /**
     * Plain String.compareTo order, which compares character by character, so "10" sorts before
     * "9".
     */
    private Comparator<String> comparator = (preStr, lastStr) -> preStr.compareTo(lastStr);


    /**
     * Copies the codes, keeps the selection, then builds all three wheels at once through
     * setPicker.
     */
    public WheelCode(View view ,List<String> codes,String selectCode) {
        this.view=view;
        this.codes.clear();
        if(codes!=null) {
            this.codes.addAll(codes);
        }
        this.selectCode =selectCode;
        setView(view);
        setPicker() ;
    }
    public void setPicker() {
        final Context context = view.getContext();
        code_dot = context.getString(R.string.trouble_dot);
        startCodes.clear();
        centerCodes.clear();
        endCodes.clear();
        // Only a selection that exactly matches one of the codes survives; with an empty code list
        // the selection is kept, but no wheel gets items.
        if(codes!=null && codes.size()>0) {
            if (codes.contains(selectCode)) {
                //说明有当前 故障码
                LogUtils.i("包含选中的故障码....");
            } else {
                selectCode = null;
                LogUtils.i("不包含选中的故障码....");
            }
        }
        String[] selArray = null;
        if(!TextUtils.isEmpty(selectCode)){
            // The selection is split on commas, the separator trouble_dot holds. It needs at least three
            // parts, otherwise it is ignored.
            selArray = selectCode.split(",");

        }
        // A selection with fewer than three parts is dropped, so selArray indexes 0 to 2 used
        // below always exist.
        if(selArray!=null && selArray.length<3) {
            selArray=null;
        }
        LogUtils.i("selectCode:"+ selectCode);

        // 故障器码
        wv_startcode = view.findViewById(R.id.startcode);
        wv_startcode.setCyclic(true);

        if(codes.size()>0){
            for (String code : codes) {
                LogUtils.i("故障码："+ code);
                if(!TextUtils.isEmpty(code)){
                    // split treats code_dot as a regular expression; only the first part is kept
                    // here, added once even when many codes share it.
                    String[] strings = code.split(code_dot);
                    if(!startCodes.contains(strings[0])){
                        startCodes.add(strings[0]);
                    }
                }
            }
            //对故障码集合排序
            Collections.sort(startCodes,comparator);
        }

        // Start position is the index of the selected first part or the middle of the list, e.g.
        // five entries give index 2; indexOf yields -1 when the part is not in the list.
        if(startCodes.size()>0) {
            wv_startcode.setAdapter(new CodeWheelAdapter(startCodes));
            wv_startcode.setLabel(code_dot);// 单位
            if(selArray!=null){
                wv_startcode.setCurrentItem(startCodes.indexOf(selArray[0]));//初始化时显示的数据
                LogUtils.i( selArray[0]+":"+ (startCodes.indexOf(selArray[0])));

            }else{
                wv_startcode.setCurrentItem(startCodes.size() / 2); // 初始化时显示的数据
            }
        }

        //组织
        wv_centercode = view.findViewById(R.id.org);
        wv_centercode.setCyclic(true);

        int currentItem = wv_startcode.getCurrentItem();
        if(codes.size()>0){
            for (String code : codes) {
                if(!TextUtils.isEmpty(code)){
                    // With a selection, only codes beginning with its first part plus the
                    // separator feed the middle wheel; without one, the filter uses
                    // startCodes.get(size / 2), the same entry the first wheel was just set to.
                    if(selArray!=null) {//已选过
                        if(code.startsWith(selArray[0]+code_dot )) {
                            String[] strings = code.split(code_dot);
                            if (!centerCodes.contains(strings[1])) {
                                centerCodes.add(strings[1]);
                            }
                        }
                    }else {
                        if(code.startsWith(startCodes.get(startCodes.size()/2)+code_dot )){
                            String[] strings = code.split(code_dot);
                            if(!centerCodes.contains(strings[1])){
                                centerCodes.add(strings[1]);
                            }
                        }
                    }
                }
            }
            Collections.sort(centerCodes,comparator);
        }

        if(centerCodes.size()>0) {
            centerWheelAdapter = new CodeWheelAdapter(centerCodes);
            wv_centercode.setAdapter(centerWheelAdapter);
            wv_centercode.setLabel(code_dot);// 单位
            if(selArray!=null){
                wv_centercode.setCurrentItem(centerCodes.indexOf(selArray[1]));//初始化时显示的数据
                LogUtils.i( selArray[1]+":"+ (centerCodes.indexOf(selArray[1])));
            }else{
                wv_centercode.setCurrentItem(centerCodes.size() / 2); // 初始化时显示的数据
            }
        }

        //故障位置
        wv_endcode = view.findViewById(R.id.endcode);
        wv_endcode.setCyclic(true);
        int oCurrentItem = wv_centercode.getCurrentItem();
        if(codes.size()>0){
            for (String code : codes) {

                if(!TextUtils.isEmpty(code)){
                    if(selArray!=null) {//已选过
                        // The last wheel gets third parts only from codes whose first two parts
                        // match the chosen first and middle parts, taken from the selection or,
                        // without one, from the middle entries of both lists.
                        if(code.startsWith(selArray[0]+code_dot+selArray[1]+code_dot )) {
                            String[] strings = code.split(code_dot);
                            if (!endCodes.contains(strings[2])) {
                                endCodes.add(strings[2]);
                            }
                        }
                    }else {
                        if(code.startsWith(startCodes.get(startCodes.size()/2)+code_dot+centerCodes.get(centerCodes.size()/2)+code_dot )){
                            String[] strings = code.split(code_dot);
                            if(!endCodes.contains(strings[2])){
                                endCodes.add(strings[2]);
                            }
                        }
                    }
                }
            }
            Collections.sort(endCodes,comparator);
        }

        LogUtils.i("endCodes:"+endCodes);
        if(endCodes.size()>0) {
            endWheelAdapter = new CodeWheelAdapter(endCodes);
            wv_endcode.setAdapter(endWheelAdapter);
            // No label after the last wheel, since no part follows the third one.
            wv_endcode.setLabel("");// 单位
            if(selArray!=null){
                wv_endcode.setCurrentItem(endCodes.indexOf(selArray[2]));//初始化时显示的数据
                LogUtils.i( selArray[2]+":"+ (endCodes.indexOf(selArray[2])));
            }else{
                wv_endcode.setCurrentItem(endCodes.size() / 2); // 初始化时显示的数据
            }
        }
        // All three wheels report to onItemSelected, which tells them apart by comparing
        // references.
        wv_startcode.setOnItemSelectedListener(this);
        wv_centercode.setOnItemSelectedListener(this);
        wv_endcode.setOnItemSelectedListener(this);

        // 16sp converted to pixels, applied to all three wheels.
        int textSize=DensityUtils.sp2px(context,16);
        wv_startcode.setTextSize(textSize);
        wv_centercode.setTextSize(textSize);
        wv_endcode.setTextSize(textSize);
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环
     */
    public void setCyclic(boolean cyclic) {
        wv_startcode.setCyclic(cyclic);
        wv_centercode.setCyclic(cyclic);
        wv_endcode.setCyclic(cyclic);
    }

    /**
     * Looks up each wheel's current index in its list and joins the three parts with the
     * separator; returns an empty string when there are no codes. If a lookup throws, for example
     * on an index outside a list, the stack trace is printed and whatever was appended so far is
     * returned.
     */
    public String getCode() {
        StringBuffer code=new StringBuffer();
        if(codes.size()>0) {
            try {
                code.append(startCodes.get(wv_startcode.getCurrentItem())).append(code_dot)
                        .append(centerCodes.get(wv_centercode.getCurrentItem())).append(code_dot)
                        .append(endCodes.get(wv_endcode.getCurrentItem()));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return code.toString();
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * 切换选中故障码器
     * @param wheelView
     * @param index
     */
    @Override
    public void onItemSelected(WheelView wheelView,int index) {
        LogUtils.i(wheelView.toString());
        LogUtils.i("start-->"+wv_startcode+",center-->"+wv_centercode+",end-->"+wv_endcode);
        // The outer listener gets the index before the lower lists are rebuilt.
        if(onItemCodeSelectedListener!=null){
            onItemCodeSelectedListener.onItemCodeSelected(index);
        }
        // Read once and used by both branches to find the chosen first part.
        int startCurrentItem = wv_startcode.getCurrentItem();

        // Moving the first wheel rebuilds the middle list for the new first part and centers the
        // middle wheel, then rebuilds the last list for that centered entry and centers the last
        // wheel too.
        if(wheelView==wv_startcode){

            centerCodes.clear();
            if(codes.size()>0){
                for (String code : codes) {
                    if(!TextUtils.isEmpty(code)&&code.startsWith(startCodes.get(startCurrentItem)+code_dot )){
                        String[] strings = code.split(code_dot);
                        if(!centerCodes.contains(strings[1])){
                            centerCodes.add(strings[1]);
                        }
                    }
                }
                Collections.sort(centerCodes,comparator);
            }
            // After the list changes the wheel is moved, remeasured and redrawn so it shows the
            // new entries; for four middle parts this lands on index 2.
            wv_centercode.setCurrentItem(centerCodes.size()/2);
            wv_centercode.remeasure();
            wv_centercode.invalidate();

            int oCurrentItem = wv_centercode.getCurrentItem();

            endCodes.clear();
            if(codes.size()>0){
                for (String code : codes) {
                    // Filters by centerCodes.get(size / 2), the same entry the middle wheel was
                    // just moved to.
                    if(!TextUtils.isEmpty(code)&&code.startsWith(startCodes.get(startCurrentItem)+code_dot+centerCodes.get(centerCodes.size()/2)+code_dot)){
                        String[] strings = code.split(code_dot);
                        if(!endCodes.contains(strings[2])){
                            endCodes.add(strings[2]);
                        }
                    }
                }
                Collections.sort(endCodes,comparator);
            }
            wv_endcode.setCurrentItem(endCodes.size()/2);
            wv_endcode.remeasure();
            wv_endcode.invalidate();

        }else if (wheelView == wv_centercode) {
            // Moving the middle wheel keeps the first part and rebuilds only the last list, using
            // the middle wheel's current entry.
            int oCurrentItem = wv_centercode.getCurrentItem();
            endCodes.clear();
            if(codes.size()>0){
                for (String code : codes) {
                    if(!TextUtils.isEmpty(code)&&code.startsWith(startCodes.get(startCurrentItem)+code_dot+centerCodes.get(oCurrentItem)+code_dot)){
                        String[] strings = code.split(code_dot);
                        if(!endCodes.contains(strings[2])){
                            endCodes.add(strings[2]);
                        }
                    }
                }
                Collections.sort(endCodes,comparator);
            }
            wv_endcode.setCurrentItem(endCodes.size()/2);
            wv_endcode.remeasure();
            wv_endcode.invalidate();
        }
    }

    /**
     * Tells the owner that a wheel moved; only the new index is passed, not which wheel changed.
     */
    public interface OnItemCodeSelectedListener {
        void onItemCodeSelected(int index);
    }
    private OnItemCodeSelectedListener onItemCodeSelectedListener;

    /**
     * Only one listener is kept; setting another replaces it.
     */
    public void setOnItemCodeSelectedListener(OnItemCodeSelectedListener onItemCodeSelectedListener) {
        this.onItemCodeSelectedListener = onItemCodeSelectedListener;
    }
}
