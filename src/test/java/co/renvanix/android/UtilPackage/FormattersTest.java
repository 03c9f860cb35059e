/*
 * Checks TimeFormatter's relative-time strings and the call-age icon it picks from such a string,
 * and TextFormatter's number trimming and Hangul initial conversion used for search. Expected
 * strings are built from the app's resources, so they follow whatever locale the test runs in.
 */
package co.renvanix.android.UtilPackage;

import android.content.Context;

import co.renvanix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The relative times and call-age icons of the contact cards, and the search's text rules. */
@RunWith(RobolectricTestRunner.class)
public class FormattersTest {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void relativeTimeGoesFromMinutesToDaysAndIgnoresTheFuture() {
        long now = System.currentTimeMillis();
        assertEquals(context.getString(R.string.justnow), TimeFormatter.formatRelativeTime(now - 10 * 1000));
        // The extra second keeps the age past five whole minutes even as the clock moves between
        // the two readings.
        assertEquals(5 + context.getString(R.string.minago), TimeFormatter.formatRelativeTime(now - 5 * MINUTE - 1000));
        // Seventy minutes is still reported as one hour, not as a count of hours.
        assertEquals(context.getString(R.string.onehourago), TimeFormatter.formatRelativeTime(now - 70 * MINUTE));
        assertEquals(3 + context.getString(R.string.hoursago), TimeFormatter.formatRelativeTime(now - 3 * HOUR - MINUTE));
        // Thirty hours falls into "yesterday" rather than an hour count.
        assertEquals(context.getString(R.string.yesterday), TimeFormatter.formatRelativeTime(now - 30 * HOUR));
        assertEquals(3 + context.getString(R.string.daysago), TimeFormatter.formatRelativeTime(now - 3 * DAY - HOUR));
        // A time in the future and a zero timestamp both give null.
        assertNull(TimeFormatter.formatRelativeTime(now + HOUR));
        assertNull(TimeFormatter.formatRelativeTime(0));
    }

    @Test
    public void callAgeIconMarksTwoWeeksAndAMonth() {
        String daysAgo = context.getString(R.string.daysago);
        // The icon is chosen from the formatted text: under 14 days grey400, from 14 days grey600,
        // at 30 days or with no record pink300.
        assertEquals(R.drawable.ic_phone_grey400_24dp, TimeFormatter.getIconForLastCallAge(13 + daysAgo));
        assertEquals(R.drawable.ic_phone_grey600_24dp, TimeFormatter.getIconForLastCallAge(14 + daysAgo));
        assertEquals(R.drawable.ic_phone_pink300_24dp, TimeFormatter.getIconForLastCallAge(30 + daysAgo));
        assertEquals(R.drawable.ic_phone_pink300_24dp, TimeFormatter.getIconForLastCallAge(context.getString(R.string.no_record)));
    }

    @Test
    public void searchTextRules() {
        TextFormatter formatter = new TextFormatter();
        // Only the last eight characters stay, so "01012345678" becomes "12345678"; shorter text
        // comes back unchanged.
        assertEquals("12345678", formatter.trimToEightChars("01012345678"));
        assertEquals("1234", formatter.trimToEightChars("1234"));
        // Each syllable becomes its initial consonant; other characters stay.
        assertEquals("\u3131\u3134 a1", formatter.toHangulJamo("\uAC00\uB098 a1"));
        assertEquals("\u314e", formatter.toHangulJamo("\uD7A3"));
    }
}
