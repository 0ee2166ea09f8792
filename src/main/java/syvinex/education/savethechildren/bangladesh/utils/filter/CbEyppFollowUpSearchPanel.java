/*
 * Provides a search bar and a bottom-sheet filter for a follow-up list keyed by home number,
 * building SQL WHERE fragments that go to a searchPanelListener. initSearchPanel stores the
 * GeoManager and wires the bar's buttons. The filter button opens inflateFilter, which fills a
 * home-number spinner from Registration rows in the current geo area using that GeoManager, so
 * initSearchPanel must run first. Conditions are joined with a leading AND only when earlier text
 * exists, so the result is a complete expression or an empty string.
 */
package syvinex.education.savethechildren.bangladesh.utils.filter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import base.library.droidTool.geo.GeoManager;
import base.library.droidTool.model.SpinnerValue;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.utils.SpinnerData;

public class CbEyppFollowUpSearchPanel {
    public searchPanelListener panelListener = null;

    DroidTool dt;
    GeoManager geoManager;

    /**
     * Reads the registration rows used to fill the home-number spinner.
     */
    Repository<Registration> repoHH;
    SpinnerData SpinnerData;

    public CbEyppFollowUpSearchPanel(DroidTool dt) {
        this.dt = dt;
        repoHH = new Repository<>(dt.c, new Registration());
        SpinnerData = new SpinnerData();

    }

    public void setPanelListener(searchPanelListener listener) {
        this.panelListener = listener;
    }

