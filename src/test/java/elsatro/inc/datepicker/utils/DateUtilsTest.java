/*
 * Checks weekday and date labels of yyMMdd day numbers; each test runs under the US default
 * locale, restored afterwards, because the labels follow it.
 */
package elsatro.inc.datepicker.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DateUtilsTest {

    private Locale locale;

    @Before
    public void setUp() {
        locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    @Test
    public void labelsOfAYyMMddDay() {
        assertEquals("Fri", DateUtils.getWeekDay(160401));
        assertEquals("1 Apr", DateUtils.getDate(160401));
    }

    @Test
    public void unparsableDayFallsBackToTodayAndShortNamesStayWhole() {
        Calendar today = Calendar.getInstance();
        // Day 0 cannot be parsed, so the test expects today's day of month and the first three
        // letters of its month.
        assertEquals(today.get(Calendar.DAY_OF_MONTH) + " "
                + today.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US).substring(0, 3),
                DateUtils.getDate(0));

        Locale.setDefault(Locale.CHINA);
        // A weekday name shorter than three characters is expected whole.
        assertEquals("周五", DateUtils.getWeekDay(160401));
    }
}
