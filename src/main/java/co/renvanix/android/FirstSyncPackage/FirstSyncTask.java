/*
 * Seeds the database on first sync. It inserts default rows for app settings, rating options, call
 * state, the SMS template and call card settings. It also loads phone numbers for the stored
 * contacts, imports the call log and then ranks the contacts. doInBackground fixes the order:
 * settings first, then phone numbers, then the call log import, then the profile and call state
 * rows, then ranking, then the remaining defaults. Ranking therefore runs after the call history
 * is in the database. Each insert method builds a new entity and calls insert, so every call adds
 * another row instead of updating an existing one.
 */
package co.renvanix.android.FirstSyncPackage;

import android.content.Context;
import android.os.AsyncTask;

import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.R;
import co.renvanix.android.UtilPackage.ContactRanker;
import co.renvanix.android.UtilPackage.ContactsImporter;
import co.renvanix.android.db.AppSettings;
import co.renvanix.android.db.CallState;
import co.renvanix.android.db.ContactEntity;
import co.renvanix.android.db.DaoSession;
import co.renvanix.android.db.GameModeSetting;
import co.renvanix.android.db.RatingOptionEntity;
import co.renvanix.android.db.ServiceCheckEntity;

import java.util.List;

public class FirstSyncTask extends AsyncTask{
    private ContactsImporter contactsImporter;
    private Context context;
    private ContactRanker contactRanker = new ContactRanker();
    private DaoSession daoSession;
    private String tag = this.getClass().getName();
    private RenvaNixApplication app;

    public FirstSyncTask(Context context) {
        this.context = context;
        this.app = RenvaNixApplication.getInstance();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        contactsImporter = new ContactsImporter(context);
        // The DaoSession must be the first execute parameter, as in FirstSyncProgressTask.
        daoSession = (DaoSession) params[0];
        insertAppSettings();
        // Reads every stored contact. The null check guards the loop, and an empty list just skips
        // it.
        List<ContactEntity> deviceContacts = daoSession.getLetsContactsDao().queryBuilder().list();
        if (deviceContacts != null) {
            for (int j = 0; j < deviceContacts.size(); j++) {
                ContactEntity deviceContact = deviceContacts.get(j);
                if (daoSession.getLetsContactsDao().equals(deviceContact)) {
                    //Just ignore this contact
                } else {
                    contactsImporter.loadPhoneNumbers(deviceContacts.get(j), daoSession, true);
                }
            }
        }
        // The selection and sort order are handed unchanged to importCallLog. "date ASC" imports
        // the oldest calls first.
        String selection = "type = 1 or type =  2 or type =  3 or type = 5 or type > 1000 ";
        String sortOrder = "date ASC";
        contactsImporter.importCallLog(daoSession, selection, sortOrder);
        insertProfile();
        insertPreferenceEntry();
        // Runs after importCallLog so that ranking can use the imported call history.
        contactRanker.assignContactRanks(daoSession);
        insertSmsTemplate();
        insertCallCardSetting();
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        // Mirrors FirstSyncProgressTask: that task sets the menu flag and checks the rating flag.
        // The bottom area is shown by whichever task sees the other's flag already set.
        app.setRatingShown(true);
        if (app.isMenuVisible()) {
            app.setBottomVisible(true);
        }
    }

    public void insertAppSettings(){
        AppSettings appSettings = new AppSettings();
        // Default schedule values are rating days 7, cycle 3 and a time of 12:45 with AmPm 1.
        // Monday, Thursday and Saturday are the only days enabled below.
        appSettings.setRatingDays(7);
        appSettings.setCycle(3);
        appSettings.setAmPm(1);
        appSettings.setHour(12);
        appSettings.setMinute(45);

        //settings boolean
        appSettings.setEnabled(true);
        appSettings.setMonday(true);
        appSettings.setTuesday(false);
        appSettings.setWednesday(false);
        appSettings.setThursday(true);
        appSettings.setFriday(false);
        appSettings.setSaturday(true);
        appSettings.setSunday(false);
        daoSession.getAppSettingsDao().insert(appSettings);

    }

    public void insertProfile(){
        RatingOptionEntity ratingOption = new RatingOptionEntity();
        ratingOption.setOptionEnabled(false);
        ratingOption.setSilent(false);
        ratingOption.setGrade(1);
        ratingOption.setVibration(true);
        ratingOption.setRingerMode(0);
        daoSession.getRatingOptionEntityDao().insert(ratingOption);
    }

    public void insertSmsTemplate() {
        GameModeSetting gameMode = new GameModeSetting();
        gameMode.setEnabled(false);
        // The text comes from a string resource, so this needs the Context given to the
        // constructor.
        gameMode.setSmsText(context.getString(R.string.send_sms));
        gameMode.setSmsMode(1);
        gameMode.setNotificationId(100);
        daoSession.getGameModeSettingDao().insert(gameMode);
    }


    public void insertCallCardSetting(){
        ServiceCheckEntity popUp = new ServiceCheckEntity();
        // Stores position 0,0 with the setting enabled.
        popUp.setX(0);
        popUp.setY(0);
        popUp.setEnabled(true);
        daoSession.getServiceCheckDao().insert(popUp);
    }


    public void insertPreferenceEntry(){
        CallState callState = new CallState();
        // Creates the single default call state row with edit state 0.
        callState.setEditState(0);
        daoSession.getCallStateDao().insert(callState);
    }


}
