/*
 * A bottom picker of date and time wheels, inflated into the base container: six wheels for year,
 * month, day, hour, minute and second, of which the Type decides which are visible. setPicker
 * fills every wheel with zero-padded number adapters and sets their positions. setDayAdapter sizes
 * the day wheel to the chosen month and runs again whenever the year or month selection changes.
 * getTime reads the positions back into a string; the confirm button parses it into a Date for the
 * listener, and every path that closes a showing picker calls the listener's onDismiss.
 */
package com.prideren.azl.view.timepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prideren.azl.Interface.OnItemSelectedListener;
import com.prideren.azl.Interface.WheelIntferface;
import com.prideren.azl.R;
import com.prideren.azl.adapter.timepicker.EnglishWheelAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间选择器
 */
public class TimePickerView extends BasePickerView implements View.OnClickListener, WheelIntferface, OnItemSelectedListener {

    /**
     * Which wheels show. A hidden wheel keeps the value of the time set last, e.g. the year for
     * MONTH_DAY_HOUR_MIN.
     */
    public enum Type {
        /**
         * Month and day are shown in every type; only YEAR_MONTH_DAY shows the year, and only
         * MONTH_DAY_HOUR_MIN_SECOND shows seconds.
         */
        YEAR_MONTH_DAY, MONTH_DAY_HOUR_MIN, MONTH_DAY_HOUR_MIN_SECOND
    }

    /**
     * Tags let the shared onClick tell the two buttons apart.
     */
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";

