/*
 * Records which members of a group attended one session and saves the session with its chosen
 * topics and member rows. The user picks type, category and group through chained spinners (a type
 * change rebinds the category spinner, a category change rebinds the group spinner), sets date and
 * times, and picks topics in a modal checklist. The group's active members fill visitListArray,
 * which the tappable list, the size and attendance figures and both save tasks all share. Opened
 * with a record id extra, the screen loads that stored session for editing. addOrUpdateMaster
 * validates in order and then hands off to background tasks that refuse a second session with the
 * same date, category, group and geography.
 */
package syvinex.education.savethechildren.bangladesh.activities.attendance;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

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

import java.util.ArrayList;
import java.util.Arrays;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.attendance.SessionAttendance;
import syvinex.education.savethechildren.bangladesh.models.attendance.SessionAttendanceDetails;
import syvinex.education.savethechildren.bangladesh.models.attendance.SessionAttendanceTopic;
import syvinex.education.savethechildren.bangladesh.models.group.GroupMemberInfoE;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.utils.manager.DynamicDataLoad;
import syvinex.education.savethechildren.bangladesh.utils.selector.BenSelector;

/**
 * dt, geoManager and mGeoType are used throughout but not declared here, so they come from
 * BaseActivity; the activity's model type is SessionAttendance.
 */
public class SessionAttendanceActivity extends BaseActivity<SessionAttendance> {
    // model class declare
    Repository<SessionAttendance> repo = new Repository<>(this, new SessionAttendance());
    /**
     * Holds one row per listed member, each linked to its session by the master RecordId.
     */
    Repository<SessionAttendanceDetails> repoDetails = new Repository<>(this, new SessionAttendanceDetails());
    /**
     * Holds one row per checked topic, linked to the session by RecordId.
     */
    Repository<SessionAttendanceTopic> repoTopic = new Repository<>(this, new SessionAttendanceTopic());
    /**
     * Serves as the base table for the member join queries and the gender counts; the join results
     * are mapped to SessionAttendanceDetails.
     */
    Repository<GroupMemberInfoE> repoGroupMemberInfo = new Repository<>(this, new GroupMemberInfoE());
    /**
     * The working member list shared by the list view, the statistics, the validity check and both
     * save tasks; loadRecord and loadGroupMember replace it with a new list.
     */
    ArrayList<SessionAttendanceDetails> visitListArray = new ArrayList<>();
    /**
     * Empty while adding a new session; loadRecord, the UpdateRecord callback and
     * BackgroundAddMaster set it to a stored id.
     */
    String mMasterRecordId = "";
    /**
     * Counts GroupId spinner change events, so the first binding and cascade events can be told
     * apart from a user's choice.
     */
    int count = 0;
    /**
     * Group of the session loaded for editing; spinnerListener sets it to null once a different
     * group is picked, so picking the first group again reloads its members.
     */
    String mLoadedGroupId;

