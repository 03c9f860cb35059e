/*
 * Checks DatabaseManager's contact and call queries against one fixed set of rows, with the
 * expected orders traced from grades and call ages, and checks that a reloaded contact's numbers
 * and call logs come back from the database. Each test starts from FreshApp.start(), fills rows
 * through MainScreen.contact or the DAOs, then reads through the DatabaseManager singleton.
 */
package co.renvanix.android.UtilPackage;

import co.renvanix.android.FreshApp;
import co.renvanix.android.MainScreen;
import co.renvanix.android.db.CallLogEntry;
import co.renvanix.android.db.ContactEntity;
import co.renvanix.android.db.DaoSession;
import co.renvanix.android.db.PhoneNumber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** DatabaseManager's queries and a contact's to-many lists, on the app's own database. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {
    /** Cara (grade 1, calls 9 and 2 days ago), Abe (3, 5 days), Dan (0, none), a number-only caller (2, 1 day), Bea without numbers. */
    private static void fill(DaoSession session) {
        MainScreen.contact(session, "1", "Cara", "01011110000", 1, 2, 9, 2);
        MainScreen.contact(session, "2", "Abe", "01022220000", 3, 2, 5);
        MainScreen.contact(session, "3", "Dan", "01033330000", 0, 2);
        // A null contact id makes the number-only caller, whose name is its number.
        MainScreen.contact(session, null, "01044440000", "01044440000", 2, 3, 1);
        // Bea has no number and no call, and none of the queries below returns her.
        ContactEntity bea = new ContactEntity();
        bea.setContactId("5");
        bea.setName("Bea");
        bea.setColorIndex(3);
        session.getLetsContactsDao().insert(bea);
    }

    private static List<String> names(List<ContactEntity> contacts) {
        List<String> names = new ArrayList<>();
        for (ContactEntity contact : contacts) names.add(contact.getName());
        return names;
    }

    @Test
    public void contactsByRecentCallNewestFirstThenByNameWithRawLimit() {
        fill(FreshApp.start());
        DatabaseManager db = DatabaseManager.getInstance();
        // Newest call first: number-only at 1 day, Cara at 2 (her newer call counts), Abe at 5,
        // and Dan, who has no call, last.
        assertEquals(Arrays.asList("01044440000", "Cara", "Abe", "Dan"), names(db.queryContactsOrderedByCallLog("")));
        // The argument is appended to the query as raw SQL; offset 1 skips the number-only caller
        // and limit 2 keeps Cara and Abe.
        assertEquals(Arrays.asList("Cara", "Abe"), names(db.queryContactsOrderedByCallLog("limit 2 offset 1")));
    }

    @Test
    public void contactsByNameArePhonebookOnlyAndPaged() {
        fill(FreshApp.start());
        DatabaseManager db = DatabaseManager.getInstance();
        // The arguments are offset then limit: only phonebook contacts, alphabetical, so (1, 1)
        // yields the second one, Cara.
        assertEquals(Arrays.asList("Abe", "Cara", "Dan"), names(db.queryNamedContactsByName(0, 50)));
        assertEquals(Arrays.asList("Cara"), names(db.queryNamedContactsByName(1, 1)));
    }

    @Test
    public void contactsByRankWithAndWithoutNumberOnlyCallers() {
        fill(FreshApp.start());
        DatabaseManager db = DatabaseManager.getInstance();
        // Grade high to low: Abe 3, number-only 2, Cara 1, Dan 0; (1, 2) skips Abe and keeps the
        // next two.
        assertEquals(Arrays.asList("Abe", "01044440000", "Cara", "Dan"), names(db.queryContactsByGrade(0, 50)));
        assertEquals(Arrays.asList("01044440000", "Cara"), names(db.queryContactsByGrade(1, 2)));
        // The named variant drops the number-only caller, leaving Abe, Cara, Dan, so offset 1
        // lands on Cara.
        assertEquals(Arrays.asList("Abe", "Cara", "Dan"), names(db.queryNamedContactsByGrade(0, 50)));
        assertEquals(Arrays.asList("Cara"), names(db.queryNamedContactsByGrade(1, 1)));
    }

    @Test
    public void recentCallLogsNewestFirstAndPaged() {
        fill(FreshApp.start());
        // Calls newest first are number-only (1 day), Cara (2), Abe (5), Cara (9); offset 1 and
        // limit 2 give Cara's and Abe's.
        List<CallLogEntry> calls = DatabaseManager.getInstance().queryRecentCallLogs(1, 2);
        assertEquals(2, calls.size());
        assertEquals("01011110000", calls.get(0).getNumber());
        assertEquals("01022220000", calls.get(1).getNumber());
        // Four calls in all: Cara's two, Abe's one and the number-only caller's one; Dan has none.
        assertEquals(4, DatabaseManager.getInstance().queryRecentCallLogs(0, 50).size());
    }

    @Test
    public void contactsNumbersAndCallLogsOldestFirst() {
        DaoSession session = FreshApp.start();
        // Cara gets her main number and one call three days ago; the office number and an older
        // call are added below.
        ContactEntity cara = MainScreen.contact(session, "1", "Cara", "01011110000", 1, 2, 3);
        PhoneNumber office = new PhoneNumber();
        office.setNumber("0212345678");
        office.setContactId(cara.getId());
        session.getLetsNumberDao().insert(office);
        CallLogEntry older = new CallLogEntry();
        older.setContactId(cara.getId());
        older.setNumberId(office.getId());
        // Seven days ago, so this call is older than the three-day one and must come first.
        older.setDate(System.currentTimeMillis() - 7 * MainScreen.DAY);
        session.getRenvaNixLogDao().insert(older);
        // Clearing the session drops greenDAO's cached entities, so load reads Cara afresh and her
        // lists are queried from the database.
        session.clear();

        ContactEntity loaded = session.getLetsContactsDao().load(cara.getId());
        assertEquals(2, loaded.getNumbers().size());
        List<CallLogEntry> calls = loaded.getCallLogs();
        assertEquals(older.getId(), calls.get(0).getId());
        // Call logs come back oldest first, the reverse of queryRecentCallLogs.
        assertTrue(calls.get(0).getDate() < calls.get(1).getDate());
        // Only the call tied to the office number is found by its number id.
        assertEquals(1, session.getRenvaNixLogDao().findByNumberId(office.getId()).size());
    }
}
