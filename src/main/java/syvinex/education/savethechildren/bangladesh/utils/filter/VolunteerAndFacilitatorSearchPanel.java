/*
 * Wires a search bar and a bottom-sheet filter dialog for volunteer and facilitator records,
 * turning user input into SQL condition fragments handed to a listener. initSearchPanel must run
 * first, because it stores the GeoManager that the filter search and the house lookup read their
 * area codes from. The quick search sends a name LIKE clause through onSearchClick. The filter
 * dialog joins clauses for home number, house, name, sync status, area codes, visit dates, session
 * names and data owner, then sends them through onFilterSearchClick. Typing a home number fills
 * the house spinner from the Registration repository.
 */
package syvinex.education.savethechildren.bangladesh.utils.filter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.Ux;
import base.library.droidTool.geo.GeoManager;
import base.library.droidTool.model.SpinnerValue;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.utils.ChecklistData;

public class VolunteerAndFacilitatorSearchPanel {
    DroidTool droidTool;
    /**
     * Optional callback target; every call through it is null-checked, so events are ignored until
     * a listener is set.
     */
    public searchPanelListener panelListener = null;
    GeoManager geoManager;
    /**
     * Reads Registration rows for the house-number lookup in event.
     */
    Repository<Registration> repoHH;
    /**
     * A column expression; it is compared with 1 when the not-synced checkbox is ticked.
     */
    String statusId;
    /**
     * Supplies the session-name choices for the multi-check list keyed "SessionNameSearch".
     */
    ChecklistData checklistData;

    public VolunteerAndFacilitatorSearchPanel(DroidTool droidTool, String statusId) {
        this.droidTool = droidTool;
        this.repoHH = new Repository<>(this.droidTool.c, new Registration());
        this.statusId = statusId;
        this.checklistData = new ChecklistData();
    }

    public void setPanelListener(searchPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    /**
     * Call this before any button is pressed, so that geoManager is set when a filter search or
     * house lookup reads the area codes.
     */
    public void initSearchPanel(GeoManager geoManager) {
        this.geoManager = geoManager;
        droidTool.ui.imageButton.getRes(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String benName = droidTool.ui.editText.get(R.id.SearchBenName);
                hideKeyboard(false);

                // Single quotes are doubled so a name such as O'Neil stays inside the SQL string
                // literal.
                String sqlQery = " VolunteerAndFacilitator.BenName like '%" + (benName == null ? null : benName.replace("'", "''")) + "%' AND ";

                // An empty name sends no query and shows a prompt instead.
                if (!TextUtils.isEmpty(benName)) {
                    if (panelListener != null)
                        panelListener.onSearchClick(sqlQery);
                } else {
                    droidTool.msg(droidTool.gStr(R.string.ben_name_search));
                }
            }
        });

