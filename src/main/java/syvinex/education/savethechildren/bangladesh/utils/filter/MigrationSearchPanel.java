/*
 * Runs the search bar and bottom-sheet filter dialog for the migration list, building SQL
 * condition fragments from the inputs and passing them to a searchPanelListener. initSearchPanel
 * wires the bar's search, filter, refresh and geo buttons. The filter button opens inflateFilter
 * with the migration layout, which adds date pickers for a migration date range. Every fragment
 * ends with AND, so the receiver must append a further condition after it.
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

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;

public class MigrationSearchPanel {

    DroidTool dt;
    public searchPanelListener panelListener;
    Repository<Registration> repoHH;

    public MigrationSearchPanel(DroidTool dt) {
        this.panelListener = null;
        this.dt = dt;
        this.repoHH = new Repository(this.dt.c, new Registration());
    }

    public void setPanelListener(searchPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    /*escape single quotes for use inside SQL string literals*/
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public void initSearchPanel() {

        this.dt.ui.imageButton.getRes(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String strBenName = dt.ui.editText.get(R.id.SearchBenName);
                // For example, Rina gives " BenName like '%Rina%' AND ". Every fragment built in
                // this class carries that trailing AND.
                String strQuery = " BenName like '%" + escapeSql(strBenName) + "%' AND ";
                // Passing false hides the keyboard but keeps the typed name in the box.
                hideKeyboard(false);
                if (!TextUtils.isEmpty(strBenName)) {
                    if (panelListener != null) panelListener.onSearchClick(strQuery);
                } else {
                    dt.msg( dt.gStr(R.string.ben_name_search));
                }
            }
        });

        this.dt.ui.imageButton.getRes(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                hideKeyboard(true);
                inflateFilter(R.layout.dialog_migration_search);
            }
        });

        this.dt.ui.imageButton.getRes(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                hideKeyboard(true);
                dt.ui.editText.set(R.id.SearchBenName, "");
                if (panelListener != null) panelListener.onRefreshClick();
            }
        });
        this.dt.ui.imageButton.getRes(R.id.geoButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Unlike filter and refresh, the geo button neither clears the name box nor hides
                // the keyboard.
                if (panelListener != null) panelListener.onGeoClick();
            }
        });
    }

    /*hide Keyboard*/
    private void hideKeyboard(boolean isRefresh) {
        // When true, the name box is also emptied and loses focus; the soft keyboard is hidden in
        // both cases.
        if (isRefresh) {
            dt.ui.editText.set(R.id.SearchBenName, "");
            dt.ui.editText.getRes(R.id.SearchBenName).clearFocus();
        }
        dt.tools.hideSoftKeyboard();
    }


    /**
     * layoutId must contain every view looked up below: cancelButton, searchButton, VisitDateFrom,
     * VisitDateTo, HomeNoSearch, HouseNoSearch and BenNameSearch.
     */
    public void inflateFilter(int layoutId) {

        View view = View.inflate(this.dt.c, layoutId, null);


        final Dialog mBottomSheetDialog = new Dialog(this.dt.c, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dt.setModalView(null);
            }
        });

        dt.setModalView(view);
        mBottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        /*----- date -----*/
        dt.dateTime.datePicker(view, R.id.VisitDateFrom, true, "", "", "", R.string.hint_date);
        dt.dateTime.datePicker(view, R.id.VisitDateTo, true, "", "", "", R.string.hint_date);


        /*----- cancel button -----*/
        Button cancelButton = (Button) view.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() triggers the dismiss listener; the modal view is also reset by
                // hand.
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);
            }
        });

        /*----- search button -----*/
        Button searchButton = (Button) view.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String vHomeNo = dt.ui.editText.get(R.id.HomeNoSearch).trim();
                // Here HouseNo is a plain, untrimmed text field, and an empty value or "0" both
                // mean no house filter.
                String vHouseNo = dt.ui.editText.get(R.id.HouseNoSearch);

                String vName =  dt.ui.editText.get(R.id.BenNameSearch);

                // Both dates are converted to SQLite form before they are compared and quoted.
                String vDateFrom = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.VisitDateFrom));
                String vDateTo = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.VisitDateTo));


                String query = "";
                if (!TextUtils.isEmpty(vHomeNo)) {
                   query = " HomeNo ='" + escapeSql(vHomeNo) + "' AND ";
                }

                if (!(TextUtils.isEmpty(vHouseNo) || vHouseNo.equals("0"))) {
                    query = query + " HouseID ='" + escapeSql(vHouseNo) + "' AND ";
                }

                if (!TextUtils.isEmpty(vName)) {
                    query = query + " BenName LIKE '%" + escapeSql(vName) + "%' AND ";
                }

                // The range applies only when both ends are filled, so one date on its own is
                // ignored. If the order check fails, time_invalid is shown but any other
                // conditions still go through.
                if (!TextUtils.isEmpty(vDateFrom) && !TextUtils.isEmpty(vDateTo)) {
                    if (dt.dateTime.dateSmallerThanOrEqualAnotherDate(vDateTo, vDateFrom)) {
                        // Wrapping MigrationDate in Date() compares calendar days only, so a time
                        // part does not push a row on the end day out of the range.
                        query = query + " Date(MigrationDate) BETWEEN Date('" + vDateFrom + "') and Date('" + vDateTo + "') AND ";
                    } else {
                        dt.msg(dt.gStr(R.string.time_invalid));
                    }
                }

                // With no usable condition, for example all fields blank or only a rejected date
                // range, the dialog stays open and select_correct_data is shown.
                if (!TextUtils.isEmpty(query)) {
                    mBottomSheetDialog.dismiss();
                    dt.setModalView(null);
                    if (panelListener != null) panelListener.onFilterSearchClick(query);
                } else {
                    dt.msg(dt.gStr(R.string.select_correct_data));
                }
            }
        });
    }


    /**
     * The same four callbacks as the material support panel. Here both search fragments end in
     * AND.
     */
    public interface searchPanelListener {
        void onSearchClick(String searchQuery);

        void onFilterSearchClick(String searchQuery);

        void onRefreshClick();

        void onGeoClick();
    }

}
