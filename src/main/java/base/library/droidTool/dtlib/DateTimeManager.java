package base.library.droidTool.dtlib;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import base.library.droidTool.DroidTool;

public class DateTimeManager {
    DroidTool dt;

    public DateTimeManager(DroidTool dt) {
        this.dt = dt;
    }

    // placeholder: owner B1 (dd-MM-yyyy -> yyyy-MM-dd, used by Tools.setSqlDate)
    public String sqliteDateFromString(String date) {
        return convert(date, "dd-MM-yyyy", "yyyy-MM-dd");
    }

    // placeholder: owner B1 (yyyy-MM-dd -> dd-MM-yyyy, used by Tools.setFineFormatDate)
    public String fineFormatDateFromString(String date) {
        return convert(date, "yyyy-MM-dd", "dd-MM-yyyy");
    }

    // placeholder: owner B1
    private String convert(String date, String from, String to) {
        try {
            SimpleDateFormat in = new SimpleDateFormat(from, Locale.US);
            in.setLenient(false);
            return new SimpleDateFormat(to, Locale.US).format(in.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
