/*
 * Builds SQL WHERE fragments for searching IMC tracking records and hands them to a listener.
 * initSearchPanel must be called first: it stores the GeoManager and wires four toolbar buttons.
 * The quick search turns the typed beneficiary name into a LIKE condition, and the filter button
 * opens a bottom-sheet dialog through inflateFilter. Inside that dialog, typing a home number
 * fills the house spinner from the Registration repository, scoped to the current geo codes, and
 * choosing an age type cascades into the beneficiary type spinner. The dialog's search button
 * joins the filled fields with AND and passes the result to onFilterSearchClick, without the WHERE
 * keyword.
 */
package syvinex.education.savethechildren.bangladesh.utils.filter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioGroup;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.Ux;
import base.library.droidTool.geo.GeoManager;
import base.library.droidTool.model.SpinnerValue;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.utils.SpinnerData;

public class ImcTrackingSearchPanel {
	/**
	 * Repository over Registration rows, used here only for the house ID lookup that fills the
	 * house-number spinner.
	 */
	Repository<Registration> repoHH;
	DroidTool dt;
	/**
	 * Holds the fixed option arrays for age type and beneficiary category. The field has the same
	 * name as its type, so SpinnerData.x below reads this instance.
	 */
	SpinnerData SpinnerData;
	/**
	 * Set by initSearchPanel. The home-number lookup in the filter dialog reads the district,
	 * upazila, union, village and RcNSchool codes from it, so it must be set before that lookup
	 * runs.
	 */
	GeoManager geoManager;

	public ImcTrackingSearchPanel(DroidTool dt) {
		this.dt = dt;
		repoHH = new Repository<>(this.dt.c, new Registration());
		SpinnerData = new SpinnerData();
	}

	/**
	 * Fragments passed to the search callbacks carry no WHERE keyword; onRefreshClick and
	 * onGeoClick carry no filter.
	 */
	public interface searchPanelListener {
		void onSearchClick(String partialWhere);
		void onRefreshClick();
		void onGeoClick();
		void onFilterSearchClick(String partialWhere);
	}

	/**
	 * Every callback site checks for null, so without a listener the buttons still clear fields or
	 * open the dialog but report nothing.
	 */
	public searchPanelListener panelListener = null;

	public void setPanelListener(searchPanelListener activity) {
		this.panelListener = activity;
	}

