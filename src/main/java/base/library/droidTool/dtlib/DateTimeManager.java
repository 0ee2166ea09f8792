/*
 * Converts between the app's form and database date formats, compares dates and times, computes
 * ages, and binds date and time picker dialogs to EditTexts. Every date text goes through
 * calenderFromString, which yields a midnight Calendar or null. Every output goes through format
 * with the US locale. Times go through minutesOfDay, which yields minutes since midnight or -1.
 * Callers get null, "", 0 or -1 for missing input rather than an exception. The pickers read a
 * field's text when it is tapped but keep the bounds captured at binding, and picked dates are
 * announced to the one listener set through DateSetResponseListener.
 */
package base.library.droidTool.dtlib;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import base.library.droidTool.DroidTool;
import syvinex.education.savethechildren.bangladesh.R;

/**
 * Dates and times as the app keeps them: forms show dates as {@value #DATE_FORMAT} and times as
 * {@value #TIME_FORMAT} ("05:30 pm"); the database stores dates as {@value #SQL_DATE_FORMAT} and
 * times as {@value #SQL_TIME_FORMAT}. Reading accepts a date in either form (with '-' or '/',
 * with or without a time part), so a member can be given what the form or the database holds.
 * Dates are always written with English digits, whatever the app's language.
 * <p>
 * The pickers bind an EditText: a tap opens a dialog within the given bounds and writes the
 * picked value into the field.
 */
public class DateTimeManager {
    /**
     * Date format of the forms.
     */
    public static final String DATE_FORMAT = "dd-MM-yyyy";
    /**
     * Date format of the database.
     */
    public static final String SQL_DATE_FORMAT = "yyyy-MM-dd";
    /**
     * Time format of the forms (written in lower case: "05:30 pm").
     */
    public static final String TIME_FORMAT = "hh:mm a";
    /**
     * Time format of the database.
     */
    public static final String SQL_TIME_FORMAT = "HH:mm:ss";

    /**
     * Anchored at the start but not at the end, so a trailing time part such as " 10:15:00" is
     * ignored. Each separator may be '-' or '/' on its own, so "2024/05-07" also matches.
     */
    private static final Pattern YEAR_FIRST = Pattern.compile("^\\s*(\\d{4})[-/](\\d{1,2})[-/](\\d{1,2})");
    /**
     * The day comes first, so "07-05-2024" gives day 7 and month 5; one-digit days and months are
     * accepted.
     */
    private static final Pattern YEAR_LAST = Pattern.compile("^\\s*(\\d{1,2})[-/](\\d{1,2})[-/](\\d{4})");

    DroidTool dt;
    /**
     * Told about every date picked in a picker of this helper.
     */
    onDateSetListener dateSetListener;

    /**
     * Direction of {@link #datePlusMinus(String, Formula, int, int, int)}.
     */
    public enum Formula {
        PLUS, MINUS
    }

    /**
     * Called after a date picker wrote a date into its field.
     */
    public interface onDateSetListener {
        /**
         * @param date     the date written, in {@value #DATE_FORMAT}.
         * @param editText the field it was written into.
         */
        void onDateSet(String date, EditText editText);
    }

    /**
     * @param dt the tool this helper belongs to.
     */
    public DateTimeManager(DroidTool dt) {
        this.dt = dt;
    }

    //region current date and time

    /**
     * @return today in {@value #DATE_FORMAT}.
     */
    public String getCurrentDate() {
        return format(DATE_FORMAT, Calendar.getInstance());
    }

    /**
     * @return today in {@value #SQL_DATE_FORMAT}.
     */
    public String getSqlCurrentDate() {
        return format(SQL_DATE_FORMAT, Calendar.getInstance());
    }

