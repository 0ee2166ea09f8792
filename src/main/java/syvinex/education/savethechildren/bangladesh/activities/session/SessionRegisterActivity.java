/*
 * Records a group session and who attended it, and saves it as one header row plus topic, member
 * and guardian rows that all share the header's RecordId. onCreate sets up the repositories,
 * selectors and form; loadRecord then fills the form when an id comes in the extras, which puts
 * the screen in edit mode. Members come into visitListArray from the member selector or from
 * refreshList. Tapping a member opens a dialog that edits attendance and that member's guardians
 * in benGuardiansListArray, which is merged back into allGuardiansListArray on Save.
 * addOrUpdateMaster validates the form and hands off to addMaster or updateMaster, and both of
 * those end by opening the session list.
 */
package syvinex.education.savethechildren.bangladesh.activities.session;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.DateTimeManager;
import base.library.droidTool.dtlib.ItemList;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;
import base.library.droidTool.model.ListCheckBox;
import base.library.droidTool.model.SpinnerValue;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Arrays;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.group.GroupMemberInfoE;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.models.session.SessionInfoE;
import syvinex.education.savethechildren.bangladesh.models.session.SessionInfoTopicE;
import syvinex.education.savethechildren.bangladesh.models.session.SessionMemberGuardiansE;
import syvinex.education.savethechildren.bangladesh.models.session.SessionMemberInfoE;
import syvinex.education.savethechildren.bangladesh.utils.manager.DynamicDataLoad;
import syvinex.education.savethechildren.bangladesh.utils.selector.BenSelector;
import syvinex.education.savethechildren.bangladesh.utils.selector.GuardianSelector;
import syvinex.education.savethechildren.bangladesh.utils.selector.SessionBenSelector;

/**
 * The type argument ties the base activity to the session header entity; shared helpers such as
 * dt, geoManager, mUID and mGeoType are used here but not declared in this class.
 */
public class SessionRegisterActivity extends BaseActivity<SessionInfoE>{

    /**
     * The header goes through repo, and the four repositories below hold rows that point back to a
     * header through their RecordId column.
     */
    Repository<SessionInfoE> repo = new Repository<>(this, new SessionInfoE());
    Repository<SessionMemberInfoE> repoDetails = new Repository<>(this, new SessionMemberInfoE());
    Repository<SessionMemberGuardiansE> repoGuardian = new Repository<>(this, new SessionMemberGuardiansE());
    Repository<SessionInfoTopicE> repoTopic = new Repository<>(this, new SessionInfoTopicE());
    Repository<GroupMemberInfoE> repoGroupMember = new Repository<>(this, new GroupMemberInfoE());

    /**
     * Members of the session being edited. The member selector, refreshList and loadRecord each
     * replace this list outright, and detailsPos indexes into it.
     */
    ArrayList<SessionMemberInfoE> visitListArray = new ArrayList<>();
    /**
     * Guardians of every member in the session, each tagged with its member's UID.
     * benGuardiansListArray holds only the guardians of the member whose dialog is open and is
     * copied back into this list when the member is saved.
     */
    ArrayList<SessionMemberGuardiansE> allGuardiansListArray = new ArrayList<>();
    ArrayList<SessionMemberGuardiansE> benGuardiansListArray = new ArrayList<>();

    /**
     * Stays empty for a new session. loadRecord sets it to the loaded id, and addMaster sets it to
     * the id returned by the insert.
     */
    String mMasterRecordId = "";
    /**
     * Position of the member whose dialog is open, or -1 when none is open;
     * updateDetailsRecord(int, View) does nothing while it is -1.
     */
    int detailsPos = -1;

    /**
     * isForUpdate is only read in initAlertListener. isForGroup is set by the category listener,
     * and isRefreshCalled marks that the alert now on screen came from fetchList.
     */
    boolean isForUpdate = false;
    boolean isForGroup = false;
    boolean isRefreshCalled = false;

    /**
     * Position and edit flag of the guardian loaded into the dialog; clearGuardianUi sets them
     * back to -1 and false.
     */
    int detailsPosGuardian = -1;
    boolean isForUpdateGuardian = false;
    /**
     * The member dialog being shown. Guardian handlers reuse it as the root for mapping and for
     * list lookups.
     */
    View dialogView;
    GuardianSelector guardianSelector;
    /**
     * Mirrors the registered-guardian switch each time resetGuardianInfo runs.
     */
    boolean isRegisteredGuardian;

    String categoryId;
    DynamicDataLoad configData;
    SessionBenSelector benSelector;
    FloatingActionButton mFabAddMember, mFabFetchMember;
    NestedScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout has to be set before register and initUI, since both of them look up views in
        // it.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_session_register_new);
        super.register(this, R.string.session);

        // Member, guardian and topic entities are written through their own repositories, so their
        // names are passed to addExcludeFields on the header repository.
        repo.addExcludeFields("SessionMemberInfoE");
        repo.addExcludeFields("SessionMemberGuardiansE");
        repo.addExcludeFields("SessionInfoTopicE");

