package co.renvanix.android.ReceiverPackage;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.format.DateUtils;

import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.R;
import co.renvanix.android.db.DaoSession;
import co.renvanix.android.db.LetsContactsDao;
import co.renvanix.android.db.CallLogEntry;
import co.renvanix.android.db.AppSettings;
import co.renvanix.android.db.ContactEntity;

import java.util.Calendar;
import java.util.List;

/**
 * Posts call reminders for contacts of the configured profile on the weekday carried in the
 * intent. Only contacts not called within the cycle get one.
 */
public class TimeReceiver extends BroadcastReceiver {

    private String className = getClass().getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Calendar calendar = Calendar.getInstance();
        Bundle bundle = intent.getExtras();
        DaoSession session = RenvaNixApplication.getInstance().getDaoSession();

        // unique() fails if more than one settings row exists. With no row it gives null, and this
        // method throws.
        AppSettings appSettings = session.getAppSettingsDao().queryBuilder().unique();

        // Nothing is posted while reminders are off; the drawer's switch leaves the alarms set.
        // Hour and minute are checked separately. With a stored 9:30 it passes at 9:31 but not at
        // 9:32, and 8:45 also fails because 45 is past 31. Calendar.HOUR is the 12-hour field, 0
        // to 11.
        if (appSettings.isEnabled() && calendar.get(Calendar.HOUR) <= appSettings.getHour() && calendar.get(Calendar.MINUTE) <= (appSettings.getMinute()+1)){
            if (bundle != null) {
                // getInt returns 0 when the key is absent, and DAY_OF_WEEK runs from 1 to 7, so
                // such an intent never matches.
                int day  = bundle.getInt("day");

                if (calendar.get(Calendar.DAY_OF_WEEK) == day) {
                    /**
                     * - Cycle through the contacts whose profile matches the reminder settings
                     */
                    int notificationId = 100;
                    List<ContactEntity> alarmContacts = session.getLetsContactsDao().queryBuilder().where(LetsContactsDao.Properties.ColorIndex.eq(appSettings.getCycle())).list();

                    // Ids start at 100 and rise per contact, so reminders from one run do not
                    // replace each other, while a later run reuses the same ids.
                    for (ContactEntity contact : alarmContacts) {
                        if (contact.getCallLogs().size() != 0) {
                            List<CallLogEntry> callLogEntries = contact.getCallLogs();
                            // Time since the last entry in the list, taken as the latest call.
                            // Example: with getRatingDays() 3 the limit is 259,200,000 ms, so 4.5 days
                            // elapsed passes and days rounds down to 4.
                            long elapsed = System.currentTimeMillis() - callLogEntries.get(callLogEntries.size() - 1).getDate();
                            if (elapsed >= (appSettings.getRatingDays() * DateUtils.DAY_IN_MILLIS)) {
                                long days = elapsed/DateUtils.DAY_IN_MILLIS;
                                // A day count of 0 selects the same text as a contact with no
                                // calls, which can happen when getRatingDays() is 0.
                                showReminderNotification(context, contact, notificationId, (int)days);
                                notificationId++;
                            }
                        } else {
                            /**
                             * - Contact has no call logs in the database
                             */
                            showReminderNotification(context, contact, notificationId, 0);
                            notificationId++;
                        }
                    }
                }
            }
        }
    }

    /**
     * days 0 shows the no-calls text, and any other value is shown as the number of days since
     * the last call. The contact needs at least one number, since the call action dials the first.
     */
    public void showReminderNotification(Context context, ContactEntity contact, int id, int days) {

        String uri = "tel:"+contact.getNumbers().get(0).getNumber();

        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
        PendingIntent callPendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), callIntent, 0);
        PendingIntent appPendingIntent;
        PackageManager pm = context.getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(context.getPackageName());
        appPendingIntent = PendingIntent.getActivity(context, 0, launchIntent, 0);



        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(context.getString(R.string.navigation_notification_person_reminder))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(appPendingIntent)
                .setAutoCancel(true)
                .addAction(R.drawable.ic_phone_pink300_24dp, context.getString(R.string.noti_call), callPendingIntent);

        // from Lollipop on, also set a large icon
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            if (days == 0) {
                builder.setContentText(contact.getName()+context.getString(R.string.contact_reminder_message_3)).setStyle(new NotificationCompat.BigTextStyle().bigText(contact.getName()+context.getString(R.string.contact_reminder_message_3)))
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                        .setContentIntent(appPendingIntent)
                        .addAction(R.drawable.ic_exit_to_app_black_24dp, context.getString(R.string.noti_app), appPendingIntent);
            } else {
                builder.setContentText(contact.getName()+context.getString(R.string.contact_reminder_message_1)+days+context.getString(R.string.contact_reminder_message_2))
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                        .setContentIntent(appPendingIntent)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(contact.getName()+context.getString(R.string.contact_reminder_message_1)+days+context.getString(R.string.contact_reminder_message_2)))
                        .addAction(R.drawable.ic_exit_to_app_black_24dp, context.getString(R.string.noti_app), appPendingIntent);
            }
        } else {
            if (days == 0) {
                builder.setContentText(contact.getName()+context.getString(R.string.contact_reminder_message_3)).setStyle(new NotificationCompat.BigTextStyle().bigText(contact.getName()+context.getString(R.string.contact_reminder_message_3)))
                        .addAction(R.drawable.ic_exit_to_app_white_24dp, context.getString(R.string.noti_app), appPendingIntent);
            } else {
                builder.setContentText(contact.getName()+context.getString(R.string.contact_reminder_message_1)+ days + context.getString(R.string.contact_reminder_message_2)).setStyle(new NotificationCompat.BigTextStyle().bigText(contact.getName()+context.getString(R.string.contact_reminder_message_1)+days+context.getString(R.string.contact_reminder_message_2)))
                        .addAction(R.drawable.ic_exit_to_app_white_24dp, context.getString(R.string.noti_app), appPendingIntent);
            }
        }
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }
}
