/*
 * Indexes device contacts into the database on a background thread and reports progress to a
 * horizontal ProgressDialog through publishProgress messages tagged "max" or "progress". The
 * caller passes the DaoSession as the first execute parameter. onPreExecute must build the dialog
 * on the UI thread before any progress arrives, because onProgressUpdate writes to it. When
 * finished, the menu is made visible and the bottom area is shown only if the rating flag is
 * already set; FirstSyncTask does the mirror check.
 */
package co.renvanix.android.FirstSyncPackage;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.UtilPackage.ContactsImporter;
import co.renvanix.android.db.DaoSession;

public class FirstSyncProgressTask extends AsyncTask {
    private ContactsImporter contactsImporter;
    private Context context;
    private RenvaNixApplication app;
    private DaoSession daoSession;
    private String tag = this.getClass().getName();
    private ProgressDialog progressDialog;

    public FirstSyncProgressTask(Context context) {
        this.context = context;
        this.app = RenvaNixApplication.getInstance();
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("Start");
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        contactsImporter = new ContactsImporter(context);
        // Throws ClassCastException if the first parameter is not a DaoSession, or
        // ArrayIndexOutOfBoundsException if execute got no parameters.
        daoSession = (DaoSession) params[0];
        contactsImporter.indexContacts(daoSession);
        // Read after indexing, so the count reflects the contacts just indexed.
        int selectedContacts = app.getSelectedCount();
        // Published before any "progress" message, so setMax runs before setProgress.
        publishProgress("max", Integer.toString(selectedContacts));
        for (int i = 0; i < selectedContacts; i++) {
            String message = "Task " + Integer.toString(i)+" number";
            // The values are tag, index and message in that order. With 3 selected contacts this
            // publishes progress 0, 1 and 2 against a max of 3.
            publishProgress("progress", Integer.toString(i), message);
        }
        return selectedContacts;
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // Every value arrives as a String and is parsed back to int here.
        if (values[0].equals("progress")) {
            progressDialog.setProgress(Integer.parseInt((String) values[1]));
            progressDialog.setMessage((String) values[2]);
        } else if (values[0].equals("max")) {
            progressDialog.setMax(Integer.parseInt((String) values[1]));
        }
    }

    @Override
    protected void onPostExecute(Object o) {
        app.setMenuVisible(true);
        if (app.isRatingShown()){
            app.setBottomVisible(true);
        }
    }


}
