/*
 * Shows a paged, searchable list of book-borrowing records with one row per borrower UID. Each row
 * joins Borrow, BorrowDetails and the registration tables and counts borrowed against returned
 * books. The search panel, the refresh action, infinite scrolling and fetch broadcasts all go
 * through LoadList, which rebuilds or extends visitListArray and hands it to the shared adapter.
 * Borrow data can be downloaded only after Registration data exists, and a successful Borrow
 * download clears the Borrow fetch history and then fetches Books. Swiping deletes a record only
 * if it has no server id.
 */
package syvinex.education.savethechildren.bangladesh.activities.be.bookborrowing;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.adapters.LinkAdapter;
import base.library.droidTool.api.FetchHistory;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.ItemList;

import java.util.ArrayList;
import java.util.Arrays;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.onboarding.MainActivity;
import syvinex.education.savethechildren.bangladesh.activities.registration.RegistrationListActivity;
import syvinex.education.savethechildren.bangladesh.models.be.bookborrowing.Book;
import syvinex.education.savethechildren.bangladesh.models.be.bookborrowing.BookList;
import syvinex.education.savethechildren.bangladesh.models.be.bookborrowing.Borrow;
import syvinex.education.savethechildren.bangladesh.models.be.bookborrowing.BorrowDetails;
import syvinex.education.savethechildren.bangladesh.utils.filter.RegItemSearchPanel;

public class BookBorrowingListActivity extends BaseActivity<BookList> {

