/*
 * Drives a follow-up list's search bar and filter bottom sheet, producing SQL condition fragments
 * over BackToSchoolFollowUp rows for a registered listener. The constructor's statusId is inserted
 * verbatim as the column expression of the not-synced condition. initSearchPanel stores the
 * GeoManager and wires the four toolbar buttons. The filter button opens inflateFilter, whose
 * search button builds the clause from the name, sync checkbox, geo codes, date range and data
 * scope. Each fragment ends in "AND ".
 */
package syvinex.education.savethechildren.bangladesh.utils.filter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;

import base.library.droidTool.DroidTool;
import base.library.droidTool.geo.GeoManager;

import syvinex.education.savethechildren.bangladesh.R;

public class BackToSchoolFollowUpSearchPanel {

    DroidTool dt;
    String statusId;
    GeoManager geoManager;

    /**
     * Callbacks for the four toolbar buttons; the search methods receive fragments ending in "AND
     * ", the others receive nothing.
     */
    public interface searchPanelListener {
        void onSearchClick(String query);
        void onFilterSearchClick(String query);
        void onRefreshClick();
        void onGeoClick();
    }
    /**
     * Null until setPanelListener; each click checks it before calling.
     */
    public searchPanelListener panelListener = null;

    public void setPanelListener(searchPanelListener panelListener) {
        this.panelListener = panelListener;
    }


    /**
     * statusId is concatenated into SQL as given: a value X produces X <> 1 AND when isNotSynced
     * is checked.
     */
    public BackToSchoolFollowUpSearchPanel(DroidTool dt, String statusId) {
        this.dt = dt;
        this.statusId = statusId;
    }

    /**
     * geoManager must be set here before any filter search, because the search listener reads all
     * five of its codes.
     */
    public void initSearchPanel(GeoManager geoManager) {
        this.geoManager = geoManager;
        dt.dateTime.datePicker(R.id.SearchDate, true, "", "", "", R.string.date_search);
        dt.ui.imageButton.getRes(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty converted date shows a message instead of calling the listener.
                String dateSearch = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.SearchDate));

                hideKeyboard(false);

                if (!TextUtils.isEmpty(dateSearch)) {
                    if (panelListener != null) {
                        // For a converted date d the fragment is BackToSchoolFollowUp.FollowUpDate
                        // = 'd' AND .
                        panelListener.onSearchClick(" BackToSchoolFollowUp.FollowUpDate = '" + dateSearch + "' AND ");
                    }
                } else {
                    dt.msg(dt.gStr(R.string.date_search));
                }
            }
        });

        dt.ui.imageButton.getRes(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(true);
                // hideKeyboard(true) empties and unfocuses the quick-search date before the sheet
                // opens.
                inflateFilter(R.layout.dialog_followup_search);
            }
        });

        dt.ui.imageButton.getRes(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh clears the date field and hides the keyboard before notifying the
                // listener.
                dt.ui.editText.set(R.id.SearchDate, "");
                hideKeyboard(true);
                if (panelListener != null) {
                    panelListener.onRefreshClick();
                }
            }
        });

        dt.ui.imageButton.getRes(R.id.geoButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (panelListener != null) {
                    panelListener.onGeoClick();
                }
            }
        });
    }


    /**
     * Always hides the soft keyboard through DroidTool's tools; isReset also empties and unfocuses
     * SearchDate.
     */
    private void hideKeyboard(boolean isReset) {
        if (isReset) {
            dt.ui.editText.set(R.id.SearchDate, "");
            dt.ui.editText.getRes(R.id.SearchDate).clearFocus();
        }
        dt.tools.hideSoftKeyboard();
    }

    public void inflateFilter(int layout) {
        // open bottom sheet
        View view = View.inflate(dt.c, layout, null);
        // Full width, wrapped height and bottom gravity make this Dialog act as a bottom sheet.
        final Dialog mBottomSheetDialog = new Dialog(dt.c, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        // Cancel and search use dismiss(), which runs this listener, and also clear the modal view
        // themselves.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dt.setModalView(null);
            }
        });
        // Set after show() and cleared on every dismissal path, so it stays set only while the
        // sheet is open.
        dt.setModalView(view);
        // SOFT_INPUT_STATE_HIDDEN keeps the keyboard closed when the sheet, which contains the
        // name field, first appears.
        mBottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        //date picker start
        dt.dateTime.datePicker(view, R.id.FollowUpDateFrom, true, "", "", "", R.string.hint_date);
        dt.dateTime.datePicker(view, R.id.FollowUpDateTo, true, "", "", "", R.string.hint_date);

        RadioGroup radioGroup = view.findViewById(R.id.radioGroup);

        //buttons
        Button cancelButton = view.findViewById(R.id.cancelButton);
        Button searchButton = view.findViewById(R.id.searchButton);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw name text is used; an empty value adds no name condition.
                String benSearch = dt.ui.editText.get(R.id.BenNameSearch);
                String startDate = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.FollowUpDateFrom));
                String endDate = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.FollowUpDateTo));

                String whereClause = "";
                // Example: typing a'b produces BackToSchoolFollowUp.BenName LIKE '%a''b%' AND .
                if (!TextUtils.isEmpty(benSearch)) {
                    // escape quotes so typed names cannot break out of the SQL literal
                    whereClause = "BackToSchoolFollowUp.BenName LIKE '%" + benSearch.replace("'", "''") + "%' AND ";
                }

                if (dt.ui.checkbox.get(R.id.isNotSynced)) {
                    // statusId stands as the left side of the comparison, so rows whose statusId
                    // value is 1 are excluded.
                    whereClause += statusId + " <> 1 AND ";
                }

                // All five geo codes, RcNSchoolCode included, are added on every search with no
                // condition.
                whereClause += " BackToSchoolFollowUp.DistrictCode = '" + geoManager.getDistrictCode() + "' AND " +
                        "BackToSchoolFollowUp.UpazilaCode = '" + geoManager.getUpazilaCode() + "' AND " +
                        "BackToSchoolFollowUp.UnionCode = '" + geoManager.getUnionCode() + "' AND " +
                        "BackToSchoolFollowUp.VillageCode = '" + geoManager.getVillageCode() + "' AND " +
                        "BackToSchoolFollowUp.RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' AND ";

                // Both dates must be set; a range rejected by isDateSmallThanOther shows a message
                // but the search still goes on without it.
                if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                    if (dt.dateTime.isDateSmallThanOther(startDate, endDate)) {
                        whereClause += " Date(BackToSchoolFollowUp.FollowUpDate) BETWEEN Date('" + startDate + "') and Date('" + endDate + "') AND ";
                    } else {
                        dt.msg(dt.gStr(R.string.time_invalid));
                    }
                }

                // With no radio button checked (id -1) no user condition is added; myData matches
                // the UserId int preference.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.allData:
                        whereClause += "BackToSchoolFollowUp.UserId <> 0 AND ";
                        break;
                    case R.id.myData:
                        whereClause += "BackToSchoolFollowUp.UserId = " + dt.pref.getInt("UserId") + " AND ";
                        break;
                }

                if (!TextUtils.isEmpty(whereClause)) {
                    mBottomSheetDialog.dismiss();
                    dt.setModalView(null);

                    // The listener gets the clause in build order: name, status, geo codes, date
                    // range, then user scope.
                    if (panelListener != null) {
                        panelListener.onFilterSearchClick(whereClause);
                    }
                } else {
                    dt.msg(dt.gStr(R.string.something_wrong));
                }
            }
        });
    }
}
