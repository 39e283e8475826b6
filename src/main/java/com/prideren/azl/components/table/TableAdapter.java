/*
 * Feeds fault rows to a list from its own copy of the data and keeps the scroller of each created
 * row in step with the header's scroller. setRootLayout must run before any rows are created,
 * because getView registers a row scroller only when the header scroller is already known. The
 * header's listener pushes each new offset to every registered row; the set holds rows weakly, so
 * rows the list drops are forgotten without explicit removal.
 */
package com.prideren.azl.components.table;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 表格的适配器。The row layout holds one MyHorizontalScrollView whose TextViews are the columns in
 * order: fault type, duration, start time, end time. Each row follows the horizontal scroll of
 * the title's MyHorizontalScrollView.
 */
public class TableAdapter extends BaseAdapter {

    private Context context;
    private int layoutId;
    private List<TableBean> data = new ArrayList<>();
    private MyHorizontalScrollView headScrollView;
    /**
     * Each recycled row is registered once, when it is inflated, and its entry disappears after
     * its view is garbage collected.
     */
    private final Set<MyHorizontalScrollView> rowScrollViews =
            Collections.newSetFromMap(new WeakHashMap<MyHorizontalScrollView, Boolean>());

    public TableAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * @param rootLayout 表格的标题，其中的MyHorizontalScrollView带动每一行
     */
    public void setRootLayout(RelativeLayout rootLayout) {
        // The first MyHorizontalScrollView found depth-first becomes the header; if there is none,
        // rows are never synced, and calling this again adds another listener.
        headScrollView = findScrollView(rootLayout);
        if (headScrollView != null) {
            headScrollView.addOnScrollChangedListener(new MyHorizontalScrollView.OnScrollChangedListener() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    for (MyHorizontalScrollView row : rowScrollViews) {
                        // Rows copy both offsets from the header, so when the header reaches x
                        // 120, every registered row moves to x 120.
                        row.scrollTo(l, t);
                    }
                }
            });
        }
    }

    /**
     * The rows are copied, so the caller may clear its list afterwards.
     */
    public void setData(List<TableBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<TableBean> list) {
        // Rows are appended after the current ones; nothing here removes duplicates.
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever rows are inserted or the data is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, layoutId, null);
            holder = new ViewHolder();
            final MyHorizontalScrollView rowScrollView = findScrollView(convertView);
            // The column TextViews are gathered once for each inflated row, in layout order, and
            // are reused when the view is recycled.
            findTextViews(rowScrollView, holder.columns);
            if (headScrollView != null) {
                rowScrollViews.add(rowScrollView);
                // 新的一行与标题对齐
                final int scrollX = headScrollView.getScrollX();
                // The scroll is posted because a freshly inflated row has no layout yet, and
                // scrollTo before layout is clamped to 0; the offset is read now, and later header
                // scrolls reach the row through the listener.
                rowScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        rowScrollView.scrollTo(scrollX, 0);
                    }
                });
            }
            convertView.setTag(holder);
        } else {
            // A recycled row keeps its scroll position and its place in the set, so it already
            // matches the header.
            holder = (ViewHolder) convertView.getTag();
        }
        TableBean bean = data.get(position);
        String[] texts = {bean.getFaultType(), bean.getDuration(), bean.getStartTime(), bean.getEndTime()};
        // Both bounds are checked, so a layout with fewer than four TextViews fills only the
        // columns it has, and any extra TextViews keep their old text.
        for (int i = 0; i < texts.length && i < holder.columns.size(); i++) {
            holder.columns.get(i).setText(texts[i]);
        }
        return convertView;
    }

    /**
     * Depth-first search that tests the view itself first and returns the first match, or null
     * when the tree has none.
     */
    private static MyHorizontalScrollView findScrollView(View view) {
        if (view instanceof MyHorizontalScrollView) {
            return (MyHorizontalScrollView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                MyHorizontalScrollView found = findScrollView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects TextViews in depth-first order; a Button is a TextView, so it would count as a
     * column too.
     */
    private static void findTextViews(View view, List<TextView> result) {
        if (view instanceof TextView) {
            result.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findTextViews(group.getChildAt(i), result);
            }
        }
    }

    static class ViewHolder {
        List<TextView> columns = new ArrayList<>();
    }
}
