/*
 * Records a session for the RCM committee. Each session has a master row with date, times, type,
 * category and chosen topics, plus an attendance list of committee members at the selected
 * location. A geo change reloads the members from the RCMCommittee table into visitListArray,
 * which the recycler view shows; its check boxes set each member's Present flag. When the activity
 * is opened with a record id, loadRecord restores that session, its topics and its stored members
 * instead. Saving passes the checks in addOrUpdateMaster and then one of the AsyncTasks writes the
 * master, topic and member rows off the UI thread. The write is refused when a session with the
 * same date and category already exists at that location.
 */
package syvinex.education.savethechildren.bangladesh.activities.rcmc;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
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
import base.library.droidTool.dtlib.ItemList;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;
import base.library.droidTool.model.ListCheckBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.rcmc.RCMCommittee;
import syvinex.education.savethechildren.bangladesh.models.session.SessionInfoE;
import syvinex.education.savethechildren.bangladesh.models.session.SessionInfoTopicE;
import syvinex.education.savethechildren.bangladesh.models.session.SessionMemberInfoE;
import syvinex.education.savethechildren.bangladesh.utils.manager.DynamicDataLoad;
import syvinex.education.savethechildren.bangladesh.utils.selector.GenericBenSelector;

public class RCMCommitteeActivity extends BaseActivity<SessionInfoE> {

    Repository<SessionInfoE> repo = new Repository<>(this, new SessionInfoE());
    Repository<SessionMemberInfoE> repoDetails = new Repository<>(this, new SessionMemberInfoE());
    Repository<SessionInfoTopicE> repoTopic = new Repository<>(this, new SessionInfoTopicE());
    /**
     * Only read in loadGroupMember, where committee rows are aliased into SessionMemberInfoE
     * objects; sessions themselves are written through repo, repoDetails and repoTopic.
     */
    Repository<RCMCommittee> repoRCMCommittee = new Repository<>(this, new RCMCommittee());

    GenericBenSelector benSelector;
    DynamicDataLoad configData;
    NestedScrollView scrollView;

    /**
     * Attendee list shared by the recycler view, its listeners and both save tasks. loadRecord and
     * loadGroupMember replace the whole list object, so loadListView is called again after each
     * replacement to rebind the view and its listeners.
     */
    ArrayList<SessionMemberInfoE> visitListArray = new ArrayList<>();

