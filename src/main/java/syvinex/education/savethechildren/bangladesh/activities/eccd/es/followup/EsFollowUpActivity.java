/*
 * Lets a user create or edit one ES follow-up record for a beneficiary child. onCreate builds the
 * beneficiary and guardian selectors and wires the form in initUI. It then either loads an
 * existing record named by the activity extra or prefills the location from saved preferences.
 * Picking a child sets mUID, which the visit-number, sponsorship and caregiver lookups depend on.
 * Saving validates the form, and RecordsAddUpdate sends it to addMaster or updateMaster, which map
 * the UI into a model, store it and return to the list screen.
 */
package syvinex.education.savethechildren.bangladesh.activities.eccd.es.followup;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.DateTimeManager;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;
import base.library.droidTool.model.SpinnerValue;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.eccd.es.followup.EsFollowUp;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.utils.selector.BenSelector;
import syvinex.education.savethechildren.bangladesh.utils.selector.GuardianSelector;

/**
 * Form screen typed to EsFollowUp through BaseActivity; dt, geoManager, mUID, mIsSponsored and
 * mGeoType are used here without being declared, so they come from the base class.
 */
public class EsFollowUpActivity extends BaseActivity<EsFollowUp> {
    BenSelector benSelector;
    GuardianSelector guardianSelector;
    /**
     * Single repository for EsFollowUp rows, shared by loadRecord, addMaster, updateMaster and the
     * visit count in setVisitNo.
     */
    Repository<EsFollowUp> repo = new Repository<EsFollowUp>(this, new EsFollowUp());
    /**
     * Empty means a new record; loadRecord and the update path set it, setVisitNo excludes it from
     * the count when non-empty, and it is passed to RecordsAddUpdate.
     */
    String mMasterRecordId = "";

    ScrollView scrollView;