    /**
     * @return the first day of the current month in {@value #DATE_FORMAT}.
     */
    public String getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        // Only the day is changed, so the month and year stay; on 17-05-2024 this gives
        // 01-05-2024.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format(DATE_FORMAT, calendar);
    }

    /**
     * @return the time now in {@value #TIME_FORMAT}, lower case.
     */
    public String getCurrentTime() {
        return formatTime(Calendar.getInstance());
    }

    /**
     * @return the time now in {@value #SQL_TIME_FORMAT}.
     */
    public String getCurrentSqlTime() {
        return format(SQL_TIME_FORMAT, Calendar.getInstance());
    }
    //endregion

    //region conversions

    /**
     * @param date a date in either format.
     * @return that date at midnight, or null when the text holds no date.
     */
    public Calendar calenderFromString(String date) {
        if (date == null) {
            return null;
        }
        int year, month, day;
        // The year-first form is tried first, so a stored value such as "2024-05-07 10:15:00"
        // gives year 2024, month 5, day 7.
        Matcher matcher = YEAR_FIRST.matcher(date);
        if (matcher.find()) {
            year = Integer.parseInt(matcher.group(1));
            month = Integer.parseInt(matcher.group(2));
            day = Integer.parseInt(matcher.group(3));
        } else {
            matcher = YEAR_LAST.matcher(date);
            if (!matcher.find()) {
                return null;
            }
            day = Integer.parseInt(matcher.group(1));
            month = Integer.parseInt(matcher.group(2));
            year = Integer.parseInt(matcher.group(3));
        }
        // A month outside 1..12 or a day outside 1..31 counts as no date.
        if (month < 1 || month > 12 || day < 1 || day > 31) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the hour, minute, second and millisecond, so the result is midnight and
        // comparisons and age arithmetic depend on the date alone.
        calendar.clear();
        // Calendar months are zero-based, hence month - 1: May (5) is stored as 4.
        calendar.set(year, month - 1, day);
        return calendar;
    }

    /**
     * @param date a date in either format (usually a form's {@value #DATE_FORMAT}).
     * @return the date in {@value #SQL_DATE_FORMAT}, "" when the text holds no date.
     */
    public String sqliteDateFromString(String date) {
        Calendar calendar = calenderFromString(date);
        // Goes through a Calendar, so "07-05-2024" gives "2024-05-07".
        return calendar == null ? "" : format(SQL_DATE_FORMAT, calendar);
    }

    /**
     * @param date a date in either format (usually a stored {@value #SQL_DATE_FORMAT}).
     * @return the date in {@value #DATE_FORMAT}, "" when the text holds no date.
     */
    public String fineFormatDateFromString(String date) {
        Calendar calendar = calenderFromString(date);
        // Any time part is dropped, so "2024-05-07 10:15:00" gives "07-05-2024".
        return calendar == null ? "" : format(DATE_FORMAT, calendar);
    }

    /**
     * @param date a date in either format.
     * @return its year, 0 when the text holds no date.
     */
    public int getYearFromString(String date) {
        Calendar calendar = calenderFromString(date);
        // 0 stands for no date, so callers test for 0 rather than for null.
        return calendar == null ? 0 : calendar.get(Calendar.YEAR);
    }

    /**
     * Moves a date by years, months and days.
     *
     * @param date    a date in either format.
     * @param formula {@link Formula#PLUS} to move forward, {@link Formula#MINUS} back.
     * @param day     days to move.
     * @param month   months to move.
     * @param year    years to move.
     * @return the moved date in {@value #DATE_FORMAT}, "" when the text holds no date.
     */
    public String datePlusMinus(String date, Formula formula, int day, int month, int year) {
        Calendar calendar = calenderFromString(date);
        if (calendar == null) {
            return "";
        }
        // Both directions use Calendar.add with a signed amount, so overflow into the next or
        // previous month or year is carried by Calendar.
        int sign = formula == Formula.MINUS ? -1 : 1;
        // The order is years, then months, then days. Adding one month to 31-01-2024 gives
        // 29-02-2024 before any days are added, so this order matters near month ends.
        calendar.add(Calendar.YEAR, sign * year);
        calendar.add(Calendar.MONTH, sign * month);
        calendar.add(Calendar.DAY_OF_MONTH, sign * day);
        return format(DATE_FORMAT, calendar);
    }
    //endregion

    //region comparisons

    /**
     * @param date        a date in either format (the end of a range).
     * @param anotherDate a date in either format (the start of a range).
     * @return true when anotherDate is on or before date; false when either holds no date.
     */
    public boolean dateSmallerThanOrEqualAnotherDate(String date, String anotherDate) {
        Calendar end = calenderFromString(date);
        Calendar start = calenderFromString(anotherDate);
        // Both values are midnight Calendars, so compareTo compares whole days; two equal dates
        // give true.
        return end != null && start != null && start.compareTo(end) <= 0;
    }

    /**
     * @param date  a date in either format.
     * @param other a date in either format.
     * @return true when date is before other; false when either holds no date.
     */
    public boolean isDateSmallThanOther(String date, String other) {
        Calendar first = calenderFromString(date);
        Calendar second = calenderFromString(other);
        // This is strictly before, so two equal dates give false.
        return first != null && second != null && first.compareTo(second) < 0;
    }

    /**
     * @param time      a time in {@value #TIME_FORMAT} (the end, e.g. EndTime).
     * @param otherTime a time in {@value #TIME_FORMAT} (the start, e.g. StartTime).
     * @return true when otherTime is before time; false when either is no time.
     */
    public boolean CompareTimeIsSmaller(String time, String otherTime) {
        // A least difference of one minute makes this strictly later: "05:30 pm" against "05:30
        // pm" is false, and against "05:29 pm" it is true.
        return CompareTimeWithDifference(time, otherTime, 1);
    }

    /**
     * @param time      a time in {@value #TIME_FORMAT} (the end).
     * @param otherTime a time in {@value #TIME_FORMAT} (the start).
     * @param minutes   the least difference.
     * @return true when time is at least the given minutes after otherTime; false when either is
     * no time.
     */
    public boolean CompareTimeWithDifference(String time, String otherTime, int minutes) {
        int end = minutesOfDay(time);
        int start = minutesOfDay(otherTime);
        // Both sides are minutes within one day, so a range crossing midnight, such as 11:00 pm to
        // 01:00 am, gives a negative difference and returns false.
        return end >= 0 && start >= 0 && end - start >= minutes;
    }
    //endregion

    //region age

    /**
     * @param dateOfBirth a date in either format.
     * @param onDate      the day the age is counted to; null for today.
     * @return the age as "years-months-days" (e.g. "5-2-14"), "" when there is no birth date.
     */
    public String getAge(String dateOfBirth, Calendar onDate) {
        int[] age = age(dateOfBirth, onDate);
        // The parts come from age(): born 20-03-2019 and counted to 05-06-2024 gives "5-2-16".
        return age == null ? "" : age[0] + "-" + age[1] + "-" + age[2];
    }

    /**
     * @param dateOfBirth a date in either format.
     * @param onDate      the day the age is counted to; null for today.
     * @return the age to show, e.g. "5 years 2 months 14 days"; "" when there is no birth date.
     */
    public String getAgeStringFromStringDate(String dateOfBirth, Calendar onDate) {
        int[] age = age(dateOfBirth, onDate);
        return age == null ? "" : age[0] + " years " + age[1] + " months " + age[2] + " days";
    }

    /**
     * @param dateOfBirth       a date in either format.
     * @param onDate            the day the age is counted to; null for today.
     * @param view              the view holding the field to fill; null for the screen (or modal view).
     * @param viewId            a field to write the months into; 0 for none.
     * @param countStartedMonth true to count a month that has begun as a whole one.
     * @return the age in whole months, 0 when there is no birth date.
     */
    public int getAgeInMonthFromDOB(String dateOfBirth, Calendar onDate, View view, int viewId, boolean countStartedMonth) {
        int[] age = age(dateOfBirth, onDate);
        int months = 0;
        if (age != null) {
            // An age of 5 years 2 months 16 days gives 62, or 63 when a begun month counts; a day
            // count of 0 adds nothing.
            months = age[0] * 12 + age[1] + (countStartedMonth && age[2] > 0 ? 1 : 0);
        }
        // The field is written even when there is no birth date, so it shows 0 instead of keeping
        // an earlier value.
        showNumber(view, viewId, months);
        return months;
    }

    /**
     * @param dateOfBirth a date in either format.
     * @param onDate      the day the age is counted to; null for today.
     * @param view        the view holding the field to fill; null for the screen (or modal view).
     * @param viewId      a field to write the years into; 0 for none.
     * @return the age in whole years, 0 when there is no birth date.
     */
    public int getAgeInYearFromDOB(String dateOfBirth, Calendar onDate, View view, int viewId) {
        int[] age = age(dateOfBirth, onDate);
        int years = age == null ? 0 : age[0];
        showNumber(view, viewId, years);
        return years;
    }
    //endregion

    //region pickers

    /**
     * @param listener told about every date picked in this helper's date pickers.
     */
    public void DateSetResponseListener(onDateSetListener listener) {
        // Replaces any earlier listener, so one helper announces to a single listener.
        dateSetListener = listener;
    }

    /**
     * Binds a date picker to an EditText of the screen (or of the modal view when one is set).
     *
     * @param viewId      the EditText.
     * @param clearable   true when the field may be left empty: the dialog then offers to empty it.
     * @param maxDate     the latest date that can be picked; "" for no limit.
     * @param minDate     the earliest date that can be picked; "" for no limit.
     * @param defaultDate the text the field starts with ("" for empty), in {@value #DATE_FORMAT}.
     * @param hintRes     string resource shown as hint while the field is empty; 0 for none.
     */
    public void datePicker(int viewId, boolean clearable, String maxDate, String minDate, String defaultDate, int hintRes) {
        // The found view is cast to EditText, so the id must name one.
        bindDatePicker((EditText) dt.findView(viewId), clearable, maxDate, minDate, defaultDate, hintRes);
    }

    /**
     * Binds a date picker to an EditText inside a given view (a dialog or panel).
     *
     * @param view the view holding the EditText.
     * @see #datePicker(int, boolean, String, String, String, int)
     */
    public void datePicker(View view, int viewId, boolean clearable, String maxDate, String minDate, String defaultDate, int hintRes) {
        bindDatePicker((EditText) view.findViewById(viewId), clearable, maxDate, minDate, defaultDate, hintRes);
    }

    /**
     * Binds a time picker to an EditText of the screen (or of the modal view when one is set).
     * A picked time outside the bounds is refused with a message.
     *
     * @param viewId      the EditText.
     * @param clearable   true when the field may be left empty: the dialog then offers to empty it.
     * @param maxTime     the latest time, in {@value #TIME_FORMAT}; "" for no limit.
     * @param minTime     the earliest time, in {@value #TIME_FORMAT}; "" for no limit.
     * @param defaultTime the text the field starts with ("" for empty).
     */
    public void timePicker(int viewId, final boolean clearable, final String maxTime, final String minTime, String defaultTime) {
        // The found view is cast to EditText, so the id must name one.
        final EditText editText = (EditText) dt.findView(viewId);
        prepareField(editText, defaultTime, 0);
        // The bounds are captured here, while the field's text is read on each tap, so the dialog
        // opens at the field's current value.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(editText, clearable, maxTime, minTime);
            }
        });
    }

    private void bindDatePicker(final EditText editText, final boolean clearable, final String maxDate,
                                final String minDate, String defaultDate, int hintRes) {
        prepareField(editText, defaultDate, hintRes);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(editText, clearable, maxDate, minDate);
            }
        });
    }

    /**
     * Sets the starting text and hint, and keeps the keyboard away: the field is filled by its
     * picker only.
     */
    private void prepareField(EditText editText, String text, int hintRes) {
        if (hintRes != 0) {
            editText.setHint(hintRes);
        }
        editText.setText(text == null ? "" : text);
        // Not focusable, so no keyboard opens and taps go to the click listener. The text changes
        // only through the picker or through code.
        editText.setFocusable(false);
        editText.setClickable(true);
    }

    private void showDatePicker(final EditText editText, boolean clearable, String maxDate, String minDate) {
        // The bounds and the field text all go through calenderFromString, so "" or unreadable
        // text means no bound or no value.
        Calendar max = calenderFromString(maxDate);
        Calendar min = calenderFromString(minDate);
        Calendar shown = calenderFromString(editText.getText().toString());
        if (shown == null) {
            // An empty or unreadable field opens the dialog at today.
            shown = calenderFromString(getCurrentDate());
        }
        // The opening date is pulled inside [min, max]: a field reading 10-06-2024 with max
        // 01-06-2024 opens at 01-06-2024.
        if (max != null && shown.after(max)) {
            shown = max;
        }
        if (min != null && shown.before(min)) {
            shown = min;
        }
        DatePickerDialog dialog = new DatePickerDialog(dt.c, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                // The dialog's month is already zero-based, the same as Calendar.set expects.
                picked.set(year, month, dayOfMonth);
                String date = format(DATE_FORMAT, picked);
                editText.setText(date);
                // Clears any earlier validation error, since the field now holds a date.
                editText.setError(null);
                if (dateSetListener != null) {
                    dateSetListener.onDateSet(date, editText);
                }
            }
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        if (max != null) {
            // max is midnight of the last allowed day. Moving it a day on and taking one
            // millisecond off gives the last instant of that day, so the whole day stays pickable.
            max.add(Calendar.DAY_OF_MONTH, 1);
            dialog.getDatePicker().setMaxDate(max.getTimeInMillis() - 1);
        }
        if (min != null) {
            // min is already midnight, the start of the first allowed day.
            dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        }
        if (clearable) {
            addClearButton(dialog, editText);
        }
        dialog.show();
    }

    private void showTimePicker(final EditText editText, boolean clearable, final String maxTime, final String minTime) {
        // -1 means the field holds no readable time, so the dialog opens at the current time
        // instead.
        int shown = minutesOfDay(editText.getText().toString());
        if (shown < 0) {
            shown = minutesOfDay(getCurrentTime());
        }
        TimePickerDialog dialog = new TimePickerDialog(dt.c, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Calendar picked = Calendar.getInstance();
                // Only the hour and minute are set. formatTime shows no seconds or date, so the
                // other fields of now do not matter.
                picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
                picked.set(Calendar.MINUTE, minute);
                int pickedMinutes = hourOfDay * 60 + minute;
                int max = minutesOfDay(maxTime);
                int min = minutesOfDay(minTime);
                // The bounds are checked only after a pick, and a refused time leaves the field as
                // it was. With min "09:00 am" (540), picking 08:30 (510) is refused.
                if ((max >= 0 && pickedMinutes > max) || (min >= 0 && pickedMinutes < min)) {
                    // The message shows the bounds as given, so a missing bound appears as empty
                    // text.
                    dt.msgError(dt.gStr(R.string.time_invalid) + " (" + minTime + " - " + maxTime + ")");
                    return;
                }
                editText.setText(formatTime(picked));
                editText.setError(null);
            }
        }, shown / 60, shown % 60, false);
        if (clearable) {
            addClearButton(dialog, editText);
        }
        dialog.show();
    }

    /**
     * Both picker dialogs extend AlertDialog, so one neutral button serves both. It only empties
     * the field, so dateSetListener is not told.
     */
    private void addClearButton(android.app.AlertDialog dialog, final EditText editText) {
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, dt.gStr(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                editText.setText("");
            }
        });
    }
    //endregion

    //region helpers

    /**
     * @return {years, months, days} from the birth date to the given day (today when null), or
     * null when there is no birth date.
     */
    private int[] age(String dateOfBirth, Calendar onDate) {
        Calendar birth = calenderFromString(dateOfBirth);
        if (birth == null) {
            return null;
        }
        // Defaults to today at midnight, matching the birth Calendar; a given onDate is used as it
        // is.
        Calendar to = onDate != null ? onDate : calenderFromString(getCurrentDate());
        // Works field by field, then borrows: days borrow from months, and months from years.
        int years = to.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int months = to.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        int days = to.get(Calendar.DAY_OF_MONTH) - birth.get(Calendar.DAY_OF_MONTH);
        // A negative day count borrows the length of the month before onDate. Counted to
        // 05-06-2024 from the 20th, -15 + 31 (May) = 16, and months drop by one.
        if (days < 0) {
            Calendar previousMonth = (Calendar) to.clone();
            previousMonth.add(Calendar.MONTH, -1);
            days += previousMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
            months--;
        }
        // Born in November and counted to March, the month difference is 2 - 10 = -8, which
        // becomes 4 months with one year less.
        if (months < 0) {
            months += 12;
            years--;
        }
        return new int[]{years, months, days};
    }

    /**
     * Writes a number into a TextView/EditText, when an id is given.
     */
    private void showNumber(View view, int viewId, int number) {
        // An id of 0 means there is no field, so nothing is looked up.
        if (viewId == 0) {
            return;
        }
        View target = view != null ? view.findViewById(viewId) : dt.findView(viewId);
        // A missing id or a view that is not a TextView is skipped without error; an EditText is a
        // TextView and is filled.
        if (target instanceof TextView) {
            ((TextView) target).setText(String.valueOf(number));
        }
    }

    /**
     * @return minutes since midnight of a {@value #TIME_FORMAT} (or 24-hour "HH:mm") time, -1
     * when the text is no time.
     */
    private int minutesOfDay(String time) {
        // null or empty text means no time.
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        // The 12-hour form of the fields is tried first, then 24-hour. parse(String) need not
        // consume all the text, so a stored "17:30:00" is read as 17:30 by the second pattern.
        String[] formats = {TIME_FORMAT, "HH:mm"};
        for (String pattern : formats) {
            try {
                // Locale.US gives the English AM/PM markers that formatTime writes.
                SimpleDateFormat parser = new SimpleDateFormat(pattern, Locale.US);
                // Strict parsing refuses hour 17 in the 12-hour pattern, so "17:30:00" falls
                // through to "HH:mm" rather than being rolled over.
                parser.setLenient(false);
                Date parsed = parser.parse(time.trim());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(parsed);
                // "05:30 pm" gives 17 * 60 + 30 = 1050.
                return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
            } catch (ParseException ignored) {
                // try the next format
            }
        }
        return -1;
    }

    private String format(String pattern, Calendar calendar) {
        // Creates a new SimpleDateFormat on each call, so no formatter is shared; Locale.US keeps
        // the digits and AM/PM markers English.
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }

    private String formatTime(Calendar calendar) {
        // Lower case gives "05:30 pm" rather than "05:30 PM".
        return format(TIME_FORMAT, calendar).toLowerCase(Locale.US);
    }
    //endregion
}
