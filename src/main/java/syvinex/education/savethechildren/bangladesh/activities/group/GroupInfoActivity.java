/*
 * Edits one group record together with its list of member rows. The form offers type, category and
 * group spinners that cascade into each other, and beneficiaries are picked through a selector
 * popup. Members live in an in-memory list that is shown, filtered, counted and edited, and
 * nothing is written until the master is saved. Opening with an extra record id loads the stored
 * master and its members; otherwise geography is prefilled from stored preferences. On save, a
 * background task rejects a group that already exists in the same geography, then writes the
 * master and replaces all of its member rows. detailsPos and isForUpdate link a clicked row to the
 * next member save, and clearUi resets both.
 */
package syvinex.education.savethechildren.bangladesh.activities.group;

import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import androidx.core.widget.NestedScrollView;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.DateTimeManager;
import base.library.droidTool.dtlib.ItemList;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;
import base.library.droidTool.model.SpinnerValue;

import java.util.ArrayList;
import java.util.Arrays;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.group.GroupInfoE;
import syvinex.education.savethechildren.bangladesh.models.group.GroupMemberInfoE;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.utils.manager.DynamicDataLoad;
import syvinex.education.savethechildren.bangladesh.utils.selector.GenericBenSelector;

/**
 * The generic parameter ties the inherited BaseActivity helpers to GroupInfoE as the master model;
 * the member rows use GroupMemberInfoE through repoDetails.
 */
public class GroupInfoActivity extends BaseActivity<GroupInfoE> {

    /**
     * Reads and writes master rows only; member rows go through repoDetails.
     */
    Repository<GroupInfoE> repo = new Repository<>(this, new GroupInfoE());
    Repository<GroupMemberInfoE> repoDetails = new Repository<>(this, new GroupMemberInfoE());

    GenericBenSelector benSelector;
    DynamicDataLoad configData;

    NestedScrollView scrollView;

    /**
     * The full, unfiltered member list, used for summaries, duplicate checks and the save. The
     * radio filters build separate copies, and loadRecord replaces this reference, so identity
     * checks against it always compare with the current full list.
     */
    ArrayList<GroupMemberInfoE> visitListArray = new ArrayList<>();
    /**
     * Empty for a new group. It holds the loaded id, is passed to RecordsAddUpdate to choose
     * between add and update, and is overwritten with the id returned by repo.add.
     */
    String mMasterRecordId = "";
    /**
     * Set to true once a list row is clicked; addOrUpdateDetails then replaces the row at
     * detailsPos instead of appending.
     */
    boolean isForUpdate = false;
    /**
     * A value of -1 means no row is selected, and updateDetailsRecord does nothing in that case.
     * Otherwise it holds the position reported by the list click handler.
     */
    int detailsPos = -1;
    /**
     * Counts the GroupId change events seen by spinnerListener.
     */
    int count=0;
    /**
     * The group id of the loaded record. A GroupId change back to this value keeps the member
     * list; it becomes null after the first other choice.
     */
    String mLoadedGroupId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI looks up views such as scrollView.
        super.setContentView(R.layout.activity_group_info_register_new);
        super.register(this, R.string.group_info);

        // Registered on the master repository before initUI or loadRecord makes any repo call.
        repo.addExcludeFields("GroupMemberInfoE");
        benSelector = new GenericBenSelector(dt, geoManager);
        configData = new DynamicDataLoad(dt);
        // Runs before initUI, which reads spinner data and the benSelectionQuery and guardianPopup
        // maps from configData.
        configData.groupSessionSetup();

