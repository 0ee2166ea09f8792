/*
 * Turns a single search date and the fields of a bottom-sheet filter dialog into SQL condition
 * fragments over RfcFollowUp columns, and hands them to a listener. initSearchPanel must run
 * first: it stores the GeoManager and attaches handlers to the screen's search, filter, refresh
 * and geo buttons. The search button sends a one-date condition through onSearchClick. The filter
 * button clears that date and opens the dialog built by inflateFilter, whose own search button
 * combines name, sync, location, date-range and user clauses and sends them through
 * onFilterSearchClick. Every fragment ends in " AND ", so the receiver has to follow it with
 * another term.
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

public class RfcFollowUpSearchPanel {
    /**
     * Stays null until setPanelListener is called; each handler checks for null, so clicks made
     * before then only make their local UI changes.
     */
    public searchPanelListener panelListener = null;

    /**
     * The panel delivers its results through these callbacks; the two String callbacks receive SQL
     * fragments that end in ' AND '.
     */
    public interface searchPanelListener{
        void onSearchClick( String searchCriteria);
        void onRefreshClick();
        void onFilterSearchClick(String searchCriteria);
        void onGeoClick();
    }

    /**
     * Column expression written verbatim in front of ' <> 1' when the not-synced box is ticked, so
     * it must be valid SQL inside the caller's query.
     */
    String statusId;

    public RfcFollowUpSearchPanel(DroidTool dt, String statusId) {
        this.dt = dt;
        this.statusId = statusId;
    }

    DroidTool dt;
    public void setPanelListener(searchPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    /**
     * Set by initSearchPanel and read when the dialog's search button is pressed, so
     * initSearchPanel has to run before any filter search.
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
                // The converted text is only tested for emptiness; an empty result shows the
                // date_search message instead of calling the listener.
                final String date = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.SearchDate));
                // Passing false leaves the chosen date in the field and only hides the keyboard.
                hideKeyboard(false);

                if(!TextUtils.isEmpty(date)) {
                    if(panelListener != null) {
                        // For a picked date d the fragment is " RfcFollowUp.FollowUpDate = 'd' AND
                        // ", which compares the column to a quoted string.
                        panelListener.onSearchClick( " RfcFollowUp.FollowUpDate = '" + date + "' AND " );
                    }
                } else dt.msg(dt.gStr(R.string.date_search));
            }
        });

        // handle filter button click event
        dt.ui.imageButton.getRes(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing true empties the quick search date and drops its focus before the dialog
                // opens.
                hideKeyboard(true);
                inflateFilter(R.layout.dialog_followup_search);
            }
        });

        // handle refresh button click event
        dt.ui.imageButton.getRes(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // reset search date
                dt.ui.editText.set(R.id.SearchDate, "");
                // hideKeyboard(true) empties the same field again and removes its focus before the
                // listener reloads.
                hideKeyboard(true);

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
        // With true, SearchDate is also emptied and loses focus; with false, the field is left
        // alone. The keyboard is hidden in both cases.
        if(status) {
            dt.ui.editText.set(R.id.SearchDate, "");
            dt.ui.editText.getRes(R.id.SearchDate).clearFocus();
        }
        dt.tools.hideSoftKeyboard();
    }

    // inflate filter layout
    public void inflateFilter(int layoutId){
        // A new view and dialog are built on each call, so values entered during an earlier
        // opening are not kept.
        View view = View.inflate(dt.c, layoutId, null);

        final Dialog mBottomSheetDialog = new Dialog(dt.c, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        // Full width, content height and bottom gravity place the dialog as a sheet along the
        // bottom edge.
        mBottomSheetDialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Back, outside tap, cancel and search all reach this listener; the last two also
                // clear the modal view themselves.
                dt.setModalView(null);
            }
        });
        // The dialog content is registered as the modal view while the sheet is open; each way of
        // closing it clears the modal view again.
        dt.setModalView(view);

        // Keeps the soft keyboard from opening on its own when the sheet appears.
        mBottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // set date pickers for follow up dates
        dt.dateTime.datePicker(view, R.id.FollowUpDateFrom, true, "", "", "", R.string.hint_date);
        dt.dateTime.datePicker(view, R.id.FollowUpDateTo, true, "", "", "", R.string.hint_date);

        // The checked button is read at search time, so the choice made in the open dialog is the
        // one that counts.
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);

        // handle cancel button click event
        Button cancelButton = (Button) view.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss() also runs the dismiss listener, which repeats the
                // explicit reset.
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);
            }
        });

        // handle search button click event
        Button searchButton = (Button) view.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are read when the button is pressed, so they reflect what was entered in
                // this dialog.
                final String people = dt.ui.editText.get(R.id.BenNameSearch);
                final String followUpDFrom = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.FollowUpDateFrom));
                final String followUpDTo = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.FollowUpDateTo));
                String criteria = "";
                // Single quotes in the name are doubled so the literal stays closed: ab'c becomes
                // LIKE '%ab''c%'. The % on both sides matches the text anywhere in BenName.
                if (!TextUtils.isEmpty(people))
                    criteria = "RfcFollowUp.BenName LIKE '%" + people.replace("'", "''") + "%' AND ";
                // statusId is inserted as given, for example "<statusId> <> 1 AND ", which keeps
                // only rows whose status is not 1.
                if (dt.ui.checkbox.get(R.id.isNotSynced))
                    criteria += statusId + " <> 1 AND ";
                // The location clause is added on every search, so the five codes that geoManager
                // holds at this moment always narrow the result.
                criteria += " RfcFollowUp.DistrictCode = '" + geoManager.getDistrictCode() + "' AND RfcFollowUp.UpazilaCode = '" + geoManager.getUpazilaCode() +
                        "' AND RfcFollowUp.UnionCode = '" + geoManager.getUnionCode() + "' AND RfcFollowUp.VillageCode = '" + geoManager.getVillageCode() +
                        "' AND RfcFollowUp.RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' AND ";

                // The range applies only when both ends convert to non-empty strings; if one end
                // is missing, no date clause and no message are produced.
                if (!TextUtils.isEmpty(followUpDFrom) && !TextUtils.isEmpty(followUpDTo)) {
                    // isDateSmallThanOther gets From and then To. When it returns false, the
                    // time_invalid message is shown and the BETWEEN clause is skipped, but the
                    // search still goes on with the other clauses.
                    if (dt.dateTime.isDateSmallThanOther(followUpDFrom, followUpDTo)) {
                        // Wrapping both sides in SQLite's Date() compares by calendar day, and
                        // BETWEEN includes both end dates.
                        criteria += " Date(RfcFollowUp.FollowUpDate) BETWEEN Date('"
                                + followUpDFrom + "') and Date('" + followUpDTo + "') AND ";
                    } else dt.msg( dt.gStr(R.string.time_invalid));
                }

                // allData adds UserId <> 0. myData adds the stored UserId: a value of 7 gives
                // "RfcFollowUp.UserId = 7 AND ". If no button is checked, the id is -1 and no user
                // clause is added.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.allData:
                        criteria += "RfcFollowUp.UserId <> 0 AND ";
                        break;
                    case R.id.myData:
                        criteria += "RfcFollowUp.UserId = " + dt.pref.getInt("UserId") + " AND ";
                        break;
                }

                if (!TextUtils.isEmpty(criteria)) {
                    // The sheet is closed and the modal view cleared before the listener runs with
                    // the finished fragment.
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