        // Both selectors share the dt helper; the member selector also needs geoManager to work
        // out the current area.
        benSelector = new SessionBenSelector(dt, geoManager);
        guardianSelector = new GuardianSelector(dt);

        configData = new DynamicDataLoad(dt);
        // Runs before initUI because every spinner bound there takes its values from configData.
        configData.groupSessionSetup();

        // The session number counts earlier sessions in the same area, so each change of geo codes
        // has to recompute it.
        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String distid, String upzid, String unionid, String munid) {
                setMeetingNo();
            }
        });
        // The last saved area is restored only when a district code is stored; otherwise the geo
        // fields stay as the base activity left them.
        if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))){
            super.setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));
        }

        initUI();
        // A non-empty extra is the RecordId of a saved session and switches the screen into edit
        // mode.
        if (!dt.extra().isEmpty()) {
            loadRecord(dt.extra());
        }
    }

    private void initUI() {
        // Changing the date changes which sessions count as earlier, so the number is recomputed.
        dt.dateTime.DateSetResponseListener(new DateTimeManager.onDateSetListener() {
            @Override
            public void onDateSet(String dateTime, EditText editText) {
                setMeetingNo();
            }
        });

        // The date picker starts on today's date.
        dt.dateTime.datePicker(R.id.SessionDate, false,dt.dateTime.getCurrentDate(), "", dt.dateTime.getCurrentDate() , R.string.hint_date);
        String[] timeFields = {"StartTime", "EndTime"};

        // Each time field is found by resource name, and every field gets the same time-picker
        // settings.
        for (int i = 0; i < timeFields.length; i++) {
            int mId = this.getResources().getIdentifier(timeFields[i], "id", getPackageName());
            dt.dateTime.timePicker(mId, true, "05:00 pm","09:00 am", "");
        }

        // The change listeners are registered before the spinners are bound. A TypeId change
        // rebinds CategoryId, and a CategoryId change rebinds GroupId; the empty strings mean no
        // value is preselected.
        cascadeGroupId("");
        cascadeCategoryId("");
        dt.ui.spinner.bind(R.id.GroupId, configData.getGroupSpinner("", ""));
        dt.ui.spinner.bind(R.id.CategoryId, configData.getCategorySpinner(""));

        // The type is fixed to position 1 and locked, so the category and group lists always
        // follow that one type.
        dt.ui.spinner.bind(R.id.TypeId, configData.getSessionTypeSpinner());
        dt.ui.spinner.set(R.id.TypeId, 1);
        dt.ui.spinner.enable(R.id.TypeId, false);
        // The checklist key "sessionInfoE" is shared by the topic dialog, loadRecord and
        // addTopicInRepo.
        dt.ui.listView.checkList.set("sessionInfoE", ChecklistData.getSessionInfoETopic());

        dt.ui.editText.onClick(R.id.TopicId, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {
                // "0" is the no-category value. Any other value must be numeric, because it is
                // passed to Integer.parseInt below.
                categoryId = dt.ui.spinner.getValue(R.id.CategoryId);
                if (!categoryId.equals("0")) {
                    View mDialogView = dt.ui.modal.showModal(R.layout.dialog_popup_session_topic_multi_two, dt.gStr(R.string.subject), dt.gStr(R.string.save), dt.gStr(R.string.delete), new Ux.onModalPositiveButtonClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Save copies the selected topic text into the field; Delete clears
                            // the selection and the field shows what is left, which is empty.
                            dt.ui.editText.set(R.id.TopicId, dt.ui.listView.checkList.getSelectedText("sessionInfoE"));
                        }
                    }, new Ux.onModalNegativeButtonClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dt.ui.listView.checkList.clearSelectedIndex("sessionInfoE");
                            dt.ui.editText.set(R.id.TopicId, dt.ui.listView.checkList.getSelectedText("sessionInfoE"));
                        }
                    });
                    // The recycler is filled only after showModal returns, because it lives inside
                    // the dialog's view.
                    dt.ui.listView.checkList.setRecyclerViewType("sessionInfoE", Integer.parseInt(categoryId), configData.typeTagMain.get(categoryId), mDialogView.findViewById(R.id.mMultiCheckRecyclerView), 1);
                } else {
                    dt.msg(dt.gStr(R.string.something_wrong));
                }
            }
        });

        benSelector.setonBenSelectedListener(new SessionBenSelector.onBenSelected() {
            @Override
            public void onSelect(ArrayList<SessionMemberInfoE> tempList) {
                // The selector returns the whole member list, which replaces the current one
                // before the list is redrawn.
                visitListArray = tempList;
                loadListView();
            }
        });

        mFabAddMember = dt.ui.fab.get(R.id.mAddMember);
        mFabAddMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String catId = dt.ui.spinner.getValue(R.id.CategoryId);
                if (catId.equals("0")) {
                    dt.msg(dt.gStr(R.string.sessionCatagory));
                } else {
                    // When the category has groups, members are loaded through the fetch button
                    // instead of being picked one by one.
                    if (isForGroup == false && !catId.equals("0")) {
                        benSelector.getBenList(visitListArray, catId);
                    } else {
                        dt.msg(dt.gStr(R.string.refresh_group_member));
                    }
                }
            }
        });

        mFabFetchMember = dt.ui.fab.get(R.id.mFetchMember);
        mFabFetchMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchList();
            }
        });
        // Kept so that failed validation and guardian edits can scroll the form.
        scrollView = findViewById(R.id.scrollView);
    }

    /**
     * Counts saved sessions in the same area, type and category dated before the chosen date, then
     * adds one. For example, two earlier matches give session number 3. The condition is built by
     * joining the values into the string.
     */
    private void setMeetingNo() {
        String typeId = dt.ui.spinner.getValue(R.id.TypeId);
        String catId = dt.ui.spinner.getValue(R.id.CategoryId);
        String condition = "DistrictCode = '"+geoManager.getDistrictCode()+"' and UpazilaCode = '"+geoManager.getUpazilaCode()+"' and UnionCode = '"+geoManager.getUnionCode()+"' and VillageCode = '"+geoManager.getVillageCode()+"' and RcNSchoolCode = '"+geoManager.getRcNSchoolCode()+"' and TypeId = '" + typeId + "' and CategoryId = '" + catId + "' and SessionDate < '" + dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.SessionDate)) + "'";
        dt.ui.textView.set(R.id.SessionNo, String.valueOf((repo.getRecordCount(condition, 0) + 1)));
    }

    /**
     * Registers a TypeId listener that rebinds CategoryId for the new type and reselects catID
     * after the rebind.
     */
    private void cascadeCategoryId(String catID){
        dt.ui.spinner.onChange(R.id.TypeId, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> adapterView, View view, int i, long l) {
                dt.ui.spinner.cascadeBind(R.id.CategoryId, catID, configData.getCategorySpinner(dt.ui.spinner.getValue(R.id.TypeId)));
            }
        });
    }

    /**
     * Registers a CategoryId listener that rebinds GroupId and reselects groupId. isForGroup
     * becomes true when the group list has more than one entry. Position 0 shows 0 as the session
     * number instead of counting.
     */
    private void cascadeGroupId(String groupId) {
        dt.ui.spinner.onChange(R.id.CategoryId, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> adapterView, View view, int i, long l) {
                SpinnerValue[] item = configData.getGroupSpinner(dt.ui.spinner.getValue(R.id.TypeId), dt.ui.spinner.getValue(R.id.CategoryId));
                dt.ui.spinner.cascadeBind(R.id.GroupId, groupId, item);
                if (item.length > 1) {
                    isForGroup = true;
                } else {
                    isForGroup = false;
                }

                if (i == 0) {
                    dt.ui.textView.set(R.id.SessionNo, "0");
                } else {
                    setMeetingNo();
                }
            }
        });
    }

    /**
     * Loads a saved session into the form. The date is reformatted before UIFromModel so the field
     * shows the display format. The cascades are registered again with the saved ids so the
     * rebinds that spinner changes trigger keep those values selected.
     */
    public void loadRecord(String determinant) {
        mMasterRecordId = determinant;
        dt.ui.fab.setImage(R.id.mSaveMaster, R.drawable.ic_action_done_all);
        SessionInfoE[] session = repo.get("RecordId = '" + determinant + "'", "", SessionInfoE[].class);
        if (session.length > 0) {
            getCommonModelValues(session[0]);
            session[0].setSessionDate(dt.dateTime.fineFormatDateFromString(session[0].getSessionDate()));
            dt.mapper.UIFromModel(session[0]);
            cascadeGroupId(session[0].getGroupId());
            cascadeCategoryId(session[0].getCategoryId());

            // Each topic row becomes one category:type-topic entry. For example, category 3, type
            // A and topic 7 give "3:A-7,". The trailing comma is cut off before the selection is
            // applied.
            SessionInfoTopicE[] topic=repoTopic.get("RecordId = '" + determinant + "'", "", SessionInfoTopicE[].class);
            String topicId="";
            if (topic.length>0){
                for (SessionInfoTopicE efo:topic){
                    topicId+=efo.getCategoryId()+":"+efo.getTopicType()+"-"+efo.getTopicId()+",";
                }
            }

            if (!TextUtils.isEmpty(topicId)) {
                dt.ui.listView.checkList.setSelectedIndexType("sessionInfoE", topicId.substring(0, topicId.length() - 1));
                dt.ui.editText.set(R.id.TopicId, dt.ui.listView.checkList.getSelectedText("sessionInfoE"));
            }

            // The in-memory guardian and member lists are replaced by the saved rows. Later edits
            // change only these lists until a save writes them back.
            SessionMemberGuardiansE[] guardiansE = repoGuardian.get("RecordId = '" + session[0].getRecordId() + "'", "", SessionMemberGuardiansE[].class);
            allGuardiansListArray.clear();
            allGuardiansListArray = new ArrayList<>(Arrays.asList(guardiansE));

            SessionMemberInfoE[] visitMember = repoDetails.get("RecordId = '" + determinant + "'", "", SessionMemberInfoE[].class);
            visitListArray.clear();
            visitListArray = new ArrayList<>(Arrays.asList(visitMember));
            loadListView();
        }
    }

    /**
     * The flag is set before the warning is shown so the shared alert listener knows the answer
     * belongs to the refresh.
     */
    public void fetchList() {
        isRefreshCalled = true;
        dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
        initAlertListener();
    }

    /**
     * One listener serves both the refresh prompt and the update prompt. Each flag is cleared
     * before it is acted on, so a later alert does not repeat the action.
     */
    private void initAlertListener(){
        dt.alert.setAlertListener(new SweetAlert.AlertListener() {
            @Override
            public void onAlertClick(boolean isCancel) {
                if (isRefreshCalled) {
                    isRefreshCalled = false;
                    if (!isCancel) {
                        refreshList();
                    }
                } else if (isForUpdate) {
                    isForUpdate = false;
                    if(!isCancel) {
                        updateMaster(mMasterRecordId);
                    }
                }
            }
        });
    }

    /**
     * Replaces the member list with the current members of the selected group. The join keeps only
     * groups with matching type and category whose ValidUntil is null or empty, and each member is
     * marked as sponsored or not. If nothing matches, the list is left empty.
     */
    private void refreshList() {
        // A local BenSelector that is used only for the sponsorship lookup; it is separate from
        // the benSelector field.
        BenSelector benSelector = new BenSelector(dt, geoManager);
        visitListArray.clear();
        String condition = "inner join GroupInfoE on GroupInfoE.RecordId = GroupMemberInfoE.RecordId where GroupInfoE.GroupId = '" + dt.ui.spinner.getValue(R.id.GroupId) + "' and GroupInfoE.TypeId = '" + dt.ui.spinner.getValue(R.id.TypeId) + "'" +" and GroupInfoE.CategoryId = '" + dt.ui.spinner.getValue(R.id.CategoryId) + "'" +" and (GroupInfoE.ValidUntil is null or GroupInfoE.ValidUntil = '')";
        SessionMemberInfoE[] itemList = repoGroupMember.getAll(condition, "", SessionMemberInfoE[].class);

        if (itemList.length > 0) {
            for (SessionMemberInfoE list : itemList) {
                list.setIsSponsored(benSelector.isSponsored(list.getUID()));
            }
            visitListArray = new ArrayList<>(Arrays.asList(itemList));
        }
        loadListView();
    }

    /**
     * Rebinds the member list and its empty-data message each time it runs. A row click stores its
     * position before the member dialog opens, because saving the dialog writes back to that
     * position.
     */
    private void loadListView() {
        dt.ui.listView.itemList.set(R.id.mRecyclerView, visitListArray, R.layout.adapter_recycler_style_daily_session_attendence, R.id.deleteRec, 1,1, R.drawable.ic_action_ben);
        dt.ui.listView.itemList.showHideNoRecordMessage(this, visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object tag, int position) {
                detailsPos = position;
                SessionMemberInfoE member = visitListArray.get(detailsPos);
                LoadRecordDetailsToUI(member);
            }
        });
    }

    /**
     * Opens the dialog for one member. mUID is set first because the guardian lookups and saves
     * all key on it. present is read now and put back on save, so the attendance value is not
     * taken from the dialog fields.
     */
    public void LoadRecordDetailsToUI(SessionMemberInfoE members) {
        mUID = members.getUID();
        int present = members.getPresent();
        dialogView = dt.ui.popupDialogWithoutTitle2(false, R.layout.dialog_popup_session_member, dt.gStr(R.string.save) , dt.gStr(R.string.goBack), new Ux.onOkClick2() {
            @Override
            public void onOk() {
                updateDetailsRecord(present, dialogView);
            }
        }, null, null);
        // Sets the dialog as the view that the dt.ui lookups below work in. The guardian-selected
        // callback sets it again after the selector's own dialog has closed.
        dt.setModalView(dialogView);
        dt.ui.button.getRes(R.id.mBenButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dt.activity.showAndHideView(new int[]{R.id.ben_layout}, new int[]{R.id.guardian_layout});
            }
        });
        dt.ui.button.getRes(R.id.mGuardianButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dt.activity.showAndHideView(new int[]{R.id.guardian_layout}, new int[]{R.id.ben_layout});
            }
        });
        // The gender listener is registered before the gender spinner is bound, so the relation
        // list follows every gender change.
        setCascadeSpinnerGuardianRelation("");
        dt.ui.spinner.bind(R.id.GuardianGender, DataClass.spArr_gender);
        dt.ui.spinner.bind(R.id.GuardianRelation, SpinnerData.emptySpinner);

        dt.ui.listView.checkList.set("WhoAttend", ChecklistData.getSessionWhoAttend());
        dt.ui.editText.onClick(R.id.WhoAttend, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {
                View mDialogView = dt.ui.modal.showModal(R.layout.dialog_checklist, dt.gStr(R.string.presenceType), dt.gStr(R.string.save), dt.gStr(R.string.delete), new Ux.onModalPositiveButtonClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dt.ui.editText.set(R.id.WhoAttend, dt.ui.listView.checkList.getSelectedText("WhoAttend"));
                    }
                }, new Ux.onModalNegativeButtonClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dt.ui.listView.checkList.clearSelectedIndex("WhoAttend");
                        dt.ui.editText.set(R.id.WhoAttend,"");
                    }
                });
                dt.ui.listView.checkList.setRecyclerView("WhoAttend", mDialogView.findViewById(R.id.mCheckListRecyclerView), 1);
            }
        });

        // The switch starts as registered. Its listener is attached afterwards, so this first
        // setChecked does not clear the guardian fields.
        dt.ui.switchButton.getRes(R.id.mIsRegistered).setChecked(true);
        dt.ui.switchButton.getRes(R.id.mIsRegistered).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                resetGuardianInfo(b);
            }
        });
        guardianSelector.setonGuardianSelectedListener(new GuardianSelector.onGuardianSelected() {
            @Override
            public void onSelect(EditText nameEditText, Beneficiary beneficiary) {
                dt.setModalView(dialogView);
                // A chosen beneficiary fills name, age and gender only if it has a UID, and those
                // fields are then locked.
                if (beneficiary != null && !TextUtils.isEmpty(beneficiary.getUID())) {
                    dt.ui.editText.set(new int[]{R.id.GuardianName, R.id.GuardianAge}, new String[]{beneficiary.getBenName(), String.valueOf(beneficiary.getAgeInYear())});
                    dt.ui.spinner.set(R.id.GuardianGender, beneficiary.getGender());
                    dt.activity.disableUI(new int[]{R.id.GuardianName, R.id.GuardianGender,R.id.GuardianAge});
                }
            }
        });
        dt.ui.editText.onClick(R.id.GuardianName, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {
                if (dt.ui.switchButton.getRes(R.id.mIsRegistered).isChecked()) {
                    // The guardian picker opens only in registered mode; in manual mode the name
                    // is typed in.
                    guardianSelector.getGuardian(mGeoType, dt.ui.editText.getRes(R.id.GuardianName), "NoValidation", benSelector.getBenInfo(mUID), new String[0]);
                }
            }
        });
        // Mapping runs after all the spinners are bound, so saved values land on options that
        // exist.
        dt.mapper.UIFromModel(members, dialogView);

        if (!TextUtils.isEmpty(members.getWhoAttend())) {
            dt.ui.listView.checkList.setSelectedIndexCode("WhoAttend",members.getWhoAttend());
            dt.ui.editText.set(R.id.WhoAttend, dt.ui.listView.checkList.getSelectedText("WhoAttend"));
        }

        // Builds the dialog's guardian list from the shared list, keeping only the entries whose
        // UID matches the open member.
        benGuardiansListArray.clear();
        for (SessionMemberGuardiansE guardians: allGuardiansListArray){
            if (guardians.getUID().equals(mUID)){
                benGuardiansListArray.add(guardians);
            }
        }
        loadGuardianListView(dialogView);
    }

    /**
     * Picks the relation list by gender position: 0 gives the empty list, 1 the male relations and
     * 2 the female ones. guardianId is reselected after each rebind.
     */
    private void setCascadeSpinnerGuardianRelation(String guardianId) {
        dt.ui.spinner.onChange(R.id.GuardianGender, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> adapterView, View view, int i, long l) {
                dt.ui.spinner.cascadeBind(i, R.id.GuardianRelation, guardianId, new SpinnerValue[][]{
                        SpinnerData.emptySpinner,
                        SpinnerData.relationMale,
                        SpinnerData.relationFemale,
                });
            }
        });
    }

    /**
     * Clears the guardian fields and switches input mode. Registered mode locks name and age for
     * the picker to fill; manual mode unlocks them together with gender and relation.
     */
    private void resetGuardianInfo(boolean value) {
        dt.activity.clearUiComponent(new int[]{R.id.GuardianName, R.id.GuardianAge, R.id.GuardianGender, R.id.GuardianRelation});
        isRegisteredGuardian = value;
        if (value) {
            dt.ui.editText.fullyDisable(new int[]{R.id.GuardianName, R.id.GuardianAge});
            dt.ui.editText.setHint(new int[]{R.id.GuardianName, R.id.GuardianAge},new String[]{dt.gStr(R.string.select), dt.gStr(R.string.hint_auto)});
            dt.activity.disableUI(new int[]{R.id.GuardianGender});

        } else {
            dt.ui.editText.fullyEnable(new int[]{R.id.GuardianName, R.id.GuardianAge});
            dt.ui.editText.setHint(new int[]{R.id.GuardianName, R.id.GuardianAge},new String[]{dt.gStr(R.string.name_hint), dt.gStr(R.string.year)});
            dt.activity.enableUI(new int[]{R.id.GuardianName, R.id.GuardianAge, R.id.GuardianGender, R.id.GuardianRelation});
        }
    }

    /**
     * Binds the open member's guardians inside the dialog. A swipe removes an entry only from the
     * dialog's list; the shared list changes only when the member is saved.
     */
    private void loadGuardianListView(View view) {
        dt.ui.listView.itemList.showHideNoRecordMessage(this, benGuardiansListArray, R.id.mGuardianRecyclerView, R.id.mGuardianNoDataMessage);
        RecyclerView recyclerView = view.findViewById(R.id.mGuardianRecyclerView);
        dt.ui.listView.itemList.initList(recyclerView, benGuardiansListArray, R.layout.adapter_recycler_style_ad_guardian, R.id.deleteRec, 1,1, R.drawable.ic_action_ben, new ItemList.onPopupRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object tag, int position) {
                detailsPosGuardian = position;
                SessionMemberGuardiansE members = (SessionMemberGuardiansE) benGuardiansListArray.get(detailsPosGuardian);
                loadGuardianDetailsToUI(members);
            }
        }, null, new ItemList.onPopupRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int position) {
                benGuardiansListArray.remove(position);
                dt.ui.listView.itemList.popupAdapter.notifyDataSetChanged();
                clearGuardianUi();
                return true;
            }
        },
                null, dt.gStr(R.string.already_synced));
    }

    /**
     * Loads one guardian for editing. The relation cascade is registered again with the stored
     * relation so it stays selected, and the identity fields are locked.
     */
    private void loadGuardianDetailsToUI(SessionMemberGuardiansE members) {
        isForUpdateGuardian = true;
        dt.mapper.UIFromModel(members, dialogView);
        setCascadeSpinnerGuardianRelation(members.getGuardianRelation());
        dt.ui.fab.setImage(R.id.mSaveDetails, R.drawable.ic_action_done_all);
        dt.activity.disableUI(new int[]{R.id.GuardianName, R.id.GuardianGender, R.id.GuardianAge});
    }

    /**
     * An empty warning means the guardian input is valid. Add or update is then chosen from
     * isForUpdateGuardian.
     */
    public void addOrUpdateDetails(View view) {
        if (TextUtils.isEmpty(warningMessage())) {
            detailsAddUpdate(isForUpdateGuardian, new detailsOperation() {
                @Override
                public void addDetails() {
                    addDetailsRecord();
                }
                @Override
                public void updateDetails() {
                    updateDetailsRecord();
                }
            });
            scrollView.scrollTo(0,scrollView.getBottom());
        } else {
            dt.alert.showWarningWithOneButton(warningMessage());
        }
    }

    /**
     * Valid when a gender is chosen and both name and age are filled in; otherwise the prompt text
     * is returned.
     */
    private String warningMessage() {
        if (!dt.ui.spinner.getValue(R.id.GuardianGender).equals("0") && !dt.ui.spinner.getValue(R.id.GuardianGender).equals("0") && !TextUtils.isEmpty(dt.ui.editText.get(R.id.GuardianName)) && !TextUtils.isEmpty(dt.ui.editText.get(R.id.GuardianAge))) {
            return "";
        } else {
            return dt.gStr(R.string.input_guardian_info);
        }
    }

    /**
     * Adds the guardian in the dialog to the open member's list unless the same name is already
     * there, compared as an exact string match. The list is only redrawn when the add succeeds.
     */
    private void addDetailsRecord() {
        SessionMemberGuardiansE members = (SessionMemberGuardiansE) dt.mapper.ModelFromUI(new SessionMemberGuardiansE(), dialogView);
        members.setUID(mUID);
        boolean isDuplicate = false;

        for (int i = 0; i < benGuardiansListArray.size(); i++) {
            SessionMemberGuardiansE memberGuardians = benGuardiansListArray.get(i);
            if (memberGuardians.getGuardianName().equals(members.getGuardianName())) {
                isDuplicate = true;
            }
        }

        if (!isDuplicate) {
            benGuardiansListArray.add(members);
            clearGuardianUi();
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.sorry), dt.gStr(R.string.ben_already_exist));
        }
    }

    /**
     * Replaces the guardian at the stored position with the values from the dialog; when no
     * guardian was selected it does nothing.
     */
    private void updateDetailsRecord() {
        if (detailsPosGuardian > -1) {
            SessionMemberGuardiansE members = (SessionMemberGuardiansE) dt.mapper.ModelFromUI(new SessionMemberGuardiansE(), dialogView);
            members.setUID(mUID);
            benGuardiansListArray.set(detailsPosGuardian, members);
            clearGuardianUi();
        }
    }

    /**
     * Leaves guardian edit mode, redraws the list, clears the fields and unlocks name, age and
     * gender for the next entry.
     */
    private void clearGuardianUi() {
        detailsPosGuardian = -1;
        isForUpdateGuardian = false;
        dt.ui.listView.itemList.showHideNoRecordMessage(this, benGuardiansListArray, R.id.mGuardianRecyclerView, R.id.mGuardianNoDataMessage);
        loadGuardianListView(dialogView);
        dt.ui.fab.setImage(R.id.mSaveDetails, R.drawable.ic_action_done);
        dt.activity.clearUiComponent(new int[]{R.id.GuardianName, R.id.GuardianAge, R.id.GuardianGender, R.id.GuardianRelation});
        dt.activity.enableUI(new int[]{R.id.GuardianName, R.id.GuardianAge, R.id.GuardianGender});
    }

    public void clearDetails(View view) {
        clearGuardianUi();
    }

    /**
     * Saves the session through a chain of checks: the form validation, then
     * CompareTimeWithDifference on the end time, start time and 30, then at least one member.
     * RecordsAddUpdate gets mMasterRecordId and calls either AddRecord or UpdateRecord.
     */
    public void addOrUpdateMaster(View view) {
        configureMasterValidation();
        if (dt.validation.isValid()) {
            if (dt.dateTime.CompareTimeWithDifference(dt.ui.editText.get(R.id.EndTime),dt.ui.editText.get(R.id.StartTime), 30)){
                if (visitListArray.size() > 0) {
                    RecordsAddUpdate(mMasterRecordId, new RecordOperation() {
                        @Override
                        public void AddRecord() {
                            addMaster();
                        }

                        @Override
                        public void UpdateRecord(long recordId) {
                            mMasterRecordId = String.valueOf(recordId);
                            dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                            dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                                @Override
                                public void onAlertClick(boolean isCancel) {
                                    if (!isCancel) {
                                        updateMaster(String.valueOf(recordId));
                                    } else {
                                        // Cancelling the update prompt opens the list without
                                        // saving anything.
                                        call(SessionRegisterListActivity.class, "");
                                    }
                                }
                            });
                        }
                    });
                } else {
                    dt.alert.showWarningWithOneButton(dt.gStr(R.string.member_save_request));
                }
            } else {
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.time_invalid));
            }
        } else {
            scrollView.scrollTo(R.id.TypeId,0);
        }
    }

    /**
     * Validation rules are named by view id name: the start time, end time and topic fields must
     * not be empty, and a category and type must be selected.
     */
    private void configureMasterValidation() {
        dt.validation.setEditTextIsNotEmpty(new String[]{"StartTime","EndTime","TopicId"}, new String[]{dt.gStr(R.string.sessionStartTime),dt.gStr(R.string.sessionEndTime),dt.gStr(R.string.subject)});
        dt.validation.setSpinnerIsNotEmpty(new String[]{"CategoryId","TypeId"});
    }

    /**
     * Inserts the header first to get the new RecordId, then topics, members and guardians stamped
     * with that id. For example, if the insert returns 15, every member and guardian row gets
     * RecordId 15. The id must parse as a long.
     */
    public void addMaster() {
        SessionInfoE session = (SessionInfoE) dt.mapper.ModelFromUI(new SessionInfoE());
        setCommonModelValues(session, true);

        dt.tools.setSqlDate(session, new String[]{"SessionDate"});
        mMasterRecordId = repo.add(session);
        addTopicInRepo(mMasterRecordId);

        if (visitListArray.size() > 0) {
            for (int i = 0; i < visitListArray.size(); i++) {
                SessionMemberInfoE detailMember = visitListArray.get(i);
                detailMember.setRecordId(Long.parseLong(mMasterRecordId));
                // Absent members lose their guardians; outside a group they are dropped as well
                if (detailMember.getPresent() == 0) {
                    for (int j = 0; j < allGuardiansListArray.size(); j++) {
                        if (allGuardiansListArray.get(j).getUID().equals(detailMember.getUID())) {
                            allGuardiansListArray.remove(j);
                            j--;
                        }
                    }
                    if (!isForGroup) {
                        visitListArray.remove(i);
                        i--;
                    }
                }
            }
            // Members are written in one batch, after absent members have been filtered out above.
            repoDetails.add(visitListArray);
        }
        // Only guardians left after the absent-member filter are stamped and saved.
        if (allGuardiansListArray.size() > 0) {
            for (int i = 0; i < allGuardiansListArray.size(); i++){
                allGuardiansListArray.get(i).setRecordId(Long.parseLong(mMasterRecordId));
            }
            repoGuardian.add(allGuardiansListArray);
        }
        dt.activity.call(SessionRegisterListActivity.class, "");
    }

    /**
     * Updates the header in place, then deletes every member, topic and guardian row under the id
     * and writes them again from memory. The member and guardian rows take their id from
     * mMasterRecordId.
     */
    public void updateMaster(String recordId) {
        SessionInfoE session = (SessionInfoE) dt.mapper.ModelFromUI(new SessionInfoE());
        setCommonModelValues(session, false);

        dt.tools.setSqlDate(session, new String[]{"SessionDate"});
        session.setRecordId(Long.parseLong(recordId));
        repo.update(session, "RecordId = ?", new String[]{recordId});

        repoDetails.removeAll("RecordId = " + recordId);
        repoTopic.removeAll("RecordId = " + recordId);
        repoGuardian.removeAll("RecordId = " + recordId);

        // Topics are written again from the current checklist state because the old topic rows
        // were just deleted.
        addTopicInRepo(recordId);
        if (visitListArray.size() > 0) {
            for (int i = 0; i < visitListArray.size(); i++) {
                SessionMemberInfoE detailMember = visitListArray.get(i);
                detailMember.setRecordId(Long.parseLong(mMasterRecordId));
                if (detailMember.getPresent() == 0) {
                    for (int j = 0; j < allGuardiansListArray.size(); j++) {
                        if (allGuardiansListArray.get(j).getUID().equals(detailMember.getUID())) {
                            allGuardiansListArray.remove(j);
                            j--;
                        }
                    }
                    if (!isForGroup) {
                        visitListArray.remove(i);
                        i--;
                    }
                }
            }
            repoDetails.add(visitListArray);
        }

        if (allGuardiansListArray.size() > 0) {
            for (int i = 0; i < allGuardiansListArray.size(); i++){
                allGuardiansListArray.get(i).setRecordId(Long.parseLong(mMasterRecordId));
            }
            repoGuardian.add(allGuardiansListArray);
        }
        // Every successful save ends by opening the session list.
        dt.activity.call(SessionRegisterListActivity.class, "");
    }

    /**
     * Applies the member dialog: the member is rebuilt from the dialog's fields, the attendance
     * value read when the dialog opened is put back, and the member's guardians in the shared list
     * are replaced by the dialog's list. For example, 3 shared guardians, 2 of them this member's,
     * with 1 left in the dialog, leave 2.
     */
    private void updateDetailsRecord(int present, View view) {
        if (detailsPos > -1) {
            SessionMemberInfoE members=(SessionMemberInfoE) dt.mapper.ModelFromUI(new SessionMemberInfoE(),view);
            setCommonDetailsValues(members, true);
            members.setPresent(present);
            members.setWhoAttend(dt.ui.listView.checkList.getSelectedIndexCode("WhoAttend"));
            visitListArray.set(detailsPos, members);
            for (int i = 0; i < allGuardiansListArray.size(); i++) {
                if (allGuardiansListArray.get(i).getUID().equals(mUID)) {
                    allGuardiansListArray.remove(i);
                    i--;
                }
            }
            allGuardiansListArray.addAll(benGuardiansListArray);
        }
    }

    /**
     * Saves every checked topic in the "sessionInfoE" checklist as a row under recordId; nothing
     * is written when no topic is checked.
     */
    private void addTopicInRepo(String recordId) {
        ArrayList<ListCheckBox> listIndex = dt.ui.listView.checkList.listHashMap.get("sessionInfoE");
        ArrayList<SessionInfoTopicE> tList = new ArrayList<>();
        for (ListCheckBox listCheckBox:listIndex){
            if (listCheckBox.isCheckState()) {
                SessionInfoTopicE topic = getTopicItem(Long.parseLong(recordId), listCheckBox);
                tList.add(topic);
            }
        }

        if (tList.size()>0) {
            repoTopic.add(tList);
        }
    }

    /**
     * Maps a checkbox to a topic row: its type id becomes CategoryId, its tag TopicType and its
     * code TopicId. loadRecord builds its selection string from the same three values.
     */
    public SessionInfoTopicE getTopicItem(long recordId, ListCheckBox valueTag) {
        SessionInfoTopicE details = new SessionInfoTopicE();
        details.setRecordId(recordId);
        details.setCategoryId(valueTag.getCheckboxTypeId());
        details.setTopicType(valueTag.getCheckboxTag());
        details.setTopicId(valueTag.getCheckboxCode());
        return details;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        int mId = item.getItemId();
        // The geo menu item opens the area picker.
        if (mId == R.id.action_geo) {
            super.inflateGeo(false);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed, so it also returns to the list.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed(){
        // Back always opens the session list and does not go to the previous screen.
        call(SessionRegisterListActivity.class, "");
    }

    @Override
    protected int onOptionsMenuInflate() {
        // The menu supplies the geo action handled above.
        return R.menu.main_page_menu;
    }
}
