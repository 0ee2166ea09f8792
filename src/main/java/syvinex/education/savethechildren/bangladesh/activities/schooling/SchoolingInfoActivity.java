/*
 * Edits one schooling record for a beneficiary: onCreate builds the form, binds every spinner and
 * its change listener, then either loads the record whose id came in as the extra or fills the
 * geography from saved preferences. The spinner listeners show, hide, enable, disable and clear
 * dependent fields, and the visibility they leave behind decides which fields
 * configureMasterValidation requires. Saving starts in addOrUpdateMaster, which validates and
 * then, through RecordsAddUpdate, calls addMaster or (after a confirm alert) updateMaster. Both
 * copy changed schooling fields onto the matching RegistrationDetails row before writing
 * SchoolingInfo and returning to the list screen. mMasterRecordId, mUID and mGeoType are the state
 * these paths share.
 */
package syvinex.education.savethechildren.bangladesh.activities.schooling;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.widget.NestedScrollView;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;

import java.util.ArrayList;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;
import syvinex.education.savethechildren.bangladesh.models.schooling.SchoolingInfo;
import syvinex.education.savethechildren.bangladesh.utils.manager.DynamicDataLoad;
import syvinex.education.savethechildren.bangladesh.utils.selector.BenSelector;

/**
 * Form screen for one SchoolingInfo record, built on BaseActivity typed with that model.
 */
