/*
 * Gives the app's record screens a shared base: onCreate builds the screen's DroidTool, a geo
 * manager tied to it and the spinner and checklist data, and reads the user's geo type. Forms copy
 * a stored record's public fields by name, through reflection, into member variables with
 * getCommonModelValues or getCommonDetailsValues. Before saving, they write those back with fresh
 * audit values through setCommonModelValues or setCommonDetailsValues. The chosen working area
 * flows from the geo dialog through setGeoValue, and lists page with queryStatementAll and an
 * end-of-list listener guarded by isLoading.
 */
package base.library.droidTool.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import base.library.droidTool.DroidTool;
import base.library.droidTool.adapters.LinkAdapter;
import base.library.droidTool.geo.GeoManager;
import base.library.droidTool.model.SpinnerValue;
import base.library.droidTool.model.UserLocation;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.utils.ChecklistData;
import syvinex.education.savethechildren.bangladesh.models.utils.DataClass;
import syvinex.education.savethechildren.bangladesh.models.utils.SpinnerData;

/**
 * Base of the app's form and list screens. It builds the screen's {@link DroidTool} ({@code dt}),
 * the app's spinner/checklist data, the working-area selection ({@code geoManager}, geo dialog,
 * preferences), the toolbar and options menu, the audit columns every record carries, paging of
 * lists and the receiver of the library's broadcasts.
 *
 * @param <T> the screen's record model.
 */
public class BaseActivity<T> extends AppCompatActivity {

    /**
     * Receives the change of the selected working area (district, upazila, union, village codes).
     */
    public interface onGeoChangeListener {
        /**
         * Called after every setGeoValue, including the one getCommonModelValues makes while
         * loading a stored record; the RcNSchool code is not passed on.
         */
        void onGeoCodeChange(String districtCode, String upazilaCode, String unionCode, String villageCode);
    }

    /**
     * Chosen by {@link #RecordsAddUpdate}: a new record, or the update of a stored one.
     */
    public interface RecordOperation {
        void AddRecord();

        /**
         * Receives the RecordId parsed from the string given to RecordsAddUpdate.
         */
        void UpdateRecord(long recordId);
    }

    /**
     * Chosen by {@link #detailsAddUpdate}: add a detail row or update the one being edited.
     */
    public interface detailsOperation {
        void addDetails();

        void updateDetails();
    }

    /**
     * Chosen by {@link #moreDetailsAddUpdate}: add a second-level detail row or update it.
     */
    public interface moreDetailsOperation {
        void addDetails();

        void updateDetails();
    }

    /**
     * Called when a list managed by {@link #ListManager} is scrolled to its end.
     */
    public interface onCustomListManagerCalled {
        /**
         * Runs from the scroll callback with isLoading already set true; the screen must set it
         * back to false after adding its page, or no further page is ever requested.
         */
        void onScroll();
    }

