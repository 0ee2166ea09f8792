/*
 * Bundles one context with a fixed set of helper objects, so a screen or service reaches
 * preferences, widgets, dialogs, dates, network and storage helpers through one instance. The
 * constructor stores the context, keeps the first application context in a static field, then
 * builds every helper with this instance, so all helpers share its context and modal view. View
 * look-ups go through findView, which searches the view set by setModalView before the Activity;
 * findViewByName first turns a resource name into an id. Toasts reach the main thread from any
 * caller.
 */
package base.library.droidTool;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import base.library.droidTool.dtlib.ActivityTool;
import base.library.droidTool.dtlib.ApiCall;
import base.library.droidTool.dtlib.AppUpdate;
import base.library.droidTool.dtlib.BackgroundSync;
import base.library.droidTool.dtlib.BroadcastManager;
import base.library.droidTool.dtlib.CheckPermission;
import base.library.droidTool.dtlib.DateTimeManager;
import base.library.droidTool.dtlib.DbBackup;
import base.library.droidTool.dtlib.DroidNet;
import base.library.droidTool.dtlib.Dynamic;
import base.library.droidTool.dtlib.Etc;
import base.library.droidTool.dtlib.LanguageSettings;
import base.library.droidTool.dtlib.Mapper;
import base.library.droidTool.dtlib.Messaging;
import base.library.droidTool.dtlib.Popup;
import base.library.droidTool.dtlib.Pref;
import base.library.droidTool.dtlib.Qr;
import base.library.droidTool.dtlib.Scheduler;
import base.library.droidTool.dtlib.Stepper;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.SwipeCard;
import base.library.droidTool.dtlib.Threading;
import base.library.droidTool.dtlib.Tools;
import base.library.droidTool.dtlib.Ux;
import base.library.droidTool.dtlib.Validation;

/**
 * Entry point of the library: one instance per screen (or per service), holding the context it was
 * built with and one helper object per concern.
 */
public class DroidTool {
    /**
     * The application context of the first instance; answers {@link #getStr(int)}.
     */
    private static Context appContext;

    /**
     * The context this instance was built with (the Activity when built by a screen).
     */
    public Context c;
    /**
     * The view the helpers look their views up in (an open dialog's view), null for the current
     * screen. Set with {@link #setModalView(View)}.
     */
    public View modalView;

    /**
     * Preferences of the app.
     */
    public Pref pref;
    /**
     * Widgets of the screen.
     */
    public Ux ui;
    /**
     * Alert dialogs.
     */
    public SweetAlert alert;
    /**
     * Dates, times, ages and the date/time pickers.
     */
    public DateTimeManager dateTime;
    /**
     * Opening screens and clearing, enabling and showing form views.
     */
    public ActivityTool activity;
    /**
     * Required-field rules of forms.
     */
    public Validation validation;
    /**
     * Assorted helpers (dates of models, GPS, device, keyboard ...).
     */
    public Tools tools;
    /**
     * Screen launch dialogs and geo packets.
     */
    public Etc etc;
    /**
     * Model fields to views and back; JSON to models.
     */
    public Mapper mapper;
    /**
     * Requests to the server.
     */
    public ApiCall api;
    /**
     * Pop-up dialogs.
     */
    public Popup popup;
    /**
     * Local broadcasts.
     */
    public BroadcastManager broadcast;
    /**
     * Waiting and delayed work.
     */
    public Threading threading;
    /**
     * Page indicators of multi-page forms.
     */
    public Stepper stepper;
    /**
     * Background jobs.
     */
    public Scheduler scheduler;
    /**
     * Push messages.
     */
    public Messaging messaging;
    /**
     * QR code scanning.
     */
    public Qr qr;
    /**
     * Swipe card dialogs.
     */
    public SwipeCard swipeCard;
    /**
     * Tables reached by class name.
     */
    public Dynamic dynamic;
    /**
     * Copies of the database file.
     */
    public DbBackup dbBackup;
    /**
     * Background upload.
     */
    public BackgroundSync backgroundSync;
    /**
     * Network state.
     */
    public DroidNet droidNet;
    /**
     * App updates.
     */
    public AppUpdate appUpdate;
    /**
     * Runtime permissions.
     */
    public CheckPermission permission;
    /**
     * The app language.
     */
    public LanguageSettings languageSettings;

