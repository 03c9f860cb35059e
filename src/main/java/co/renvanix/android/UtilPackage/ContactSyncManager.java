/*
 * Mirrors the device contacts provider and call log into local database tables through the DAO
 * session: contacts, their phone numbers, addresses, emails, call log entries and one version row
 * per provider contact. forceSync is the entry point. It reads a stored edit state to choose
 * between adding the newest device contact, refreshing one local contact, or a full pass that
 * imports newer call log rows, removes contacts gone from the device, then adds and updates the
 * rest. addContacts and updateContacts pull detail through the load methods, which query the
 * provider by contact id, and take over numbers owned by number-only contacts. The session,
 * syncState and the change counters are shared across these calls, and the counters decide whether
 * forceSync broadcasts at its end.
 */
package co.renvanix.android.UtilPackage;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;
import android.util.Log;

import co.renvanix.android.R;
import co.renvanix.android.db.CallLogEntry;
import co.renvanix.android.db.CallState;
import co.renvanix.android.db.ContactEntity;
import co.renvanix.android.db.DaoSession;
import co.renvanix.android.db.LetsAddrDao;
import co.renvanix.android.db.AddressEntity;
import co.renvanix.android.db.RenvaNixDeleteDao;
import co.renvanix.android.db.RenvaNixLogDao;
import co.renvanix.android.db.LetsContactsDao;
import co.renvanix.android.db.EmailAddress;
import co.renvanix.android.db.LetsEmailDao;
import co.renvanix.android.db.LetsNumberDao;
import co.renvanix.android.db.NumberEntity;
import co.renvanix.android.db.PhoneNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the local contact, number, address, email and call log tables in step with the device. The
 * RenvaNixDeleteDao rows track each provider contact's last seen version and a deletion flag.
 */
public class ContactSyncManager {
    /**
     * Used for every provider query, for string resources and for sending the broadcast; the
     * singleton keeps the first context it was given.
     */
    private Context context;
    /**
     * Supplies trimToEightChars for the last-eight-character number search and toHangulJamo for
     * building search keys.
     */
    private TextFormatter searchKeyHelper;
    private DaoSession daoSession;
    /**
     * Created by getInstance on its first call; the constructor is public too, so other instances
     * can still be made directly.
     */
    private static ContactSyncManager instance;
    /**
     * Provider contact id found in the -1 mode; forceSync resets it to 0 on every call and sends
     * it as the contacts_id extra of the broadcast.
     */
    private int contactsId;
    private String logTag = getClass().getName();
    /**
     * First CallState row, reloaded on each forceSync; its edit state picks the sync mode and is
     * written back as 0 after the single-contact modes.
     */
    private CallState syncState;
    /**
     * Receives the counts returned by addContacts and updateContacts and is incremented by the
     * deletion sweep; a nonzero value, like a nonzero callLogCount, makes forceSync send its
     * broadcast.
     */
    private int changedCount = 0;
    /**
     * Number of call log rows read by importCallLog during the full mode.
     */
    private int callLogCount = 0;
    /**
     * When true, the full mode skips importCallLog; it is false until setSkipCallLog is called.
     */
    private boolean skipCallLog;

    /**
     * Runs no query; all reading of the provider and the tables starts in forceSync.
     */
    public ContactSyncManager(Context context, DaoSession daoSession) {
        this.context = context;
        Log.d(logTag, "flag = " + skipCallLog);
        Log.d(logTag, "context =" + context.getClass().getName());
        this.daoSession = daoSession;
        searchKeyHelper = new TextFormatter();
    }

    /**
     * Synchronized lazy singleton: the first call's context and session are kept, and the
     * arguments of every later call are ignored.
     */
    public static synchronized ContactSyncManager getInstance(Context context, DaoSession daoSession) {
        if (instance == null) {
            instance = new ContactSyncManager(context, daoSession);
        }
        return instance;
    }

    /**
     * Read only by the full mode of forceSync; the two single-contact modes never look at it.
     */
    public void setSkipCallLog(boolean skipCallLog) {
        this.skipCallLog = skipCallLog;
    }


