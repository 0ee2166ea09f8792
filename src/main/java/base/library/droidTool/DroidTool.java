package base.library.droidTool;

import android.app.Activity;
import android.content.Context;
import android.view.View;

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
     * The view modal dialogs look their views up in, null for the current screen.
     */
    public View modalView;

    public Pref pref;
    public Ux ui;
    public SweetAlert alert;
    public DateTimeManager dateTime;
    public ActivityTool activity;
    public Validation validation;
    public Tools tools;
    public Etc etc;
    public Mapper mapper;
    public ApiCall api;
    public Popup popup;
    public BroadcastManager broadcast;
    public Threading threading;
    public Stepper stepper;
    public Scheduler scheduler;
    public Messaging messaging;
    public Qr qr;
    public SwipeCard swipeCard;
    public Dynamic dynamic;
    public DbBackup dbBackup;
    public BackgroundSync backgroundSync;
    public DroidNet droidNet;
    public AppUpdate appUpdate;
    public CheckPermission permission;
    public LanguageSettings languageSettings;

    /**
     * @param context the screen, service or application the helpers work for.
     */
    public DroidTool(Context context) {
        c = context;
        if (appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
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

    // placeholder: owner B1
    public void setModalView(View view) {
        modalView = view;
    }

    // placeholder: owner B1
    public View findView(int id) {
        return modalView != null ? modalView.findViewById(id) : ((Activity) c).findViewById(id);
    }

    /**
     * @param resId string resource id.
     * @return the string from the application's resources.
     */
    public static String getStr(int resId) {
        return appContext.getString(resId);
    }

    /**
     * @param resId string resource id.
     * @return the string from this instance's context (its locale).
     */
    public String gStr(int resId) {
        return c.getString(resId);
    }
}