	public void initSearchPanel(GeoManager geoManager) {
		this.geoManager = geoManager;
		this.dt.ui.editText.setHint(R.id.SearchBenName, this.dt.gStr(R.string.ben_name_search));
		dt.ui.imageButton.getRes(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String name = dt.ui.editText.get(R.id.SearchBenName);
				// quotes are doubled so the name cannot break out of the SQL literal
				String whereClause = " RegistrationDetails.BenName like '%" + (name == null ? null : name.replace("'", "''")) + "%' ";
				// The clause is built before the empty check. For example, typing O'Neil gives
				// BenName like '%O''Neil%', while an empty field only shows the hint message.
				if (!TextUtils.isEmpty(name)) {
					if (panelListener != null) {
						panelListener.onSearchClick(whereClause);
					}
				} else {
					dt.msg(dt.gStr(R.string.ben_name_search));
				}
			}
		});

		dt.ui.imageButton.getRes(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clear();
				inflateFilter();
			}
		});

		dt.ui.imageButton.getRes(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clear();
				if (panelListener != null) {
					panelListener.onRefreshClick();
				}
			}
		});

		dt.ui.imageButton.getRes(R.id.geoButton).setOnClickListener(new View.OnClickListener() {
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
	 * Empties and unfocuses the quick-search name field; the filter, refresh and geo actions call
	 * it first so a stale name does not linger.
	 */
	private void clear(){
		dt.ui.editText.set(R.id.SearchBenName, "");
		dt.ui.editText.getRes(R.id.SearchBenName).clearFocus();
	}

	public void inflateFilter() {
		View view = View.inflate(dt.c, R.layout.dialog_imc_tracking_search, null);
		// A plain Dialog made to act as a bottom sheet: full width, content height, anchored to
		// the bottom edge.
		final Dialog mBottomSheetDialog = new Dialog(dt.c, R.style.MaterialDialogSheet);
		mBottomSheetDialog.setContentView(view);
		mBottomSheetDialog.setCancelable(true);
		mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
		mBottomSheetDialog.show();
		// Covers every way the dialog closes (back press, outside tap, either button), so the
		// modal view registered with dt is always reset.
		mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				dt.setModalView(null);
			}
		});
		// Registered with dt while the dialog is open; each close path sets it back to null.
		dt.setModalView(view);

		// hide keyboard
		mBottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);


		// Starts the house spinner with a single no-data entry whose value is 0, which the search
		// handler treats as no house filter.
		resetSpinner();

		dt.ui.spinner.setTitle(R.id.HouseNoSearch, dt.gStr(R.string.house_no));


		setCascadeSpinner("");


		dt.ui.spinner.bind(R.id.BenAgeTypeIdSearch, SpinnerData.sppArr_BenAgeType);

		// Beneficiary type stays empty until an age type is picked and the cascade rebinds it.
		dt.ui.spinner.bind(R.id.BenTypeIdSearch,SpinnerData.emptySpinner);

		// to get HouseId
		dt.ui.editText.onChange(R.id.HomeNoSearch, new Ux.onEditTextChangeListener() {
			@Override
			public void onChange(Editable value) {
				// Only changes made while the field has focus trigger a lookup, so text set from
				// code while the field is unfocused runs no query.
				if (dt.ui.editText.getRes(R.id.HomeNoSearch).hasFocus()) {
					// Needs more than two non-blank characters: "12" resets the spinner, while
					// "123" runs the query.
					if ( value.toString().trim().length() > 2) {

						// Exact home number inside the current geo location, skipping empty
						// HouseIDs. Sorting casts HouseID to INTEGER, so 2 comes before 10 instead
						// of after it.
						String queryWhere  = " where  HouseID <> ''  and DistrictCode = '" + geoManager.getDistrictCode() + "' and UpazilaCode = '" + geoManager.getUpazilaCode() + "' and UnionCode = '" + geoManager.getUnionCode() + "' and VillageCode = '" + geoManager.getVillageCode() + "' and RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' and HomeNo = '" +  value.toString().trim().replace("'", "''")+"' order by cast(HouseID as INTEGER) ";
						Registration[] dataList = repoHH.getAllWithColumnTableName(" RecordId, HouseID ", queryWhere, Registration[].class);
						if(dataList.length > 0){
							// One slot larger than the result so index 0 can hold the not-selected
							// entry with value 0; three houses give an array of four.
							SpinnerValue[] sp = new SpinnerValue[dataList.length + 1];
							sp[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "0");
							for (int i = 0; i < dataList.length; i++) {
								sp[i + 1] = new SpinnerValue( dt.gStr(R.string.house_no)+" : " + dataList[i].getHouseID(), dataList[i].getHouseID());
							}
							dt.ui.spinner.bind(R.id.HouseNoSearch, sp);
						}else {
							resetSpinner();
						}
					} else {
						resetSpinner();
					}
				}
			}
		});

		Button cancelButton = (Button) view.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dismiss() fires the dismiss listener; the modal view is also cleared here
				// explicitly.
				mBottomSheetDialog.dismiss();
				dt.setModalView(null);
			}
		});

		Button searchButton = (Button) view.findViewById(R.id.searchButton);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Text fields are trimmed and have quotes doubled; spinner values go into the SQL
				// unchanged.
				String BenName = dt.ui.editText.get(R.id.BenNameSearch).trim().replace("'", "''");
				String MobileNo = dt.ui.editText.get(R.id.MobileNoSearch).trim().replace("'", "''");
				String HomeNo = dt.ui.editText.get(R.id.HomeNoSearch).trim().replace("'", "''");
				String HouseId = dt.ui.spinner.getValue(R.id.HouseNoSearch);
				String BenAgeTypeId = dt.ui.spinner.getValue(R.id.BenAgeTypeIdSearch);
				String BenTypeId = dt.ui.spinner.getValue(R.id.BenTypeIdSearch);

				// Each filled field appends a condition, prefixed with AND only when where already
				// has content, so the result never starts with AND. For example, with only mobile
				// 017 filled in, the result is RegistrationDetails.MobileNo = '017'.
				String where = "";
				if (!TextUtils.isEmpty(BenName)) {
					if (!TextUtils.isEmpty(where)) {
						where += " AND RegistrationDetails.BenName LIKE '%" + BenName + "%' ";
					} else {
						where += " RegistrationDetails.BenName LIKE '%" + BenName + "%' ";
					}
				}
				if (!TextUtils.isEmpty(MobileNo)) {
					if (!TextUtils.isEmpty(where)) {
						where += " AND RegistrationDetails.MobileNo = '" + MobileNo + "' ";
					} else {
						where += " RegistrationDetails.MobileNo = '" + MobileNo + "' ";
					}
				}
				if (!TextUtils.isEmpty(HomeNo)) {
					if (!TextUtils.isEmpty(where)) {
						where += " AND Registration.HomeNo = '" + HomeNo + "' ";
					} else {
						where += " Registration.HomeNo = '" + HomeNo + "' ";
					}
				}
				// A spinner value of "0" means not selected, for house, age type and beneficiary
				// type alike.
				if (!HouseId.equals("0")) {
					if (!TextUtils.isEmpty(where)) {
						where += " AND Registration.HouseID = '" + HouseId + "' ";
					} else {
						where += " Registration.HouseID = '" + HouseId + "' ";
					}
				}

				if (!BenAgeTypeId.equals("0")) {
					if (!TextUtils.isEmpty(where)) {
						where += " AND ImcTracking.BenAgeTypeId = '" + BenAgeTypeId + "' ";
					} else {
						where += " ImcTracking.BenAgeTypeId = '" + BenAgeTypeId + "' ";
					}
				}

				if (!BenTypeId.equals("0")) {
					if (!TextUtils.isEmpty(where)) {
						where += " AND ImcTracking.BenTypeId = '" + BenTypeId + "' ";
					} else {
						where += " ImcTracking.BenTypeId = '" + BenTypeId + "' ";
					}
				}

				// checkbox

				if (dt.ui.checkbox.get(R.id.isNotSynced)) {
					if (!TextUtils.isEmpty(where)) {
						where += " AND ImcTracking.Status <> 1 ";
					} else {
						where += " ImcTracking.Status <> 1 ";
					}
				}


				// radio group
				int radioId = radioGroup.getCheckedRadioButtonId();
				// myData adds the logged-in user's id from preferences and then falls into the
				// allData case, which adds nothing; no selection also adds nothing.
				switch (radioId) {
				case R.id.myData:
					// own data
					if (!TextUtils.isEmpty(where)) {
						where += " AND ImcTracking.ModifiedBy = " + dt.pref.getInt("UserId");
					} else {
						where += " ImcTracking.ModifiedBy = " + dt.pref.getInt("UserId");
					}
				case R.id.allData:
				default:
					// all data
					break;
				}
				// When nothing was filled in, where stays empty and is still passed on.
				mBottomSheetDialog.dismiss();
				dt.setModalView(null);
				if (panelListener != null) {
					panelListener.onFilterSearchClick(where);
				}
			}
		});
	}

	/**
	 * Rebinds the house spinner to one no-data item valued "0". The dialog's start and every
	 * failed or too-short home-number lookup use it.
	 */
	public void resetSpinner() {
		SpinnerValue[] sp = new SpinnerValue[1];
		sp[0] = new SpinnerValue(dt.gStr(R.string.no_data), "0");
		dt.ui.spinner.bind(R.id.HouseNoSearch, sp);
	}
	/**
	 * value is forwarded to cascadeBind on every age-type change. The array order is empty for
	 * position 0, adult categories for 1 and child categories for 2.
	 */
	private void setCascadeSpinner(String value) {
		dt.ui.spinner.onChange(R.id.BenAgeTypeIdSearch, new Ux.onSpinnerChangeListener() {
			@Override
			public void onChange(AdapterView<?> parent, View view, int position, long id) {
				dt.ui.spinner.cascadeBind(position, R.id.BenTypeIdSearch, value, new SpinnerValue[][] {
						SpinnerData.emptySpinner,
						SpinnerData.spArr_beneficiary_category_adult,
						SpinnerData.spArr_beneficiary_category_child
				});
			}
		});
	}


}
