package com.ellavio.mpos.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates come from the server as ISO text ("yyyy-MM-dd'T'HH:mm:ss", optionally with fractions of a
 * second); screens show them as dd-MM-yyyy and HH:mm.
 */
public abstract class DateUtils {

    private static final String[] SERVER_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};

    /**
     * null for null or unparsable text.
     */
    public static Date parseDateTime(String text) {
        if (text == null)
            return null;
        text = text.replaceFirst("(T\\d{2}:\\d{2}:\\d{2}\\.\\d{3})\\d+", "$1");
        for (String pattern : SERVER_PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(text);
            } catch (ParseException e) {
                // next pattern
            }
        }
        return null;
    }

    public static Date parseDate(String text) {
        return parseDateTime(text);
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(date);
    }

    public static String formatDate(String text) {
        Date date = parseDateTime(text);
        return date != null ? formatDate(date) : "";
    }

    public static String formatTime(String text) {
        Date date = parseDateTime(text);
        return date != null ? new SimpleDateFormat("HH:mm", Locale.US).format(date) : "";
    }

    public static String formatDateRange(String start, String end) {
        return formatDate(start) + " - " + formatDate(end);
    }

    /**
     * Day, month and year separated by "/", e.g. "07/03/2025".
     */
    public static String toDayMonthYear(String text) {
        Date date = parseDateTime(text);
        return date != null ? new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date) : "";
    }

    public static boolean isToday(Calendar calendar) {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Today as dd-MM-yyyy, the prefix of the app's diagnostic file names.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
    }
}
