/*
 * Builds SQL WHERE fragments for session records from a search bar and a bottom-sheet filter
 * dialog, and hands them to whatever searchPanelListener was registered. initSearchPanel must run
 * first: it stores the GeoManager and wires the bar's four image buttons. The filter button opens
 * the dialog through inflateFilter, which adds the type and category spinners, date pickers and a
 * user radio group. The quick search sends a single SessionDate clause. The dialog combines type,
 * category, unsynced, date-range, geo, school and user clauses. Every fragment ends in "AND ", so
 * the string passed on is left open for further conditions, and nothing is sent while no listener
 * is set.
 */
package syvinex.education.savethechildren.bangladesh.utils.filter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import base.library.droidTool.DroidTool;
import base.library.droidTool.dtlib.Ux;
import base.library.droidTool.geo.GeoManager;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.utils.manager.DynamicDataLoad;

public class SessionSearchPanel {

    DroidTool droidTool;
    /**
     * Null until setPanelListener is called; every callback site in this class checks it for null
     * before calling.
     */
    public searchPanelListener panelListener = null;

    /**
     * Supplies the type and category spinner data for the filter dialog; it is created once, in
     * the constructor, and reused by every dialog opening.
     */
    DynamicDataLoad configData;
    /**
     * Set by initSearchPanel and read only when the dialog's search button builds its geo clauses,
     * so initSearchPanel must have run before the dialog is used.
     */
    GeoManager geoManager;

    public  SessionSearchPanel(DroidTool dt){
        droidTool = dt;
        configData = new DynamicDataLoad(droidTool);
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
     * type is captured for the filter dialog, where the value "3" adds a school-code clause; the
     * quick-search date field is made a picker before the buttons are wired.
     */
    public void initSearchPanel(GeoManager mGeoManager, final String type) {

        geoManager = mGeoManager;
        droidTool.dateTime.datePicker(R.id.SearchDate, true, "", "", "", R.string.date_search);


        droidTool.ui.imageButton.getRes(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed date is converted to SQLite form; when the result is null or empty,
                // the branch below shows the date prompt instead of calling the listener.
                String mDate = droidTool.dateTime.sqliteDateFromString(droidTool.ui.editText.get(R.id.SearchDate));

                String searchQuery = " SessionInfoE.SessionDate = '" + mDate + "' AND ";
                // false keeps the typed date in the field and only hides the soft keyboard, so the
                // user can adjust and search again.
                hideKeyboard(false);
                if (!TextUtils.isEmpty(mDate)) {
                    if (panelListener != null) panelListener.onSearchClick(searchQuery);
                }
                else {
                    droidTool.msg(droidTool.gStr(R.string.date_search));
                }
            }
        });

