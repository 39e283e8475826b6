/*
 * Binds news-center messages from a list of NewsList to rows that show a relative time, an icon, a
 * title, a code line and an organisation name. getView reuses a ViewHolder from the row tag and
 * formats the creation time by how recent it is. It then branches on the message's push type,
 * comparing it with three NewsCenterActivity constants for battery full, vehicle fault and charger
 * fault. Within each branch the mode field picks one of two icons, and the object and sub names
 * fill the texts. getOrgNameFromDataBase resolves an organisation name from the local
 * charger-state table in two queries keyed by the stored username.
 */
package com.prideren.azl.adapter.newscenter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prideren.azl.R;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.activity.newscenter.NewsCenterActivity;
import com.prideren.azl.application.CarnetApplication;
import com.prideren.azl.database.ChargerState;
import com.prideren.azl.database.ChargerStateDao;
import com.prideren.azl.database.NewsList;
import com.prideren.azl.utils.AppUtils;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.utils.TimePickUtils;

import java.util.Date;
import java.util.List;

public class NewsAdapter extends BaseAdapter {
    private Context context;
    private List<NewsList> newsLists;

    public NewsAdapter(List<NewsList> newsLists, Context context) {
        // The list is kept by reference, so changes made to it appear after notifyDataSetChanged.
        this.newsLists = newsLists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return newsLists.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read straight from newsLists in getView; getItem and getItemId do not expose
        // them.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hold = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_newscenter, null);
            hold = new ViewHolder();
            hold.time = convertView.findViewById(R.id.news_time);
            hold.name = convertView.findViewById(R.id.tv_carname);
            hold.code = convertView.findViewById(R.id.tv_code);
            hold.icon = convertView.findViewById(R.id.news_icon);
            hold.tv_orgName = convertView.findViewById(R.id.tv_orgName);
            convertView.setTag(hold);

        } else {
            hold = (ViewHolder) convertView.getTag();
        }

        NewsList itemData = newsLists.get(position);
        // The creation time is turned into text and then into milliseconds, so that
        // DateUtils.isToday and the TimePickUtils checks can classify it.
        String createTime = String.valueOf(itemData.getRowCreateTime());
        long dateTime = TimePickUtils.dateToMillis1(createTime);
        // The checks run in the order today, yesterday, same year, older, and the first match
        // wins. Today shows timeFormat2 alone, yesterday puts the localized yesterday string
        // before the same format, the rest of this year uses timeFormat4 and earlier years use
        // timeFormat5.
        if (DateUtils.isToday(dateTime)) {
            hold.time.setText(TimePickUtils.timeFormat2(createTime));
        } else if (TimePickUtils.isYearsterDay(new Date(dateTime))) {
            hold.time.setText(context.getString(R.string.yearsterday) + TimePickUtils.timeFormat2(createTime));
        } else if (TimePickUtils.isSameYear(new Date(dateTime))) {
            hold.time.setText(TimePickUtils.timeFormat4(createTime));
        } else {
            hold.time.setText(TimePickUtils.timeFormat5(createTime));
        }

        String mode = itemData.getMode();
        // The constant is boxed to Integer, so this matches only when push type is a non-null
        // Integer holding 3.
        if (itemData.getPushType().equals(NewsCenterActivity.MSG_TYPE_BATTERY_FULL)) {
            // Mode must be non-null here: "NO" selects the "_new" icon and "YES" the plain one.
            // Any other value sets no background, so a recycled row keeps its earlier icon.
            if (mode.equals("NO")) {
                hold.icon.setBackgroundResource(R.drawable.list_charger_work_main_new_56px);
            } else if (mode.equals("YES")) {
                hold.icon.setBackgroundResource(R.drawable.list_charger_work_main_56px);
            }
            // objName is the charging pile, subName the vehicle plate, subExt the gun
            String pileName = itemData.getObjName();
            String vehicleName = itemData.getSubName();
            String gun = itemData.getSubExt();
            // The code line is blanked because a battery-full message carries the gun in the title
            // instead.
            hold.code.setText("");
            String localeLanguage = AppUtils.getLocaleLanguage();
            String nameTxt = "";
            // The title language follows AppUtils.getLocaleLanguage. For example, English with
            // vehicle V1, pile P2 and gun A gives "V1 is charged on P2 A". Any other language
            // value leaves the title empty.
            switch (localeLanguage){
                case "English":
                    nameTxt = vehicleName+ " is charged on "+pileName+" "+gun;
                    break;
                case "France":
                    nameTxt = vehicleName+ " a été rechargé par "+pileName+" "+gun;
                    break;
                case "Chinese":
                    nameTxt = vehicleName+ " 在 "+pileName+" "+gun+" 枪上充电完成";
                    break;
            }
            hold.name.setText(nameTxt);
            hold.tv_orgName.setText(itemData.getOrgName());

        } else if (itemData.getPushType().equals(NewsCenterActivity.MSG_TYPE_VEHICLE_FAULT)) {
            // For a vehicle fault the code line is the localized alarm-code label followed by the
            // sub name.
            hold.code.setText(context.getString(R.string.alarm_code) + itemData.getSubName());
            if (mode.equals("NO")) {
                hold.icon.setBackgroundResource(R.drawable.list_bus_fault_main_new_56px);
            } else if (mode.equals("YES")) {
                hold.icon.setBackgroundResource(R.drawable.list_bus_fault_main_56px);
            }
            hold.tv_orgName.setText(itemData.getOrgName());
            hold.name.setText(itemData.getObjName());
        } else if (itemData.getPushType().equals(NewsCenterActivity.MSG_TYPE_CHARGER_FAULT)) {
            // For a charger fault the sub name is shown without a label.
            hold.code.setText(itemData.getSubName());
            if (mode.equals("NO")) {
                hold.icon.setBackgroundResource(R.drawable.list_charger_fault_main_new_56px);
            } else if (mode.equals("YES")) {
                hold.icon.setBackgroundResource(R.drawable.list_charger_fault_main_56px);
            }
            hold.tv_orgName.setText(itemData.getOrgName());
            hold.name.setText(itemData.getObjName());
        }

        return convertView;
    }

    /**
     * Finds the charger-state row for the current username (read from SPUtils, defaulting to
     * empty) and objId, then the row whose object id equals that row's parent id, and returns that
     * parent's object name. It returns null if either query finds nothing, and uses only the first
     * match of each query. The context must be a BaseActivity whose application is a
     * CarnetApplication, or the casts throw ClassCastException.
     */
    private String getOrgNameFromDataBase(String objId) {
        String orgName = null;
        ChargerStateDao chargerStateDao = ((CarnetApplication) ((BaseActivity) context).getApplication()).getDaoSession().getChargerStateDao();
        List<ChargerState> chargerStateList = chargerStateDao.queryBuilder()
                .where(ChargerStateDao.Properties.Username.eq(SPUtils.get("username", "")), ChargerStateDao.Properties.ObjectId.eq(objId))
                .build().list();
        if (chargerStateList.size() > 0) {
            List<ChargerState> list = chargerStateDao.queryBuilder()
                    .where(ChargerStateDao.Properties.Username.eq(SPUtils.get("username", "")), ChargerStateDao.Properties.ObjectId.eq("" + chargerStateList.get(0).getParentId()))
                    .build().list();
            if (list.size() > 0) {
                orgName = list.get(0).getObjectName();
            }
        }
        return orgName;
    }

    class ViewHolder {
        public TextView time;
        public TextView name;
        public TextView code;
        public ImageView icon;
        public TextView tv_orgName;
    }
}