public class SchoolingInfoActivity
 extends BaseActivity<SchoolingInfo> {
    //Repo Initialization
    Repository<SchoolingInfo> repo = new Repository<>(this, new SchoolingInfo());//'this' means 'current activity'
    /**
     * Member rows whose schooling and mobile columns updateRegistrationDetails keeps in step with
     * the saved form.
     */
    Repository<RegistrationDetails> repoRegMember = new Repository<>(this, new RegistrationDetails());
    /**
     * Family rows, used only to read and set the status of the record a member belongs to.
     */
    Repository<Registration> repoRegFamily = new Repository<>(this, new Registration());
    Repository<Beneficiary> repoBen = new Repository<>(this, new Beneficiary());
    
    /**
     * Empty until LoadRecord stores the loaded id; addOrUpdateMaster hands it to RecordsAddUpdate,
     * which answers through AddRecord or UpdateRecord.
     */
    String mMasterRecordId = "";
    NestedScrollView scrollView;
    BenSelector benSelector;
    DynamicDataLoad dynamicDataLoad;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI looks up views by id.
        super.setContentView(R.layout.activity_schooling);
        super.register(this, R.string.schooling_info);
        // Built before initUI, which takes the school lists from it; benSelector is used later by
        // the BenId click handler.
        dynamicDataLoad = new DynamicDataLoad(dt);
        benSelector = new BenSelector(dt, geoManager);
        
        super.onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String districtCode, String upazilaCode, String unionCode, String villageCode) {
                
            }
        });
        // initUI runs before LoadRecord, so the spinners already have their lists and listeners
        // when the record's values are placed into them.
        initUI();
        // A non-empty extra is taken as a RecordId to edit; otherwise a stored DistrictCode means
        // the geography spinners are prefilled from the five saved codes.
        if(!dt.extra().isEmpty()) LoadRecord(dt.extra());
        else if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            super.setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));
        }
    }
    
    /**
     * Wires the whole form: date picker, dependent-field listeners, spinner lists, the beneficiary
     * picker and the geo-type section.
     */
    private void initUI() {
        scrollView = findViewById(R.id.scrollView);
        // Starts the update-date picker on today's date; LoadRecord repeats this call with the
        // record's stored date.
        dt.dateTime.datePicker(R.id.SchoolingDataUpdateDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.getCurrentDate(), R.string.hint_date);
        // The listeners are attached before the lists below are bound.
        spinnerListener();
        dt.ui.spinner.bind(R.id.Gender, DataClass.spArr_gender);
        dt.ui.spinner.bind(R.id.EduQualification, DataClass.spArr_registration_education);
        dt.ui.spinner.bind(R.id.Schooling, DataClass.spArr_yes_no_never_null);
        dt.ui.spinner.bind(R.id.SchoolType, DataClass.spArr_registration_school_type);
        dt.ui.spinner.bind(R.id.GradeInSchool, DataClass.spArr_sponsorship_school_grade);
        dt.ui.spinner.bind(R.id.WhyNotSchooling, DataClass.spArr_WhyNotSchooling);
        dt.ui.spinner.bind(R.id.DropoutReason, DataClass.spArr_DropoutReason);
        dt.ui.spinner.bind(R.id.LastEnrolledSchoolType, DataClass.spArr_registration_school_type);
        // LastEnrolledSchoolName and SchoolName use the same school list, while AdmittedSchool
        // below uses the list from getSchoolSpinnerWithMadrasa.
        dt.ui.spinner.bind(R.id.LastEnrolledSchoolName, dynamicDataLoad.getSchoolSpinnerNew());
        dt.ui.spinner.setTitle(R.id.LastEnrolledSchoolName, dt.gStr(R.string.school_name) + " " + dt.gStr(R.string.select));
        dt.ui.spinner.bind(R.id.LastEnrolledClass, DataClass.spArr_sponsorship_school_grade);
        dt.ui.spinner.bind(R.id.ConnectedToProgram, DataClass.spArr_yes_no);
        dt.ui.spinner.bind(R.id.PreviousConnectedProgram, DataClass.spArr_ConnectedToProgramSession);
        dt.ui.spinner.bind(R.id.CurrentConnectedProgram, DataClass.spArr_ConnectedToProgramSession);
        
        dt.ui.spinner.bind(R.id.ParentalDiscussion, DataClass.spArr_yes_no);
        dt.ui.spinner.bind(R.id.ImportanceOfEducation, DataClass.spArr_yes_no);
        dt.ui.spinner.bind(R.id.ParentsInterested, DataClass.spArr_yes_no);
        dt.ui.spinner.bind(R.id.AdmissionGradeInSchool, DataClass.spArr_sponsorship_school_grade_new);
        dt.ui.spinner.bind(R.id.AdmittedSchool, dynamicDataLoad.getSchoolSpinnerWithMadrasa());
        dt.ui.spinner.setTitle(R.id.AdmittedSchool, dt.gStr(R.string.school_name) + " " + dt.gStr(R.string.select));
        dt.ui.spinner.bind(R.id.SchoolName, dynamicDataLoad.getSchoolSpinnerNew());
        dt.ui.spinner.setTitle(R.id.SchoolName, dt.gStr(R.string.school_name) + " " + dt.gStr(R.string.select));
        // Tapping BenId opens the beneficiary selector instead of accepting typed input.
        dt.ui.editText.onClick(R.id.BenId, new Ux.onEditTextClickListener() {
            @Override public void onClick(View view) {
                // The string array names the form fields the selector works with, entries given as
                // they stand; the callback itself keeps only the chosen model's UID in mUID, and a
                // null model leaves mUID unchanged.
                benSelector.getBeneficiary(geoManager, "SchoolingInfo", true, new String[]{"BenId", "BenName", "Gender", "MobileNo-true", "EduQualification-true", "Schooling-true", "SchoolType-true", "GradeInSchool-true", "SchoolName-true", "SchoolSection-true", "SchoolRoll-true"}, new BenSelector.onBenSelected() {
                    public void onSelect(Beneficiary model) {
                        if(model != null) {
                            mUID = model.getUID();
                        }
                    }
                });
            }
        });
        // With geo type "3" the school_rural section is hidden, which also drops SchoolSection and
        // SchoolRoll from the required fields because configureMasterValidation checks that
        // section's visibility.
        setupUI(mGeoType);
    }
    
    /**
     * Shows the school_rural section for every geo type except "3".
     */
    private void setupUI(String geoType) {
        if(geoType.equals("3")) {
            dt.ui.linearLayout.getRes(R.id.school_rural).setVisibility(View.GONE);
        } else {
            dt.ui.linearLayout.getRes(R.id.school_rural).setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Registers the change listeners that keep dependent fields consistent; a field that is hidden
     * is also cleared so a stale value is not saved with the record.
     */
    private void spinnerListener() {
        // For geo type "3", school "0" forces GradeInSchool to "99" and locks it. Separately, for
        // any geo type, school values 9999, 9997 and 9998 open the free-text school name; any
        // other value hides and clears it.
        dt.ui.spinner.onChange(R.id.SchoolName, new Ux.onSpinnerChangeListener() {
            @Override public void onChange(AdapterView<?> adapterView, View view, int pos, long l) {
                if(mGeoType.equals("3")) {
                    if(dt.ui.spinner.getValue(R.id.SchoolName).equals("0")) {
                        dt.ui.spinner.set(R.id.GradeInSchool, "99");
                        dt.ui.spinner.enable(R.id.GradeInSchool, false);
                    } else {
                        dt.ui.spinner.enable(R.id.GradeInSchool, true);
                    }
                }
                //others school
                if(dt.ui.spinner.getValue(R.id.SchoolName).equals("9999") || dt.ui.spinner.getValue(R.id.SchoolName).equals("9997") || dt.ui.spinner.getValue(R.id.SchoolName).equals("9998")) {
                    dt.ui.linearLayout.getRes(R.id.Lin_SpecifySchoolName).setVisibility(View.VISIBLE);
                } else {
                    dt.ui.linearLayout.getRes(R.id.Lin_SpecifySchoolName).setVisibility(View.GONE);
                    dt.activity.clearUiComponent(new int[]{R.id.SpecifySchoolName});
                }
            }
        });
        // Only for geo type "3": SchoolType "0" or "99" rebinds SchoolName with a fresh list,
        // which resets its selection, and disables it; any other type re-enables it without
        // rebinding.
        dt.ui.spinner.onChange(R.id.SchoolType, new Ux.onSpinnerChangeListener() {
            @Override public void onChange(AdapterView<?> adapterView, View view, int pos, long l) {
                if(mGeoType.equals("3")) {
                    if(dt.ui.spinner.getValue(R.id.SchoolType).equals("0") || dt.ui.spinner.getValue(R.id.SchoolType).equals("99")) {
                        dt.ui.spinner.bind(R.id.SchoolName, dynamicDataLoad.getSchoolSpinnerNew());
                        dt.ui.spinner.enable(R.id.SchoolName, false);
                    } else {
                        dt.ui.spinner.enable(R.id.SchoolName, true);
                    }
                }
            }
        });
        // Schooling "0" or "99" forces SchoolType to "99" and locks it. Independently, "3" shows
        // only the why-not section and "2" shows only the dropout and last-enrolled sections.
        dt.ui.spinner.onChange(R.id.Schooling, new Ux.onSpinnerChangeListener() {
            @Override public void onChange(AdapterView<?> adapterView, View view, int pos, long l) {
                if(dt.ui.spinner.getValue(R.id.Schooling).equals("0") || dt.ui.spinner.getValue(R.id.Schooling).equals("99")) {
                    dt.ui.spinner.set(R.id.SchoolType, "99");
                    dt.ui.spinner.enable(R.id.SchoolType, false);
                } else {
                    dt.ui.spinner.enable(R.id.SchoolType, true);
                }
                if(dt.ui.spinner.getValue(R.id.Schooling).equals("3")) {
                    dt.ui.linearLayout.getRes(R.id.Lin_WhyNotSchooling).setVisibility(View.VISIBLE);
                    dt.ui.linearLayout.getRes(R.id.Lin_DropoutReason).setVisibility(View.GONE);
                    dt.ui.linearLayout.getRes(R.id.Lin_LastEnrolledSchoolType).setVisibility(View.GONE);
                    dt.ui.linearLayout.getRes(R.id.Lin_LastEnrolledSchoolName).setVisibility(View.GONE);
                    dt.ui.linearLayout.getRes(R.id.Lin_LastEnrolledClass).setVisibility(View.GONE);
                    // Switching to "3" clears the dropout and last-enrolled answers so they cannot
                    // be saved along with a why-not answer.
                    dt.activity.clearUiComponent(new int[]{R.id.DropoutReason, R.id.LastEnrolledSchoolType, R.id.LastEnrolledSchoolName, R.id.LastEnrolledClass});
                } else if(dt.ui.spinner.getValue(R.id.Schooling).equals("2")) {
                    dt.ui.linearLayout.getRes(R.id.Lin_WhyNotSchooling).setVisibility(View.GONE);
                    dt.ui.linearLayout.getRes(R.id.Lin_DropoutReason).setVisibility(View.VISIBLE);
                    dt.ui.linearLayout.getRes(R.id.Lin_LastEnrolledSchoolType).setVisibility(View.VISIBLE);
                    dt.ui.linearLayout.getRes(R.id.Lin_LastEnrolledSchoolName).setVisibility(View.VISIBLE);
                    dt.ui.linearLayout.getRes(R.id.Lin_LastEnrolledClass).setVisibility(View.VISIBLE);
                    // Example: choosing "2" after "3" hides and clears WhyNotSchooling while the
                    // four dropout-related rows appear.
                    dt.activity.clearUiComponent(new int[]{R.id.WhyNotSchooling});
                } else {
                    dt.ui.linearLayout.getRes(R.id.Lin_WhyNotSchooling).setVisibility(View.GONE);
                    dt.ui.linearLayout.getRes(R.id.Lin_DropoutReason).setVisibility(View.GONE);
                    dt.ui.linearLayout.getRes(R.id.Lin_LastEnrolledSchoolType).setVisibility(View.GONE);
                    dt.ui.linearLayout.getRes(R.id.Lin_LastEnrolledSchoolName).setVisibility(View.GONE);
                    dt.ui.linearLayout.getRes(R.id.Lin_LastEnrolledClass).setVisibility(View.GONE);
                    // Any other value, including the initial one, hides and clears all five
                    // dependent spinners.
                    dt.activity.clearUiComponent(new int[]{R.id.DropoutReason, R.id.LastEnrolledSchoolType, R.id.LastEnrolledSchoolName, R.id.LastEnrolledClass, R.id.WhyNotSchooling});
                }
            }
        });
        // Only for geo type "3": EduQualification "0" or "99" sets SchoolName to "0" and
        // Schooling, SchoolType and GradeInSchool to "99", then locks all four; other values
        // unlock them but keep the forced values until the user changes them.
        dt.ui.spinner.onChange(R.id.EduQualification, new Ux.onSpinnerChangeListener() {
            @Override public void onChange(AdapterView<?> adapterView, View view, int pos, long l) {
                if(mGeoType.equals("3")) {
                    if(dt.ui.spinner.getValue(R.id.EduQualification).equals("0") || dt.ui.spinner.getValue(R.id.EduQualification).equals("99")) {
                        dt.ui.spinner.set(R.id.SchoolName, "0");
                        dt.ui.spinner.set(R.id.Schooling, "99");
                        dt.ui.spinner.set(R.id.SchoolType, "99");
                        dt.ui.spinner.set(R.id.GradeInSchool, "99");
                        dt.ui.spinner.enable(R.id.SchoolName, false);
                        dt.ui.spinner.enable(R.id.Schooling, false);
                        dt.ui.spinner.enable(R.id.SchoolType, false);
                        dt.ui.spinner.enable(R.id.GradeInSchool, false);
                    } else {
                        dt.ui.spinner.enable(R.id.SchoolName, true);
                        dt.ui.spinner.enable(R.id.Schooling, true);
                        dt.ui.spinner.enable(R.id.SchoolType, true);
                        dt.ui.spinner.enable(R.id.GradeInSchool, true);
                    }
                }
            }
        });
        // ConnectedToProgram "1" shows the previous-program spinner, "2" shows the current-program
        // spinner, and the one that is hidden is cleared.
        dt.ui.spinner.onChange(R.id.ConnectedToProgram, new Ux.onSpinnerChangeListener() {
            @Override public void onChange(AdapterView<?> adapterView, View view, int pos, long l) {
                if(dt.ui.spinner.getValue(R.id.ConnectedToProgram).equals("1")) {
                    dt.ui.linearLayout.getRes(R.id.Lin_PreviousConnectedProgram).setVisibility(View.VISIBLE);
                    dt.ui.linearLayout.getRes(R.id.Lin_CurrentConnectedProgram).setVisibility(View.GONE);
                    dt.activity.clearUiComponent(new int[]{R.id.CurrentConnectedProgram});
                } else if(dt.ui.spinner.getValue(R.id.ConnectedToProgram).equals("2")) {
                    dt.ui.linearLayout.getRes(R.id.Lin_PreviousConnectedProgram).setVisibility(View.GONE);
                    dt.ui.linearLayout.getRes(R.id.Lin_CurrentConnectedProgram).setVisibility(View.VISIBLE);
                    dt.activity.clearUiComponent(new int[]{R.id.PreviousConnectedProgram});
                } else {
                    dt.ui.linearLayout.getRes(R.id.Lin_PreviousConnectedProgram).setVisibility(View.GONE);
                    dt.ui.linearLayout.getRes(R.id.Lin_CurrentConnectedProgram).setVisibility(View.GONE);
                    dt.activity.clearUiComponent(new int[]{R.id.CurrentConnectedProgram});
                    dt.activity.clearUiComponent(new int[]{R.id.PreviousConnectedProgram});
                }
                // Both free-text program rows are hidden on every change; the program spinners'
                // own listeners show them again when "7" is picked.
                dt.ui.linearLayout.getRes(R.id.Lin_SpecifyPreviousProgram).setVisibility(View.GONE);
                dt.ui.linearLayout.getRes(R.id.Lin_SpecifyCurrentProgram).setVisibility(View.GONE);
            }
        });
        // Value "7" opens the free-text field for the previous program; any other value hides and
        // clears it.
        dt.ui.spinner.onChange(R.id.PreviousConnectedProgram, new Ux.onSpinnerChangeListener() {
            @Override public void onChange(AdapterView<?> adapterView, View view, int pos, long l) {
                if(dt.ui.spinner.getValue(R.id.PreviousConnectedProgram).equals("7")) {
                    dt.ui.linearLayout.getRes(R.id.Lin_SpecifyPreviousProgram).setVisibility(View.VISIBLE);
                } else {
                    dt.ui.linearLayout.getRes(R.id.Lin_SpecifyPreviousProgram).setVisibility(View.GONE);
                    dt.activity.clearUiComponent(new int[]{R.id.SpecifyPreviousProgram});
                }
            }
        });
        // Same rule as above for the current program: "7" shows the text field, anything else
        // hides and clears it.
        dt.ui.spinner.onChange(R.id.CurrentConnectedProgram, new Ux.onSpinnerChangeListener() {
            @Override public void onChange(AdapterView<?> adapterView, View view, int pos, long l) {
                if(dt.ui.spinner.getValue(R.id.CurrentConnectedProgram).equals("7")) {
                    dt.ui.linearLayout.getRes(R.id.Lin_SpecifyCurrentProgram).setVisibility(View.VISIBLE);
                } else {
                    dt.ui.linearLayout.getRes(R.id.Lin_SpecifyCurrentProgram).setVisibility(View.GONE);
                    dt.activity.clearUiComponent(new int[]{R.id.SpecifyCurrentProgram});
                }
            }
        });
        // WhyNotSchooling "4" opens its free-text field; other values hide and clear it.
        dt.ui.spinner.onChange(R.id.WhyNotSchooling, new Ux.onSpinnerChangeListener() {
            @Override public void onChange(AdapterView<?> adapterView, View view, int pos, long l) {
                if(dt.ui.spinner.getValue(R.id.WhyNotSchooling).equals("4")) {
                    dt.ui.linearLayout.getRes(R.id.Lin_SpecifyWhyNotSchooling).setVisibility(View.VISIBLE);
                } else {
                    dt.ui.linearLayout.getRes(R.id.Lin_SpecifyWhyNotSchooling).setVisibility(View.GONE);
                    dt.activity.clearUiComponent(new int[]{R.id.SpecifyWhyNotSchooling});
                }
            }
        });
        // DropoutReason "6" opens its free-text field; other values hide and clear it.
        dt.ui.spinner.onChange(R.id.DropoutReason, new Ux.onSpinnerChangeListener() {
            @Override public void onChange(AdapterView<?> adapterView, View view, int pos, long l) {
                if(dt.ui.spinner.getValue(R.id.DropoutReason).equals("6")) {
                    dt.ui.linearLayout.getRes(R.id.Lin_SpecifyDropoutReason).setVisibility(View.VISIBLE);
                } else {
                    dt.ui.linearLayout.getRes(R.id.Lin_SpecifyDropoutReason).setVisibility(View.GONE);
                    dt.activity.clearUiComponent(new int[]{R.id.SpecifyDropoutReason});
                }
            }
        });
        dt.ui.spinner.onChange(R.id.LastEnrolledSchoolName, new Ux.onSpinnerChangeListener() {
            @Override public void onChange(AdapterView<?> adapterView, View view, int pos, long l) {
                
                // Uses the same three values as SchoolName (9999, 9997, 9998) to open the
                // free-text last-enrolled school name.
                if(dt.ui.spinner.getValue(R.id.LastEnrolledSchoolName).equals("9999") || dt.ui.spinner.getValue(R.id.LastEnrolledSchoolName).equals("9997") || dt.ui.spinner.getValue(R.id.LastEnrolledSchoolName).equals("9998")) {
                    dt.ui.linearLayout.getRes(R.id.Lin_SpecifyLastEnrolledSchoolName).setVisibility(View.VISIBLE);
                } else {
                    dt.ui.linearLayout.getRes(R.id.Lin_SpecifyLastEnrolledSchoolName).setVisibility(View.GONE);
                    dt.activity.clearUiComponent(new int[]{R.id.SpecifyLastEnrolledSchoolName});
                }
            }
        });
        dt.ui.spinner.onChange(R.id.AdmittedSchool, new Ux.onSpinnerChangeListener() {
            @Override public void onChange(AdapterView<?> adapterView, View view, int pos, long l) {
                //Others
                if(dt.ui.spinner.getValue(R.id.AdmittedSchool).equals("9999")) {
                    
                    // The two free-text rows are exclusive: "9999" shows the school text and
                    // clears the madrasa text, "9996" does the reverse, and any other value hides
                    // and clears both.
                    dt.ui.linearLayout.getRes(R.id.Lin_SpecifyAdmittedSchool).setVisibility(View.VISIBLE);
                    dt.ui.linearLayout.getRes(R.id.Lin_SpecifyAdmittedMadrasa).setVisibility(View.GONE);
                    dt.activity.clearUiComponent(new int[]{R.id.SpecifyAdmittedMadrasa});
                } else if(dt.ui.spinner.getValue(R.id.AdmittedSchool).equals("9996")) {
                    
                    dt.ui.linearLayout.getRes(R.id.Lin_SpecifyAdmittedSchool).setVisibility(View.GONE);
                    dt.ui.linearLayout.getRes(R.id.Lin_SpecifyAdmittedMadrasa).setVisibility(View.VISIBLE);
                    dt.activity.clearUiComponent(new int[]{R.id.SpecifyAdmittedSchool});
                } else {
                    dt.ui.linearLayout.getRes(R.id.Lin_SpecifyAdmittedSchool).setVisibility(View.GONE);
                    dt.ui.linearLayout.getRes(R.id.Lin_SpecifyAdmittedMadrasa).setVisibility(View.GONE);
                    dt.activity.clearUiComponent(new int[]{R.id.SpecifyAdmittedSchool, R.id.SpecifyAdmittedMadrasa});
                }
            }
        });
        dt.ui.spinner.onChange(R.id.AdmissionGradeInSchool, new Ux.onSpinnerChangeListener() {
            @Override public void onChange(AdapterView<?> adapterView, View view, int pos, long l) {
                //Others
                if(dt.ui.spinner.getValue(R.id.AdmissionGradeInSchool).equals("9999")) {
                    // Only "9999" opens the free-text admission grade; any other value hides and
                    // clears it.
                    dt.ui.linearLayout.getRes(R.id.Lin_SpecifyAdmissionGradeInSchool).setVisibility(View.VISIBLE);
                } else {
                    dt.ui.linearLayout.getRes(R.id.Lin_SpecifyAdmissionGradeInSchool).setVisibility(View.GONE);
                    dt.activity.clearUiComponent(new int[]{R.id.SpecifyAdmissionGradeInSchool});
                }
            }
        });
    }
    
    /**
     * loads the SchoolingInfo record from Sqlite to UI
     * @param RecordId RecordId value of the SchoolingInfo record
     */
    private void LoadRecord(String RecordId) {
        // Stored first, so a later save goes through the update path even if no row matches the
        // id.
        mMasterRecordId = RecordId;
        // The save button gets a different icon while a record is being edited.
        dt.ui.fab.setImage(R.id.mSaveMaster, R.drawable.ic_action_done_all);
        // The id is escaped and quoted into the WHERE clause; when no row matches, the form stays
        // as built and nothing is mapped.
        SchoolingInfo[] master = repo.get("RecordId = " + DatabaseUtils.sqlEscapeString(RecordId), "", SchoolingInfo[].class);
        if(master.length > 0) {
            // Shared fields are read from the record before the mapper writes the rest of it into
            // the form widgets.
            getCommonModelValues(master[0]);
            dt.mapper.UIFromModel(master[0]);
            // The date picker is rebuilt so it shows the stored update date, reformatted, instead
            // of today.
            dt.dateTime.datePicker(R.id.SchoolingDataUpdateDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.fineFormatDateFromString(master[0].getSchoolingDataUpdateDate()), R.string.hint_date);
        }
    }
    
    /**
     * validates the UI, then adds a new SchoolingInfo record
     * or updates the existing one for "mMasterRecordId"
     */
    public void addOrUpdateMaster(View view) {
        // The rules are rebuilt on every save from the current visibility of the conditional rows,
        // so they follow the latest spinner choices.
        configureMasterValidation();
        if(dt.validation.isValid()) {
            // A beneficiary must be picked before saving; an empty BenId only shows a one-button
            // warning.
            if(!TextUtils.isEmpty(dt.ui.editText.get(R.id.BenId))) {
                RecordsAddUpdate(mMasterRecordId, new RecordOperation() {
                    @Override
                    public void AddRecord() {
                        addMaster();
                    }
                    @Override
                    public void UpdateRecord(final long RecordId) {
                        // The id passed to the callback replaces mMasterRecordId before the
                        // confirm dialog appears.
                        mMasterRecordId = String.valueOf(RecordId);
                        dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                        dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                            @Override public void onAlertClick(boolean isCancel) {
                                // Confirming writes the update; cancelling leaves the stored row
                                // unchanged and returns to the list.
                                if(!isCancel) updateMaster(String.valueOf(RecordId));
                                else call(SchoolingInfoListActivity.class, "");
                            }
                        });
                        
                    }
                });
            } else {
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.ben_save_request));
            }
        } else {
            scrollView.scrollTo(R.id.BenName, 0);
        }
    }
    
    /**
     * A field is required only while the row that holds it is visible. Example: Schooling "2"
     * makes the dropout and last-enrolled rows visible, so DropoutReason, LastEnrolledSchoolType,
     * LastEnrolledSchoolName and LastEnrolledClass join the required spinners.
     */
    private void configureMasterValidation() {
        //Validation
        ArrayList<String> listMustBeFilledEditText = new ArrayList<>();
        ArrayList<String> listMustBeFilledSpinner = new ArrayList<>();
        // The update date is required in every case.
        listMustBeFilledEditText.addAll(getArray(new String[]{"SchoolingDataUpdateDate"}));
        if(dt.ui.linearLayout.getRes(R.id.school_rural).getVisibility() == View.VISIBLE) {
            listMustBeFilledEditText.addAll(getArray(new String[]{"SchoolSection", "SchoolRoll"}));
        }
        if(dt.ui.linearLayout.getRes(R.id.Lin_SpecifySchoolName).getVisibility() == View.VISIBLE) {
            listMustBeFilledEditText.addAll(getArray(new String[]{"SpecifySchoolName"}));
        }
        if(dt.ui.linearLayout.getRes(R.id.Lin_SpecifyWhyNotSchooling).getVisibility() == View.VISIBLE) {
            listMustBeFilledEditText.addAll(getArray(new String[]{"SpecifyWhyNotSchooling"}));
        }
        if(dt.ui.linearLayout.getRes(R.id.Lin_SpecifyDropoutReason).getVisibility() == View.VISIBLE) {
            listMustBeFilledEditText.addAll(getArray(new String[]{"SpecifyDropoutReason"}));
        }
        if(dt.ui.linearLayout.getRes(R.id.Lin_SpecifyLastEnrolledSchoolName).getVisibility() == View.VISIBLE) {
            listMustBeFilledEditText.addAll(getArray(new String[]{"SpecifyLastEnrolledSchoolName"}));
        }
        if(dt.ui.linearLayout.getRes(R.id.Lin_SpecifyPreviousProgram).getVisibility() == View.VISIBLE) {
            listMustBeFilledEditText.addAll(getArray(new String[]{"SpecifyPreviousProgram"}));
        }
        if(dt.ui.linearLayout.getRes(R.id.Lin_SpecifyCurrentProgram).getVisibility() == View.VISIBLE) {
            listMustBeFilledEditText.addAll(getArray(new String[]{"SpecifyCurrentProgram"}));
        }
        if(dt.ui.linearLayout.getRes(R.id.Lin_SpecifyAdmittedMadrasa).getVisibility() == View.VISIBLE) {
            listMustBeFilledEditText.addAll(getArray(new String[]{"SpecifyAdmittedMadrasa"}));
        }
        if(dt.ui.linearLayout.getRes(R.id.Lin_SpecifyAdmittedSchool).getVisibility() == View.VISIBLE) {
            listMustBeFilledEditText.addAll(getArray(new String[]{"SpecifyAdmittedSchool"}));
        }
        if(dt.ui.linearLayout.getRes(R.id.Lin_SpecifyAdmissionGradeInSchool).getVisibility() == View.VISIBLE) {
            listMustBeFilledEditText.addAll(getArray(new String[]{"SpecifyAdmissionGradeInSchool"}));
        }
        // These ten spinners are required whatever the other answers are.
        listMustBeFilledSpinner.addAll(getArray(new String[]{"EduQualification", "Schooling", "SchoolType", "GradeInSchool", "ConnectedToProgram",
         "ParentalDiscussion", "ImportanceOfEducation", "ParentsInterested", "AdmittedSchool", "AdmissionGradeInSchool"}));
        if(dt.ui.linearLayout.getRes(R.id.Lin_WhyNotSchooling).getVisibility() == View.VISIBLE) {
            listMustBeFilledSpinner.addAll(getArray(new String[]{"WhyNotSchooling"}));
        }
        if(dt.ui.linearLayout.getRes(R.id.Lin_LastEnrolledSchoolType).getVisibility() == View.VISIBLE) {
            listMustBeFilledSpinner.addAll(getArray(new String[]{"LastEnrolledSchoolType"}));
        }
        if(dt.ui.linearLayout.getRes(R.id.Lin_LastEnrolledSchoolName).getVisibility() == View.VISIBLE) {
            listMustBeFilledSpinner.addAll(getArray(new String[]{"LastEnrolledSchoolName"}));
        }
        if(dt.ui.linearLayout.getRes(R.id.Lin_LastEnrolledClass).getVisibility() == View.VISIBLE) {
            listMustBeFilledSpinner.addAll(getArray(new String[]{"LastEnrolledClass"}));
        }
        if(dt.ui.linearLayout.getRes(R.id.Lin_DropoutReason).getVisibility() == View.VISIBLE) {
            listMustBeFilledSpinner.addAll(getArray(new String[]{"DropoutReason"}));
        }
        if(dt.ui.linearLayout.getRes(R.id.Lin_PreviousConnectedProgram).getVisibility() == View.VISIBLE) {
            listMustBeFilledSpinner.addAll(getArray(new String[]{"PreviousConnectedProgram"}));
        }
        if(dt.ui.linearLayout.getRes(R.id.Lin_CurrentConnectedProgram).getVisibility() == View.VISIBLE) {
            listMustBeFilledSpinner.addAll(getArray(new String[]{"CurrentConnectedProgram"}));
        }
        
        // toArray with an empty array lets the list allocate an array of its own size.
        dt.validation.setSpinnerIsNotEmpty(listMustBeFilledSpinner.toArray(new String[0]));
        dt.validation.setEditTextIsNotEmpty(listMustBeFilledEditText.toArray(new String[0]), null);
    }
    
    /**
     * SchoolingInfo Model data values from UI
     * then call ADD query
     * and finally call Activity List
     */
    public void addMaster() {
        // The model is filled from the form widgets, and the date field is then converted by
        // setSqlDate before the shared fields are added.
        SchoolingInfo master = dt.mapper.ModelFromUI(new SchoolingInfo());
        dt.tools.setSqlDate(master, new String[]{"SchoolingDataUpdateDate"});
        // true marks a new record here; updateMaster passes false.
        setCommonModelValues(master, true);
        
        //Update Member Info
        updateRegistrationDetails(master);
        // The member row is updated before the add, and the id returned by add is kept in
        // mMasterRecordId.
        mMasterRecordId = repo.add(master);
        dt.activity.call(SchoolingInfoListActivity.class, "");
    }
    
    /**
     * SchoolingInfo Model data values from UI
     * then call Update query
     * and finally call Activity List
     */
    public void updateMaster(String RecordId) {
        // Builds the model from the form the same way addMaster does, but for an existing row.
        SchoolingInfo master = dt.mapper.ModelFromUI(new SchoolingInfo());
        dt.tools.setSqlDate(master, new String[]{"SchoolingDataUpdateDate"});
        setCommonModelValues(master, false);
        // Long.parseLong throws on a non-numeric id; the path from UpdateRecord always passes
        // String.valueOf of a long.
        master.setRecordId(Long.parseLong(RecordId));
        
        //Update Member Info
        updateRegistrationDetails(master);
        // The id is bound as a parameter to select the row to replace.
        repo.update(master, "RecordId = ?", new String[]{RecordId});
        dt.activity.call(SchoolingInfoListActivity.class, "");
    }
    
    /**
     * Copies the form's schooling answers and mobile number onto the member row whose UID matches
     * the model. Values are read from the widgets, not from the model; only the UID comes from
     * mModel.
     */
    private void updateRegistrationDetails(SchoolingInfo mModel) {
        String eduQualification = dt.ui.spinner.getValue(R.id.EduQualification);
        String schooling = dt.ui.spinner.getValue(R.id.Schooling);
        String schoolType = dt.ui.spinner.getValue(R.id.SchoolType);
        String gradeInSchool = dt.ui.spinner.getValue(R.id.GradeInSchool);
        String schoolName = dt.ui.spinner.getValue(R.id.SchoolName);
        String schoolSection = dt.ui.editText.get(R.id.SchoolSection);
        String schoolRoll = dt.ui.editText.get(R.id.SchoolRoll);
        String mobile = dt.ui.editText.get(R.id.MobileNo);
        
        // No matching member row means nothing is written.
        RegistrationDetails[] family = repoRegMember.get("UID = " + DatabaseUtils.sqlEscapeString(String.valueOf(mModel.getUID())), "", RegistrationDetails[].class);
        if(family.length > 0) {
            ContentValues familyCv = new ContentValues();
            // Only columns whose stored value differs from the form are put into the
            // ContentValues, so unchanged columns are left alone.
            if(!family[0].getEduQualification().equals(eduQualification)) familyCv.put("EduQualification", eduQualification);
            if(!family[0].getSchooling().equals(schooling)) familyCv.put("Schooling", schooling);
            if(!family[0].getSchoolType().equals(schoolType)) familyCv.put("SchoolType", schoolType);
            if(!family[0].getGradeInSchool().equals(gradeInSchool)) familyCv.put("GradeInSchool", gradeInSchool);
            if(!family[0].getSchoolName().equals(schoolName)) familyCv.put("SchoolName", schoolName);
            if(!family[0].getSchoolSection().equals(schoolSection)) familyCv.put("SchoolSection", schoolSection);
            if(!family[0].getSchoolRoll().equals(schoolRoll)) familyCv.put("SchoolRoll", schoolRoll);
            if(!family[0].getMobileNo().equals(mobile)) familyCv.put("MobileNo", mobile);
            
            // Nothing is written when no column changed. Example: only MobileNo differs, so
            // familyCv holds one entry, the member row is updated, and the family and member
            // status checks run.
            if(familyCv.size() > 0) {
                repoRegMember.updateContentValues("UID", mModel.getUID(), familyCv);
                // A family or member row is moved to status 3 only when isDataSynced reports it as
                // synced.
                if(repoRegFamily.isDataSynced("RecordId", String.valueOf(family[0].getRecordId()))) {
                    repoRegFamily.updateIdStatus("RecordId", String.valueOf(family[0].getRecordId()), 3);
                }
                if(repoRegMember.isDataSynced("RowId", String.valueOf(family[0].getRowId()))) {
                    repoRegMember.updateIdStatus("RowId", String.valueOf(family[0].getRowId()), 3);
                }
            }
        }
    }
    
    @Override protected int onOptionsMenuInflate() {
        return R.menu.main_page_menu;
    }
    
    @Override
    protected void onOptionsItemClick(MenuItem item) {
        // The geo menu item opens the geography picker, called with false.
        if(item.getItemId() == R.id.action_geo) super.inflateGeo(false);
    }
    
    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reuses the back handler, so both lead to the list screen.
        onBackPressed();
        return true;
    }
    
    @Override
    public void onBackPressed() {
        // Back always opens the list screen without saving any changes on the form.
        call(SchoolingInfoListActivity.class, "");
    }
    
    /**
     * Copies the given names into a new ArrayList in order; an empty array gives an empty list.
     */
    public ArrayList<String> getArray(String[] items) {
        ArrayList<String> listMustBeFilledSpinner = new ArrayList<>();
        for(int i = 0; i < items.length; i++) {
            listMustBeFilledSpinner.add(items[i]);
        }
        return listMustBeFilledSpinner;
    }
    
    
}