        droidTool.ui.imageButton.getRes(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the quick-search date and its focus before the dialog opens.
                hideKeyboard(true);
                inflateFilter(R.layout.dialog_session_search_filter, type);
            }
        });

        droidTool.ui.imageButton.getRes(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(true);
                // The date field and focus were cleared just above, before the listener is asked
                // to reload.
                if (panelListener != null) panelListener.onRefreshClick();
            }
        });

        droidTool.ui.imageButton.getRes(R.id.geoButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other buttons, the geo button leaves the keyboard and the date field
                // as they are.
                if (panelListener != null) panelListener.onGeoClick();
            }
        });
    }

    /**
     * refresh true also empties SearchDate and drops its focus; the soft keyboard is hidden in
     * both cases.
     */
    private void hideKeyboard(boolean refresh) {
        if(refresh) {
            droidTool.ui.editText.set(R.id.SearchDate,"");
            droidTool.ui.editText.getRes(R.id.SearchDate).clearFocus();
        }
        droidTool.tools.hideSoftKeyboard();
    }


    /**
     * Each call inflates a new view and Dialog, shown as a full-width sheet at the bottom of the
     * screen.
     */
    public void inflateFilter(int dialogFilter, final String type) {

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
        // The modal view is set before the spinner calls below, which are given only ids, while
        // the date pickers receive dialogView directly.
        droidTool.setModalView(dialogView);
        mBottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //Category and type spinners
        cascadeCategoryId("");
        // Starts with the categories for an empty type; the change listener registered just above
        // rebinds this spinner when TypeId changes.
        droidTool.ui.spinner.bind(R.id.CategoryId, configData.getSessionCategorySpinner(""));
        droidTool.ui.spinner.bind(R.id.TypeId, configData.getSessionTypeSpinner());

        //Date pickers
        droidTool.dateTime.datePicker(dialogView, R.id.SessionDateFrom, true, "", "", "", R.string.hint_date);
        droidTool.dateTime.datePicker(dialogView, R.id.SessionDateTo, true, "", "", "", R.string.hint_date);

        // The checked button decides the user clause; with nothing checked the switch below adds
        // none.
        final RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.radioGroup);
        Button cancelButton = (Button) dialogView.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() fires the dismiss listener; the modal view is also cleared
                // here.
                mBottomSheetDialog.dismiss();
                droidTool.setModalView(null);
            }
        });

        Button searchButton = (Button) dialogView.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchQuery;
                // Both ends are converted to SQLite dates; the range clause is considered only
                // when both are non-empty.
                String sessionDateFrom = droidTool.dateTime.sqliteDateFromString(droidTool.ui.editText.get(R.id.SessionDateFrom));
                String sessionDateTo = droidTool.dateTime.sqliteDateFromString(droidTool.ui.editText.get(R.id.SessionDateTo));

                String typeId = droidTool.ui.spinner.getValue(R.id.TypeId);
                String categoryId = droidTool.ui.spinner.getValue(R.id.CategoryId);

                searchQuery = "";
                // A spinner value of "0" means no selection, so a clause is added only for other
                // values; for example typeId "4" gives " SessionInfoE.TypeId = '4' AND ".
                if(!typeId.equals("0")) {
                    searchQuery += " SessionInfoE.TypeId = '" + typeId + "' AND ";
                }

                if(!categoryId.equals("0")) {
                    searchQuery += " SessionInfoE.CategoryId = '" + categoryId + "' AND ";
                }

                // When ticked, rows whose Status is 1 are left out.
                if (droidTool.ui.checkbox.get(R.id.isNotSynced)) {
                    searchQuery += "SessionInfoE.Status <> 1 AND ";
                }

                if (!TextUtils.isEmpty(sessionDateFrom) && !TextUtils.isEmpty(sessionDateTo)) {
                    // The check is made on (to, from) in that order; when it fails a message is
                    // shown, but the search still goes on without a date clause and the dialog
                    // closes.
                    if (droidTool.dateTime.dateSmallerThanOrEqualAnotherDate(sessionDateTo, sessionDateFrom)) {
                        searchQuery += " Date(SessionInfoE.SessionDate) BETWEEN Date('" + sessionDateFrom + "') and Date('" + sessionDateTo + "') AND ";
                    }
                    else {
                        droidTool.msg(droidTool.gStr(R.string.time_invalid));
                    }
                }

                //Geo code filter
                searchQuery +=
                        " SessionInfoE.DistrictCode = '" + geoManager.getDistrictCode() + "' AND "+
                        "SessionInfoE.UpazilaCode = '" + geoManager.getUpazilaCode() + "' AND "+
                                "SessionInfoE.UnionCode = '" + geoManager.getUnionCode() + "' AND "+
                        "SessionInfoE.VillageCode = '" + geoManager.getVillageCode() + "' AND ";


                // Only type "3" adds the RcNSchoolCode clause on top of the four geo codes above.
                if (type.equals("3")) {
                    searchQuery += " SessionInfoE.RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' AND ";
                }


                // allData adds UserId <> 0; myData inserts the stored UserId unquoted, so 17 gives
                // "SessionInfoE.UserId = 17 AND ".
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.allData:
                        searchQuery += "SessionInfoE.UserId <> 0 AND ";
                        break;
                    case R.id.myData:
                        searchQuery += "SessionInfoE.UserId = "+ droidTool.pref.getInt("UserId") + " AND ";
                }

                // dismiss() runs the dismiss listener, and the modal view is cleared by hand before
                // the query is passed on.
                mBottomSheetDialog.dismiss();

                droidTool.setModalView(null);

                if (panelListener != null) {
                    panelListener.onFilterSearchClick(searchQuery);
                }

            }
        });

    }



    /**
     * Registers a change listener on TypeId that rebinds CategoryId with the categories for the
     * type selected at change time; typeId goes to cascadeBind unchanged and is "" when called
     * from inflateFilter.
     */
    private void cascadeCategoryId(final String typeId){
        droidTool.ui.spinner.onChange(R.id.TypeId, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int position, long id) {
                droidTool.ui.spinner.cascadeBind(R.id.CategoryId, typeId,
                        configData.getSessionCategorySpinner(droidTool.ui.spinner.getValue(R.id.TypeId)));
            }
        });
    }

}
