/*
 * Records the books a selected beneficiary borrows. The screen keeps one master Borrow record and
 * a list of BorrowDetails rows. Rows are entered through the detail form, checked by
 * detailsValidation and added to or replaced in visitListArray, which is shown in a recycler list
 * that can be filtered to All or Due. Nothing is written to storage until the master save. That
 * save inserts or updates the Borrow row, then writes every row in visitListArray under its
 * RecordId. A record id passed in the intent opens an existing record for editing; otherwise the
 * saved geo codes are restored from preferences.
 */
package syvinex.education.savethechildren.bangladesh.activities.be.bookborrowing;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;

import androidx.core.widget.NestedScrollView;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.DateTimeManager;
import base.library.droidTool.dtlib.ItemList;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;

import java.util.ArrayList;
import java.util.Arrays;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.be.bookborrowing.Book;
import syvinex.education.savethechildren.bangladesh.models.be.bookborrowing.Borrow;
import syvinex.education.savethechildren.bangladesh.models.be.bookborrowing.BorrowDetails;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.utils.manager.DynamicDataLoad;
import syvinex.education.savethechildren.bangladesh.utils.selector.GroupBenSelector;

public class BookBorrowingActivity extends BaseActivity<Borrow> {
    GroupBenSelector benSelector;
    Repository<Borrow> repo = new Repository<Borrow>(this, new Borrow());
    Repository<BorrowDetails> repoDetails = new Repository<BorrowDetails>(this, new BorrowDetails());
    Repository<Book> repoBook = new Repository<Book>(this, new Book());