    /**
     * Three modes chosen by syncState's edit state. -1 adds only the newest device contact. A
     * positive value refreshes the one local contact with that Id. Any other value runs the full
     * sync: call log import, deletion sweep, adds, then updates.
     */
    public synchronized void forceSync() {
        // Drops the session's cached entities so the queries below load rows as they are now
        // stored instead of reusing objects from an earlier sync.
        daoSession.clear();
        // Only the first CallState row is read, and one must exist, since its edit state is read
        // on the next line.
        syncState = daoSession.getCallStateDao().queryBuilder().limit(1).unique();
        Log.d(logTag, " 강제 동기 화 시작  detail id =" + syncState.getEditState());
        contactsId = 0;

        if (syncState.getEditState() == -1) {
            // The sort order carries "limit 1", so the cursor holds at most the contact with the
            // highest _ID, taken as the newest; contactsId stays 0 when the provider has no
            // contacts.
            Cursor addContactsCursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, BaseColumns._ID + " DESC limit 1");
            while (addContactsCursor.moveToNext()) {
                contactsId = addContactsCursor.getInt(addContactsCursor.getColumnIndex(BaseColumns._ID));
                Log.d(logTag, "contactsID =" + contactsId);
            }
            addContactsCursor.close();
            // Raw contacts of that contact that are not marked deleted; a contact joined from
            // several accounts has one raw contact per account.
            Cursor cursor_addRawContacts = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, null, ContactsContract.RawContacts.DELETED + "= 0 AND " + ContactsContract.RawContacts.CONTACT_ID + " = " + contactsId, null, ContactsContract.RawContacts.CONTACT_ID + " DESC");
            ArrayList<ContactEntity> addContactTemp = new ArrayList<>();
            while (cursor_addRawContacts.moveToNext()) {
                ContactEntity contactEntity = new ContactEntity();
                contactEntity.setContactId(cursor_addRawContacts.getString(cursor_addRawContacts.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID)));
                contactEntity.setName(cursor_addRawContacts.getString(cursor_addRawContacts.getColumnIndex(ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY)));
                contactEntity.setVersion(cursor_addRawContacts.getInt(cursor_addRawContacts.getColumnIndex(ContactsContract.RawContacts.VERSION)));
                contactEntity.setRawContactId(cursor_addRawContacts.getString(cursor_addRawContacts.getColumnIndex(ContactsContract.RawContacts._ID)));
                // Only the first raw contact becomes the entity; later rows only raise its version
                // to the highest seen. Example: rows with versions 3 then 5 give one entity with
                // the first row's name and raw id and version 5.
                if (addContactTemp.size() == 0) {
                    Log.d(logTag, " 개별 추가 이름 =" + contactEntity.getName());
                    addContactTemp.add(contactEntity);
                } else {
                    if (addContactTemp.get(0).getVersion() < contactEntity.getVersion()) {
                        Log.d(logTag, "  개별 버전 비교중");
                        addContactTemp.get(0).setVersion(contactEntity.getVersion());
                    }
                }
                   /*rawContact 얻기 */
            }
            cursor_addRawContacts.close();
            // With no contact found nothing is added, and changedCount keeps the value it already
            // had.
            if (contactsId != 0) {
                Log.d(logTag, " 개별 추가  size =" + addContactTemp.size());
                // addContacts counts from 0 here, so changedCount becomes 1 when the contact had a
                // live raw contact and 0 when it had none.
                changedCount = addContacts(addContactTemp, 0);
            }
            // The add flow has ended, saved or not: the next sync is a full one again.
            syncState.setEditState(0);
            daoSession.getCallStateDao().update(syncState);

        } else if (syncState.getEditState() > 0) {

            // The edit state is the local ContactEntity Id, not the provider contact id held in
            // ContactId.
            ContactEntity lc = daoSession.getLetsContactsDao().queryBuilder().where(LetsContactsDao.Properties.Id.eq(syncState.getEditState())).limit(1).unique();
            Log.d(logTag, " 수 정 시 작");
            if (lc == null) {
                Log.d(logTag, " 개별 수정 내용 없음");
            } else {
                Log.d(logTag, "업데이트 이름 =" + lc.getName());
                // Raw contacts are selected by the stored provider contact id, so a contact since
                // deleted on the device gives an empty cursor and an empty update list.
                Cursor updateCursor_rawContacts = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, null, ContactsContract.RawContacts.DELETED + "= 0 AND " + ContactsContract.RawContacts.CONTACT_ID + " = " + lc.getContactId(), null, ContactsContract.RawContacts.CONTACT_ID + " DESC");
                ArrayList<ContactEntity> updateContacts = new ArrayList<>();
                while (updateCursor_rawContacts.moveToNext()) {
                    {
                        ContactEntity contactEntity = new ContactEntity();
                        contactEntity.setContactId(updateCursor_rawContacts.getString(updateCursor_rawContacts.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID)));
                        contactEntity.setName(updateCursor_rawContacts.getString(updateCursor_rawContacts.getColumnIndex(ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY)));
                        contactEntity.setVersion(updateCursor_rawContacts.getInt(updateCursor_rawContacts.getColumnIndex(ContactsContract.RawContacts.VERSION)));
                        contactEntity.setRawContactId(updateCursor_rawContacts.getString(updateCursor_rawContacts.getColumnIndex(ContactsContract.RawContacts._ID)));

                        // The version row of the same provider contact. Only raw contacts newer
                        // than the local contact's stored version are queued, and the row is moved
                        // to that version so the next full sync does not queue them again.
                        NumberEntity tempContactInfo = daoSession.getRenvaNixDeleteDao().queryBuilder().where(RenvaNixDeleteDao.Properties.ContactId.eq(contactEntity.getContactId())).distinct().limit(1).unique();
                        if (contactEntity.getVersion() > lc.getVersion()) {
                            updateContacts.add(contactEntity);
                            tempContactInfo.setVersion(contactEntity.getVersion());
                            daoSession.getRenvaNixDeleteDao().update(tempContactInfo);
                        }
                    }
                }
                updateCursor_rawContacts.close();
                // updateContacts compares versions again against the local contact, reloads detail
                // and returns the number of entries whose local contact it found, starting from 0
                // here.
                changedCount = updateContacts(updateContacts, 0);
                // Resets the edit state and stores it, so the next sync is a full one even when
                // nothing changed.
                syncState.setEditState(0);
                daoSession.getCallStateDao().update(syncState);
            }
        } else {
            if (!skipCallLog) {
                // Runs only when at least one call log entry is stored: the newest stored date
                // bounds the provider query, so only later calls arrive. Example: a newest stored
                // date of 1000 selects rows with date above 1000, newest first; types above 1000
                // pass alongside the four listed types.
                CallLogEntry tempEntry = daoSession.getRenvaNixLogDao().queryBuilder().orderDesc(RenvaNixLogDao.Properties.Date).limit(1).unique();
                if (tempEntry != null) {
                    callLogCount = importCallLog(daoSession, "(type = " + android.provider.CallLog.Calls.INCOMING_TYPE + " or type =  " + android.provider.CallLog.Calls.OUTGOING_TYPE + " or type =  " + android.provider.CallLog.Calls.MISSED_TYPE + " or type = " + android.provider.CallLog.Calls.REJECTED_TYPE + " or type > 1000 ) and date > " + tempEntry.getDate(), "date DESC");
                }
            }

            // Mark and sweep: every version row is flagged 1 first, and the raw contact scan below
            // sets the flag back to 0 for each contact still on the device, so rows left at 1 name
            // the deleted contacts.
            List<NumberEntity> versionRows = daoSession.getRenvaNixDeleteDao().queryBuilder().list();
            for (int i = 0, versionRowsSize = versionRows.size(); i < versionRowsSize; i++) {
                versionRows.get(i).setDeleteFlag(1);
                daoSession.getRenvaNixDeleteDao().update(versionRows.get(i));
            }

            int removeID = 0;
            // Of these columns the loop reads only contact id, display name, version and _ID.
            String[] projection = new String[]{
                    ContactsContract.RawContacts.CONTACT_ID,
                    ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY,
                    ContactsContract.RawContacts.VERSION,
                    ContactsContract.RawContacts.ACCOUNT_TYPE,
                    ContactsContract.RawContacts.ACCOUNT_NAME,
                    ContactsContract.RawContacts._ID,
                    ContactsContract.RawContacts.SOURCE_ID
            };

            // Sorted by contact id descending, so the raw contacts of one contact come one after
            // another.
            Cursor cursor_rawContacts = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, projection, ContactsContract.RawContacts.DELETED + "= 0 ", null, ContactsContract.RawContacts.CONTACT_ID + " DESC");
            ArrayList<ContactEntity> updateContacts = new ArrayList<>();
            ArrayList<ContactEntity> addContacts = new ArrayList<>();

            while (cursor_rawContacts.moveToNext()) {
                ContactEntity contactEntity = new ContactEntity();
                contactEntity.setContactId(cursor_rawContacts.getString(cursor_rawContacts.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID)));
                contactEntity.setName(cursor_rawContacts.getString(cursor_rawContacts.getColumnIndex(ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY)));
                contactEntity.setVersion(cursor_rawContacts.getInt(cursor_rawContacts.getColumnIndex(ContactsContract.RawContacts.VERSION)));
                contactEntity.setRawContactId(cursor_rawContacts.getString(cursor_rawContacts.getColumnIndex(ContactsContract.RawContacts._ID)));
                // One version row per provider contact; each raw contact of the same contact finds
                // the same row.
                NumberEntity compareTemp = daoSession.getRenvaNixDeleteDao().queryBuilder().where(RenvaNixDeleteDao.Properties.ContactId.eq(contactEntity.getContactId())).limit(1).unique();

                // A found row gets its flag cleared and is saved, so it survives the sweep; an
                // update is queued only when the device version is newer. Example: stored version
                // 4 and device version 6 queue an update and store 6; device version 4 only saves
                // the cleared flag.
                if (null != compareTemp) {
                    compareTemp.setDeleteFlag(removeID);
                    if (contactEntity.getVersion() > compareTemp.getVersion()) {
                        Log.d(logTag, " 업데이트 리스트 =" + contactEntity.getName());
                        updateContacts.add(contactEntity);
                        compareTemp.setVersion(contactEntity.getVersion());
                        daoSession.update(compareTemp);
                    } else {
                        Log.d(logTag, " 버전 변경 없음 =" + contactEntity.getName());
                        daoSession.update(compareTemp);

                    }
                } else {
                    // No version row means the contact was never added. Each raw contact of a new
                    // contact is queued; addContacts inserts on the first and finds the contact
                    // already present for the rest.
                    Log.d(logTag, " 추가 해야되는 리스트 =" + contactEntity.getName());
                    addContacts.add(contactEntity);
                }
            }
            cursor_rawContacts.close();

            // entries still flagged 1 were not found among the raw contacts and are removed
            List<NumberEntity> filterTempEntityList = daoSession.getRenvaNixDeleteDao().queryBuilder().where(RenvaNixDeleteDao.Properties.DeleteFlag.eq(1)).list();

            if (null != filterTempEntityList && filterTempEntityList.size() > 0) {
                Log.d(logTag, " 삭제 작업 진행");
                for (int i = 0, filterTempEntityListSize = filterTempEntityList.size(); i < filterTempEntityListSize; i++) {
                    // The local contact is found by provider id, since version rows hold only that
                    // id.
                    ContactEntity contactTemp = daoSession.getLetsContactsDao().queryBuilder().where(LetsContactsDao.Properties.ContactId.eq(filterTempEntityList.get(i).getContactId())).limit(1).unique();
                    // The version row is deleted even when no local contact matches, so the
                    // contact counts as new if it appears again.
                    daoSession.getRenvaNixDeleteDao().delete(filterTempEntityList.get(i));
                    if (contactTemp != null) {
                        Log.d(logTag, "삭제 이름 =" + contactTemp.getName());
                        // Numbers with call history survive: each moves to a new number-only
                        // contact named after the number, with its call logs, so the history stays
                        // listed; numbers without history are deleted. Example: a deleted contact
                        // with two numbers, one having 3 calls, leaves one new contact holding
                        // that number and its 3 logs.
                        for (int j = 0, contactTempSize = contactTemp.getNumbers().size(); j < contactTempSize; j++) {
                            if (contactTemp.getNumbers().get(j).getCallLogs().size() != 0) {
                                Log.d(logTag, "통화 기록 있음");
                                ContactEntity unknownContact = new ContactEntity();
                                unknownContact.setName(contactTemp.getNumbers().get(j).getNumber());
                                unknownContact.setNumberCount(1);
                                // Inserting first gives the new contact the local Id that the
                                // number and its logs are pointed at below.
                                daoSession.getLetsContactsDao().insert(unknownContact);
                                contactTemp.getNumbers().get(j).setContactId(unknownContact.getId());
                                contactTemp.getNumbers().get(j).update();
                                for (int k = 0, contactDetailTempSize = contactTemp.getNumbers().get(j).getCallLogs().size(); k < contactDetailTempSize; k++) {
                                    contactTemp.getNumbers().get(j).getCallLogs().get(k).setContactId(unknownContact.getId());
                                    daoSession.getRenvaNixLogDao().update(contactTemp.getNumbers().get(j).getCallLogs().get(k));
                                }
                            } else {
                                Log.d(logTag, "통화 기록 없음");
                                contactTemp.getNumbers().get(j).delete();
                            }
                        }

                        // Addresses and emails are deleted by the local contact Id before the
                        // contact row itself, as they carry that Id.
                        List<AddressEntity> tempAddressList = daoSession.getLetsAddrDao().queryBuilder().where(LetsAddrDao.Properties.ContactId.eq(contactTemp.getId())).list();
                        if (tempAddressList != null) {

                            for (int i3 = 0, tempAddressListSize = tempAddressList.size(); i3 < tempAddressListSize; i3++) {
                                daoSession.getLetsAddrDao().delete(tempAddressList.get(i3));
                            }
                        }
                        List<EmailAddress> tempEmailList = daoSession.getLetsEmailDao().queryBuilder().where(LetsEmailDao.Properties.ContactId.eq(contactTemp.getId())).list();
                        if (tempEmailList != null) {
                            for (int j3 = 0, tempEmailListSize = tempEmailList.size(); j3 < tempEmailListSize; j3++) {
                                daoSession.getLetsEmailDao().delete(tempEmailList.get(j3));
                            }
                        }
                        // Counts a deletion only when a local contact existed for the flagged row.
                        changedCount++;
                        daoSession.getLetsContactsDao().delete(contactTemp);
                        Log.d(logTag, "삭제 한 갯수 =" + changedCount);
                        Log.d(logTag, "삭제 해야되는  갯수 =" + filterTempEntityList.size());
                    }
                }
            }

            // Adds run before updates and each returns the running total passed in, so
            // changedCount ends as deletions plus added entries plus found updates. Example: 1
            // deletion, 2 add entries and 1 update give 4.
            if (addContacts != null && addContacts.size() > 0) {
                changedCount = addContacts(addContacts, changedCount);
            }
            if (updateContacts != null && updateContacts.size() != 0) {
                changedCount = updateContacts(updateContacts, changedCount);
            }
        }
        // The broadcast goes out after every mode, only when something changed, and syncState
        // is stored at the same time. contacts_id is set only in the -1 branch and is 0
        // otherwise.
        if (changedCount != 0 || callLogCount != 0) {
            daoSession.getCallStateDao().update(syncState);
            Intent intent = new Intent("android.renvanix.bro");
            intent.putExtra("values", "update");
            intent.putExtra("contacts_id", contactsId);
            intent.putExtra("update_flag", true);
            context.sendBroadcast(intent);
        }

    }

    /*
     동기화시 마다 해당 정보 넣어주는 부분
      */
    public int addContacts(List<ContactEntity> addContacts,
                           int cnt) {


        // Each entry is either inserted with its detail or, when a local contact with the same
        // provider id already exists, only has its version raised. cnt grows by one for every
        // entry either way and is returned, so callers pass their running total in.
        for (int i = 0, addContactsSize = addContacts.size(); i < addContactsSize; i++) {
            ContactEntity contacts = daoSession.getLetsContactsDao().queryBuilder().where(LetsContactsDao.Properties.ContactId.eq(addContacts.get(i).getContactId())).limit(1).unique();
            if (contacts == null) {
                // Selection for loadContactInfo: the Contacts row whose _id equals the provider
                // contact id.
                String tempID = "_id = " + addContacts.get(i).getContactId();
                // Fills name, photo, number count, memo, organization, title and search key on the
                // entity before it is inserted.
                loadContactInfo(addContacts.get(i), tempID);
                Log.d(logTag, "추가 되는 rating =" + addContacts.get(i).getName());
           /*새로운 정보 추가*/
                addContacts.get(i).setColorIndex(0);
                // The insert gives the entity its local Id, which the version, number, address and
                // email steps below depend on.
                daoSession.getLetsContactsDao().insert(addContacts.get(i));
           /*버전 정보 enity 추가*/
                NumberEntity versionRow = new NumberEntity();
                versionRow.setContactId(addContacts.get(i).getContactId());
                versionRow.setVersion(addContacts.get(i).getVersion());
                versionRow.setDeleteFlag(0);
                daoSession.getRenvaNixDeleteDao().insert(versionRow);
                // Numbers are only gathered into the entity's list here, with its local Id; the
                // loop below writes each one, by taking over a stored number or by inserting it.
                loadPhoneNumbers(addContacts.get(i), true, null);
                loadAddresses(addContacts.get(i));
                loadEmails(addContacts.get(i));

                if (addContacts.get(i).getNumbers().size() != 0) {
                    for (int in = 0, addContactsSize2 = addContacts.get(i).getNumbers().size(); in < addContactsSize2; in++) {
                        PhoneNumber tempNumber = null;

                        // Numbers longer than 8 characters match a stored number by its last eight
                        // characters or in full; shorter ones only in full. substr(number,
                        // length-7, length) starts eight characters from the end: for an
                        // 11-character number it starts at position 4 and returns positions 4 to
                        // 11. The first match is used.
                        if (addContacts.get(i).getNumbers().get(in).getNumber().length() > 8) {
                            List<PhoneNumber> forSearch =
                                    daoSession.getLetsNumberDao().queryRaw(
                                            " " + "where" + " substr("
                                                    + LetsNumberDao.Properties.Number.columnName
                                                    + ",length("
                                                    + LetsNumberDao.Properties.Number.columnName
                                                    + ")-7" + "," + "length("
                                                    + LetsNumberDao.Properties.Number.columnName
                                                    + ")) =  ?"
                                                    + " " + " or " + " "
                                                    + LetsNumberDao.Properties.Number.columnName + " = ?"
                                            , searchKeyHelper.trimToEightChars(addContacts.get(i).getNumbers().get(in).getNumber()),
                                            addContacts.get(i).getNumbers().get(in).getNumber());
                            tempNumber = forSearch != null && forSearch.size() > 0 ? forSearch.get(0) : null;
                        } else {
                            tempNumber = daoSession.getLetsNumberDao().queryBuilder().where(LetsNumberDao.Properties.Number.eq(addContacts.get(i).getNumbers().get(in).getNumber())).limit(1).unique();
                        }
                        // A stored number with the same digits of a number-only contact, such as
                        // one created from the call log, is taken over rather than duplicated. It
                        // and its call logs are pointed at the new contact, its former owner
                        // contact is deleted by key, and the device number itself is not
                        // inserted. A number of another phonebook contact stays with it, and the
                        // device number is inserted for the new contact.
                        if (tempNumber != null && ownedByNumberOnlyContact(tempNumber)) {
                            // The old owner's key is kept so that contact can be deleted once its
                            // number has moved.
                            long deleteTemp = tempNumber.getContactId();
                            tempNumber.setContactId(addContacts.get(i).getId());
                            daoSession.getLetsNumberDao().update(tempNumber);
                            if (tempNumber.getCallLogs() != null) {
                                for (int l = 0; l < tempNumber.getCallLogs().size(); l++) {
                                    // Each call log carries both a number id and a contact id, so
                                    // both are set to follow the number.
                                    tempNumber.getCallLogs().get(l).setNumberId(tempNumber.getId());
                                    tempNumber.getCallLogs().get(l).setContactId(addContacts.get(i).getId());
                                    daoSession.getRenvaNixLogDao().update(tempNumber.getCallLogs().get(l));
                                }
                            }
                            // By now the number and its logs point at the new contact, so the
                            // number-only contact is removed by key.
                            daoSession.getLetsContactsDao().deleteByKey(deleteTemp);
                        } else {
                            daoSession.getLetsNumberDao().insert(addContacts.get(i).getNumbers().get(in));
                        }
                    }
                }
            } else {
                Log.d(logTag, "추가에서  해당 내용이 존재 할때");
                // Existing contact: only a newer device version updates the stored contact and its
                // version row; no detail is reloaded in this branch.
                if (contacts.getVersion() < addContacts.get(i).getVersion()) {
                    Log.d(logTag, "사실상 여기 들어오면 안된다.. 말도안되는거지");
                    contacts.setVersion(addContacts.get(i).getVersion());
                    NumberEntity deleteTemp = daoSession.getRenvaNixDeleteDao().queryBuilder().where(RenvaNixDeleteDao.Properties.ContactId.eq(contacts.getContactId())).limit(1).unique();
                    deleteTemp.setVersion(addContacts.get(i).getVersion());
                    daoSession.getRenvaNixDeleteDao().update(deleteTemp);
                    contacts.setVersion(addContacts.get(i).getVersion());
                    contacts.update();

                }

            }

            // Counted whether the entry was inserted or found already present.
            cnt++;
        }

        return cnt;

    }

    /*
     데이터 변경이 일어 났을 시에 해당 정보를 업데이트*/

    public int updateContacts(List<ContactEntity> updateContacts, int cnt) {

        // Each device entry refreshes the local contact with the same provider id only when the
        // device version is newer than that contact's stored version. Detail is reloaded,
        // addresses and emails are replaced, and numbers are reconciled: kept, taken over,
        // inserted or detached. cnt grows for every entry whose local contact exists, refreshed or
        // not.
        for (int i = 0, updateContactsSize = updateContacts.size(); i < updateContactsSize; i++) {
            Log.d(logTag, " 업데이트 로직 시작 ");
            ContactEntity contacts = daoSession.getLetsContactsDao().queryBuilder().where(LetsContactsDao.Properties.ContactId.eq(updateContacts.get(i).getContactId())).limit(1).unique();

            // An entry with no local contact is skipped and not counted.
            if (contacts == null) {
                Log.d(logTag, " 업데이트 내용 없음");
            } else if (contacts.getVersion() < updateContacts.get(i).getVersion()) {
                Log.d(logTag, " 버전 체크 하여  업데이트가 있다고 판단");
                String tempID = "_id = " + updateContacts.get(i).getContactId();
                // Loaded into the stored contact, not the device entry, so its local Id and fields
                // that loadContactInfo does not set stay as they were.
                loadContactInfo(contacts, tempID);
                // Old addresses are deleted before loadAddresses inserts the device ones, so rows
                // are replaced rather than doubled; emails follow the same order below.
                List<AddressEntity> tempAddressList = daoSession.getLetsAddrDao().queryBuilder().where(LetsAddrDao.Properties.ContactId.eq(contacts.getId())).list();
                if (tempAddressList != null) {
                    for (int j = 0, tempAddressListSize = tempAddressList.size(); j < tempAddressListSize; j++) {
                        daoSession.getLetsAddrDao().delete(tempAddressList.get(j));
                    }
                }
                loadAddresses(contacts);
                List<EmailAddress> tempEmailList = daoSession.getLetsEmailDao().queryBuilder().where(LetsEmailDao.Properties.ContactId.eq(contacts.getId())).list();
                if (tempEmailList != null) {
                    for (int k = 0, tempEmailListSize = tempEmailList.size(); k < tempEmailListSize; k++) {
                        daoSession.getLetsEmailDao().delete(tempEmailList.get(k));
                    }
                }
                loadEmails(contacts);

                Log.d(logTag, "업데이트 하기전 레이팅 갯수 체크 =" + contacts.getColorIndex());
                // Saves the reloaded contact fields; numbers are reconciled separately below.
                contacts.update();
                ArrayList<PhoneNumber> localPhoneNumber = new ArrayList<PhoneNumber>();
                // Device numbers go into a separate list, without a contact id, so they can be
                // compared with the stored ones before anything is written.
                loadPhoneNumbers(updateContacts.get(i), false, localPhoneNumber);
                // Stored numbers confirmed as still present; any stored number left out is
                // detached or deleted after the loop.
                List<PhoneNumber> applyNumberList = new ArrayList<PhoneNumber>();
                for (int j = 0, localPhoneNumberSize = localPhoneNumber.size(); j < localPhoneNumberSize; j++) {
                    if (contacts.getNumbers() != null) {
                        // The loop runs one step past the last stored number: reaching k equal to
                        // the size means no stored number equalled this device number exactly.
                        // Example: with 2 stored numbers, k takes 0, 1, then 2 as the no-match
                        // case.
                        for (int k = 0, contactsLsize = contacts.getNumbers().size(); k <= contactsLsize; k++) {
                            // no stored number matched: take over a number of an unregistered contact or insert it
                            if (k == contactsLsize) {
                                // Same last-eight or exact search as in addContacts, over the
                                // stored numbers of every contact.
                                PhoneNumber tempNumber = null;
                                if (localPhoneNumber.get(j).getNumber().length() > 8) {
                                    List<PhoneNumber> forSearch =
                                            daoSession.getLetsNumberDao().queryRaw(
                                                    " " + "where" + " substr("
                                                            + LetsNumberDao.Properties.Number.columnName
                                                            + ",length("
                                                            + LetsNumberDao.Properties.Number.columnName
                                                            + ")-7" + "," + "length("
                                                            + LetsNumberDao.Properties.Number.columnName
                                                            + ")) =  ?"
                                                            + " " + " or " + " "
                                                            + LetsNumberDao.Properties.Number.columnName + " = ?"
                                                    , searchKeyHelper.trimToEightChars(localPhoneNumber.get(j).getNumber()),
                                                    localPhoneNumber.get(j).getNumber());
                                    if (forSearch != null && forSearch.size() > 0) {
                                        Log.d(logTag,"업데이트 유니크 전화번호 사이즈 ="+forSearch.size());
                                        tempNumber = forSearch.get(0);
                                    }
                                }
                                else {
                                    tempNumber = daoSession.getLetsNumberDao().queryBuilder().where(LetsNumberDao.Properties.Number.eq(localPhoneNumber.get(j).getNumber())).limit(1).unique();
                                    Log.d(logTag,"업데이트 유니크 전화번호 사이즈 = 1");
                                }

                                Log.d(logTag, " 등록되었던 번호가 있는지 확인 =" + tempNumber);
                                if (tempNumber != null && contacts.getId().equals(tempNumber.getContactId())) {
                                    // This contact's own number, stored in another form: it is
                                    // kept and recorded as still present.
                                    applyNumberList.add(tempNumber);
                                } else if (tempNumber != null && ownedByNumberOnlyContact(tempNumber)) {
                                    Log.d(logTag, "미등록 형태 삭제 연락처 id =" + tempNumber.getContactId());
                                    // The number-only contact that owned the matching number is
                                    // deleted before the number and its call logs are pointed at
                                    // this contact. A number of another phonebook contact stays
                                    // with it, and the device number is inserted below.
                                    daoSession.getLetsContactsDao().deleteByKey(tempNumber.getContactId());
                                    Log.d(logTag, "미등록형태에서 바라보는  연락처 id  변경=" + contacts.getId());
                                    tempNumber.setContactId(contacts.getId());
                                    tempNumber.update();
                                    // Logs are found by the number's Id, so every log of the taken
                                    // number moves to this contact.
                                    List<CallLogEntry> logRefreshTemp = daoSession.getRenvaNixLogDao().findByNumberId(tempNumber.getId());
                                    for (int q = 0, logRefreshTempSize = logRefreshTemp.size(); q < logRefreshTempSize; q++) {
                                        logRefreshTemp.get(q).setContactId(contacts.getId());
                                        daoSession.getRenvaNixLogDao().update(logRefreshTemp.get(q));
                                    }
                                } else {
                                    // Neither this contact's own number nor one that may be taken
                                    // over: the device number is inserted as a new row of this
                                    // contact.
                                    localPhoneNumber.get(j).setContactId(contacts.getId());
                                    daoSession.getLetsNumberDao().insert(localPhoneNumber.get(j));
                                }
                                // The no-match case is handled once per device number.
                                break;
                            }
                            Log.d(logTag, "원래 번호 체크 =" + contacts.getNumbers().get(k).getNumber());
                            Log.d(logTag, "갱신 번호 체크 =" + localPhoneNumber.get(j).getNumber());
                            // An exact string match keeps the stored row and its call logs; only a
                            // changed type is written.
                            if (contacts.getNumbers().get(k).getNumber().equals(localPhoneNumber.get(j).getNumber())) {
                                if (contacts.getNumbers().get(k).getType() != localPhoneNumber.get(j).getType()) {
                                    contacts.getNumbers().get(k).setType(localPhoneNumber.get(j).getType());
                                    contacts.getNumbers().get(k).update();
                                }
                                applyNumberList.add(contacts.getNumbers().get(k));
                                break;
                            }
                        }
                    }
                }
                // Runs only when the confirmed list and the stored list differ in size.
                if (applyNumberList.size() >= 0 && applyNumberList.size() != contacts.getNumbers().size()) {
                    for (int k = 0, contactsLsize = contacts.getNumbers().size(); k < contactsLsize; k++) {
                        if (!applyNumberList.contains(contacts.getNumbers().get(k))) {
                            // An unconfirmed number with call history becomes a number-only
                            // contact named after the number, keeping its logs; one without
                            // history is deleted. Example: stored numbers A and B with only A left
                            // on the device, and B having 2 calls, moves B and its 2 logs to a new
                            // contact named B.
                            if (contacts.getNumbers().get(k).getCallLogs().size() > 0) {
                                ContactEntity unknownContact = new ContactEntity();
                                Log.d(logTag, "업데이트 미등록 형태로 변경 =" + contacts.getNumbers().get(k).getNumber());
                                unknownContact.setName(contacts.getNumbers().get(k).getNumber());
                                unknownContact.setNumberCount(1);
                                daoSession.getLetsContactsDao().insert(unknownContact);
                                contacts.getNumbers().get(k).setContactId(unknownContact.getId());
                                contacts.getNumbers().get(k).update();
                                if (contacts.getNumbers().get(k).getCallLogs() != null) {
                                    for (int l = 0, contactDetailSize = contacts.getNumbers().get(k).getCallLogs().size(); l < contactDetailSize; l++) {
                                        contacts.getNumbers().get(k).getCallLogs().get(l).setContactId(unknownContact.getId());
                                        daoSession.getRenvaNixLogDao().update(contacts.getNumbers().get(k).getCallLogs().get(l));
                                    }
                                }
                            } else {
                                contacts.getNumbers().get(k).delete();
                            }
                        }
                    }
                }
            }
            // Counted for each existing local contact, even when its version was not newer.
            if (contacts != null) {
                cnt++;
            }

        }
        return cnt;
    }


    //연락처 로그 얻어오는 부분
    public int importCallLog(DaoSession session, String selection, String sortOrder) {
        // Stores each provider call log row matching selection, in sortOrder, as a CallLogEntry
        // linked to a local number, creating a number-only contact and number when none matches.
        // Returns the number of rows read; a SecurityException is printed and the count reached so
        // far is returned.
        int callLogSyncCount = 0;
        try {
            Cursor managedCallLog = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                    null, selection, null, sortOrder);

            // moveToFirst is false on an empty cursor, so nothing is read and 0 is returned.
            if (managedCallLog.moveToFirst() && managedCallLog.getCount() > 0) {
                while (!managedCallLog.isAfterLast()) {
                    callLogSyncCount++;
                    CallLogEntry callLogEntry = new CallLogEntry();
                    int callType = managedCallLog.getInt(managedCallLog.getColumnIndex(android.provider.CallLog.Calls.TYPE));
                    String geocode = managedCallLog.getString(managedCallLog.getColumnIndex(android.provider.CallLog.Calls.GEOCODED_LOCATION));
                    String matchString = "";
                    // Prefers CACHED_NORMALIZED_NUMBER, then NUMBER. When both are blank the empty
                    // string is used. Dashes and spaces are stripped, as the first import does.
                    if (managedCallLog.getString(managedCallLog.getColumnIndex(android.provider.CallLog.Calls.CACHED_NORMALIZED_NUMBER)) != null && managedCallLog.getString(managedCallLog.getColumnIndex(android.provider.CallLog.Calls.CACHED_NORMALIZED_NUMBER)).trim().length() != 0) {
                        matchString = managedCallLog.getString(managedCallLog.getColumnIndex(android.provider.CallLog.Calls.CACHED_NORMALIZED_NUMBER));
                    } else if (managedCallLog.getString(managedCallLog.getColumnIndex(android.provider.CallLog.Calls.NUMBER)) != null && managedCallLog.getString(managedCallLog.getColumnIndex(android.provider.CallLog.Calls.NUMBER)).trim().length() != 0) {
                        matchString = managedCallLog.getString(managedCallLog.getColumnIndex(android.provider.CallLog.Calls.NUMBER));

                    }
                    // Example: "010-1234 5678" becomes "01012345678".
                    matchString = matchString.replace("-", "").replace(" ", "");

                    long callLogDate = managedCallLog.getLong(managedCallLog.getColumnIndex(android.provider.CallLog.Calls.DATE));
                    long callDuration = managedCallLog.getInt(managedCallLog.getColumnIndex(android.provider.CallLog.Calls.DURATION));
                    // The cached photo id is used only as the photo of a contact created below.
                    String uriId = managedCallLog.getString(managedCallLog.getColumnIndex(CallLog.Calls.CACHED_PHOTO_ID));
                    List<PhoneNumber> findUser = null;
                    // No geocoded location and fewer than 2 characters is treated as a hidden
                    // caller: the call goes to the contact named with the privateNumber string, if
                    // one exists. Example: an empty number with no geocode takes this path.
                    if (geocode == null && matchString.length() < 2) {
                        ContactEntity privateContact = session.getLetsContactsDao().queryBuilder().where(LetsContactsDao.Properties.Name.eq(context.getString(R.string.privateNumber))).limit(1).unique();
                        if (privateContact != null) findUser = privateContact.getNumbers();
                    } else {
                        // Same last-eight or exact match as in the contact methods; here every
                        // match is listed.
                        if (matchString.length() > 8) {
                            findUser =
                                    session.getLetsNumberDao().queryRaw(
                                            " " + "where" + " substr("
                                                    + LetsNumberDao.Properties.Number.columnName
                                                    + ",length("
                                                    + LetsNumberDao.Properties.Number.columnName
                                                    + ")-7" + "," + "length("
                                                    + LetsNumberDao.Properties.Number.columnName
                                                    + ")) =  ?"
                                                    + " " + " or " + " "
                                                    + LetsNumberDao.Properties.Number.columnName + " = ?"
                                            , searchKeyHelper.trimToEightChars(matchString), matchString);
                        } else {
                            findUser =
                                    session.getLetsNumberDao().queryBuilder().where(LetsNumberDao.Properties.Number.eq(matchString)).list();
                        }
                    }
                    // No match: a contact without a provider id and its number are made, so a
                    // later addContacts or updateContacts can take the number over through
                    // ownedByNumberOnlyContact.
                    if (findUser == null || findUser.size() == 0) {

                        ContactEntity newContact = new ContactEntity();
                        if (geocode == null && matchString.length() < 2) {

                            newContact.setName(context.getString(R.string.privateNumber));
                        } else {
                            newContact.setName(matchString);
                        }
                        newContact.setNumberCount(1);
                        // The search key comes from the number, as the contact has no name of its
                        // own.
                        newContact.setSearchKey(searchKeyHelper.toHangulJamo(matchString));
                        newContact.setPhotoId(uriId);
                        session.getLetsContactsDao().insert(newContact);

                        PhoneNumber newNumber = new PhoneNumber();
                        newNumber.setNumber(matchString);
                        // A new number starts with a missed count of 1 if this call was missed,
                        // else 0.
                        if (callType == CallLog.Calls.MISSED_TYPE) {
                            newNumber.setMissedCount(1);
                        } else
                            newNumber.setMissedCount(0);
                        // The contact insert above has set its Id, which the number and the log
                        // both take.
                        newNumber.setContactId(newContact.getId());
                        session.getLetsNumberDao().insert(newNumber);
                        callLogEntry.setNumberId(newNumber.getId());
                        callLogEntry.setDate(callLogDate);
                        callLogEntry.setDuration(callDuration);
                        callLogEntry.setType(callType);
                        callLogEntry.setContactId(newNumber.getContactId());
                        session.getRenvaNixLogDao().insert(callLogEntry);

                    } else {
                        // With several matches, the last one listed gets the call.
                        PhoneNumber existPhoneNumber = findUser.get(findUser.size() - 1);
                        callLogEntry.setType(callType);
                        callLogEntry.setDate(callLogDate);

                        // The missed count grows by one per missed call and returns to 0 on any
                        // other type. Example: count 2 and a missed call give 3; an incoming call
                        // after that gives 0.
                        if (callType == CallLog.Calls.MISSED_TYPE) {
                            existPhoneNumber.setMissedCount(existPhoneNumber.getMissedCount() + 1);
                        } else {
                            existPhoneNumber.setMissedCount(0);
                        }
                        callLogEntry.setDuration(callDuration);
                        callLogEntry.setNumberId(existPhoneNumber.getId());
                        callLogEntry.setContactId(existPhoneNumber.getContactId());
                        session.getRenvaNixLogDao().insert(callLogEntry);
                        // The number is saved after the log so its new missed count is stored.
                        session.getLetsNumberDao().update(existPhoneNumber);
                    }
                    // Advanced by hand; isAfterLast ends the loop after the last row.
                    managedCallLog.moveToNext();
                }
            }
            managedCallLog.close();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        return callLogSyncCount;
    }

    /**
     * True when the number's owner row is gone or is a number-only contact, one with no provider
     * contact id, such as a contact created from the call log. Such a number may be taken over.
     */
    private boolean ownedByNumberOnlyContact(PhoneNumber number) {
        // Contacts made by importCallLog and by the detachment steps in forceSync and
        // updateContacts are inserted without a provider contact id, so they count as number-only
        // here.
        ContactEntity owner = daoSession.getLetsContactsDao().load(number.getContactId());
        return owner == null || owner.getContactId() == null;
    }


    public void loadContactInfo(ContactEntity contact, String searchQuery) {

        // searchQuery is normally "_id = N", so at most one row comes back; each row overwrites
        // the entity's number count, name, photo, memo, organization, title and search key. With
        // no row the entity is left as it was.
        Uri mContactUri = Contacts.CONTENT_URI;
        StringBuffer s = new StringBuffer();
        TextFormatter mHanFormat = new TextFormatter();

        // HAS_PHONE_NUMBER is a 0 or 1 flag, so the number count set from it is 0 or 1 rather than
        // a count of numbers.
        String[] projection = new String[]{Contacts.PHOTO_ID, Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER};
        Cursor mCursor = context.getContentResolver().query(mContactUri, projection, searchQuery, null, Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
        if (mCursor.getCount() == 0) {
            mCursor.close();
        } else {
            mCursor.moveToFirst();
            do {
                String uriId = mCursor.getString(mCursor.getColumnIndex(Contacts.PHOTO_ID));
                int numberCount = mCursor.getInt(mCursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER));
                String name = "";
                if (mCursor.getString(mCursor.getColumnIndex(Contacts.DISPLAY_NAME)) != null)
                    name = mCursor.getString(mCursor.getColumnIndex(Contacts.DISPLAY_NAME)).trim();
                contact.setNumberCount(numberCount);
                contact.setName(name);

                // A row without a photo leaves any photo id the entity already had.
                if (uriId != null) contact.setPhotoId(uriId);
                // Memo, organization and title must be loaded first, since the search key below is
                // built from them.
                loadNote(contact);
                loadOrganization(contact);
                // Search key input: trimmed name, then memo, organization and title each after a
                // comma when not null. loadNote always sets a string, so the memo comma is always
                // there: name "Ann", no note, organization "Sales", no title gives "Ann,,Sales"
                // before toHangulJamo.
                if (contact.getName() != null) {

                    s.append(contact.getName().trim());
                }
                if (contact.getMemo() != null)
                    s.append("," + contact.getMemo());
                if (contact.getOrganization() != null)
                    s.append("," + contact.getOrganization());
                if (contact.getTitle() != null)
                    s.append("," + contact.getTitle());
                contact.setSearchKey(mHanFormat.toHangulJamo(s.toString()));
                // Cleared so each row builds its key from scratch.
                s.setLength(0);
            } while (mCursor.moveToNext());
        }

        mCursor.close();
    }

    public void loadPhoneNumbers(ContactEntity contactEntity, boolean isInsert, List<PhoneNumber> newNumbers) {

        // Reads every phone row of the entity's provider contact id. With isInsert true each
        // number gets the entity's local Id and joins its numbers list, unsaved; otherwise it goes
        // to newNumbers, which must then be non-null. Insert mode needs the entity already
        // inserted so its Id is set.
        Uri mPhoneUri = Phone.CONTENT_URI;
        String selectQuery = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "= '" + contactEntity.getContactId() + "'";
        String[] projection = new String[]{Phone.TYPE, Phone.NUMBER, Phone.NORMALIZED_NUMBER};
        Cursor mCursor = context.getContentResolver().query(mPhoneUri, projection, selectQuery, null, null);


        if (mCursor.getCount() == 0) {

            Log.e(logTag, "getContactsDataAll cursor_phoneNumber count is 0");
        } else {

            while (mCursor.moveToNext()) {
                PhoneNumber tmp = new PhoneNumber();
                String checkNumber = mCursor.getString(mCursor.getColumnIndex(Phone.NUMBER));
                String normalizedNumber = mCursor.getString(mCursor.getColumnIndex(Phone.NORMALIZED_NUMBER));
                // NORMALIZED_NUMBER is taken as given; otherwise the raw number has dashes and
                // spaces removed; with both blank the number stays unset.
                if (normalizedNumber != null && normalizedNumber.trim().length() != 0) {
                    tmp.setNumber(normalizedNumber);
                } else if (checkNumber != null && checkNumber.trim().length() != 0) {
                    tmp.setNumber(checkNumber.replace("-", "").replace(" ", ""));
                }
                tmp.setType(mCursor.getInt(mCursor.getColumnIndex(Phone.TYPE)));
                if (isInsert) {
                    tmp.setContactId(contactEntity.getId());
                    contactEntity.getNumbers().add(tmp);
                } else {
                    newNumbers.add(tmp);
                }
            }

        }
        mCursor.close();
    }


    public void loadAddresses(ContactEntity contactEntity) {
        // Each postal row of the provider contact is inserted at once with the local Id and added
        // to the entity's list; DATA2 holds the type and DATA1 the formatted address. Callers
        // refreshing a contact must delete its old rows first, as updateContacts does.
        String[] params = {contactEntity.getContactId(), StructuredPostal.CONTENT_ITEM_TYPE};
        Cursor c = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.Data.CONTACT_ID
                + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", params,
                null);
        while (c.moveToNext()) {
            AddressEntity addr = new AddressEntity();
            addr.setContactId(contactEntity.getId());
            addr.setType(c.getInt(c.getColumnIndex(ContactsContract.Data.DATA2)));
            addr.setAddress(c.getString(c.getColumnIndex(ContactsContract.Data.DATA1)));
            daoSession.getLetsAddrDao().insert(addr);
            contactEntity.getAddresses().add(addr);
        }
        c.close();
    }

    public void loadEmails(ContactEntity contactEntity) {
        // Same pattern as loadAddresses for email rows: DATA1 holds the address and DATA2 its
        // type, each inserted at once under the local Id.
        String[] params = {contactEntity.getContactId(), Email.CONTENT_ITEM_TYPE};
        Cursor c = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.Data.CONTACT_ID
                + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", params,
                null);
        while (c.moveToNext()) {
            EmailAddress temp = new EmailAddress();
            temp.setContactId(contactEntity.getId());
            temp.setType(c.getInt(c.getColumnIndex(ContactsContract.Data.DATA2)));
            temp.setEmail(c.getString(c.getColumnIndex(ContactsContract.Data.DATA1)));
            daoSession.getLetsEmailDao().insert(temp);
            contactEntity.getEmails().add(temp);
        }
        c.close();
    }

    public void loadNote(ContactEntity mContact) {
        // Every note row is appended with no separator, so notes "a" and "b" give "ab"; with no
        // note the memo is the empty string, never null.
        StringBuffer s = new StringBuffer("");
        String[] params = {mContact.getContactId(), ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE};
        Cursor c = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.Data.CONTACT_ID
                + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", params,
                null);
        while (c.moveToNext()) {

            s.append(c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE)));

        }
        mContact.setMemo(s.toString());
        c.close();
    }


    public void loadOrganization(ContactEntity mContact) {
        // Each organization row overwrites company and title, so the last row wins; a blank or
        // null value sets the field to null, and with no rows the earlier values stay.
        String[] params = {mContact.getContactId(), ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE};
        Cursor c = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.Data.CONTACT_ID
                + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", params,
                null);
        while (c.moveToNext()) {
            if (c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY)) != null && c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY)).trim().length() != 0)
                mContact.setOrganization(c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY)));
            else mContact.setOrganization(null);
            if (c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE)) != null && c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE)).trim().length() != 0)
                mContact.setTitle(c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE)));
            else mContact.setTitle(null);
        }
        c.close();


    }

/*
동기화 끝*/
}
