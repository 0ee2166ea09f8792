/*
 * Collects a one-date search and a bottom-sheet filter for ServicePoint rows and turns them into
 * SQL condition fragments for a listener. initSearchPanel stores the GeoManager and wires the
 * screen's search, filter, refresh and geo buttons; the filter button opens the dialog that
 * inflateFilter builds. Unlike a name-based filter, this dialog offers sync status, a visit-date
 * range and a user choice, and its location clause stops at the village code. Both String
 * callbacks get fragments ending in " AND ".
 */
package syvinex.education.savethechildren.bangladesh.utils.filter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import base.library.droidTool.DroidTool;
import base.library.droidTool.geo.GeoManager;

import syvinex.education.savethechildren.bangladesh.R;

public class ServicePointSearchPanel {
    /**
     * Remains null until setPanelListener is called; the handlers skip the callback while it is
     * null.
     */
    public searchPanelListener panelListener = null;

    public interface searchPanelListener{
        void onSearchClick( String searchCriteria);
        void onRefreshClick();
        void onFilterSearchClick(String searchCriteria);
        void onGeoClick();
    }

    String statusId;

    public ServicePointSearchPanel(DroidTool dt, String statusId) {
        this.dt = dt;
        this.statusId = statusId;
    }

    DroidTool dt;
    public void setPanelListener(searchPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    /**
     * Assigned in initSearchPanel and read in the dialog's search handler, which is why
     * initSearchPanel must run before a filter search.
     */
    GeoManager geoManager;

    public void initSearchPanel(GeoManager geoManager) {
        this.geoManager = geoManager;
        // set date picker for search date
        dt.dateTime.datePicker(R.id.SearchDate, true, "", "", "", R.string.date_search);

        // handle search button click event
        dt.ui.imageButton.getRes(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result is checked only for emptiness; if it is empty, the date_search
                // message appears instead.
                final String date = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.SearchDate));
                hideKeyboard(false);

                if(!TextUtils.isEmpty(date)) {
                    if(panelListener != null) {
                        // A picked date d yields " ServicePoint.VisitDate = 'd' AND ".
                        panelListener.onSearchClick( " ServicePoint.VisitDate = '" + date + "' AND " );
                    }
                } else dt.msg(dt.gStr(R.string.date_search));
            }
        });

        // handle filter button click event
        dt.ui.imageButton.getRes(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties and unfocuses the quick search date before the dialog appears.
                hideKeyboard(true);
                inflateFilter(R.layout.dialog_service_point_search);
            }
        });

        // handle refresh button click event
        dt.ui.imageButton.getRes(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties and unfocuses the date and hides the keyboard; the field is then set to
                // empty once more.
                hideKeyboard(true);

                // reset search date
                dt.ui.editText.set(R.id.SearchDate, "");

                if(panelListener != null) {
                    panelListener.onRefreshClick();
                }
            }
        });

        // handle geo button click event
        dt.ui.imageButton.getRes(R.id.geoButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(panelListener != null) {
                    panelListener.onGeoClick();
                }
            }
        });
    }

    // hide soft keyboard
    private void hideKeyboard(boolean status){
        // Only a true argument clears SearchDate and its focus; hiding the keyboard happens in
        // both cases.
        if(status) {
            dt.ui.editText.set(R.id.SearchDate, "");
            dt.ui.editText.getRes(R.id.SearchDate).clearFocus();
        }
        dt.tools.hideSoftKeyboard();
    }

    // inflate filter layout
    public void inflateFilter(int layoutId){
        // A fresh view and dialog per call mean that earlier filter entries are not remembered.
        View view = View.inflate(dt.c, layoutId, null);

        final Dialog mBottomSheetDialog = new Dialog(dt.c, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        // Cancelable lets back and an outside touch close the sheet, and both reach the dismiss
        // listener below.
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismiss. The dismiss() calls below also reset the modal view.
                dt.setModalView(null);
            }
        });
        // The inflated content stays registered as the modal view until one of the dismiss paths
        // clears it.
        dt.setModalView(view);

        // The soft keyboard stays hidden when the sheet first gains focus.
        mBottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // set date pickers for visit dates
        dt.dateTime.datePicker(view, R.id.VisitDateFrom, true, "", "", "", R.string.hint_date);
        dt.dateTime.datePicker(view, R.id.VisitDateTo, true, "", "", "", R.string.hint_date);

        // Its checked id is read only when search is pressed.
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);

        // handle cancel button click event
        Button cancelButton = (Button) view.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss() triggers the dismiss listener; the reset is also done here.
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);
            }
        });

        // handle search button click event
        Button searchButton = (Button) view.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both range ends are read and converted when the button is pressed.
                final String visitDFrom = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.VisitDateFrom));
                final String visitDTo = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.VisitDateTo));
                String criteria = "";
                // A ticked box limits the result to rows whose Status is not 1.
                if(dt.ui.checkbox.get(R.id.isNotSynced)) criteria += "ServicePoint.Status <> 1 AND ";
                // Added on every search, this clause narrows the result by the district, upazila,
                // union and village codes currently held by geoManager.
                criteria += " ServicePoint.DistrictCode = '" + geoManager.getDistrictCode() + "' AND ServicePoint.UpazilaCode = '" + geoManager.getUpazilaCode() +
                        "' AND ServicePoint.UnionCode = '" + geoManager.getUnionCode() + "' AND ServicePoint.VillageCode = '" + geoManager.getVillageCode() +
                        "' AND ";

                // The range is used only when both ends are non-empty after conversion; a single
                // end is ignored without a message.
                if(!TextUtils.isEmpty(visitDFrom) && !TextUtils.isEmpty(visitDTo)) {
                    // The helper is called with To first and From second. A true result adds the
                    // BETWEEN clause; otherwise time_invalid is shown and the search proceeds
                    // without a date range.
                    if (dt.dateTime.dateSmallerThanOrEqualAnotherDate(visitDTo, visitDFrom)) {
                        // SQLite's Date() reduces both sides to the day, and BETWEEN keeps both
                        // end dates.
                        criteria += " Date(ServicePoint.VisitDate) BETWEEN Date('"
                                + visitDFrom + "') and Date('" + visitDTo + "') AND ";
                    } else dt.msg( dt.gStr(R.string.time_invalid));
                }

                // allData adds UserId <> 0; myData adds the stored id, so 7 gives
                // "ServicePoint.UserId = 7 AND ". With no button checked, the id is -1 and no user
                // clause is added.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.allData:
                        criteria += "ServicePoint.UserId <> 0 AND ";
                        break;
                    case R.id.myData:
                        criteria += "ServicePoint.UserId = " + dt.pref.getInt("UserId") + " AND ";
                        break;
                }

                // The sheet is dismissed and the modal view cleared before the listener receives
                // the fragment.
                if (!TextUtils.isEmpty(criteria)) {
                    mBottomSheetDialog.dismiss();
                    dt.setModalView(null);
                    if(panelListener != null){
                        panelListener.onFilterSearchClick(criteria);
                    }
                } else dt.msg(dt.gStr(R.string.something_wrong));
            }
        });

    }
}
