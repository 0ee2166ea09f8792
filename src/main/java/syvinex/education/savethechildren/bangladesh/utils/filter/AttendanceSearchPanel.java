/*
 * Drives an attendance list's search bar and filter bottom sheet, turning user input into SQL
 * condition fragments over SessionAttendance rows for a registered listener. initSearchPanel must
 * run first: it stores the GeoManager and wires the date, filter, refresh and geo buttons. The
 * filter button calls inflateFilter, which builds the sheet, binds its spinners and date pickers,
 * and assembles the clause when search is pressed. Each fragment ends in "AND ", so it is not a
 * complete condition on its own, and each search rebuilds it from the current views.
 */
package syvinex.education.savethechildren.bangladesh.utils.filter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioGroup;

import base.library.droidTool.DroidTool;
import base.library.droidTool.dtlib.Ux;
import base.library.droidTool.geo.GeoManager;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.utils.manager.DynamicDataLoad;

public class AttendanceSearchPanel {

    DroidTool dt;
    DynamicDataLoad configData;
    GeoManager geoManager;
    /**
     * Callbacks for the four toolbar buttons; the two search methods receive condition fragments
     * ending in "AND ", the other two receive nothing.
     */
    public interface searchPanelListener {
        void onSearchClick(String query);
        void onFilterSearchClick(String query);
        void onRefreshClick();
        void onGeoClick();
    }
    /**
     * Null until setPanelListener is called; every click checks it, so earlier clicks only change
     * views or show messages.
     */
    public searchPanelListener panelListener = null;

    public void setPanelListener(searchPanelListener panelListener) {
        this.panelListener = panelListener;
    }


    /**
     * DynamicDataLoad is built on the same DroidTool and supplies the category and session type
     * lists for the filter sheet's spinners.
     */
    public AttendanceSearchPanel(DroidTool dt) {
        this.dt = dt;
        configData = new DynamicDataLoad(this.dt);
    }

    /**
     * geoType is captured by the filter button's listener and later compared with "3" to decide
     * whether the RcNSchoolCode condition is added.
     */
    public void initSearchPanel(GeoManager geoManager, String geoType) {
        this.geoManager = geoManager;
        dt.dateTime.datePicker(R.id.SearchDate, true, "", "", "", R.string.date_search);
        dt.ui.imageButton.getRes(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty result from sqliteDateFromString means no usable date was entered, and
                // then only a message is shown.
                String dateSearch = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.SearchDate));

                hideKeyboard(false);