    /**
     * Number of CategoryId change events seen since creation; spinnerListener leaves the list
     * alone for the first two.
     */
    int count = 0;
    /**
     * Category of the record opened by loadRecord; spinnerListener sets it to null once the user
     * picks another category.
     */
    String mLoadedCategoryId;
    /**
     * Empty for a new session; RecordsAddUpdate uses it to choose between AddRecord and
     * UpdateRecord.
     */
    String mMasterRecordId = "";
    /**
     * Index into visitListArray of the row being edited, or -1 when no row is selected.
     */
    int detailsPos = -1;
    /**
     * True only between tapping a row (loadMemberDetails) and clearing the member form; addMember
     * does nothing else without it.
     */
    boolean isForUpdate = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_rcmc_session_info);
        super.register(this, R.string.rcmc_title);

        // Member, guardian and topic names are excluded on the master repository; member and topic
        // rows are stored separately through repoDetails and repoTopic.
        repo.addExcludeFields("SessionMemberInfoE");
        repo.addExcludeFields("SessionMemberGuardiansE");
        repo.addExcludeFields("SessionInfoTopicE");

        benSelector = new GenericBenSelector(dt, geoManager);
        // configData is set up before initUI, which binds spinners from it and whose topic dialog
        // reads its typeTagMain and typeTagOthers2 maps.
        configData = new DynamicDataLoad(dt);
        configData.groupSessionSetup();

        // Every geo change reloads the committee members for the new RcNSchoolCode, replacing the
        // attendee list and any Present flags set so far.
        super.onGeoCodeChange(new BaseActivity.onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String districtCode, String upazilaCode, String unionCode, String rcNSchoolCode) {
                loadGroupMember();
            }
        });

        initUI();

        // A non-empty extra is the record id of an existing session. Otherwise the geo codes kept
        // in preferences are restored, but only when a district code is stored.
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

        // Session date and start time default to the current date and time; the end time starts
        // empty.
        dt.dateTime.datePicker(R.id.SessionDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.getCurrentDate(), R.string.hint_date);
        dt.dateTime.timePicker(R.id.StartTime, false, "05:30 pm", "08:30 am", dt.dateTime.getCurrentTime());
        dt.dateTime.timePicker(R.id.EndTime, false, "05:30 pm", "08:30 am", "");
        // The CategoryId listener is registered before the spinners are bound, so any change
        // events raised by the binding already go through spinnerListener's count.
        spinnerListener();

        // An empty value means no category is kept selected when TypeId changes and CategoryId is
        // rebound.
        cascadeCategoryId("");
        dt.ui.spinner.bind(R.id.CategoryId, configData.getSessionCategorySpinnerRCMC(""));
        dt.ui.spinner.bind(R.id.TypeId, configData.getSessionTypeSpinner());
        dt.ui.spinner.bind(R.id.Gender, SpinnerData.gender);

        // The key "SessionInfoTopicE" names this checklist everywhere: in the dialog, checkTopic,
        // addTopicInRepo and loadRecord.
        dt.ui.listView.checkList.set("SessionInfoTopicE", ChecklistData.getSessionInfoETopic());
        dt.ui.editText.onClick(R.id.TopicId, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {

                final String  categoryId = dt.ui.spinner.getValue(R.id.CategoryId);

                // "0" is taken as no category chosen; then the dialog is not opened and a prompt
                // to select a category is shown instead.
                if(!categoryId.equals("0")) {

                    // The positive button copies the checked topics' text into TopicId. The
                    // negative button, labelled delete, clears every selection and empties the
                    // field.
                    final View modalView = dt.ui.modal.showModal(R.layout.dialog_popup_session_topic_multi,
                            dt.gStr(R.string.subject),
                            dt.gStr(R.string.save),
                            dt.gStr(R.string.delete),
                            new Ux.onModalPositiveButtonClickListener() {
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

                    Button mMainTopic = (Button) modalView.findViewById(R.id.mMainTopic);
                    Button mOtherTopic = (Button) modalView.findViewById(R.id.mOtherTopic);

                    mOtherTopic.setText("SG Topic");

                    // Both buttons reload the same recycler view for this category, with either
                    // the main tag or the typeTagOthers2 tag; Integer.parseInt needs a numeric
                    // category value.
                    mMainTopic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dt.ui.listView.checkList.setRecyclerViewType("SessionInfoTopicE", Integer.parseInt(categoryId),
                                    configData.typeTagMain.get(categoryId),
                                    (RecyclerView) modalView.findViewById(R.id.mMultiCheckRecyclerView), 1);
                        }
                     });

                    mOtherTopic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dt.ui.listView.checkList.setRecyclerViewType("SessionInfoTopicE", Integer.parseInt(categoryId),
                                    configData.typeTagOthers2.get(categoryId),
                                    (RecyclerView) modalView.findViewById(R.id.mMultiCheckRecyclerView), 1);
                        }
                    });

                    // The dialog opens on the main topics, the same view the first button shows.
                    dt.ui.listView.checkList.setRecyclerViewType("SessionInfoTopicE", Integer.parseInt(categoryId),
                            configData.typeTagMain.get(categoryId),
                            (RecyclerView) modalView.findViewById(R.id.mMultiCheckRecyclerView), 1);

                }else{
                    dt.msg(dt.gStr(R.string.select)+" "+dt.gStr(R.string.sessionCatagory));
                }
            }
        });

        clickListener();
        // Looked up here for later scrolling in loadMemberDetails and addOrUpdateMaster.
        scrollView = findViewById(R.id.scrollView);
    }

    /**
     * The value is captured by the listener and kept selected whenever a TypeId change rebinds
     * CategoryId; loadRecord calls this again with the loaded category.
     */
    private void cascadeCategoryId(final String value) {
        dt.ui.spinner.onChange(R.id.TypeId, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> adapterView, View view, int i, long l) {
                dt.ui.spinner.cascadeBind(R.id.CategoryId, value, configData.getSessionCategorySpinnerRCMC(dt.ui.spinner.getValue(R.id.TypeId)));
            }
        });
    }

    private void spinnerListener() {
        dt.ui.spinner.onChange(R.id.CategoryId, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int position, long id) {
                // The first two CategoryId change events leave the attendee list alone, and so do
                // those of the category loadRecord loaded until another is chosen; only then is
                // the list cleared, the member form reset and the committee members reloaded.
                count++;
                if (count > 2 && !dt.ui.spinner.getValue(R.id.CategoryId).equals(mLoadedCategoryId)) {
                    mLoadedCategoryId = null;
                    visitListArray.clear();
                    clearMemberUi();
                    enableButton(false);
                    loadGroupMember();
                }
                // The session number is recomputed on every CategoryId change, including the ones
                // the count check skips.
                setMeetingNo();
            }
        });
    }

    /**
     * Shows one more than the number of stored sessions at the same location, type and category
     * dated before the form's date. Three earlier sessions give the label followed by 4. The form
     * date is converted with sqliteDateFromString so it compares against stored dates, and any
     * exception leaves the label at 0.
     */
    private void setMeetingNo() {
        String sessionNo = "(" + dt.gStr(R.string.session_no) + " " + 0 + ")";
        try {
            String  typeId          = dt.ui.spinner.getValue(R.id.TypeId);
            String  categoryId      = dt.ui.spinner.getValue(R.id.CategoryId);
            String  strWhereClause  = " DistrictCode = '"+geoManager.getDistrictCode()+
                    "' and UpazilaCode = '"+geoManager.getUpazilaCode()+"' and UnionCode = '"+geoManager.getUnionCode()+
                    "' and VillageCode = '"+geoManager.getVillageCode()+"' and RcNSchoolCode = '"+geoManager.getRcNSchoolCode()+"'";
            strWhereClause          += " and TypeId = '"+typeId+"' and CategoryId = '"+categoryId+"' and SessionDate < '"+dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.SessionDate))+"'";
            String  count           = String.valueOf(repo.getRecordCount(strWhereClause, 0) + 1);
            sessionNo = "(" + dt.gStr(R.string.session_no) + " " + count + ")";

        }catch (Exception e){
            e.printStackTrace();
        }
        dt.ui.textView.set(R.id.SessionNo, sessionNo);
    }

    /**
     * Toggles the master section between shown and hidden and swaps the toggle's icon and label to
     * match.
     */
    private void clickListener() {

        dt.ui.textView.getObject(R.id.mShowHideMaster).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dt.ui.linearLayout.getRes(R.id.master).getVisibility() == View.VISIBLE) {
                    dt.activity.setVisibilityToUi(R.id.mShowHideMaster, new int[]{R.id.master}, new int[]{View.GONE},
                            R.drawable.ic_action_expand_more, R.string.open_expand);
                } else {
                    dt.activity.setVisibilityToUi(R.id.mShowHideMaster, new int[]{R.id.master}, new int[]{View.VISIBLE},
                            R.drawable.ic_action_expand_less, R.string.close_less);
                }
            }
        });
    }

    /**
     * Members cannot be added by hand here: only a tapped row's remarks are saved, and without one
     * a not-applicable message is shown.
     */
    public void addMember(View v) {
        if (isForUpdate) {
            updateAttendee();
            loadListView();
        } else {
            dt.msgSuccess(dt.gStr(R.string.not_applicable));
        }
    }

    /**
     * Opening an existing session: master fields, then topics, then members, all matched on
     * RecordId.
     */
    public void loadRecord(final String mMasterRecordId) {
        this.mMasterRecordId = mMasterRecordId;
        dt.ui.fab.setImage(R.id.mSaveMaster, R.drawable.ic_action_done_all);
        SessionInfoE[] data = repo.get("RecordId = '" + mMasterRecordId + "'", "", SessionInfoE[].class);
        if (data.length > 0) {
            // The inherited common values are read before the session date is reformatted for
            // display and the model is mapped onto the form.
            getCommonModelValues(data[0]);
            data[0].setSessionDate(dt.dateTime.fineFormatDateFromString(data[0].getSessionDate()));
            if (dt.ui.linearLayout.getRes(R.id.master).getVisibility() == View.GONE){
                dt.ui.linearLayout.getRes(R.id.master).setVisibility(View.VISIBLE);
                dt.ui.textView.getObject(R.id.mShowHideMaster).setText(dt.gStr(R.string.close_less));
                Drawable img = getResources().getDrawable(R.drawable.ic_action_expand_less);
                dt.ui.textView.getObject(R.id.mShowHideMaster).setCompoundDrawablesWithIntrinsicBounds( null, null, img, null);
            }

            // Set before UIFromModel so the CategoryId events the mapping raises do not clear the
            // loaded members.
            mLoadedCategoryId = data[0].getCategoryId();
            dt.mapper.UIFromModel(data[0]);

            // Re-registers the TypeId listener so that a later TypeId change keeps the loaded
            // category selected.
            cascadeCategoryId(data[0].getCategoryId());

            SessionInfoTopicE[] topicData = repoTopic.get("RecordId = '" + mMasterRecordId + "'", "", SessionInfoTopicE[].class);
            String topicList = "";
            if (topicData.length > 0) {
                for (SessionInfoTopicE topic : topicData) {
                    // Each topic becomes "CategoryId:TopicType-TopicId,". Topics (2,1,5) and
                    // (2,1,7) give "2:1-5,2:1-7,", and the trailing comma is cut off below before
                    // the selections are restored.
                    topicList += topic.getCategoryId() + ":" + topic.getTopicType() + "-" + topic.getTopicId() + ",";
                }
            }

            if (!TextUtils.isEmpty(topicList)) {
                dt.ui.listView.checkList.setSelectedIndexType("SessionInfoTopicE", topicList.substring(0, topicList.length() - 1));
                dt.ui.editText.set(R.id.TopicId, dt.ui.listView.checkList.getSelectedText("SessionInfoTopicE"));
            }

            SessionMemberInfoE[] memberInfo = repoDetails.get("RecordId = '" + mMasterRecordId + "'", "", SessionMemberInfoE[].class);
            visitListArray.clear();
            // Stored member rows replace the list together with their saved Present flags and
            // remarks.
            visitListArray = new ArrayList<>(Arrays.asList(memberInfo));
            loadListView();
        }
    }

    /**
     * Reads committee members for the current RcNSchoolCode. MemberName is aliased to BenName and
     * RecordId to both BenId and UID, so each row maps into SessionMemberInfoE. Every member gets
     * WhoAttend "1", and an empty result clears the list.
     */
    private void loadGroupMember() {

        String strWhereClause   = " RcNSchoolCode = '"+geoManager.getRcNSchoolCode()+"'";
        SessionMemberInfoE[] data = repoRCMCommittee.getAllWithPreClause(" MemberName AS BenName, RecordId AS BenId, RecordId AS UID",
                " WHERE " + strWhereClause, "", SessionMemberInfoE[].class);
        for (SessionMemberInfoE member : data) {
            member.setWhoAttend("1");
        }

        if (data.length > 0) {
            visitListArray = new ArrayList<>(Arrays.asList(data));
        } else {
            visitListArray.clear();
        }
        loadListView();
    }

    /**
     * Binds the recycler to the current visitListArray. The listeners look items up by position
     * when they fire, so they follow list replacements only after this method runs again.
     */
    private void loadListView() {
        dt.ui.listView.itemList.showHideNoRecordMessage(this, visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);
        dt.ui.listView.itemList.setWithTap(R.id.mRecyclerView, visitListArray, R.layout.adapter_recycler_style_rcmc_session_mem, R.id.deleteRec, 1, R.drawable.ic_action_sponsor_id, R.id.customButton);
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object view, int position) {
                // Kept so updateAttendee knows which row to write the remarks back into.
                detailsPos = position;
                SessionMemberInfoE itemList = visitListArray.get(position);
                loadMemberDetails(itemList);
            }
        });
        dt.ui.listView.itemList.setRecyclerViewItemCheckListener(new ItemList.onRecyclerViewItemCheck() {
            @Override
            public void onItemRowCheck(boolean flag, Object view, int position) {
                SessionMemberInfoE item = visitListArray.get(position);
                // A checked row is present (1) and an unchecked one absent (0);
                // checkAttendanceValidity needs at least one 1 before saving.
                if (flag) {
                    item.setPresent(1);
                } else {
                    item.setPresent(0);
                }
                visitListArray.set(position, item);
            }
        });
    }

    /**
     * Maps the whole member form into a temporary model but copies only AttendanceRemarks into the
     * selected row; every other field of the row stays as it was. Does nothing while detailsPos is
     * -1.
     */
    private void updateAttendee() {
        if (detailsPos > -1) {
            SessionMemberInfoE info       = visitListArray.get(detailsPos);
            SessionMemberInfoE tempInfo   = new SessionMemberInfoE();
            tempInfo                      = (SessionMemberInfoE) dt.mapper.ModelFromUI(tempInfo);
            info.setAttendanceRemarks(tempInfo.getAttendanceRemarks());
            visitListArray.set(detailsPos, info);
            clearMemberUi();
        }
    }

    /**
     * Enters update mode for one row. It fills the form from the row, fetches Gender and
     * FatherName by UID through benSelector, and locks BenId so the member itself cannot be
     * changed.
     */
    private void loadMemberDetails(SessionMemberInfoE item) {
        isForUpdate = true;
        getCommonDetailsValues(item);
        dt.mapper.UIFromModel(item);
        String[] extFields = {"Gender", "FatherName"};
        benSelector.getRCMCMemberInfo(item.getUID(), extFields);
        dt.ui.fab.setImage(R.id.mAddMember, R.drawable.ic_action_done_all);
        enableButton(false);
        scrollView.scrollTo(R.id.BenId, 0);
    }

    private void enableButton(boolean status) {
        dt.ui.editText.enable(R.id.BenId, status);
    }

    public void clearMember(View v) {
        clearMemberUi();
    }

    /**
     * Returns the member form to its unselected state. Clearing BenId matters because
     * addOrUpdateMaster refuses to save while BenId holds a value.
     */
    private void clearMemberUi() {
        detailsPos = -1;
        isForUpdate = false;
        clearDetailsVariable(true);
        dt.ui.listView.itemList.showHideNoRecordMessage(this, visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);
        dt.ui.fab.setImage(R.id.mAddMember, R.drawable.ic_action_done);
        dt.activity.clearUiComponent(new int[]{R.id.BenId, R.id.BenName, R.id.Gender, R.id.AttendanceRemarks, R.id.FatherName});
    }

    /**
     * Checks run in a fixed order and the first failure stops the save. No member may be open for
     * editing (BenId empty), at least one member must be present, and the start time, end time,
     * category and type must pass validation. At least one topic must be checked, and the time
     * comparison of end against start must return true. RecordsAddUpdate then uses mMasterRecordId
     * to run either AddRecord or UpdateRecord.
     */
    public void addOrUpdateMaster(View v) {
        if (dt.ui.editText.get(R.id.BenId).isEmpty()) {
            if (checkAttendanceValidity()) {
                configureMasterValidation();
                if (dt.validation.isValid()) {
                    if (TextUtils.isEmpty(checkTopic())) {
                        if (dt.dateTime.CompareTimeIsSmaller(dt.ui.editText.get(R.id.EndTime), dt.ui.editText.get(R.id.StartTime))) {
                            if (visitListArray.size() > 0) {
                                RecordsAddUpdate(mMasterRecordId, new RecordOperation() {

                                    @Override
                                    public void AddRecord() {
                                        addMaster();
                                    }

                                    @Override
                                    public void UpdateRecord(final long record_id) {
                                        mMasterRecordId = String.valueOf(record_id);
                                        dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                                        // An update asks for confirmation first; cancelling goes
                                        // back to the list screen without saving.
                                        dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                                            @Override
                                            public void onAlertClick(boolean isCancel) {
                                                if (!isCancel) {
                                                    updateMaster(String.valueOf(record_id));
                                                }else
                                                    call(RCMCommitteeListActivity.class, "");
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
     * Registers the required start time, end time, category and type before dt.validation.isValid
     * is evaluated.
     */
    private void configureMasterValidation() {
        dt.validation.setEditTextIsNotEmpty(new String[]{"StartTime", "EndTime"},
                new String[]{dt.gStr(R.string.sessionStartTime), dt.gStr(R.string.sessionEndTime)});
        dt.validation.setSpinnerIsNotEmpty(new String[]{"CategoryId", "TypeId"});
    }

    /**
     * Returns the warning text when no topic is checked, otherwise an empty string;
     * addOrUpdateMaster calls it once to test and again for the message.
     */
    private String checkTopic() {
        int tCount = 0;
        for (ListCheckBox value : dt.ui.listView.checkList.listHashMap.get("SessionInfoTopicE")) {
            if (value.isCheckState()) {
                tCount++;
            }
        }
        return tCount < 1 ? dt.gStr(R.string.session_topic_warning) : "";
    }

    /**
     * Stops at the first member with Present equal to 1.
     */
    private boolean checkAttendanceValidity() {
        boolean entry = false;
        Iterator<SessionMemberInfoE> iterator = visitListArray.iterator();
        while (iterator.hasNext()) {
            SessionMemberInfoE item = iterator.next();
            if (item.getPresent() == 1) {
                entry = true;
                break;
            }
        }
        return entry;
    }

    /**
     * Inserts a new session only when no stored session matches its date, type, category and
     * location. For example, one existing row for that date gives a count of 1, so the task
     * returns false and the date-exists alert is shown.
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
        protected Boolean doInBackground(String... processData) {
            String strWhereClause = " DistrictCode = '"+geoManager.getDistrictCode()+
                    "' and UpazilaCode = '"+geoManager.getUpazilaCode()+"' and UnionCode = '"+geoManager.getUnionCode()+
                    "' and VillageCode = '"+geoManager.getVillageCode()+"' and RcNSchoolCode = '"+geoManager.getRcNSchoolCode()+"'";
            String typeWhereClause = " TypeId = '" + masterObject.getTypeId() + "' and CategoryId = '" + masterObject.getCategoryId()+"' AND "+strWhereClause;
            long count = repo.getRecordCount(" where SessionDate = '" + masterObject.getSessionDate() + "' and " + typeWhereClause);
            if (count < 1) {
                // The id returned by repo.add becomes the foreign key for the topic and member
                // rows, so Long.parseLong needs it to be numeric.
                mMasterRecordId = repo.add(masterObject);
                addTopicInRepo(mMasterRecordId);

                for (SessionMemberInfoE item : visitListArray) {
                    item.setRecordId(Long.parseLong(mMasterRecordId));
                }
                repoDetails.add(visitListArray);
                return true;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean passMessage) {
            dt.alert.progress.hide();
            if (!passMessage) {
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.sorry), dt.gStr(R.string.alert_date_exist));
            } else {
                // On success control moves to the list screen with the inserted message.
                callOnSuccess(RCMCommitteeListActivity.class, dt.gStr(R.string.successfully_data_inserted));
            }
        }
    }

    /**
     * Update duplicate checks use date, category and location, but not type, unlike the insert
     * check. When the check passes, the master row is updated and its member and topic rows are
     * deleted and written again.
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
        protected Boolean doInBackground(String... params) {
            // The stored row supplies the previous category, which decides whether the record
            // itself is excluded from the duplicate count.
            SessionInfoE[] sessionInfoE = repo.get("RecordId = '" + masterObject.getRecordId() + "'", "", SessionInfoE[].class);
            boolean passMessage = false;
            String previousId = sessionInfoE[0].getCategoryId();

                String strWhereClause = " DistrictCode = '"+geoManager.getDistrictCode()+
                        "' and UpazilaCode = '"+geoManager.getUpazilaCode()+"' and UnionCode = '"+geoManager.getUnionCode()+
                        "' and VillageCode = '"+geoManager.getVillageCode()+"' and RcNSchoolCode = '"+geoManager.getRcNSchoolCode()+"'";
                String categoryWhereClause = "CategoryId = '" + masterObject.getCategoryId() +"' AND "+strWhereClause;
                // keeping the same category leaves the record itself out of the count
                boolean isAvailable = previousId.equals(masterObject.getCategoryId()) ?
                        repo.getRecordCount(" where SessionDate = '" + masterObject.getSessionDate() + "' and RecordId <> '" + masterObject.getRecordId() + "' and " + categoryWhereClause) < 1 :
                        repo.getRecordCount(" where SessionDate = '" + masterObject.getSessionDate() + "' and " + categoryWhereClause) < 1;

                if (isAvailable) {
                    repo.update(masterObject, "RecordId = ?", new String[]{String.valueOf(masterObject.getRecordId())});

                    // Child rows are replaced wholesale, so the database ends up matching the
                    // current list and checklist exactly.
                    repoDetails.removeAll("RecordId = " + masterObject.getRecordId());
                    repoTopic.removeAll("RecordId = " + masterObject.getRecordId());

                    addTopicInRepo(String.valueOf(masterObject.getRecordId()));


                    for (SessionMemberInfoE item : visitListArray) {
                        item.setRecordId(masterObject.getRecordId());
                    }
                    repoDetails.add(visitListArray);
                    passMessage = true;
                }

            return passMessage;
        }

        @Override
        protected void onPostExecute(Boolean passMessage) {
            dt.alert.progress.hide();
            if (!passMessage) {
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.sorry), dt.gStr(R.string.alert_date_exist));
            } else {
                callOnSuccess(RCMCommitteeListActivity.class, dt.gStr(R.string.update_finish));
            }
        }
    }

    /**
     * Builds the master from the form with setCommonModelValues passing false (addMaster passes
     * true). SessionDate is converted back to storage format, reversing loadRecord's display
     * formatting, and the task is then run with the given record id.
     */
    public void updateMaster(String record_id) {
        SessionInfoE modelClassData = new SessionInfoE();
        modelClassData = (SessionInfoE) dt.mapper.ModelFromUI(modelClassData);
        setCommonModelValues(modelClassData, false);
        dt.tools.setSqlDate(modelClassData, new String[]{"SessionDate"});
        modelClassData.setRecordId(Long.parseLong(record_id));
        modelClassData.setGroupId("0");

        new BackgroundUpdateMaster(modelClassData).execute();
    }

    /**
     * Same model building as updateMaster, but without a record id; the id comes from the insert
     * inside BackgroundAddMaster.
     */
    public void addMaster() {
        SessionInfoE modelClassData = new SessionInfoE();
        modelClassData = (SessionInfoE) dt.mapper.ModelFromUI(modelClassData);
        setCommonModelValues(modelClassData, true);
        dt.tools.setSqlDate(modelClassData, new String[]{"SessionDate"});
        modelClassData.setGroupId("0");

        new BackgroundAddMaster(modelClassData).execute();
    }

    /**
     * Writes one topic row per checked box; nothing is written when no box is checked.
     */
    private void addTopicInRepo(String record_id) {
        ArrayList<ListCheckBox> value = dt.ui.listView.checkList.listHashMap.get("SessionInfoTopicE");
        ArrayList<SessionInfoTopicE> sessionInfoTopicE = new ArrayList<>();
        for (ListCheckBox item : value) {
            if (item.isCheckState()) {
                sessionInfoTopicE.add(getTopicItem(Long.parseLong(record_id), item));
            }
        }
        if (sessionInfoTopicE.size() > 0)
            repoTopic.add(sessionInfoTopicE);
    }

    /**
     * The check box's type id, tag and code become CategoryId, TopicType and TopicId, the same
     * three parts loadRecord joins back into its selection string.
     */
    public SessionInfoTopicE getTopicItem(long record_id, ListCheckBox item) {
        SessionInfoTopicE modelClassData = new SessionInfoTopicE();
        modelClassData.setRecordId(record_id);
        modelClassData.setCategoryId(item.getCheckboxTypeId());
        modelClassData.setTopicType(item.getCheckboxTag());
        modelClassData.setTopicId(item.getCheckboxCode());
        return modelClassData;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        // The geo menu item opens the location picker, whose changes reach the listener registered
        // in onCreate.
        if (item.getItemId() == R.id.action_geo) {
            super.inflateGeo(false);
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation follows the back button path.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always opens the session list screen through call, rather than falling back to the
        // default back behaviour.
        call(RCMCommitteeListActivity.class, "");
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.main_page_menu;
    }
}