    /**
     * Receives the library's broadcasts (see {@link #initOnlyBroadCast}).
     */
    public interface OnBroadcastReceivedListener {
        /**
         * @param action    FetchData, SyncData or BackgroundSyncData.
         * @param tableName the tag / table the work was for.
         * @param title     the label of the work.
         * @param isSuccess whether it succeeded.
         * @param code      Success, Saved, Empty, Failure, NotSaved or Partial.
         */
        void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code);
    }

    /**
     * Returned by {@link #ListManager}: attaches the end-of-list listener.
     */
    public class ListManagerHandle {
        private final RecyclerView recyclerView;

        ListManagerHandle(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /**
         * @param listener called once each time the list is scrolled to its last row while no
         *                 page is loading ({@link #isLoading} is set true before the call; the
         *                 screen sets it false when its page is loaded).
         */
        public void setListManagerListener(final onCustomListManagerCalled listener) {
            // Each call adds another scroll listener to the same list, so call it once per list.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    RecyclerView.LayoutManager manager = view.getLayoutManager();
                    RecyclerView.Adapter<?> adapter = view.getAdapter();
                    // dy <= 0 skips upward scrolls and the zero-distance callbacks of layout; an
                    // empty adapter or a layout manager that is not a LinearLayoutManager (a
                    // GridLayoutManager counts as one) never triggers.
                    if (dy <= 0 || isLoading || adapter == null || adapter.getItemCount() == 0
                            || !(manager instanceof LinearLayoutManager)) {
                        return;
                    }
                    // Example: with 20 rows the listener fires when the last visible position
                    // reaches 19; while isLoading stays true, further scrolling at the end does
                    // nothing.
                    if (((LinearLayoutManager) manager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                        isLoading = true;
                        listener.onScroll();
                    }
                }
            });
        }
    }

    /**
     * Rows per page of the lists built by {@link #queryStatementInnerJoin} / {@link #queryStatementAll}.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * The screen's library instance (built in onCreate with this Activity as context).
     */
    public DroidTool dt;
    /**
     * This Activity.
     */
    public Context mContext;
    /**
     * The selected working area.
     */
    public GeoManager geoManager;
    /**
     * The app's spinner items.
     */
    public DataClass DataClass;
    /**
     * The app's spinner items.
     */
    public SpinnerData SpinnerData;
    /**
     * The app's checklist items.
     */
    public ChecklistData ChecklistData;
    /**
     * Gender spinner items (those of {@link #DataClass}).
     */
    public SpinnerValue[] spArr_gender;
    /**
     * The geo type the login stored (pref userGeoType): "1" rural, "3" urban.
     */
    public String mGeoType = "";
    /**
     * Search condition of list screens.
     */
    public String sqlStatement = "";
    /**
     * True while a list page is loading.
     */
    public boolean isLoading = false;
    /**
     * Paging offset of list screens.
     */
    public int offset = 0;
    /**
     * Geo codes of the record, as "District,Upazila,Union,Village[,RcNSchool]".
     */
    public String mSplitGeoCode = "";

    /**
     * UID of the selected beneficiary (read from an edited record).
     */
    public String mUID = "";
    /**
     * 1 when the selected beneficiary is sponsored (stored in the record's IsSponsored).
     */
    public int mIsSponsored = 0;
    // audit columns of the record being edited (getCommonModelValues / setCommonModelValues)
    public long mServerRecordId = 0;
    /**
     * Written back unchanged on update, so the stored row keeps its UUID across edits.
     */
    public String mUUID = "";
    public int mUserIdNo = 0;
    public String mLatitude = "";
    public String mLongitude = "";
    /**
     * A value of 1 read here is turned into 2 by setCommonModelValues when the record is saved
     * again.
     */
    public int mDataStatus = 0;
    public String mDataCollectionDate = "";
    public String mDataCollectionTime = "";
    public int mModifiedBy = 0;
    public String mModificationDate = "";
    public int mIsVerified = 0;
    public int mVerifiedBy = 0;
    public String mVerificationDate = "";
    public String mVerificationNote = "";
    public String mUserDeviceId = "";

    /**
     * UID of the beneficiary of the detail row being edited.
     */
    public String mDetailsUID = "";
    /**
     * 1 when the beneficiary of the detail row is sponsored.
     */
    public int mDetailsIsSponsored = 0;
    /**
     * Status of the detail row being edited.
     */
    public int mDetailsDataStatus = 0;
    /**
     * Audit columns of the detail row being edited.
     */
    private final Map<String, Object> detailsValues = new HashMap<>();

    /**
     * Null until onGeoCodeChange is called; until then setGeoValue changes the area without
     * telling anyone.
     */
    private onGeoChangeListener geoChangeListener;
    private OnBroadcastReceivedListener broadcastListener;
    /**
     * Both stay false until initOnlyBroadCast, so the receiver forwards nothing before that call.
     */
    private boolean onFetch;
    private boolean onSync;

    /**
     * Forwards the library's broadcasts to the listener given to {@link #initOnlyBroadCast}; the
     * screen registers it for the actions it wants.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any action other than FetchData, such as SyncData or BackgroundSyncData, is
            // forwarded only when onSync is true; FetchData only when onFetch is true.
            boolean wanted = "FetchData".equals(action) ? onFetch : onSync;
            if (broadcastListener != null && wanted) {
                // Missing string extras arrive as null, and a missing IsSuccess as false.
                broadcastListener.notifyAfterReceived(action, intent.getStringExtra("TableName"),
                        intent.getStringExtra("Title"), intent.getBooleanExtra("IsSuccess", false),
                        intent.getStringExtra("Code"));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dt is built after super.onCreate with this Activity, and before geoManager, which is
        // given dt; its findView searches this screen's views once setContentView has run.
        dt = new DroidTool(this);
        mContext = this;
        geoManager = new GeoManager(dt);
        DataClass = new DataClass();
        SpinnerData = new SpinnerData();
        ChecklistData = new ChecklistData();
        // Points at the same gender items the DataClass instance holds, not a separate copy.
        spArr_gender = DataClass.spArr_gender;
        // Read once per creation, so a later change of userGeoType reaches this screen only when
        // it is created again; setGeoColumns writes this value into each record's GeoType.
        mGeoType = dt.pref.getString("userGeoType");
    }

    /**
     * Sets the layout's Toolbar (id toolbar) as the action bar with the title, the app font and a
     * back arrow.
     *
     * @param activity this screen.
     * @param titleRes string resource of the title.
     */
    public void register(Activity activity, int titleRes) {
        // Screens call this after setContentView; a layout with no view of id toolbar leaves the
        // action bar untouched.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because a toolbar was just set; a title resource of
        // 0 gives an empty title.
        getSupportActionBar().setTitle(titleRes == 0 ? "" : dt.gStr(titleRes));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The font file name comes from a string resource and is applied after the title is set,
        // so the title's TextView is already among the toolbar's children.
        applyFont(toolbar, dt.gStr(R.string.default_bangla_font));
    }

    /**
     * Sets the font file (under assets/) on the TextViews of the toolbar.
     */
    void applyFont(Toolbar toolbar, String fontFile) {
        Typeface typeface = Typeface.createFromAsset(getAssets(), fontFile);
        // Only direct children are visited; a TextView nested inside another view of the toolbar
        // keeps its font.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }

    /**
     * @return menu resource of the screen's options menu, 0 for none.
     */
    protected int onOptionsMenuInflate() {
        return 0;
    }

    /**
     * Called for a tap on an item of the options menu (not the back arrow).
     *
     * @param item the tapped item.
     */
    protected void onOptionsItemClick(MenuItem item) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int menuRes = onOptionsMenuInflate();
        // With no menu resource nothing is inflated, yet true is still returned.
        if (menuRes != 0) {
            getMenuInflater().inflate(menuRes, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back arrow goes to the default handling, which ends in onSupportNavigateUp; every
        // other item goes to onOptionsItemClick and counts as handled.
        if (item.getItemId() == android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onOptionsItemClick(item);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like the back key, returning to the screen that opened this one rather than
        // to a declared parent.
        onBackPressed();
        return true;
    }

    /**
     * Opens a screen, handing it {@code extra} (read there with dt.extra()).
     *
     * @param cls   the screen.
     * @param extra the value passed, e.g. a RecordId.
     */
    public void call(Class<?> cls, String extra) {
        dt.activity.call(cls, extra);
    }

    /**
     * Shows a success message, then opens a screen.
     *
     * @param cls     the screen.
     * @param message the message.
     */
    public void callOnSuccess(Class<?> cls, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // The empty extra makes the opened screen's dt.extra() return "", so RecordsAddUpdate
        // there takes the add path.
        dt.activity.call(cls, "");
    }

    // ------------------------------------------------------------------ working area

    /**
     * @param listener told about every change of the selected working area.
     */
    public void onGeoCodeChange(onGeoChangeListener listener) {
        geoChangeListener = listener;
    }

    /**
     * Selects a working area and tells the listener of {@link #onGeoCodeChange}.
     */
    public void setGeoValue(String districtCode, String upazilaCode, String unionCode, String villageCode, String rcNSchoolCode) {
        // geoManager is updated first, so mSplitGeoCode and the listener both see the new codes.
        geoManager.set(districtCode, upazilaCode, unionCode, villageCode, rcNSchoolCode);
        mSplitGeoCode = geoManager.getSplitGeoCode();
        if (geoChangeListener != null) {
            geoChangeListener.onGeoCodeChange(geoManager.getDistrictCode(), geoManager.getUpazilaCode(),
                    geoManager.getUnionCode(), geoManager.getVillageCode());
        }
    }

    /**
     * Saves the selected working area to the preferences the screens start from (DistrictCode,
     * UpazilaCode, UnionCode, VillageCode, RcNSchoolCode).
     */
    public void saveGeoInPref() {
        // Writes whatever geoManager holds at the moment, so call it after setGeoValue or the
        // dialog's choice.
        dt.pref.set("DistrictCode", geoManager.getDistrictCode());
        dt.pref.set("UpazilaCode", geoManager.getUpazilaCode());
        dt.pref.set("UnionCode", geoManager.getUnionCode());
        dt.pref.set("VillageCode", geoManager.getVillageCode());
        dt.pref.set("RcNSchoolCode", geoManager.getRcNSchoolCode());
    }

    /**
     * Shows the geo selection dialog; the chosen area goes through {@link #setGeoValue}.
     *
     * @param notCancelable true: the dialog closes only by choosing.
     */
    public void inflateGeo(boolean notCancelable) {
        // The choice goes through setGeoValue, so it updates mSplitGeoCode and notifies the
        // listener, but it is not saved to preferences until saveGeoInPref is called.
        geoManager.showDialog(notCancelable, new GeoManager.onGeoSelected() {
            @Override
            public void onSelected(String districtCode, String upazilaCode, String unionCode, String villageCode, String rcNSchoolCode) {
                setGeoValue(districtCode, upazilaCode, unionCode, villageCode, rcNSchoolCode);
            }
        });
    }

    /**
     * Shows the geo selection dialog that closes only by choosing.
     */
    public void inflateNotCancelableGeo() {
        inflateGeo(true);
    }

    // ------------------------------------------------------------------ records

    /**
     * Adds when {@code recordId} is empty, else updates that record.
     *
     * @param recordId  RecordId of the record being edited, "" for a new one.
     * @param operation the screen's add and update.
     */
    public void RecordsAddUpdate(String recordId, RecordOperation operation) {
        // Both null and "" count as empty and lead to AddRecord.
        if (TextUtils.isEmpty(recordId)) {
            operation.AddRecord();
        } else {
            // Example: "42" calls UpdateRecord(42); a non-numeric id throws NumberFormatException
            // from Long.parseLong before either operation runs.
            operation.UpdateRecord(Long.parseLong(recordId));
        }
    }

    /**
     * @param isForUpdate true when a detail row is being edited.
     * @param operation   the screen's add and update of the row.
     */
    public void detailsAddUpdate(boolean isForUpdate, detailsOperation operation) {
        if (isForUpdate) {
            operation.updateDetails();
        } else {
            operation.addDetails();
        }
    }

    /**
     * @param isForUpdate true when a second-level detail row is being edited.
     * @param operation   the screen's add and update of the row.
     */
    public void moreDetailsAddUpdate(boolean isForUpdate, moreDetailsOperation operation) {
        if (isForUpdate) {
            operation.updateDetails();
        } else {
            operation.addDetails();
        }
    }

    /**
     * Keeps the audit columns, UID, IsSponsored and working area of a stored record being edited,
     * for {@link #setCommonModelValues} (the model need not be a BaseModel: columns it lacks are
     * skipped).
     *
     * @param model the stored record.
     */
    public void getCommonModelValues(Object model) {
        // Each column is read by public field name; a missing field or a null value gives the
        // fallback, and numbers are read as long, then narrowed to int.
        mServerRecordId = getLong(model, "ServerRecordId", 0);
        mUUID = getString(model, "UUID", "");
        mUserIdNo = (int) getLong(model, "UserId", 0);
        mLatitude = getString(model, "Latitude", "");
        mLongitude = getString(model, "Longitude", "");
        mDataStatus = (int) getLong(model, "Status", 0);
        mDataCollectionDate = getString(model, "DataCollectionDate", "");
        mDataCollectionTime = getString(model, "DataCollectionTime", "");
        mModifiedBy = (int) getLong(model, "ModifiedBy", 0);
        mModificationDate = getString(model, "ModificationDate", "");
        mIsVerified = (int) getLong(model, "IsVerified", 0);
        mVerifiedBy = (int) getLong(model, "VerifiedBy", 0);
        mVerificationDate = getString(model, "VerificationDate", "");
        mVerificationNote = getString(model, "VerificationNote", "");
        mUserDeviceId = getString(model, "DeviceId", "");
        // UID and IsSponsored fall back to their current values, so a model without those fields
        // keeps the beneficiary already chosen on the screen.
        mUID = getString(model, "UID", mUID);
        mIsSponsored = (int) getLong(model, "IsSponsored", mIsSponsored);
        // The area is taken from the record only when it has a DistrictCode; this goes through
        // setGeoValue, so the geo listener fires while the record is loaded.
        if (!TextUtils.isEmpty(getString(model, "DistrictCode", ""))) {
            setGeoValue(getString(model, "DistrictCode", ""), getString(model, "UpazilaCode", ""),
                    getString(model, "UnionCode", ""), getString(model, "VillageCode", ""),
                    getString(model, "RcNSchoolCode", ""));
        }
    }

    /**
     * Fills the audit columns of a record about to be stored, and its working area (geo type and
     * the selected codes), IsSponsored and UID (when the form left it empty). A new record gets a
     * new UUID, the user, the location, collection date and time, Status 0; an edited one keeps
     * what {@link #getCommonModelValues} read and gets Status 2 once it had been uploaded
     * (Status 1), the user as ModifiedBy and a new ModificationDate. Columns the model lacks are
     * skipped.
     *
     * @param model the record.
     * @param isNew true for a new record.
     */
    public void setCommonModelValues(Object model, boolean isNew) {
        // The geo columns come from geoManager's current selection, not from the record's old
        // values, so a record saved after choosing another area is stored under that area.
        setGeoColumns(model);
        setValue(model, "IsSponsored", mIsSponsored);
        // An existing UID on the model is never overwritten; mUID fills it only when the form left
        // it empty.
        if (TextUtils.isEmpty(getString(model, "UID", "")) && !TextUtils.isEmpty(mUID)) {
            setValue(model, "UID", mUID);
        }
        // Taken once and used at the end for ModificationDate, for new and edited records alike.
        String now = now("yyyy-MM-dd HH:mm:ss");
        int userId = dt.pref.getInt("UserId");
        if (isNew) {
            setValue(model, "UUID", UUID.randomUUID().toString());
            // The Integer 0 still lands in a long ServerRecordId field, because setValue converts
            // through Number.
            setValue(model, "ServerRecordId", 0);
            setValue(model, "UserId", userId);
            // Latitude and Longitude come from the GPS helper at save time; with no location both
            // are stored as empty strings.
            setLocation(model);
            // Date and time are formatted by separate calls, each reading the clock anew.
            setValue(model, "DataCollectionDate", now("yyyy-MM-dd"));
            setValue(model, "DataCollectionTime", now("HH:mm:ss"));
            setValue(model, "Status", 0);
            setValue(model, "ModifiedBy", 0);
            setValue(model, "IsVerified", 0);
            setValue(model, "VerifiedBy", 0);
            setValue(model, "VerificationDate", "");
            setValue(model, "VerificationNote", "");
            setValue(model, "DeviceId", dt.pref.getString("DeviceId"));
        } else {
            setValue(model, "UUID", mUUID);
            setValue(model, "ServerRecordId", mServerRecordId);
            setValue(model, "UserId", mUserIdNo);
            setValue(model, "Latitude", mLatitude);
            setValue(model, "Longitude", mLongitude);
            setValue(model, "DataCollectionDate", mDataCollectionDate);
            setValue(model, "DataCollectionTime", mDataCollectionTime);
            // Example: a record read with Status 1 is saved with Status 2; a Status of 0 or 2 is
            // kept as read.
            setValue(model, "Status", mDataStatus == 1 ? 2 : mDataStatus);
            // ModifiedBy becomes the current user, while UserId keeps the creator read by
            // getCommonModelValues.
            setValue(model, "ModifiedBy", userId);
            setValue(model, "IsVerified", mIsVerified);
            setValue(model, "VerifiedBy", mVerifiedBy);
            setValue(model, "VerificationDate", mVerificationDate);
            setValue(model, "VerificationNote", mVerificationNote);
            setValue(model, "DeviceId", mUserDeviceId);
        }
        setValue(model, "ModificationDate", now);
    }

    /**
     * Keeps the audit columns, UID, IsSponsored and Status of a stored detail row being edited,
     * for {@link #setCommonDetailsValues}.
     *
     * @param details the stored detail row.
     */
    public void getCommonDetailsValues(Object details) {
        // Cleared first, so columns from a previously edited row never carry over to this one.
        detailsValues.clear();
        // Only these eight columns are kept; ServerRecordId, DeviceId and the collection date and
        // time are not part of this copy, and on update they keep whatever the detail object
        // already holds.
        for (String column : new String[]{"UUID", "UserId", "Latitude", "Longitude", "IsVerified", "VerifiedBy",
                "VerificationDate", "VerificationNote"}) {
            Field field = field(details, column);
            if (field != null) {
                try {
                    // Values are stored boxed, as read; setValue converts them back to each
                    // field's type when the row is saved.
                    detailsValues.put(column, field.get(details));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        // Unlike getCommonModelValues, a missing UID or IsSponsored resets these to "" and 0
        // rather than keeping the current values.
        mDetailsUID = getString(details, "UID", "");
        mDetailsIsSponsored = (int) getLong(details, "IsSponsored", 0);
        mDetailsDataStatus = (int) getLong(details, "Status", 0);
    }

    /**
     * Fills the audit columns of a detail row about to be stored, its IsSponsored and UID (when
     * empty). A new row gets a new UUID (where it has one), the user, the location and Status 0;
     * an edited one keeps what {@link #getCommonDetailsValues} read, with Status from
     * {@code mDetailsDataStatus} (2 once it had been uploaded).
     *
     * @param details the detail row.
     * @param isNew   true for a new row.
     */
    public void setCommonDetailsValues(Object details, boolean isNew) {
        // Detail rows get no geo columns; only the master record carries the working area.
        setValue(details, "IsSponsored", mDetailsIsSponsored);
        if (TextUtils.isEmpty(getString(details, "UID", "")) && !TextUtils.isEmpty(mDetailsUID)) {
            setValue(details, "UID", mDetailsUID);
        }
        int userId = dt.pref.getInt("UserId");
        if (isNew) {
            // A new row keeps a UUID it already has, so a UUID set before this call is respected.
            if (TextUtils.isEmpty(getString(details, "UUID", ""))) {
                setValue(details, "UUID", UUID.randomUUID().toString());
            }
            setValue(details, "UserId", userId);
            setLocation(details);
            setValue(details, "Status", 0);
            setValue(details, "ModifiedBy", 0);
            setValue(details, "IsVerified", 0);
            setValue(details, "VerifiedBy", 0);
            setValue(details, "VerificationDate", "");
            setValue(details, "VerificationNote", "");
        } else {
            // Restores the eight columns kept by getCommonDetailsValues; null values among them
            // are skipped by setValue.
            for (Map.Entry<String, Object> value : detailsValues.entrySet()) {
                setValue(details, value.getKey(), value.getValue());
            }
            // Same status rule as the master record: 1 becomes 2, and any other value stays.
            setValue(details, "Status", mDetailsDataStatus == 1 ? 2 : mDetailsDataStatus);
            setValue(details, "ModifiedBy", userId);
        }
        setValue(details, "ModificationDate", now("yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Forgets the values of the record being edited (the next save is a new record).
     */
    public void clearMasterVariable() {
        // The geo selection and the detail values are not reset here, so the next new record
        // starts in the same working area.
        mServerRecordId = 0;
        mUUID = "";
        mUserIdNo = 0;
        mLatitude = "";
        mLongitude = "";
        mDataStatus = 0;
        mDataCollectionDate = "";
        mDataCollectionTime = "";
        mModifiedBy = 0;
        mModificationDate = "";
        mIsVerified = 0;
        mVerifiedBy = 0;
        mVerificationDate = "";
        mVerificationNote = "";
        mUserDeviceId = "";
        mUID = "";
        mIsSponsored = 0;
    }

    /**
     * Forgets the values of the detail row being edited.
     *
     * @param clearBeneficiary true: also forget its UID and IsSponsored.
     */
    public void clearDetailsVariable(boolean clearBeneficiary) {
        detailsValues.clear();
        mDetailsDataStatus = 0;
        // Passing false keeps the beneficiary for the next row, so several rows can be added for
        // the same UID.
        if (clearBeneficiary) {
            mDetailsUID = "";
            mDetailsIsSponsored = 0;
        }
    }

    private void setGeoColumns(Object model) {
        // GeoType takes the value read from preferences in onCreate.
        setValue(model, "GeoType", mGeoType);
        setValue(model, "DistrictCode", geoManager.getDistrictCode());
        setValue(model, "UpazilaCode", geoManager.getUpazilaCode());
        setValue(model, "UnionCode", geoManager.getUnionCode());
        setValue(model, "VillageCode", geoManager.getVillageCode());
        setValue(model, "RcNSchoolCode", geoManager.getRcNSchoolCode());
    }

    private void setLocation(Object model) {
        // When getGPS gives null, both columns become empty strings.
        UserLocation location = dt.tools.getGPS();
        setValue(model, "Latitude", location != null ? location.getLatitude() : "");
        setValue(model, "Longitude", location != null ? location.getLongitude() : "");
    }

    private static String now(String pattern) {
        // Locale.US keeps the digits and separators of the fixed pattern independent of the device
        // language.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /**
     * @return the public field (own or inherited) named {@code name}, null when the model has none.
     */
    static Field field(Object model, String name) {
        try {
            // getField sees only public fields, inherited ones included; a private or protected
            // column counts as missing.
            return model.getClass().getField(name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    /**
     * Sets a public field, converting the value to the field's type; absent fields are skipped.
     */
    static void setValue(Object model, String name, Object value) {
        Field field = field(model, name);
        // A null value leaves the field as it was, just as an absent field is skipped.
        if (field == null || value == null) {
            return;
        }
        try {
            Class<?> type = field.getType();
            // Example: setValue(m, "UserId", 7) stores "7" in a String field and 7L in a long
            // field. A String value for an int or long field throws ClassCastException, which is
            // caught and printed, leaving the field unchanged. Fields of any other type are left
            // as they are.
            if (type == String.class) {
                field.set(model, String.valueOf(value));
            } else if (type == int.class || type == Integer.class) {
                field.set(model, ((Number) value).intValue());
            } else if (type == long.class || type == Long.class) {
                field.set(model, ((Number) value).longValue());
            }
        } catch (IllegalAccessException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    private static String getString(Object model, String name, String fallback) {
        Field field = field(model, name);
        try {
            Object value = field != null ? field.get(model) : null;
            // Any field type is stringified, so an int 5 gives "5"; a null field value gives the
            // fallback.
            return value != null ? String.valueOf(value) : fallback;
        } catch (IllegalAccessException e) {
            return fallback;
        }
    }

    private static long getLong(Object model, String name, long fallback) {
        Field field = field(model, name);
        try {
            Object value = field != null ? field.get(model) : null;
            // Only numeric values count; a String field holding "5" gives the fallback, not 5.
            return value instanceof Number ? ((Number) value).longValue() : fallback;
        } catch (IllegalAccessException e) {
            return fallback;
        }
    }

    // ------------------------------------------------------------------ lists

    /**
     * @param adapter      the list's adapter.
     * @param recyclerView the list.
     * @return the handle taking the end-of-list listener.
     */
    public ListManagerHandle ListManager(LinkAdapter adapter, RecyclerView recyclerView) {
        // The handle is bound to the RecyclerView; nothing listens until the screen calls
        // setListManagerListener.
        return new ListManagerHandle(recyclerView);
    }

    /**
     * Completes a list query that ends in "WHERE " plus optional conditions each ending in "AND ":
     * the next page (RecordId below {@code offSetRecordId}) or the first, grouped, ordered and
     * limited to {@link #PAGE_SIZE} rows.
     *
     * @param isLoadMore     true for the next page.
     * @param sqlStatement   joins and "WHERE " + conditions.
     * @param tableName      table whose RecordId pages the list.
     * @param offSetRecordId RecordId of the last row shown.
     * @param groupBy        group by clause (with its keywords) or "".
     * @param orderBy        order terms, without "ORDER BY".
     * @return the statement for Repository.getAllWithColumnTableName.
     */
    public String queryStatementInnerJoin(boolean isLoadMore, String sqlStatement, String tableName,
                                          long offSetRecordId, String groupBy, String orderBy) {
        // tableName qualifies RecordId, so "Ben" pages on Ben.RecordId and the column stays
        // unambiguous across joins.
        return queryStatementAll(isLoadMore, sqlStatement, tableName + ".RecordId", offSetRecordId, groupBy, orderBy);
    }

    /**
     * Like {@link #queryStatementInnerJoin}, paging on the given column.
     *
     * @param isLoadMore   true for the next page.
     * @param sqlStatement "WHERE " + conditions (each ending in "AND "), with joins before it if any.
     * @param idColumn     column paging the list, e.g. RecordId.
     * @param offSetId     value of that column in the last row shown.
     * @param groupBy      group by clause (with its keywords) or "".
     * @param orderBy      order terms, without "ORDER BY".
     * @return the statement for Repository.getAllWithColumnTableName.
     */
    public String queryStatementAll(boolean isLoadMore, String sqlStatement, String idColumn,
                                    long offSetId, String groupBy, String orderBy) {
        // Example: isLoadMore true, sqlStatement "WHERE Status = 0 AND ", idColumn "RecordId",
        // offSetId 120, groupBy "" and orderBy "RecordId DESC" give "WHERE Status = 0 AND
        // RecordId < 120  ORDER BY RecordId DESC LIMIT 20". The first page uses " 1 = 1 " to close
        // the trailing AND.
        String condition = isLoadMore ? " " + idColumn + " < " + offSetId + " " : " 1 = 1 ";
        // The next page holds the rows whose id is below the last one shown, so orderBy needs to
        // sort that id descending for pages to follow on without gaps or repeats.
        return sqlStatement + condition + groupBy + " ORDER BY " + orderBy + " LIMIT " + PAGE_SIZE;
    }

    /**
     * @param tag download tag, e.g. a table name.
     * @return whether that download has succeeded before (pref tag = true).
     */
    public boolean alreadyDownload(String tag) {
        // Reads the boolean preference named by the tag itself.
        return dt.pref.getBoolean(tag);
    }

    // ------------------------------------------------------------------ broadcasts

    /**
     * Sets the listener {@link #mBroadcastReceiver} forwards to.
     *
     * @param onFetch  forward FetchData (downloads).
     * @param onSync   forward SyncData and BackgroundSyncData (uploads).
     * @param listener receives them.
     */
    public void initOnlyBroadCast(boolean onFetch, boolean onSync, OnBroadcastReceivedListener listener) {
        // Only sets the filters and the listener, and a later call replaces both; the screen must
        // still register mBroadcastReceiver for the actions it wants.
        this.onFetch = onFetch;
        this.onSync = onSync;
        this.broadcastListener = listener;
    }
}