        // Registers a listener that does nothing, so a geography change here does not reload
        // spinners or members.
        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String DistrictCode, String UpazilaCode, String UnionCode, String VillageCode){

            }
        });
        initUI();

        // A non-empty extra is taken as an existing master RecordId. Without one, geography is
        // prefilled only when a DistrictCode is stored in preferences.
        if (!dt.extra().isEmpty()) {
            loadRecord(dt.extra());
        } else {
            if(!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
                setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"),
                        dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"),dt.pref.getString("RcNSchoolCode"));
            }
        }
    }

    private void initUI() {

        scrollView = findViewById(R.id.scrollView);
        // The listeners are attached before the spinners below are bound.
        spinnerListener();
        clickListener();

        dt.ui.spinner.bind(R.id.GroupYear, SpinnerData.gmp_search_year);
        dt.ui.spinner.bind(R.id.Gender, SpinnerData.gender);
        // Gender is disabled because it is filled from the chosen beneficiary: getBenInfo is asked
        // for a "Gender" field.
        dt.ui.spinner.enable(R.id.Gender, false);
        dt.ui.spinner.bind(R.id.DropoutReason, SpinnerData.groupDropOutReason);
        // An empty value means neither cascade preselects an item. TeamName wires CategoryId to
        // rebind GroupId, and TeamType wires TypeId to rebind CategoryId.
        setCascadeSpinnerTeamName("");
        setCascadeSpinnerTeamType("");
        dt.ui.spinner.bind(R.id.GroupId, configData.getGroupSpinner("",""));
        dt.ui.spinner.bind(R.id.CategoryId, configData.getCategorySpinner(""));
        dt.ui.spinner.bind(R.id.TypeId,configData.getSessionTypeSpinner());

        // Besides today, the picker receives a date computed by datePlusMinus as 30 days before
        // today.
        dt.dateTime.datePicker(R.id.GroupFormationDate, false, dt.dateTime.getCurrentDate(), dt.dateTime.datePlusMinus(dt.dateTime.getCurrentDate(), DateTimeManager.Formula.MINUS, 30, 0, 0), dt.dateTime.getCurrentDate(), R.string.hint_date);
        dt.dateTime.datePicker(R.id.ValidUntil, true, dt.dateTime.getCurrentDate(), dt.dateTime.getCurrentDate(), "", R.string.hint_date);
        // ValidUntil and DropOutDate get pickers but their text fields are disabled right after
        // binding.
        dt.ui.editText.enable(R.id.ValidUntil, false);
        dt.dateTime.datePicker(R.id.EnrolledDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.getCurrentDate(), R.string.hint_date);
        dt.dateTime.datePicker(R.id.DropOutDate, true, dt.dateTime.getCurrentDate(), "", "", R.string.hint_date);
        dt.ui.editText.enable(R.id.DropOutDate, false);

        // Tapping BenId opens the beneficiary selector. A GroupId value of "0" is treated as no
        // group chosen, and only a warning is shown.
        dt.ui.editText.onClick(R.id.BenId, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View v) {

                // Captured as final so the callback uses the category chosen at tap time. It also
                // keys the selection query and guardian popup looked up in configData.
                final String categoryId = dt.ui.spinner.getValue(R.id.CategoryId);

                if (dt.ui.spinner.getValue(R.id.GroupId).equals("0")) {
                    dt.alert.showWarningWithOneButton(dt.gStr(R.string.group_name) + " " + dt.gStr(R.string.select));
                } else {

                    int layout_popup_ben_selector = R.layout.dialog_popup_generic_ben_selector;
                    int layout_popup_adapter = R.layout.adapter_recycler_style_ben_selector;

                    // When mGeoType is "3" the default popup and adapter layouts are kept; any
                    // other value switches to the _rural variants.
                    if (mGeoType.equals("3")) {
                        layout_popup_ben_selector = R.layout.dialog_popup_generic_ben_selector;
                        layout_popup_adapter = R.layout.adapter_recycler_style_ben_selector;
                    } else {
                        layout_popup_ben_selector = R.layout.dialog_popup_generic_ben_selector_rural;
                        layout_popup_adapter = R.layout.adapter_recycler_style_ben_selector_rural;
                    }
                    benSelector.getBeneficiary(geoManager, mGeoType, layout_popup_ben_selector, layout_popup_adapter,
                            configData.benSelectionQuery.get(categoryId), "", "", configData.guardianPopup.get(categoryId), null, new GenericBenSelector.onBenSelected() {
                                @Override
                                public void onSelect(Beneficiary result) {
                                    // A null result changes nothing. For category 305 the member
                                    // becomes the father, for 303 and 105 the caregiver, and
                                    // otherwise the selected beneficiary. Sponsorship is checked
                                    // on the selected beneficiary's own UID in every branch. When
                                    // mGeoType is "3", the field list that includes HomeNo and
                                    // HouseID is requested.
                                    if (result != null) {
                                        if (categoryId.equals("305")) {
                                            mDetailsUID = result.getFatherId();
                                            mDetailsIsSponsored = benSelector.isSponsored(result.getUID(), R.id.SponsorInfo);
                                            String[] extraFieldsWithoutRural = {"BenId", "BenName", "Gender", "FatherName", "MotherName", "AgeInYear"};
                                            String[] extraFieldsRural = {"BenId", "BenName", "Gender", "FatherName", "MotherName", "HomeNo", "HouseID", "AgeInYear"};
                                            String[] extraFields = mGeoType.equals("3") ? extraFieldsRural : extraFieldsWithoutRural;
                                            benSelector.getBenInfo(result.getFatherId(), extraFields);
                                        } else if (categoryId.equals("303")) {
                                            mDetailsUID = result.getCareGiverId();
                                            mDetailsIsSponsored = benSelector.isSponsored(result.getUID(), R.id.SponsorInfo);
                                            String[] extraFieldsWithoutRural = {"BenId", "BenName", "Gender", "FatherName", "MotherName", "AgeInYear"};
                                            String[] extraFieldsRural = {"BenId", "BenName", "Gender", "FatherName", "MotherName", "HomeNo", "HouseID", "AgeInYear"};
                                            String[] extraFields = mGeoType.equals("3") ? extraFieldsRural : extraFieldsWithoutRural;
                                            benSelector.getBenInfo(result.getCareGiverId(), extraFields);
                                        } else if (categoryId.equals("105")) {
                                            mDetailsUID = result.getCareGiverId();
                                            mDetailsIsSponsored = benSelector.isSponsored(result.getUID(), R.id.SponsorInfo);
                                            String[] extraFieldsWithoutRural = {"BenId", "BenName", "Gender", "FatherName", "MotherName", "AgeInYear"};
                                            String[] extraFieldsRural = {"BenId", "BenName", "Gender", "FatherName", "MotherName", "HomeNo", "HouseID", "AgeInYear"};
                                            String[] extraFields = mGeoType.equals("3") ? extraFieldsRural : extraFieldsWithoutRural;
                                            benSelector.getBenInfo(result.getCareGiverId(), extraFields);
                                        } else if (categoryId.equals("105")) {
                                            mDetailsUID = result.getCareGiverId();
                                            mDetailsIsSponsored = benSelector.isSponsored(result.getUID(), R.id.SponsorInfo);
                                            String[] extraFieldsWithoutRural = {"BenId", "BenName", "Gender", "FatherName", "MotherName", "AgeInYear"};
                                            String[] extraFieldsRural = {"BenId", "BenName", "Gender", "FatherName", "MotherName", "HomeNo", "HouseID", "AgeInYear"};
                                            String[] extraFields = mGeoType.equals("3") ? extraFieldsRural : extraFieldsWithoutRural;
                                            benSelector.getBenInfo(result.getCareGiverId(), extraFields);
                                        } else {
                                            mDetailsUID = result.getUID();
                                            mDetailsIsSponsored = benSelector.isSponsored(result.getUID(), R.id.SponsorInfo);
                                            String[] extraFieldsWithoutRural = {"BenId", "BenName", "Gender", "FatherName", "MotherName", "AgeInYear"};
                                            String[] extraFieldsRural = {"BenId", "BenName", "Gender", "FatherName", "MotherName", "HomeNo", "HouseID", "AgeInYear"};
                                            String[] extraFields = mGeoType.equals("3") ? extraFieldsRural : extraFieldsWithoutRural;
                                            benSelector.getBenInfo(result.getUID(), extraFields);
                                        }
                                    }
                                }
                            });

                }

            }
        });

        // The address block is made visible only when mGeoType is "3"; otherwise it keeps the
        // visibility set by the layout.
        if(mGeoType.equals("3")) {
            dt.ui.linearLayout.getRes(R.id.address).setVisibility(View.VISIBLE);
        }
    }

    private void spinnerListener(){
        dt.ui.spinner.onChange(R.id.GroupId, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View selectedView, int position, long id) {
                // The first three GroupId change events never clear anything, nor do those of a
                // loaded record's own group until another group is chosen. Every other change
                // empties the member list and resets the form.
                count++;
                if(count>3 && !dt.ui.spinner.getValue(R.id.GroupId).equals(mLoadedGroupId)) {
                    // Once another group has been chosen, going back to the loaded group also
                    // clears the list, because this guard id is gone.
                    mLoadedGroupId = null;
                    visitListArray.clear();
                    clearUi();
                    loadListView(visitListArray);
                    setSummary();
                }
            }
        });
    }

    private void clickListener() {
        // Toggles the details panel and swaps the toggle's icon and label to match its new state.
        dt.ui.textView.getObject(R.id.mShowHideDetails).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dt.ui.linearLayout.getRes(R.id.details).getVisibility() == View.VISIBLE) {
                    dt.activity.setVisibilityToUi(R.id.mShowHideDetails, new int[]{R.id.details}, new int[]{View.GONE}, R.drawable.ic_action_expand_more, R.string.open_expand);
                } else {
                    dt.activity.setVisibilityToUi(R.id.mShowHideDetails, new int[]{R.id.details}, new int[]{View.VISIBLE}, R.drawable.ic_action_expand_less, R.string.close_less);
                }
            }
        });
    }

    /**
     * value is the CategoryId to preselect each time CategoryId is rebound from the current
     * TypeId.
     */
    private void setCascadeSpinnerTeamType(final String value) {
        dt.ui.spinner.onChange(R.id.TypeId, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View selectedView, int position, long id) {
                dt.ui.spinner.cascadeBind(R.id.CategoryId,value, configData.getCategorySpinner(dt.ui.spinner.getValue(R.id.TypeId)));
            }
        });

    }

    /**
     * GroupId is rebound from groups matching both the current TypeId and CategoryId, with value
     * preselected.
     */
    private void setCascadeSpinnerTeamName(final String value) {
        dt.ui.spinner.onChange(R.id.CategoryId, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View selectedView, int position, long id) {
                SpinnerValue[] dataArray=configData.getGroupSpinner(dt.ui.spinner.getValue(R.id.TypeId),dt.ui.spinner.getValue(R.id.CategoryId));
                dt.ui.spinner.cascadeBind(R.id.GroupId,value, dataArray);
            }
        });
    }

    /**
     * Quotes a value for SQL text. String.valueOf runs first, then sqlEscapeString wraps the
     * result in single quotes and doubles any quote inside it. For example, 12 becomes '12',
     * O'Neil becomes 'O''Neil', and a null value becomes 'null'.
     */
    private static String sqlText(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public void loadRecord(String recordId) {
        // Set Master
        mMasterRecordId = recordId;
        dt.ui.fab.setImage(R.id.mSaveMaster, R.drawable.ic_action_done_all);
        // If no master matches, only mMasterRecordId and the save icon change, and the form stays
        // empty.
        GroupInfoE[] data = repo.get("RecordId = " + sqlText(recordId), "", GroupInfoE[].class);

        if (data.length > 0) {
            getCommonModelValues(data[0]);
            // Stored before the form is filled, so a GroupId change to the loaded group keeps the
            // members that are read below.
            mLoadedGroupId = data[0].getGroupId();
            dt.mapper.UIFromModel(data[0]);

            // Reconfigures the picker with the stored date reformatted by
            // fineFormatDateFromString. An empty string takes the place of the date initUI passed
            // as 30 days back.
            dt.dateTime.datePicker(R.id.GroupFormationDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.fineFormatDateFromString(data[0].getGroupFormationDate()), R.string.hint_date);
            // The stored GroupId goes to the CategoryId→GroupId cascade and the stored CategoryId
            // to the TypeId→CategoryId cascade, so each rebind keeps the saved choice.
            setCascadeSpinnerTeamName(data[0].getGroupId());
            setCascadeSpinnerTeamType(data[0].getCategoryId());

            // Set Details
            String PredicateDetails = "Inner JOIN RegistrationDetails " + "ON RegistrationDetails.UID = GroupMemberInfoE.UID " + "WHERE GroupMemberInfoE.RecordId =  " + sqlText(recordId) + " ";

            // The inner join means a member without a matching RegistrationDetails row is not
            // loaded. IsSponsored is not read from the member row; it is derived as '1' when
            // RegistrationDetails.IsSponsored > '0' and as '0' otherwise.
            GroupMemberInfoE[] details = repoDetails.getAllWithColumnTableName(" GroupMemberInfoE.RowId, GroupMemberInfoE.RecordId, GroupMemberInfoE.UUID, " + "GroupMemberInfoE.BenId, GroupMemberInfoE.UID, GroupMemberInfoE.BenName, GroupMemberInfoE.Gender, GroupMemberInfoE.EnrolledDate, " + "GroupMemberInfoE.DropOutDate, GroupMemberInfoE.DropoutReason, GroupMemberInfoE.MemberRemarks, GroupMemberInfoE.UserId, GroupMemberInfoE.Latitude," + " GroupMemberInfoE.Longitude, GroupMemberInfoE.Status, GroupMemberInfoE.ModifiedBy, GroupMemberInfoE.ModificationDate, GroupMemberInfoE.IsVerified, " + "GroupMemberInfoE.VerifiedBy, GroupMemberInfoE.VerificationDate, GroupMemberInfoE.VerificationNote, CASE WHEN RegistrationDetails.IsSponsored > '0' THEN '1' ELSE '0' END AS IsSponsored ", PredicateDetails, GroupMemberInfoE[].class);

            visitListArray.clear();
            // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList to allow
            // the later add, set and remove calls.
            visitListArray = new ArrayList<>(Arrays.asList(details));
            loadListView(visitListArray);
            setSummary();
            dt.threading.sleep(1000);

            // A loaded record keeps its type and category locked, while GroupId stays editable.
            dt.ui.spinner.enable(R.id.TypeId, false);
            dt.ui.spinner.enable(R.id.CategoryId, false);
        }
    }

    /**
     * VisitListArray may be the full list or a filtered copy from getArrayList. The adapter and
     * both handlers are rebound against it on every call.
     */
    private void loadListView(final ArrayList<GroupMemberInfoE> VisitListArray) {
        dt.ui.listView.itemList.showHideNoRecordMessage(this, VisitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);
        dt.ui.listView.itemList.set(R.id.mRecyclerView, VisitListArray, R.layout.adapter_recycler_style_group_member, R.id.deleteRec, 1, false, R.drawable.ic_action_sponsor_id);
        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int position) {
                GroupMemberInfoE object = VisitListArray.get(position);
                // Only rows with status 0 can be swiped away; returning false leaves any other row
                // in place.
                if (object.getStatus() == 0) {
                    if (VisitListArray != visitListArray) {
                        // The shown list is a filtered copy, so remove the member from the full list as well
                        for (GroupMemberInfoE rawObj : visitListArray) {
                            // Matches on UUID and removes only the first match. The break also
                            // ends the for-each right after the removal, before its iterator could
                            // throw ConcurrentModificationException.
                            if (rawObj.getUUID().equals(object.getUUID())) {
                                int rawPos = visitListArray.indexOf(rawObj);
                                visitListArray.remove(rawPos);
                                break;
                            }
                        }
                        VisitListArray.remove(position);
                    } else {
                        VisitListArray.remove(position);
                    }
                    dt.ui.listView.itemList.adapter.notifyDataSetChanged();
                    // Rows after the removed one shift up by one, so the selection is reset rather
                    // than leaving detailsPos pointing at a different member.
                    clearUi();
                    return true;
                }
                return false;
            }
        });
        (dt.ui.listView.itemList).setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object object, int position) {
                if (dt.ui.linearLayout.getRes(R.id.details).getVisibility() == View.GONE) {
                    dt.activity.setVisibilityToUi(R.id.mShowHideDetails, new int[]{R.id.details}, new int[]{View.VISIBLE}, R.drawable.ic_action_expand_less, R.string.close_less);
                }
                // updateDetailsRecord later uses this position as an index into visitListArray.
                detailsPos = position;
                LoadRecordDetailsToUI((GroupMemberInfoE) object);
                // Scrolls to the top, where the details form sits.
                scrollView.scrollTo(0, 0);
            }
        });
    }

    /**
     * All, Active, Inactive and Sponsored map to filter types 1, 2, 3 and 4. Only the button that
     * becomes checked triggers a reload.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.ActiveGroupMembers:
                if (checked) getArrayList(2);
                break;
            case R.id.AllGroupMembers:
                if (checked) getArrayList(1);
                break;
            case R.id.InactiveGroupMembers:
                if (checked) getArrayList(3);
                break;
            case R.id.IsGroupMembersSponsored:
                if (checked) getArrayList(4);
                break;
        }
    }

    /**
     * Types 2 to 4 build a new copy and leave visitListArray untouched. TextUtils.isEmpty counts a
     * null DropOutDate as empty, so such a row is active. setSummary always counts the full list,
     * so the totals do not change with the filter, and any other type does nothing.
     */
    void getArrayList(int filterType) {
        if (filterType == 1) {
            loadListView(visitListArray);
            setSummary();
        } else if (filterType == 2) {
            ArrayList<GroupMemberInfoE> arrayList = new ArrayList<GroupMemberInfoE>();
            for (GroupMemberInfoE rawObj : visitListArray) {
                if (TextUtils.isEmpty(rawObj.getDropOutDate())) {
                    arrayList.add(rawObj);
                }
            }
            loadListView(arrayList);
            setSummary();
        } else if (filterType == 3) {
            ArrayList<GroupMemberInfoE> arrayList = new ArrayList<GroupMemberInfoE>();
            for (GroupMemberInfoE rawObj : visitListArray) {
                if (!TextUtils.isEmpty(rawObj.getDropOutDate())) {
                    arrayList.add(rawObj);
                }
            }
            loadListView(arrayList);
            setSummary();
        } else if (filterType == 4) {
            ArrayList<GroupMemberInfoE> arrayList = new ArrayList<GroupMemberInfoE>();
            for (GroupMemberInfoE rawObj : visitListArray) {
                if (rawObj.getIsSponsored() == 1) {
                    arrayList.add(rawObj);
                }
            }
            loadListView(arrayList);
            setSummary();
        }
    }

    /**
     * Counts distinct UIDs, so a member listed twice is counted once. For rows A, A (with a
     * drop-out date) and B (sponsored), total is 2, dropped is 1 and sponsored is 1; A counts in
     * both total and dropped. If the loop throws, all three counts show 0.
     */
    private void setSummary() {
        int countTotal = 0, countDropOut = 0, countSponsored = 0;
        try {
            ArrayList<String> countedIDList = new ArrayList<>();
            ArrayList<String> countedDropOutList = new ArrayList<>();
            ArrayList<String> countedSponsoredList = new ArrayList<>();
            for (GroupMemberInfoE obj : visitListArray) {
                if (obj.getDropOutDate() != null && !TextUtils.isEmpty(obj.getDropOutDate())) {
                    if (!countedDropOutList.contains(obj.getUID())) {
                        countedDropOutList.add(obj.getUID());
                    }
                }

                if (!countedIDList.contains(obj.getUID())) {
                    countedIDList.add(obj.getUID());
                }

                if (obj.getIsSponsored() == 1) {
                    if (!countedSponsoredList.contains(obj.getUID())) {
                        countedSponsoredList.add(obj.getUID());
                    }
                }
            }
            countTotal = countedIDList.size();
            countDropOut = countedDropOutList.size();
            countSponsored = countedSponsoredList.size();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dt.ui.textView.set(R.id.totalSummary, countTotal + "");
        dt.ui.textView.set(R.id.droppedSummary, countDropOut + "");
        dt.ui.textView.set(R.id.sponsoredSummary, countSponsored + "");
    }

    /**
     * Puts the form in update mode for one row. Extra fields are fetched again by UID, but
     * sponsorship comes from the row's stored flag instead of a new check.
     */
    public void LoadRecordDetailsToUI(GroupMemberInfoE mGroupMemberInfoE) {
        isForUpdate = true;
        getCommonDetailsValues(mGroupMemberInfoE);
        dt.mapper.UIFromModel(mGroupMemberInfoE);
        String[] extraFieldsWithoutRural = {"FatherName", "MotherName", "AgeInYear"};
        String[] extraFieldsRural = {"FatherName", "MotherName", "HomeNo", "HouseID", "AgeInYear"};
        String[] extraFields = mGeoType.equals("3") ? extraFieldsRural : extraFieldsWithoutRural;

        benSelector.getBenInfo(mGroupMemberInfoE.getUID(), extraFields);
        benSelector.setsSponsored(mGroupMemberInfoE.getIsSponsored(), R.id.SponsorInfo);
        dt.dateTime.datePicker(R.id.EnrolledDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.fineFormatDateFromString(mGroupMemberInfoE.getEnrolledDate()), R.string.hint_date);
        dt.dateTime.datePicker(R.id.DropOutDate, true, dt.dateTime.getCurrentDate(), "", dt.dateTime.fineFormatDateFromString(mGroupMemberInfoE.getDropOutDate()), R.string.hint_date);
        // Keeps mDetailsUID on this member so setCommonDetailsValues writes the same UID back on
        // update.
        mDetailsUID = mGroupMemberInfoE.getUID();
        // DropoutReason is enabled only when the row already carries a drop-out date.
        if (!TextUtils.isEmpty(dt.ui.editText.get(R.id.DropOutDate))) {
            dt.ui.spinner.enable(R.id.DropoutReason, true);
        }
        // BenId is locked while editing, so an update cannot switch the row to another
        // beneficiary.
        dt.ui.editText.enable(R.id.BenId, false);
        dt.ui.editText.set(R.id.BenId, mGroupMemberInfoE.getBenId());
        dt.ui.fab.setImage(R.id.mSaveDetails, R.drawable.ic_action_done_all);
    }

    public void addOrUpdateDetails(View view) {
        // Requires a beneficiary in BenId. detailsAddUpdate picks add or update from isForUpdate.
        if (!TextUtils.isEmpty(dt.ui.editText.get(R.id.BenId))) {
            detailsAddUpdate(isForUpdate, new detailsOperation() {
                @Override
                public void addDetails() {
                    addDetailsRecord();
                }

                @Override
                public void updateDetails() {
                    updateDetailsRecord();
                }
            });
            // Afterwards the full list is shown even if a filter radio was checked, and the view
            // scrolls to the bottom.
            loadListView(visitListArray);
            scrollView.scrollTo(0, scrollView.getBottom());
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.no_ben_selected));
        }
    }

    private void addDetailsRecord() {

        //model from UI
        GroupMemberInfoE model = (GroupMemberInfoE) dt.mapper.ModelFromUI(new GroupMemberInfoE());
        // Converts the two date fields of the model into the SQL date format before any comparison
        // or storage.
        dt.tools.setSqlDate(model, new String[]{"EnrolledDate", "DropOutDate"});
        setCommonDetailsValues(model, true);

        String validationError = "";
        int dupCount = 0;

        for (int i = 0; i < visitListArray.size(); i++) {
            // The in-memory check rejects an entry when any listed row has the same UID and the
            // new entry has no drop-out date. An entry that carries a drop-out date is always
            // accepted here.
            if (visitListArray.get(i).getUID().equals(model.getUID()) && model.getDropOutDate().equals("")) {
                dupCount++;
            }
        }

        if (dupCount > 0) {
            validationError = dt.gStr(R.string.ben_already_exist);
        }

        final String typeId = dt.ui.spinner.getValue(R.id.TypeId);
        final String categoryId = dt.ui.spinner.getValue(R.id.CategoryId);
        final String groupId = dt.ui.spinner.getValue(R.id.GroupId);
        // GroupYear is parsed as an int and added to SQL unquoted; a non-numeric spinner value
        // makes parseInt throw.
        final int groupYear = Integer.parseInt(dt.ui.spinner.getValue(R.id.GroupYear));
        String PredicateExiting = "";
        String predicateWithBenId = "";
        String PredicateExtra = "";
        long countData=0;

        // Matches member rows without a drop-out date that belong to group records with the same
        // group, year, type and category and an empty or null ValidUntil.
        PredicateExiting = " inner join GroupInfoE on " + "GroupInfoE.RecordId = GroupMemberInfoE.RecordId " + "where GroupInfoE.GroupId = " + sqlText(groupId) + " and GroupInfoE.GroupYear = " + groupYear + " and GroupInfoE.TypeId = " + sqlText(typeId) + " and GroupInfoE.CategoryId = " + sqlText(categoryId) + " " + " and (GroupInfoE.ValidUntil is null or GroupInfoE.ValidUntil = '')" + " and (GroupMemberInfoE.DropOutDate is null or GroupMemberInfoE.DropOutDate = '')";

        predicateWithBenId = " and GroupMemberInfoE.UID = " + sqlText(mDetailsUID);

        // When mGeoType is "3", the geography match also includes RcNSchoolCode.
        PredicateExtra = mGeoType.equals("3") ?
                " and GroupInfoE.DistrictCode = " + sqlText(geoManager.getDistrictCode()) + " and GroupInfoE.UpazilaCode = " + sqlText(geoManager.getUpazilaCode()) + " and GroupInfoE.UnionCode = " + sqlText(geoManager.getUnionCode()) + " and GroupInfoE.VillageCode = " + sqlText(geoManager.getVillageCode()) + " and GroupInfoE.RcNSchoolCode = " + sqlText(geoManager.getRcNSchoolCode()) :
                " and GroupInfoE.DistrictCode = " + sqlText(geoManager.getDistrictCode()) + " and GroupInfoE.UpazilaCode = " + sqlText(geoManager.getUpazilaCode()) + " and GroupInfoE.UnionCode = " + sqlText(geoManager.getUnionCode()) + " and GroupInfoE.VillageCode = " + sqlText(geoManager.getVillageCode());

        PredicateExiting = PredicateExiting + predicateWithBenId + PredicateExtra;
        // Any match from the database means this beneficiary is already an active member of such a
        // group, and the add is rejected.
        countData = repoDetails.getRecordCount(PredicateExiting);

        if (countData > 0) {
            validationError = dt.gStr(R.string.ben_already_exist);
        }

        // The member is appended to visitListArray only when both checks pass; no database write
        // happens until the master is saved.
        if (TextUtils.isEmpty(validationError)) {
            visitListArray.add(model);
            setSummary();
            clearUi();
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.sorry), validationError);
        }
    }

    private void updateDetailsRecord() {

        if (detailsPos > -1) {
            //model from UI
            GroupMemberInfoE model = (GroupMemberInfoE) dt.mapper.ModelFromUI(new GroupMemberInfoE());
            dt.tools.setSqlDate(model, new String[]{"EnrolledDate", "DropOutDate"});

            // A status of 1 becomes 2 when the row is edited; every other status is kept as it is.
            if (mDetailsDataStatus == 1) {
                mDetailsDataStatus = 2;
            }

            setCommonDetailsValues(model, false);
            // Replaces the row in the full list at the clicked position.
            visitListArray.set(detailsPos, model);
            setSummary();
            clearUi();
        }
    }

    public void clearDetails(View view) {
        clearUi();
    }

    private void clearUi() {
        // Resets the selection and update mode, so the next save appends a new member.
        detailsPos = -1;
        isForUpdate = false;
        clearDetailsVariable(true);
        dt.ui.listView.itemList.showHideNoRecordMessage(this, visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);
        dt.ui.fab.setImage(R.id.mSaveDetails, R.drawable.ic_action_add);
        dt.ui.editText.enable(R.id.BenId, true);
        // Re-enables BenId and passes the master fields plus EnrolledDate along with the BenId
        // view to clearUI.
        dt.activity.clearUI(R.id.BenId, new String[]{"TypeId","CategoryId","GroupId","GroupYear","GroupFormationDate","ValidUntil","EnrolledDate"});
    }

    public void addOrUpdateMaster(View view){
        // Validation runs first. The member form must also be empty and the list non-empty; either
        // failure shows member_save_request.
        configureMasterValidation();
        if (dt.validation.isValid()) {
            if (TextUtils.isEmpty(dt.ui.editText.get(R.id.BenId))){
                if(visitListArray.size() > 0) {
                    RecordsAddUpdate(mMasterRecordId, new RecordOperation() {
                        @Override
                        public void AddRecord() {
                            addMaster();
                        }

                        @Override
                        public void UpdateRecord(final long changedRecId) {
                            // mMasterRecordId is replaced before the confirmation. Cancelling goes
                            // back to the list without saving anything.
                            mMasterRecordId = String.valueOf(changedRecId);
                            dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                            dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                                @Override
                                public void onAlertClick(boolean isCancel) {
                                    if (!isCancel) {
                                        updateMaster(String.valueOf(changedRecId));
                                    } else {
                                        call(GroupInfoListActivity.class, "");
                                    }
                                }
                            });
                        }
                    });
                }else{
                    dt.alert.showWarningWithOneButton(dt.gStr(R.string.member_save_request));
                }
            }else{dt.alert.showWarningWithOneButton(dt.gStr(R.string.member_save_request));}
        }
    }

    private void configureMasterValidation(){
        dt.validation.setEditTextIsNotEmpty(new String[]{"GroupFormationDate"}, new String[]{dt.gStr(R.string.formation_date) + " " + dt.gStr(R.string.missing_data)});
        // Requires a formation date and non-empty GroupId and GroupYear.
        dt.validation.setSpinnerIsNotEmpty(new String[]{"GroupId","GroupYear"});
    }
    
    public void addMaster() {
        // true marks new-record values. Dates are converted to SQL format before the background
        // save.
        GroupInfoE Master = (GroupInfoE) dt.mapper.ModelFromUI(new GroupInfoE());
        //set master value
        setCommonModelValues(Master, true);
        dt.tools.setSqlDate(Master, new String[]{"GroupFormationDate", "ValidUntil"});
        new BackgroundAddMaster(Master).execute();
    }

    public void updateMaster(String UniqueRecordId) {
        GroupInfoE Master = (GroupInfoE) dt.mapper.ModelFromUI(new GroupInfoE());
        // Long.parseLong throws if the id string is not numeric.
        Master.setRecordId(Long.parseLong(UniqueRecordId));
        //set master value
        setCommonModelValues(Master, false);
        dt.tools.setSqlDate(Master, new String[]{"GroupFormationDate", "ValidUntil"});
        new BackgroundUpdateMaster(Master).execute();
    }

    /**
     * Checks for a duplicate and writes the update off the UI thread, reading visitListArray from
     * that background thread.
     */
    public class BackgroundUpdateMaster extends AsyncTask<String, Void, Boolean> {
        GroupInfoE masterObject;

        public BackgroundUpdateMaster(GroupInfoE master) {
            masterObject = master;
        }

        @Override
        protected void onPreExecute() {
            dt.alert.showProgress("Data Updating...");
        }

        @Override
        protected Boolean doInBackground(final String... args) {

            boolean isValid = false;
            // Loads the stored master to compare its key fields with the edited ones; data[0]
            // assumes the record still exists.
            GroupInfoE[] data = repo.get("RecordId = '" + masterObject.getRecordId() + "'", "", GroupInfoE[].class);
            String beneficiaryType = data[0].getTypeId();
            String trainingId = data[0].getCategoryId();
            String groupId = String.valueOf(data[0].getGroupId());
            int groupYear = data[0].getGroupYear();

            String predicateWithBenTypeId = "";
            // Counts masters with the same type, category, group and year in the same geography,
            // adding RcNSchoolCode when the geo type is "3". Unlike the member check, it does not
            // filter on ValidUntil.
            predicateWithBenTypeId = masterObject.getGeoType().equals("3") ?
                    " where TypeId = " + sqlText(masterObject.getTypeId()) + " and CategoryId = " + sqlText(masterObject.getCategoryId()) + " and GroupId = " + sqlText(masterObject.getGroupId()) + " and GroupYear = " + masterObject.getGroupYear() + " and DistrictCode = " +
                            sqlText(masterObject.getDistrictCode()) + " and UpazilaCode = " + sqlText(masterObject.getUpazilaCode()) + " and UnionCode = " + sqlText(masterObject.getUnionCode()) + " and VillageCode = " + sqlText(masterObject.getVillageCode()) + " and RcNSchoolCode = " + sqlText(masterObject.getRcNSchoolCode())
                    : " where TypeId = " + sqlText(masterObject.getTypeId()) + " and CategoryId = " + sqlText(masterObject.getCategoryId()) + " and GroupId = " + sqlText(masterObject.getGroupId()) + " and GroupYear = " + masterObject.getGroupYear() + " and DistrictCode = " +
                    sqlText(masterObject.getDistrictCode()) + " and UpazilaCode = " + sqlText(masterObject.getUpazilaCode()) + " and UnionCode = " + sqlText(masterObject.getUnionCode()) + " and VillageCode = " + sqlText(masterObject.getVillageCode());

            // An unchanged group may match its own record; a changed one must not match any
            boolean isSameGroup = beneficiaryType.equals(masterObject.getTypeId()) && trainingId.equals(masterObject.getCategoryId()) && groupId.equals(masterObject.getGroupId()) && groupYear == masterObject.getGroupYear();
            long count = repo.getRecordCount(predicateWithBenTypeId);

            // The record can match itself only if its key is unchanged. Example: with the key
            // unchanged, a count of 1 is the record itself and is valid; with the key changed, a
            // count of 1 is another group and is rejected.
            if (isSameGroup ? count <= 1 : count < 1) {
                isValid = true;
                repo.update(masterObject, "RecordId = ?", new String[]{String.valueOf(masterObject.getRecordId())});
                // Every stored member row of this record is deleted, then the current list is
                // inserted again, so members removed from the list disappear from the database.
                repoDetails.removeAll("RecordId = " + String.valueOf(masterObject.getRecordId()));
                for (GroupMemberInfoE rawObj : visitListArray) {
                    rawObj.setRecordId(masterObject.getRecordId());
                }
                repoDetails.add(visitListArray);
            }
            return isValid;
        }

        @Override
        protected void onPostExecute(Boolean isValid) {
            // Runs on the UI thread. A duplicate shows an alert and keeps the form; success moves
            // to the list screen with a message.
            dt.alert.progress.hide();
            if (!isValid) {
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.sorry), dt.gStr(R.string.alert_group_already_exist));
            } else {
                callOnSuccess(GroupInfoListActivity.class, dt.gStr(R.string.update_finish));
            }
        }
    }

    /**
     * Saves a new master only when no group with the same key exists in the same geography.
     */
    public class BackgroundAddMaster extends AsyncTask<String, Void, Boolean> {
        GroupInfoE masterObject;

        public BackgroundAddMaster(GroupInfoE master) {
            this.masterObject = master;
        }

        @Override
        protected void onPreExecute() {
            dt.alert.showProgress("Data Saving...");
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            boolean isValid = false;
            String predicate = masterObject.getGeoType().equals("3") ? " where TypeId = " + sqlText(masterObject.getTypeId()) + " and CategoryId = " + sqlText(masterObject.getCategoryId()) + " and GroupId = " + sqlText(masterObject.getGroupId()) + " and GroupYear = " + masterObject.getGroupYear()
                    + " and DistrictCode = " + sqlText(masterObject.getDistrictCode()) + " and UpazilaCode = " + sqlText(masterObject.getUpazilaCode()) + " and UnionCode = " + sqlText(masterObject.getUnionCode()) + " and VillageCode = " + sqlText(masterObject.getVillageCode()) + " and RcNSchoolCode = " + sqlText(masterObject.getRcNSchoolCode())
                    : " where TypeId = " + sqlText(masterObject.getTypeId()) + " and CategoryId = " + sqlText(masterObject.getCategoryId()) + " and GroupId = " + sqlText(masterObject.getGroupId()) + " and GroupYear = " + masterObject.getGroupYear()
                    + " and DistrictCode = " + sqlText(masterObject.getDistrictCode()) + " and UpazilaCode = " + sqlText(masterObject.getUpazilaCode()) + " and UnionCode = " + sqlText(masterObject.getUnionCode()) + " and VillageCode = " + sqlText(masterObject.getVillageCode());

            if (repo.getRecordCount(predicate) == 0) {
                isValid = true;
                // repo.add returns the new id as a string. It is kept in mMasterRecordId and
                // parsed into each member's RecordId before the members are inserted.
                mMasterRecordId = repo.add(masterObject);
                for (GroupMemberInfoE rawObj : visitListArray) {
                    rawObj.setRecordId(Long.parseLong(mMasterRecordId));
                }
                repoDetails.add(visitListArray);
            }
            return isValid;
        }

        @Override
        protected void onPostExecute(Boolean isValid) {
            dt.alert.progress.hide();
            if (!isValid) {
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.sorry), dt.gStr(R.string.alert_group_already_exist));
            } else {
                callOnSuccess(GroupInfoListActivity.class, dt.gStr(R.string.successfully_data_inserted));
            }
        }
    }

    @Override
    protected void onOptionsItemClick(MenuItem mItem) {
        // The geography menu item opens the geography chooser through inflateGeo(false).
        if (mItem.getItemId() == R.id.action_geo) {
            inflateGeo(false);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reuses onBackPressed, so both leave for GroupInfoListActivity. Member
        // edits that were never saved with the master are not written.
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        call(GroupInfoListActivity.class, "");
    }

    @Override
    protected int onOptionsMenuInflate() {
        // Menu resource that supplies the action_geo item handled above.
        return R.menu.main_page_menu;
    }

}
