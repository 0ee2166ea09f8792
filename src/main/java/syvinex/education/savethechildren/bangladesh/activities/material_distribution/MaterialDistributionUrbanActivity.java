/*
 * Form screen that records materials handed out to one beneficiary, either adding a new
 * MaterialDistributionUrban row or editing one whose RecordId arrives as the activity extra.
 * onCreate builds the selectors and wires the widgets through initUI, then either loads the record
 * for editing or presets the geo fields from saved preferences. Tapping BenId opens one of two
 * pickers, chosen by MaterialTypeId. The picked beneficiary fills mUID, the sponsor flag, the
 * autism checklist and the caregiver fields. On save, the form is validated and either inserted
 * or, after confirmation, updated; either path is refused when the same UID already has a row for
 * the same MaterialTypeId. mUID and mMasterRecordId are the state shared between the pick, load
 * and save steps.
 */
package syvinex.education.savethechildren.bangladesh.activities.material_distribution;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;
import base.library.droidTool.model.SpinnerValue;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.eccd.material_distribution.MaterialDistributionUrban;
import syvinex.education.savethechildren.bangladesh.models.login.User;
import syvinex.education.savethechildren.bangladesh.models.login.UserDesignation;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.utils.manager.DynamicDataLoad;
import syvinex.education.savethechildren.bangladesh.utils.selector.BenSelector;
import syvinex.education.savethechildren.bangladesh.utils.selector.GuardianSelector;
import syvinex.education.savethechildren.bangladesh.utils.selector.VolunteerAndFacilitatorSelector;

/**
 * Screen typed on MaterialDistributionUrban, which is the model passed to the base activity's
 * generic parameter.
 */
public class MaterialDistributionUrbanActivity extends base.library.droidTool.activities.BaseActivity<MaterialDistributionUrban> {
    DynamicDataLoad dynamicDataLoad;
    BenSelector benSelector;
    VolunteerAndFacilitatorSelector volunteerAndFacilitatorSelector;
    GuardianSelector guardianSelector;
    /**
     * Empty while adding a new record. loadRecord sets it to the extra's key, insert replaces it
     * with the key returned by repo.add, and the update callback sets it from pkValue. Its value
     * is handed to the list screen after saving.
     */
    String mMasterRecordId = "";
    /**
     * Each repository is created once per activity instance and queried with where clauses built
     * by string concatenation.
     */
    Repository<MaterialDistributionUrban> repo = new Repository<>(this, new MaterialDistributionUrban());
    Repository<User> repoUser = new Repository<>(this, new User());
    Repository<UserDesignation> repoUserDesignation = new Repository<>(this, new UserDesignation());

    @Override
    protected int onOptionsMenuInflate() {
        // The inflated menu's action_geo item is handled in onOptionsItemClick.
        return R.menu.main_page_menu;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_material_distribution);
        super.register(this, R.string.material_distribution);

        volunteerAndFacilitatorSelector = new VolunteerAndFacilitatorSelector(dt, geoManager);
        benSelector = new BenSelector(dt, geoManager);
        guardianSelector = new GuardianSelector(dt);
        dynamicDataLoad = new DynamicDataLoad(dt);