    /**
     * Sections shown or hidden by the MessageReceived spinner listener.
     */
    LinearLayout LinearLayoutYes, LinearLayoutMessageExplained;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_es_followup_register_new_new);
        super.register(this, R.string.es_followup_sync);

        benSelector = new BenSelector(dt, geoManager);
        guardianSelector = new GuardianSelector(dt);

        // The geo listener body is empty, so a location change does not touch the form fields.
        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String districtCode, String upazillaCode, String unionCode, String villageCode) {
            }
        });

        initUI();

        // A non-empty extra is treated as a RecordId and opens edit mode; otherwise the location
        // selectors are prefilled from the codes stored in preferences, but only when a district
        // code exists.
        if (!dt.extra().isEmpty())
            loadRecord(dt.extra());
        else {
            if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode")))
                super.setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"),
                        dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));
        }
    }


    private void initUI() {
        scrollView = findViewById(R.id.scrollView);
        LinearLayoutYes = findViewById(R.id.LinearLayoutYes);
        LinearLayoutMessageExplained = findViewById(R.id.LinearLayoutMessageExplained);

        // Attaches the MessageReceived listener and the caregiver gender-to-relation cascade with
        // no preselected relation; loadRecord calls the cascade again with the stored relation.
        spinnerListener();
        setCascadeSpinnerGuardianRelation("");

        dt.ui.spinner.bind(R.id.Gender, DataClass.spArr_gender);
        dt.ui.spinner.bind(R.id.MessageReceived, DataClass.spArr_yes_no);
        dt.ui.spinner.bind(R.id.CareGiverGender, DataClass.spArr_gender);
        // Relation starts with the empty list; the cascade fills it when CareGiverGender changes.
        dt.ui.spinner.bind(R.id.Relation, SpinnerData.emptySpinner);
        dt.ui.spinner.bind(R.id.LastMessage, DataClass.spArr_list_of_messages_0_to_36_month);

        // Caregiver gender is not user-editable; it is only set from the selected guardian record.
        dt.ui.spinner.enable(R.id.CareGiverGender, false);
        dt.ui.listView.checkList.set("ReceivedMaterials", ChecklistData.getChildBikashMaterialList());

        // Opens a multi-check dialog for materials: Save writes the selected items' text into the
        // field, Delete clears both the selection and the field.
        dt.ui.editText.onClick(R.id.ReceivedMaterials, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {
                View rootView = dt.ui.modal.showModal(R.layout.dialog_multi_check_3, dt.gStr(R.string.es_followup_material_received), dt.gStr(R.string.save), dt.gStr(R.string.delete), new Ux.onModalPositiveButtonClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dt.ui.editText.set(R.id.ReceivedMaterials, dt.ui.listView.checkList.getSelectedText("ReceivedMaterials"));
                    }
                }, new Ux.onModalNegativeButtonClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dt.ui.listView.checkList.clearSelectedIndex("ReceivedMaterials");
                        dt.ui.editText.set(R.id.ReceivedMaterials, "");
                    }
                });

                // The check list can only be attached after showModal returns the inflated dialog
                // view holding the RecyclerView.
                dt.ui.listView.checkList.setRecyclerView("ReceivedMaterials", (RecyclerView) rootView.findViewById(R.id.mMultiCheck3RecyclerView), 1);
            }
        });

        // Only a VisitDate change recomputes the visit number, because that number counts visits
        // before the chosen date.
        dt.dateTime.DateSetResponseListener(new DateTimeManager.onDateSetListener() {
            @Override
            public void onDateSet(String date, EditText returnEditText) {
                if (returnEditText.equals(dt.ui.editText.getRes(R.id.VisitDate))) {
                    setVisitNo();
                }
            }
        });

        dt.dateTime.datePicker(R.id.AttendedCampaignDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.getCurrentDate(), R.string.hint_date);
        dt.dateTime.datePicker(R.id.VisitDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.getCurrentDate(), R.string.hint_date);

        // The beneficiary picker fills BenId, BenName, AgeInMonth and Gender. On selection mUID is
        // stored first, because the sponsorship check, setVisitNo and setGuardianInfo all rely on
        // it. A null selection changes nothing.
        dt.ui.editText.onClick(R.id.BenId, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {
                benSelector.getBeneficiary(geoManager, "EsFollowUp", true,
                        new String[]{"BenId", "BenName", "AgeInMonth", "Gender"}, new BenSelector.onBenSelected() {

                            @Override
                            public void onSelect(Beneficiary ben) {
                                if (ben != null) {
                                    mUID = ben.getUID();
                                    mIsSponsored = benSelector.isSponsored(ben.getUID(), R.id.SponsorInfo);
                                    setVisitNo();
                                    setGuardianInfo(ben);
                                }
                            }
                        }
                );
            }
        });

        // A guardian picked by hand overwrites the caregiver name and gender; a result with an
        // empty UID is ignored.
        guardianSelector.setonGuardianSelectedListener(new GuardianSelector.onGuardianSelected() {
            @Override
            public void onSelect(EditText view, Beneficiary ben) {
                if (ben != null && !TextUtils.isEmpty(ben.getUID())) {
                    dt.ui.editText.set(R.id.CareGiverName, ben.getBenName());
                    dt.ui.spinner.set(R.id.CareGiverGender, ben.getGender());
                }
            }
        });

        // The guardian search needs the child's record, fetched via mUID, so without a selected
        // child only a warning is shown.
        dt.ui.editText.onClick(R.id.CareGiverName, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(mUID)) {
                    guardianSelector.getGuardian(mGeoType, dt.ui.editText.getRes(R.id.CareGiverName), "Senior", benSelector.getBenInfo(mUID, null), new String[0]);
                } else {
                    dt.alert.showWarningWithOneButton(dt.gStr(R.string.save_child_before));
                }
            }
        });
    }

    private void spinnerListener() {
        dt.ui.spinner.onChange(R.id.MessageReceived, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 hides both sections, 1 shows both, and 2 shows only the explanation
                // section; any other position leaves visibility unchanged.
                if (position == 0) {
                    LinearLayoutMessageExplained.setVisibility(View.GONE);
                    LinearLayoutYes.setVisibility(View.GONE);
                } else if (position == 1) {
                    LinearLayoutMessageExplained.setVisibility(View.VISIBLE);
                    LinearLayoutYes.setVisibility(View.VISIBLE);
                } else if (position == 2) {
                    LinearLayoutMessageExplained.setVisibility(View.VISIBLE);
                    LinearLayoutYes.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Switches the save button icon and remembers the id before querying, so even when no row
     * matches, a later save goes through RecordsAddUpdate with this id. Only the first matching
     * row is used.
     */
    private void loadRecord(String guid) {
        mMasterRecordId = guid;
        dt.ui.fab.setImage(R.id.mSaveMaster, R.drawable.ic_action_done_all);


        EsFollowUp[] records = repo.get("RecordId = '" + guid + "'", "", EsFollowUp[].class);
        if (records.length > 0) {
            getCommonModelValues(records[0]);
            dt.mapper.UIFromModel(records[0]);

            // Re-registers the cascade with the stored relation so it is preselected once the
            // caregiver gender is applied.
            setCascadeSpinnerGuardianRelation(records[0].getRelation());

            if (!TextUtils.isEmpty(records[0].getReceivedMaterials())) {
                // Materials are stored as index codes; they are restored into the check list and
                // then shown as text.
                dt.ui.listView.checkList.setSelectedIndexCode("ReceivedMaterials", records[0].getReceivedMaterials());
                dt.ui.editText.set(R.id.ReceivedMaterials, dt.ui.listView.checkList.getSelectedText("ReceivedMaterials"));
            }

            // Recreates both date pickers with the stored dates reformatted for display.
            dt.dateTime.datePicker(R.id.AttendedCampaignDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.fineFormatDateFromString(records[0].getAttendedCampaignDate()), R.string.hint_date);
            dt.dateTime.datePicker(R.id.VisitDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.fineFormatDateFromString(records[0].getVisitDate()), R.string.hint_date);

            // Refreshes the child's AgeInMonth and Gender fields from the beneficiary data, and
            // shows the sponsorship flag saved with the record instead of looking it up again.
            benSelector.getBenInfo(records[0].getUID(), new String[]{"AgeInMonth", "Gender"});
            benSelector.setsSponsored(records[0].getIsSponsored(), R.id.SponsorInfo);


            // In edit mode the child cannot be changed.
            dt.ui.editText.enable(R.id.BenId, false);
            dt.ui.editText.color(R.id.BenId, R.color.md_blue_800);

        }
    }


    /**
     * Click handler for the save button. Nothing happens unless validation passes, and
     * RecordsAddUpdate decides between the add and update callbacks.
     */
    public void addOrUpdateMaster(View targetView) {
        configureMasterValidation();
        if (dt.validation.isValid()) {
            RecordsAddUpdate(mMasterRecordId, new BaseActivity.RecordOperation() {
                @Override
                public void AddRecord() {
                    addMaster();
                }

                @Override
                public void UpdateRecord(long recordId) {
                    // Updating asks for confirmation first; cancelling returns to the list without
                    // saving.
                    mMasterRecordId = String.valueOf(recordId);
                    dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                    dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                        @Override
                        public void onAlertClick(boolean isCanceled) {
                            if (!isCanceled)
                                updateMaster(String.valueOf(recordId));
                            else
                                call(EsFollowUpListActivity.class, "");
                        }
                    });
                }
            });
        }
    }

    /**
     * BenId, CareGiverName and VisitDate must be filled and MessageReceived must have a selection.
     */
    private void configureMasterValidation() {
        dt.validation.setEditTextIsNotEmpty(
                new String[]{"BenId", "CareGiverName", "VisitDate"},
                new String[]{dt.gStr(R.string.validation_BenId), dt.gStr(R.string.validation_CareGiverName),
                        dt.gStr(R.string.validation_VisitDate)});
        dt.validation.setSpinnerIsNotEmpty(new String[]{"MessageReceived"});

    }

    /**
     * Builds the model from the form, sets the common fields in new-record mode, stores materials
     * as index codes and converts both dates to SQL format before insert. The id returned by
     * repo.add is kept before moving to the list.
     */
    public void addMaster() {

        clearUi();
        EsFollowUp model = dt.mapper.ModelFromUI(new EsFollowUp());
        setCommonModelValues(model, true);
        model.setReceivedMaterials(dt.ui.listView.checkList.getSelectedIndexCode("ReceivedMaterials"));


        dt.tools.setSqlDate(model, new String[]{"AttendedCampaignDate", "VisitDate"
        });

        mMasterRecordId = repo.add(model);
        dt.activity.call(EsFollowUpListActivity.class, "");
    }

    /**
     * Same mapping as addMaster but in update mode, writing to the row whose RecordId equals guid.
     */
    public void updateMaster(String guid) {
        clearUi();
        EsFollowUp model = dt.mapper.ModelFromUI(new EsFollowUp());
        setCommonModelValues(model, false);
        model.setReceivedMaterials(dt.ui.listView.checkList.getSelectedIndexCode("ReceivedMaterials"));


        dt.tools.setSqlDate(model, new String[]{"AttendedCampaignDate", "VisitDate"
        });


        // guid must be numeric or parseLong throws; on the update path it comes from
        // String.valueOf(recordId).
        model.setRecordId(Long.parseLong(guid));
        repo.update(model, "RecordId = ?", new String[]{guid});
        dt.activity.call(EsFollowUpListActivity.class, "");
    }

    /**
     * Re-enables BenId and clears a fixed set of fields plus the materials selection, chosen by
     * the MessageReceived value; the "2" branch also clears NextCampaignAlert.
     */
    private void clearUi() {
        dt.ui.editText.enable(R.id.BenId, true);
        if (dt.ui.spinner.getValue(R.id.MessageReceived) == "0") {
            dt.activity.clearUI(R.id.BenId, new String[]{"BenId", "BenName", "Gender", "VisitNo", "VisitDate",
                    "AgeInMonth", "CareGiverName", "Relation",
                    "CareGiverGender", "MessageReceived"});
            dt.ui.listView.checkList.clearSelectedIndex("ReceivedMaterials");
        } else if (dt.ui.spinner.getValue(R.id.MessageReceived) == "2") {
            dt.activity.clearUI(R.id.BenId, new String[]{"BenId", "BenName", "Gender", "VisitNo", "VisitDate",
                    "AgeInMonth", "CareGiverName", "Relation",
                    "CareGiverGender", "MessageReceived", "NextCampaignAlert"});
            dt.ui.listView.checkList.clearSelectedIndex("ReceivedMaterials");

        }
    }

    /**
     * Looks up the caregiver by the child's CareGiverId; if no record is found the caregiver
     * fields and relation stay as they were.
     */
    private void setGuardianInfo(Beneficiary ben) {
        Beneficiary gBen = benSelector.getBenInfo(ben.getCareGiverId(), null);
        if (gBen != null) {
            dt.ui.editText.set(R.id.CareGiverName, gBen.getBenName());
            dt.ui.spinner.set(R.id.CareGiverGender, gBen.getGender());
            setCascadeSpinnerGuardianRelation(ben.getCareGiverRelation());
        }
    }

    /**
     * The relation is captured for the listener, and each call replaces the previous
     * CareGiverGender listener. Gender position 0 binds the empty list, 1 the male relations and 2
     * the female relations, preselecting the captured value.
     */
    private void setCascadeSpinnerGuardianRelation(String relation) {
        String value = relation;
        //Senior Guardian List Binding
        dt.ui.spinner.onChange(R.id.CareGiverGender, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int position, long id) {
                dt.ui.spinner.cascadeBind(
                        position,
                        R.id.Relation,
                        value,
                        new SpinnerValue[][]{
                                SpinnerData.emptySpinner,
                                SpinnerData.relationMale,
                                SpinnerData.relationFemale
                        }
                );
            }
        });
    }

    /**
     * The visit number is the count of this child's follow-ups dated before VisitDate, excluding
     * the record being edited, plus one. For example, two earlier visits give 3. Nothing is shown
     * until a child is chosen.
     */
    private void setVisitNo() {
        if (!TextUtils.isEmpty(mUID)) {
            String query = "UID = '" + mUID + "' and VisitDate < '" + //and VisitDate is Smaller than this Date
                    dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.VisitDate)) + "'"
                    + (TextUtils.isEmpty(mMasterRecordId) ? "" : " and RecordId <> '" + mMasterRecordId + "'");
            long visitNo = repo.getRecordCount(query, 0) + 1L;
            dt.ui.textView.set(R.id.VisitNo, String.valueOf(visitNo));
        }
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        // The location menu item reopens the geo selector.
        if (item.getItemId() == R.id.action_geo)
            super.inflateGeo(false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * Back always goes to the follow-up list screen.
     */
    @Override
    public void onBackPressed() {
        call(EsFollowUpListActivity.class, "");
    }

    /**
     * Supplies the menu resource that holds the location action.
     */
    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.main_page_menu;
    }


}
