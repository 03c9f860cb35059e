/*
 * Copies a stored contact's name, note, title and organization into the system contacts provider.
 * Each method updates the Data rows that match the contact's CONTACT_ID and the field's MIMETYPE;
 * the note and organization methods insert a new Data row under the contact's raw contact ID when
 * no row was updated, while the name method only updates.
 */
package co.renvanix.android.UtilPackage;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;

import co.renvanix.android.db.ContactEntity;

/**
 * 시스템 연락처를 업데이트하는 클래스입니다.
 *
 */
public class ContactsUpdater {
    private Context context;
    private String className = getClass().getName();

    public ContactsUpdater(Context context){this.context = context;}

    // 시스템 연락처의 이름 정보를 업데이트합니다.
    public void updateContactName(ContactEntity targetContact){
        // 이름 정보의 update
        ContentValues values = new ContentValues();
        values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, targetContact.getName());
        // Matching by aggregate CONTACT_ID updates the structured-name row of every raw contact
        // joined into that contact; with no such row nothing is written.
        context.getContentResolver().update(
                ContactsContract.Data.CONTENT_URI,
                values,
                ContactsContract.Data.CONTACT_ID + " = ? and "
                        + ContactsContract.Data.MIMETYPE + " =  ?",
                new String[]{
                        targetContact.getContactId(), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE});
    }

    // 시스템 연락처의 메모 정보를 업데이트합니다.(없는 경우 추가)
    public void updateContactNote(ContactEntity targetContact){
        // 메모 정보의 update
        ContentValues values = new ContentValues();
        values.put(ContactsContract.CommonDataKinds.Note.NOTE, targetContact.getMemo());
        int updatedCount = context.getContentResolver().update(
                ContactsContract.Data.CONTENT_URI,
                values,
                ContactsContract.Data.CONTACT_ID + " = ? and "
                        + ContactsContract.Data.MIMETYPE + " =  ?",
                new String[]{targetContact.getContactId(), ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE});

        // values is reused, so the inserted row carries the note text plus RAW_CONTACT_ID and
        // MIMETYPE, which tie the new Data row to its raw contact and mark it as a note.
        if(updatedCount == 0){ // No DB Entry
            values.put(ContactsContract.Data.RAW_CONTACT_ID, targetContact.getRawContactId());
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
            context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        }
    }

    // 시스템 연락처의 회사 정보를 업데이트합니다.(없는 경우 추가)
    public void updateContactOrganization(ContactEntity targetContact){
        // 회사 정보의 update
        ContentValues values = new ContentValues();
        values.put(ContactsContract.CommonDataKinds.Organization.TITLE, targetContact.getTitle());
        values.put(ContactsContract.CommonDataKinds.Organization.COMPANY, targetContact.getOrganization());
        // Title and company are written together, so both columns of the matched rows take the
        // entity's current values.
        int updatedCount = context.getContentResolver().update(
                ContactsContract.Data.CONTENT_URI,
                values,
                ContactsContract.Data.CONTACT_ID + " = ? and "
                        + ContactsContract.Data.MIMETYPE + " =  ?",
                new String[]{targetContact.getContactId(), ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE});

        if(updatedCount == 0){ // No DB Entry
            // The insert goes through the raw contact ID because a Data row belongs to one raw
            // contact, not to the aggregate contact that the update matched on.
            values.put(ContactsContract.Data.RAW_CONTACT_ID, targetContact.getRawContactId());
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
            context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        }
    }



}
