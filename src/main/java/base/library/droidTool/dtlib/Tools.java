/*
 * Collects separate helpers for dt: reflection on model fields to switch date formats, device and
 * package facts, keyboard and toolbar handling, Repository-based counting and deleting on tables
 * named by entity class, launching other apps, and tracking the app's network bytes. The date
 * converters share findField through the private getter and setter. The table helpers build a
 * Repository from a fresh entity instance. The two usage methods share lastReading and counter
 * with the preference keys "InternetUsagesReceived" and "InternetUsagesSent", and only
 * saveInternetUsagesHistory moves those keys forward. Several helpers cast dt.c to Activity and
 * need it to be one.
 */
package base.library.droidTool.dtlib;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.pm.PackageInfoCompat;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.JarURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.jar.JarEntry;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Db;
import base.library.droidTool.database.Repository;
import base.library.droidTool.model.InternetDataUsages;
import base.library.droidTool.model.UserLocation;
import dalvik.system.DexFile;

/**
 * Small helpers: date fields of models, device and app facts, the keyboard, the toolbar title,
 * tables reached by class, other apps, and the app's internet data usage.
 */
public class Tools {
    DroidTool dt;

    public Tools(DroidTool dt) {
        this.dt = dt;
    }

    /**
     * Converts the named String date fields of a model from the display form the date pickers
     * write (dd-MM-yyyy) to the SQL form (yyyy-MM-dd). Empty fields stay empty.
     *
     * @param model  the model.
     * @param fields names of its String date fields.
     */
    public void setSqlDate(Object model, String[] fields) {
        for (String name : fields) {
            // The cast requires each named field to hold a String; an unknown field name throws
            // IllegalArgumentException from findField.
            String value = (String) getFieldValue(model, name);
            if (value != null && !value.isEmpty()) {
                // Fields are rewritten in place one after another, so a failure partway leaves the
                // earlier fields already converted.
                setFieldValue(model, name, dt.dateTime.sqliteDateFromString(value));
            }
        }
    }

    /**
     * Converts the named String date fields of a model from the SQL form (yyyy-MM-dd) to the
     * display form (dd-MM-yyyy), e.g. before the model is shown on a form. Empty fields stay empty.
     *
     * @param model  the model.
     * @param fields names of its String date fields.
     */
    public void setFineFormatDate(Object model, String[] fields) {
        for (String name : fields) {
            String value = (String) getFieldValue(model, name);
            if (value != null && !value.isEmpty()) {
                setFieldValue(model, name, dt.dateTime.fineFormatDateFromString(value));
            }
        }
    }