    // ui components
    NestedScrollView scrollView;
    /**
     * Supplies spinner contents for type, category and group, plus the topic tag maps typeTagMain
     * and typeTagOthers2 keyed by category id.
     */
    DynamicDataLoad configData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_session_attendance_new);
        super.register(this, R.string.session_attendence_title);
        // Topics and member details are written through their own repositories, so the master
        // repository excludes these two child names.
        repo.addExcludeFields("SessionAttendanceDetails");
        repo.addExcludeFields("SessionAttendanceTopic");
        // configData is built and set up before initUI, because initUI reads its spinner arrays
        // and tag maps.
        configData = new DynamicDataLoad(dt);
        configData.groupSessionSetup();
        // The geography listener is registered but empty, so a geography change by itself reloads
        // nothing on this screen.
        super.onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String DistrictCode, String UpazilaCode, String UnionCode, String VillageCode) {
            }
        });
        //load UI Components
        initUI();

        // A non-empty extra is a session id to edit; otherwise, if a district code is stored in
        // preferences, the five stored geography codes preset the geography fields.
        if (!dt.extra().isEmpty()) {
            loadRecord(dt.extra());
        } else if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            super.setGeoValue(dt.pref.getString("DistrictCode"),
                    dt.pref.getString("UpazilaCode"),
                    dt.pref.getString("UnionCode"),
                    dt.pref.getString("VillageCode"),
                    dt.pref.getString("RcNSchoolCode"));
        }
    }

    private void initUI() {
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        //spinner listener
        spinnerListener();
        // cascade Group and Category id
        cascadeGroupId("");
        // Registered with an empty value, so cascaded spinners start with no preselection;
        // loadRecord registers both again with the stored ids.
        cascadeCategoryId("");

        // Initial bindings use empty filters; the cascade listeners rebind CategoryId and GroupId
        // later with the chosen type and category.
        dt.ui.spinner.bind(R.id.GroupId, configData.getAttendanceGroupSpinner("", ""));
        dt.ui.spinner.bind(R.id.CategoryId, configData.getAttendanceCategorySpinner(""));
        dt.ui.spinner.bind(R.id.TypeId, configData.getSessionTypeSpinner());

        // "SessionAttendanceTopic" is the checklist key that checkTopic, addTopicInRepo and
        // loadRecord also use, so all of them work on the same selection state.
        dt.ui.listView.checkList.set("SessionAttendanceTopic", ChecklistData.getSessionAttendanceTopic());
        dt.ui.editText.onClick(R.id.SessionAttendanceTopic, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View v) {
                // A CategoryId of "0" is refused with an error, because the topic lists are chosen
                // by category and the id is parsed as an integer below.
                final String categoryId = dt.ui.spinner.getValue(R.id.CategoryId);
                if (!categoryId.equals("0")) {
                    final View modalView = dt.ui.modal.showModal(R.layout.dialog_popup_session_topic_multi, dt.gStr(R.string.subject),
                            dt.gStr(R.string.save), dt.gStr(R.string.delete),
                            new Ux.onModalPositiveButtonClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Save writes the checked topics' text into the field; the
                                    // negative button clears every checked item and writes the
                                    // resulting text, so the field and the checklist stay in step.
                                    dt.ui.editText.set(R.id.SessionAttendanceTopic, dt.ui.listView.checkList.getSelectedText("SessionAttendanceTopic"));
                                }
                            }, new Ux.onModalNegativeButtonClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dt.ui.listView.checkList.clearSelectedIndex("SessionAttendanceTopic");
                                    dt.ui.editText.set(R.id.SessionAttendanceTopic, dt.ui.listView.checkList.getSelectedText("SessionAttendanceTopic"));
                                }
                            });
                    ((Button) modalView.findViewById(R.id.mOtherTopic)).setText("SG Topic");
                    (modalView.findViewById(R.id.mMainTopic)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The main-topic button fills the modal's recycler with the category's
                            // typeTagMain topics.
                            dt.ui.listView.checkList.setRecyclerViewType("SessionAttendanceTopic",
                                    Integer.parseInt(categoryId),
                                    configData.typeTagMain.get(categoryId),
                                    ((RecyclerView) modalView.findViewById(R.id.mMultiCheckRecyclerView)),
                                    1);
                        }
                    });
                    (modalView.findViewById(R.id.mOtherTopic)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The other button, relabelled above, shows the category's
                            // typeTagOthers2 topics in the same recycler.
                            dt.ui.listView.checkList.setRecyclerViewType("SessionAttendanceTopic",
                                    Integer.parseInt(categoryId),
                                    configData.typeTagOthers2.get(categoryId),
                                    ((RecyclerView) modalView.findViewById(R.id.mMultiCheckRecyclerView)),
                                    1);
                        }
                    });

                    // Main topics are shown first when the modal opens, before either button is
                    // pressed.
                    dt.ui.listView.checkList.setRecyclerViewType("SessionAttendanceTopic",
                            Integer.parseInt(categoryId),
                            configData.typeTagMain.get(categoryId),
                            ((RecyclerView) modalView.findViewById(R.id.mMultiCheckRecyclerView)),
                            1);
                } else {
                    dt.msgError(dt.gStr(R.string.sessionCatagory) + "\n" + dt.gStr(R.string.missing_data));
                }
            }
        });

        // date picker
        dt.dateTime.datePicker(R.id.SessionDate, false, dt.dateTime.getCurrentDate(), dt.dateTime.datePlusMinus(dt.dateTime.getCurrentDate(), DateTimeManager.Formula.MINUS, 0, 1, 0), dt.dateTime.getCurrentDate(), R.string.hint_date);
        // Start time defaults to the current time and end time to empty; both pickers get the same
        // two fixed time strings.
        dt.dateTime.timePicker(R.id.StartTime, false, "05:30 pm", "08:30 am", dt.dateTime.getCurrentTime());
        dt.dateTime.timePicker(R.id.EndTime, false, "05:30 pm", "08:30 am", "");

    }

    private void cascadeCategoryId(final String value) {
        // Every TypeId change rebinds CategoryId with categories for the selected type and
        // preselects value.
        dt.ui.spinner.onChange(R.id.TypeId, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> adapterView, View view, int i, long l) {
                dt.ui.spinner.cascadeBind(R.id.CategoryId, value, configData.getAttendanceCategorySpinner(dt.ui.spinner.getValue(R.id.TypeId)));
            }
        });
    }

    private void cascadeGroupId(final String value) {
        // Every CategoryId change rebinds GroupId filtered by both type and category and
        // preselects value; with cascadeCategoryId this forms the chain TypeId to CategoryId to
        // GroupId.
        dt.ui.spinner.onChange(R.id.CategoryId, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> adapterView, View view, int i, long l) {
                SpinnerValue[] groupSpinner = configData.getAttendanceGroupSpinner(dt.ui.spinner.getValue(R.id.TypeId), dt.ui.spinner.getValue(R.id.CategoryId));
                dt.ui.spinner.cascadeBind(R.id.GroupId, value, groupSpinner);
            }
        });
    }

    private void spinnerListener() {
        dt.ui.spinner.onChange(R.id.GroupId, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the fourth and later GroupId events clear and reload the member list, and
                // not those of the group loadRecord loaded until another group is chosen, so a
                // loaded list is not replaced while the spinners are first bound and cascaded.
                count++;
                if (count > 3 && !dt.ui.spinner.getValue(R.id.GroupId).equals(mLoadedGroupId)) {
                    mLoadedGroupId = null;
                    visitListArray.clear();
                    loadGroupMember();
                }
                // The session number is recomputed on every GroupId event, including the early
                // ones that do not reload members.
                setMeetingNo();
            }
        });
    }

    private void setMeetingNo() {
        // Stays "0" when any step below throws, so a failed query shows 0 instead of a wrong
        // count.
        String sessionNo = "0";
        try {
            String typeId = dt.ui.spinner.getValue(R.id.TypeId);
            String categoryId = dt.ui.spinner.getValue(R.id.CategoryId);
            String groupId = dt.ui.spinner.getValue(R.id.GroupId);
            // With mGeoType "3" the filter also requires RcNSchoolCode; otherwise it matches the
            // four area codes only.
            String mGeoWhere = " DistrictCode = '" + geoManager.getDistrictCode() + "' and UpazilaCode = '" + geoManager.getUpazilaCode() + "' and UnionCode = '" + geoManager.getUnionCode() + "' and VillageCode = '" + geoManager.getVillageCode() + "'";
            if (mGeoType.equals("3")) {
                mGeoWhere = " DistrictCode = '" + geoManager.getDistrictCode() + "' and UpazilaCode = '" + geoManager.getUpazilaCode() + "' and UnionCode = '" + geoManager.getUnionCode() + "' and VillageCode = '" + geoManager.getVillageCode() + "' and RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "'";
            }
            // Only sessions before the chosen date count. Example: two stored sessions with the
            // same type, category, group and area earlier than the date give session number 3.
            String sWhere = mGeoWhere + " and TypeId = '" + typeId + "' and CategoryId = '" + categoryId + "' and SessionDate < '" + dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.SessionDate)) + "'";
            // A group id of "0" leaves out the group condition, so all groups of that type and
            // category are counted.
            if (!groupId.equals("0")) sWhere += " and GroupId = '" + groupId + "' ";
            sessionNo = String.valueOf(repo.getRecordCount(sWhere, 0) + 1);

        } catch (Exception e) {
            e.printStackTrace();

        }
        dt.ui.textView.set(R.id.SessionNo, sessionNo);
    }


    /**
     * load for updating record*
     */
    private void loadRecord(String RecordId) {
        // Keeping the id makes the later save take the update path.
        mMasterRecordId = RecordId;
        // load master record
        String sWhere = "RecordId = '" + RecordId + "'";
        SessionAttendance[] result = repo.get(sWhere, "", SessionAttendance[].class);
        dt.ui.fab.setImage(R.id.mSaveMaster, R.drawable.ic_action_done_all);

        // When no stored row matches, the fields stay blank, but the id is kept.
        if (result.length > 0) {
            super.getCommonModelValues(result[0]);
            // Set before the mapping below fires GroupId change events, so spinnerListener keeps
            // the loaded member list for this group.
            mLoadedGroupId = result[0].getGroupId();
            dt.mapper.UIFromModel(result[0]);
            // The date picker is recreated with the stored date and an empty second bound, in
            // place of the one-month range set in initUI.
            dt.dateTime.datePicker(R.id.SessionDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.fineFormatDateFromString(result[0].getSessionDate()), R.string.hint_date);

            // Both cascades are registered again with the stored ids, so the rebinds triggered by
            // the loaded type and category preselect the stored group and category instead of
            // nothing.
            cascadeGroupId(result[0].getGroupId());
            cascadeCategoryId(result[0].getCategoryId());

            // load topic
            sWhere = "RecordId = '" + RecordId + "'";
            SessionAttendanceTopic[] resultTopic = repoTopic.get(sWhere, "", SessionAttendanceTopic[].class);
            String indexString = "";
            if (resultTopic.length > 0) {
                for (SessionAttendanceTopic topic : resultTopic) {
                    // Builds "category:type-topic" entries joined by commas. Example: topics (2,
                    // A, 5) and (2, A, 7) give "2:A-5,2:A-7,", and the last comma is cut before
                    // use.
                    String string = topic.getCategoryId() + ":" + topic.getTopicType() + "-" + topic.getTopicId() + ",";
                    indexString += string;
                }
            }
            if (!TextUtils.isEmpty(indexString)) {
                dt.ui.listView.checkList.setSelectedIndexType("SessionAttendanceTopic", indexString.substring(0, indexString.length() - 1));
                dt.ui.editText.set(R.id.SessionAttendanceTopic, dt.ui.listView.checkList.getSelectedText("SessionAttendanceTopic"));
            }

            // load participation
            SessionAttendanceDetails[] details = repoDetails.get(sWhere, "", SessionAttendanceDetails[].class);
            // The member list comes from the stored detail rows, not from the current group
            // roster, so saved present flags and remarks come back.
            visitListArray.clear();
            visitListArray = new ArrayList<>(Arrays.asList(details));
            loadListView();
            // Figures use the stored type, category and group, not the spinner values, which may
            // still be cascading.
            setMemberStatistic(result[0].getTypeId(), result[0].getCategoryId(), result[0].getGroupId());
            setAttendanceStatistic(visitListArray.size());
        }
    }


    /**
     * load group member for attendance
     */
    private void loadGroupMember() {
        BenSelector benSelector = new BenSelector(dt, geoManager);
        // Only groups for the year of the selected session date are matched.
        String strWhere = "GroupInfoE.GroupYear = '" + dt.dateTime.getYearFromString(dt.ui.editText.get(R.id.SessionDate)) + "' ";

        String TypeId = dt.ui.spinner.getValue(R.id.TypeId);
        String CategoryId = dt.ui.spinner.getValue(R.id.CategoryId);
        String GroupId = dt.ui.spinner.getValue(R.id.GroupId);

        String mWhere = " GroupInfoE.DistrictCode = '" + geoManager.getDistrictCode() + "' and GroupInfoE.UpazilaCode = '" + geoManager.getUpazilaCode() + "' and GroupInfoE.UnionCode = '" + geoManager.getUnionCode() + "' and GroupInfoE.VillageCode = '" + geoManager.getVillageCode() + "'";
        if (mGeoType.equals("3")) {
            mWhere = " GroupInfoE.DistrictCode = '" + geoManager.getDistrictCode() + "' and GroupInfoE.UpazilaCode = '" + geoManager.getUpazilaCode() + "' and GroupInfoE.UnionCode = '" + geoManager.getUnionCode() + "' and GroupInfoE.VillageCode = '" + geoManager.getVillageCode() + "' and GroupInfoE.RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "'";
        }
        // Joins each member to its group and, if present, to registration details; only groups
        // with no ValidUntil and members with no DropOutDate are taken, filtered by type,
        // category, group, year and area.
        String sSql = " INNER JOIN GroupInfoE on GroupInfoE.RecordId = GroupMemberInfoE.RecordId LEFT JOIN RegistrationDetails ON RegistrationDetails.UID = GroupMemberInfoE.UID WHERE GroupInfoE.GroupId = '" + GroupId + "' AND GroupInfoE.TypeId = '" + TypeId + "' AND GroupInfoE.CategoryId = '" + CategoryId + "' AND (GroupInfoE.ValidUntil is null or GroupInfoE.ValidUntil = '') AND " + strWhere + " AND " + mWhere + " AND (GroupMemberInfoE.DropOutDate is null or GroupMemberInfoE.DropOutDate = '')";
        SessionAttendanceDetails[] details = repoGroupMemberInfo.getAll(sSql, "", SessionAttendanceDetails[].class);
        // When nothing matches, visitListArray keeps its contents; on the spinnerListener path it
        // was just cleared, so the list shows as empty.
        if (details.length > 0) {
            // Each member's sponsored flag is looked up by UID before the list is shown.
            for (SessionAttendanceDetails detail : details) detail.setIsSponsored(benSelector.isSponsored(detail.getUID()));
            visitListArray = new ArrayList<>(Arrays.asList(details));
        }
        loadListView();
        setMemberStatistic(TypeId, CategoryId, GroupId);
        setAttendanceStatistic(visitListArray.size());
    }

    /**
     * load dynamic recyclerView list
     */
    private void loadListView() {
        // Shows the no-data message when visitListArray is empty and rebinds the recycler to the
        // current list; called again after each reload or remark edit.
        dt.ui.listView.itemList.showHideNoRecordMessage(this, visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);
        dt.ui.listView.itemList.setWithTap(R.id.mRecyclerView, visitListArray, R.layout.adapter_recycler_style_attendance_mem, R.id.deleteRec, 1, R.drawable.ic_action_sponsor_id, R.id.customButton);
        dt.ui.listView.itemList.setRecyclerViewItemTapListener(new ItemList.onRecyclerViewItemTap() {
            @Override
            public void onItemRowTap(Object o, int position) {
                // Tapping a row opens the detail popup for that position in visitListArray.
                loadMemberDetails(position);
            }
        });

        // check item row
        dt.ui.listView.itemList.setRecyclerViewItemCheckListener(new ItemList.onRecyclerViewItemCheck() {
            @Override
            public void onItemRowCheck(boolean checked, Object o, int position) {
                // A check change only recomputes the rate from the present flags in
                // visitListArray.
                setAttendanceStatistic(visitListArray.size());
            }
        });
    }

    /**
     * show attendance details for update
     **/
    private void loadMemberDetails(final int pos) {
        View view = dt.popup.popupDialogWithoutTitle(R.layout.dialog_popup_attendance);
        // The popup is set as the modal view before the field lookups below, and the dismiss
        // listener sets it back to null.
        dt.setModalView(view);

        dt.ui.spinner.bind(R.id.Gender, SpinnerData.genderChild);
        // Gender is display only, filled from the registration record below.
        dt.ui.spinner.enable(R.id.Gender, false);

        SessionAttendanceDetails model = visitListArray.get(pos);
        dt.mapper.UIFromModel(model, view);
        // The address block shows only when mGeoType is "3".
        if (!mGeoType.equals("3")) {
            dt.ui.linearLayout.getRes(R.id.address).setVisibility(View.GONE);
        }

        BenSelector benSelector = new BenSelector(dt, geoManager);
        // Name, age and house details are read by UID from registration data, not from the
        // attendance row.
        Beneficiary ben = benSelector.getBenInfo(model.getUID(), null);
        dt.ui.editText.set(new int[]{R.id.BenId, R.id.BenName, R.id.Age, R.id.HomeNo, R.id.HouseID}, new String[]{ben.getBenId(), ben.getBenName(), ben.getAge(), ben.getHomeNo(), ben.getHouseID()});
        dt.ui.spinner.set(R.id.Gender, ben.getGender());

        dt.ui.button.getRes(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dt.popup.mPopupDialogNoTitle.dismiss();
            }
        });

        dt.ui.button.getRes(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only Remarks is copied back into the row; the other popup fields are not saved.
                SessionAttendanceDetails modelDetails = visitListArray.get(pos);
                modelDetails.setRemarks(dt.ui.editText.get(R.id.Remarks));
                visitListArray.set(pos, modelDetails);
                dt.popup.mPopupDialogNoTitle.dismiss();
                loadListView();
            }
        });

        // Runs on any dismiss, whether by cancel, save or otherwise, so the modal view is always
        // cleared.
        dt.popup.mPopupDialogNoTitle.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dt.setModalView(null);
            }
        });

    }

    /**
     * set male and female number
     **/
    private void setMemberStatistic(String type, String category, String groupId) {
        // Total is the list size, while boys and girls are counted in the database, so the three
        // figures can disagree when the list came from stored rows.
        int memberNo = 0;
        int boysNo = 0;
        int girlsNo = 0;
        memberNo = visitListArray.size();
        // An empty list skips both queries and shows 0 for all three figures.
        if (memberNo > 0) {
            String strWhere = " inner join GroupInfoE on GroupInfoE.RecordId = GroupMemberInfoE.RecordId where GroupInfoE.GroupId = '" + groupId + "' and GroupInfoE.TypeId = '" + type + "' and GroupInfoE.CategoryId = '" + category + "' and (GroupInfoE.ValidUntil is null or GroupInfoE.ValidUntil = '') and (GroupMemberInfoE.DropOutDate is null or GroupMemberInfoE.DropOutDate = '')";
            String mWhere = " GroupInfoE.DistrictCode = '" + geoManager.getDistrictCode() + "' and GroupInfoE.UpazilaCode = '" + geoManager.getUpazilaCode() + "' and GroupInfoE.UnionCode = '" + geoManager.getUnionCode() + "' and GroupInfoE.VillageCode = '" + geoManager.getVillageCode() + "'";
            if (mGeoType.equals("3"))
                mWhere = " GroupInfoE.DistrictCode = '" + geoManager.getDistrictCode() + "' and GroupInfoE.UpazilaCode = '" + geoManager.getUpazilaCode() + "' and GroupInfoE.UnionCode = '" + geoManager.getUnionCode() + "' and GroupInfoE.VillageCode = '" + geoManager.getVillageCode() + "' and GroupInfoE.RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "'";
            // Members with Gender '1' go to the Boys count and '2' to the Girls count; other
            // values go to neither.
            String sWhereBoys = strWhere + " and GroupMemberInfoE.Gender = '1' and " + mWhere;
            String sWhereGirls = strWhere + " and GroupMemberInfoE.Gender = '2' and " + mWhere;
            boysNo = (int) repoGroupMemberInfo.getRecordCount(sWhereBoys);
            girlsNo = (int) repoGroupMemberInfo.getRecordCount(sWhereGirls);
        }
        dt.ui.textView.set(R.id.TotalMember, String.valueOf(memberNo));
        dt.ui.textView.set(R.id.Boys, String.valueOf(boysNo));
        dt.ui.textView.set(R.id.Girls, String.valueOf(girlsNo));
    }

    /**
     * set present and total number
     **/
    private void setAttendanceStatistic(int totalGroupMember) {
        // Rate stays 0 when the list is empty, which also avoids dividing by zero.
        int present = 0;
        int AttendanceRate = 0;
        if (totalGroupMember > 0) {
            for (SessionAttendanceDetails item : visitListArray) {
                if (item.getPresent() == 1) present += 1;
            }
            // Integer division truncates: 2 present out of 3 gives 66 %.
            AttendanceRate = present * 100 / totalGroupMember;
        }
        dt.ui.textView.set(R.id.AttendanceRate, String.valueOf(AttendanceRate) + " %");
    }

    // save or update master record
    public void addOrUpdateMaster(View view) {
        // Checks run in this order: at least one present member, required fields, at least one
        // topic, the time comparison, then a non-empty list; each failure shows its own warning.
        if (checkAttendanceValidity()) {
            configureMasterValidation();
            if (dt.validation.isValid()) {
                if (TextUtils.isEmpty(checkTopic())) {
                    // Saving goes on only when CompareTimeIsSmaller returns true for EndTime
                    // compared with StartTime; otherwise time_invalid is shown.
                    if (dt.dateTime.CompareTimeIsSmaller(dt.ui.editText.get(R.id.EndTime), dt.ui.editText.get(R.id.StartTime))) {
                        if (visitListArray.size() > 0) {
                            // The empty or stored mMasterRecordId decides whether AddRecord or
                            // UpdateRecord is called.
                            RecordsAddUpdate(mMasterRecordId, new RecordOperation() {
                                @Override
                                public void AddRecord() {
                                    addMaster();
                                }

                                @Override
                                public void UpdateRecord(long recordId) {
                                    // The update path confirms with a warning first; updateMaster
                                    // parses this id.
                                    mMasterRecordId = String.valueOf(recordId);
                                    dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                                    dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                                        @Override
                                        public void onAlertClick(boolean isCancel) {
                                            // The update runs when the alert reports isCancel as false.
                                            // isCancel as true goes back to the list without saving.
                                            if (!isCancel) {
                                                updateMaster();
                                            } else {
                                                call(SessionAttendanceListActivity.class, "");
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
            }
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.alert_title_sorry), dt.gStr(R.string.alert_attendance_validity));

        }
    }

    private String checkTopic() {
        ArrayList<ListCheckBox> listCheckList = dt.ui.listView.checkList.listHashMap.get("SessionAttendanceTopic");
        // This local count is separate from the count field used by spinnerListener.
        int count = 0;
        for (ListCheckBox item : listCheckList) {
            if (item.isCheckState())
                count += 1;
        }
        // Returns the warning text, or "" when at least one topic is checked, so callers test for
        // empty.
        return count < 1 ? dt.gStr(R.string.session_topic_warning) : "";
    }

    //check student validity. atleast one student should be present
    private boolean checkAttendanceValidity() {
        // True as soon as one row has Present equal to 1; an empty list gives false.
        for (SessionAttendanceDetails detail : visitListArray) {
            if (detail.getPresent() == 1) return true;
        }
        return false;
    }

    //master ui validation
    private void configureMasterValidation() {
        // Rules are registered by view id name; dt.validation.isValid then checks them in
        // addOrUpdateMaster.
        dt.validation.setEditTextIsNotEmpty(new String[]{"SessionDate", "StartTime", "EndTime"}, new String[]{dt.gStr(R.string.validation_session_date), dt.gStr(R.string.validation_StartTime), dt.gStr(R.string.validation_EndTime)});
        dt.validation.setSpinnerIsNotEmpty(new String[]{"GroupId", "CategoryId"});
    }

    //async master add
    public void addMaster() {
        // Builds the model from the form as a new record and turns SessionDate into SQL format
        // before the duplicate check compares it.
        SessionAttendance model = dt.mapper.ModelFromUI(new SessionAttendance());
        super.setCommonModelValues(model, true);
        dt.tools.setSqlDate(model, new String[]{"SessionDate"});
        new BackgroundAddMaster(model).execute();
    }

    //async master update
    public void updateMaster() {
        // Same as addMaster, except setCommonModelValues gets false and the model carries the
        // stored record id.
        SessionAttendance model = dt.mapper.ModelFromUI(new SessionAttendance());
        super.setCommonModelValues(model, false);
        dt.tools.setSqlDate(model, new String[]{"SessionDate"});
        model.setRecordId(Long.parseLong(mMasterRecordId));
        new BackgroundUpdateMaster(model).execute();
    }

    /**
     * Writes one topic row per checked item, with nothing written when none is checked; both
     * background tasks call it.
     */
    private void addTopicInRepo(String recordId) {
        ArrayList<ListCheckBox> listCheckList = dt.ui.listView.checkList.listHashMap.get("SessionAttendanceTopic");
        ArrayList<SessionAttendanceTopic> listTopic = new ArrayList<>();
        for (ListCheckBox item : listCheckList) {
            if (item.isCheckState())
                listTopic.add(getTopicItem(Long.parseLong(recordId), item));

        }
        if (listTopic.size() > 0)
            repoTopic.add(listTopic);
    }

    /**
     * @return topic record built from the checked item
     **/
    public SessionAttendanceTopic getTopicItem(long recordId, ListCheckBox item) {
        // Fills the same three values that loadRecord joins into its index string, so saved topics
        // can be checked again later.
        SessionAttendanceTopic model = new SessionAttendanceTopic();
        model.setRecordId(recordId);
        model.setCategoryId(item.getCheckboxTypeId());
        model.setTopicType(item.getCheckboxTag());
        model.setTopicId(item.getCheckboxCode());
        return model;
    }

    /**
     * async task saving a new session record unless one exists for the same date and group
     */
    public class BackgroundAddMaster extends AsyncTask<String, Void, Boolean> {
        /**
         * The model built by addMaster, used for both the duplicate check and the insert.
         */
        SessionAttendance masterObject;

        public BackgroundAddMaster(SessionAttendance masterObject) {
            this.masterObject = masterObject;
        }

        @Override
        protected void onPreExecute() {
            // The progress stays up until onPostExecute hides it.
            dt.alert.showProgress("Data Saving...");

        }

        @Override
        protected Boolean doInBackground(String... param) {
            // Duplicate scope is the area codes, plus RcNSchoolCode when mGeoType is "3".
            String mGeoWhere = " DistrictCode = '" + geoManager.getDistrictCode() + "' and UpazilaCode = '" + geoManager.getUpazilaCode() + "' and UnionCode = '" + geoManager.getUnionCode() + "' and VillageCode = '" + geoManager.getVillageCode() + "'";
            if (mGeoType.equals("3"))
                mGeoWhere = " DistrictCode = '" + geoManager.getDistrictCode() + "' and UpazilaCode = '" + geoManager.getUpazilaCode() + "' and UnionCode = '" + geoManager.getUnionCode() + "' and VillageCode = '" + geoManager.getVillageCode() + "' and RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "'";
            String sWhereResult = " CategoryId = '" + masterObject.getCategoryId() + "' and GroupId = '" + masterObject.getGroupId() + "' AND " + mGeoWhere;
            boolean result = false;
            // An insert happens only when no session has the same date, category, group and area;
            // one match skips every write and returns false.
            if (repo.getRecordCount(" where SessionDate = '" + masterObject.getSessionDate() + "' and " + sWhereResult) < 1) {
                // The id returned here links the topics and every detail row to the new session.
                mMasterRecordId = repo.add(masterObject);
                addTopicInRepo(mMasterRecordId);
                for (SessionAttendanceDetails item : visitListArray) {
                    item.setRecordId(Long.parseLong(mMasterRecordId));
                }
                repoDetails.add(visitListArray);
                result = true;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            dt.alert.progress.hide();
            if (!result) {
                // False means a matching session already exists, so the date-exists warning is
                // shown and the screen stays open.
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.sorry), dt.gStr(R.string.alert_date_exist));
            } else {
                // On success the list screen opens with the inserted message.
                callOnSuccess(SessionAttendanceListActivity.class, dt.gStr(R.string.successfully_data_inserted));
            }

        }
    }

    /**
     * async task updating an existing session record unless another one exists for the same date and group
     */
    public class BackgroundUpdateMaster extends AsyncTask<String, Void, Boolean> {
        /**
         * The model built by updateMaster, carrying the stored record id.
         */
        SessionAttendance masterObject;

        public BackgroundUpdateMaster(SessionAttendance masterObject) {
            this.masterObject = masterObject;
        }

        @Override
        protected void onPreExecute() {
            // The progress stays up until onPostExecute hides it.
            dt.alert.showProgress("Data Updating...");

        }

        @Override
        protected Boolean doInBackground(String... param) {
            String sWhere = "RecordId = '" + masterObject.getRecordId() + "'";
            // The stored row is read again to learn its category and group before the edit.
            SessionAttendance[] session = repo.get(sWhere, "", SessionAttendance[].class);
            boolean result = false;
            String categoryId = session[0].getCategoryId();
            String groupId = String.valueOf(session[0].getGroupId());
            String mGeoWhere = " DistrictCode = '" + geoManager.getDistrictCode() + "' and UpazilaCode = '" + geoManager.getUpazilaCode() + "' and UnionCode = '" + geoManager.getUnionCode() + "' and VillageCode = '" + geoManager.getVillageCode() + "'";
            if (mGeoType.equals("3"))
                mGeoWhere = " DistrictCode = '" + geoManager.getDistrictCode() + "' and UpazilaCode = '" + geoManager.getUpazilaCode() + "' and UnionCode = '" + geoManager.getUnionCode() + "' and VillageCode = '" + geoManager.getVillageCode() + "' and RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "'";
            String sWhereResult = "CategoryId = '" + masterObject.getCategoryId() + "' and GroupId = '" + masterObject.getGroupId() + "' AND " + mGeoWhere;
            // If category and group are unchanged, the record being edited is left out of the
            // count. Either way no match is allowed. Example: moving a session to a group that
            // already has one on that date gives 1, which is rejected.
            if ((categoryId.equals(masterObject.getCategoryId()) && groupId.equals(masterObject.getGroupId())) ? repo.getRecordCount(" where SessionDate = '" + masterObject.getSessionDate() + "' and RecordId <> '" + masterObject.getRecordId() + "' and " + sWhereResult) < 1 : repo.getRecordCount(" where SessionDate = '" + masterObject.getSessionDate() + "' and " + sWhereResult) < 1) {
                // After the update, all old detail and topic rows for the id are deleted and
                // rebuilt from the current form and list, so removed members or topics do not
                // remain.
                repo.update(masterObject, "RecordId = ?", new String[]{String.valueOf(masterObject.getRecordId())});
                repoDetails.removeAll("RecordId = " + String.valueOf(masterObject.getRecordId()));
                repoTopic.removeAll("RecordId = " + String.valueOf(masterObject.getRecordId()));
                addTopicInRepo(String.valueOf(masterObject.getRecordId()));

                // Every row in the list gets this session's id before the bulk insert.
                for (SessionAttendanceDetails item : visitListArray) {
                    item.setRecordId(masterObject.getRecordId());
                }
                repoDetails.add(visitListArray);
                result = true;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            dt.alert.progress.hide();
            if (!result) {
                // False means another session holds the same date, category, group and area, so
                // nothing was written.
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.sorry), dt.gStr(R.string.alert_date_exist));
            } else {
                // On success the list screen opens with the update message.
                callOnSuccess(SessionAttendanceListActivity.class, dt.gStr(R.string.update_finish));
            }
        }
    }


    @Override
    protected void onOptionsItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_geo:
                // The geography menu action opens the geography picker.
                super.inflateGeo(false);
                break;
        }


    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like back.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always goes to the session list without saving.
        call(SessionAttendanceListActivity.class, "");
    }

    @Override
    protected int onOptionsMenuInflate() {
        // The screen uses the main page menu, which holds the geography action handled above.
        return R.menu.main_page_menu;
    }
}
