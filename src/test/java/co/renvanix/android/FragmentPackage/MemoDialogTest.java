/*
 * Exercises the memo flow against both stores. A raw contact with a note is put into the
 * resolver's contacts provider, a matching local row is pointed at it, the memo is edited through
 * the dialog, and both stores are read back. The local row must carry the provider's contact id
 * and raw contact id, or the dialog has no phonebook note to rewrite.
 */
package co.renvanix.android.FragmentPackage;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import co.renvanix.android.FirstRunRows;
import co.renvanix.android.MainActivity;
import co.renvanix.android.MainScreen;
import co.renvanix.android.R;
import co.renvanix.android.db.ContactEntity;
import co.renvanix.android.db.DaoSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The card's memo button opens MemoDialog; OK saves the memo to the local row and the phonebook note. */
@RunWith(RobolectricTestRunner.class)
public class MemoDialogTest {

    @Test
    public void okSavesTheMemoLocallyAndToThePhonebook() {
        DaoSession session = FirstRunRows.start();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Inserting an empty raw contact lets the provider assign both the raw id and the contact
        // id used below.
        long raw = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues note = new ContentValues();
        note.put(Data.RAW_CONTACT_ID, raw);
        note.put(Data.MIMETYPE, Note.CONTENT_ITEM_TYPE);
        note.put(Note.NOTE, "old");
        resolver.insert(Data.CONTENT_URI, note);
        // The contact id is read back from the provider rather than assumed, since the local
        // contact is keyed on it.
        Cursor c = resolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts.CONTACT_ID}, null, null, null);
        c.moveToFirst();
        ContactEntity kim = MainScreen.contact(session, c.getString(0), "Kim", "01012345678", 1, 2, 1);
        c.close();
        kim.setRawContactId(String.valueOf(raw));
        // The local memo starts at "old", like the note, so any change seen afterwards came from
        // the dialog.
        kim.setMemo("old");
        kim.update();
        MainActivity activity = MainScreen.open(1, 1, 1);

        MainScreen.row((RecyclerView) activity.findViewById(R.id.main_recycler_view), R.id.item_name, "Kim")
                .findViewById(R.id.memo_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_text)).setText("call back");
        dialog.findViewById(R.id.dialog_ok).performClick();

        assertTrue(!dialog.isShowing());
        // DaoSession.clear empties greenDAO's identity cache, so load reads the row from the
        // database instead of returning the cached object.
        session.clear();
        assertEquals("call back", session.getLetsContactsDao().load(kim.getId()).getMemo());
        // Only one note row was inserted above, so the first note row is the one the dialog should
        // have rewritten to the new text.
        c = resolver.query(Data.CONTENT_URI, new String[]{Note.NOTE}, Data.MIMETYPE + " = ?",
                new String[]{Note.CONTENT_ITEM_TYPE}, null);
        c.moveToFirst();
        assertEquals("call back", c.getString(0));
        c.close();
    }
}
