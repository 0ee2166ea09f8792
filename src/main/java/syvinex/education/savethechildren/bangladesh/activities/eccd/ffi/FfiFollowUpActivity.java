/*
 * Provides the form for creating or editing one father follow-up record, tied to an adult
 * beneficiary and one of that beneficiary's children. onCreate builds the two selectors and wires
 * the form in initUI. When a record id extra is present, loadRecord fills the form; otherwise the
 * stored geo codes are restored. Saving runs validation first, then RecordsAddUpdate picks
 * addMaster or updateMaster from mMasterRecordId. Both map the UI into a model, convert VisitDate,
 * attach mChildUID and return to the list. The beneficiary and child pickers share state through
 * mUID, mChildUID and mIsSponsored, so a child can only be picked after a beneficiary.
 */
package syvinex.education.savethechildren.bangladesh.activities.eccd.ffi;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.eccd.ffi.FfiFollowUp;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.utils.selector.ElmChildSelector;
import syvinex.education.savethechildren.bangladesh.utils.selector.GroupBenSelector;

public class FfiFollowUpActivity extends BaseActivity<FfiFollowUp> {

    Repository<FfiFollowUp> repo = new Repository<>(this, new FfiFollowUp());
    ElmChildSelector elmChildSelector;
    GroupBenSelector benSelector;

