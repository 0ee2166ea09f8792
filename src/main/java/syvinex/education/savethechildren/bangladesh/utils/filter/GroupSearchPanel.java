/*
 * Drives a group list screen's search bar and a bottom-sheet filter dialog, turning the user's
 * choices into SQL condition text for a searchPanelListener. initSearchPanel stores the
 * GeoManager, keeps geoType for the filter handler and hooks the search, filter, refresh and geo
 * buttons, and the filter button opens inflateFilter with the group search layout. In the dialog,
 * changing the type rebuilds the category spinner and changing the category rebuilds the group
 * spinner, each list coming from DynamicDataLoad. Every fragment passed on ends with " AND ", so
 * it is a run of conditions rather than a finished expression.
 */
package syvinex.education.savethechildren.bangladesh.utils.filter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioGroup;

import base.library.droidTool.DroidTool;
import base.library.droidTool.dtlib.Ux;
import base.library.droidTool.geo.GeoManager;
import base.library.droidTool.model.SpinnerValue;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.utils.SpinnerData;
import syvinex.education.savethechildren.bangladesh.utils.manager.DynamicDataLoad;

public class GroupSearchPanel {
    /**
     * Null until setPanelListener is called; each handler checks it before calling back.
     */
    public searchPanelListener panelListener = null;
    DroidTool dt;
    /**
     * Supplies the category, group and session-type lists shown in the filter dialog.
     */
    DynamicDataLoad configData;
    SpinnerData SpinnerData;
    GeoManager geoManager;

    public GroupSearchPanel(DroidTool dt) {
        this.dt = dt;
        this.configData = new DynamicDataLoad(this.dt);
        this.SpinnerData = new SpinnerData();
    }

    public void setPanelListener(searchPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    /**
     * geoType is captured by the dialog's search handler, and only the value "3" adds a school
     * condition.
     */
    public void initSearchPanel(GeoManager geoManager, final String geoType) {
        this.geoManager = geoManager;
        //setButtonClickListener
        dt.ui.imageButton.getRes(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String benName = dt.ui.editText.get(R.id.SearchBenName);
                // Quotes are doubled as SQL escaping, e.g. O'Neil becomes '%O''Neil%', and the
                // fragment ends in " AND " like every filter from this class.
                String filter = " GroupMemberInfoE.BenName like '%" + benName.replace("'", "''") + "%' AND ";
                // Passing false leaves the typed name in the box.
                hideKeyboard(false);
                if (!TextUtils.isEmpty(benName)) {
                    if (panelListener != null) {
                        panelListener.onSearchClick(filter);
                    }
                } else {
                    // An empty name only shows the hint as a message.
                    dt.msg(dt.gStr(R.string.ben_name_search));
                }
            }
        });