    private WheelView wv_year, wv_month, wv_day, wv_hours, wv_mins, wv_seconds;
    /**
     * Default year range; a later setRange only takes effect when setTime or setPicker runs again,
     * because the constructor already filled the year wheel with these defaults.
     */
    private int startYear = 1990;
    private int endYear = 2100;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context, true);
        LayoutInflater.from(context).inflate(R.layout.coredb_pickerview_time, contentContainer);
        // -----确定和取消按钮
        View btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);
        View btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // ----时间轮滑部分
        wv_year = (WheelView) findViewById(R.id.year);
        wv_month = (WheelView) findViewById(R.id.month);
        wv_day = (WheelView) findViewById(R.id.day);
        wv_hours = (WheelView) findViewById(R.id.hour);
        wv_mins = (WheelView) findViewById(R.id.min);
        wv_seconds = (WheelView) findViewById(R.id.second);
        wv_year.setLabel(context.getString(R.string.coredb_year));
        wv_month.setLabel(context.getString(R.string.coredb_month));
        wv_day.setLabel(context.getString(R.string.coredb_day));
        wv_hours.setLabel(context.getString(R.string.coredb_hour));
        wv_mins.setLabel(context.getString(R.string.coredb_minute));
        wv_seconds.setLabel(context.getString(R.string.coredb_second));
        // Year only for YEAR_MONTH_DAY; hours and minutes for the other two types; seconds only
        // for MONTH_DAY_HOUR_MIN_SECOND.
        wv_year.setVisibility(type == Type.YEAR_MONTH_DAY ? View.VISIBLE : View.GONE);
        wv_hours.setVisibility(type == Type.YEAR_MONTH_DAY ? View.GONE : View.VISIBLE);
        wv_mins.setVisibility(type == Type.YEAR_MONTH_DAY ? View.GONE : View.VISIBLE);
        wv_seconds.setVisibility(type == Type.MONTH_DAY_HOUR_MIN_SECOND ? View.VISIBLE : View.GONE);
        // 年、月变了，当月的天数随之改变
        wv_year.setOnItemSelectedListener(this);
        wv_month.setOnItemSelectedListener(this);
        // The constructor starts at the current time within the default year range.
        setTime(new Date());
    }

    /**
     * 设置可以选择的年份范围，在setTime之前调用
     */
    public void setRange(int startYear, int endYear) {
        // Stores the bounds only; the year wheel picks them up on the next setTime or setPicker.
        setStartYear(startYear);
        setEndYear(endYear);
    }

    /**
     * 设置选中的时间
     */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        // A null date keeps the current time that getInstance returned.
        if (date != null) {
            calendar.setTime(date);
        }
        // Calendar gives months as 0-11, which matches the month wheel's index directly.
        setPicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    @Override
    public void setStartYear(int startyear) {
        this.startYear = startyear;
    }

    @Override
    public void setEndYear(int endyear) {
        this.endYear = endyear;
    }

    /**
     * @param month 0-11, as Calendar counts it
     */
    @Override
    public void setPicker(int year, int month, int day, int h, int m, int s) {
        wv_year.setAdapter(numbers(startYear, endYear));
        // The index is the offset from startYear, e.g. 2024 with start 1990 gives 34; a year
        // before startYear gives a negative index.
        wv_year.setCurrentItem(year - startYear);
        wv_month.setAdapter(numbers(1, 12));
        wv_month.setCurrentItem(month);
        // The day index is set before setDayAdapter so the clamp there can pull a day such as 31
        // into a 30-day month.
        wv_day.setCurrentItem(day - 1);
        setDayAdapter();
        wv_hours.setAdapter(numbers(0, 23));
        wv_hours.setCurrentItem(h);
        wv_mins.setAdapter(numbers(0, 59));
        wv_mins.setCurrentItem(m);
        wv_seconds.setAdapter(numbers(0, 59));
        wv_seconds.setCurrentItem(s);
    }

    /**
     * Keys hold the numbers and values their text padded to two digits, e.g. 7 becomes "07" while
     * 2024 stays "2024".
     */
    private static EnglishWheelAdapter numbers(int from, int to) {
        List<Integer> keys = new ArrayList<>();
        List<String> values = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            keys.add(i);
            values.add(i < 10 ? "0" + i : "" + i);
        }
        return new EnglishWheelAdapter(keys, values);
    }

    /**
     * The day wheel lists the days of the chosen month, e.g. 29 for February 2024; a day past the
     * end moves to the last day.
     */
    private void setDayAdapter() {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current date and time, so the calendar holds only the chosen year and
        // month, on day 1, when its month length is computed; e.g. year index 34 and month index 1
        // give February 2024 and 29 days.
        calendar.clear();
        calendar.set(Calendar.YEAR, startYear + wv_year.getCurrentItem());
        calendar.set(Calendar.MONTH, wv_month.getCurrentItem());
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        wv_day.setAdapter(numbers(1, maxDay));
        // A day past the end moves to the last day, e.g. index 30 (day 31) in a 30-day month
        // becomes 29.
        if (wv_day.getCurrentItem() > maxDay - 1) {
            wv_day.setCurrentItem(maxDay - 1);
        }
    }

    @Override
    public void onItemSelected(WheelView wheel, int index) {
        // The index is not used; the day count is recomputed from the current positions of both
        // the year and month wheels.
        setDayAdapter();
    }

    /**
     * @return yyyy-MM-dd HH:mm:ss
     */
    @Override
    public String getTime() {
        // Month and day indexes get +1 to become calendar numbers, while hour, minute and second
        // indexes already equal their values because those adapters start at 0; hidden wheels
        // still supply their values.
        return String.format("%d-%02d-%02d %02d:%02d:%02d", startYear + wv_year.getCurrentItem(),
                wv_month.getCurrentItem() + 1, wv_day.getCurrentItem() + 1,
                wv_hours.getCurrentItem(), wv_mins.getCurrentItem(), wv_seconds.getCurrentItem());
    }

    /**
     * 设置是否循环滚动
     */
    @Override
    public void setCyclic(boolean cyclic) {
        wv_year.setCyclic(cyclic);
        wv_month.setCyclic(cyclic);
        wv_day.setCyclic(cyclic);
        wv_hours.setCyclic(cyclic);
        wv_mins.setCyclic(cyclic);
        wv_seconds.setCyclic(cyclic);
    }

    @Override
    public void onClick(View v) {
        // Enter and exit calls bracket the click for the tracing engine; exit is reached only if
        // nothing before it throws.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Tags are set in the constructor; any tag other than cancel counts as confirm.
        String tag = (String) v.getTag();
        if (!tag.equals(TAG_CANCEL) && timeSelectListener != null) {
            try {
                // The pattern matches getTime's format, so the string parses back into the
                // selected moment in the default time zone.
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(getTime());
                timeSelectListener.onTimeSelect(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Both buttons close the picker after any selection has been delivered.
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);

        /** 选择器关闭（确定、取消或点击外部） */
        void onDismiss();
    }

    @Override
    public void dismiss() {
        // Read before super.dismiss marks the picker as dismissing, so onDismiss fires only once
        // and only for a picker that was showing.
        boolean showing = isShowing();
        super.dismiss();
        if (showing && timeSelectListener != null) {
            timeSelectListener.onDismiss();
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }
}
