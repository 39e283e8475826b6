/*
 * Lazily loads tree-view icons, such as selection states, car online/offline and charger states,
 * into static fields. It also converts between Drawable and Bitmap and renders a detached View to
 * a Bitmap. Each getter loads its drawable once and then returns that same instance to every
 * caller.
 */
package com.prideren.azl.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.prideren.azl.R;
import com.prideren.azl.application.CarnetApplication;

/**
 * 图片工具类
 */
public class ImageUtils {

    /**
     * These three are public, so callers can replace them directly. The getters then return the
     * replacement and never reload.
     */
    public static Drawable selectAll;//全选
    public static Drawable selectPart;//部分选择
    public static Drawable selectNone;//空 未选择

    /**
     * Each of these is filled by two overloads, one using the given Context and one using the
     * application. Whichever runs first sets the field, and later calls ignore their Context.
     */
    private static Drawable carOnline;
    private static Drawable carOffline;

    private static Drawable chargerOffLine;//充电桩离线
    private static Drawable chargerIdle;//充电桩空闲
    private static Drawable chargerFault;//充电桩故障
    private static Drawable chargerWorking;//充电桩正在充电

    private static Drawable eleStation;//充电桩电站

    /**
     * ImageUtils cannot be instantiated.
     */
    private ImageUtils() {
        // Throwing here also stops instantiation through reflection.
        throw new UnsupportedOperationException("ImageUtils cannot be instantiated");
    }

    /**
     * Drawable转换成Bitmap
     *
     * @param drawable 图片
     * @return bitmap
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable == null) return null;
        // This cast throws ClassCastException for anything that is not a BitmapDrawable, such as a
        // vector or shape drawable.
        return ((BitmapDrawable) drawable).getBitmap();
    }

    /**
     * Bitmap转换成Drawable
     *
     * @param bitmap 图片
     * @return drawable
     */
    public static Drawable bitmap2Drawable(Bitmap bitmap) {
        if (bitmap == null) return null;
        // This is the Bitmap-only constructor, which takes no Resources for the display density.
        return new BitmapDrawable(bitmap);
    }

    /**
     * 树形展示 全选或反选
     * @param context
     * @return
     */
    public static Drawable getTreeViewSelectAll(Context context){
        if(selectAll == null){
            selectAll = context.getResources().getDrawable(R.drawable.treeview_item_selected);
        }
        return selectAll;
    }

    /**
     * 树形展示 部分选择
     * @param context
     * @return
     */
    public static Drawable getTreeViewSelectPart(Context context){
        if(selectPart == null){
            selectPart = context.getResources().getDrawable(R.drawable.treeview_item_part_selected);
        }
        return selectPart;
    }

    public static Drawable getTreeViewCarOnline(){
        if(carOnline == null){
            carOnline = CarnetApplication.getInstance().getResources().getDrawable(R.drawable.treeview_item_car_online);
        }
        return carOnline;
    }
    public static Drawable getTreeViewCarOffline(){
        if(carOffline == null){
            carOffline = CarnetApplication.getInstance().getResources().getDrawable(R.drawable.treeview_item_car_offline);
        }
        return carOffline;
    }

    public static Drawable getTreeViewCarOnline(Context context){
        if(carOnline == null){
            carOnline = context.getResources().getDrawable(R.drawable.treeview_item_car_online);
        }
        return carOnline;
    }
    public static Drawable getTreeViewCarOffline(Context context){
        if(carOffline == null){
            carOffline = context.getResources().getDrawable(R.drawable.treeview_item_car_offline);
        }
        return carOffline;
    }


    /**
     * 树形展示 空 未选择
     *
     * @param context
     * @return
     */
    public static Drawable getTreeViewSelectNone(Context context) {
        if (selectNone == null) {
            selectNone = context.getResources().getDrawable(R.drawable.treeview_item_unselected);
        }
        return selectNone;
    }

    /**
     * 树形展示 充电桩 离线 灰色
     * @return
     */
    public static Drawable getTreeViewPileOffLine() {
        // The charger and station getters use the application context. They work even with no
        // Activity, as long as the application instance exists.
        if(chargerOffLine == null){
            chargerOffLine = CarnetApplication.getInstance().getResources().getDrawable(R.drawable.charger_gray_32px);
        }
        return chargerOffLine;
    }

    /**
     * 树形展示 充电桩 空闲 绿色
     * @return
     */
    public static Drawable getTreeViewPileIdle() {
        if(chargerIdle == null){
            chargerIdle = CarnetApplication.getInstance().getResources().getDrawable(R.drawable.charger_green_32px);
        }
        return chargerIdle;
    }

    /**
     * 树形展示 充电桩 故障 红色
     * @return
     */
    public static Drawable getTreeViewPileFault() {
        if(chargerFault == null){
            chargerFault = CarnetApplication.getInstance().getResources().getDrawable(R.drawable.charger_red_32px);
        }
        return chargerFault;
    }

    /**
     * 树形展示 充电桩 工作中 蓝色
     * @return
     */
    public static Drawable getTreeViewPileWorking() {
        if(chargerWorking == null){
            chargerWorking = CarnetApplication.getInstance().getResources().getDrawable(R.drawable.charger_blue_32px);
        }
        return chargerWorking;
    }

    /**
     * 树形展示 充电桩 电站
     * @return
     */
    public static Drawable getTreeViewEleStation() {
        if(eleStation == null){
            eleStation = CarnetApplication.getInstance().getResources().getDrawable(R.drawable.charging_station_main_32px);
        }
        return eleStation;
    }

    public static Bitmap getViewCache(Context context , View view){
        // The view must have no parent yet, because addView throws for a view that already has
        // one. The view stays inside this frame afterwards.
        FrameLayout frame = new FrameLayout(context);
        frame.addView(view);
        frame.destroyDrawingCache();
        // UNSPECIFIED in both directions lets the view take its own preferred size. For example,
        // wrap_content text is measured to the text's width and height.
        frame.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        // The frame is laid out at exactly its measured size, so the drawing cache covers the
        // whole view.
        frame.layout(0, 0, frame.getMeasuredWidth(), frame.getMeasuredHeight());
        frame.buildDrawingCache();
        // Copying into an immutable ARGB_8888 bitmap keeps the result valid after the frame's
        // drawing cache is destroyed or rebuilt.
        return frame.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
    }


}
