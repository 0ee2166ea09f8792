/*
 * Records a new ELM home visit or edits a saved one. A beneficiary is picked first, then one of
 * that beneficiary's children, along with a visit date, two card checklists and mapped form
 * fields. onCreate wires the UI and then either loads the record whose id arrives as the extra or
 * restores the last geography from preferences. The fields mUID, mChildUID and mMasterRecordId
 * carry selections from the listeners into the save methods. Saving validates the form, lets
 * RecordsAddUpdate choose between insert and update, and then always opens the visit list.
 */
package syvinex.education.savethechildren.bangladesh.activities.eccd.elm;

import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.DateTimeManager;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.eccd.elm.ElmHomeVisit;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.models.session.SessionMemberInfoE;
import syvinex.education.savethechildren.bangladesh.utils.selector.ElmChildSelector;
import syvinex.education.savethechildren.bangladesh.utils.selector.GroupBenSelector;

public class ElmHomeVisitActivity extends BaseActivity<ElmHomeVisit> {
    /**
     * repo reads and writes home visit rows; repoSessionDetails is used only by the
     * last-session-date query.
     */
    Repository<ElmHomeVisit> repo = new Repository<>(this, new ElmHomeVisit());
    Repository<SessionMemberInfoE> repoSessionDetails = new Repository<>(this, new SessionMemberInfoE());
    GroupBenSelector benSelector;
    ElmChildSelector elmChildSelector;
    /**
     * An empty mMasterRecordId marks a new record; loadRecord sets it, as does the update path.
     * mChildUID stays null until a child is chosen or a record is loaded, and it is written into
     * the model on save.
     */
    String mMasterRecordId = "", mChildUID;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_elm_home_visit_register_new);
        super.register(this, R.string.elm_home_visit_title);
        benSelector = new GroupBenSelector(dt,geoManager);
        elmChildSelector = new ElmChildSelector(dt);
        // The listener body is empty, so changing the geography does not reset any beneficiary or
        // child chosen on this screen.
        super.onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String mDistrictCode, String mUpzCode, String mUnionCode, String mVillageCode) {
            }
        });
        initUI();
        // A non-empty extra is treated as the RecordId of an existing visit to edit.
        if (!dt.extra().isEmpty()) {
            loadRecord(dt.extra());
        }
        else {
            // For a new record, the last-used geography is restored only when a district code is
            // stored in preferences.
            if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
                super.setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));
            }
        }
    }

    private void initUI() {
        //========================================================================================================Spinner UI
        dt.ui.spinner.bind(R.id.Gender, SpinnerData.gender);
        dt.ui.spinner.bind(R.id.RelationWithChild, SpinnerData.relationFemale);
        dt.ui.spinner.bind(R.id.ItemsDeveloped, DataClass.spArr_yes_no);
        dt.ui.spinner.bind(R.id.ChildGender, SpinnerData.gender);


        // The key "CardsPracticed" ties together the checklist data, the modal, the read-only edit
        // text and the save methods. The field shows the selected labels, while the model stores
        // the selected index codes.
        dt.ui.listView.checkList.set("CardsPracticed", ChecklistData.getELMCardsList1());
        dt.ui.editText.onClick(R.id.CardsPracticed, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {
                // The positive button copies the selected labels into the field. The negative
                // button clears both the selections and the field. The list is attached to the
                // dialog's recycler view only after showModal returns its view.
                View view1 = dt.ui.modal.showModal(R.layout.dialog_multi_check_3, dt.gStr(R.string.es_followup_practiced_cards), dt.gStr(R.string.save), dt.gStr(R.string.delete),
                        new Ux.onModalPositiveButtonClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dt.ui.editText.set(R.id.CardsPracticed,dt.ui.listView.checkList.getSelectedText("CardsPracticed"));
                            }
                        }, new Ux.onModalNegativeButtonClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dt.ui.listView.checkList.clearSelectedIndex("CardsPracticed");
                                dt.ui.editText.set(R.id.CardsPracticed, "");
                            }
                        });
                dt.ui.listView.checkList.setRecyclerView("CardsPracticed", view1.findViewById(R.id.mMultiCheck3RecyclerView), 1);

            }
        });
        
        // This follows the same pattern as CardsPracticed, but with its own key, dialog layout and
        // recycler view id.
        dt.ui.listView.checkList.set("CardsReceived", ChecklistData.getELMCardsList2());
        dt.ui.editText.onClick(R.id.CardsReceived, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {
                View view1 = dt.ui.modal.showModal(R.layout.dialog_multi_check_1_children, dt.gStr(R.string.es_followup_received_cards), dt.gStr(R.string.save), dt.gStr(R.string.delete),
                        new Ux.onModalPositiveButtonClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dt.ui.editText.set(R.id.CardsReceived,dt.ui.listView.checkList.getSelectedText("CardsReceived"));
                            }
                        }, new Ux.onModalNegativeButtonClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dt.ui.listView.checkList.clearSelectedIndex("CardsReceived");
                                dt.ui.editText.set(R.id.CardsReceived, "");
                            }
                        });
                dt.ui.listView.checkList.setRecyclerView("CardsReceived", view1.findViewById(R.id.mMultiCheck1RecyclerView), 1);

            }
        });

        //===========================================================================================================DateTime
        dt.dateTime.DateSetResponseListener(new DateTimeManager.onDateSetListener() {
            @Override
            public void onDateSet(String date, EditText et) {
                // Only a date picked for VisitDate triggers renumbering, because the visit number
                // depends on that date.
                if (et.equals(dt.ui.editText.getRes(R.id.VisitDate)))
                    setVisitNo();
            }
        });
        dt.dateTime.datePicker(R.id.VisitDate, false,"","", dt.dateTime.getCurrentDate(),R.string.hint_date);


        //===========================================================================================================Beneficiary
        dt.ui.editText.onClick(R.id.BenId, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {
                // On a valid pick, the beneficiary UID goes into mUID, which the child picker and
                // setVisitNo both require. The visit number and last session date are recomputed,
                // and BenId is then locked so the beneficiary can't be switched.
                benSelector.getBenObject(geoManager, "3,303", new String[]{"BenId", "BenName", "Gender", "AgeInYear"}, new GroupBenSelector.onBenSelected() {
                    @Override
                    public void onSelect(Beneficiary ben) {
                        if (ben != null) {
                            mUID = ben.getUID();
                            setVisitNo();
                            getLastSessionDate(ben.getUID(), R.id.LastSessionDate);
                            dt.ui.editText.enable(R.id.BenId, false);
                            dt.ui.editText.color(R.id.BenId, R.color.md_blue_800);
                        }
                    }
                });

            }
        });

        elmChildSelector.setonChildSelectedListener(new ElmChildSelector.onChildSelected() {
            @Override
            public void onSelect(Beneficiary ben) {
                // A result with an empty UID is ignored. Otherwise the child fields are filled,
                // sponsorship is checked against the child's UID rather than the beneficiary's,
                // and the gender spinner is locked to the stored value.
                if (ben != null && !TextUtils.isEmpty(ben.getUID())) {
                    dt.ui.editText.set(R.id.ChildName, ben.getBenName());
                    dt.ui.editText.set(R.id.ChildAgeInMonth, String.valueOf(ben.getAgeInMonth()));
                    dt.ui.spinner.set(R.id.ChildGender, ben.getGender());
                    mChildUID = ben.getUID();
                    mIsSponsored = benSelector.isSponsored(ben.getUID());
                    dt.activity.disableUI(new int[]{R.id.ChildGender});
                }
            }
        });
        dt.ui.editText.onClick(R.id.ChildName, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {
                // The child list is scoped to the selected beneficiary, so the user is warned if
                // mUID is not set yet.
                if (!TextUtils.isEmpty(mUID))
                    elmChildSelector.getChild(mUID);
                else
                    dt.alert.showWarningWithOneButton(dt.gStr(R.string.no_ben_selected));
            }
        });
    }

    /**
     * Finds the most recent session date at which this UID was marked present. It sorts joined
     * session rows by date in descending order and keeps one. For example, attendance on two dates
     * yields the later one. Any failure leaves the field blank instead of stopping the screen. The
     * formatted date is written to the given field and also returned.
     */
    private String getLastSessionDate(String mUID, int id) {
        String LastSessionDate = "";
        try {
            String obj = repoSessionDetails.getFiledValue("SessionDate","string","SELECT * FROM SessionInfoE" +
                    " inner join SessionMemberInfoE" +
                    " on SessionMemberInfoE.RecordId = SessionInfoE.RecordId" +
                    " where SessionMemberInfoE.UID = " + DatabaseUtils.sqlEscapeString(mUID) +
                    " and SessionMemberInfoE.Present = '1'" +
                    " order by date(SessionInfoE.SessionDate) desc limit 1");
            LastSessionDate = dt.dateTime.fineFormatDateFromString(obj);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dt.ui.editText.set(id, LastSessionDate);
        return LastSessionDate;
    }

    private void loadRecord(String recordId) {
        // Setting mMasterRecordId here sends a later save down the update path. If no row matches,
        // it stays set but no fields are filled.
        mMasterRecordId = recordId;
        dt.ui.fab.setImage(R.id.mSaveMaster, R.drawable.ic_action_done_all);

        ElmHomeVisit[] record = repo.get("RecordId = " + DatabaseUtils.sqlEscapeString(recordId), "", ElmHomeVisit[].class);

        if (record.length > 0) {
            getCommonModelValues(record[0]);
            // Shared values are read first and the mapper then fills the form. The checklist
            // selections below come after, because the fields must show labels rebuilt from the
            // stored codes.
            dt.mapper.UIFromModel(record[0]);

            getLastSessionDate(record[0].getUID(), R.id.LastSessionDate);

            if(!TextUtils.isEmpty(record[0].getCardsPracticed())){
                dt.ui.listView.checkList.setSelectedIndexCode("CardsPracticed", record[0].getCardsPracticed());
                dt.ui.editText.set(R.id.CardsPracticed, dt.ui.listView.checkList.getSelectedText("CardsPracticed"));
            }

            if(!TextUtils.isEmpty(record[0].getCardsReceived())){
                dt.ui.listView.checkList.setSelectedIndexCode("CardsReceived", record[0].getCardsReceived());
                dt.ui.editText.set(R.id.CardsReceived, dt.ui.listView.checkList.getSelectedText("CardsReceived"));
            }


            // The date picker is bound again so that it opens on the stored visit date instead of
            // today.
            dt.dateTime.datePicker(R.id.VisitDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.fineFormatDateFromString(record[0].getVisitDate()), R.string.hint_date);


            benSelector.getBenInfo(record[0].getUID(), new String[]{"BenId", "BenName", "Gender", "AgeInYear"});
            benSelector.setsSponsored(record[0].getIsSponsored(), R.id.SponsorInfo);

            // The child lookup passes an empty field list, so nothing is auto-filled. The child's
            // name, age and gender are copied from the returned object, and mChildUID is restored
            // so an update keeps the same child.
            Beneficiary objChild = benSelector.getBenInfo(record[0].getChildUID(), new String[0]);
            dt.ui.editText.set(R.id.ChildName, objChild.getBenName());
            dt.ui.editText.set(R.id.ChildAgeInMonth, String.valueOf(objChild.getAgeInMonth()));
            dt.ui.spinner.set(R.id.ChildGender, objChild.getGender());
            mChildUID = objChild.getUID();
            dt.ui.editText.enable(R.id.ChildName, false);
            dt.ui.editText.enable(R.id.BenId, false);
            dt.ui.editText.color(R.id.BenId, R.color.md_blue_800);
        }
    }


    //========================================================================================================Save Section
    public void addOrUpdateMaster(View view) {
        // Rules are configured before every check, so isValid always reflects the current form.
        configureMasterValidation();
        if (dt.validation.isValid()) {
            RecordsAddUpdate(mMasterRecordId, new RecordOperation() {
                @Override
                public void AddRecord() {
                    addMaster();
                }

                @Override
                public void UpdateRecord(final long recordId) {
                    // The update only runs after the warning is confirmed. Dismissing it returns
                    // to the list without saving.
                    mMasterRecordId = String.valueOf(recordId);
                    dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                    dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                        @Override
                        public void onAlertClick(boolean isDismiss) {
                            if (!isDismiss)
                                updateMaster(String.valueOf(recordId));
                            else
                                call(ElmHomeVisitListActivity.class, "");
                        }
                    });
                }
            });
        }
    }

    private void configureMasterValidation() {
        // The five field names and five messages are matched by position, so both arrays must keep
        // the same order.
        dt.validation.setEditTextIsNotEmpty(new String[]{"BenId", "ChildName", "VisitDate", "CardsPracticed", "CardsReceived"},
                new String[]{dt.gStr(R.string.validation_BenId), dt.gStr(R.string.alert_enter_correct_child_id), dt.gStr(R.string.validation_VisitDate),
                        dt.gStr(R.string.validation_CardsPracticed), dt.gStr(R.string.validation_CardsReceived)});

        dt.validation.setSpinnerIsNotEmpty(new String[]{"RelationWithChild", "ItemsDeveloped"});
    }

    public void addMaster() {
        // The mapper builds the model from the form. The card fields are then overwritten with
        // index codes, because the edit texts hold display labels. VisitDate is converted to SQL
        // date format before the insert.
        ElmHomeVisit model = (ElmHomeVisit) dt.mapper.ModelFromUI(new ElmHomeVisit());
        // The second argument is true here and false in updateMaster.
        setCommonModelValues(model,true);
        model.setCardsPracticed(dt.ui.listView.checkList.getSelectedIndexCode("CardsPracticed"));
        model.setCardsReceived(dt.ui.listView.checkList.getSelectedIndexCode("CardsReceived"));
        model.setChildUID(mChildUID);
        dt.tools.setSqlDate(model, new String[]{"VisitDate"});
        repo.add(model);
        dt.activity.call(ElmHomeVisitListActivity.class, "");
    }

    public void updateMaster(String masterRecordId) {
        ElmHomeVisit model = (ElmHomeVisit) dt.mapper.ModelFromUI(new ElmHomeVisit());
        setCommonModelValues(model,false);
        model.setCardsPracticed(dt.ui.listView.checkList.getSelectedIndexCode("CardsPracticed"));
        model.setCardsReceived(dt.ui.listView.checkList.getSelectedIndexCode("CardsReceived"));
        model.setChildUID(mChildUID);
        dt.tools.setSqlDate(model, new String[]{"VisitDate"});
        // The id always comes from String.valueOf of a long in UpdateRecord, so parsing it back
        // yields the same number used in the WHERE clause.
        model.setRecordId(Long.parseLong(masterRecordId));
        repo.update(model, "RecordId = ?", new String[]{masterRecordId});
        dt.activity.call(ElmHomeVisitListActivity.class, "");
    }

    //===========================================================================================================Visit
    private void setVisitNo() {
        if (!TextUtils.isEmpty(mUID)) {
            // Counts this beneficiary's visits dated strictly before the chosen date and adds one.
            // With two earlier visits, VisitNo shows 3. Because the comparison is strict, an
            // edited record does not count itself. Nothing is shown until a beneficiary is
            // selected.
            String where = "UID = " + DatabaseUtils.sqlEscapeString(mUID) + " and VisitDate < " + DatabaseUtils.sqlEscapeString(String.valueOf(dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.VisitDate))));
            dt.ui.textView.set(R.id.VisitNo, String.valueOf(repo.getRecordCount(where, 0) + 1L));
        }
    }


    //========================================================================================================Interface Section
    @Override
    protected void onOptionsItemClick(MenuItem menuItem) {
        // The geography menu item opens the geo picker.
        if (menuItem.getItemId() == R.id.action_geo)
            super.inflateGeo(false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed, so both routes open the list screen.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always opens the visit list through call, and any unsaved input is dropped.
        call(ElmHomeVisitListActivity.class, "");
    }

    @Override
    protected int onOptionsMenuInflate() {
        // This menu supplies the action_geo item handled in onOptionsItemClick.
        return R.menu.main_page_menu;
    }
}
