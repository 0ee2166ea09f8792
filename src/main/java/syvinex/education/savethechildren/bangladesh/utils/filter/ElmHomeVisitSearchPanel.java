/*
 * Builds SQL WHERE fragments over ElmHomeVisit columns from a list screen's search bar and a
 * bottom-sheet filter dialog, and hands them to a listener rather than running them.
 * initSearchPanel must run first: it stores the GeoManager that the dialog's search later reads,
 * and it binds the quick date search, filter, refresh and geo buttons. The quick search gives one
 * VisitDate equality. The dialog chains name, sync status, five area codes, an optional date range
 * and an owner condition. Every fragment ends in "AND ", so the receiver has to append a final
 * condition of its own.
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

public class ElmHomeVisitSearchPanel {
    /**
     * Helper through which every view lookup, date picker, message, preference read and modal-view
     * update here goes; its context also hosts the dialog.
     */
    DroidTool dt;
    /**
     * Column expression written as-is into the not-synced condition; with statusId "X" the
     * fragment is "X <> 1 AND ".
     */
    String statusId;
    /**
     * Set only by initSearchPanel and read by the dialog's search handler, so that handler needs
     * initSearchPanel to have run first.
     */
    GeoManager geoManager;
    /**
     * Every callback is guarded by a null check, so clicks with no listener set only have their UI
     * effects.
     */
    public ElmHomeVisitSearchPanel.searchPanelListener panelListener = null;

    /**
     * Search callbacks get clause text ending in "AND "; refresh and geo carry no argument.
     */
    public interface searchPanelListener{
        void onSearchClick(String searchClause);
        void onRefreshClick();
        void onFilterSearchClick(String searchClause);
        void onGeoClick();
    }

    public ElmHomeVisitSearchPanel(DroidTool dt, String statusId){
        this.dt = dt;
        this.statusId = statusId;
    }

    public void setPanelListener(ElmHomeVisitSearchPanel.searchPanelListener pl){
        this.panelListener = pl;
    }

    public void initSearchPanel(GeoManager geoManager){
        this.geoManager = geoManager;
        // The hint is the same date_search string that is shown as a message when this field
        // converts to nothing.
        dt.dateTime.datePicker(R.id.SearchDate, true, "", "", "", R.string.date_search);
        dt.ui.imageButton.getRes(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed text is converted to SQLite date form; an empty result means there is
                // no usable date and leads to the message below.
                String date = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.SearchDate));
                // Passing false closes the keyboard but keeps the typed date in the field.
                hideKeyboard(false);
                if(!TextUtils.isEmpty(date)){
                    if(panelListener!=null)
                        panelListener.onSearchClick(" ElmHomeVisit.VisitDate = '"+date+"' AND ");
                }else{
                    dt.msg(dt.gStr(R.string.date_search));
                }
            }
        });

        // Opens a new filter dialog on each tap.
        dt.ui.imageButton.getRes(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the quick-search date and its focus before the dialog opens.
                hideKeyboard(true);
                inflateFilter(R.layout.dialog_book_borrowing_search);
            }
        });

        dt.ui.imageButton.getRes(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(true);
                dt.ui.editText.set(R.id.SearchDate,"");
                if(panelListener!=null)
                    panelListener.onRefreshClick();
            }
        });

        dt.ui.imageButton.getRes(R.id.geoButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(panelListener!=null)
                    panelListener.onGeoClick();
            }
        });
    }

    /**
     * With allFocus true, the quick-search date text and its focus are cleared as well; the soft
     * keyboard is hidden in both cases.
     */
    private void hideKeyboard(boolean allFocus){
        if(allFocus){
            dt.ui.editText.set(R.id.SearchDate,"");
            dt.ui.editText.getRes(R.id.SearchDate).clearFocus();
        }
        dt.tools.hideSoftKeyboard();
    }

    /**
     * Inflates a fresh view and Dialog on every call and keeps neither in a field, so the filter
     * inputs are rebuilt each time.
     */
    public void inflateFilter(int lytId) {
        View view = View.inflate(dt.c, lytId, null);

        final Dialog mBottomSheetDialog = new Dialog(dt.c, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        // Full width, content height and bottom gravity make the dialog sit as a bottom sheet.
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        // However the dialog closes, including back press since it is cancelable, the modal view
        // registered below is cleared.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dt.setModalView(null);
            }
        });
        dt.setModalView(view);
        mBottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // These pickers take the dialog view because the range fields belong to the inflated
        // layout, not to the screen.
        dt.dateTime.datePicker(view, R.id.VisitDateFrom, true, "", "", "", R.string.hint_date);
        dt.dateTime.datePicker(view, R.id.VisitDateTo, true, "", "", "", R.string.hint_date);

        RadioGroup radioGroup = (RadioGroup)view.findViewById(R.id.radioGroup);

        Button cancelBtn = (Button) view.findViewById(R.id.cancelButton);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss() fires the dismiss listener, and the modal view is also cleared here by
                // hand.
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);
            }
        });

        Button searchBtn = (Button) view.findViewById(R.id.searchButton);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = dt.ui.editText.get(R.id.BenNameSearch);
                String from = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.VisitDateFrom));
                String to = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.VisitDateTo));

                String searchClause = "";
                // Example: the name O'Neil becomes "ElmHomeVisit.BenName LIKE '%O''Neil%' AND ".
                if(!TextUtils.isEmpty(name)){
                    // escape quotes so the typed name cannot break out of the SQL literal
                    searchClause += "ElmHomeVisit.BenName LIKE '%"+name.replace("'", "''")+"%' AND ";
                }

                if(dt.ui.checkbox.get(R.id.isNotSynced)){
                    searchClause += statusId+" <> 1 AND ";
                }
                // The five area codes are always appended, so every filter search is narrowed to
                // the GeoManager's current selection.
                searchClause+= " ElmHomeVisit.DistrictCode = '"+geoManager.getDistrictCode()+"' AND ElmHomeVisit.UpazilaCode = '"+geoManager.getUpazilaCode()+"' AND ElmHomeVisit.UnionCode = '"+geoManager.getUnionCode()+"' AND ElmHomeVisit.VillageCode = '"+geoManager.getVillageCode()+"' AND ElmHomeVisit.RcNSchoolCode = '"+geoManager.getRcNSchoolCode()+"' AND ";
                // A range is added only when both ends convert to dates; one filled end alone is
                // ignored.
                if(!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to)){
                    //to> from
                    if(dt.dateTime.isDateSmallThanOther(from,to)){
                        // Date() on both sides compares by day. When the check above fails, only a
                        // message is shown and the search still runs without any range.
                        searchClause+= " Date(ElmHomeVisit.VisitDate) BETWEEN Date('"+from+"') and Date('"+to+"') AND ";
                    }else
                        dt.msg(dt.gStr(R.string.time_invalid));

                }
                // With no button checked the id is -1, which matches neither case, so no owner
                // condition is added.
                switch (radioGroup.getCheckedRadioButtonId()){
                    case R.id.allData:
                        // "All" still leaves out rows whose UserId is 0.
                        searchClause += "ElmHomeVisit.UserId <> 0 AND ";
                        break;
                    case R.id.myData:
                        // Limits rows to the user id stored in preferences under "UserId".
                        searchClause += "ElmHomeVisit.UserId = "+dt.pref.getInt("UserId")+" AND ";
                        break;
                }

                if(!TextUtils.isEmpty(searchClause)){
                    // The dialog closes and the modal view clears before the listener receives the
                    // clause.
                    mBottomSheetDialog.dismiss();
                    dt.setModalView(null);
                    if(panelListener!=null)
                        panelListener.onFilterSearchClick(searchClause);
                }else
                    dt.msg(dt.gStr(R.string.something_wrong));
            }
        });
    }
}
