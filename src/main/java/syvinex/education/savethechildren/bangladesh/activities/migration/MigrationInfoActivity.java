/*
 * Records a family or a single member moving out of or into the current area, keeps the local
 * registration tables in step with the server's reply, and saves the migration entries it gets
 * back. The search button picks a family or member, and getMigrationInfoObject copies it into
 * mMigrationInfo on a worker thread. migrateRecord and the migration-in dialog fill in the
 * remaining fields, and createMigration posts the record to "Migration". The listener set in
 * initApiResponseListener parses the reply into migrationResponse and picks an entry through
 * migrationIndex. It then blanks or marks local rows for an out-migration, or inserts or replaces
 * rows for an in-migration, and completeMigration stores the returned entries and opens the list
 * screen. The listener is registered in onCreate, before any post can be made.
 */
package syvinex.education.savethechildren.bangladesh.activities.migration;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.api.ApiMaster;
import base.library.droidTool.api.ApiResponse;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;
import base.library.droidTool.model.UserLocation;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.migration.MigrationFamilyInfo;
import syvinex.education.savethechildren.bangladesh.models.migration.MigrationFamilyMemberInfo;
import syvinex.education.savethechildren.bangladesh.models.migration.MigrationInfo;
import syvinex.education.savethechildren.bangladesh.models.migration.MigrationResponse;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;
import syvinex.education.savethechildren.bangladesh.utils.selector.MigrationSelector;

/**
 * dt, geoManager and mGeoType are not declared in this class, so they come from BaseActivity. dt
 * carries the UI, preference, date, alert and database helpers that every method here goes
 * through.
 */
public class MigrationInfoActivity extends BaseActivity<MigrationInfo> {