        // The field is cleared before the dialog opens, so a half-typed quick-search name is
        // dropped.
        droidTool.ui.imageButton.getRes(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(true);
                inflateFilter(R.layout.dialog_community_volunteer_search);
            }
        });

        // Clears the name field and tells the listener to reload, without building any query.
        droidTool.ui.imageButton.getRes(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                droidTool.ui.editText.set(R.id.SearchBenName, "");
                hideKeyboard(true);

                if (panelListener != null)
                    panelListener.onRefreshClick();
            }
        });

        droidTool.ui.imageButton.getRes(R.id.geoButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (panelListener != null)
                    panelListener.onGeoClick();
            }
        });
    }

    /**
     * With complete set to true, the name text is erased and focus removed as well as the keyboard
     * hidden; the quick search passes false to keep the typed name.
     */
    private void hideKeyboard(boolean complete) {
        if (complete) {
            droidTool.ui.editText.set(R.id.SearchBenName, "");
            droidTool.ui.editText.getRes(R.id.SearchBenName).clearFocus();
        }

        droidTool.tools.hideSoftKeyboard();
    }

    /**
     * Builds and shows the filter dialog, then binds every control inside it; the search button's
     * handler reads all of them at once when pressed.
     */
    public void inflateFilter(int layout) {
        final View view = View.inflate(droidTool.c, layout, null);
        final Dialog mBottomSheetDialog = new Dialog(droidTool.c, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        // Full width and content height, placed at the bottom, so the dialog appears as a bottom
        // sheet.
        mBottomSheetDialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        // Clears the registered modal view however the dialog closes, including back-press and
        // touches outside, since the dialog is cancelable.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                droidTool.setModalView(null);
            }
        });
        // Registers the inflated view as the current modal, presumably so the droidTool helpers
        // below find their field IDs inside this dialog.
        droidTool.setModalView(view);
        // Keeps the keyboard hidden when the sheet opens.
        mBottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        droidTool.dateTime.datePicker(view, R.id.VisitDateFrom, true, "", "", "", R.string.hint_date);
        droidTool.dateTime.datePicker(view, R.id.VisitDateTo, true, "", "", "", R.string.hint_date);

        // The key "SessionNameSearch" ties together the list set here, the text shown in the
        // field, the clear action and the selected codes read on search.
        droidTool.ui.listView.checkList.set("SessionNameSearch", checklistData.getSessionNameList());
        droidTool.ui.editText.onClick(R.id.SessionNameSearch, new Ux.onEditTextClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Save copies the selected labels into the field; delete clears both the
                        // selection and the field.
                        View dialog = droidTool.ui.modal.showModal(R.layout.dialog_multi_check_3, droidTool.gStr(R.string.sponsor_project_code), droidTool.gStr(R.string.save), droidTool.gStr(R.string.delete),
                                new Ux.onModalPositiveButtonClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        droidTool.ui.editText.set(R.id.SessionNameSearch, droidTool.ui.listView.checkList.getSelectedText("SessionNameSearch"));
                                    }
                                }, new Ux.onModalNegativeButtonClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        droidTool.ui.listView.checkList.clearSelectedIndex("SessionNameSearch");
                                        droidTool.ui.editText.set(R.id.SessionNameSearch, "");
                                    }
                                });
                        // Binds the list only after showModal returns, because the RecyclerView
                        // lives in the modal's inflated view.
                        droidTool.ui.listView.checkList.setRecyclerView("SessionNameSearch", (RecyclerView) dialog.findViewById(R.id.mMultiCheck3RecyclerView), 1);
                    }
                }
        );

        final RadioGroup radioGroup = view.findViewById(R.id.radioGroup);

        // Starts the house spinner with the single "no data" entry, whose value "0" the search
        // later ignores.
        resetSpinner();
        droidTool.ui.editText.onChange(R.id.HomeNoSearch, new Ux.onEditTextChangeListener() {
            @Override
            public void onChange(Editable s) {
                // The focus check limits lookups to user typing, so text set in code while the
                // field is unfocused does not query the database.
                if (droidTool.ui.editText.getRes(R.id.HomeNoSearch).hasFocus()) {
                    // At least three non-blank characters are needed: "12" only resets the
                    // spinner, while "123" looks up houses with home number 123.
                    if (s.toString().trim().length() > 2) {
                        VolunteerAndFacilitatorSearchPanel.this.event(geoManager.getDistrictCode(), geoManager.getUpazilaCode(), geoManager.getUnionCode(), geoManager.getVillageCode(), geoManager.getRcNSchoolCode(), s.toString().trim().replace("'", "''"));
                    } else {
                        resetSpinner();
                    }
                }
            }
        });

        ((Button) view.findViewById(R.id.cancelButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dismiss listener also clears the modal view; it is cleared here as well.
                mBottomSheetDialog.dismiss();
                droidTool.setModalView(null);
            }
        });

        ((Button) view.findViewById(R.id.searchButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String homeNo = droidTool.ui.editText.get(R.id.HomeNoSearch).trim();
                // Holds "" for "not selected", "0" for the "no data" entry, or a HouseID.
                String houseNo = droidTool.ui.spinner.getValue(R.id.HouseNoSearch);
                String benName = droidTool.ui.editText.get(R.id.SearchBenName);

                // Both dates are converted to the SQLite date form so Date() can compare them in
                // the BETWEEN clause.
                String visitDtFrom = droidTool.dateTime.sqliteDateFromString(droidTool.ui.editText.get(R.id.VisitDateFrom));
                String visitDtTo = droidTool.dateTime.sqliteDateFromString(droidTool.ui.editText.get(R.id.VisitDateTo));
                // Holds the chosen session codes as one comma-separated string, for example
                // "3,12".
                String sessionName = droidTool.ui.listView.checkList.getSelectedIndexCode("SessionNameSearch");

                String sqlQery = "";

                // Each present filter adds a clause ending in " AND ", so clauses join in the
                // order they are appended.
                if (!TextUtils.isEmpty(homeNo)) {
                    sqlQery += " Registration.HomeNo ='" + homeNo.replace("'", "''") + "' AND ";
                }

                // Skips both placeholder values, "" for "not selected" and "0" for "no data".
                if (!TextUtils.isEmpty(houseNo) && !houseNo.equals("0")) {
                    sqlQery += " Registration.HouseID ='" + houseNo.replace("'", "''") + "' AND ";
                }

                if (!TextUtils.isEmpty(benName))
                    sqlQery += "VolunteerAndFacilitator.BenName LIKE '%" + benName.replace("'", "''") + "%' AND ";

                //---------Basic Query Start ---------//

                Boolean isNotSyncedVal = droidTool.ui.checkbox.get(R.id.isNotSynced);
                // When the box is ticked, keeps rows whose status column is not 1.
                if (isNotSyncedVal)
                    sqlQery += statusId + " <> 1 AND ";

                // The five area codes from the geo selection are added on every filter search, so
                // results stay within the chosen area.
                sqlQery += " VolunteerAndFacilitator.DistrictCode = '" + geoManager.getDistrictCode() + "' AND " +
                        "VolunteerAndFacilitator.UpazilaCode = '" + geoManager.getUpazilaCode() + "' AND " +
                        "VolunteerAndFacilitator.UnionCode = '" + geoManager.getUnionCode() + "' AND " +
                        "VolunteerAndFacilitator.VillageCode = '" + geoManager.getVillageCode() + "' AND " +
                        "VolunteerAndFacilitator.RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' AND ";


                //---------Basic Query End-----------//

                if (!TextUtils.isEmpty(visitDtFrom) && !TextUtils.isEmpty(visitDtTo)) {
                    // The date clause is added only when both dates are given and the first is
                    // earlier than the second; otherwise the invalid-time message is shown and the
                    // range is left out.
                    if (droidTool.dateTime.isDateSmallThanOther(visitDtFrom, visitDtTo)) {
                        sqlQery += " Date(VolunteerAndFacilitator.VisitDate) BETWEEN Date('" + visitDtFrom + "') and Date('" + visitDtTo + "') AND ";
                    } else {
                        droidTool.msg(droidTool.gStr(R.string.time_invalid));
                    }
                }

                if (!TextUtils.isEmpty(sessionName)) {
                    // SessionName holds comma-separated codes, so a single-digit code is matched
                    // as a whole item: alone, first, last or in the middle.
                    if (sessionName.contains(",")) {
                        String[] indexSplit = sessionName.split(",");

                        String inClouse_Q = "";
                        for (int k = 0; k < indexSplit.length; k++) {

                            // Codes come from the checklist, so each part is expected to parse as
                            // an integer.
                            int index_value = Integer.parseInt(indexSplit[k]);

                            // A code of 10 or more uses a plain contains match: 12 gives like
                            // '%12%'.
                            if (index_value < 10) {
                                indexSplit[k] = " VolunteerAndFacilitator.SessionName = '" + index_value + "' OR VolunteerAndFacilitator.SessionName like '" + index_value + ",%' OR VolunteerAndFacilitator.SessionName like '%," + index_value + "' OR VolunteerAndFacilitator.SessionName like '%," + index_value + ",%'";
                            } else {
                                indexSplit[k] = " VolunteerAndFacilitator.SessionName like '%" + index_value + "%' ";
                            }

                            // Joins the parts with OR inside one pair of parentheses. For "3,12",
                            // k=0 opens "( SessionName = '3' OR ... like '%,3,%'", and k=1, the
                            // last part, adds "OR SessionName like '%12%' )".
                            if (k == 0)
                                inClouse_Q += " ( " + indexSplit[k];
                            else if (k == (indexSplit.length - 1))
                                inClouse_Q += " OR " + indexSplit[k] + " ) ";
                            else
                                inClouse_Q += " OR " + indexSplit[k] + " ";
                        }

                        sqlQery += inClouse_Q;

                        sqlQery += " AND ";
                    } else {
                        // A single chosen code is matched in the same way, by whole item below 10
                        // or by contains from 10 up.
                        int index_value = Integer.parseInt(sessionName);

                        if (index_value < 10) {
                            sqlQery += " ( VolunteerAndFacilitator.SessionName = '" + sessionName + "' OR VolunteerAndFacilitator.SessionName like '" + sessionName + ",%' OR VolunteerAndFacilitator.SessionName like '%," + sessionName + "' OR VolunteerAndFacilitator.SessionName like '%," + sessionName + ",%' ) AND ";
                        } else {
                            sqlQery += " VolunteerAndFacilitator.SessionName like '%" + sessionName + "%' AND ";
                        }
                    }
                }

                // "All data" keeps rows with a nonzero UserId, "my data" keeps the logged-in
                // user's rows, and with no button checked no owner clause is added.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.allData:
                        sqlQery += "VolunteerAndFacilitator.UserId <> 0 AND ";
                        break;

                    case R.id.myData:
                        // The current user ID comes from preferences under the key "UserId".
                        sqlQery += "VolunteerAndFacilitator.UserId = " + droidTool.pref.getInt("UserId") + " AND ";
                        break;
                }

                // Closes the sheet before handing the clauses to the listener.
                if (!TextUtils.isEmpty(sqlQery)) {
                    // As with cancel, the modal view is also cleared here.
                    mBottomSheetDialog.dismiss();
                    droidTool.setModalView(null);

                    if (panelListener != null) {
                        /*this return query value during filter*/
                        panelListener.onFilterSearchClick(sqlQery);
                    }
                } else {
                    droidTool.msg(droidTool.gStr(R.string.select_correct_data));
                }
            }
        });
    }


    // Fills the house number spinner with the houses registered under the given home number
    private void event(String dCode, String uPCode, String unionCode, String villageCode, String RcNSchool, String homeId) {
        // Finds registered houses with a non-empty HouseID in the current area and home number,
        // sorted by HouseID as a number so "2" comes before "10".
        String qry_id = " where  HouseID <> ''  and DistrictCode = '" + dCode + "' and UpazilaCode = '" + uPCode + "' and UnionCode = '" + unionCode + "' and VillageCode = '" + villageCode + "' and RcNSchoolCode = '" + RcNSchool + "' and HomeNo = '" + homeId + "' order by cast(HouseID as INTEGER) ";
        Registration[] hh = repoHH.getAllWithColumnTableName(" RecordId, HouseID ", qry_id, Registration[].class);

        if (hh.length > 0) {
            // One slot more than the rows found; slot 0 holds "not selected" with an empty value,
            // so three houses give four entries.
            SpinnerValue[] result = new SpinnerValue[hh.length + 1];
            result[0] = new SpinnerValue(droidTool.gStr(R.string.not_selected), "");

            for (int i = 0; i < hh.length; i++) {
                result[i + 1] = new SpinnerValue(droidTool.gStr(R.string.house_no) + " : " + hh[i].getHouseID(), hh[i].getHouseID());
            }

            droidTool.ui.spinner.bind(R.id.HouseNoSearch, result);
        } else {
            // With no house found, the spinner falls back to the single "no data" entry.
            resetSpinner();
        }
    }

    /**
     * Replaces the spinner contents with one "no data" entry valued "0", which the filter search
     * treats as no house selected.
     */
    public void resetSpinner() {
        SpinnerValue[] result = new SpinnerValue[]{
                new SpinnerValue(droidTool.gStr(R.string.no_data), "0"),
        };

        droidTool.ui.spinner.bind(R.id.HouseNoSearch, result);
    }


    /**
     * Callbacks for the panel: quick search and filter search each receive SQL condition text,
     * while refresh and geo carry no data.
     */
    public interface searchPanelListener {
        void onSearchClick(String searchText);

        void onRefreshClick();

        void onGeoClick();

        void onFilterSearchClick(String queryVal);
    }
}