    /**
     * UID of the selected child. It is set by the child picker or by loadRecord, cleared when the
     * beneficiary changes, and written into the model on each save.
     */
    String mChildUID = "";
    /**
     * Empty for a new record; it holds the RecordId after loadRecord or after addMaster, which
     * RecordsAddUpdate uses to decide between adding and updating.
     */
    String mMasterRecordId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ffi_follow_up);
        register(this, R.string.FfiFollowUp);
        elmChildSelector = new ElmChildSelector(dt);
        benSelector = new GroupBenSelector(dt, geoManager);
        initUI();
        // A non-empty extra is a RecordId and puts the form in edit mode.
        if (!dt.extra().isEmpty()) {
            loadRecord(dt.extra());
        } else {
            if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
                setGeoValue(dt.pref.getString("DistrictCode"),
                        dt.pref.getString("UpazilaCode"),
                        dt.pref.getString("UnionCode"),
                        dt.pref.getString("VillageCode"),
                        dt.pref.getString("RcNSchoolCode"));
            }
        }
    }

    private void initUI() {

        // VisitDate defaults to today and StartTime to the current time, while EndTime starts
        // blank. loadRecord re-creates these pickers with stored values.
        dt.dateTime.datePicker(R.id.VisitDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.getCurrentDate(), R.string.hint_date);
        dt.dateTime.timePicker(R.id.StartTime, false, "05:30 pm", "08:30 am", dt.dateTime.getCurrentTime());
        dt.dateTime.timePicker(R.id.EndTime, false, "05:30 pm", "08:30 am", "");
        dt.ui.editText.onClick(R.id.BenId, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View v) {
                benSelector.getBenObject(geoManager, "3,305", new String[]{"BenId", "BenName", "AgeInYear"}, new GroupBenSelector.onBenSelected() {
                    @Override
                    public void onSelect(Beneficiary ben) {
                        // Choosing a new beneficiary clears every child field and resets the child
                        // UID and sponsorship flag. Without this, a child of the previous
                        // beneficiary could be saved with the new one.
                        if (ben != null) {
                            mUID = ben.getUID();
                            dt.activity.clearUiComponent(new int[]{R.id.ChildName, R.id.ChildAgeInMonth,
                                    R.id.ChildGender, R.id.RelationWithChild, R.id.SponsorInfo});
                            mChildUID = "";
                            mIsSponsored = 0;
                        }
                    }
                });
            }
        });
        elmChildSelector.setonChildSelectedListener(new ElmChildSelector.onChildSelected() {
            @Override
            public void onSelect(Beneficiary ben) {
                // A child is accepted only with a non-empty UID. Its gender comes from the stored
                // record, so that spinner is disabled once it is filled.
                if (ben != null && !TextUtils.isEmpty(ben.getUID())) {
                    dt.ui.editText.set(R.id.ChildName, ben.getBenName());
                    dt.ui.editText.set(R.id.ChildAgeInMonth, String.valueOf(ben.getAgeInMonth()));
                    dt.ui.spinner.set(R.id.ChildGender, ben.getGender());
                    mChildUID = ben.getUID();
                    mIsSponsored = benSelector.isSponsored(ben.getUID(), R.id.SponsorInfo);
                    dt.activity.disableUI(new int[]{R.id.ChildGender});
                }
            }
        });

        dt.ui.editText.onClick(R.id.ChildName, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View v) {
                // The child list is looked up by the beneficiary's UID, so one must be chosen
                // first.
                if (!TextUtils.isEmpty(mUID)) {
                    elmChildSelector.getChild(mUID);
                } else {
                    dt.alert.showWarningWithOneButton(dt.gStr(R.string.no_ben_selected));
                }
            }
        });
        // multi-select checklist shown in a popup; the selection is written back to the text field
        dt.ui.listView.checkList.set("QualityTimeContext", ChecklistData.QualityTimeContext());
        dt.ui.editText.onClick(R.id.QualityTimeContext, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View v) {
                View popupDialogView = dt.popup.popupDialogWithoutTitle(R.layout.dialog_popup_multi_check_item_ffifollowup);
                dt.setModalView(popupDialogView);
                dt.ui.button.getRes(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel only dismisses, which keeps the current selection; the dismiss
                        // listener still writes it back to the field.
                        dt.popup.mPopupDialogNoTitle.dismiss();
                    }
                });
                dt.ui.button.getRes(R.id.btnClear).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing happens before dismiss, so the dismiss listener writes back the
                        // now-empty selection.
                        dt.ui.listView.checkList.clearSelectedIndex("QualityTimeContext");
                        dt.popup.mPopupDialogNoTitle.dismiss();
                    }
                });
                // dismiss listener
                dt.popup.mPopupDialogNoTitle.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Every way of closing the popup ends here, so the text field always
                        // matches the checklist state.
                        dt.setModalView(null);
                        dt.ui.editText.set(R.id.QualityTimeContext,
                                dt.ui.listView.checkList.getSelectedText("QualityTimeContext"));
                    }
                });
                dt.ui.listView.checkList.setRecyclerView("QualityTimeContext",
                        dt.ui.recyclerView.getRes(R.id.mMultiCheckRecyclerView), 2);
            }
        });
        // realization section is shown only for the FatherPractice_1 answer
        final RadioGroup radioGroupFatherPractice = (RadioGroup) findViewById(R.id.FatherPractice);
        radioGroupFatherPractice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (radioGroupFatherPractice.getCheckedRadioButtonId()){
                    case R.id.FatherPractice_1:
                        dt.ui.linearLayout.show(R.id.realization);
                        break;
                    case R.id.FatherPractice_2:
                    // For the other two answers, FatherRealization is cleared before the section
                    // is hidden, so a hidden answer is not saved.
                    case R.id.FatherPractice_0:
                        dt.activity.clearUiComponent(new int[]{R.id.FatherRealization});
                        dt.ui.linearLayout.hide(R.id.realization);
                        break;
                }
            }
        });


        dt.ui.spinner.bind(R.id.QualityTimeDuration, SpinnerData.one_to_five_hour);
        dt.ui.spinner.bind(R.id.RelationWithChild, SpinnerData.relationMaleForChild);
        dt.ui.spinner.bind(R.id.ChildGender, SpinnerData.gender);
    }

    private void loadRecord(String mRecordId) {
        mMasterRecordId = mRecordId;
        dt.ui.fab.setImage(R.id.mSaveMaster, R.drawable.ic_action_done_all);
        // If no row matches, only the save button icon changes and the form stays blank.
        FfiFollowUp[] ffiFollowUps = repo.get("RecordId = '" + mRecordId + "'", "", FfiFollowUp[].class);
        if (ffiFollowUps.length > 0) {
            // Common values and date formatting are applied to the model before UIFromModel copies
            // it into the views.
            getCommonModelValues(ffiFollowUps[0]);
            dt.tools.setFineFormatDate(ffiFollowUps[0], new String[]{"VisitDate"});
            dt.mapper.UIFromModel(ffiFollowUps[0]);
            // for child ben
            Beneficiary childBen = benSelector.getBenInfo(ffiFollowUps[0].getChildUID(), new String[]{});
            if (childBen != null) {
                dt.ui.editText.set(R.id.ChildName, childBen.getBenName());
                dt.ui.editText.set(R.id.ChildAgeInMonth, String.valueOf(childBen.getAgeInMonth()));
                dt.ui.spinner.set(R.id.ChildGender, childBen.getGender());
                mChildUID = childBen.getUID();
                dt.ui.editText.enable(R.id.ChildName, false);
                mIsSponsored = benSelector.isSponsored(childBen.getUID(), R.id.SponsorInfo);
            }
            Beneficiary benInfo = benSelector.getBenInfo(ffiFollowUps[0].getUID(), new String[]{});
            if (benInfo != null) {
                dt.ui.editText.set(R.id.BenName, benInfo.getBenName());
                dt.ui.editText.set(R.id.AgeInYear, String.valueOf(benInfo.getAgeInYear()));
                // The beneficiary field is disabled and recoloured, so the beneficiary of a saved
                // record cannot be changed here.
                dt.ui.editText.enable(R.id.BenId, false);
                dt.ui.editText.color(R.id.BenId, R.color.md_blue_800);
            }
            dt.dateTime.datePicker(R.id.VisitDate, false, dt.dateTime.getCurrentDate(), "", ffiFollowUps[0].getVisitDate(), R.string.hint_date);
            dt.dateTime.timePicker(R.id.StartTime, false, "05:30 pm", "08:30 am", ffiFollowUps[0].getStartTime());
            dt.dateTime.timePicker(R.id.EndTime, false, "05:30 pm", "08:30 am", ffiFollowUps[0].getEndTime());
        }
    }

    public void addOrUpdateMaster(View view) {
        // Rules are set again just before isValid checks them.
        configureMasterValidation();
        if (dt.validation.isValid()) {
            RecordsAddUpdate(mMasterRecordId, new RecordOperation() {
                @Override
                public void AddRecord() {
                    addMaster();
                }

                @Override
                public void UpdateRecord(final long recordId) {
                    // Update asks for confirmation first; cancelling leaves without saving and
                    // returns to the list.
                    mMasterRecordId = String.valueOf(recordId);
                    dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                    dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                        @Override
                        public void onAlertClick(boolean isCancel) {
                            if (!isCancel) {
                                updateMaster(String.valueOf(recordId));
                            } else {
                                call(FfiFollowUpListActivity.class, "");
                            }
                        }
                    });
                }
            });
        }
    }

    private void configureMasterValidation() {
        // Each of the four required text fields gets the same missing-data message, in order.
        dt.validation.setEditTextIsNotEmpty(new String[]{"StartTime", "EndTime", "BenId", "ChildName"}, new String[]{
                dt.gStr(R.string.missing_data),
                dt.gStr(R.string.missing_data),
                dt.gStr(R.string.missing_data),
                dt.gStr(R.string.missing_data)
        });
        dt.validation.setRadioGroupIsNotEmpty(new String[]{"FatherPractice", "FatherInterest"});
        dt.validation.setSpinnerIsNotEmpty(new String[]{"QualityTimeDuration"});
    }

    public void addMaster() {

        FfiFollowUp ffiFollowUp = (FfiFollowUp) dt.mapper.ModelFromUI(new FfiFollowUp());
        // The true flag marks an insert; updateMaster passes false for the same call.
        setCommonModelValues(ffiFollowUp, true);
        dt.tools.setSqlDate(ffiFollowUp, new String[]{"VisitDate"});
        ffiFollowUp.setChildUID(mChildUID);
        // After the insert, the returned id is kept, so a later save would be treated as an
        // update.
        mMasterRecordId = repo.add(ffiFollowUp);
        goToListPage();
    }

    public void updateMaster(String mRecordId) {
        FfiFollowUp ffiFollowUp = (FfiFollowUp) dt.mapper.ModelFromUI(new FfiFollowUp());
        setCommonModelValues(ffiFollowUp, false);
        dt.tools.setSqlDate(ffiFollowUp, new String[]{"VisitDate"});
        ffiFollowUp.setChildUID(mChildUID);
        // RecordId is set on the model so the updated row keeps its key; the WHERE clause binds
        // the same id as a parameter.
        ffiFollowUp.setRecordId(Long.parseLong(mRecordId));
        repo.update(ffiFollowUp, "RecordId = ?", new String[]{mRecordId});
        goToListPage();
    }

    private void goToListPage() {
        dt.alert.showSuccess(dt.gStr(R.string.great),
                dt.gStr(R.string.successfully_data_inserted), dt.gStr(R.string.thanks));
        // Any button on the success alert leads back to the list.
        dt.alert.setAlertListener(new SweetAlert.AlertListener() {
            @Override
            public void onAlertClick(boolean isCancel) {
                dt.activity.call(FfiFollowUpListActivity.class, "");
            }
        });
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.main_page_menu;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_geo) {
            inflateGeo(false);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed, so both lead to the list page.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        call(FfiFollowUpListActivity.class, "");
    }
}
