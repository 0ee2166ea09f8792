/*
 * Drives a home-number search bar and a bottom-sheet filter dialog for follow-up records, turning
 * the user's choices into SQL WHERE fragments that a searchPanelListener receives. initSearchPanel
 * must run first: it stores the GeoManager whose area codes setHomeSpinner later reads, and it
 * wires the bar's search, filter, refresh and geo buttons. The filter button clears the bar and
 * calls inflateFilter. That method opens the dialog, fills the HomeNoSearch spinner with homes
 * from the Registration repository, and builds an AND-joined clause when its own search button is
 * pressed. Results reach the host only through the listener; while it is null, clicks still build
 * clauses but notify no one.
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

public class CbRfcFollowUpSearchPanel {
    DroidTool dt;
    /**
     * Reads the Registration table; in this class only setHomeSpinner queries it, to list the
     * homes in the current area.
     */
    Repository<Registration> repoHH;

    /**
     * Receives WHERE fragments without the WHERE keyword; stays null until setPanelListener is
     * called.
     */
    public searchPanelListener panelListener = null;

    SpinnerData SpinnerData;
    /**
     * Set by initSearchPanel and read by setHomeSpinner for five area codes, so inflateFilter must
     * not run before initSearchPanel.
     */
    GeoManager geoManager;

    public CbRfcFollowUpSearchPanel(DroidTool dt) {
        this.dt = dt;
        this.repoHH = new Repository<>(this.dt.c, new Registration());
        this.SpinnerData = new SpinnerData();
    }

    public void setPanelListener(searchPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    // Escapes single quotes so user text can be placed inside a SQL string literal
    private static String sqlText(String value) {
        // Doubles every single quote, so a'b becomes a''b; null is passed through unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    public void initSearchPanel(final GeoManager geoManager) {
        this.geoManager = geoManager;

        this.dt.ui.editText.setHint(R.id.SearchHomeNo, this.dt.gStr(R.string.home_search));

        this.dt.ui.imageButton.getRes(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String homeNo = CbRfcFollowUpSearchPanel.this.dt.ui.editText.get(R.id.SearchHomeNo);
                // The clause is built before the emptiness check but is sent only when text was
                // entered; for example, 12 yields  HomeNo = '12' .
                String whereClause = " HomeNo = '" + sqlText(homeNo) + "' ";
                if (!TextUtils.isEmpty(homeNo)) {
                    if (CbRfcFollowUpSearchPanel.this.panelListener != null)
                        CbRfcFollowUpSearchPanel.this.panelListener.onSearchClick(whereClause);
                } else {
                    // An empty box shows the search hint as a message instead of starting a
                    // search.
                    CbRfcFollowUpSearchPanel.this.dt.msg(CbRfcFollowUpSearchPanel.this.dt.gStr(R.string.home_search));
                }
            }
        });

        this.dt.ui.imageButton.getRes(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
                CbRfcFollowUpSearchPanel.this.inflateFilter();
            }
        });

        this.dt.ui.imageButton.getRes(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
                if (panelListener != null) {
                    panelListener.onRefreshClick();
                }

            }
        });

        this.dt.ui.imageButton.getRes(R.id.geoButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
                if (panelListener != null) {
                    panelListener.onGeoClick();
                }

            }
        });
    }

    /**
     * Shared by the filter, refresh and geo buttons: it empties the home-number box and removes
     * its focus before each of those actions.
     */
    private void clear() {
        this.dt.ui.editText.set(R.id.SearchHomeNo, "");
        this.dt.ui.editText.getRes(R.id.SearchHomeNo).clearFocus();
    }

    /**
     * Builds a full-width dialog anchored to the bottom of the screen and registers its view as
     * DroidTool's modal view until dismissal. It then wires the date pickers, the home spinner and
     * the dialog buttons. Each call inflates a fresh view, so earlier selections are not carried
     * over.
     */
    public void inflateFilter() {
        View view = View.inflate(dt.c, R.layout.dialog_cbrfc_followup_search, null);
        final Dialog mBottomSheetDialog = new Dialog(dt.c, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dt.setModalView(null);
            }
        });
        // Registered after show(); the dismiss listener resets it to null, so it refers to the
        // open dialog only.
        dt.setModalView(view);
        mBottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        dt.dateTime.datePicker(view, R.id.VisitDateFrom, true, "", "", "", R.string.hint_date);
        dt.dateTime.datePicker(view, R.id.VisitDateTo, true, "", "", "", R.string.hint_date);
        final RadioGroup radioGroup;
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);

        // The spinner starts with a single no-data entry whose value is 0, which setHomeSpinner
        // replaces when the area has homes.
        resetSpinner();

        setHomeSpinner();


        Button btnClose = (Button) view.findViewById(R.id.cancelButton);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The modal view is also cleared here explicitly, alongside the dismiss listener.
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);
            }
        });

        ((Button) view.findViewById(R.id.searchButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String homeNo = dt.ui.spinner.getValue(R.id.HomeNoSearch);
                // Each condition is prefixed with AND only when where already holds text, so the
                // result never starts with AND; for example, home 12 plus not-synced gives  HomeNo
                // = '12'  AND Status <> 1 .
                String where = "";
                String visitDateFrom = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.VisitDateFrom));
                String visitDateTo = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.VisitDateTo));

                // Both the no-data entry and the not-selected entry carry the value 0, so either
                // one leaves the home out of the clause.
                if (!homeNo.equals("0")) {
                    if (!TextUtils.isEmpty(where)) {
                        where += " AND HomeNo = '" + homeNo + "' ";
                    } else {
                        where += " HomeNo = '" + homeNo + "' ";
                    }
                }

                // Dates apply only when both ends are filled in; an invalid range shows a message,
                // but the search still goes ahead without a date condition.
                if ((!TextUtils.isEmpty(visitDateFrom)) && (!TextUtils.isEmpty(visitDateTo))) {
                    if (dt.dateTime.dateSmallerThanOrEqualAnotherDate(visitDateTo, visitDateFrom)) {

                        if (!TextUtils.isEmpty(where)) {
                            where += " AND Date(ModificationDate) BETWEEN Date('" + visitDateFrom + "') and Date('" + visitDateTo + "')";
                        } else {
                            where += " Date(ModificationDate) BETWEEN Date('" + visitDateFrom + "') and Date('" + visitDateTo + "')";
                        }
                    } else {
                        dt.msg(dt.gStr(R.string.time_invalid));
                    }
                }

                if (dt.ui.checkbox.get(R.id.isNotSynced)) {
                    if (!TextUtils.isEmpty(where)) {
                        where += " AND Status <> 1 ";
                    } else {
                        where += " Status <> 1 ";
                    }
                }

                // allData adds nothing and myData limits results to the UserId stored in
                // preferences; any other id, including -1 when no button is checked, also adds
                // nothing.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.allData:
                        break;
                    case R.id.myData:
                        if (!TextUtils.isEmpty(where)) {
                            where += " AND ModifiedBy = " + dt.pref.getInt("UserId");
                        } else {
                            where += " ModifiedBy = " + dt.pref.getInt("UserId");
                        }
                        break;
                }

                // The dialog closes and the clause is sent even when it is empty, which happens
                // when no filter was chosen.
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);
                if (panelListener != null)
                    panelListener.onFilterSearchClick(where);

            }
        });

    }

    /**
     * Lists one row per HomeNo within the current area codes, ordered by casting HomeNo to INTEGER
     * so 10 sorts after 9, and binds them below a not-selected entry.
     */
    private void setHomeSpinner() {
        String w = " where DistrictCode = '" + geoManager.getDistrictCode() + "' and UpazilaCode = '" +
                geoManager.getUpazilaCode() + "' and UnionCode = '" + geoManager.getUnionCode() +
                "' and VillageCode = '" + geoManager.getVillageCode() +
                "' and RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' Group By HomeNo order by cast(HomeNo as INTEGER) ";

        Registration[] registrations = repoHH.getAllWithColumnTableName(" HomeNo, HomeName ", w, Registration[].class);
        if (registrations.length > 0) {

            // One extra slot holds the not-selected entry at index 0, so home x lands at x + 1;
            // for example, 3 homes fill indexes 1 to 3 of a 4-element array.
            SpinnerValue[] SpinnerValues = new SpinnerValue[registrations.length + 1];
            SpinnerValue SpinnerValue;

            SpinnerValue = new SpinnerValue(dt.gStr(R.string.not_selected), "0");
            SpinnerValues[0] = SpinnerValue;

            for (int x = 0; x < registrations.length; x++) {
                // The label shows number and name as 12 : name, while the value is the bare HomeNo
                // that the filter puts into its clause.
                SpinnerValue = new SpinnerValue(registrations[x].getHomeNo() + " : " + registrations[x].getHomeName(), registrations[x].getHomeNo());
                SpinnerValues[x + 1] = SpinnerValue;
            }

            dt.ui.spinner.bind(R.id.HomeNoSearch, SpinnerValues);
        } else {
            resetSpinner();
        }
    }



    /**
     * Binds a single no-data entry with value 0, which the filter's search handler skips;
     * setHomeSpinner also falls back to it when the query returns no rows.
     */
    public void resetSpinner() {
        SpinnerValue[] SpinnerValues = new SpinnerValue[1];
        SpinnerValues[0] = new SpinnerValue(dt.gStr(R.string.no_data), "0");

        dt.ui.spinner.bind(R.id.HomeNoSearch, SpinnerValues);
    }

    /**
     * Host callbacks: onSearchClick gets the quick-search clause, onFilterSearchClick gets the
     * dialog clause, and the other two report the refresh and geo buttons after the search box is
     * cleared.
     */
    public interface searchPanelListener {
        void onSearchClick(String whereClause);

        void onFilterSearchClick(String whereClause);

        void onRefreshClick();

        void onGeoClick();
    }


}
