/*
 * Builds SQL WHERE-clause fragments for follow-up records and hands them to a searchPanelListener.
 * The fragments come either from a date box on the host screen or from a bottom-sheet filter
 * dialog. initSearchPanel must run first: it stores the GeoManager that the dialog's search reads,
 * and it wires the search, filter, refresh and geo buttons. The filter button opens the dialog
 * through inflateFilter. Every fragment passed on ends in " AND ", so the receiver has to append a
 * further condition before running it.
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

public class MBoostFollowUpSearchPanel {
    DroidTool dt;
    /**
     * Column expression placed unquoted before " <> 1" when the not-synced box is checked; for
     * example, a statusId of "X.Status" yields "X.Status <> 1 AND ".
     */
    String statusId;
    /**
     * Stays null until setPanelListener is called; every callback is skipped while it is null.
     */
    public searchPanelListener panelListener = null;

    /**
     * Set by initSearchPanel and read by the dialog's search button, so initSearchPanel must run
     * before inflateFilter.
     */
    GeoManager geoManager;

    public MBoostFollowUpSearchPanel(DroidTool dt, String statusId) {
        this.dt = dt;
        this.statusId = statusId;
    }

    public void setPanelListener(searchPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    public void initSearchPanel(GeoManager geoManager) {
        this.geoManager = geoManager;

        // Attaches a date picker to the SearchDate field on the host screen; its text is read back
        // when the search button is pressed.
        dt.dateTime.datePicker(R.id.SearchDate, true, "", "", "", R.string.date_search);

        dt.ui.imageButton.getRes(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The displayed date is converted to SQLite form; an empty result means there is
                // no usable date, and the message below is shown instead of a search.
                String SearchDate = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.SearchDate));

                // Passing false hides the keyboard but keeps the entered date visible.
                hideKeyboard(false);

                if (!TextUtils.isEmpty(SearchDate)) {
                    if (panelListener != null)
                        panelListener.onSearchClick(" MBoostFollowUp.FollowUpDate = '" + SearchDate + "' AND ");
                } else {
                    dt.msg(dt.gStr(R.string.date_search));
                }
            }
        });

        dt.ui.imageButton.getRes(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Clears the quick-search date and its focus before the dialog opens, so a leftover
               // date is dropped.
               hideKeyboard(true);
                inflateFilter(R.layout.dialog_followup_search);
            }
        });

        dt.ui.imageButton.getRes(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the quick-search date before the listener reloads the list.
                dt.ui.editText.set(R.id.SearchDate, "");
                hideKeyboard(true);
                if (panelListener != null)
                    panelListener.onRefreshClick();
            }
        });

        dt.ui.imageButton.getRes(R.id.geoButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (panelListener != null)
                    panelListener.onGeoClick();
            }
        });

    }

    /**
     * When withClearFocus is true, the date text is erased and SearchDate loses focus; the
     * keyboard is hidden in both cases.
     */
    private void hideKeyboard(boolean withClearFocus) {
        if (withClearFocus) {
            dt.ui.editText.set(R.id.SearchDate, "");
            dt.ui.editText.getRes(R.id.SearchDate).clearFocus();
        }
        dt.tools.hideSoftKeyboard();
    }

    // Doubles single quotes so user text can be placed inside an SQL string literal
    private static String escapeSql(String value) {
        // For example, a'b becomes a''b, and null is returned as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Shows layoutID as a full-width dialog pinned to the bottom of the screen and wires its
     * controls; the layout must contain the IDs looked up below.
     */
    public void inflateFilter(int layoutID) {
        View view = View.inflate(dt.c, layoutID, null);
        Dialog mBottomSheetDialog = new Dialog(dt.c, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        // Resets dt's modal view however the sheet closes, whether by the cancel button, a back
        // press or a completed search.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dt.setModalView(null);
            }
        });

        // Registers the dialog's view with dt while the sheet is open; the dismiss listener above
        // undoes this.
        dt.setModalView(view);

        // Keeps the keyboard closed when the sheet first appears.
        mBottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        dt.dateTime.datePicker(view, R.id.FollowUpDateFrom, true, "", "", "", R.string.hint_date);
        dt.dateTime.datePicker(view, R.id.FollowUpDateTo, true, "", "", "", R.string.hint_date);

        final RadioGroup radioGroup = view.findViewById(R.id.radioGroup);
        ((Button) view.findViewById(R.id.cancelButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() fires the dismiss listener; the modal view is also cleared
                // explicitly here.
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);
            }
        });

        ((Button) view.findViewById(R.id.searchButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String BenNameSearch = dt.ui.editText.get(R.id.BenNameSearch);
                String FollowUpDateFrom = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.FollowUpDateFrom));
                String FollowUpDateTo = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.FollowUpDateTo));
                // Conditions are appended one after another, and each one ends in " AND ".
                String filterText = "";

                if (!TextUtils.isEmpty(BenNameSearch)) {
                    // For example, typing a'b gives MBoostFollowUp.BenName LIKE '%a''b%' AND .
                    filterText = "MBoostFollowUp.BenName LIKE '%" + escapeSql(BenNameSearch) + "%' AND ";
                }

                if (dt.ui.checkbox.get(R.id.isNotSynced)) {
                    filterText = filterText + statusId + " <> 1 AND ";
                }

                // The five geo codes from geoManager are appended on every search, so results are
                // always limited to the current location and filterText is never empty from here
                // on.
                filterText = filterText + " MBoostFollowUp.DistrictCode = '" + geoManager.getDistrictCode() + "' AND " +
                        "MBoostFollowUp.UpazilaCode = '" + geoManager.getUpazilaCode() + "' AND " +
                        "MBoostFollowUp.UnionCode = '" + geoManager.getUnionCode() + "' AND " +
                        "MBoostFollowUp.VillageCode = '" + geoManager.getVillageCode() + "' AND " +
                        "MBoostFollowUp.RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' AND ";

                // The range is added only when both ends are given and isDateSmallThanOther
                // accepts the order. Otherwise a message is shown, but the search still continues
                // without a date clause; if only one end is given, nothing is added and no message
                // appears.
                if (!TextUtils.isEmpty(FollowUpDateFrom) && !TextUtils.isEmpty(FollowUpDateTo)) {
                    if (dt.dateTime.isDateSmallThanOther(FollowUpDateFrom, FollowUpDateTo)) {
                        filterText = filterText + " Date(MBoostFollowUp.FollowUpDate) BETWEEN Date('" + FollowUpDateFrom + "') and Date('" + FollowUpDateTo + "') AND ";
                    } else {
                        dt.msg(dt.gStr(R.string.time_invalid));
                    }
                }


                // myData limits results to the logged-in UserId from preferences, allData requires
                // a non-zero UserId, and no selection adds nothing.
                int checkedId = radioGroup.getCheckedRadioButtonId();
                if (checkedId == R.id.myData) {
                    filterText += "MBoostFollowUp.UserId = " + dt.pref.getInt("UserId") + " AND ";
                } else if (checkedId == R.id.allData) {
                    filterText += "MBoostFollowUp.UserId <> 0 AND ";
                }

                // On success the sheet closes and the modal view is cleared before the listener
                // receives the fragment.
                if (!TextUtils.isEmpty(filterText)) {
                    mBottomSheetDialog.dismiss();
                    dt.setModalView(null);
                    if (panelListener != null)
                        panelListener.onFilterSearchClick(filterText);
                } else {
                    dt.msg(dt.gStr(R.string.something_wrong));
                }
            }
        });
    }

    /**
     * Callbacks for the host screen: the two search methods receive the fragments built above,
     * while refresh and geo carry no data.
     */
    public interface searchPanelListener {
        void onSearchClick(String filterText);

        void onFilterSearchClick(String filterText);

        void onRefreshClick();

        void onGeoClick();
    }
}
