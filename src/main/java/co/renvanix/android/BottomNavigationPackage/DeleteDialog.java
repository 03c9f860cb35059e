/*
 * Asks for confirmation, then removes contacts or call logs from the system providers
 * (CallLog.Calls, ContactsContract.RawContacts) and from the local DAO session held by the
 * application singleton. onCreate and onClick branch on the same shared state: the optional single
 * log from setCallLog, otherwise the selected-id list and current page. Because of this, the rows
 * listed and the rows deleted come from one source. Each delete path touches the system provider
 * first and edits local rows after that step. sendUpdateBroadcast is what tells the rest of the
 * app and the activity about a change.
 */
package co.renvanix.android.BottomNavigationPackage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.MainActivity;
import co.renvanix.android.R;
import co.renvanix.android.UtilPackage.TextFormatter;
import co.renvanix.android.db.CallLogEntry;
import co.renvanix.android.db.ContactEntity;
import co.renvanix.android.db.RenvaNixDeleteDao;
import co.renvanix.android.db.RenvaNixLogDao;
import co.renvanix.android.db.LetsContactsDao;
import co.renvanix.android.db.NumberEntity;
import co.renvanix.android.db.PhoneNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * Confirmation dialog that lists what will be deleted and, on OK, deletes it. If both callLog and
 * contact are set, it handles that one log. Otherwise it handles the ids in
 * app.getSelectedCallIds(), read according to app.getCurrentPage().
 */
public class DeleteDialog extends Dialog implements View.OnClickListener {
    private MainActivity activity;
    /**
     * With contact, selects single-log mode when both are non-null; both stay null unless
     * setCallLog is called.
     */
    private CallLogEntry callLog;
    private ContactEntity contact;
    @BindView(R.id.delete_dialog_ok)
    Button delete_dialog_ok;
    @BindView(R.id.delete_dialog_cancel)
    Button delete_dialog_cancel;
    @BindView(R.id.delete_list)
    ListView delete_list;
    @BindView(R.id.delete_title)
    TextView delete_title;
    /**
     * Filled in onCreate with one display name per row to delete; it holds names only, never ids.
     */
    private DeleteListAdapter adapter;
    private String className = this.getClass().getName();
    /**
     * Shared application object holding the selected-id list, current page and DAO session that
     * every path reads.
     */
    private RenvaNixApplication app;

    /**
     * The dialog is built on context; _activity is kept only so sendUpdateBroadcast can call
     * updateFabState.
     */
    public DeleteDialog(Context context, MainActivity _activity) {
        super(context);
        activity = _activity;
        app = RenvaNixApplication.getInstance();
    }