    /**
     * Writes the migration entries returned by the server, in completeMigration.
     */
    Repository<MigrationInfo> repo = new Repository<>(this, new MigrationInfo());
    /**
     * Family-level registration rows, looked up by HouseholdNo, HomeNo/HouseID or RecordId, and
     * updated when a family moves.
     */
    Repository<Registration> repoReg = new Repository<>(this, new Registration());
    /**
     * Member rows, tied to a family by RecordId and found individually by UID or RowId.
     */
    Repository<RegistrationDetails> repoRegDetails = new Repository<>(this, new RegistrationDetails());
    /**
     * The record being built for upload. A search result replaces it, migrateRecord and the
     * migration-in dialog add to it, and createMigration posts it. Without a search it is a blank
     * MigrationInfo.
     */
    MigrationInfo mMigrationInfo = new MigrationInfo();
    MigrationSelector migrationSelector;
    ApiMaster apiMaster;
    UserLocation userLocation = new UserLocation();
    /**
     * Progress dialog opened by createMigration and closed by hideProgressDialog on every outcome
     * of the API call.
     */
    SweetAlertDialog progress = null;
    /**
     * Kept as a field because the worker threads started from the response listener read it after
     * the listener has returned.
     */
    MigrationResponse migrationResponse = null;
    /**
     * Index into the returned MigrationInfo list that decides which entry drives the local
     * updates: 1 when the list has more than one entry, otherwise 0.
     */
    int migrationIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_migration_info);
        // Hands this activity and the title string to BaseActivity, which must happen before dt is
        // used on the following lines.
        super.register(MigrationInfoActivity.this, R.string.migrationInfo);
        // Registration also carries a details list (read through getRegistrationDetails below).
        // Excluding that field keeps repoReg working on family columns, while member rows go
        // through repoRegDetails.
        repoReg.addExcludeFields("RegistrationDetails");
        migrationSelector = new MigrationSelector(dt);
        apiMaster = new ApiMaster<>().apiMaster(MigrationInfoActivity.this);

        // An empty listener: nothing has to react when the area changes, because geoManager's
        // codes are read at the moment a query or record needs them.
        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String districtCode, String upazilaCode, String unionCode, String villageCode) {
            }
        });

        // Restores the area saved in preferences, but only when a district code has been stored.
        // The other four codes are passed as stored, even if empty.
        if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            super.setGeoValue(dt.pref.getString("DistrictCode")
                    , dt.pref.getString("UpazilaCode")
                    , dt.pref.getString("UnionCode")
                    , dt.pref.getString("VillageCode")
                    , dt.pref.getString("RcNSchoolCode"));
        }
        // The response listener must be in place before the user can trigger createMigration, so
        // it is set during onCreate.
        initUi();
        initApiResponseListener();
    }

    private void initUi() {
        dt.dateTime.datePicker(R.id.MigrationDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.getCurrentDate(), R.string.hint_date);
        // The date field is made non-editable, so its value comes only from the picker set up on
        // the line above.
        dt.ui.editText.enable(R.id.MigrationDate, false);

        dt.ui.spinner.bind(R.id.Gender, DataClass.spArr_gender);

        dt.ui.button.getRes(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The direction (out/in) and the target (family/member) are read from the radio
                // buttons at click time and passed to the selector and to the object builder.
                migrationSelector.getMigrationObject(getMigrationType(), getMigrationEntityType(), new MigrationSelector.onMigrationItemSelected() {
                    @Override
                    public void onSelect(MigrationFamilyInfo migrationFamilyInfo, MigrationFamilyMemberInfo migrationFamilyMemberInfo) {
                        // A null family, a null household number or an empty household number each
                        // end in selectorNull, so the form is never filled from a family without a
                        // household number.
                        if (migrationFamilyInfo != null) {
                            if (migrationFamilyInfo.getHouseholdNo() != null) {
                                if (!migrationFamilyInfo.getHouseholdNo().isEmpty()) {
                                    // Reformats the member's DateOfBirth before it is mapped into
                                    // the form.
                                    dt.tools.setFineFormatDate(migrationFamilyMemberInfo, new String[]{"DateOfBirth"});
                                    getMigrationInfoObject(getMigrationType(), getMigrationEntityType(), migrationFamilyInfo, migrationFamilyMemberInfo, new onMigrationObjectPrepare() {
                                        @Override
                                        public void onPrepare(MigrationInfo migrationInfo) {
                                            // Replaces any earlier pending record, so only the
                                            // latest search is uploaded.
                                            mMigrationInfo = migrationInfo;
                                            // Member fields are shown only when the member option
                                            // is checked. Family fields are mapped in both cases.
                                            if (dt.ui.radioButton.get(R.id.memberOption)) {
                                                dt.mapper.UIFromModel(migrationFamilyMemberInfo);
                                            }
                                            dt.mapper.UIFromModel(migrationFamilyInfo);
                                            dt.dateTime.datePicker(R.id.MigrationDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.getCurrentDate(), R.string.hint_date);
                                        }
                                    });
                                } else {
                                    selectorNull();
                                }
                            } else {
                                selectorNull();
                            }
                        } else {
                            selectorNull();
                        }
                    }
                });
            }
        });
    }

    /**
     * Clears every input except the four direction and target radio buttons, so the user keeps
     * those choices, then reports that nothing was selected.
     */
    public void selectorNull() {
        dt.activity.clearUI(0, new String[]{"outOption", "inOption", "familyOption", "memberOption"});
        dt.msgError(dt.gStr(R.string.not_selected));
    }

    /**
     * Builds the upload record on a new single-thread executor, because it may query the database,
     * then posts the result to the main looper so the listener can touch views. migrationType 1
     * means out and 2 means in; memberType 1 means family and 2 means member, matching the radio
     * mappings below.
     */
    private void getMigrationInfoObject(int migrationType,
                                        int memberType,
                                        MigrationFamilyInfo migrationFamilyInfo,
                                        MigrationFamilyMemberInfo migrationFamilyMemberInfo,
                                        onMigrationObjectPrepare listener) {

        MigrationInfo migrationInfo = new MigrationInfo();

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {

            // Household and location fields come from the searched family in every case. For an
            // out-migration they describe the place being left.
            migrationInfo.setHomeNo(migrationFamilyInfo.getHomeNo());
            migrationInfo.setHomeName(migrationFamilyInfo.getHomeName());
            migrationInfo.setHouseID(migrationFamilyInfo.getHouseID());
            migrationInfo.setHouseholdNo(migrationFamilyInfo.getHouseholdNo());
            migrationInfo.setHeadOfTheFamily(migrationFamilyInfo.getHeadOfTheFamily());
            migrationInfo.setGeoType(migrationFamilyInfo.getGeoType());
            migrationInfo.setDistrictCode(migrationFamilyInfo.getDistrictCode());
            migrationInfo.setUpazilaCode(migrationFamilyInfo.getUpazilaCode());
            migrationInfo.setUnionCode(migrationFamilyInfo.getUnionCode());
            migrationInfo.setVillageCode(migrationFamilyInfo.getVillageCode());
            migrationInfo.setRcNSchoolCode(migrationFamilyInfo.getRcNSchoolCode());
            // The logged-in user's id from preferences is stamped on the record.
            migrationInfo.setUserId(dt.pref.getInt("UserId"));

            // Member identity (BenId, name, UID) is copied only for a member migration. A family
            // migration leaves these at their defaults.
            if (memberType == 2) {
                migrationInfo.setBenId(migrationFamilyMemberInfo.getBenId());
                migrationInfo.setBenName(migrationFamilyMemberInfo.getBenName());
                migrationInfo.setUID(migrationFamilyMemberInfo.getUID());
            }

            // Only an out-migration needs the server record id. It is taken from the first local
            // registration with the same household number, and stays at its default when none is
            // found.
            if (migrationType == 1) {
                // escapeQuotes doubles single quotes so the household number stays inside the SQL
                // literal: H'12 becomes H''12.
                Registration[] registrations = repoReg.getAll("where HouseholdNo ='"
                        + escapeQuotes(migrationFamilyInfo.getHouseholdNo()) + "'", "", Registration[].class);
                if (registrations != null && registrations.length > 0) {
                    migrationInfo.setRecordId(registrations[0].getServerRecordId());
                }
            }

            handler.post(() -> {
                // A null listener is allowed, in which case the prepared record is simply dropped.
                if (listener != null) {
                    listener.onPrepare(migrationInfo);
                }
            });
        });
    }

    /**
     * Nothing happens while no GPS fix is available. Without a network connection an internet
     * error dialog is shown and no record is sent.
     */
    public void migrateRecord(View view) {
        if (dt.tools.getGPS() != null) {
            userLocation = dt.tools.getGPS();
            if (!dt.droidNet.hasConnection()) {
                dt.droidNet.internetErrorDialog();
                return;
            }
            // The work runs only after the user confirms the warning. Cancelling leaves
            // mMigrationInfo untouched.
            dt.alert.showWarning(dt.gStr(R.string.migration_warning_message));
            dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                @Override
                public void onAlertClick(boolean isCancel) {
                    if (!isCancel) {
                        configureValidation();
                        // HomeNo and Remarks must be non-empty (see configureValidation).
                        // Otherwise nothing is posted.
                        if (dt.validation.isValid()) {
                            mMigrationInfo.setMigrationEntityType(getMigrationEntityType());
                            mMigrationInfo.setMigrationType(getMigrationType());
                            // The coordinates of the fix taken above are stored as strings on the
                            // record.
                            mMigrationInfo.setLatitude(String.valueOf(userLocation.getLatitude()));
                            mMigrationInfo.setLongitude(String.valueOf(userLocation.getLongitude()));
                            // Both later branches overwrite this time with getCurrentTime, so the
                            // value uploaded comes from there.
                            mMigrationInfo.setMigrationTime(dt.dateTime.getCurrentSqlTime());

                            // Direction 2 (in) needs a destination house, which is collected in a
                            // dialog. Any other value, including 0 when neither direction is
                            // checked, is posted straight away on the out path.
                            if (getMigrationType() == 2) {
                                showMigrationInDialog(getMigrationEntityType(), dt.ui.editText.get(R.id.Remarks));
                            } else {
                                // The picked date string is converted to the SQLite date form
                                // before it is stored.
                                mMigrationInfo.setMigrationDate(dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.MigrationDate)));
                                mMigrationInfo.setMigrationTime(dt.dateTime.getCurrentTime());
                                mMigrationInfo.setRemarks(dt.ui.editText.get(R.id.Remarks));
                                createMigration(1);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the text for a single-quoted SQL literal with quotes doubled, e.g. A'B becomes A''B.
     * A null value becomes the word null, so the query then matches only a stored text "null".
     */
    private static String escapeQuotes(String value) {
        return value == null ? "null" : value.replace("'", "''");
    }

    private void configureValidation() {
        // The two arrays are paired by position: the HomeNo field with the home number label, and
        // the Remarks field with the remarks label.
        dt.validation.setEditTextIsNotEmpty(new String[]{"HomeNo", "Remarks"},
                new String[]{dt.gStr(R.string.home_no), dt.gStr(R.string.ancRemarks)});
    }

    private int getMigrationType() {
        // Out is 1, in is 2, and 0 when neither radio button is checked. Out wins if both report
        // checked.
        return dt.ui.radioButton.get(R.id.outOption) ? 1 : dt.ui.radioButton.get(R.id.inOption) ? 2 : 0;
    }

    private int getMigrationEntityType() {
        // Family is 1, member is 2, and 0 when neither is checked.
        return dt.ui.radioButton.get(R.id.familyOption) ? 1 : dt.ui.radioButton.get(R.id.memberOption) ? 2 : 0;
    }

    private int getMigrationInHouseType() {
        // Old house is 1, new house is 2, and 0 when neither is checked.
        return dt.ui.radioButton.get(R.id.oldOption) ? 1 : dt.ui.radioButton.get(R.id.newOption) ? 2 : 0;
    }

    /**
     * Collects the destination house for an in-migration in a popup, then checks the local
     * registrations before posting. The remarks are passed in because the popup's views replace
     * the main form as dt's modal view.
     */
    private void showMigrationInDialog(int memberType, String remarks) {
        View dialogView = dt.ui.popupDialogWithoutTitle(false, R.layout.dialog_popup_migration_in_info,
                "", "", null, null, null);
        // Makes dt's view lookups resolve inside the popup, so the R.id calls below reach the
        // dialog's fields.
        dt.setModalView(dialogView);

        dt.dateTime.datePicker(R.id.MigrationDateMigrationIn, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.getCurrentDate(), R.string.hint_date);
        dt.ui.editText.enable(R.id.MigrationDateMigrationIn, false);

        // Looks up the house name as the home number is typed. Typing only counts while the field
        // has focus, so text set by code does not start a lookup.
        dt.ui.editText.onChange(R.id.HomeNoMigrationIn, new Ux.onEditTextChangeListener() {
            @Override
            public void onChange(Editable editable) {
                if (dt.ui.editText.getRes(R.id.HomeNoMigrationIn).hasFocus()) {
                    // A lookup needs at least three characters after trimming. "12" clears the
                    // name, while "123" queries registrations in the selected area with that home
                    // number.
                    if (editable.toString().trim().length() > 2) {
                        // typed text is quoted for the SQL literal
                        String whereClause = "where DistrictCode = '" + geoManager.getDistrictCode() +
                                "' and UpazilaCode = '" + geoManager.getUpazilaCode() +
                                "' and UnionCode = '" + geoManager.getUnionCode() +
                                "' and VillageCode = '" + geoManager.getVillageCode() +
                                "' and RcNSchoolCode = '" + geoManager.getRcNSchoolCode() +
                                "' and HomeNo = '" + editable.toString().trim().replace("'", "''") + "'";
                        Registration[] registrations = repoReg.getAll(whereClause, "", Registration[].class);
                        // The first matching registration supplies the house name. No match clears
                        // it, so the button below refuses to proceed.
                        if (registrations.length > 0) {
                            dt.ui.editText.set(R.id.HomeNameMigrationIn, registrations[0].getHomeName());
                        } else {
                            dt.ui.editText.set(R.id.HomeNameMigrationIn, "");
                        }
                    } else {
                        dt.ui.editText.set(R.id.HomeNameMigrationIn, "");
                    }
                }
            }
        });

        dt.ui.button.getRes(R.id.btnMigrationIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty house name, found or typed, is required before any field is taken
                // from the dialog.
                if (!TextUtils.isEmpty(dt.ui.editText.get(R.id.HomeNameMigrationIn).trim())) {
                    mMigrationInfo.setHomeNo(dt.ui.editText.get(R.id.HomeNoMigrationIn).trim());
                    mMigrationInfo.setHomeName(dt.ui.editText.get(R.id.HomeNameMigrationIn).trim());
                    mMigrationInfo.setHouseID(dt.ui.editText.get(R.id.HouseIDMigrationIn).trim());
                    mMigrationInfo.setRemarks(remarks);
                    mMigrationInfo.setMigrationDate(dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.MigrationDateMigrationIn)));
                    mMigrationInfo.setMigrationTime(dt.dateTime.getCurrentTime());
                    // The destination location comes from the currently selected geo codes, not
                    // from the searched family.
                    mMigrationInfo.setGeoType(mGeoType);
                    mMigrationInfo.setDistrictCode(geoManager.getDistrictCode());
                    mMigrationInfo.setUpazilaCode(geoManager.getUpazilaCode());
                    mMigrationInfo.setUnionCode(geoManager.getUnionCode());
                    mMigrationInfo.setVillageCode(geoManager.getVillageCode());
                    mMigrationInfo.setRcNSchoolCode(geoManager.getRcNSchoolCode());
                    mMigrationInfo.setUserId(dt.pref.getInt("UserId"));

                    // Like the lookup above, but it also matches on HouseID, so the house is
                    // identified by both home number and house id.
                    String whereClause = "where DistrictCode = '" + geoManager.getDistrictCode() +
                            "' and UpazilaCode = '" + geoManager.getUpazilaCode() +
                            "' and UnionCode = '" + geoManager.getUnionCode() +
                            "' and VillageCode = '" + geoManager.getVillageCode() +
                            "' and RcNSchoolCode = '" + geoManager.getRcNSchoolCode() +
                            "' and HomeNo = '" + dt.ui.editText.get(R.id.HomeNoMigrationIn).trim().replace("'", "''") +
                            "' and HouseID ='" + dt.ui.editText.get(R.id.HouseIDMigrationIn).trim().replace("'", "''") + "'";

                    // The query runs on a plain thread, and the decision and the post go back onto
                    // the UI thread through dt.c, which is cast to the hosting Activity.
                    new Thread(() -> {
                        Registration[] registrations = repoReg.getAll(whereClause, "", Registration[].class);
                        ((Activity) dt.c).runOnUiThread(() -> {
                            boolean newHome = true;
                            if (registrations != null && registrations.length > 0) {
                                newHome = false;
                            }

                            // A family moving in needs a house that is not yet registered; it is
                            // posted with record id 0, or refused with a warning if the house
                            // exists. A member moving in needs an existing house and takes that
                            // house's server record id.
                            if (memberType == 1) {
                                mMigrationInfo.setRecordId(0L);
                                if (newHome) {
                                    createMigration(2);
                                } else {
                                    dt.msg(dt.gStr(R.string.migration_in_warning));
                                }
                            } else {
                                if (!newHome) {
                                    mMigrationInfo.setRecordId(registrations[0].getServerRecordId());
                                    createMigration(2);
                                } else {
                                    dt.msg(dt.gStr(R.string.migration_message_1));
                                }
                            }
                        });
                    }).start();

                } else {
                    dt.msg(dt.gStr(R.string.input_home_name));
                }
            }
        });
    }

    /**
     * Switches between the member and family sections. Inputs are cleared first, but the four
     * option radio buttons keep their state. An unchecked click changes nothing.
     */
    public void migrationTypeClick(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.familyOption:
                if (checked) {
                    dt.activity.clearUI(0, new String[]{"outOption", "inOption", "familyOption", "memberOption"});
                    dt.ui.linearLayout.getRes(R.id.benLayout).setVisibility(View.GONE);
                    dt.ui.linearLayout.getRes(R.id.familyLayout).setVisibility(View.VISIBLE);
                    dt.ui.textView.set(R.id.migration_target_label_title, dt.gStr(R.string.migration_family_info));
                }
                break;
            case R.id.memberOption:
                if (checked) {
                    dt.activity.clearUI(0, new String[]{"outOption", "inOption", "familyOption", "memberOption"});
                    dt.ui.linearLayout.getRes(R.id.benLayout).setVisibility(View.VISIBLE);
                    dt.ui.linearLayout.getRes(R.id.familyLayout).setVisibility(View.GONE);
                    dt.ui.textView.set(R.id.migration_target_label_title, dt.gStr(R.string.migration_ben_info));
                }
                break;
        }
    }

    /**
     * Changing the direction clears the inputs gathered so far, except the four option radio
     * buttons.
     */
    public void migrationStatusClick(View view) {
        dt.activity.clearUI(0, new String[]{"outOption", "inOption", "familyOption", "memberOption"});
    }

    /**
     * Closes the progress dialog. On failure a one-button warning shows the message. On success
     * with a message, a success dialog opens the migration list when clicked. On success with an
     * empty message, nothing more is shown.
     */
    private void hideProgressDialog(boolean failed, final String message) {
        dt.alert.hideDialog(progress);
        if (!failed) {
            if (!TextUtils.isEmpty(message)) {
                dt.alert.showSuccess(dt.gStr(R.string.great), message, dt.gStr(R.string.thanks));
                dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                    @Override
                    public void onAlertClick(boolean isCancel) {
                        dt.activity.call(MigrationInfoListActivity.class, "");
                    }
                });
            }
        } else {
            dt.alert.showWarningWithOneButton(message);
        }
    }

    private void createMigration(int migrationType) {
        // An in-migration is posted from the popup, so the popup is dismissed first.
        if (migrationType == 2) {
            dt.ui.mListPopupDialogNoTitle.dismiss();
        }
        progress = dt.alert.showProgress(dt.gStr(R.string.migrating));
        // The reply arrives in the listener set by initApiResponseListener, which closes the
        // progress dialog on every path.
        apiMaster.post("Migration", mMigrationInfo, false);
    }

    private void initApiResponseListener() {
        apiMaster.setApiCallFinishListener(new ApiMaster.onApiCallFinishListener() {
            @Override
            public void onApiCallFinish(ApiResponse apiResponse) {
                // A failed call and a reply that cannot be parsed both end in the server error
                // warning.
                if (apiResponse.isSuccess()) {
                    migrationResponse = null;
                    try {
                        migrationResponse = (MigrationResponse) dt.mapper.JsonToModel(apiResponse.getApiPacket().getPacket(), MigrationResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (migrationResponse != null) {
                        // Message type 3 carries the migration entries, plus a registration for
                        // in-migrations, and drives the local updates. Types 1 and 2 and any other
                        // value end in warnings.
                        if (migrationResponse.getMessageType() == 3) {
                            ArrayList<MigrationInfo> migrationInfos = (ArrayList<MigrationInfo>) migrationResponse.getMigrationInfo();
                            migrationIndex = 0;

                            if (migrationInfos != null) {
                                // With two or more entries the second one (index 1) is used; with
                                // one entry, the first.
                                if (migrationInfos.size() > 1) {
                                    migrationIndex = 1;
                                }
                            }

                            // An out-migration removes the family or member from this area
                            // locally, by blanking or marking its rows.
                            if (migrationResponse.getMigrationInfo().get(migrationIndex).getMigrationType() == 1) {
                                if (migrationResponse.getMigrationInfo().get(migrationIndex).getMigrationEntityType() == 1) {
                                    new Thread(() -> {
                                        // The household moving out is found by household number.
                                        // Only the first match is changed, and when there is no
                                        // match only the migration entries are saved.
                                        Registration[] familyInfos = repoReg.getAll("where HouseholdNo ='"
                                                + escapeQuotes(migrationResponse.getMigrationInfo().get(migrationIndex).getHouseholdNo()) + "'", "", Registration[].class);
                                        if (familyInfos != null && familyInfos.length > 0) {
                                            // Empties the house and location columns and sets
                                            // Status to 2, with the modifying user and date, keyed
                                            // by the local RecordId.
                                            ContentValues updateValue = new ContentValues();
                                            updateValue.put("HomeNo", "");
                                            updateValue.put("HomeName", "");
                                            updateValue.put("HouseID", "");
                                            updateValue.put("GeoType", "");
                                            updateValue.put("DistrictCode", "");
                                            updateValue.put("UpazilaCode", "");
                                            updateValue.put("UnionCode", "");
                                            updateValue.put("VillageCode", "");
                                            updateValue.put("RcNSchoolCode", "");
                                            updateValue.put("Status", 2);
                                            updateValue.put("ModificationDate", dt.dateTime.getSqlCurrentDate());
                                            updateValue.put("ModifiedBy", dt.pref.getInt("UserId"));
                                            repoReg.updateContentValues("RecordId", String.valueOf(familyInfos[0].getRecordId()), updateValue);

                                            dt.threading.sleep(100);
                                            // Every member under that RecordId is then marked with
                                            // MigrationStatus 1 and Status 2, one RowId at a time,
                                            // with a 100 ms pause after each write.
                                            RegistrationDetails[] benInfos = repoRegDetails.getAll("where RecordId = " + familyInfos[0].getRecordId(), "", RegistrationDetails[].class);
                                            if (benInfos != null && benInfos.length > 0) {
                                                for (RegistrationDetails benInfo : benInfos) {
                                                    ContentValues updateValueBen = new ContentValues();
                                                    updateValueBen.put("MigrationStatus", 1);
                                                    updateValueBen.put("Status", 2);
                                                    updateValueBen.put("ModifiedBy", dt.pref.getInt("UserId"));
                                                    updateValueBen.put("ModificationDate", dt.dateTime.getSqlCurrentDate());
                                                    repoRegDetails.updateContentValues("RowId", String.valueOf(benInfo.getRowId()), updateValueBen);
                                                    dt.threading.sleep(100);
                                                }
                                            }
                                        }
                                        ((Activity) dt.c).runOnUiThread(() -> completeMigration(migrationInfos));
                                    }).start();
                                } else {
                                    new Thread(() -> {
                                        // A single member moving out is found by UID, and only the
                                        // first matching row is marked with MigrationStatus 1 and
                                        // Status 2.
                                        RegistrationDetails[] benInfos = repoRegDetails.getAll("where UID ='"
                                                + escapeQuotes(migrationResponse.getMigrationInfo().get(migrationIndex).getUID()) + "'", "", RegistrationDetails[].class);
                                        if (benInfos != null && benInfos.length > 0) {
                                            ContentValues updateValueBen = new ContentValues();
                                            updateValueBen.put("MigrationStatus", 1);
                                            updateValueBen.put("Status", 2);
                                            updateValueBen.put("ModifiedBy", dt.pref.getInt("UserId"));
                                            updateValueBen.put("ModificationDate", dt.dateTime.getSqlCurrentDate());
                                            repoRegDetails.updateContentValues("RowId", String.valueOf(benInfos[0].getRowId()), updateValueBen);
                                        }
                                        ((Activity) dt.c).runOnUiThread(() -> completeMigration(migrationInfos));
                                    }).start();
                                }
                            } else {
                                new Thread(() -> {
                                    // In-migration: the server's registration and its member list
                                    // are written into the local tables.
                                    ArrayList<RegistrationDetails> benInfos = (ArrayList<RegistrationDetails>)
                                            migrationResponse.getRegistration().getRegistrationDetails();
                                    String householdNo = migrationResponse.getMigrationInfo().get(migrationIndex).getHouseholdNo();

                                    Registration[] familyInfos = repoReg.getAll("where HouseholdNo = '" + escapeQuotes(householdNo) + "' ", "", Registration[].class);
                                    boolean newFamily = true;

                                    // recordId stays 0 unless a local family with this household
                                    // number exists, in which case its local RecordId is used.
                                    long recordId = 0;
                                    if (familyInfos != null && familyInfos.length > 0) {
                                        newFamily = false;
                                        recordId = familyInfos[0].getRecordId();
                                    }

                                    if (migrationResponse.getMigrationInfo().get(migrationIndex).getMigrationEntityType() == 1) {
                                        Registration registration = migrationResponse.getRegistration();
                                        if (registration != null) {
                                            registration.setModificationDate(dt.dateTime.getSqlCurrentDate());
                                            registration.setModifiedBy(dt.pref.getInt("UserId"));
                                            registration.setStatus(2);

                                            // A new family is inserted, and the id returned by add
                                            // (parsed as a long) becomes the RecordId for its
                                            // members. An existing family is updated in place and
                                            // its old member rows are deleted, so the returned
                                            // list replaces them instead of duplicating them.
                                            if (newFamily) {
                                                recordId = Long.parseLong(repoReg.add(registration));
                                                dt.threading.sleep(100);
                                            } else {
                                                repoReg.update(registration, "RecordId = ?", new String[]{String.valueOf(recordId)});
                                                dt.threading.sleep(100);
                                                repoRegDetails.remove("RecordId = ?", new String[]{String.valueOf(recordId)});
                                                dt.threading.sleep(100);
                                            }

                                            if (benInfos != null && benInfos.size() > 0) {
                                                // Every returned member is attached to the local
                                                // RecordId and marked Status 2 and MigrationStatus 2
                                                // before the list is added in one call.
                                                for (int i = 0; i < benInfos.size(); i++) {
                                                    benInfos.get(i).setRecordId(recordId);
                                                    benInfos.get(i).setStatus(2);
                                                    benInfos.get(i).setMigrationStatus(2);
                                                    benInfos.get(i).setModificationDate(dt.dateTime.getSqlCurrentDate());
                                                    benInfos.get(i).setModifiedBy(dt.pref.getInt("UserId"));
                                                }
                                                dt.threading.sleep(100);
                                                repoRegDetails.add(benInfos);
                                            }
                                        }
                                    } else {
                                        // A single member moving in: newBen is false when a row
                                        // with this UID already exists locally.
                                        String UID = migrationResponse.getMigrationInfo().get(migrationIndex).getUID();
                                        RegistrationDetails[] registrationDetails = repoRegDetails.getAll("where UID = '"
                                                + escapeQuotes(UID) + "' ", "", RegistrationDetails[].class);

                                        boolean newBen = true;
                                        if (registrationDetails != null && registrationDetails.length > 0) {
                                            newBen = false;
                                        }

                                        RegistrationDetails registrationDetail = new RegistrationDetails();
                                        if (benInfos != null) {
                                            // Picks the returned member whose UID matches. If
                                            // several match, the last one wins; if none match, a
                                            // blank RegistrationDetails remains.
                                            for (int i = 0; i < benInfos.size(); i++) {
                                                if (benInfos.get(i).getUID().equals(UID)) {
                                                    registrationDetail = benInfos.get(i);
                                                }
                                            }
                                        }

                                        // Fields are stamped only when the chosen row has a
                                        // non-zero UserId, so a blank placeholder is written
                                        // without them.
                                        if (registrationDetail.getUserId() != 0) {
                                            registrationDetail.setRecordId(recordId);
                                            registrationDetail.setStatus(2);
                                            registrationDetail.setMigrationStatus(2);
                                            registrationDetail.setModifiedBy(dt.pref.getInt("UserId"));
                                            registrationDetail.setModificationDate(dt.dateTime.getSqlCurrentDate());
                                        }

                                        // An unknown UID is inserted. A known UID is updated in
                                        // place by UID.
                                        if (newBen) {
                                            repoRegDetails.add(registrationDetail);
                                        } else {
                                            repoRegDetails.update(registrationDetail, "UID = ?", new String[]{registrationDetail.getUID()});
                                        }
                                    }

                                    ((Activity) dt.c).runOnUiThread(() -> completeMigration(migrationInfos));
                                }).start();
                            }
                        } else if (migrationResponse.getMessageType() == 1) {
                            // Each non-3 message type closes the progress dialog with a warning.
                            // Type 2 also sets the "Registration" and "MigrationInfo" preference
                            // flags to false.
                            hideProgressDialog(true, dt.gStr(R.string.migration_message_1));
                        } else if (migrationResponse.getMessageType() == 2) {
                            dt.pref.set("Registration", false);
                            dt.pref.set("MigrationInfo", false);
                            hideProgressDialog(true, dt.gStr(R.string.migration_message_2));
                        } else {
                            hideProgressDialog(true, dt.gStr(R.string.migration_message_4));
                        }
                    } else {
                        hideProgressDialog(true, dt.gStr(R.string.server_error));
                    }
                } else {
                    hideProgressDialog(true, dt.gStr(R.string.server_error));
                }
            }
        });
    }

    /**
     * Saves the whole returned list, not just the entry at migrationIndex, off the UI thread after
     * a 100 ms pause. It then clears the form, keeping the four option radio buttons, and shows
     * the success dialog that leads to the list.
     */
    private void completeMigration(ArrayList<MigrationInfo> migrationInfos) {
        new Thread(() -> {
            dt.threading.sleep(100);
            repo.add(migrationInfos);
            ((Activity) dt.c).runOnUiThread(() -> {
                dt.activity.clearUI(0, new String[]{"outOption", "inOption", "familyOption", "memberOption"});
                hideProgressDialog(false, dt.gStr(R.string.migration_message_3));
            });
        }).start();
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // The geo menu item opens BaseActivity's area selector.
            case R.id.action_geo:
                super.inflateGeo(false);
                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through the same path as Back.
        this.onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back opens the migration list screen through call instead of relying on the default back
        // behaviour.
        call(MigrationInfoListActivity.class, "");
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.main_page_menu;
    }

    /**
     * Callback from getMigrationInfoObject, invoked on the main thread with the prepared record.
     */
    public interface onMigrationObjectPrepare {
        void onPrepare(MigrationInfo migrationInfo);
    }
}
