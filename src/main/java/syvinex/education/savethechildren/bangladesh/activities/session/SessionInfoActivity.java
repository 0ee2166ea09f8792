/*
 * Records one group session: a master row with date, times, type, category and group, the topics
 * covered, the attendees and, for each attendee, their guardians. The form cascades type to
 * category to group, and choosing a group either loads that group's current members from the
 * database or lets the user add beneficiaries one by one through a selector or a QR scan.
 * Attendees stay in visitListArray and guardians in allGuardiansListArray until the master is
 * saved. On save, a background task checks for another session on that date with the same keys and
 * location, then writes the master, topics, attendees and guardians under one RecordId. Editing
 * starts in loadRecord, which fills the same lists from stored rows, and an update replaces every
 * child row of the session.
 */
package syvinex.education.savethechildren.bangladesh.activities.session;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.ItemList;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;
import base.library.droidTool.model.ListCheckBox;
import base.library.droidTool.model.SpinnerValue;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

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
import syvinex.education.savethechildren.bangladesh.utils.selector.GenericBenSelector;
import syvinex.education.savethechildren.bangladesh.utils.selector.GuardianSelector;

/**
 * Keeps the session being edited in the form and in three in-memory lists; nothing reaches the
 * database until addMaster or updateMaster runs its background task.
 */
public class SessionInfoActivity extends BaseActivity<SessionInfoE> {

    /**
     * onCreate excludes the three child entity names from this master repository's fields; the
     * children are stored through the repositories below, each row carrying the master RecordId.
     */
    Repository<SessionInfoE> repo = new Repository<>(this, new SessionInfoE());
    Repository<SessionMemberInfoE> repoDetails = new Repository<>(this, new SessionMemberInfoE());
    Repository<SessionMemberGuardiansE> repoGuardian = new Repository<>(this, new SessionMemberGuardiansE());
    Repository<SessionInfoTopicE> repoTopic = new Repository<>(this, new SessionInfoTopicE());
    /**
     * Used only by loadGroupMember, which reads group member rows shaped as SessionMemberInfoE.
     */
    Repository<GroupMemberInfoE> repoGroupMember = new Repository<>(this, new GroupMemberInfoE());
    GenericBenSelector benSelector;
    GuardianSelector guardianSelector;
    /**
     * Attendees of the session, filled by loadRecord, loadGroupMember or addAttendee and shown by
     * loadListView; the save tasks stamp each item with the master RecordId before writing it.
     */
    ArrayList<SessionMemberInfoE> visitListArray = new ArrayList<>();
    /**
     * Guardians of all attendees, each tagged with its attendee's UID; the guardian popup edits a
     * per-attendee copy and merges it back.
     */
    ArrayList<SessionMemberGuardiansE> allGuardiansListArray = new ArrayList<>();
    /**
     * Working copy for the open guardian popup, holding only one attendee's guardians; it is
     * dropped unless Save merges it.
     */
    ArrayList<SessionMemberGuardiansE> benGuardiansListArray = new ArrayList<>();
    DynamicDataLoad configData;
    /**
     * Number of GroupId change events seen so far; spinnerListener uses it to skip the early ones.
     */
    int count=0;
    /**
     * GroupId of the record loaded for editing; while the spinner still shows it, group changes
     * keep the loaded attendees. It is set to null once another group is chosen.
     */
    String mLoadedGroupId;
    /**
     * Empty for a new session; set to the stored RecordId by loadRecord, and by the insert task to
     * the id of the inserted row.
     */
    String mMasterRecordId = "";
    /**
     * Index into visitListArray of the attendee being edited, or -1 when the member form adds a
     * new one.
     */
    int detailsPos = -1;
    boolean isForUpdate = false;
    /**
     * Same pairing as detailsPos and isForUpdate, but for benGuardiansListArray inside the
     * guardian popup.
     */
    int detailsPosGuardian = -1;
    boolean isForUpdateGuardian = false;
    /**
     * True when the chosen type and category offer more than one group entry; then attendees come
     * from the group, and manual adding, QR scan and swipe delete are refused.
     */
    boolean isForGroup=false;
    NestedScrollView scrollView;

    /**
     * Order matters: the selectors and configData must exist before initUI binds spinners from
     * configData, and loadRecord runs after initUI so the listeners are already registered when
     * stored values are mapped onto the form.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_session_info);
        super.register(this,R.string.session_sync);

        // The child lists of the master entity are left out of its own fields.
        repo.addExcludeFields("SessionMemberInfoE");
        repo.addExcludeFields("SessionMemberGuardiansE");
        repo.addExcludeFields("SessionInfoTopicE");

        benSelector = new GenericBenSelector(dt, geoManager);
        guardianSelector = new GuardianSelector(dt);
        configData = new DynamicDataLoad(dt);
        // Sets up the session configuration that the spinners, topic tags and per-category maps
        // such as companionPopup are read from later.
        configData.groupSessionSetup();

        // An empty geography listener is registered, so a geography change does not alter the form
        // here.
        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String district, String upazila, String union, String village) {
            }
        });

        initUI();

        // An extra passed in is the RecordId of a session to edit. Without one, the location is
        // restored from preferences, but only if a district code was stored.
        if (!dt.extra().isEmpty()) {
            loadRecord(dt.extra());
        } else if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            super.setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"),
                    dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));
        }

    }

    /**
     * Builds the form: pickers, the spinner cascade, the topic modal, click handlers, and the
     * extra address section for geo type 3.
     */
    private void initUI() {

        // SessionDate starts at the current date; setMeetingNo reads it back for its date filter,
        // and loadGroupMember reads it for the group year.
        dt.dateTime.datePicker(R.id.SessionDate, false,dt.dateTime.getCurrentDate(), "", dt.dateTime.getCurrentDate(), R.string.hint_date);
        dt.dateTime.timePicker(R.id.StartTime, false, "05:30 pm", "08:30 am", dt.dateTime.getCurrentTime());
        dt.dateTime.timePicker(R.id.EndTime, false, "05:30 pm", "08:30 am", "");
        // The GroupId listener is registered before the spinners are bound below.
        spinnerListener();

        // Empty values mean no preset selection; loadRecord registers both cascades again with the
        // stored ids.
        cascadeGroupId("");
        cascadeCategoryId("");
        dt.ui.spinner.bind(R.id.GroupId, configData.getSessionGroupSpinner("",""));
        dt.ui.spinner.bind(R.id.CategoryId, configData.getSessionCategorySpinner(""));
        dt.ui.spinner.bind(R.id.TypeId, configData.getSessionTypeSpinner());
        dt.ui.spinner.bind(R.id.Gender, SpinnerData.gender);
        dt.ui.spinner.bind(R.id.WhoAttend, SpinnerData.sessionAttendanceType);
        // Topic checklist kept under the key SessionInfoTopicE; the topic modal, checkTopic,
        // addTopicInRepo and loadRecord all use this same key.
        dt.ui.listView.checkList.set("SessionInfoTopicE", ChecklistData.getSessionInfoETopic());



        // Topics depend on the category, so the picker opens only once a category other than "0"
        // is chosen; otherwise a select-category message is shown.
        dt.ui.editText.onClick(R.id.TopicId, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {
                String categoryId = dt.ui.spinner.getValue(R.id.CategoryId);

                if (!categoryId.equals("0")){
                    // Save copies the checked topics' text into TopicId; Delete clears every
                    // selection and so empties TopicId.
                    View modalView = dt.ui.modal.showModal(R.layout.dialog_popup_session_topic_multi, dt.gStr(R.string.subject),dt.gStr(R.string.save),dt.gStr(R.string.delete),new Ux.onModalPositiveButtonClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dt.ui.editText.set(R.id.TopicId, dt.ui.listView.checkList.getSelectedText("SessionInfoTopicE"));
                        }
                    }, new Ux.onModalNegativeButtonClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dt.ui.listView.checkList.clearSelectedIndex("SessionInfoTopicE");
                            dt.ui.editText.set(R.id.TopicId, dt.ui.listView.checkList.getSelectedText("SessionInfoTopicE"));
                        }
                    });

