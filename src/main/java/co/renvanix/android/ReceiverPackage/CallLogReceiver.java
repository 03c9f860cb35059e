package co.renvanix.android.ReceiverPackage;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.telecom.TelecomManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.R;
import co.renvanix.android.ServicePackage.CallCardService;
import co.renvanix.android.ServicePackage.RenvaNixLogService;
import co.renvanix.android.UtilPackage.TextFormatter;
import co.renvanix.android.db.DaoSession;
import co.renvanix.android.db.LetsContactsDao;
import co.renvanix.android.db.LetsNumberDao;
import co.renvanix.android.db.RatingOptionEntity;
import co.renvanix.android.db.ServiceCheckEntity;
import co.renvanix.android.db.GameModeSetting;
import co.renvanix.android.db.ContactEntity;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Reacts to phone state broadcasts. With game mode on, it rejects matching ringing calls and then
 * notifies or replies by SMS. Otherwise it shows the call card and switches the ringer for
 * contacts in the selected profile. Every broadcast ends by starting RenvaNixLogService.
 */
public class CallLogReceiver extends BroadcastReceiver {
    /**
     * Static, like lastState, because each broadcast can be handled by a fresh receiver instance.
     * The plain instance fields do not carry over between broadcasts.
     */
    private static boolean handlingCall = false;
    // True only once a matching call has saved the ringer mode, so only that call restores it.
    private static boolean ringerToggled = false;
    private String incomingNumber;
    private static String lastState;
    private static int notificationBaseId = 100;
    private RatingOptionEntity contactProfile;
    private ServiceCheckEntity callSettings;
    private List<ContactEntity> matchingContacts;
    private AudioManager audioManager;
    private ITelephony telephonyInterface;
    private DaoSession session;
    private String className = getClass().getName();

