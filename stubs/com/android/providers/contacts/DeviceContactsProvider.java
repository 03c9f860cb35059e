/*
 * Answers ContactsContract and CallLog.Calls URIs from an in-memory SQLite database, each path
 * mapping through its matcher code (index times two, plus one for an id) to a view to read and a
 * table to write. Unlike the platform contacts provider, it never aggregates, so each raw contact
 * has its own contact, and deleting a raw contact removes it at once.
 */
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for the device's contacts provider (ContactsContract, authority "com.android.contacts")
 * and call log provider (CallLog.Calls, authority "call_log"), which Robolectric lacks. Register it
 * once per authority with Robolectric.setupContentProvider; each registration gets its own empty
 * in-memory SQLite database and answers only from what is put into it.
 *
 * Contacts: inserting a raw contact creates its contact; data rows (name, phone, e-mail, postal,
 * note, organisation, photo) hang off a raw contact and raise its version. Deleting a raw contact
 * deletes its data, and its contact once no raw contact is left. Selections and sort orders run
 * as given over views whose column names are the ContactsContract / CallLog ones.
 */
public class DeviceContactsProvider extends ContentProvider {
    private static final String NAME = CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;
    private static final String PHONE = CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
    private static final String PHOTO = CommonDataKinds.Photo.CONTENT_ITEM_TYPE;
    // Where a raw contact's display name comes from, best first.
    private static final String[] NAME_SOURCES = {NAME, CommonDataKinds.Nickname.CONTENT_ITEM_TYPE,
            CommonDataKinds.Organization.CONTENT_ITEM_TYPE, PHONE, CommonDataKinds.Email.CONTENT_ITEM_TYPE};
    // authority, path, view read, table written, mimetype the path is limited to
    private static final String[][] PATHS = {
            {ContactsContract.AUTHORITY, "contacts", "view_contacts", "contacts", null},
            {ContactsContract.AUTHORITY, "raw_contacts", "view_raw_contacts", "raw_contacts", null},
            {ContactsContract.AUTHORITY, "data", "view_data", "data", null},
            {ContactsContract.AUTHORITY, "data/phones", "view_data", "data", PHONE},
            {CallLog.AUTHORITY, "calls", "calls", "calls", null}};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        for (int i = 0; i < PATHS.length; i++) {
            MATCHER.addURI(PATHS[i][0], PATHS[i][1], i * 2);
            MATCHER.addURI(PATHS[i][0], PATHS[i][1] + "/#", i * 2 + 1);
        }
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                db.setForeignKeyConstraintsEnabled(true);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
                db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " contact_id INTEGER REFERENCES contacts(_id) ON DELETE CASCADE,"
                        + " deleted INTEGER NOT NULL DEFAULT 0, version INTEGER NOT NULL DEFAULT 1,"
                        + " account_type TEXT, account_name TEXT, sourceid TEXT)");
                StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " raw_contact_id INTEGER NOT NULL REFERENCES raw_contacts(_id) ON DELETE CASCADE,"
                        + " mimetype TEXT NOT NULL");
                for (int i = 1; i <= 14; i++) data.append(", data").append(i).append(" TEXT");
                db.execSQL(data.append(", data15 BLOB)").toString());
                db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT,"
                        + " date INTEGER, duration INTEGER, type INTEGER, normalized_number TEXT,"
                        + " photo_id INTEGER, name TEXT, geocoded_location TEXT)");

                // Any change to a raw contact or its data raises the raw contact's version.
                db.execSQL("CREATE TRIGGER raw_version AFTER UPDATE ON raw_contacts WHEN NEW.version = OLD.version"
                        + " BEGIN UPDATE raw_contacts SET version = OLD.version + 1 WHERE _id = NEW._id; END");
                db.execSQL("CREATE TRIGGER data_inserted AFTER INSERT ON data"
                        + " BEGIN UPDATE raw_contacts SET version = version + 1 WHERE _id = NEW.raw_contact_id; END");
                db.execSQL("CREATE TRIGGER data_updated AFTER UPDATE ON data"
                        + " BEGIN UPDATE raw_contacts SET version = version + 1 WHERE _id = NEW.raw_contact_id; END");
                db.execSQL("CREATE TRIGGER data_deleted AFTER DELETE ON data"
                        + " BEGIN UPDATE raw_contacts SET version = version + 1 WHERE _id = OLD.raw_contact_id; END");
                // A contact goes with its last raw contact.
                db.execSQL("CREATE TRIGGER raw_deleted AFTER DELETE ON raw_contacts BEGIN DELETE FROM contacts"
                        + " WHERE _id = OLD.contact_id AND NOT EXISTS (SELECT 1 FROM raw_contacts WHERE contact_id = OLD.contact_id); END");

                StringBuilder name = new StringBuilder("COALESCE(NULL");
                for (String mimetype : NAME_SOURCES) {
                    name.append(", (SELECT data1 FROM data WHERE raw_contact_id = r._id AND mimetype = '")
                            .append(mimetype).append("' AND data1 <> '' ORDER BY _id LIMIT 1)");
                }
                db.execSQL("CREATE VIEW view_raw_contacts AS SELECT r._id AS _id, r.contact_id AS contact_id,"
                        + " r.deleted AS deleted, r.version AS version, r.account_type AS account_type,"
                        + " r.account_name AS account_name, r.sourceid AS sourceid, " + name + ") AS display_name"
                        + " FROM raw_contacts r");
                String ofContact = " FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id"
                        + " WHERE r.contact_id = c._id AND r.deleted = 0 AND d.mimetype = '";
                db.execSQL("CREATE VIEW view_contacts AS SELECT c._id AS _id,"
                        + " (SELECT display_name FROM view_raw_contacts WHERE contact_id = c._id AND deleted = 0"
                        + " ORDER BY _id LIMIT 1) AS display_name,"
                        + " (SELECT d._id" + ofContact + PHOTO + "' AND d.data15 IS NOT NULL ORDER BY d._id LIMIT 1) AS photo_id,"
                        + " EXISTS (SELECT 1" + ofContact + PHONE + "') AS has_phone_number"
                        + " FROM contacts c WHERE EXISTS (SELECT 1 FROM raw_contacts WHERE contact_id = c._id AND deleted = 0)");
                StringBuilder dataView = new StringBuilder("CREATE VIEW view_data AS SELECT d._id AS _id,"
                        + " d.raw_contact_id AS raw_contact_id, r.contact_id AS contact_id, d.mimetype AS mimetype");
                for (int i = 1; i <= 15; i++) dataView.append(", d.data").append(i).append(" AS data").append(i);
                db.execSQL(dataView.append(", r.display_name AS display_name FROM data d")
                        .append(" JOIN view_raw_contacts r ON d.raw_contact_id = r._id").toString());
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * The path's own limits (mimetype, row id) come first, then the caller's selection as given.
     */
    private String where(Uri uri, int match, String selection, String[] selectionArgs, List<String> args) {
        StringBuilder where = new StringBuilder("1");
        if (PATHS[match / 2][4] != null) {
            where.append(" AND mimetype = ?");
            args.add(PATHS[match / 2][4]);
        }
        if (match % 2 == 1) {
            where.append(" AND _id = ?");
            args.add(uri.getLastPathSegment());
        }
        if (selection != null) where.append(" AND (").append(selection).append(')');
        if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        return where.toString();
    }

    private int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match < 0) throw new IllegalArgumentException("Unknown URI " + uri);
        return match;
    }

    // Anything in the contacts provider changes what Contacts.CONTENT_URI shows.
    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
        if (ContactsContract.AUTHORITY.equals(uri.getAuthority()) && !uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
            getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = match(uri);
        List<String> args = new ArrayList<>();
        String where = where(uri, match, selection, selectionArgs, args);
        Cursor cursor = helper.getReadableDatabase().query(PATHS[match / 2][2], projection, where,
                args.toArray(new String[0]), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        values = new ContentValues(values);
        if (PATHS[match / 2][3].equals("raw_contacts")) {
            // Every raw contact gets a fresh contact of its own; the platform provider instead
            // joins raw contacts that look alike under one contact, so two raw contacts can share
            // a contact id there but never here.
            values.put(ContactsContract.RawContacts.CONTACT_ID, db.insertOrThrow("contacts", "_id", new ContentValues()));
        }
        long id = db.insertOrThrow(PATHS[match / 2][3], "_id", values);
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        List<String> args = new ArrayList<>();
        String where = where(uri, match, selection, selectionArgs, args);
        int count = helper.getWritableDatabase().update(PATHS[match / 2][3], values,
                "_id IN (SELECT _id FROM " + PATHS[match / 2][2] + " WHERE " + where + ")", args.toArray(new String[0]));
        if (count > 0) notifyChange(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        List<String> args = new ArrayList<>();
        String where = where(uri, match, selection, selectionArgs, args);
        // Rows are removed outright, raw contacts included; the platform contacts provider, for
        // callers that are not sync adapters, only sets a raw contact's deleted flag and keeps the
        // row.
        int count = helper.getWritableDatabase().delete(PATHS[match / 2][3],
                "_id IN (SELECT _id FROM " + PATHS[match / 2][2] + " WHERE " + where + ")", args.toArray(new String[0]));
        if (count > 0) notifyChange(uri);
        return count;
    }

    /**
     * A photo data row (Data.CONTENT_URI/<photo_id>) opens as its image bytes.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor cursor = query(uri, new String[]{CommonDataKinds.Photo.PHOTO},
                ContactsContract.Data.MIMETYPE + " = ?", new String[]{PHOTO}, null);
        byte[] photo = cursor.moveToFirst() ? cursor.getBlob(0) : null;
        cursor.close();
        if (photo == null) throw new FileNotFoundException(uri.toString());
        File file = new File(getContext().getCacheDir(), "photo_" + uri.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(photo);
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Always null in this stub; the platform providers return the MIME type of the URI's row
        // or directory.
        return null;
    }
}
