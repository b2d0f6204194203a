/*
 * Converts Dates to and from strings with the pattern "yyyy-MM-dd HH:mm:ss.SSSZ", always in UTC,
 * so the offset is written as +0000. Each call creates its own SimpleDateFormat rather than
 * sharing one, because that class is not thread-safe.
 */
package app.ui.camera;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * This class helps format date properly across time zones
 */
@SuppressLint("SimpleDateFormat")
public class UtcDateFormatter {
    public static final TimeZone UTC_ZONE = TimeZone.getTimeZone("UTC");

    public static String formatDate(Date d) {
        if (d == null) {
            return null;
        }
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");
        sdf.setTimeZone(UTC_ZONE);
        return sdf.format(d);
    }

    public static Date parseDate(String s) {
        try {
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");
            sdf.setTimeZone(UTC_ZONE);
            return sdf.parse(s);
        } catch (NullPointerException | ParseException e) {
            return null;
        }
    }

}
