/*
 * Builds SQL WHERE fragments for slum-manager records from a search bar and a bottom-sheet filter
 * dialog, and passes them to a registered searchPanelListener. initSearchPanel stores the
 * GeoManager and wires four image buttons, and the filter button opens the dialog through
 * inflateFilter. The quick search matches one home number. The dialog always starts from district,
 * upazila, union, village and school codes, then adds name, unsynced, visit-date and user clauses.
 * Each fragment ends in "AND " so further conditions can follow, and no callback fires while the
 * listener is null.
 */
package syvinex.education.savethechildren.bangladesh.utils.filter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import base.library.droidTool.DroidTool;
import base.library.droidTool.geo.GeoManager;

import syvinex.education.savethechildren.bangladesh.R;

public class SlumManagerSearchPanel {

    DroidTool droidTool;
    /**
     * Null until setPanelListener runs; every callback site in this class checks it for null
     * first.
     */
    public searchPanelListener panelListener = null;
    /**
     * Read only by the dialog's search button, so initSearchPanel must have run before the dialog
     * is used.
     */
    GeoManager geoManager;



    public  SlumManagerSearchPanel(DroidTool dt){
        droidTool = dt;
    }


    public interface searchPanelListener {
        void onSearchClick(String searchQuery);
        void onFilterSearchClick(String searchQuery);
        void onGeoClick();
        void onRefreshClick();
    }

    public void setPanelListener(searchPanelListener panelListener){
        this.panelListener = panelListener;
    }