    public void initSearchPanel(GeoManager geo) {
        geoManager = geo;
        dt.ui.editText.setHint(R.id.SearchHomeNo, dt.gStr(R.string.home_search)  );
        dt.ui.imageButton.getRes(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String homeNo = dt.ui.editText.get(R.id.SearchHomeNo);

                // The quoted clause is built before the emptiness check; single quotes are
                // doubled, so input 1'2 gives HomeNo = '1''2'.
                String queryFilter = " HomeNo = '" + (homeNo != null ? homeNo.replace("'", "''") : homeNo) + "' ";

                // An empty field shows the hint as a message and calls no listener.
                if (!TextUtils.isEmpty(homeNo)) {
                    if (panelListener != null)
                        panelListener.onSearchClick(queryFilter);
                } else {
                    dt.msg( dt.gStr(R.string.home_search) );
                }
            }
        });

        dt.ui.imageButton.getRes(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filter, refresh and geo actions all clear the typed home number first, so a
                // stale value is not shown next to different results.
                clear();
                inflateFilter();
            }
        });

        dt.ui.imageButton.getRes(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clear();
                if (panelListener != null) {
                    panelListener.onRefreshClick();
                }
            }
        });

        dt.ui.imageButton.getRes(R.id.geoButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clear();
                if (panelListener != null) {
                    panelListener.onGeoClick();
                }
            }
        });
    }

    /**
     * Empties the quick-search field and drops its focus; it does not hide the keyboard.
     */
    private void clear() {
        dt.ui.editText.set(R.id.SearchHomeNo, "");
        dt.ui.editText.getRes(R.id.SearchHomeNo).clearFocus();
    }

    /**
     * Shows the filter layout as a full-width bottom dialog registered as the toolkit's modal
     * view, which is cleared again on dismiss or cancel.
     */
    public void inflateFilter() {
        View bottomSheet = View.inflate(dt.c, R.layout.dialog_cbeypp_followup_search, null);
        Dialog mBottomSheetDialog = new Dialog(dt.c, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(bottomSheet);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dt.setModalView(null);
            }
        });
        dt.setModalView(bottomSheet);
        mBottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dt.dateTime.datePicker(bottomSheet, R.id.VisitDateFrom, true, "", "", "", R.string.hint_date);
        dt.dateTime.datePicker(bottomSheet, R.id.VisitDateTo, true, "", "", "", R.string.hint_date);

        RadioGroup radioGroup = bottomSheet.findViewById(R.id.radioGroup);

        // The placeholder binding comes first so the spinner holds an entry with value "0" even if
        // the lookup below finds nothing. The search treats "0" as no home selected.
        resetSpinner();
        setHomeSpinner();

        Button cancelButton = bottomSheet.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);
            }
        });

        Button searchButton = bottomSheet.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String HomeNoValue = dt.ui.spinner.getValue(R.id.HomeNoSearch);

                String dateFrom = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.VisitDateFrom));
                String dateTo = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.VisitDateTo));
                String queryFilter = "";

                // Each condition is prefixed with AND only when queryFilter already has text, so
                // the first one starts the expression.
                if (!HomeNoValue.equals("0")) {
                    if (!TextUtils.isEmpty(queryFilter)) {
                        queryFilter += " AND HomeNo = '" + HomeNoValue + "' ";
                    } else {
                        queryFilter = " HomeNo = '" + HomeNoValue + "' ";
                    }
                }

                if (!TextUtils.isEmpty(dateFrom) && !TextUtils.isEmpty(dateTo)) {
                    // dateTo is passed as the first argument here. If the check fails, an
                    // invalid-time message is shown and the search goes on without a date
                    // condition; the range applies to ModificationDate.
                    if (dt.dateTime.dateSmallerThanOrEqualAnotherDate(dateTo, dateFrom)) {
                        if (!TextUtils.isEmpty(queryFilter)) {
                            queryFilter += " AND Date(ModificationDate) BETWEEN Date('" + dateFrom + "') and Date('" + dateTo + "')";
                        } else {
                            queryFilter += " Date(ModificationDate) BETWEEN Date('" + dateFrom + "') and Date('" + dateTo + "')";
                        }
                    } else {
                        dt.msg(dt.gStr(R.string.time_invalid));
                    }
                }

                // For example, home 12 selected plus this box gives " HomeNo = '12'  AND Status <>
                // 1 ".
                if (dt.ui.checkbox.get(R.id.isNotSynced)) {
                    if (!TextUtils.isEmpty(queryFilter)) {
                        queryFilter += " AND Status <> 1 ";
                    } else {
                        queryFilter += " Status <> 1 ";
                    }
                }

                // allData adds nothing; myData restricts ModifiedBy to the stored UserId
                // preference.
                int radioId = radioGroup.getCheckedRadioButtonId();
                switch (radioId) {
                    case R.id.allData:
                        break;
                    case R.id.myData:
                        if (!TextUtils.isEmpty(queryFilter)) {
                            queryFilter += " AND ModifiedBy = " + dt.pref.getInt("UserId");
                        } else {
                            queryFilter += " ModifiedBy = " + dt.pref.getInt("UserId");
                        }
                        break;
                }
                // The sheet closes and the listener is called even when queryFilter is empty,
                // which means no conditions.
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);
                if (panelListener != null) {
                    panelListener.onFilterSearchClick(queryFilter);
                }
            }
        });
    }

    /**
     * Loads one row per home number for the five geo codes in the stored GeoManager. The integer
     * cast sorts them numerically, so 2 comes before 10.
     */
    private void setHomeSpinner() {
        String filterQuery = " where DistrictCode = '" + geoManager.getDistrictCode() + "' and "
                + "UpazilaCode = '" + geoManager.getUpazilaCode() + "' and "
                + "UnionCode = '" + geoManager.getUnionCode() + "' and "
                + "VillageCode = '" + geoManager.getVillageCode() + "' and "
                + "RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' ";
        filterQuery = filterQuery + "Group By HomeNo order by cast(HomeNo as INTEGER) ";
        // Though named table, this string is the column list passed to the repository.
        String table = " HomeNo, HomeName ";
        Registration[] AllHH = repoHH.getAllWithColumnTableName(table, filterQuery, Registration[].class);

        if (AllHH.length > 0) {
            // One extra slot holds the not-selected entry at index 0 with value "0". Three homes
            // give an array of four, each labelled "HomeNo : HomeName".
            SpinnerValue[] spinner = new SpinnerValue[AllHH.length + 1];
            spinner[0] = new SpinnerValue(dt.gStr(R.string.not_selected), String.valueOf(0));
            for (int i = 0; i < AllHH.length; i++) {
                spinner[i + 1] = new SpinnerValue(AllHH[i].getHomeNo() + " : " + AllHH[i].getHomeName(), AllHH[i].getHomeNo());
            }
            dt.ui.spinner.bind(R.id.HomeNoSearch, spinner);
        } else {
            // With no matching homes, the spinner falls back to the single no-data entry.
            resetSpinner();
        }
    }

    public interface searchPanelListener {
        void onSearchClick(String searchQuery);

        void onGeoClick();

        void onFilterSearchClick(String searchQuery);

        void onRefreshClick();
    }

    /**
     * Binds a one-item spinner whose value "0" counts as no selection in the filter search.
     */
    public void resetSpinner() {
        SpinnerValue[] blank = {new SpinnerValue(dt.gStr(R.string.no_data), String.valueOf(0))};
        dt.ui.spinner.bind(R.id.HomeNoSearch, blank);
    }
}
