/*
 * Handles broadcasts from a push client: action 10001 carries a JSON fault payload and action
 * 10002 carries the client id. For a payload, onReceive parses the JSON into the instance fields
 * and posts a FaultNotificationInterface event on EventBus. Only when the app is in the background
 * does it also show a system notification and start RequestPushMsgService. The notification's text
 * comes from the parsed fields, and the service receives the message type and, for type "3", the
 * pile id. The client id is stored in SPUtils.
 */
package com.prideren.azl.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.prideren.azl.Interface.FaultNotificationInterface;
import com.prideren.azl.R;
import com.prideren.azl.activity.homepage.MainActivity;
import com.prideren.azl.activity.newscenter.NewsCenterActivity;
import com.prideren.azl.bean.FaultPushModel;
import com.prideren.azl.service.RequestPushMsgService;
import com.prideren.azl.utils.AppUtils;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("FieldCanBeLocal")
public class TroubleBroadcastReceiver extends BroadcastReceiver {

    private FaultPushModel faultPushBean;
    private FaultPushModel.PushContentBean.DataBean dataBean;
    private String vehicleName = "";
    private String noticeCode = "";
    private String noticeContent = "";
    /**
     * "-1" matches none of "2", "3" or "4", so a payload without a message type falls through to
     * the last notification branch.
     */
    private String msgType = "-1";
    private String title = "";
    private String noticeTime;
    private String pileName;
    private String vehicleId;
    private String orgName;
    private String noticeId;
    private String orgId;
    private String gun;
    private String pileId;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Only 10001 and 10002 are handled; any other action code leaves the switch without doing
        // anything.
        int code = bundle.getInt("action");
        switch (code) {
            // push payload received
            case 10001: {
                LogUtils.i("GET_MSG_DATA");
                String taskId = bundle.getString("taskid");
                String messageId = bundle.getString("messageid");
                byte[] payload = bundle.getByteArray("payload");
                // A null payload skips everything below, so no event, notification or service
                // start happens.
                if (payload != null) {
                    @SuppressWarnings("unused")
                    String data = new String(payload);
                    LogUtils.i("payload:" + new String(payload) + ",messageid:" + messageId + ",taskid:" + taskId);
                    try {
                        Gson gson = new Gson();
                        faultPushBean = gson.fromJson(new String(payload), FaultPushModel.class);
                        dataBean = faultPushBean.getPushContent().getData();
                        // Drops the first 14 characters, so a 20-character code keeps its last 6.
                        // A code shorter than 14 characters throws, and the catch below leaves
                        // this field and every later one with its earlier value.
                        noticeCode = dataBean.getNoticeCode().substring(14);
                        noticeTime = dataBean.getNoticeTime();
                        noticeContent = dataBean.getContent();
                        vehicleId = faultPushBean.getVehicleId();
                        vehicleName = faultPushBean.getVehicleName();
                        orgName = faultPushBean.getOrgName();
                        noticeId = dataBean.getNoticeId();
                        orgId = faultPushBean.getOrgId();
                        msgType = faultPushBean.getMsgType();
                        if (msgType == null) msgType = "-1";
                        gun = faultPushBean.getGun();
                        pileId = faultPushBean.getPileId();
                        pileName = faultPushBean.getPileName();
                        title = dataBean.getTitle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Posted whether or not the app is in the foreground, and even if parsing
                    // failed, so that listeners are told of the arrival in every case.
                    EventBus.getDefault().post(new FaultNotificationInterface());
                    // In the foreground the event above is the only reaction; the notification and
                    // the sync service run only for a backgrounded app.
                    if (AppUtils.isApplicationBroughtToBackground(context)) {
                        Intent mainIntent = Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class));
                        Intent newsCenterIntent = Intent.makeRestartActivityTask(new ComponentName(context, NewsCenterActivity.class));
                        newsCenterIntent.putExtra("has_new_msg", true);
                        Intent[] intents = new Intent[]{mainIntent, newsCenterIntent};
                        // Tapping the notification starts MainActivity with NewsCenterActivity on
                        // top of it, so Back from the news center returns to the main screen.
                        // Every notification uses request code 0 with FLAG_UPDATE_CURRENT, so all
                        // of them share one PendingIntent whose extras are refreshed each time.
                        PendingIntent pendingIntent = PendingIntent.getActivities(context, 0, intents, PendingIntent.FLAG_UPDATE_CURRENT);
                        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // Types "3", "4" and every other type build the same notification. Only
                        // type "2" differs, by using a vehicle and trouble-code ticker.
                        if (msgType.equals("3")) {
                            Notification n = new Notification.Builder(context)
                                    .setContentTitle(title)
                                    .setContentText(noticeContent)
                                    .setLargeIcon(BitmapFactory.
                                            decodeResource(context.getResources(), R.mipmap.ic_launcher))
                                    .setSmallIcon(AppUtils.isFiveAndroid() ?
                                            R.drawable.notice_icon_48px_5 : R.drawable.notice_icon_48px)
                                    .setContentIntent(pendingIntent)
                                    .setTicker(noticeContent)
                                    .setDefaults(Notification.DEFAULT_VIBRATE)
                                    .getNotification();
                            // Assigning replaces any default flags with auto-cancel, so tapping
                            // the notification also removes it.
                            n.flags = Notification.FLAG_AUTO_CANCEL;
                            // Taking the id from uptime in milliseconds gives each arrival its own
                            // entry instead of replacing the previous one. Only two posts in the
                            // same millisecond would share an id.
                            nm.notify((int) SystemClock.uptimeMillis(), n);
                        } else if (msgType.equals("4")) {
                            Notification n = new Notification.Builder(context)
                                    .setContentTitle(title)
                                    .setContentText(noticeContent)
                                    .setLargeIcon(BitmapFactory.
                                            decodeResource(context.getResources(), R.mipmap.ic_launcher))
                                    .setSmallIcon(AppUtils.isFiveAndroid() ?
                                            R.drawable.notice_icon_48px_5 : R.drawable.notice_icon_48px)
                                    .setContentIntent(pendingIntent)
                                    .setTicker(noticeContent)
                                    .setDefaults(Notification.DEFAULT_VIBRATE)
                                    .getNotification();
                            n.flags = Notification.FLAG_AUTO_CANCEL;
                            nm.notify((int) SystemClock.uptimeMillis(), n);
                        } else if (msgType.equals("2")) {
                            Notification n = new Notification.Builder(context)
                                    .setContentTitle(title)
                                    .setContentText(noticeContent)
                                    .setLargeIcon(BitmapFactory.
                                            decodeResource(context.getResources(), R.mipmap.ic_launcher))
                                    .setSmallIcon(AppUtils.isFiveAndroid() ?
                                            R.drawable.notice_icon_48px_5 : R.drawable.notice_icon_48px)
                                    .setContentIntent(pendingIntent)
                                    .setTicker(vehicleName + context.getResources().getString(R.string.trouble_code) + noticeCode)
                                    .setDefaults(Notification.DEFAULT_VIBRATE)
                                    .getNotification();

                            n.flags = Notification.FLAG_AUTO_CANCEL;
                            nm.notify((int) SystemClock.uptimeMillis(), n);
                        } else {
                            Notification n = new Notification.Builder(context)
                                    .setContentTitle(title)
                                    .setContentText(noticeContent)
                                    .setLargeIcon(BitmapFactory.
                                            decodeResource(context.getResources(), R.mipmap.ic_launcher))
                                    .setSmallIcon(AppUtils.isFiveAndroid() ?
                                            R.drawable.notice_icon_48px_5 : R.drawable.notice_icon_48px)
                                    .setContentIntent(pendingIntent)
                                    .setTicker(noticeContent)
                                    .setDefaults(Notification.DEFAULT_VIBRATE)
                                    .getNotification();
                            n.flags = Notification.FLAG_AUTO_CANCEL;
                            nm.notify((int) SystemClock.uptimeMillis(), n);
                        }
                        try {
                            Intent service = new Intent(context, RequestPushMsgService.class);
                            // The message type travels as the intent's MIME type, and
                            // RequestPushMsgService reads it back with getType().
                            service.setType(msgType);
                            if (msgType.equals("3")) {
                                // Only type "3" carries the pile id to the service; other types
                                // send the type alone.
                                service.putExtra("pileId", pileId);
                            }
                            context.startService(service);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
            // client id assigned by the push service
            case 10002: {
                String cid = bundle.getString("clientid");
                // Overwrites any client id stored earlier under the "clientid" key.
                SPUtils.putInSp("clientid", cid);
                LogUtils.i("onReceive--------->" + cid);
                break;
            }
        }
    }
}
