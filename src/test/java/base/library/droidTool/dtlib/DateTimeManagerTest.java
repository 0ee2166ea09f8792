/*
 * Exercises DroidTool's date helper. It converts between the form pattern dd-MM-yyyy and the
 * stored yyyy-MM-dd pattern, does month arithmetic, counts age from a birth date on a given day,
 * and compares dates and 12-hour times.
 */
package base.library.droidTool.dtlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import base.library.droidTool.DroidTool;

@RunWith(RobolectricTestRunner.class)
public class DateTimeManagerTest {
    /**
     * JUnit creates a fresh instance for each test method, so every test gets its own manager.
     */
    private final DateTimeManager dateTime = new DroidTool(RuntimeEnvironment.getApplication()).dateTime;

    @Test
    public void formDatesAndStoredDatesConvertBothWays() {
        assertEquals("2010-03-05", dateTime.sqliteDateFromString("05-03-2010"));
        assertEquals("05-03-2010", dateTime.fineFormatDateFromString("2010-03-05"));
        assertEquals("05-03-2010", dateTime.fineFormatDateFromString("2010-03-05 14:20:00"));
        assertEquals("", dateTime.sqliteDateFromString(""));
        // The three numbers are read here as days, months and years, so subtracting one month
        // turns 05-03-2010 into 05-02-2010.
        assertEquals("05-02-2010", dateTime.datePlusMinus("05-03-2010", DateTimeManager.Formula.MINUS, 0, 1, 0));
    }

    @Test
    public void ageIsCountedInYearsMonthsAndDays() {
        Calendar onDate = dateTime.calenderFromString("04-03-2020");
        // From 5 March 2010 to 4 March 2020 is one day short of ten years. That is 9 years and 11
        // months to 5 February 2020, plus 28 days, since February 2020 has 29. The same span gives
        // 119 whole months and 9 whole years.
        assertEquals("9-11-28", dateTime.getAge("2010-03-05", onDate));
        assertEquals(119, dateTime.getAgeInMonthFromDOB("2010-03-05", onDate, null, 0, false));
        // The birth date here is in the form pattern, while the two calls above take the stored
        // pattern.
        assertEquals(9, dateTime.getAgeInYearFromDOB("05-03-2010", onDate, null, 0));
    }

    @Test
    public void rangesAndTimesCompare() {
        assertTrue(dateTime.dateSmallerThanOrEqualAnotherDate("2020-03-05", "2020-03-05"));
        // The result is true for equal dates and false when the first date is a day earlier, so it
        // holds when the first date is not before the second.
        assertFalse(dateTime.dateSmallerThanOrEqualAnotherDate("2020-03-04", "2020-03-05"));
        // 5:30 pm against 8:30 am gives true, so the result is true when the second time is
        // earlier than the first.
        assertTrue(dateTime.CompareTimeIsSmaller("05:30 pm", "08:30 am"));
        // Two times 20 minutes apart, checked with a difference of 30, give false.
        assertFalse(dateTime.CompareTimeWithDifference("09:20 am", "09:00 am", 30));
    }
}