    /**
     * Must be called before show(): onCreate builds the list once from these values, while onClick
     * reads them again when OK is pressed.
     */
    public void setCallLog(CallLogEntry callLog, ContactEntity contact) {
        this.callLog = callLog;
        this.contact = contact;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Makes the window background transparent, so only the layout's own background is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_delete);
        // Taps outside the dialog do not dismiss it; the buttons close it.
        setCanceledOnTouchOutside(false);
        // Binding must follow setContentView so the ids resolve; the listener calls below would
        // hit null fields if placed earlier.
        ButterKnife.bind(this);

        delete_dialog_ok.setOnClickListener(this);
        delete_dialog_cancel.setOnClickListener(this);

        adapter = new DeleteListAdapter();
        delete_list.setAdapter(adapter);
        // Single-log mode shows the contact's name once under the plural call-log title.
        if (callLog != null && contact != null) {
            delete_title.setText(getContext().getString(R.string.delete_callLogs));
            adapter.addItem(contact.getName());
        } else if (app.getCurrentPage() == 1 || app.getCurrentPage() == 0) {

            // Pages 0 and 1 both list contact rows and differ only in their title strings; more
            // than one id picks the plural title, so an empty or one-item selection shows the
            // singular.
            if (app.getCurrentPage() == 0) {
                if (app.getSelectedCallIds().size() > 1) {
                    delete_title.setText(getContext().getString(R.string.delete_LetsContacts));
                } else {
                    delete_title.setText(getContext().getString(R.string.delete_LetsContact));
                }
            } else {
                if (app.getSelectedCallIds().size() > 1) {
                    delete_title.setText(getContext().getString(R.string.delete_contacts));
                } else {
                    delete_title.setText(getContext().getString(R.string.delete_contact));
                }
            }

            int size = app.getSelectedCallIds().size();
            List<String> ids = app.getSelectedCallIds();
            for (int i = 0; i < size; i++) {
                // Ids are stored as strings and parsed to the numeric contact key; a non-numeric
                // id throws NumberFormatException.
                ContactEntity contactEntity = app.getDaoSession().getLetsContactsDao().load(Long.parseLong(ids.get(i)));
                adapter.addItem(contactEntity.getName());
            }
        } else if (app.getCurrentPage() == 2) {
            if (app.getSelectedCallIds().size() > 1) {
                delete_title.setText(getContext().getString(R.string.delete_callLogs));
            } else {
                delete_title.setText(getContext().getString(R.string.delete_callLog));
            }

            List<String> list = new ArrayList<>();
            StringBuilder stringBuilder = new StringBuilder();
            int size = app.getSelectedCallIds().size();
            List<String> ids = app.getSelectedCallIds();
            for (int i = 0; i < size; i++) {

                // On this page each id is a call-log key; the log gives its contact, and that
                // contact's name becomes the row text.
                long contactId = app.getDaoSession().getRenvaNixLogDao().load(Long.parseLong(ids.get(i))).getContactId();
                stringBuilder.append(app.getDaoSession().getLetsContactsDao().load(contactId).getName());
                // list holds the names already shown, so several logs of one contact give one row,
                // e.g. three logs for the same contact add a single name.
                if(list.indexOf(stringBuilder.toString())==-1){
                    list.add(stringBuilder.toString());
                    adapter.addItem(stringBuilder.toString());
                }
                // Reset so the next name is not appended to this one.
                stringBuilder.setLength(0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The same checks as onCreate pick the delete path, but page 0 and any page other than 1
        // or 2 fall through to deleteSelectedContactsWithCallLogs.
        if (v.getId() == R.id.delete_dialog_ok) {
            if (callLog != null && contact != null) {
                deleteSingleCallLog();
            } else if (app.getCurrentPage() == 1) {
                deleteSelectedContacts();
            } else if (app.getCurrentPage() == 2) {
                deleteSelectedCallLogs();
            } else {
                deleteSelectedContactsWithCallLogs();
            }

            // Deletion runs synchronously inside the click, so the dialog closes only after it
            // returns.
            this.dismiss();
        } else if (v.getId() == R.id.delete_dialog_cancel) {
            this.dismiss();
        }
    }

    /**
     * Removes callLog from the system log by exact date match and, when that counts as one deleted
     * row, from local storage.
     */
    public void deleteSingleCallLog() {
        int deletedRows = 0;
        try {
            // The date is concatenated into the selection, so every system row with that exact
            // timestamp matches.
            deletedRows = getContext().getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.DATE + " = " + callLog.getDate(), null);
            if (deletedRows == 0) {
                // nothing older left in the system log: treat the entry as deleted
                Cursor c = getContext().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, CallLog.Calls.DATE + " < " + callLog.getDate(), null, null);
                if (c.getCount() == 0) {
                    deletedRows = 1;
                }
                c.close();
            }
            // If two system rows share the date, deletedRows is 2 and nothing local is removed.
            if (deletedRows == 1) {
                // Loads the local contact that owns the log; getCallLogs() is read before the log
                // is deleted below, so size 1 means this is its last log.
                ContactEntity contactEntity = app.getDaoSession().getLetsContactsDao().queryBuilder().where(LetsContactsDao.Properties.Id.eq(callLog.getContactId())).unique();

                if (contactEntity.getContactId() == null && contactEntity.getCallLogs().size() == 1) {
                    // number-only contact whose last call log this is: remove it with its data
                    app.getDaoSession().getLetsNumberDao().deleteByKey(callLog.getNumberId());
                    app.getDaoSession().getLetsEmailDao().deleteInTx(contactEntity.getEmails());
                    app.getDaoSession().getLetsAddrDao().deleteInTx(contactEntity.getAddresses());
                    contactEntity.delete();
                }
                // The log row is removed whenever the count check passed, including when its
                // contact is kept.
                app.getDaoSession().getRenvaNixLogDao().delete(callLog);

                // Only reached when local rows changed; a SecurityException from the provider
                // skips both the local edits and this broadcast.
                sendUpdateBroadcast();

            }
        } catch (SecurityException e) {
            // The exception is printed only; nothing local changes and the dialog still closes.
            e.printStackTrace();
        }

    }

    /**
     * For each selected contact, removes its raw contacts from the system address book and its
     * RenvaNixDelete rows. The local entity is then kept only as far as its numbers still have
     * call logs.
     */
    public void deleteSelectedContacts() {

        int size = app.getSelectedCallIds().size();
        List<String> ids = app.getSelectedCallIds();
        for (int i = 0; i < size; i++) {
            ContactEntity contactEntity = app.getDaoSession().getLetsContactsDao().load(Long.parseLong(ids.get(i)));
            // Deletes every raw contact aggregated under the entity's system contact id.
            int deletedRows = getContext().getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, ContactsContract.RawContacts.CONTACT_ID + " = " + contactEntity.getContactId(), null);
            if (deletedRows != -1) {
                // Drops the delete-table rows stored for that system contact id.
                List<NumberEntity> numberEntities = RenvaNixApplication.getInstance().getDaoSession().getRenvaNixDeleteDao().queryBuilder().where(RenvaNixDeleteDao.Properties.ContactId.eq(contactEntity.getContactId())).list();
                if (numberEntities != null) {
                    RenvaNixApplication.getInstance().getDaoSession().getRenvaNixDeleteDao().deleteInTx(numberEntities);
                }
                ContactEntity entity = app.getDaoSession().getLetsContactsDao().queryBuilder().where(LetsContactsDao.Properties.Id.eq(ids.get(i))).unique();
                // Example: number A has no logs, B has 2 logs and C has 1 log; A is deleted, the
                // entity is renamed to B and cleared of system ids, and C moves to a new entity
                // named C along with its log. If no number has logs, delete_all stays true and the
                // entity is removed.
                if (entity.getNumbers().size() != 0) {
                    // the first number with call logs keeps this entity, further ones get new entities
                    boolean delete_all = true;
                    boolean diff_contacts = true;
                    for (PhoneNumber phoneNumber : entity.getNumbers()) {
                        if (phoneNumber.getCallLogs().size() == 0) {
                            phoneNumber.delete();
                        } else {
                            if (diff_contacts) {
                                entity.setName(phoneNumber.getNumber());
                                // Clearing both system ids turns the entity into a number-only
                                // contact, the state the call-log paths test with getContactId()
                                // == null.
                                entity.setRawContactId(null);
                                entity.setContactId(null);
                                entity.update();
                                delete_all = false;
                                diff_contacts = false;
                            } else {
                                ContactEntity newEntity = new ContactEntity();
                                newEntity.setName(phoneNumber.getNumber());
                                // insert gives newEntity its id, and the number and its logs are
                                // then pointed at that id.
                                app.getDaoSession().getLetsContactsDao().insert(newEntity);
                                phoneNumber.setContactId(newEntity.getId());
                                phoneNumber.update();
                                if (phoneNumber.getCallLogs() != null && phoneNumber.getCallLogs().size() > 0) {
                                    int logCount = phoneNumber.getCallLogs().size();
                                    for (int j = 0; j < logCount; j++) {
                                        // Each log of the moved number is repointed; otherwise the
                                        // old entity would still own it.
                                        phoneNumber.getCallLogs().get(j).setContactId(newEntity.getId());
                                        app.getDaoSession().getRenvaNixLogDao().update(phoneNumber.getCallLogs().get(j));
                                    }
                                }
                            }
                        }
                    }
                    if (delete_all) {
                        entity.delete();
                    }
                } else {
                    // A contact without numbers has nothing to keep.
                    entity.delete();
                }
            }
        }
        // Clears the shared selection; the other bulk paths leave it as it is.
        app.getSelectedCallIds().clear();
        sendUpdateBroadcast();
    }

