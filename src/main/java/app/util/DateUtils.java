/*
 * Static helpers that format Date values with fixed patterns, render hour counts and time left,
 * shift a Date so local formatting prints UTC wall-clock time, and compare calendar days. Each
 * call builds its own SimpleDateFormat, so no formatter instance is shared.
 */
package app.util;

import android.content.Context;

import com.sld.driver.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    public static String ORDER_DATE_FORMAT = "MMM dd, yyyy hh:mm a";
    public static String ORDER_DATE_FORMAT4 = "yyyy-MM-dd";

    public static String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat(getDefaultDatePattern(), Locale.ENGLISH);
        return sdf.format(date);
    }

    public static String getDefaultDatePattern() {
        return "MMM dd, yyyy";
    }

    public static String formatOrderDate(Date date) {

        if (date == null) {
            return "(empty)";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(ORDER_DATE_FORMAT, Locale.ENGLISH);
        return sdf.format(date);
    }

    public static String formatHours(Context context, double hours) {
        // 1.75 gives 1 and 45; 2.999 gives 2 and 59, since the minute cast drops the fraction.
        int hrPart = (int) hours;
        int fracPart = (int) ((hours - hrPart) * 60);
        return String.format(context.getString(R.string.hour_min_format), hrPart, fracPart);
    }

    public static String formatDayMonth(Date date) {
        DateFormat targetFormat = new SimpleDateFormat("dd-MMM");
        return targetFormat.format(date);
    }

    public static double percentRemaining(Date startingDate, Date endingDate) {

        Date date = new Date();
        long total = endingDate.getTime() - startingDate.getTime();
        long diff = endingDate.getTime() - date.getTime();
        // For a 10-day span with 4 days left this yields 40, truncated by long division; after the
        // end the raw negative millisecond gap is returned instead of a percent.
        if (diff >= 0) {
            long percent = (diff * 100) / total;
            return Math.abs(percent);
        } else {
            return diff;
        }
    }

    public static String formatTimeUntil(Date date) {

        long diffInMillis = date.getTime() - System.currentTimeMillis();
        String sign = diffInMillis < 0 ? "-" : "";

        // Units come from the absolute gap with the sign kept aside, and only the two largest are
        // shown: 90061000 ms ahead gives 1 d 1 h, while any gap under one second, past or future,
        // gives now.
        diffInMillis = Math.abs(diffInMillis);
        long seconds = (diffInMillis / 1000) % 60;
        long minutes = (diffInMillis / (60 * 1000)) % 60;
        long hours = (diffInMillis / (60 * 60 * 1000)) % 24;
        long days = (diffInMillis / (24 * 60 * 60 * 1000));

        if (days > 0) {
            return sign + days + " d " + (hours > 0 ? hours + " h" : "");
        } else if (hours > 0) {
            return sign + hours + " h " + (minutes > 0 ? minutes + " m" : "");
        } else if (minutes > 0) {
            return sign + minutes + " m " + (seconds > 0 ? seconds + " s" : "");
        } else if (seconds > 0) {
            return sign + seconds + " s";
        } else {
            return "now";
        }
    }

    /**
     * Shifts the instant back by the device zone's raw offset, plus its DST saving when in
     * daylight time, so formatting the result in the device zone prints UTC wall-clock time: on a
     * UTC+3 device without DST, 12:00 local prints as 09:00. UTC has zero offset and no DST, so
     * the second block adds nothing.
     */
    public static Date toUtc(Date in) {
        Calendar desCal = Calendar.getInstance();
        TimeZone deviceTimeZone = desCal.getTimeZone();
        desCal.setTime(in);

        TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");

        //Remove the local phone time zone offset
        desCal.setTimeZone(deviceTimeZone);
        desCal.add(Calendar.MILLISECOND, deviceTimeZone.getRawOffset() * -1);
        if (deviceTimeZone.inDaylightTime(desCal.getTime())) {
            desCal.add(Calendar.MILLISECOND, desCal.getTimeZone().getDSTSavings() * -1);
        }

        //Convert time from local time zone to UTC
        desCal.add(Calendar.MILLISECOND, utcTimeZone.getRawOffset());
        if (utcTimeZone.inDaylightTime(desCal.getTime())) {
            desCal.add(Calendar.MILLISECOND, utcTimeZone.getDSTSavings());
        }

        return desCal.getTime();
    }

    public static String formatIsoUtc(Date date) {
        if (date == null) {
            date = new Date();
        }
        // The quoted Z is literal text; the UTC digits come from the toUtc shift.
        String dateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        return new SimpleDateFormat(dateFormat, Locale.ENGLISH).format(toUtc(date));
    }

    /**
     * True when both dates fall on the same calendar day in the default time zone.
     */
    public static boolean isSameDay(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        // ERA is compared so that equal year numbers in different eras do not match.
        return a.get(Calendar.ERA) == b.get(Calendar.ERA) && a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