                    ((Button) modalView.findViewById(R.id.mOtherTopic)).setText("SG Topic");

                    ((Button) modalView.findViewById(R.id.mMainTopic)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dt.ui.listView.checkList.setRecyclerViewType("SessionInfoTopicE",
                                    Integer.parseInt(categoryId), configData.typeTagMain.get(categoryId),
                                    modalView.findViewById(R.id.mMultiCheckRecyclerView), 1);
                        }
                    });

                    ((Button) modalView.findViewById(R.id.mOtherTopic)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dt.ui.listView.checkList.setRecyclerViewType("SessionInfoTopicE",
                                    Integer.parseInt(categoryId), configData.typeTagOthers2.get(categoryId),
                                    modalView.findViewById(R.id.mMultiCheckRecyclerView), 1);
                        }
                    });

                    // The modal opens on the category's main topics, with the category id parsed
                    // to an int (for example "4" gives 4).
                    dt.ui.listView.checkList.setRecyclerViewType("SessionInfoTopicE", Integer.parseInt(categoryId),
                            configData.typeTagMain.get(categoryId),
                            modalView.findViewById(R.id.mMultiCheckRecyclerView), 1);
                }else {
                    dt.msg(dt.gStr(R.string.select)+" " + dt.gStr(R.string.sessionCatagory));
                }

            }
        });

        clickListener();

        // Geo type 3 shows the address block and hides the additional attendee block; the same
        // type also adds RcNSchoolCode to location queries and HomeNo and HouseID to the member
        // fields.
        if (mGeoType.equals("3")) {
            dt.ui.linearLayout.getRes(R.id.address).setVisibility(View.VISIBLE);
            dt.ui.linearLayout.getRes(R.id.additional_attendee).setVisibility(View.GONE);
        }

       scrollView = findViewById(R.id.scrollView);


    }

    /**
     * Each TypeId change rebinds CategoryId with that type's categories and preselects value;
     * loadRecord calls this again with the stored category.
     */
    private void cascadeCategoryId(String value) {
        dt.ui.spinner.onChange(R.id.TypeId, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int pos, long id) {
                dt.ui.spinner.cascadeBind(R.id.CategoryId, value, configData.getSessionCategorySpinner(dt.ui.spinner.getValue(R.id.TypeId)));
            }
        });
    }

    /**
     * Each CategoryId change rebinds GroupId for the current type and category, then sets group
     * mode from the number of entries.
     */
    private void cascadeGroupId(String value) {
        dt.ui.spinner.onChange(R.id.CategoryId, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int pos, long id) {

                SpinnerValue[] spinnerValue;
                spinnerValue = configData.getSessionGroupSpinner(dt.ui.spinner.getValue(R.id.TypeId), dt.ui.spinner.getValue(R.id.CategoryId));

                dt.ui.spinner.cascadeBind(R.id.GroupId, value, spinnerValue);

                // Example: two entries set isForGroup true, while one or zero set it false.
                if(spinnerValue.length >1){
                    isForGroup = true;
                }else{
                    isForGroup=false;
                }
            }
        });
    }

    /**
     * Reacts to group changes by resetting the attendee list and recomputing the session number.
     */
    private void spinnerListener() {
        dt.ui.spinner.onChange(R.id.GroupId, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int pos, long id) {

                // Only from the fourth GroupId change event onward is the member list cleared and
                // reloaded. The first three events leave it as it is, and so do those of the group
                // loadRecord loaded until another group is chosen. setMeetingNo runs on every
                // event.
                count++;

                if(count > 3 && !dt.ui.spinner.getValue(R.id.GroupId).equals(mLoadedGroupId)){
                    mLoadedGroupId = null;

                    visitListArray.clear();
                    clearMemberUi();

                    // In group mode the attendees come from the group, so BenId entry and scanning
                    // are disabled; otherwise they are enabled again and the now empty list is
                    // shown.
                    if(isForGroup){
                        enableButton(false);
                        loadGroupMember();
                    }else{
                        enableButton(true);
                        loadListView();
                    }
                }

                setMeetingNo();
            }
        });
    }

    /**
     * Shows the number this session will get: one more than the stored sessions before SessionDate
     * with the same location, type and category, and the same group when one is chosen. Example:
     * two earlier matching sessions make the title end in 3. If building the query or counting
     * throws, the title keeps 0.
     */
    private void setMeetingNo() {

            String title = '(' + dt.gStr(R.string.session_no) + " " + 0 + ')';
        try {

            String typeId = dt.ui.spinner.getValue(R.id.TypeId);
            String categoryId = dt.ui.spinner.getValue(R.id.CategoryId);
            String groupId = dt.ui.spinner.getValue(R.id.GroupId);

            // The location match covers district, upazila, union and village; geo type 3 adds
            // RcNSchoolCode as well.
            String geoQuery = " DistrictCode = '"+geoManager.getDistrictCode()+
                    "' and UpazilaCode = '"+geoManager.getUpazilaCode()+
                    "' and UnionCode = '"+geoManager.getUnionCode()+
                    "' and VillageCode = '"+geoManager.getVillageCode()+"'";

            if(mGeoType.equals("3")){
                geoQuery= " DistrictCode = '"+geoManager.getDistrictCode()+
                        "' and UpazilaCode = '"+geoManager.getUpazilaCode()+
                        "' and UnionCode = '"+geoManager.getUnionCode()+
                        "' and VillageCode = '"+geoManager.getVillageCode()+
                        "' and RcNSchoolCode = '"+geoManager.getRcNSchoolCode()+"'";
            }

            // The displayed date is converted to its SQLite form first so the stored SessionDate
            // values can be compared against it.
            String queryBuilder = geoQuery +
                    " and TypeId = '"+ typeId +"' and CategoryId = '"+categoryId+
                    "' and SessionDate < "+DatabaseUtils.sqlEscapeString(String.valueOf(dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.SessionDate))));

            // Group "0" means none is selected, and then sessions of every group are counted.
            if(!groupId.equals("0")){
                queryBuilder = queryBuilder + " and GroupId = '"+groupId+"' ";
            }

           long recordCount = repo.getRecordCount(queryBuilder,0) + 1;

           title = '(' + dt.gStr(R.string.session_no) + " " + String.valueOf(recordCount) + ')';

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        dt.ui.textView.set(R.id.SessionNo, title);
    }

    /**
     * Sets up manual beneficiary selection and the toggle for the master section.
     */
    private void clickListener() {
        dt.ui.editText.onClick(R.id.BenId, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {

                // In group mode attendees come from the group, so manual picking is refused with a
                // warning.
                if(!isForGroup){
                    final String CategoryId = dt.ui.spinner.getValue(R.id.CategoryId);

                    if (!CategoryId.equals("0")) {

                        int cardResId;
                        int adapterResId;

                        // Geo type 3 uses the plain dialog and adapter layouts; every other type
                        // uses the _rural ones.
                        if (mGeoType.equals("3")) {
                            cardResId = R.layout.dialog_popup_generic_ben_selector;
                            adapterResId = R.layout.adapter_recycler_style_ben_selector;
                        } else {
                            cardResId = R.layout.dialog_popup_generic_ben_selector_rural;
                            adapterResId = R.layout.adapter_recycler_style_ben_selector_rural;
                        }

                        // The selection query, date column, date join and guardian popup flag are
                        // all looked up by category id in configData's maps.
                        benSelector.getBeneficiary(geoManager, mGeoType, cardResId, adapterResId, configData.benSelectionQuery.get(CategoryId), configData.benSelectionDate.get(CategoryId), configData.benSelectionDateJoin.get(CategoryId), configData.guardianPopup.get(CategoryId), null, new GenericBenSelector.onBenSelected() {
                            @Override
                            public void onSelect(Beneficiary mBenificiary) {

                                if (mBenificiary != null) {
                                    // UID and sponsor flag are kept in the inherited fields
                                    // mDetailsUID and mDetailsIsSponsored for later use when the
                                    // attendee is built.
                                    mDetailsUID = mBenificiary.getUID();
                                    mDetailsIsSponsored = benSelector.isSponsored(mBenificiary.getUID());

                                    // WhoAttend is set to "1"; loadListView's tap handler refuses
                                    // the guardian popup for attendees with this value.
                                    dt.ui.spinner.set(R.id.WhoAttend, "1");

                                    // The "-true" suffix on BenId is passed to getBenInfo as it
                                    // stands, together with the other field names; geo type 3 adds
                                    // HomeNo and HouseID.
                                    String[] defaultFields = new String[]{"BenId-true", "BenName", "Gender", "FatherName", "MotherName"};

                                    if (mGeoType.equals("3")) {
                                        defaultFields = new String[]{"BenId-true", "BenName", "Gender", "FatherName", "MotherName", "HomeNo", "HouseID"};
                                    }

                                    benSelector.getBenInfo(mBenificiary.getUID(), defaultFields);

                                }
                            }
                        });

                    } else {
                        dt.msgError(dt.gStr(R.string.sessionCatagory) + " " + dt.gStr(R.string.select));
                    }

                }else{
                    dt.msgWarning(dt.gStr(R.string.not_applicable));
                }


            }
        });

        // Toggles the master section and swaps the toggle's icon and label between expand and
        // collapse.
        dt.ui.textView.getObject(R.id.mShowHideMaster).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dt.ui.linearLayout.getRes(R.id.master).getVisibility() == View.VISIBLE) {
                    dt.activity.setVisibilityToUi(R.id.mShowHideMaster, new int[]{R.id.master}, new int[]{View.GONE}, R.drawable.ic_action_expand_more, R.string.open_expand);
                } else {
                    dt.activity.setVisibilityToUi(R.id.mShowHideMaster, new int[]{R.id.master}, new int[]{View.VISIBLE}, R.drawable.ic_action_expand_less, R.string.close_less);
                }
            }
        });

    }

    /**
     * Fills the form for editing with the master row, its topics, its guardians and its attendees,
     * in that order. If no row has that RecordId, the form stays as it is apart from the save
     * button icon.
     */
    public void loadRecord(String recordId) {

        mMasterRecordId = recordId;


        dt.ui.fab.setImage(R.id.mSaveMaster, R.drawable.ic_action_done_all);
        // Only the first matching row is used.
        SessionInfoE[] masterObjects = repo.get("RecordId = "+DatabaseUtils.sqlEscapeString(recordId), "", SessionInfoE[].class);

        if (masterObjects.length > 0) {
            SessionInfoE masterObject = masterObjects[0];

            getCommonModelValues(masterObject);

            // The stored SessionDate is reformatted for display before the model is mapped onto
            // the form.
            masterObject.setSessionDate(dt.dateTime.fineFormatDateFromString(masterObject.getSessionDate()));

            // The master section is forced open so the loaded values are visible.
            if (dt.ui.linearLayout.getRes(R.id.master).getVisibility() == View.GONE) {
                dt.ui.linearLayout.getRes(R.id.master).setVisibility(View.VISIBLE);
                dt.ui.textView.getObject(R.id.mShowHideMaster).setText(dt.gStr(R.string.close_less));
                Drawable img = this.getResources().getDrawable(R.drawable.ic_action_expand_less);
                dt.ui.textView.getObject(R.id.mShowHideMaster).setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
            }

            // Stored before the mapping so that any GroupId change event that follows is compared
            // against the loaded group and keeps the loaded attendees.
            mLoadedGroupId = masterObject.getGroupId();
            dt.mapper.UIFromModel(masterObject);
            // Cascades are registered again with the stored ids so the dependent spinners keep the
            // saved category and group when they are rebound.
            cascadeGroupId(masterObject.getGroupId());
            cascadeCategoryId(masterObject.getCategoryId());

            SessionInfoTopicE[] topicE = repoTopic.get("RecordId = "+ DatabaseUtils.sqlEscapeString(mMasterRecordId), "", SessionInfoTopicE[].class);
            String typeId = "";
            if (topicE.length > 0) {
                for (SessionInfoTopicE item : topicE) {
                    // Builds "category:type-topic" entries separated by commas. Example: rows (2,
                    // 1, 5) and (2, 1, 7) give "2:1-5,2:1-7,", and the trailing comma is cut
                    // below.
                    typeId = typeId + item.getCategoryId() + ":" + item.getTopicType()+ "-"+ item.getTopicId() + ",";
                }
            }
            if(!TextUtils.isEmpty(typeId)){
                dt.ui.listView.checkList.setSelectedIndexType("SessionInfoTopicE", typeId.substring(0, typeId.length() - 1));
                dt.ui.editText.set(R.id.TopicId, dt.ui.listView.checkList.getSelectedText("SessionInfoTopicE"));
            }
            // All guardians of the session are loaded at once, each still tagged with its
            // attendee's UID.
            SessionMemberGuardiansE[] guardiansEList = repoGuardian.get("RecordId = '"+ masterObject.getRecordId() +"'", "", SessionMemberGuardiansE[].class);
            allGuardiansListArray.clear();
            allGuardiansListArray = new ArrayList<>(Arrays.asList(guardiansEList));

            SessionMemberInfoE[] detailsObject = repoDetails.get("RecordId = "+ DatabaseUtils.sqlEscapeString(recordId), "", SessionMemberInfoE[].class);
            visitListArray.clear();
            visitListArray = new ArrayList<>(Arrays.asList(detailsObject));
            loadListView();
        }

    }

    /**
     * Replaces the attendee list with the chosen group's current members. It reads group rows for
     * the selected group, type, category, session year and location that have no ValidUntil,
     * joined to member rows without a DropOutDate.
     */
    private void loadGroupMember() {

        // The group year is the year part of SessionDate, so the date must be set before a group
        // is chosen.
        String yearQuery = "GroupInfoE.GroupYear = "+ DatabaseUtils.sqlEscapeString(String.valueOf(dt.dateTime.getYearFromString(dt.ui.editText.get(R.id.SessionDate)))) +" ";

        String geoQuery = " GroupInfoE.DistrictCode = '"+geoManager.getDistrictCode()+
                "' and GroupInfoE.UpazilaCode = '"+geoManager.getUpazilaCode()+
                "' and GroupInfoE.UnionCode = '"+geoManager.getUnionCode()+
                "' and GroupInfoE.VillageCode = '"+geoManager.getVillageCode()+"'";

        if(mGeoType.equals("3")){
            geoQuery= " GroupInfoE.DistrictCode = '"+geoManager.getDistrictCode()+
                    "' and GroupInfoE.UpazilaCode = '"+geoManager.getUpazilaCode()+
                    "' and GroupInfoE.UnionCode = '"+geoManager.getUnionCode()+
                    "' and GroupInfoE.VillageCode = '"+geoManager.getVillageCode()+
                    "' and GroupInfoE.RcNSchoolCode = '"+geoManager.getRcNSchoolCode()+"'";
        }

        // The LEFT JOIN keeps members without a RegistrationDetails row; their IsSponsored is then
        // null, and the CASE below yields '0'.
        String whereClause = "INNER JOIN GroupInfoE on GroupInfoE.RecordId = GroupMemberInfoE.RecordId " +
                "LEFT JOIN RegistrationDetails ON RegistrationDetails.UID = GroupMemberInfoE.UID " +

                "WHERE GroupInfoE.GroupId = '"+ dt.ui.spinner.getValue(R.id.GroupId) +"' " +
                "AND GroupInfoE.TypeId = '"+ dt.ui.spinner.getValue(R.id.TypeId) +"' " +
                "AND GroupInfoE.CategoryId = '"+ dt.ui.spinner.getValue(R.id.CategoryId) +"' " +
                "AND "+yearQuery+" " +
                "AND "+geoQuery+" " +
                "AND (GroupInfoE.ValidUntil is null or GroupInfoE.ValidUntil = '') " +
                "AND (GroupMemberInfoE.DropOutDate is null or GroupMemberInfoE.DropOutDate = '')";

        repoDetails.addInCustomTableMap("SessionMemberInfoE", "GroupMemberInfoE");

        // Columns carry SessionMemberInfoE field names. WhoAttend is fixed to '1' for every group
        // member, and IsSponsored becomes '1' when the registration value compares above '0'.
        String columnField = " GroupMemberInfoE.RowId, " +
                "GroupMemberInfoE.RecordId, " +
                "GroupMemberInfoE.BenId, " +
                "GroupMemberInfoE.UID, " +
                "GroupMemberInfoE.BenName," +
                " GroupMemberInfoE.UserId, " +
                "CASE WHEN RegistrationDetails.IsSponsored > '0' THEN '1' ELSE '0' END AS IsSponsored, " +
                "'1' AS WhoAttend ";

        SessionMemberInfoE[] detailsObject = repoGroupMember.getAllWithColumnTableName(columnField, whereClause, SessionMemberInfoE[].class);

        // With no rows, the list stays as the caller cleared it, and the empty-list message shows.
        if (detailsObject.length > 0) {
            visitListArray = new ArrayList<>(Arrays.asList(detailsObject));
        }

        loadListView();

    }

    /**
     * Binds visitListArray to the recycler and attaches the swipe, row click and tap handlers; it
     * is called again after each change to the list.
     */
    private void loadListView() {
        dt.ui.listView.itemList.showHideNoRecordMessage(this, visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);

        dt.ui.listView.itemList.setWithTap2(R.id.mRecyclerView, visitListArray, R.layout.adapter_recycler_style_session_mem, R.id.deleteRec, 1, R.drawable.ic_action_sponsor_id, R.id.customButton);

        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int index) {

                // Swipe delete works only outside group mode; returning false leaves the row in
                // place.
                if(!isForGroup){
                    SessionMemberInfoE sItem = visitListArray.get(index);

                    // The attendee's guardians are removed too; i-- rechecks the same index after
                    // a removal, so in [A, A, B] both A entries go.
                    for (int i = 0; i < allGuardiansListArray.size(); i++) {
                        if (allGuardiansListArray.get(i).getUID().equals(sItem.getUID())) {
                            allGuardiansListArray.remove(i--);
                        }
                    }
                    visitListArray.remove(index);
                    dt.ui.listView.itemList.adapter.notifyDataSetChanged();
                    return true;
                }
                return false;
            }
        });
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object scrObject, int position) {
                // A row click loads the attendee into the form for editing, and detailsPos lets
                // updateAttendee replace that entry.
                detailsPos = position;

                SessionMemberInfoE sItem = visitListArray.get(position);

                loadMemberDetails(sItem);
            }
        });

        dt.ui.listView.itemList.setRecyclerViewItemTapListener(new ItemList.onRecyclerViewItemTap() {
            @Override
            public void onItemRowTap(Object scrObject, int position) {
                String categoryId = dt.ui.spinner.getValue(R.id.CategoryId);

                if (!categoryId.equals("0")) {
                    // Guardians apply only when the category's companionPopup flag is set and the
                    // attendee's WhoAttend is not "1".
                    if (configData.companionPopup.get(categoryId)) {
                        SessionMemberInfoE benDetails = visitListArray.get(position);

                        if (!benDetails.getWhoAttend().equals("1")) {
                            showGuardianPopup(benDetails);
                        }else{
                            dt.alert.showWarningWithOneButton(dt.gStr(R.string.ad_ben_type_validation));
                        }

                    } else {
                        dt.msgSuccess(dt.gStr(R.string.not_applicable));
                    }
                }else{
                    dt.msgSuccess(dt.gStr(R.string.not_applicable));
                }
            }
        });
    }

    /**
     * Puts one attendee into the member form in update mode, and disables BenId and the scanner so
     * the edited entry keeps its beneficiary.
     */
    private void loadMemberDetails(SessionMemberInfoE detailObject) {
        isForUpdate = true;
        getCommonDetailsValues(detailObject);
        dt.mapper.UIFromModel(detailObject);

        String[] defaultFields = new String[]{"Gender", "FatherName", "MotherName"};
        if (mGeoType.equals("3")) {
            defaultFields = new String[]{"Gender", "FatherName", "MotherName", "HomeNo", "HouseID"};
        }
        // Fills the remaining beneficiary fields from the stored beneficiary, looked up by UID.
        benSelector.getBenInfo(detailObject.getUID(), defaultFields);

        dt.ui.fab.setImage(R.id.mAddMember, R.drawable.ic_action_done_all);
        enableButton(false);

        scrollView.scrollTo(R.id.BenId, 0);
    }

    private void enableButton(boolean flag) {
        //false = disable, true = enable

        dt.ui.editText.enable(R.id.BenId,flag);
        dt.ui.button.getRes(R.id.qrScan).setEnabled(flag);

    }

    /**
     * Adds or updates the attendee in the form, but only for categories whose companionPopup flag
     * is set. A validation failure shows a warning and leaves the list unchanged.
     */
    public void addMember(View view) {

        String categoryId = dt.ui.spinner.getValue(R.id.CategoryId);

        if (configData.companionPopup.get(categoryId)) {

            String validationErrorMsg = configureDetailsValidation();
            if (TextUtils.isEmpty(validationErrorMsg)) {
                // isForUpdate, set by loadMemberDetails and reset by clearMemberUi, is passed
                // along with the add and update callbacks.
                detailsAddUpdate(isForUpdate, new detailsOperation() {
                    @Override
                    public void addDetails() {
                        addAttendee();
                    }

                    @Override
                    public void updateDetails() {
                        updateAttendee();
                    }
                });
                // The list is rebound after either path so the recycler shows the change.
                loadListView();
            } else {
                dt.alert.showWarningWithOneButton(validationErrorMsg);
            }
        } else {
            dt.msgSuccess(dt.gStr(R.string.not_applicable));
        }
    }

    /**
     * Returns the first problem found, or an empty string when the member form is complete: a
     * beneficiary name is needed, and WhoAttend must not be "0".
     */
    private String configureDetailsValidation() {

        final String benName = dt.ui.editText.get(R.id.BenName);
        final String presence = dt.ui.spinner.getValue(R.id.WhoAttend);

        if (TextUtils.isEmpty(benName)) {
            return dt.gStr(R.string.select_correct_ben);
        } else if (presence.equals("0")) {
            return dt.gStr(R.string.presenceType);
        }

        return "";
    }

    /**
     * Builds an attendee from the form and appends it unless one with the same UID is already
     * listed. A duplicate gets a warning, and the form keeps its values.
     */
    private void addAttendee() {
        boolean exist = false;

        SessionMemberInfoE sessionMember = (SessionMemberInfoE) dt.mapper.ModelFromUI(new SessionMemberInfoE());
        setCommonDetailsValues(sessionMember, true);

        for (SessionMemberInfoE item : visitListArray) {
            if (item.getUID().equals(sessionMember.getUID())) {
                exist = true;
                break;
            }
        }

        if (!exist) {
            // Each attendee added here is marked present with 1, the value checkAttendanceValidity
            // looks for.
            int presence = Integer.parseInt("1");
            sessionMember.setPresent(presence);
            visitListArray.add(sessionMember);
            clearMemberUi();
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.ben_already_exist));
        }
    }

    /**
     * Replaces the entry at detailsPos with the form's values; with no row selected (-1), nothing
     * happens.
     */
    private void updateAttendee() {
        if (detailsPos > -1) {
            SessionMemberInfoE sessionMember = (SessionMemberInfoE) dt.mapper.ModelFromUI(new SessionMemberInfoE());
            setCommonDetailsValues(sessionMember, false);
            int presence = Integer.parseInt("1");
            sessionMember.setPresent(presence);
            visitListArray.set(detailsPos, sessionMember);
            clearMemberUi();
        }
    }

    public void clearMember(View view) {
        clearMemberUi();
    }

    /**
     * Returns the member form to add mode: it resets the position and update flag, clears the
     * detail fields, restores the add icon and refreshes the empty-list message.
     */
    private void clearMemberUi() {
        detailsPos = -1;
        isForUpdate = false;
        clearDetailsVariable(true);

        dt.ui.listView.itemList.showHideNoRecordMessage(this, visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);
        dt.ui.fab.setImage(R.id.mAddMember, R.drawable.ic_action_done);
        dt.activity.clearUiComponent(new int[]{R.id.BenId, R.id.BenName, R.id.Gender, R.id.WhoAttend, R.id.AttendanceRemarks,R.id.HomeNo,R.id.HouseID});
    }

    /**
     * Edits one attendee's guardians in a popup. Changes go to benGuardiansListArray and reach
     * allGuardiansListArray only when Save calls updateMemberGuardianList; Cancel dismisses
     * without merging.
     */
    public void showGuardianPopup(SessionMemberInfoE masterObject) {

        final View dialogView = dt.popup.popupDialogWithoutTitle(R.layout.dialog_guardian_session_info);
        // The popup view is registered for the UI calls below and cleared on dismiss; the guardian
        // selector callback registers it again.
        dt.setModalView(dialogView);

        dt.ui.button.getRes(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dt.popup.mPopupDialogNoTitle.dismiss();
            }
        });

        dt.ui.button.getRes(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMemberGuardianList(masterObject.getUID());
            }
        });

        dt.popup.mPopupDialogNoTitle.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                dt.setModalView(null);
            }
        });

        // The relation spinner starts empty and is filled by the gender cascade.
        setCascadeSpinnerGuardianRelation("");
        dt.ui.spinner.bind(R.id.GuardianGender, SpinnerData.gender);
        dt.ui.spinner.bind(R.id.GuardianRelation, SpinnerData.emptySpinner);

        benGuardiansListArray.clear();
        // Copies this attendee's guardians, matched by UID, into the working list.
        for (SessionMemberGuardiansE item : allGuardiansListArray) {
            if (item.getUID().equals(masterObject.getUID())) {
                benGuardiansListArray.add(item);
            }
        }
        loadGuardianListView(dialogView);

        dt.ui.fab.get(R.id.mSaveDetails).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four guardian fields must be filled; the add or update then changes only the
                // working list.
                if (!TextUtils.isEmpty(warningMessage())) {
                    dt.alert.showWarningWithOneButton(warningMessage());
                } else {
                    moreDetailsAddUpdate(isForUpdateGuardian, new moreDetailsOperation() {
                        @Override
                        public void addDetails() {
                            // AddDetails to list;
                            addGuardianRecord(masterObject.getUID(), dialogView);
                        }

                        @Override
                        public void updateDetails() {
                            // UpdateDetails
                            updateGuardianRecord(masterObject.getUID(), dialogView);
                        }
                    });
                    scrollView.scrollTo(0, scrollView.getBottom());
                }
            }
        });

        dt.ui.fab.get(R.id.mClearDetails).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearGuardianUi(dialogView);
            }
        });

        // The registered switch starts on, so the guardian name is picked through the selector
        // rather than typed.
        dt.ui.switchButton.getRes(R.id.mIsRegistered).setChecked(true);
        dt.ui.switchButton.getRes(R.id.mIsRegistered).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                resetGuardianInfo(state);
            }
        });

        guardianSelector.setonGuardianSelectedListener(new GuardianSelector.onGuardianSelected() {
            @Override
            public void onSelect(EditText fullName, Beneficiary beneficiary) {
                dt.setModalView(dialogView);
                // A selected guardian fills name, age and gender and locks those fields; a missing
                // or empty UID changes nothing.
                if (beneficiary != null && !TextUtils.isEmpty(beneficiary.getUID())) {
                    dt.ui.editText.set(new int[]{R.id.GuardianName, R.id.GuardianAge}, new String[]{beneficiary.getBenName(), String.valueOf(beneficiary.getAgeInYear())});
                    dt.ui.spinner.set(R.id.GuardianGender, beneficiary.getGender());
                    dt.activity.disableUI(new int[]{R.id.GuardianName, R.id.GuardianGender, R.id.GuardianAge});
                }
            }
        });

        dt.ui.editText.onClick(R.id.GuardianName, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {
                boolean registered = dt.ui.switchButton.getRes(R.id.mIsRegistered).isChecked();

                // Only registered guardians open the selector; for unregistered ones the name is
                // typed into the field.
                if (registered) {
                    guardianSelector.getGuardian(mGeoType, dt.ui.editText.getRes(R.id.GuardianName), "NoValidation", benSelector.getBenInfo(masterObject.getUID(), null), new String[0]);
                }
            }
        });

    }

    /**
     * Clears the guardian fields on every switch change. When on, age and gender are locked for
     * values from the selector; when off, name, age, gender and relation are open for input.
     */
    private void resetGuardianInfo(boolean ageState) {
        dt.activity.clearUiComponent(new int[]{R.id.GuardianName, R.id.GuardianAge, R.id.GuardianGender, R.id.GuardianRelation});
        if (ageState) {
            dt.ui.editText.fullyDisable(new int[]{R.id.GuardianAge});
            dt.ui.editText.setHint(new int[]{R.id.GuardianName, R.id.GuardianAge}, new String[]{dt.gStr(R.string.select), dt.gStr(R.string.hint_auto)});
            dt.activity.disableUI(new int[]{R.id.GuardianGender});
            dt.ui.editText.getRes(R.id.GuardianName).clearFocus();
        } else {
            dt.ui.editText.fullyEnable(new int[]{R.id.GuardianName, R.id.GuardianAge});
            dt.ui.editText.setHint(new int[]{R.id.GuardianName, R.id.GuardianAge}, new String[]{dt.gStr(R.string.name_hint), dt.gStr(R.string.year)});
            dt.activity.enableUI(new int[]{R.id.GuardianName, R.id.GuardianAge, R.id.GuardianGender, R.id.GuardianRelation});
        }
    }

    /**
     * Replaces this attendee's guardians in the full list with the working list, then closes the
     * popup.
     */
    private void updateMemberGuardianList(String benUID) {

        //remove already added guardian list by a member
        for (int i = 0; i < allGuardiansListArray.size(); i++) {
            if (allGuardiansListArray.get(i).getUID().equals(benUID)) {
                allGuardiansListArray.remove(i--);
            }
        }
        //add new guardian list by that member
        allGuardiansListArray.addAll(benGuardiansListArray);
        dt.popup.mPopupDialogNoTitle.dismiss();
    }

    /**
     * The gender position selects between the male and female relation lists, and value preselects
     * a relation when rebinding.
     */
    private void setCascadeSpinnerGuardianRelation(String value) {

        dt.ui.spinner.onChange(R.id.GuardianGender, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int pos, long id) {
                dt.ui.spinner.cascadeBind(pos, R.id.GuardianRelation, value, new SpinnerValue[][]{SpinnerData.relationMale, SpinnerData.relationFemale});
            }
        });
    }

    /**
     * Binds the working guardian list inside the popup: a row click loads a guardian for editing,
     * and a swipe removes it and clears the form.
     */
    private void loadGuardianListView(final View dialogView) {
        dt.ui.listView.itemList.showHideNoRecordMessage(this, benGuardiansListArray, R.id.mGuardianRecyclerView, R.id.mGuardianNoDataMessage);

        dt.ui.listView.itemList.initList((RecyclerView) dialogView.findViewById(R.id.mGuardianRecyclerView), benGuardiansListArray, R.layout.adapter_recycler_style_ad_guardian, R.id.deleteRec, 1, 1, R.drawable.ic_action_sponsor_id, new ItemList.onPopupRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object scrObject, int position) {
                detailsPosGuardian = position;
                SessionMemberGuardiansE guardianObject = benGuardiansListArray.get(position);
                loadGuardianDetailsToUI(guardianObject, dialogView);
            }
        }, null, new ItemList.onPopupRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int index) {
                benGuardiansListArray.remove(index);
                dt.ui.listView.itemList.popupAdapter.notifyDataSetChanged();
                clearGuardianUi(dialogView);
                return true;
            }
        }, null, dt.gStr(R.string.already_synced));

    }

    private void loadGuardianDetailsToUI(SessionMemberGuardiansE guardianObject, View dialogView) {
        isForUpdateGuardian = true;
        // The guardian is mapped into the popup's fields, not the activity's.
        dt.mapper.UIFromModel(guardianObject, dialogView);
        // The cascade is registered again with the stored relation, so it is bound for the stored
        // gender.
        setCascadeSpinnerGuardianRelation(guardianObject.getGuardianRelation());
        dt.ui.fab.setImage(R.id.mSaveDetails, R.drawable.ic_action_done_all);
    }

    /**
     * Returns the guardian error text if gender or relation is still "0" or name or age is empty;
     * otherwise returns an empty string.
     */
    private String warningMessage() {

        final String guardianGender = dt.ui.spinner.getValue(R.id.GuardianGender);
        final String guardianRelation = dt.ui.spinner.getValue(R.id.GuardianRelation);
        final String guardianName = dt.ui.editText.get(R.id.GuardianName);
        final String guardianAge = dt.ui.editText.get(R.id.GuardianAge);

        if (guardianGender.equals("0") || guardianRelation.equals("0") || TextUtils.isEmpty(guardianName) || TextUtils.isEmpty(guardianAge)) {
            return dt.gStr(R.string.input_guardian_info);
        }

        return "";

    }

    /**
     * The new guardian is tagged with the attendee's UID so updateMemberGuardianList and the save
     * tasks can match it.
     */
    private void addGuardianRecord(String benUID, View dialogView) {
        SessionMemberGuardiansE guardianObject = (SessionMemberGuardiansE) dt.mapper.ModelFromUI(new SessionMemberGuardiansE(), dialogView);
        guardianObject.setUID(benUID);
        benGuardiansListArray.add(guardianObject);

        clearGuardianUi(dialogView);
    }

    private void updateGuardianRecord(String benUID, View dialogView) {
        // Works only while a row is selected; detailsPosGuardian is -1 otherwise.
        if (detailsPosGuardian > -1) {
            SessionMemberGuardiansE guardianObject = (SessionMemberGuardiansE) dt.mapper.ModelFromUI(new SessionMemberGuardiansE(), dialogView);
            guardianObject.setUID(benUID);
            benGuardiansListArray.set(detailsPosGuardian, guardianObject);

            clearGuardianUi(dialogView);
        }
    }

    /**
     * Returns the popup form to add mode and rebinds the list so removals and edits show.
     */
    private void clearGuardianUi(View dialogView) {
        detailsPosGuardian = -1;
        isForUpdateGuardian = false;

        dt.ui.listView.itemList.showHideNoRecordMessage(this, benGuardiansListArray, R.id.mGuardianRecyclerView, R.id.mGuardianNoDataMessage);
        loadGuardianListView(dialogView);

        dt.ui.fab.setImage(R.id.mSaveDetails, R.drawable.ic_action_done);
        dt.activity.clearUiComponent(new int[]{R.id.GuardianName, R.id.GuardianAge, R.id.GuardianGender, R.id.GuardianRelation});
    }

    /**
     * Saves the session after checks in this order: no pending BenId in the member form, at least
     * one attendee present, required fields filled, a topic checked, the time comparison passed
     * and a non-empty list. Each failure shows its own warning and stops the save.
     */
    public void addOrUpdateMaster(View view) {

        if (dt.ui.editText.get(R.id.BenId).isEmpty()) {

            // at least one member must be marked present in this session
            boolean isValidState = checkAttendanceValidity();
            if (isValidState) {
                configureMasterValidation();

                if (dt.validation.isValid()) {
                    if (TextUtils.isEmpty(checkTopic())) {
                        if (dt.dateTime.CompareTimeIsSmaller(dt.ui.editText.get(R.id.EndTime), dt.ui.editText.get(R.id.StartTime))) {
                            if (visitListArray.size() > 0) {
                                // mMasterRecordId is empty for a new session; an existing id leads
                                // to UpdateRecord with that id.
                                RecordsAddUpdate(mMasterRecordId, new RecordOperation() {
                                    @Override
                                    public void AddRecord() {
                                        addMaster();
                                    }

                                    @Override
                                    public void UpdateRecord(long recordId) {
                                        mMasterRecordId = String.valueOf(recordId);
                                        // An update asks for confirmation first; cancelling
                                        // returns to the session list without saving.
                                        dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                                        dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                                            @Override
                                            public void onAlertClick(boolean isCancel) {
                                                if (!isCancel) {
                                                    updateMaster(String.valueOf(recordId));
                                                } else {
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
                        dt.alert.showWarningWithOneButton(checkTopic());
                    }
                } else {
                    scrollView.scrollTo(R.id.TypeId, 0);
                }

            } else {
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.alert_title_sorry), dt.gStr(R.string.alert_attendance_validity));
            }
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.member_save_request));
        }
    }

    /**
     * Start time, end time and topic text must be filled, and category and type must be chosen.
     */
    private void configureMasterValidation() {
        dt.validation.setEditTextIsNotEmpty(new String[]{"StartTime", "EndTime", "TopicId"},
                new String[]{dt.gStr(R.string.sessionStartTime), dt.gStr(R.string.sessionEndTime), dt.gStr(R.string.subject)});

        dt.validation.setSpinnerIsNotEmpty(new String[]{"CategoryId", "TypeId"});
    }

    /**
     * Counts the checked topics in the checklist; none gives the warning text, and any gives an
     * empty string.
     */
    private String checkTopic() {

        int trueCount = 0;
        for (ListCheckBox item : dt.ui.listView.checkList.listHashMap.get("SessionInfoTopicE")) {
            if (item.isCheckState()) {
                trueCount++;
            }
        }

        if (trueCount < 1) {
            return dt.gStr(R.string.session_topic_warning);
        }

        return "";
    }

    /**
     * True as soon as one attendee has Present set to 1; an empty list gives false.
     */
    private boolean checkAttendanceValidity() {
        boolean isValidState = false;
        for (SessionMemberInfoE item : visitListArray) {
            if (item.getPresent() == 1) {
                isValidState = true;
                break;
            } else {
                isValidState = false;
            }
        }

        return isValidState;
    }

    /**
     * Maps the form into a new master, converts SessionDate to its SQL form and hands the master
     * to the background insert.
     */
    public void addMaster() {
        SessionInfoE masterObject = (SessionInfoE) dt.mapper.ModelFromUI(new SessionInfoE());
        setCommonModelValues(masterObject, true);
        dt.tools.setSqlDate(masterObject, new String[]{"SessionDate"});
        new BackgroundAddMaster(masterObject).execute(new String[0]);
    }

    /**
     * Works like addMaster but keeps the existing RecordId, so the update task rewrites that row.
     */
    public void updateMaster(String recordId) {
        SessionInfoE masterObject = (SessionInfoE) dt.mapper.ModelFromUI(new SessionInfoE());
        setCommonModelValues(masterObject, false);
        dt.tools.setSqlDate(masterObject, new String[]{"SessionDate"});
        masterObject.setRecordId(Long.parseLong(recordId));
        new BackgroundUpdateMaster(masterObject).execute(new String[0]);
    }

    /**
     * Inserts a session off the main thread, reading the activity's attendee and guardian lists.
     */
    public class BackgroundAddMaster extends AsyncTask<String, Void, Boolean> {

        SessionInfoE masterObject;

        public BackgroundAddMaster(SessionInfoE masterObject) {
            this.masterObject = masterObject;
        }

        @Override
        protected void onPreExecute() {
            dt.alert.showProgress("Data Saving...");
        }

        @Override
        protected Boolean doInBackground(String... objects) {


            String geoQuery = " DistrictCode = '"+geoManager.getDistrictCode()+
                    "' and UpazilaCode = '"+geoManager.getUpazilaCode()+
                    "' and UnionCode = '"+geoManager.getUnionCode()+
                    "' and VillageCode = '"+geoManager.getVillageCode()+"'";

            if(mGeoType.equals("3")){
                geoQuery= " DistrictCode = '"+geoManager.getDistrictCode()+
                        "' and UpazilaCode = '"+geoManager.getUpazilaCode()+
                        "' and UnionCode = '"+geoManager.getUnionCode()+
                        "' and VillageCode = '"+geoManager.getVillageCode()+
                        "' and RcNSchoolCode = '"+geoManager.getRcNSchoolCode()+"'";
            }

            // A clash is a session with the same type, category, group and location; a matching
            // date as well refuses the insert.
            String whereClause = " TypeId = '"+ masterObject.getTypeId() +"' and CategoryId = '"+masterObject.getCategoryId()+"' and GroupId = '"+masterObject.getGroupId()+"' AND " + geoQuery;

            // Example: one stored session on that date with the same keys gives 1, so nothing is
            // written and the task returns false.
            long recordCount = repo.getRecordCount(" where SessionDate = " + DatabaseUtils.sqlEscapeString(String.valueOf(masterObject.getSessionDate())) + " and "+whereClause);

            if (recordCount < 1) {
                // The new id becomes the RecordId of the topics, attendees and guardians; each
                // list item is stamped before its batch insert.
                mMasterRecordId = repo.add(masterObject);

                addTopicInRepo(mMasterRecordId);
                for (SessionMemberInfoE item : visitListArray) {
                    item.setRecordId(Long.parseLong(mMasterRecordId));
                }
                repoDetails.add(visitListArray);

                for (SessionMemberGuardiansE item : allGuardiansListArray) {
                    item.setRecordId(Long.parseLong(mMasterRecordId));
                }
                repoGuardian.add(allGuardiansListArray);

            } else {
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            dt.alert.progress.hide();
            if (result) {
                // On success the session list opens with the inserted message; false warns that a
                // session already exists on that date.
                callOnSuccess(SessionRegisterListActivity.class, dt.gStr(R.string.successfully_data_inserted));
            } else {
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.sorry), dt.gStr(R.string.alert_date_exist));
            }

        }

    }

    /**
     * Updates a session off the main thread: it checks for a clash, rewrites the master row, then
     * deletes and reinserts all of the session's topics, attendees and guardians.
     */
    public class BackgroundUpdateMaster extends AsyncTask<String, Void, Boolean> {

        SessionInfoE masterObject;

        public BackgroundUpdateMaster(SessionInfoE masterObject) {
            this.masterObject = masterObject;
        }

        @Override
        protected void onPreExecute() {
            dt.alert.showProgress("Data Updating...");
        }

        @Override
        protected Boolean doInBackground(String... objects) {

            // Reads the stored row to compare its category and group with the edited values; the
            // row is expected to exist.
            SessionInfoE[] sessionInfo = repo.get("RecordId = '"+masterObject.getRecordId()+"'", "", SessionInfoE[].class);

            String beforeUpdateCatagoryId = sessionInfo[0].getCategoryId();
            String beforeUpdateGroupId = String.valueOf(sessionInfo[0].getGroupId());
            long recordCount;
            // the record itself is counted when category and group are unchanged
            long allowedCount;
            String geoQuery = " DistrictCode = '"+geoManager.getDistrictCode()+
                    "' and UpazilaCode = '"+geoManager.getUpazilaCode()+
                    "' and UnionCode = '"+geoManager.getUnionCode()+
                    "' and VillageCode = '"+geoManager.getVillageCode()+"'";

            if(mGeoType.equals("3")){
                geoQuery= " DistrictCode = '"+geoManager.getDistrictCode()+
                        "' and UpazilaCode = '"+geoManager.getUpazilaCode()+
                        "' and UnionCode = '"+geoManager.getUnionCode()+
                        "' and VillageCode = '"+geoManager.getVillageCode()+
                        "' and RcNSchoolCode = '"+geoManager.getRcNSchoolCode()+"'";
            }
            // Unlike the insert check, this one matches on category, group and location only, not
            // on type.
            String whereClause = "CategoryId = '"+this.masterObject.getCategoryId()+"' and GroupId = '"+this.masterObject.getGroupId()+"' AND " + geoQuery;

            // A session may be saved only if no other session shares its date, category, group and
            // geography. If the category and group are unchanged, the row being edited is left out
            // of the count. Either way, any hit belongs to another session and blocks the update.
            if(beforeUpdateCatagoryId.equals(this.masterObject.getCategoryId()) && beforeUpdateGroupId.equals(this.masterObject.getGroupId())){
                recordCount = repo.getRecordCount(" where SessionDate = " + DatabaseUtils.sqlEscapeString(String.valueOf(masterObject.getSessionDate())) + " and RecordId <> " + masterObject.getRecordId() + " and "+ whereClause);
                allowedCount = 0;
            }else{
                recordCount = repo.getRecordCount(" where SessionDate = " + DatabaseUtils.sqlEscapeString(String.valueOf(masterObject.getSessionDate())) + " and "+ whereClause);
                allowedCount = 0;
            }

            // With allowedCount 0, any matching row blocks the update, and the task returns false
            // without writing.
            if (recordCount <= allowedCount) {

                repo.update(this.masterObject,"RecordId = ?" , new String[]{String.valueOf(this.masterObject.getRecordId())});

                // Children are replaced, not merged: every stored attendee, topic and guardian row
                // of the session is deleted before the current lists are inserted.
                repoDetails.removeAll("RecordId = "+ this.masterObject.getRecordId());
                repoTopic.removeAll("RecordId = "+ this.masterObject.getRecordId());
                repoGuardian.removeAll("RecordId = "+ this.masterObject.getRecordId());

                addTopicInRepo(String.valueOf(this.masterObject.getRecordId()));
                for (SessionMemberInfoE item : visitListArray) {
                    item.setRecordId(this.masterObject.getRecordId());
                }
                repoDetails.add(visitListArray);

                for (SessionMemberGuardiansE item : allGuardiansListArray) {
                    item.setRecordId(this.masterObject.getRecordId());
                }
                repoGuardian.add(allGuardiansListArray);

            } else {
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            dt.alert.progress.hide();
            if (result) {
                // On success the session list opens with the update message; false warns that a
                // session already exists on that date.
                callOnSuccess(SessionRegisterListActivity.class, dt.gStr(R.string.update_finish));
            } else {
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.sorry), dt.gStr(R.string.alert_date_exist));
            }

        }

    }

    /**
     * Turns each checked topic into a SessionInfoTopicE for the given record and inserts them in
     * one batch; with none checked, nothing is written.
     */
    private void addTopicInRepo(String recordId) {

        ArrayList<ListCheckBox> listCheckBoxes = dt.ui.listView.checkList.listHashMap.get("SessionInfoTopicE");
        ArrayList<SessionInfoTopicE> sessionInfoTopicES = new ArrayList<>();
        for (ListCheckBox listCheckBox : listCheckBoxes) {
            if (listCheckBox.isCheckState()) {
                sessionInfoTopicES.add(getTopicItem(Long.parseLong(recordId), listCheckBox));
            }
        }
        if (sessionInfoTopicES.size() > 0) {
            repoTopic.add(sessionInfoTopicES);
        }
    }

    /**
     * The field mapping matches the "category:type-topic" string that loadRecord builds: checkbox
     * type id to CategoryId, tag to TopicType and code to TopicId.
     */
    public SessionInfoTopicE getTopicItem(long recordId, ListCheckBox checkBox) {
        SessionInfoTopicE sessionInfoTopicE = new SessionInfoTopicE();
        sessionInfoTopicE.setRecordId(recordId);
        sessionInfoTopicE.setCategoryId(checkBox.getCheckboxTypeId());
        sessionInfoTopicE.setTopicType(checkBox.getCheckboxTag());
        sessionInfoTopicE.setTopicId(checkBox.getCheckboxCode());
        return sessionInfoTopicE;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        // The geography menu item opens the location picker.
        if (item.getItemId() == R.id.action_geo) {
            super.inflateGeo(false);
        }
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.main_page_menu;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Back returns to the session list without saving.
     */
    @Override
    public void onBackPressed() {
        call(SessionRegisterListActivity.class, "");
    }

    /**
     * Scanning serves manual selection only, so it is refused in group mode.
     */
    public void qrScan(View view){
        if(!isForGroup){
            dt.qr.initQrCode();
        }else{
            dt.msgSuccess(dt.gStr(R.string.not_applicable));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results that do not come from the scanner are passed on to the base class.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (scanResult != null) {
            String scanObject = dt.qr.getStringObject(scanResult);

            if(scanObject !=null){
                if(!TextUtils.isEmpty(scanObject)){
                    // The scanned text is used as the lookup key for getBenInfo; here BenId has no
                    // "-true" suffix, unlike in manual selection.
                    String[] defaultFields = new String[]{"BenId", "BenName", "Gender", "FatherName", "MotherName"};

                    if (mGeoType.equals("3")) {
                        defaultFields = new String[]{"BenId", "BenName", "Gender", "FatherName", "MotherName", "HomeNo", "HouseID"};
                    }
                    Beneficiary benObject = benSelector.getBenInfo(scanObject, defaultFields);

                    // A null or empty BenName means no beneficiary matched, so the detail fields
                    // are not set and a warning is shown.
                    if(benObject.getBenName()!=null){
                        if(!TextUtils.isEmpty(benObject.getBenName())){
                            mDetailsUID = benObject.getUID();
                            mDetailsIsSponsored = benSelector.isSponsored(benObject.getUID());
                        }else{
                            dt.alert.showWarningWithOneButton(dt.gStr(R.string.qr_no_ben));
                        }
                    }else{
                        dt.alert.showWarningWithOneButton(dt.gStr(R.string.qr_no_ben));
                    }

                }else{
                    dt.alert.showWarningWithOneButton(dt.gStr(R.string.qr_no_ben));
                }

            }else{
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.qr_no_ben));
            }

        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }

    }


}