    /**
     * Runs the single-log procedure for each selected call-log id, then broadcasts once after the
     * loop.
     */
    public void deleteSelectedCallLogs() {
        int size = app.getSelectedCallIds().size();
        List<String> ids = app.getSelectedCallIds();
        int deletedRows;

        for (int i = 0; i < size; i++) {
            // On this page the shared list holds local call-log keys.
            CallLogEntry selectedLog = app.getDaoSession().getRenvaNixLogDao().queryBuilder().where(RenvaNixLogDao.Properties.Id.eq(ids.get(i))).unique();

            // The try wraps each entry, so a SecurityException for one log still lets the
            // remaining ones be processed.
            try {
                deletedRows = getContext().getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.DATE + " = " + selectedLog.getDate(), null);
                if (deletedRows == 0) {
                    // nothing older left in the system log: treat the entry as deleted
                    Cursor c = getContext().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, CallLog.Calls.DATE + " < " + selectedLog.getDate(), null, null);
                    if (c.getCount() == 0) {
                        deletedRows = 1;
                    }
                    c.close();
                }
                if (deletedRows == 1) {
                    // As in deleteSingleCallLog, the contact is checked while this log still
                    // counts among its call logs.
                    ContactEntity contactEntity = app.getDaoSession().getLetsContactsDao().queryBuilder().where(LetsContactsDao.Properties.Id.eq(selectedLog.getContactId())).unique();

                    if (contactEntity.getContactId() == null && contactEntity.getCallLogs().size() == 1) {
                        // number-only contact whose last call log this is: remove it with its data
                        app.getDaoSession().getLetsNumberDao().deleteByKey(selectedLog.getNumberId());
                        app.getDaoSession().getLetsEmailDao().deleteInTx(contactEntity.getEmails());
                        app.getDaoSession().getLetsAddrDao().deleteInTx(contactEntity.getAddresses());
                        contactEntity.delete();
                    }
                    app.getDaoSession().getRenvaNixLogDao().delete(selectedLog);

                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        sendUpdateBroadcast();
    }

    public void sendUpdateBroadcast() {

        // Receivers registered for this action get values=update and update_flag=true.
        Intent intent = new Intent("android.renvanix.bro");
        intent.putExtra("values", "update");
        intent.putExtra("update_flag", true);
        getContext().sendBroadcast(intent);

        // 1 is the value that both the delete paths and the reset listener pass to updateFabState.
        activity.updateFabState(1);
    }


    /**
     * Removes each selected contact entirely: system rows first, then its local logs, numbers,
     * emails, addresses and the entity itself.
     */
    public void deleteSelectedContactsWithCallLogs() {
        TextFormatter formatter = new TextFormatter();
        int size = app.getSelectedCallIds().size();
        List<String> ids = app.getSelectedCallIds();
        for (int i = 0; i < size; i++) {
            ContactEntity entity = app.getDaoSession().getLetsContactsDao().queryBuilder().where(LetsContactsDao.Properties.Id.eq(ids.get(i))).unique();
            try {
                // A system contact id selects name-based cleanup of the system log; a number-only
                // entity is cleaned by number instead.
                if (entity.getContactId() != null) {
                    int deletedRows = getContext().getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, ContactsContract.RawContacts.CONTACT_ID + " = " + entity.getContactId(), null);
                    // Only when raw contacts were removed are the delete-table rows and the system
                    // call logs cached under the entity's name deleted.
                    if (deletedRows > 0) {
                        List<NumberEntity> numberEntities = app.getDaoSession().getRenvaNixDeleteDao().queryBuilder().where(RenvaNixDeleteDao.Properties.ContactId.eq(entity.getContactId())).list();
                        app.getDaoSession().getRenvaNixDeleteDao().deleteInTx(numberEntities);
                        // CACHED_NAME must match exactly; String.valueOf turns a null name into
                        // the text "null".
                        getContext().getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.CACHED_NAME + " = ?", new String[]{String.valueOf(entity.getName())});
                    }
                } else {
                    // Search call logs by number instead of contacts name
                    for (PhoneNumber number : entity.getNumbers()) {

                        // For local numbers longer than 8 characters, the SQL takes the system
                        // number's last eight characters (e.g. a 12-character number gives
                        // substr(number, 5, 12)) and compares them with trimToEightChars of the
                        // local number; shorter numbers must match exactly.
                        if (number.getNumber().length() > 8) {
                            getContext().getContentResolver().delete(CallLog.Calls.CONTENT_URI, "  substr(number,length(" + CallLog.Calls.NUMBER + ")-7," + "length" + "(" + CallLog.Calls.NUMBER + "))" + " =  ?", new String[]{String.valueOf(formatter.trimToEightChars(number.getNumber()))});
                        } else {
                            getContext().getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.NUMBER + " = ?", new String[]{number.getNumber()});
                        }

                    }
                }

                // Local rows are removed whether or not any system row matched, as long as no
                // SecurityException was thrown.
                app.getDaoSession().getRenvaNixLogDao().deleteInTx(entity.getCallLogs());
                app.getDaoSession().getLetsNumberDao().deleteInTx(entity.getNumbers());
                app.getDaoSession().getLetsEmailDao().deleteInTx(entity.getEmails());
                app.getDaoSession().getLetsAddrDao().deleteInTx(entity.getAddresses());
                entity.delete();
                // The broadcast fires once per entity, inside the loop.
                sendUpdateBroadcast();

            } catch (SecurityException e) {
                // On SecurityException this entity keeps all its local rows and the loop moves on.
                e.printStackTrace();
            }
        }
    }

}