                if (!TextUtils.isEmpty(dateSearch)) {
                    if (panelListener != null) {
                        // For a converted date d the listener gets SessionAttendance.SessionDate =
                        // 'd' AND .
                        panelListener.onSearchClick(" SessionAttendance.SessionDate = '" + dateSearch + "' AND ");
                    }
                } else {
                    dt.msg(dt.gStr(R.string.date_search));
                }
            }
        });

        dt.ui.imageButton.getRes(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The single-date field is emptied and unfocused before the sheet opens.
                hideKeyboard(true);
                inflateFilter(R.layout.dialog_session_search_filter, geoType);
            }
        });

        dt.ui.imageButton.getRes(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * With isReset true, empties and unfocuses the SearchDate field; with false it leaves the
     * field as it is.
     */
    private void hideKeyboard(boolean isReset) {
        if (isReset) {
            dt.ui.editText.set(R.id.SearchDate, "");
            dt.ui.editText.getRes(R.id.SearchDate).clearFocus();
        }
    }

    public void inflateFilter(int layout, String geoType) {
        // open bottom sheet
        View view = View.inflate(dt.c, layout, null);
        // Full width, wrapped height and bottom gravity with the MaterialDialogSheet style make
        // this plain Dialog act as a bottom sheet.
        final Dialog mBottomSheetDialog = new Dialog(dt.c, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        // The cancel and search buttons use dismiss(), which fires this listener too, but they
        // clear the modal view themselves.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dt.setModalView(null);
            }
        });
        // Set after show() and cleared on every dismissal path, so the modal view is set only
        // while this sheet is open.
        dt.setModalView(view);

        //spinner start

        cascadeCategoryId("");
        // CategoryId starts with the category list for an empty type until TypeId changes.
        dt.ui.spinner.bind(R.id.CategoryId, configData.getAttendanceCategorySpinner(""));
        dt.ui.spinner.bind(R.id.TypeId, configData.getSessionTypeSpinner());

        //date picker start
        dt.dateTime.datePicker(view, R.id.SessionDateFrom, true, "", "", "", R.string.hint_date);
        dt.dateTime.datePicker(view, R.id.SessionDateTo, true, "", "", "", R.string.hint_date);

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
                String startDate = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.SessionDateFrom));
                String endDate = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.SessionDateTo));
                String categoryId = dt.ui.spinner.getValue(R.id.CategoryId);
                // Every filter starts with the fixed TypeId '3' condition, so the clause is never
                // empty.
                String whereClause = " SessionAttendance.TypeId = '" + "3" + "' AND ";

                // A checked isNotSynced box keeps only rows whose Status is not 1.
                if (dt.ui.checkbox.get(R.id.isNotSynced)) {
                    whereClause += "SessionAttendance.Status <> 1 AND ";
                }

                // A category value of "0" adds no category condition.
                if (!categoryId.equals("0")) {
                    whereClause += " SessionAttendance.CategoryId = '" + categoryId + "' AND ";
                }

                // The range is added only when both ends are set; if isDateSmallThanOther rejects
                // the pair, a message is shown and the search still goes on without the range.
                if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                    if (dt.dateTime.isDateSmallThanOther(startDate, endDate)) {
                        whereClause += " Date(SessionAttendance.SessionDate) BETWEEN Date('" + startDate + "') and Date('" + endDate + "') AND ";
                    } else {
                        dt.msg(dt.gStr(R.string.time_invalid));
                    }
                }


                // Uses the geoManager stored by initSearchPanel, so a search before that call
                // finds it null. Codes are inserted as read: a district code D gives
                // SessionAttendance.DistrictCode = 'D' AND .
                whereClause += " SessionAttendance.DistrictCode = '" + geoManager.getDistrictCode() + "' AND " +
                        "SessionAttendance.UpazilaCode = '" + geoManager.getUpazilaCode() + "' AND " +
                        "SessionAttendance.UnionCode = '" + geoManager.getUnionCode() + "' AND " +
                        "SessionAttendance.VillageCode = '" + geoManager.getVillageCode() + "' AND ";
                if (geoType.equals("3")) {
                    whereClause += " SessionAttendance.RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' AND ";
                }

                // getCheckedRadioButtonId returns -1 when nothing is checked, and then no user
                // condition is added; myData compares UserId with the UserId int preference.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.allData:
                        whereClause += "SessionAttendance.UserId <> 0 AND ";
                        break;
                    case R.id.myData:
                        whereClause += "SessionAttendance.UserId = " + dt.pref.getInt("UserId") + " AND ";
                        break;
                }

                // dismiss() also triggers onDismiss; as before, the modal view
                // is cleared here.
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);

                // Example: with isNotSynced checked, category "0", no dates, geoType other than
                // "3" and allData, the clause holds the TypeId, Status, four geo and UserId <> 0
                // conditions, in that order.
                if (panelListener != null) {
                    panelListener.onFilterSearchClick(whereClause);
                }
            }
        });
    }

    /**
     * The categoryId given here is passed to cascadeBind on every TypeId change, and the category
     * list is reloaded with the newly selected TypeId value.
     */
    private void cascadeCategoryId(String categoryId) {
        dt.ui.spinner.onChange(R.id.TypeId, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> adapterView, View view, int i, long l) {
                String statusId = dt.ui.spinner.getValue(R.id.TypeId);
                dt.ui.spinner.cascadeBind(R.id.CategoryId, categoryId, configData.getAttendanceCategorySpinner(statusId));
            }
        });
    }

}