    /**
     * Working list of detail rows for the current master. It is the only list ever saved; the Due
     * view shows a filtered copy of it.
     */
    ArrayList<BorrowDetails> visitListArray = new ArrayList<>();
    /**
     * Empty for a new entry; set by loadRecord, by the UpdateRecord callback, or by addMaster from
     * the id that repo.add returns.
     */
    String mMasterRecordId = "";
    /**
     * True while a row clicked in the list is loaded in the detail form; addOrUpdateDetails uses
     * it to choose update over add, and clearUi resets it.
     */
    boolean isForUpdate = false;
    DynamicDataLoad dynamicDataLoad;
    NestedScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_book_borrowing_new);
        super.register(this, R.string.book_borrowing_title);
        // Keeps the BorrowDetails field out of what repo handles, since detail rows are written
        // separately through repoDetails in addMaster and updateMaster.
        repo.addExcludeFields("BorrowDetails");
        benSelector = new GroupBenSelector(dt, geoManager);
        dynamicDataLoad = new DynamicDataLoad(dt);
        // Each geo change is written to preferences, so a later new entry starts in the same area
        // through the setGeoValue call at the end of onCreate.
        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String mDistrictCode, String mUpazilaCode, String mUnionCode, String mVillageCode) {
                saveGeoInPref();
            }
        });
        // Runs before loadRecord so the BookId spinner already has its items when a saved record
        // is mapped into the form.
        initUI();
        // check for update request,  if record id passed via intent
        if (!dt.extra().isEmpty())
            loadRecord(dt.extra());
        else if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode")))
            super.setGeoValue(
                    dt.pref.getString("DistrictCode"),
                    dt.pref.getString("UpazilaCode"),
                    dt.pref.getString("UnionCode"),
                    dt.pref.getString("VillageCode"),
                    dt.pref.getString("RcNSchoolCode")
            );
    }

    private void initUI() {
        // Issue date starts at today, with a lower bound computed by datePlusMinus from today and
        // an upper bound of today; the return date gets no bounds.
        dt.dateTime.datePicker(R.id.IssueDate, false, dt.dateTime.getCurrentDate(), dt.dateTime.datePlusMinus(dt.dateTime.getCurrentDate(), DateTimeManager.Formula.MINUS, 0, 1, 0), dt.dateTime.getCurrentDate(), R.string.hint_date);
        dt.dateTime.datePicker(R.id.ReturnDate, false, dt.dateTime.getCurrentDate(), "", "", R.string.hint_date);

        scrollView = findViewById(R.id.scrollView);
        dt.ui.spinner.bind(R.id.BookId, dynamicDataLoad.getBookSpinner());
        dt.ui.editText.onClick(R.id.BenId, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View v) {
                // The picked beneficiary's BenId and BenName fill those fields; its UID is kept in
                // mUID so clearUi can show its sponsor status again after each detail entry.
                benSelector.getBenObject(geoManager, "3,302", new String[]{"BenId", "BenName"}, new GroupBenSelector.onBenSelected() {
                    @Override
                    public void onSelect(Beneficiary beneficiary) {
                        if (beneficiary != null) {
                            mUID = beneficiary.getUID();
                            mDetailsIsSponsored = benSelector.isSponsored(beneficiary.getUID(), R.id.SponsorInfo);
                        }
                    }
                });
            }
        });
    }

    /**
     * Switches the screen to edit mode by changing the save icon, then maps the stored master and
     * its detail rows into the form and list. BenId is disabled so an existing record keeps its
     * beneficiary. If no master matches, the form stays empty apart from the icon.
     */
    public void loadRecord(String RecordId) {
        mMasterRecordId = RecordId;
        // convert add button tag to update
        dt.ui.fab.setImage(R.id.mSaveMaster, R.drawable.ic_action_done_all);
        Borrow[] borrows = repo.get("RecordId = '" + RecordId + "'", "", Borrow[].class);
        if (borrows.length > 0) {
            getCommonModelValues(borrows[0]);
            dt.mapper.UIFromModel(borrows[0]);
            mDetailsIsSponsored = benSelector.isSponsored(borrows[0].getUID(), R.id.SponsorInfo);
            BorrowDetails[] detailss = repoDetails.get("RecordId = '" + RecordId + "'", "", BorrowDetails[].class);
            if (detailss.length > 0) {
                visitListArray.clear();
                // The fetched array is copied into a new ArrayList so rows can later be added and
                // removed.
                visitListArray = new ArrayList<BorrowDetails>(Arrays.asList(detailss));
            }
            loadListView(visitListArray);
            dt.ui.editText.enable(R.id.BenId, false);
        }
    }

    private void loadListView(ArrayList<BorrowDetails> BooksListArray) {
        dt.ui.listView.itemList.showHideNoRecordMessage(this, BooksListArray, R.id.mRecyclerView, R.id.mNoDataMessage);
        dt.ui.listView.itemList.set(R.id.mRecyclerView, BooksListArray, R.layout.adapter_recycler_style_book_borrowing, R.id.deleteRec, 1, false, R.drawable.ic_action_ben);
        // Only rows with status 0 can be swiped away. The All view, and any view after a detail is
        // added, shows visitListArray itself. The Due view shows a filtered copy, so the row is
        // also removed from visitListArray by UUID.
        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int pos) {
                BorrowDetails mBorrowDetail = BooksListArray.get(pos);
                if (mBorrowDetail.getStatus() == 0) {
                    if (BooksListArray != visitListArray) {
                        for (BorrowDetails deleteVisit : visitListArray) {
                            if (deleteVisit.getUUID().equals(mBorrowDetail.getUUID())) {
                                visitListArray.remove(visitListArray.indexOf(deleteVisit));
                                break;
                            }
                        }
                        BooksListArray.remove(pos);
                    } else BooksListArray.remove(pos);
                    dt.ui.listView.itemList.adapter.notifyDataSetChanged();
                    clearUi();
                    return true;
                }
                return false;
            }
        });
        // Clicking a row copies it into the detail form for editing and scrolls back to the top,
        // where the form sits.
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(
                new ItemList.onRecyclerViewItemClick() {
                    @Override
                    public void onItemRowClick(Object mModel, int pos) {
                        LoadRecordDetailsToUI((BorrowDetails) mModel);
                        scrollView.scrollTo(0, 0);
                    }
                });
    }

    /**
     * Sets isForUpdate so the next detail save replaces the row with the same UUID. The date
     * pickers are rebuilt with the row's stored dates turned back into display format by
     * fineFormatDateFromString.
     */
    public void LoadRecordDetailsToUI(BorrowDetails mBorrowDetail) {
        isForUpdate = true;
        dt.mapper.UIFromModel(mBorrowDetail);
        getCommonDetailsValues(mBorrowDetail);
        benSelector.setsSponsored(mBorrowDetail.getIsSponsored(), R.id.SponsorInfo);
        dt.dateTime.datePicker(R.id.IssueDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.fineFormatDateFromString(mBorrowDetail.getIssueDate()), R.string.hint_date);
        dt.dateTime.datePicker(R.id.ReturnDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.fineFormatDateFromString(mBorrowDetail.getReturnDate()), R.string.hint_date);
        dt.ui.fab.setImage(R.id.mSaveDetails, R.drawable.ic_action_done_all);
    }

    /**
     * Saves only when BenId is filled, the BookId spinner is back at "0" (no book left unsaved in
     * the form, as after clearUi) and at least one detail row exists; any other case shows the
     * same warning. RecordsAddUpdate picks add or update from mMasterRecordId.
     */
    public void addOrUpdateMaster(View v) {
        configureMasterValidation();
        if (dt.validation.isValid()) {
            if (dt.ui.spinner.getValue(R.id.BookId).equals("0")) {
                if (visitListArray.size() > 0)
                    RecordsAddUpdate(mMasterRecordId, new BaseActivity.RecordOperation() {
                        // add records
                        @Override
                        public void AddRecord() {
                            addMaster();
                        }

                        // update records
                        @Override
                        public void UpdateRecord(final long Rid) {
                            // Needed because updateMaster stamps the detail rows with
                            // mMasterRecordId, not with its RecordId parameter.
                            mMasterRecordId = String.valueOf(Rid);
                            // show warning message to confirm the update
                            dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                            // The update runs only after the user confirms; cancelling goes to the
                            // list screen without saving anything.
                            dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                                @Override
                                public void onAlertClick(boolean isCancel) {
                                    // confirm click
                                    if (!isCancel)
                                        updateMaster(String.valueOf(Rid));
                                        // cancel click
                                    else
                                        call(BookBorrowingListActivity.class, "");
                                }
                            });
                        }
                    });
                else // no book borrowing entries added yet
                    dt.alert.showWarningWithOneButton(dt.gStr(R.string.alert_give_book_borrowing_info));
            } else
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.alert_give_book_borrowing_info));
        }
    }

    private void configureMasterValidation() {
        dt.validation.setEditTextIsNotEmpty(new String[]{"BenId"}, new String[]{dt.gStr(R.string.validation_BenId)});
    }

    /**
     * repo.add returns the new record id as a string. Each detail row gets it through
     * Long.parseLong, so it must be numeric, and the rows are then inserted together before the
     * list screen opens.
     */
    public void addMaster() {
        Borrow mMaster;
        mMaster = (Borrow) dt.mapper.ModelFromUI(new Borrow());
        setCommonModelValues(mMaster, true);
        mMasterRecordId = repo.add(mMaster);
        if (visitListArray.size() > 0) {
            for (int i = 0; i < visitListArray.size(); i++) {
                visitListArray.get(i).setRecordId(Long.parseLong(mMasterRecordId));
            }
            repoDetails.add(visitListArray);
        }
        dt.activity.call(BookBorrowingListActivity.class, "");
    }

    public void updateMaster(String RecordId) {
        Borrow mMaster = (Borrow) dt.mapper.ModelFromUI(new Borrow());
        setCommonModelValues(mMaster, false);
        mMaster.setRecordId(Long.parseLong(RecordId));
        repo.update(mMaster, "RecordId = ?", new String[]{RecordId});
        // All stored detail rows of the record are deleted and the whole in-memory list is
        // inserted again, so swiped-away rows vanish from storage and edited rows replace their
        // old versions.
        repoDetails.removeAll("RecordId = " + RecordId);
        if (visitListArray.size() > 0) {
            for (int i = 0; i < visitListArray.size(); i++) {
                visitListArray.get(i).setRecordId(Long.parseLong(mMasterRecordId));
            }
            repoDetails.add(visitListArray);
        }
        dt.activity.call(BookBorrowingListActivity.class, "");
    }

    /**
     * The list is rebuilt whenever either button is clicked; the checked state only affects the
     * log line.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        // Check which radio button was clicked
        int id = view.getId();
        if (id == R.id.AllBooks) {
            if (checked)
                Log.v("Book", "Checked All: " + checked);
            getArrayList(1);
        } else if (id == R.id.DueBook) {
            if (checked)
                Log.v("Book", "Checked Due: " + checked);
            getArrayList(2);
        }
    }

    /**
     * Status 1 shows visitListArray itself. Status 2 builds a new list of rows whose ReturnDate is
     * empty. For example, three rows with one return date filled show two rows under Due.
     */
    void getArrayList(int Status) {
        //All Books
        if (Status == 1) {
            loadListView(visitListArray);
        }
        //Due
        else if (Status == 2) {
            ArrayList<BorrowDetails> DueArrayList = new ArrayList<>();
            for (BorrowDetails BookArray : visitListArray) {
                if (TextUtils.isEmpty(BookArray.getReturnDate())) {
                    DueArrayList.add(BookArray);
                }
            }
            loadListView(DueArrayList);
        }
    }

    public void addOrUpdateDetails(View v) {
        if (TextUtils.isEmpty(detailsValidation())) {
            detailsAddUpdate(isForUpdate, new BaseActivity.detailsOperation() {
                @Override
                public void addDetails() {
                    addDetailsRecord();
                }

                @Override
                public void updateDetails() {
                    updateDetailsRecord();
                }
            });
            // Reloads with the full visitListArray after the add or update, so a Due filter in
            // place before the save is no longer applied, then scrolls down toward the list.
            loadListView(visitListArray);
            scrollView.scrollTo(0, scrollView.getBottom());
        } else {
            dt.alert.showWarning(detailsValidation());
        }
    }

    /**
     * Returns an empty string when the form is valid. The issue-date check wins: with no issue
     * date and no book chosen, only the issue-date message comes back. On failure
     * addOrUpdateDetails calls this a second time to get the message.
     */
    public String detailsValidation() {
        String BookValidation = (dt.ui.spinner.getValue(R.id.BookId).equals("0")) ? dt.gStr(R.string.validation_Correct_Book_ID) : "";
        return (TextUtils.isEmpty(dt.ui.editText.get(R.id.IssueDate))) ? dt.gStr(R.string.book_borrowing_issue_date) + " " + dt.gStr(R.string.select) : BookValidation;
    }

    private void addDetailsRecord() {
        BorrowDetails mBorrowDetails;
        mBorrowDetails = (BorrowDetails) dt.mapper.ModelFromUI(new BorrowDetails());
        setCommonDetailsValues(mBorrowDetails, true);
        // Dates are converted into storage format before the row enters the list;
        // LoadRecordDetailsToUI converts them back when the row is edited.
        dt.tools.setSqlDate(mBorrowDetails, new String[]{"IssueDate", "ReturnDate"});
        // The row keeps the spinner's visible text as its book name, for display in the list.
        mBorrowDetails.setBookName(dt.ui.spinner.getText(R.id.BookId));
        visitListArray.add(mBorrowDetails);
        clearUi();
    }

    private void updateDetailsRecord() {
        BorrowDetails updateBorrowDetail = (BorrowDetails) dt.mapper.ModelFromUI(new BorrowDetails());
        // A detail status of 1 becomes 2 when the row is edited; any other value is kept as it is.
        if (mDetailsDataStatus == 1) mDetailsDataStatus = 2;
        setCommonDetailsValues(updateBorrowDetail, false);
        dt.tools.setSqlDate(updateBorrowDetail, new String[]{"IssueDate", "ReturnDate"});
        updateBorrowDetail.setBookName(dt.ui.spinner.getText(R.id.BookId));
        // The edited row replaces the list entry whose UUID matches. The UUID comes through the
        // details values loaded in LoadRecordDetailsToUI and passed to setCommonDetailsValues with
        // false.
        int position = 0;
        for (BorrowDetails updateVisit : visitListArray) {
            if (updateVisit.getUUID().equals(updateBorrowDetail.getUUID())) {
                position = visitListArray.indexOf(updateVisit);
            }
        }
        visitListArray.set(position, updateBorrowDetail);
        clearUi();
    }

    public void clearDetails(View v) {
        clearUi();
    }

    /**
     * Resets the detail form for a new entry: add mode, cleared detail variables, sponsor info
     * shown again for mUID, the no-record message refreshed, BookId and ReturnDate emptied, and
     * the issue-date picker given the same range as in initUI.
     */
    private void clearUi() {
        isForUpdate = false;
        clearDetailsVariable(true);
        mDetailsIsSponsored = benSelector.isSponsored(mUID, R.id.SponsorInfo);
        dt.ui.listView.itemList.showHideNoRecordMessage(this, visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);
        dt.ui.fab.setImage(R.id.mSaveDetails, R.drawable.ic_action_add);
        dt.activity.clearUiComponent(new int[]{R.id.BookId, R.id.ReturnDate});
        dt.dateTime.datePicker(R.id.IssueDate, false, dt.dateTime.getCurrentDate(), dt.dateTime.datePlusMinus(dt.dateTime.getCurrentDate(), DateTimeManager.Formula.MINUS, 0, 1, 0), dt.dateTime.getCurrentDate(), R.string.hint_date);
    }

    ///////////////////////////////////////////////////////////////Menu////////////////////////////////////////////////////////
    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.main_page_menu;
    }

    @Override
    protected void onOptionsItemClick(MenuItem itemId) {
        // The geo menu item opens the geo selector for this screen.
        if (itemId.getItemId() == R.id.action_geo) {
            super.inflateGeo(false);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back and up both open the list screen; detail rows not yet saved with the master are not
        // written.
        call(BookBorrowingListActivity.class, "");
    }
}