        // The listener is empty, so changing geo codes does not refresh any list on this form.
        super.onGeoCodeChange(new BaseActivity.onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String code1, String code2, String code3, String code4) {

            }
        });
        // initUI runs before loadRecord, so loadRecord's second calls to the cascade setters
        // re-register the change listeners with the stored values as preselection.
        initUI();

        // A non-empty extra is the RecordId of a row to edit. Otherwise, geo defaults are applied
        // only when a DistrictCode preference exists.
        if (!dt.extra().isEmpty()) {
            loadRecord(dt.extra());
        } else if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode")))
            super.setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));
    }

    private void initUI() {
        // Empty preselection, so the relation and intervention lists start with nothing chosen.
        setCascadeSpinnerGuardianRelation("");
        setCascadeSpinnerIntervention("");
        dt.ui.spinner.bind(R.id.Gender, SpinnerData.sponGender);
        dt.ui.spinner.bind(R.id.CareGiverGender, DataClass.spArr_gender);
        // Relation starts with the empty list and is only refilled when CareGiverGender changes,
        // through the cascade listener.
        dt.ui.spinner.bind(R.id.Relation, SpinnerData.emptySpinner);
        dt.ui.spinner.bind(R.id.ComponentId, dynamicDataLoad.getComponent());
        // An empty component code gives the intervention list shown before any component is
        // picked.
        dt.ui.spinner.bind(R.id.InterventionCode, dynamicDataLoad.getIntervention(""));
        dt.ui.spinner.bind(R.id.MaterialTypeId, SpinnerData.materialTypeId);
        dt.ui.listView.checkList.set("HasAutism", ChecklistData.getRegAutismCheckList());
        dt.dateTime.datePicker(R.id.DistributionDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.getCurrentDate(), R.string.hint_date);
        dt.ui.editText.onClick(R.id.BenId, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {
                // Defaults used when the material type selects a session filter: the age code
                // stays "NoValidation" and the session filter is empty for the other types.
                String AgeInMonthCode = "NoValidation";
                String materialTypeId = dt.ui.spinner.getValue(R.id.MaterialTypeId);
                String vResearchSessionName = "";
                // The material type picks either an age filter for beneficiaries or a session filter for volunteers/facilitators
                if (materialTypeId.equals("2"))
                    AgeInMonthCode = "MaterialDistributionUrban5_13";
                else if (materialTypeId.equals("3"))
                    AgeInMonthCode = "MaterialDistributionUrban6_12";
                else if (materialTypeId.equals("4") || materialTypeId.equals("7"))
                    AgeInMonthCode = "MaterialDistributionUrban0_19";
                else if (materialTypeId.equals("5"))
                    vResearchSessionName = " VolunteerAndFacilitator.SessionName like '%11%' ";
                else if (materialTypeId.equals("6"))
                    vResearchSessionName = " ( VolunteerAndFacilitator.SessionName like '%10%' OR VolunteerAndFacilitator.SessionName = '2' OR VolunteerAndFacilitator.SessionName like '2,%' OR VolunteerAndFacilitator.SessionName like '%,2' OR VolunteerAndFacilitator.SessionName like '%,2,%' ) ";
                else if (materialTypeId.equals("8"))
                    vResearchSessionName = " VolunteerAndFacilitator.SessionName like '%12%' ";
                else
                    AgeInMonthCode = "MaterialDistributionUrban0_4";

                // "0" counts as no material chosen, so an error asks for one. Trace: type 6 goes
                // to the volunteer picker with the session clause and "NoValidation". Type 3 goes
                // to the beneficiary picker with "MaterialDistributionUrban6_12" and an empty
                // session clause. Type 1 falls to the last branch, "MaterialDistributionUrban0_4".
                if (!materialTypeId.equals("0")) {
                    // Types 5, 6 and 8 are exactly the ones that set a session clause, so the
                    // volunteer picker always receives a non-empty filter.
                    if (materialTypeId.equals("5") || materialTypeId.equals("6") || materialTypeId.equals("8"))
                        volunteerAndFacilitatorSelector.getBeneficiary(geoManager, AgeInMonthCode, true, new String[]{"BenId", "BenName", "Gender", "AgeInYear", "HomeNo", "HouseID"}, vResearchSessionName, new VolunteerAndFacilitatorSelector.onBenSelected() {
                            @Override
                            public void onSelect(Beneficiary ben) {
                                if (ben != null) {
                                    // mUID is what the caregiver picker and the duplicate checks
                                    // in addMaster and updateMaster rely on later.
                                    mUID = ben.getUID();
                                    mIsSponsored = volunteerAndFacilitatorSelector.isSponsored(ben.getUID(), R.id.SponsorInfo);
                                    // Cleared first so a beneficiary with no autism code does not
                                    // keep the checks from an earlier pick.
                                    dt.ui.listView.checkList.clearSelectedIndex("HasAutism");
                                    if (!TextUtils.isEmpty(ben.getHasAutism())) {
                                        dt.ui.listView.checkList.setSelectedIndexCode("HasAutism", ben.getHasAutism());
                                        dt.ui.editText.set(R.id.HasAutism, dt.ui.listView.checkList.getSelectedText("HasAutism"));
                                    }
                                    setGuardianInfo(ben);
                                }
                            }
                        });
                    else
                        benSelector.getBeneficiary(geoManager, AgeInMonthCode, true, new String[]{"BenId", "BenName", "Gender", "AgeInYear", "HomeNo", "HouseID"}, new BenSelector.onBenSelected() {
                            @Override
                            public void onSelect(Beneficiary ben) {
                                if (ben != null) {
                                    mUID = ben.getUID();
                                    // Same handling as the volunteer path, except that the sponsor
                                    // flag comes from the beneficiary selector.
                                    mIsSponsored = benSelector.isSponsored(ben.getUID(), R.id.SponsorInfo);
                                    dt.ui.listView.checkList.clearSelectedIndex("HasAutism");
                                    if (!TextUtils.isEmpty(ben.getHasAutism())) {
                                        dt.ui.listView.checkList.setSelectedIndexCode("HasAutism", ben.getHasAutism());
                                        dt.ui.editText.set(R.id.HasAutism, dt.ui.listView.checkList.getSelectedText("HasAutism"));
                                    }
                                    setGuardianInfo(ben);
                                }
                            }
                        });
                } else
                    dt.msgError(dt.gStr(R.string.materials) + " " + dt.gStr(R.string.select));
            }
        });

        guardianSelector.setonGuardianSelectedListener(new GuardianSelector.onGuardianSelected() {
            @Override
            public void onSelect(EditText editText, Beneficiary senior) {
                // A guardian with a null or empty UID leaves the caregiver fields unchanged.
                if (senior != null && !TextUtils.isEmpty(senior.getUID())) {
                    dt.ui.editText.set(R.id.CareGiverName, senior.getBenName());
                    dt.ui.spinner.set(R.id.CareGiverGender, senior.getGender());
                }
            }
        });
        dt.ui.editText.onClick(R.id.CareGiverName, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing a caregiver needs a picked beneficiary, whose details are fetched
                // through benSelector even when it was picked through the volunteer selector.
                if (!TextUtils.isEmpty(mUID))
                    guardianSelector.getGuardian(mGeoType, dt.ui.editText.getRes(R.id.CareGiverName), "Senior", benSelector.getBenInfo(mUID, null), new String[0]);
                else
                    dt.alert.showWarningWithOneButton(dt.gStr(R.string.save_child_before));

            }
        });
        // Passing 0 makes showUserInfo fall back to the stored UserId.
        showUserInfo(0);
    }

    private void showUserInfo(int userId) {
        // Any id below 1 is replaced by the UserId preference. A new form passes 0; an edited
        // record passes its own UserId, so its creator is shown.
        if (userId < 1) {
            userId = dt.pref.getInt("UserId");
        }
        User[] rows = repoUser.get(" UserId = " + userId, "", User[].class);
        if (rows != null) {
            if (rows.length > 0) {
                dt.ui.editText.set(R.id.FullName, rows[0].getFullName());
                // Only the first matching user row is used. If no designation row matches,
                // DesignationName is left as it was.
                UserDesignation[] rows2 = repoUserDesignation.get(" DesignationId = '" + rows[0].getDesignationId() + "' ", "", UserDesignation[].class);
                if (rows2 != null && rows2.length > 0)
                    dt.ui.editText.set(R.id.DesignationName, rows2[0].getDesignationName());
            } else {
                dt.ui.editText.set(R.id.FullName, dt.gStr(R.string.not_found));
                dt.ui.editText.set(R.id.DesignationName, dt.gStr(R.string.not_found));
            }
        } else {
            dt.ui.editText.set(R.id.FullName, dt.gStr(R.string.not_found));
            dt.ui.editText.set(R.id.DesignationName, dt.gStr(R.string.not_found));
        }
    }

    private void setGuardianInfo(Beneficiary ben) {
        // The guardian is looked up by the beneficiary's CareGiverId. If it is not found, the
        // caregiver fields and the relation listener stay as before.
        Beneficiary guardianInfo = benSelector.getBenInfo(ben.getCareGiverId(), null);
        if (guardianInfo != null) {
            dt.ui.editText.set(R.id.CareGiverName, guardianInfo.getBenName());
            dt.ui.spinner.set(R.id.CareGiverGender, guardianInfo.getGender());
            // Re-registers the gender listener so that the relation list preselects the
            // beneficiary's stored CareGiverRelation the next time gender changes.
            setCascadeSpinnerGuardianRelation(ben.getCareGiverRelation());
        }
    }

    private void setCascadeSpinnerGuardianRelation(final String value) {
        dt.ui.spinner.onChange(R.id.CareGiverGender, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int position, long id) {
                // The gender position picks which of the three relation lists goes into Relation,
                // with value as the item to preselect.
                dt.ui.spinner.cascadeBind(position, R.id.Relation, value, SpinnerData.emptySpinner, SpinnerData.relationMale, SpinnerData.relationFemale);
            }
        });
    }

    private void setCascadeSpinnerIntervention(final String preselectValue) {
        dt.ui.spinner.onChange(R.id.ComponentId, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int position, long id) {
                // Reads the component's value when the change fires, so the intervention list
                // always follows the component now shown.
                SpinnerValue[] arrayElements = dynamicDataLoad.getIntervention(dt.ui.spinner.getValue(R.id.ComponentId));
                dt.ui.spinner.cascadeBind(R.id.InterventionCode, preselectValue, arrayElements);
            }
        });
    }

    private void loadRecord(String pkValue) {
        // Set before the lookup, so it holds the key even if no row matches.
        mMasterRecordId = pkValue;
        // The save button's icon changes to mark that this form is editing an existing record.
        dt.ui.fab.setImage(R.id.mSaveMaster, R.drawable.ic_action_done_all);
        MaterialDistributionUrban edu[] = repo.get("RecordId = '" + pkValue + "'", "", MaterialDistributionUrban[].class);
        if (edu != null && edu.length > 0) {
            getCommonModelValues(edu[0]);
            // The stored date is in the SQL format written by setSqlDate on save, so it is
            // converted to display format on the model before the model is mapped into the
            // widgets.
            dt.tools.setFineFormatDate(edu[0], new String[]{"DistributionDate"});
            dt.mapper.UIFromModel(edu[0]);
            setCascadeSpinnerGuardianRelation(edu[0].getRelation());
            // The picker is rebuilt so that the record's date, not today's, is the selected value.
            dt.dateTime.datePicker(R.id.DistributionDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.fineFormatDateFromString(edu[0].getDistributionDate()), R.string.hint_date);
            Beneficiary ben = benSelector.getBenInfo(edu[0].getUID(), new String[]{"BenName", "Gender", "AgeInYear", "HomeNo", "HouseID"});
            benSelector.setsSponsored(edu[0].getIsSponsored(), R.id.SponsorInfo);
            // The beneficiary cannot be changed while editing an existing record.
            dt.ui.editText.enable(R.id.BenId, false);
            dt.ui.listView.checkList.clearSelectedIndex("HasAutism");
            if (ben != null && !TextUtils.isEmpty(ben.getHasAutism())) {
                dt.ui.listView.checkList.setSelectedIndexCode("HasAutism", ben.getHasAutism());
                dt.ui.editText.set(R.id.HasAutism, dt.ui.listView.checkList.getSelectedText("HasAutism"));
            }
            showUserInfo(edu[0].getUserId());
            // Concatenating with "" turns the intervention code into the String the preselect
            // parameter takes.
            setCascadeSpinnerIntervention(edu[0].getInterventionCode() + "");
        }
    }

    public void addOrUpdateMaster(View v) {
        // Rules are set again on every save attempt, just before isValid checks them.
        configureMasterValidation();
        if (dt.validation.isValid())
            super.RecordsAddUpdate(mMasterRecordId, new BaseActivity.RecordOperation() {
                @Override
                public void AddRecord() {
                    addMaster();
                }

                @Override
                public void UpdateRecord(final long pkValue) {
                    mMasterRecordId = String.valueOf(pkValue);
                    dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                    dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                        @Override
                        public void onAlertClick(boolean isCancel) {
                            if (isCancel == false) {
                                updateMaster(String.valueOf(pkValue));
                            } else {
                                call(MaterialDistributionUrbanListActivity.class, "");
                            }
                        }
                    });
                }
            });
    }

    private void configureMasterValidation() {
        // Saving needs a picked beneficiary and a chosen material type.
        dt.validation.setEditTextIsNotEmpty(new String[]{"BenId"}, new String[]{dt.gStr(R.string.validation_BenId)});
        dt.validation.setSpinnerIsNotEmpty(new String[]{"MaterialTypeId"});
    }

    public void addMaster() {
        MaterialDistributionUrban model = new MaterialDistributionUrban();
        // Fields are read from the widgets into a fresh model. true marks the common values as
        // being set for an insert.
        model = (MaterialDistributionUrban) dt.mapper.ModelFromUI(model);
        setCommonModelValues(model, true);

        // One row per beneficiary UID per MaterialTypeId. If UID X already has type 3, adding type
        // 3 again shows the duplicate error, while type 4 is accepted.
        MaterialDistributionUrban[] data = repo.get(" UID = '" + mUID + "' and MaterialTypeId = '" + model.getMaterialTypeId() + "'", "", MaterialDistributionUrban[].class);
        String errorMessage = "";
        if (data != null && data.length > 0)
            errorMessage = dt.gStr(R.string.duplicate_error);

        if (TextUtils.isEmpty(errorMessage)) {
            // The date is converted to SQL format only after the duplicate check passes, right
            // before the write.
            dt.tools.setSqlDate(model, new String[]{"DistributionDate"});
            // The new key is kept so the list screen receives it.
            mMasterRecordId = repo.add(model);
            goToListPage();
        } else dt.msgError(errorMessage);
    }

    public void updateMaster(String pkValue) {
        MaterialDistributionUrban model = new MaterialDistributionUrban();
        model = (MaterialDistributionUrban) dt.mapper.ModelFromUI(model);
        setCommonModelValues(model, false);

        MaterialDistributionUrban[] data = repo.get(" UID = '" + mUID + "' and MaterialTypeId = '" + model.getMaterialTypeId() + "' and RecordId <> '" + pkValue + "'", "", MaterialDistributionUrban[].class);
        String errorMessage = "";
        // The record being edited is excluded from the lookup. So any match means another record
        // holds the same pair.
        if (data != null && data.length > 0)
            errorMessage = dt.gStr(R.string.ben_already_exist);

        if (TextUtils.isEmpty(errorMessage)) {
            dt.tools.setSqlDate(model, new String[]{"DistributionDate"});
            // pkValue comes from String.valueOf of a long in the update callback, so parseLong
            // gets a numeric string here.
            model.setRecordId(Long.parseLong(pkValue));
            repo.update(model, "RecordId = ?", new String[]{pkValue});
            goToListPage();
        } else dt.msgError(errorMessage);
    }

    private void goToListPage() {
        // The same success message is shown after both insert and update. Dismissing it opens the
        // list with the saved record's key.
        dt.alert.showSuccess(dt.gStr(R.string.great), dt.gStr(R.string.successfully_data_inserted), dt.gStr(R.string.thanks));
        dt.alert.setAlertListener(new SweetAlert.AlertListener() {
            @Override
            public void onAlertClick(boolean isCancel) {
                dt.activity.call(MaterialDistributionUrbanListActivity.class, mMasterRecordId);
            }
        });
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        int id = item.getItemId();
        // Only the geo action is handled; other menu items do nothing here.
        if (id == R.id.action_geo) {
            super.inflateGeo(false);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reuses the back behaviour.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always opens the list screen with an empty extra instead of only closing this
        // screen.
        call(MaterialDistributionUrbanListActivity.class, "");
    }
}