    /**
     * @return the most recent last known fix of the enabled location providers, or null when there
     * is none or location permission is not granted.
     */
    public UserLocation getGPS() {
        // Either permission is enough; the method gives up only when both are missing.
        if (ContextCompat.checkSelfPermission(dt.c, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(dt.c, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) dt.c.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // getProviders(true) lists only enabled providers, so a disabled provider is skipped; the
        // newest fix by timestamp wins, for example a network fix at time 200 beats a GPS fix at
        // time 150.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        // Latitude and longitude are passed on as decimal strings built by String.valueOf.
        return best == null ? null
                : new UserLocation(String.valueOf(best.getLatitude()), String.valueOf(best.getLongitude()));
    }

    /**
     * @return the device's Android id.
     */
    public String getDeviceId() {
        return Settings.Secure.getString(dt.c.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * @return the app's version name, "" when unknown.
     */
    public String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /**
     * @return the app's version code, 0 when unknown.
     */
    public int getAppVersionCode() {
        PackageInfo info = packageInfo();
        // getLongVersionCode puts the major part in the upper 32 bits, and the cast keeps only the
        // low 32 bits, which hold versionCode.
        return info != null ? (int) PackageInfoCompat.getLongVersionCode(info) : 0;
    }

    /**
     * Hides the soft keyboard of the current screen (or of the modal view when one is set).
     */
    public void hideSoftKeyboard() {
        // dt.c must be an Activity here, or this cast throws.
        Activity activity = (Activity) dt.c;
        View view = dt.modalView != null ? dt.modalView : activity.getCurrentFocus();
        if (view == null) {
            // When no view has focus, the decor view still supplies a window token for the hide
            // request.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) dt.c.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Sets the toolbar's title text in a font from the assets.
     *
     * @param view     view holding the title TextView; null (or a view without it) for the screen.
     * @param titleId  id of the title TextView.
     * @param title    the title.
     * @param fontFile font file name under assets, e.g. "bangla.ttf".
     */
    public void setToolbarTitle(View view, int titleId, String title, String fontFile) {
        TextView textView = view != null ? (TextView) view.findViewById(titleId) : null;
        if (textView == null) {
            // Falls back to the whole screen when no view was given or the view lacks the id; this
            // path also requires dt.c to be an Activity.
            textView = (TextView) ((Activity) dt.c).findViewById(titleId);
        }
        if (textView != null) {
            textView.setText(title);
            textView.setTypeface(Typeface.createFromAsset(dt.c.getAssets(), fontFile));
        }
    }

    /**
     * Checks a Bangladeshi mobile number (01[3-9] and 8 digits, optionally +88 / 88 before it) and
     * tells the user when it is not one.
     *
     * @param number the number as typed.
     * @return true when valid.
     */
    public boolean isValidPhoneNumber(String number) {
        // Accepts an optional "88" or "+88", then "01", an operator digit from 3 to 9 and eight
        // more digits: 11 digits without a prefix, 13 with "88". A null number is invalid, and the
        // toast then shows "null".
        boolean valid = number != null && number.matches("^(\\+?88)?01[3-9][0-9]{8}$");
        if (!valid) {
            Toast.makeText(dt.c, "Invalid mobile number: " + number, Toast.LENGTH_LONG).show();
        }
        return valid;
    }

    /**
     * @param classes entity classes of tables.
     * @return the number of rows in all these tables together.
     */
    public int repoCount(Class<?>... classes) {
        // Rows are summed as a long and cast to int on return; passing no classes gives 0.
        long count = 0;
        for (Class<?> cls : classes) {
            count += repository(cls).getRecordCount();
        }
        return (int) count;
    }

    /**
     * Deletes rows of the table of an entity class.
     *
     * @param classFullPath full name of the entity class.
     * @param whereClause   condition of the rows to delete, "" for all.
     */
    public void removeData(String classFullPath, String whereClause) {
        // An unknown class name surfaces as an IllegalArgumentException from classForName.
        repository(classForName(classFullPath)).removeAll(whereClause);
    }

    /**
     * Empties the tables of these entity classes.
     *
     * @param classes entity classes.
     */
    public void removeMultiRepo(Class<?>... classes) {
        for (Class<?> cls : classes) {
            // An empty where clause stands for every row, as it does in removeData.
            repository(cls).removeAll("");
        }
    }

    /**
     * @param classFullPath full name of the entity class the query reads.
     * @param query         a select of one column, e.g. the primary key of a row.
     * @return the first column of the first row, "" when there is none.
     */
    public String getPrimaryKeyValue(String classFullPath, String query) {
        String value = "";
        // A fresh Db helper is opened on each call and closed in the finally block together with
        // the cursor.
        Db db = new Db(dt.c);
        SQLiteDatabase database = db.getWritableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        try {
            // An empty result, or a NULL in the first column, leaves the default "".
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                value = cursor.getString(0);
            }
        } finally {
            cursor.close();
            db.close();
        }
        return value;
    }

    /**
     * Finds a class by its simple name in a package and its sub-packages.
     *
     * @param packageName e.g. the app's models package.
     * @param className   simple name, e.g. a table name.
     * @return the full class name, "" when there is no such class.
     */
    public String getClassFullPath(String packageName, String className) {
        for (String name : classNames(packageName)) {
            // Matching on "." plus the simple name keeps "User" from matching "AppUser"; when two
            // sub-packages hold the same simple name, the first one listed wins.
            if (name.endsWith("." + className)) {
                return name;
            }
        }
        return "";
    }

    /**
     * Opens another installed app.
     *
     * @param finish        true to close the current screen after.
     * @param packageName   the other app's package.
     * @return false when that app is not installed.
     */
    public boolean launchAnotherApp(boolean finish, String packageName) {
        // A null intent means the package is not installed or has no launchable screen.
        Intent intent = dt.c.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        start(intent, finish);
        return true;
    }

    /**
     * Opens the store page of an app so the user can install it.
     *
     * @param finish      true to close the current screen after.
     * @param packageName the app's package.
     */
    public void installApp(boolean finish, String packageName) {
        try {
            // The market scheme opens a store app; when no app handles it, the same page opens as
            // a web link instead, and the current screen is finished only once a start succeeds.
            start(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)), finish);
        } catch (ActivityNotFoundException e) {
            start(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)), finish);
        }
    }

    /**
     * Stores a {@link InternetDataUsages} row with the data the app received and sent since the
     * last saving (the system's counters of the app count from the device's start; the last reading
     * is kept in the preferences).
     */
    public void saveInternetUsagesHistory() {
        // Both counters run from device start; counter turns an unsupported reading into 0.
        long received = counter(TrafficStats.getUidRxBytes(Process.myUid()));
        long sent = counter(TrafficStats.getUidTxBytes(Process.myUid()));
        InternetDataUsages usages = new InternetDataUsages();
        usages.UsageDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // Only the growth since the last save is stored: with a saved reading of 5000 and a
        // current reading of 8000, the row gets 3000. After a restart the counter, say 1200, is
        // below 5000, so lastReading returns 0 and all 1200 bytes are stored.
        usages.ReceivedBytes = received - lastReading("InternetUsagesReceived", received);
        usages.SentBytes = sent - lastReading("InternetUsagesSent", sent);
        usages.TotalBytes = usages.ReceivedBytes + usages.SentBytes;
        // The row is added before the preferences move forward, so if adding throws, the next save
        // still counts these bytes.
        new Repository<>(dt.c, new InternetDataUsages()).add(usages);
        dt.pref.set("InternetUsagesReceived", String.valueOf(received));
        dt.pref.set("InternetUsagesSent", String.valueOf(sent));
    }

    /**
     * @return the data the app received and sent: the saved history plus what is not saved yet,
     * e.g. "12.34 MB".
     */
    public String getAppDataUsages() {
        long received = counter(TrafficStats.getUidRxBytes(Process.myUid()));
        long sent = counter(TrafficStats.getUidTxBytes(Process.myUid()));
        // ifnull makes an empty table sum to 0 instead of NULL; the check for "" below also covers
        // an empty string result.
        String saved = new Repository<>(dt.c, new InternetDataUsages()).getFiledValue("total", "string",
                "select ifnull(sum(TotalBytes), 0) total from InternetDataUsages");
        // Adds the saved history to the unsaved growth, computed exactly as the next save would:
        // 10,000,000 saved plus 485,760 unsaved makes 10,485,760 bytes, which prints as "10.00
        // MB".
        long bytes = Long.parseLong(saved.isEmpty() ? "0" : saved)
                + received - lastReading("InternetUsagesReceived", received)
                + sent - lastReading("InternetUsagesSent", sent);
        // Locale.US keeps a dot as the decimal separator whatever the device language is.
        return String.format(Locale.US, "%.2f MB", bytes / (1024.0 * 1024.0));
    }

    /**
     * @return the counter value kept at the last saving; 0 when none, or when the counter is below
     * it (the device restarted since).
     */
    private long lastReading(String pref, long current) {
        String value = dt.pref.getString(pref);
        long last = value == null || value.isEmpty() ? 0 : Long.parseLong(value);
        // A stored value above the current counter can only come from a counter that started over,
        // so the whole current count is treated as new.
        return last > current ? 0 : last;
    }

    private long counter(long value) {
        // UNSUPPORTED readings become 0, so the sentinel value never enters a subtraction.
        return value == TrafficStats.UNSUPPORTED ? 0 : value;
    }

    /**
     * Returns null on NameNotFoundException, which makes both version getters return their
     * defaults, "" and 0.
     */
    private PackageInfo packageInfo() {
        try {
            return dt.c.getPackageManager().getPackageInfo(dt.c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private void start(Intent intent, boolean finish) {
        if (!(dt.c instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        dt.c.startActivity(intent);
        // The screen is finished only for an Activity context and only after startActivity has
        // returned, so a failed start leaves the screen open.
        if (finish && dt.c instanceof Activity) {
            ((Activity) dt.c).finish();
        }
    }

    private Repository<Object> repository(Class<?> cls) {
        try {
            // newInstance needs an accessible no-argument constructor; its failures come out as an
            // IllegalArgumentException naming the class.
            return new Repository<>(dt.c, (Object) cls.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("Cannot create " + cls.getName(), e);
        }
    }

    private Class<?> classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * @return the names of the classes in a package and its sub-packages: read from the class path
     * (a JVM), else from the app's dex file (a device).
     */
    private List<String> classNames(String packageName) {
        List<String> names = new ArrayList<>();
        // Package "a.b" becomes the resource path "a/b" for both class-path lookups.
        String path = packageName.replace('.', '/');
        try {
            Enumeration<URL> urls = dt.c.getClassLoader().getResources(path);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                // "file" URLs are directories of .class files and are walked recursively. "jar"
                // URLs are scanned entry by entry, keeping entries under the package path and
                // stripping the six-character ".class" suffix.
                if ("file".equals(url.getProtocol())) {
                    addClassFiles(new File(url.toURI()), packageName, names);
                } else if ("jar".equals(url.getProtocol())) {
                    Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                    while (entries.hasMoreElements()) {
                        String entry = entries.nextElement().getName();
                        if (entry.startsWith(path + "/") && entry.endsWith(".class")) {
                            names.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
            // The installed app's dex file is read only when the class path found nothing; its
            // entries are already dotted names.
            if (names.isEmpty()) {
                Enumeration<String> entries = new DexFile(dt.c.getPackageCodePath()).entries();
                while (entries.hasMoreElements()) {
                    String entry = entries.nextElement();
                    if (entry.startsWith(packageName + ".")) {
                        names.add(entry);
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            // Errors are printed, and whatever names were gathered so far are returned, possibly
            // none, which getClassFullPath turns into "".
            e.printStackTrace();
        }
        return names;
    }

    private void addClassFiles(File dir, String packageName, List<String> names) {
        File[] files = dir.listFiles();
        // listFiles returns null for a path that is not a directory or cannot be read, so such a
        // path is skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Each directory level adds its name to the package, so dir/sub/X.class becomes
                // packageName.sub.X.
                addClassFiles(file, packageName + "." + file.getName(), names);
            } else if (file.getName().endsWith(".class")) {
                names.add(packageName + "." + file.getName().substring(0, file.getName().length() - 6));
            }
        }
    }

    /**
     * @return the field of that name: a public one (also inherited), else one declared in the class
     * or a superclass.
     */
    static Field findField(Class<?> cls, String name) {
        try {
            // getField finds public fields, inherited ones included; the loop below then reaches
            // non-public ones up the class hierarchy and makes each one accessible.
            return cls.getField(name);
        } catch (NoSuchFieldException e) {
            for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
                try {
                    Field field = c.getDeclaredField(name);
                    field.setAccessible(true);
                    return field;
                } catch (NoSuchFieldException ignored) {
                    // look in the superclass
                }
            }
            throw new IllegalArgumentException("No field " + name + " in " + cls.getName());
        }
    }

    private Object getFieldValue(Object model, String name) {
        try {
            // Reflection access errors become IllegalArgumentException, so callers need no checked
            // exception handling.
            return findField(model.getClass(), name).get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void setFieldValue(Object model, String name, Object value) {
        try {
            findField(model.getClass(), name).set(model, value);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