    RegItemSearchPanel searchPanel;
    /***** ALL VARIABLES INITIALIZED HERE ****/
    ArrayList<BookList> visitListArray = new ArrayList();
    LinkAdapter<BookList> recordListAdapter;
    /**
     * Used only to read the joined list rows; writes and deletes go through repo and repoDetails.
     */
    Repository<BookList> repoList = new Repository(this, new BookList());
    Repository<BorrowDetails> repoDetails = new Repository(this, new BorrowDetails());
    Repository<Book> repoBook = new Repository(this, new Book());
    /**
     * Its class simple name, "Borrow", also selects which FetchHistory rows are removed after a
     * Borrow download.
     */
    Repository<Borrow> repo = new Repository(this, new Borrow());
    boolean searching = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_register_name_search);
        register(this, R.string.book_borrowing_title);
        searchPanel = new RegItemSearchPanel(dt);
        searchPanel.setPanelListener(new RegItemSearchPanel.searchPanelListener() {

            @Override
            public void onSearchClick(String statement) {
                searching = true;
                // The statement is stored in the inherited sqlStatement so that scroll paging
                // keeps the same filter.
                sqlStatement = statement;
                LoadList(false, statement, 0);
            }

            @Override
            public void onFilterSearchClick(String statement) {
                searching = true;
                sqlStatement = statement;
                LoadList(false, statement, 0);
            }

            @Override
            public void onRefreshClick() {
                searching = false;
                // Refresh clears the filter, so the next load and any paging run without a search
                // condition.
                sqlStatement = "";
                LoadList(false, sqlStatement, 0);
            }

            @Override
            public void onGeoClick() {
                inflateGeo(false);
            }
        });
        // Names the table and columns the panel uses when it builds search and filter statements.
        searchPanel.initSearchPanel(geoManager, "Borrow", "Borrow.Status", "Borrow.UserId", "BorrowDetails.IssueDate");
        InitRecycler();
        LoadList(false,"", 0);
        ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView).setListManagerListener(new onCustomListManagerCalled() {
            @Override
            public void onScroll() {
                // Uses the RecordId of the last shown row as the paging cursor. This matches the
                // list order of Borrow.RecordId descending.
                LoadList(true,  sqlStatement, visitListArray.get(visitListArray.size() - 1).getRecordId());
            }
        });

        initOnlyBroadCast(true, false, new OnBroadcastReceivedListener() {
            @Override
            public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {
            // Broadcasts with any other action are ignored, including the reload at the end.
            if (action.equals("FetchData")) {
                String alertMessage;
                // Each result code picks its own message. Any unrecognised code, whether the fetch
                // succeeded or failed, falls back to the finished text.
                if (isSuccess) {
                    if (code.equals("Success")) {
                        alertMessage = title + " " + getString(R.string.fetch_sucess_text);
                    } else if (code.equals("Saved")) {
                        alertMessage = title + " " + getString(R.string.fetch_saved_text);
                    } else if (code.equals("Empty")) {
                        alertMessage = title + " " + getString(R.string.fetch_empty_text);
                    } else {
                        alertMessage = title + " " + getString(R.string.fetch_finished_text);
                    }
                } else {
                    if (code.equals("Failure")) {
                        alertMessage = title + " " + getString(R.string.fetch_failed_text);
                    } else if (code.equals("NotSaved")) {
                        alertMessage = title + " " + getString(R.string.fetch_not_saved_text);
                    } else if (code.equals("Partial")) {
                        alertMessage = title + " " + getString(R.string.fetch_partial_text);
                    } else {
                        alertMessage = title + " " + getString(R.string.fetch_finished_text);
                    }
                }
                // A successful Borrow download shows no alert of its own. It removes the Borrow
                // fetch history and starts the Book download, whose result arrives as a later
                // broadcast.
                if (tableName.equals("Borrow")) {
                    if (isSuccess) {
                            // Borrow data arrived: reset the fetch history and then fetch the books
                            new Repository<>(dt.c, new FetchHistory()).removeAll(" TableName = '" + repo.object.getClass().getSimpleName() + "' ");
                            // Fetches Book rows in batches of 50 for the current split geo code
                            // and stores them in repoBook.
                            dt.api.fetch(dt.gStr(R.string.book_fetch_warning_text), repoBook.getNotSyncDataCount(), "Book", 50, R.string.book, dt.etc.getFetchGeoPacket(geoManager.getSplitGeoCode()), new Repository[]{repoBook});

                    } else {
                        dt.alert.showWarningWithOneButton(dt.gStr(R.string.sorry), alertMessage);
                    }
                } else {
                    if (isSuccess)
                        dt.alert.showSuccess(dt.gStr(R.string.great), alertMessage, dt.gStr(R.string.thanks));
                    else
                        dt.alert.showWarningWithOneButton(dt.gStr(R.string.sorry), alertMessage);
                }
                // Runs after every FetchData broadcast, whatever its outcome, and reloads with an
                // empty condition.
                LoadList(false, "", 0);
            }
        }
    });
        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String changedDistrictCode, String changedUpazilaCode, String changedUnionCode, String changedVillageCode) {
                // Saves each new geo choice so it can be restored when the screen is next created.
                saveGeoInPref();
            }
        });


    // Restores a saved geo selection only when a district code was stored. Otherwise the geo
    // controls keep their defaults.
    if(!TextUtils.isEmpty(dt.pref.getString("DistrictCode")) )
    setGeoValue(dt.pref.getString("DistrictCode"),dt.pref.getString("UpazilaCode"),dt.pref.getString("UnionCode"),dt.pref.getString("VillageCode"),dt.pref.getString("RcNSchoolCode"));

}

    private void InitRecycler() {
        // Binds the recycler to visitListArray with the book-borrowing row layout and its delete
        // control.
        dt.ui.listView.itemList.set(R.id.mRecylerView, visitListArray, R.layout.adapter_recycler_style_bookborrowing_list, R.id.deleteRec, 1, false, R.drawable.ic_action_home);

        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object data, int position) {
                // Opens the editor with this row's Borrow RecordId as a string.
                dt.activity.call(BookBorrowingActivity.class, Long.toString((((BookList) data).getRecordId())));
            }
        });
        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {

            @Override
            public boolean onItemRowClick(int position) {

                BookList mBookList = visitListArray.get(position);

                // Records already on the server cannot be deleted locally
                if (mBookList.getServerRecordId() > 0) {
                    // Records with a server id are left in the list and the database, and the
                    // swipe returns false.
                    return false;
                } else {
                    // The row is removed from the list before the database, while position still
                    // points at the same record.
                    visitListArray.remove(position);
                    // Deletes the Borrow row and every BorrowDetails row that shares its RecordId.
                    repo.remove("RecordId = "+mBookList.getRecordId(), null);
                    repoDetails.removeAll("RecordId = "+mBookList.getRecordId());
                    dt.ui.listView.itemList.adapter.notifyDataSetChanged();
                    dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
                }
                return true;
            }
        });

        // Keeps the adapter created by set() so that LoadList and ListManager work on the same
        // instance.
        recordListAdapter = dt.ui.listView.itemList.adapter;
    }

    public void addNewRecord(View view) {

        // A new record can be started only after Borrow data has been downloaded. The editor then
        // opens with an empty id.
        if(alreadyDownload("Borrow")){
            dt.activity.call(BookBorrowingActivity.class, "");
        }else{
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
        }

    }


    private void LoadList(boolean append, String customQuery, long lastRecordId) {


        // customQuery is placed verbatim after WHERE, so it must be a valid SQL condition over the
        // joined tables.
        String statement = " INNER JOIN BorrowDetails on BorrowDetails.RecordId = Borrow.RecordId " +
                "  INNER JOIN RegistrationDetails ON RegistrationDetails.UID = Borrow.UID INNER JOIN Registration ON Registration.RecordId = RegistrationDetails.RecordId WHERE " + customQuery ;

        repoList.addInCustomTableMap("BookList", "Borrow");
        // Grouping by Borrow.UID gives one row per borrower, with IssueDate as their latest issue
        // date. For example, three BorrowDetails rows of which one has a ReturnDate give
        // BorrowedBooks 2 and ReturnedBooks 1.
        BookList[] objects = repoList.getAllWithColumnTableName("Registration.HomeNo, Registration.HouseID, Borrow.RecordId, Borrow.ServerRecordId, Borrow.BenName, Borrow.UID, Borrow.Status, max(BorrowDetails.IssueDate) IssueDate, " +
                "(SELECT COUNT(*) from BorrowDetails where BorrowDetails.RecordId = Borrow.RecordId and (BorrowDetails.ReturnDate = '' or BorrowDetails.ReturnDate is null)) BorrowedBooks, " +
                "(SELECT COUNT(*) from BorrowDetails where BorrowDetails.RecordId = Borrow.RecordId and (BorrowDetails.ReturnDate <> '' and BorrowDetails.ReturnDate is not null)) ReturnedBooks ",
                queryStatementInnerJoin(append, statement, "Borrow", lastRecordId, " group by Borrow.UID ", " Borrow.RecordId DESC "), BookList[].class);
        // Appending adds the next page to the rows already shown. A full reload replaces the list
        // and updates the no-record message.
        if (append) {
            visitListArray.addAll(new ArrayList(Arrays.asList(objects)));
        } else {
            visitListArray.clear();
            this.visitListArray = new ArrayList(Arrays.asList(objects));
            dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
        }
        // A full reload always refreshes the adapter, so old rows disappear even when the result
        // is empty. An append refreshes it only when the list has rows.
        if (!append || visitListArray.size() > 0) {
            recordListAdapter.setItems(visitListArray);
            recordListAdapter.notifyDataSetChanged();
        }
        // Clears the inherited isLoading flag once the page is in place.
        isLoading = false;

    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {

        if (item.getItemId() == R.id.action_download) {
           // Borrow rows link to Registration through UID, so Registration data must exist first.
           // Otherwise a dialog offers to open the registration list.
           if(alreadyDownload("Registration")){
                // Downloads Borrow in batches of 100 into both repo and repoDetails.
                dt.api.fetch(repo.getNotSyncDataCount(), "Borrow", 100, R.string.book_borrowing_title, dt.etc.getFetchGeoPacket(geoManager.getSplitGeoCode()), new Repository[]{repo, repoDetails});
            }else{
               dt.etc.activityLaunchDialog(true, dt.gStr(R.string.download_registration_data)+"\n"+dt.gStr(R.string.want_to_download_registration_data),RegistrationListActivity.class);
           }
        }


    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity with an empty id instead of simply closing this screen.
        dt.activity.call(MainActivity.class, "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver listens only while the screen is started, so fetch results sent while it is
        // stopped cause no alert or reload.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver,   new IntentFilter("FetchData"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu;
    }

}
