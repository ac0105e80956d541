/*
 * Turns dates given as integers whose digits read yyMMdd into short labels, with names in the
 * device's default locale. Both public methods parse through convertDate and then cut a weekday or
 * month name to at most three characters. Each call parses the input again.
 */
package elsatro.inc.datepicker.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String getWeekDay(int inputDate) {
        Calendar cal = convertDate(inputDate);
        String dayWeek = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT,
                Locale.getDefault());

        // Names shorter than three characters are returned whole; longer ones are cut to their
        // first three.
        if (dayWeek.length() < 3) {
            return dayWeek.substring(0, dayWeek.length());
        } else {
            return dayWeek.substring(0, 3);
        }
    }

    /**
     * Builds the day of the month, a space, and the month name cut to three characters. Day 5 with
     * a nine-letter month name gives "5 " plus its first three letters.
     */
    public static String getDate(int inputDate) {
        Calendar cal = convertDate(inputDate);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String month = cal.getDisplayName(Calendar.MONTH, Calendar.LONG,
                Locale.getDefault());
        if (month.length() < 3) {
            return String.valueOf(day) + " " + month.substring(0, month.length());
        } else {
            return String.valueOf(day) + " " + month.substring(0, 3);
        }

    }

    private static Calendar convertDate(int inputDate) {
        DateFormat df = new SimpleDateFormat("yyMMdd");
        Calendar cal = Calendar.getInstance();
        // If parsing fails, the stack trace is printed and the Calendar keeps the current time, so
        // bad input gives today's labels instead of an error.
        try {
            Date date = df.parse(String.valueOf(inputDate));
            cal.setTime(date);
            cal.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal;
    }
}