    /**
     * @param context the screen, service or application the helpers work for.
     */
    public DroidTool(Context context) {
        // The context is stored before any helper is built, since each helper receives this
        // instance and can reach c through it.
        c = context;
        // Only the first instance sets the static context; later instances leave it alone,
        // whatever their own context, so getStr always answers from that first application
        // context.
        if (appContext == null) {
            // The application context is preferred so the static field does not hold on to a
            // screen after it closes; when getApplicationContext returns null, the given context
            // is kept instead.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        // Every helper is handed this instance rather than the bare context, so they all see the
        // same c and the same modalView, including later changes made through setModalView.
        pref = new Pref(this);
        ui = new Ux(this);
        alert = new SweetAlert(this);
        dateTime = new DateTimeManager(this);
        activity = new ActivityTool(this);
        validation = new Validation(this);
        tools = new Tools(this);
        etc = new Etc(this);
        mapper = new Mapper(this);
        api = new ApiCall(this);
        popup = new Popup(this);
        broadcast = new BroadcastManager(this);
        threading = new Threading(this);
        stepper = new Stepper(this);
        scheduler = new Scheduler(this);
        messaging = new Messaging(this);
        qr = new Qr(this);
        swipeCard = new SwipeCard(this);
        dynamic = new Dynamic(this);
        dbBackup = new DbBackup(this);
        backgroundSync = new BackgroundSync(this);
        droidNet = new DroidNet(this);
        appUpdate = new AppUpdate(this);
        permission = new CheckPermission(this);
        languageSettings = new LanguageSettings(this);
    }

    /**
     * @param resId string resource id.
     * @return the string from the application's resources.
     */
    public static String getStr(int resId) {
        // Works only after some DroidTool has been built, because appContext is filled only by the
        // constructor; it reads the application's resources, not a particular screen's.
        return appContext.getString(resId);
    }

    /**
     * @param resId string resource id.
     * @return the string from this instance's context (its locale).
     */
    public String gStr(int resId) {
        // Reads through this instance's own context, so the string follows that context's
        // configuration, such as a language set on the screen.
        return c.getString(resId);
    }

    /**
     * Points the view look-ups of all helpers at a dialog's view, or back at the screen.
     *
     * @param view the dialog's root view, or null for the Activity's own views.
     */
    public void setModalView(View view) {
        // Nothing resets this automatically: after a dialog closes, call it with null, or every
        // look-up keeps searching the dialog's view.
        modalView = view;
    }

    /**
     * Finds a view in the modal view when one is set, else in the Activity this instance was
     * built with.
     *
     * @param id view id.
     * @return the view, or null when there is none with that id (or no Activity to look in).
     */
    public View findView(int id) {
        // Id 0 is what getIdByName returns for an unknown name, so an unknown name stops here
        // without a look-up.
        if (id == 0) {
            return null;
        }
        if (modalView != null) {
            // While a modal view is set the Activity is not searched at all, so an id that exists
            // only on the screen yields null.
            return modalView.findViewById(id);
        }
        // A service or application context has no views, so the answer is null rather than an
        // error.
        return c instanceof Activity ? ((Activity) c).findViewById(id) : null;
    }

    /**
     * Finds a view by the name of its id, the way the mapper and the validation rules name views.
     *
     * @param idName the id's resource name (e.g. "BenId" for R.id.BenId).
     * @return the view as {@link #findView(int)} finds it, or null when no such id or view exists.
     */
    public View findViewByName(String idName) {
        // Example: a name missing from the id resources gets id 0 from getIdByName, and findView
        // then returns null.
        return findView(getIdByName(idName));
    }

    /**
     * @param idName the id's resource name.
     * @return the id of that name in the app package, 0 when there is none.
     */
    public int getIdByName(String idName) {
        if (idName == null || idName.isEmpty()) {
            return 0;
        }
        // getIdentifier searches the ids of the app's own package and returns 0 when no id has
        // that name.
        return c.getResources().getIdentifier(idName, "id", c.getPackageName());
    }

    /**
     * @return the String extra that {@code activity.call(Class, String)} put under the key "key"
     * into the Activity's intent; "" when there is none.
     */
    public String extra() {
        if (c instanceof Activity && ((Activity) c).getIntent() != null) {
            // Only a String extra under that key is read; a missing extra, or one of another type,
            // comes back as null and then as the empty string.
            String value = ((Activity) c).getIntent().getStringExtra("key");
            if (value != null) {
                return value;
            }
        }
        return "";
    }

    /**
     * Shows a short toast.
     *
     * @param message text shown.
     */
    public void msg(String message) {
        // msg, msgInfo and msgSuccess all show the same short toast; only msgError and msgWarning
        // use the long duration.
        toast(message, Toast.LENGTH_SHORT);
    }

    /**
     * Shows an informational toast.
     *
     * @param message text shown.
     */
    public void msgInfo(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    /**
     * Shows an error toast; it stays longer than the others.
     *
     * @param message text shown.
     */
    public void msgError(String message) {
        toast(message, Toast.LENGTH_LONG);
    }

    /**
     * Shows a success toast.
     *
     * @param message text shown.
     */
    public void msgSuccess(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    /**
     * Shows a warning toast; it stays longer than the others.
     *
     * @param message text shown.
     */
    public void msgWarning(String message) {
        toast(message, Toast.LENGTH_LONG);
    }

    /**
     * Shows a toast on the main thread, whichever thread asks.
     */
    private void toast(final String message, final int duration) {
        // On the main thread the toast is shown at once; from any other thread it is posted to a
        // Handler on the main looper, because a Toast needs a looper thread to show.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(c, message, duration).show();
        } else {
            // The message and duration are final so the posted Runnable can capture them; it runs
            // later, after this method has returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(c, message, duration).show();
                }
            });
        }
    }
}