        dt.ui.imageButton.getRes(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(true);
                inflateFilter(R.layout.dialog_group_search, geoType);
            }
        });

        dt.ui.imageButton.getRes(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(true);
                dt.ui.editText.set(R.id.SearchBenName, "");
                if (panelListener != null) {
                    panelListener.onRefreshClick();
                }
            }
        });

        dt.ui.imageButton.getRes(R.id.geoButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other buttons, this one leaves the search text as it is.
                if (panelListener != null) {
                    panelListener.onGeoClick();
                }
            }
        });

    }

    /**
     * With cleanEditText true it empties the search field and removes its focus; with false it
     * does nothing.
     */
    private void hideKeyboard(boolean cleanEditText) {
        if(cleanEditText){
            dt.ui.editText.set(R.id.SearchBenName, "");
            dt.ui.editText.getRes(R.id.SearchBenName).clearFocus();
        }
    }

    //initAdvanceSearch
    public void inflateFilter(int alert, final String geoType) {
        // alert is a layout resource id; that layout must contain GroupYear, TypeId, CategoryId,
        // GroupId, radioGroup, isNotSynced and the cancel and search buttons used below.
        @SuppressLint("InflateParams") final View modal = View.inflate(dt.c, alert, null);
        final Dialog mBottomSheetDialog = new Dialog(dt.c, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(modal);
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
        dt.setModalView(modal);
        mBottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //filter
        dt.ui.spinner.bind(R.id.GroupYear, new SpinnerData().gmp_search_year);
        // Registers the two cascade listeners, passing "" as the value cascadeBind is given when
        // the category and group lists are rebuilt.
        setCascadeSpinnerTeamName("");
        cascadeCategoryId("");
        // Initial lists: groups and categories for empty parent values, plus all session types.
        dt.ui.spinner.bind(R.id.GroupId, configData.getGroupSpinner("", ""));
        dt.ui.spinner.bind(R.id.CategoryId, configData.getCategorySpinner(""));
        dt.ui.spinner.bind(R.id.TypeId, configData.getSessionTypeSpinner());

        final RadioGroup radioGroup =  modal.findViewById(R.id.radioGroup);

        Button cancelButton = modal.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);
            }
        });

        Button searchButton = modal.findViewById(R.id.searchButton);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //search filter data
                int _year = Integer.parseInt(dt.ui.spinner.getValue(R.id.GroupYear));
                String _groupId = dt.ui.spinner.getValue(R.id.GroupId);
                String _typeId = dt.ui.spinner.getValue(R.id.TypeId);
                String _categoryId = dt.ui.spinner.getValue(R.id.CategoryId);

                // Each condition carries its own trailing " AND "; e.g. type "2" and category "7"
                // with nothing else ticked give " GroupInfoE.TypeId = '2' AND
                // GroupInfoE.CategoryId = '7' AND " before the geo conditions.
                String filter = "";

                if (_year != 0) {
                    filter += "GroupInfoE.GroupYear = " + _year + " AND ";
                }

                if (!_typeId.equals("0")) {
                    filter += " GroupInfoE.TypeId = '" + _typeId + "' AND ";
                }

                if (!_categoryId.equals("0")) {
                    filter += " GroupInfoE.CategoryId = '" + _categoryId + "' AND ";
                }

                //status Filter data
                if(dt.ui.checkbox.get(R.id.isNotSynced)){
                    filter += " GroupInfoE.Status <> 1 AND ";
                }

                // The district, upazila, union and village codes from geoManager are always added,
                // which also makes the string always end in " AND ".
                filter += " GroupInfoE.DistrictCode = '" + geoManager.getDistrictCode() + "' AND "
                        + "GroupInfoE.UpazilaCode = '" + geoManager.getUpazilaCode() + "' AND "
                        + "GroupInfoE.UnionCode = '" + geoManager.getUnionCode() + "' AND "
                        + "GroupInfoE.VillageCode = '" + geoManager.getVillageCode() + "' AND ";
                // Only geoType "3" narrows the search further to the selected school code.
                if (geoType.equals("3")) {
                    filter += " GroupInfoE.RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' AND ";
                }

                //User Filter data
                int decision = radioGroup.getCheckedRadioButtonId();
                // All data still adds UserId <> 0, and my data matches the UserId from
                // preferences; with nothing checked the id is -1 and no user condition is added.
                switch (decision) {
                    case R.id.allData:
                        filter += "GroupMemberInfoE.UserId <> 0 AND ";
                        break;
                    case R.id.myData:
                        filter += "GroupMemberInfoE.UserId = " + dt.pref.getInt("UserId") + " AND ";
                        break;
                }

                // The group condition comes last, and "0" is taken as no group selected.
                if (!_groupId.equals("0")) {
                    filter += " GroupInfoE.GroupId = '" + _groupId + "' AND ";
                }

                // dismiss() fires the dismiss listener, and the modal view is also cleared here by
                // hand.
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);

                if (panelListener != null) {
                    panelListener.onFilterSearchClick(filter);
                }
            }
        });

    }

    /**
     * Each TypeId change reloads the category list for the newly chosen type and hands categoryId
     * to cascadeBind.
     */
    private void cascadeCategoryId(final String categoryId) {
        dt.ui.spinner.onChange(R.id.TypeId, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int position, long id) {
                SpinnerValue[] spinnerValue = configData.getCategorySpinner(dt.ui.spinner.getValue(R.id.TypeId));
                dt.ui.spinner.cascadeBind(R.id.CategoryId, categoryId, spinnerValue);
            }
        });
    }

    /**
     * Each CategoryId change reloads the group list using both the current type and category
     * values.
     */
    private void setCascadeSpinnerTeamName(final String groupId) {
        dt.ui.spinner.onChange(R.id.CategoryId, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int position, long id) {
                SpinnerValue[] spinnerValue = configData.getGroupSpinner(dt.ui.spinner.getValue(R.id.TypeId),
                        dt.ui.spinner.getValue(R.id.CategoryId));
                dt.ui.spinner.cascadeBind(R.id.GroupId, groupId, spinnerValue);
            }
        });
    }

    /**
     * Every query argument is SQL condition text built by this class, not raw user input.
     */
    public interface searchPanelListener {
        void onSearchClick(String query);

        void onFilterSearchClick(String query);

        void onRefreshClick();

        void onGeoClick();
    }


}