    @Override
    public IBinder peekService(Context myContext, Intent service) {
        return super.peekService(myContext, service);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

        /**
         * Enable you to handle DB stuff
         *
         */
        session = RenvaNixApplication.getInstance().getDaoSession();
        GameModeSetting currentGameMode;
        // limit(1) keeps unique() from failing when more than one row exists. An empty table gives
        // null, which surfaces as the NullPointerException caught below.
        currentGameMode = session.getGameModeSettingDao().queryBuilder().limit(1).unique();
        callSettings = session.getServiceCheckDao().queryBuilder().limit(1).unique();

        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

        try {
            /**
             *  Game Mode
             *  ---------------------------------------------------------------------------------------------------------
             *
             *      Handle State Change
             *      ---------------------------------------------------------------------------------------------------------
             */
            if (currentGameMode.isEnabled()) {
                if (incomingNumber != null) {
                    // Repeated broadcasts for the same state are dropped. lastState only moves
                    // here, so it is tracked only while game mode is on and a number is present.
                    if (state.equals(lastState)) {
                        return;
                    } else {
                        lastState = state;
                    }

                    //  if state is ring
                    // handle our incoming call
                    if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                        // Game mode matches the full number exactly, unlike the profile lookup
                        // below, which matches on the last eight characters.
                        matchingContacts = session.getLetsContactsDao().queryRaw(" LEFT JOIN 'LETS_NUMBER' J1 ON  " +
                                "T._id = J1." + LetsNumberDao.Properties.ContactId.columnName + " where " +
                                "J1." + LetsNumberDao.Properties.Number.columnName + " = ?", incomingNumber);

                        //  End the incoming call
                        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                        // On API 28 and later TelecomManager ends it, as newer frameworks' ITelephony
                        // has no endCall; before, the hidden ITelephony found by reflection. Any
                        // failure in the lookup or the call is only logged, and the reply and
                        // notification steps below still run.
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
                            } else {
                                Method getITelephony = Class.forName(telephonyManager.getClass().getName())
                                        .getDeclaredMethod("getITelephony");
                                getITelephony.setAccessible(true);
                                telephonyInterface = (ITelephony) getITelephony.invoke(telephonyManager);

                                ITelephony.class.getMethod("endCall").invoke(telephonyInterface);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // reply mode 2 only notifies the user,
                        // otherwise the caller also gets the user's custom message by SMS
                        if (currentGameMode.getSmsMode() == 2) {
                            showCallNotification(context, matchingContacts, currentGameMode.getNotificationId(), incomingNumber, 0);
                            // The stored id is advanced after each notification so the next one
                            // gets its own id instead of replacing this one.
                            currentGameMode.setNotificationId(currentGameMode.getNotificationId()+1);
                            session.getGameModeSettingDao().update(currentGameMode);
                        } else {
                            //  Send incoming number a text message using Smsmanager
                            try {
                                // If sending or notifying throws, the id is not advanced and no
                                // notification is shown for this call.
                                sendSms(incomingNumber, currentGameMode.getSmsText());

                                //  Notify the user about the rejected call
                                showCallNotification(context, matchingContacts, currentGameMode.getNotificationId(), incomingNumber, 1);
                                currentGameMode.setNotificationId(currentGameMode.getNotificationId()+1);
                                session.getGameModeSettingDao().update(currentGameMode);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                /**
                 * Show Call Card
                 *
                 */
                if (callSettings.getEnabled()) {
                    // The card service gets the number on ringing and is stopped on idle. An
                    // off-hook state leaves it running.
                    if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                        final String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                        Intent callCardIntent = new Intent(context, CallCardService.class);
                        callCardIntent.putExtra("call_number", number);
                        context.startService(callCardIntent);
                    } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                        context.stopService(new Intent(context, CallCardService.class));
                    }
                }

                /**
                 *  Toggle Ringer
                 *  ---------------------------------------------------------------------------------------------------------
                 *      Toggles ringer on an Incoming call if $handlingCall is false &&
                 *      the number belongs to a contact of the contact profile
                 *
                 *  ---------------------------------------------------------------------------------------------------------
                 *  Untoggle Ringer
                 *      On the next broadcast while $handlingCall is true, restores the saved ringer mode
                 *      if this call toggled it ($ringerToggled)
                 *
                 *  ---------------------------------------------------------------------------------------------------------
                 */
                if (incomingNumber != null && !handlingCall) {
                    // Set before the lookups, so the next broadcast takes the restore branch; it
                    // restores the ringer only when ringerToggled was set for this call.
                    handlingCall = true;
                    contactProfile = session.getRatingOptionEntityDao().queryBuilder().limit(1).unique();

                    // For numbers longer than eight characters, stored numbers are compared by
                    // their last eight characters. SQLite substr is 1-based, so for an
                    // 11-character number it starts at 11-7 = 4 and covers positions 4 to 11. The
                    // profile's grade, getGrade(), is concatenated into the SQL, while the
                    // number is bound as a parameter.
                    if (incomingNumber.length() > 8) {
                        TextFormatter textFormatter = new TextFormatter();
                        String partial = textFormatter.trimToEightChars(incomingNumber);
                        matchingContacts = session.getLetsContactsDao().queryRaw(" LEFT JOIN 'LETS_NUMBER' J1 ON  " +
                                "T._id = J1." + LetsNumberDao.Properties.ContactId.columnName + " where " +
                                "substr( J1." + LetsNumberDao.Properties.Number.columnName + "," + "length( J1." + LetsNumberDao.Properties.Number.columnName + ")-7" + "," + "length( J1." + LetsNumberDao.Properties.Number.columnName + ")" + ") = ?" + " " +
                                " and T." + LetsContactsDao.Properties.ColorIndex.columnName + "=" + contactProfile.getGrade(), partial);
                    } else {
                        matchingContacts = session.getLetsContactsDao().queryRaw(" LEFT JOIN 'LETS_NUMBER' J1 ON  " +
                                "T._id = J1." + LetsNumberDao.Properties.ContactId.columnName + " where " +
                                "J1." + LetsNumberDao.Properties.Number.columnName + " = ?" + " " +
                                " and T." + LetsContactsDao.Properties.ColorIndex.columnName + "=" + contactProfile.getGrade(), incomingNumber);
                    }

                    if (matchingContacts != null && matchingContacts.size() != 0) {
                        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                        if (contactProfile.getOptionEnabled()) {
                            // The current ringer mode is saved to the profile before it is
                            // changed, so the restore branch can read it back from the database.
                            // Silent wins over vibrate when both are set.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    contactProfile.setRingerMode(audioManager.getRingerMode());
                                    session.getRatingOptionEntityDao().update(contactProfile);
                                    ringerToggled = true;

                                    if (contactProfile.getSilent()) {
                                        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                                            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                                        }
                                    } else if (contactProfile.getVibration()) {
                                        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE) {
                                            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                                        }
                                    }
                                }
                            }).start();
                        }
                    }
                } else if (handlingCall) {
                    // Reads the profile afresh because the ringer mode saved by the background
                    // thread lives in the database, not in this receiver instance.
                    RatingOptionEntity contactProfile = session.getRatingOptionEntityDao().queryBuilder().limit(1).unique();
                    if (contactProfile.getOptionEnabled() && ringerToggled) {
                        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                        audioManager.setRingerMode(contactProfile.getRingerMode());
                    }
                    ringerToggled = false;
                    // Cleared even when the profile is disabled, so the next ringing call starts a
                    // new toggle.
                    handlingCall = false;
                }
            }

        } catch (NullPointerException e) {
            // Only NullPointerExceptions are caught here. RenvaNixLogService is started below
            // whatever path was taken.
            e.printStackTrace();
        }
        /**
         * Start Call Log Service
         */
        context.startService(new Intent(context, RenvaNixLogService.class));

    }

    /**
     * No sent or delivery intents are passed, so the outcome of the SMS is not reported back.
     */
    protected void sendSms(String number, String message) {
        SmsManager sm = SmsManager.getDefault();
        sm.sendTextMessage(number, null, message, null, null);
    }

    /**
     * action 0 selects the Do_not_disturb_2 text, and any other value selects Do_not_disturb_1.
     * The call action dials the first number of the first contact, not necessarily the number that
     * called.
     */
    public void showCallNotification(Context context, List<ContactEntity> contacts, int id, String number, int action) {

        // A caller who matches no contact is shown and called back by the number itself.
        String name = contacts.size() != 0 ? contacts.get(0).getName() : number;
        String uri = "tel:" + (contacts.size() != 0 ? contacts.get(0).getNumbers().get(0).getNumber() : number);

        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
        // The request code changes between calls so each notification gets its own call
        // PendingIntent. The cast keeps only the low 32 bits of the time.
        PendingIntent callPendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), callIntent, 0);
        PendingIntent appPendingIntent;
        PackageManager pm = context.getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(context.getPackageName());
        // Request code 0 with no flags shares one launch PendingIntent across all notifications.
        appPendingIntent = PendingIntent.getActivity(context, 0, launchIntent, 0);



        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(context.getString(R.string.navigation_do_not_disturb))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(appPendingIntent)
                .setAutoCancel(true)
                .addAction(R.drawable.ic_phone_pink300_24dp, context.getString(R.string.noti_call), callPendingIntent);

        // from Lollipop on, also set a large icon
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            if (action == 0) {
                builder.setContentText(name + context.getResources().getString(R.string.Do_not_disturb_2)).setStyle(new NotificationCompat.BigTextStyle().bigText(name + context.getResources().getString(R.string.Do_not_disturb_2)))
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                        .setContentIntent(appPendingIntent)
                        .addAction(R.drawable.ic_exit_to_app_black_24dp, context.getString(R.string.noti_app), appPendingIntent);
            } else {
                builder.setContentText(name + context.getResources().getString(R.string.Do_not_disturb_1))
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                        .setContentIntent(appPendingIntent)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(name + context.getResources().getString(R.string.Do_not_disturb_1)))
                        .addAction(R.drawable.ic_exit_to_app_black_24dp, context.getString(R.string.noti_app), appPendingIntent);
            }
        } else {
            if (action == 0) {
                builder.setContentText(name + context.getResources().getString(R.string.Do_not_disturb_2)).setStyle(new NotificationCompat.BigTextStyle().bigText(name + context.getResources().getString(R.string.Do_not_disturb_2)))
                        .addAction(R.drawable.ic_exit_to_app_white_24dp, context.getString(R.string.noti_app), appPendingIntent);
            } else {
                builder.setContentText(name + context.getResources().getString(R.string.Do_not_disturb_1)).setStyle(new NotificationCompat.BigTextStyle().bigText(name + context.getResources().getString(R.string.Do_not_disturb_1)))
                        .addAction(R.drawable.ic_exit_to_app_white_24dp, context.getString(R.string.noti_app), appPendingIntent);
            }
        }
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }
}