    /**
     * Only stores the GeoManager and wires the bar's buttons; no search runs until one is pressed.
     */
    public void initSearchPanel(final GeoManager mGeoManager) {

        geoManager = mGeoManager;

        droidTool.ui.imageButton.getRes(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text decides emptiness: null or empty shows the home-number prompt and
                // never reaches the listener.
                String searchHomeNo = droidTool.ui.editText.get(R.id.SearchHomeNo);
                // Escape quotes so the input stays inside the SQL literal
                String searchQuery = " HomeNo = '" + (searchHomeNo == null ? null : searchHomeNo.replace("'", "''")) + "' AND ";
                // false keeps the typed home number in the field; with input 12'B the clause
                // passed on is " HomeNo = '12''B' AND ".
                hideKeyboard(false);
                if (!TextUtils.isEmpty(searchHomeNo)) {
                    if (panelListener != null) panelListener.onSearchClick(searchQuery);
                }
                else {
                    droidTool.msg(droidTool.gStr(R.string.home_search));
                }
            }
        });

        droidTool.ui.imageButton.getRes(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the home number and its focus before the dialog opens.
                hideKeyboard(true);
                inflateFilter(R.layout.dialog_slum_manager_search);
            }
        });

        droidTool.ui.imageButton.getRes(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                droidTool.ui.editText.set(R.id.SearchHomeNo, "");
                hideKeyboard(true);
                // The field and focus are already cleared when the listener is asked to reload.
                if (panelListener != null) panelListener.onRefreshClick();
            }
        });

        droidTool.ui.imageButton.getRes(R.id.geoButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The geo button neither clears the field nor hides the keyboard.
                if (panelListener != null) panelListener.onGeoClick();
            }
        });
    }

    /**
     * isRefresh true empties SearchHomeNo and clears its focus; the soft keyboard is hidden either
     * way.
     */
    private void hideKeyboard(boolean isRefresh) {

        if (isRefresh) {
            droidTool.ui.editText.set(R.id.SearchHomeNo, "");
            droidTool.ui.editText.getRes(R.id.SearchHomeNo).clearFocus();
        }
        droidTool.tools.hideSoftKeyboard();
    }


    /**
     * Each call inflates a new view and Dialog, shown full width at the bottom of the screen.
     */
    public void inflateFilter(int dialogFilter) {

        final View dialogView = View.inflate(droidTool.c, dialogFilter, null);
        final Dialog mBottomSheetDialog = new Dialog(droidTool.c, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(dialogView);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        // Cancelling by back press or outside touch also ends in a dismiss, so this listener
        // clears the modal view however the sheet closes.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                droidTool.setModalView(null);
            }
        });
        // The modal view is set before the controls below are read by id.
        droidTool.setModalView(dialogView);
        mBottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Both visit-date fields are pickers on dialogView; the range clause is considered only
        // when both are filled.
        droidTool.dateTime.datePicker(dialogView, R.id.VisitDateFrom, true, "", "", "", R.string.hint_date);
        droidTool.dateTime.datePicker(dialogView, R.id.VisitDateTo, true, "", "", "", R.string.hint_date);


        // With no radio button checked, the switch below adds no user clause.
        final RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.radioGroup);
        Button cancelButton = (Button) dialogView.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The modal view is also cleared here, before the dismiss listener runs.
                mBottomSheetDialog.dismiss();
                droidTool.setModalView(null);
            }
        });

        Button searchButton = (Button) dialogView.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String searchQuery;
                // The name is tested raw for emptiness and escaped only where it is placed in the
                // LIKE pattern.
                String benNameSearch = droidTool.ui.editText.get(R.id.BenNameSearch);
                String visitDateFrom = droidTool.dateTime.sqliteDateFromString(droidTool.ui.editText.get(R.id.VisitDateFrom));
                String visitDateTo = droidTool.dateTime.sqliteDateFromString(droidTool.ui.editText.get(R.id.VisitDateTo));

                //Geo code filter
                searchQuery =
                        " DistrictCode = '" + geoManager.getDistrictCode() + "' AND "+
                        "UpazilaCode = '" + geoManager.getUpazilaCode() + "' AND "+
                        "UnionCode = '" + geoManager.getUnionCode() + "' AND "+
                        "VillageCode = '" + geoManager.getVillageCode() + "' AND "+
                        "RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' AND ";

                // A non-empty name becomes a substring match; for example Ra gives " BenName LIKE
                // '%Ra%' AND ".
                if (!TextUtils.isEmpty(benNameSearch)) {
                    searchQuery += " BenName LIKE '%"+benNameSearch.replace("'", "''")+"%' AND ";
                }

                // When ticked, rows whose Status is 1 are left out.
                if (droidTool.ui.checkbox.get(R.id.isNotSynced)) {
                    searchQuery += " Status <> 1 AND ";
                }

                if (!TextUtils.isEmpty(visitDateFrom) && !TextUtils.isEmpty(visitDateTo)) {
                    // The check takes (to, from) in that order; on failure a message is shown, but
                    // the search still runs without the date clause.
                    if (droidTool.dateTime.dateSmallerThanOrEqualAnotherDate(visitDateTo, visitDateFrom)) {
                        searchQuery += " Date(VisitDate) BETWEEN Date('" + visitDateFrom + "') and Date('" + visitDateTo + "') AND ";
                    }
                    else {
                        droidTool.msg(droidTool.gStr(R.string.time_invalid));
                    }
                }


                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.allData:
                        searchQuery += "UserId <> 0 AND ";
                        break;
                    case R.id.myData:
                        // myData inserts the stored UserId unquoted, so 17 gives "UserId = 17 AND
                        // ".
                        searchQuery += "UserId = "+ droidTool.pref.getInt("UserId") + " AND ";
                }

                if (!TextUtils.isEmpty(searchQuery)) {
                    // The modal view is also cleared by hand, before the dismiss listener runs.
                    mBottomSheetDialog.dismiss();
                    droidTool.setModalView(null);
                    // The dialog is already closed when the listener receives the query.
                    if (panelListener != null) panelListener.onFilterSearchClick(searchQuery);
                }
                else {
                    droidTool.msg(droidTool.gStr(R.string.select_correct_data));
                }
            }
        });

    }
}
