/*
 * Builds SQL condition fragments for searching records of a caller-named table by date, name, sync
 * status, location and owner, and hands them to a listener. initSearchPanel stores the table and
 * date column names and wires the toolbar. The quick search turns the picked date into one
 * equality condition, and the filter button opens a bottom-sheet dialog through inflateFilter.
 * Every fragment ends with AND, so the caller must append at least one more condition. The
 * geoManager given at construction scopes every filter-dialog search to the current location.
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
import base.library.droidTool.geo.GeoManager;

import syvinex.education.savethechildren.bangladesh.R;

public class LnsAssessmentSearchPanel {
	DroidTool dt;
	String statusId;
	GeoManager geoManager;

	public LnsAssessmentSearchPanel(DroidTool dt,String statusId,GeoManager geoManager) {
		this.geoManager = geoManager;
		this.dt = dt;
		this.statusId = statusId;
	}

	/**
	 * Set by initSearchPanel and used to qualify column names; the dialog's search reads them, so
	 * initSearchPanel must run before inflateFilter.
	 */
	String mTableName,mDateField;


	public interface searchPanelListener {
		void onSearchClick(String partialWhere);

		void onRefreshClick();

		void onGeoClick();

		void onFilterSearchClick(String partialWhere);
	}

	public searchPanelListener panelListener = null;

	public void setPanelListener(searchPanelListener activity) {
		this.panelListener = activity;
	}

	public void initSearchPanel(String mTableName,String mDateField) {
		this.mDateField = mDateField;
		this.mTableName = mTableName;
		this.dt.dateTime.datePicker(R.id.SearchDate, true, "", "", "", R.string.date_search);

		dt.ui.imageButton.getRes(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Converts the displayed date to SQLite form; an empty result only shows the hint
				// message and sends nothing.
				String searchDate = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.SearchDate));
				hideKeyboard(false);
				if (!TextUtils.isEmpty(searchDate)) {
					if (panelListener != null) {
						// Produces tableName.dateField = '<date>' AND, leaving the trailing AND
						// for the caller to complete.
						panelListener.onSearchClick(mTableName+"."+mDateField+" = '" + searchDate + "' AND ");
					}
				} else {
					dt.msg( dt.gStr(R.string.date_search) );
				}
			}
		});

		dt.ui.imageButton.getRes(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The layout id is fixed here, but inflateFilter accepts any layout that has the
				// same widget ids.
				hideKeyboard(true);
				// INVOKE BOTTOM
				inflateFilter(R.layout.dialog_book_borrowing_search);
			}
		});

		dt.ui.imageButton.getRes(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard(true);
				dt.ui.editText.set(R.id.SearchDate, "");
				if (panelListener != null) {
					panelListener.onRefreshClick();
				}
			}
		});
		dt.ui.imageButton.getRes(R.id.geoButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the other buttons, geo leaves the date field and the keyboard untouched.
				if (panelListener != null) {
					panelListener.onGeoClick();
				}
			}
		});

	}

	/**
	 * true also empties and unfocuses the date field; quick search passes false so the chosen date
	 * stays visible after searching.
	 */
	private void hideKeyboard(boolean isClearDtr){
		if(isClearDtr) {
			dt.ui.editText.set(R.id.SearchDate, "");
			dt.ui.editText.getRes(R.id.SearchDate).clearFocus();
		}
		dt.tools.hideSoftKeyboard();
	}

	public void inflateFilter(int layout) {
		View view = View.inflate(dt.c, layout, null);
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
		dt.setModalView(view);

		// hide keyboard
		mBottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Both pickers are bound within the dialog view, not the activity.
		dt.dateTime.datePicker(view, R.id.VisitDateFrom, true, "", "", "", R.string.hint_date);
		dt.dateTime.datePicker(view, R.id.VisitDateTo, true, "", "", "", R.string.hint_date);

		RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);

		Button cancelButton = (Button) view.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dismiss() fires the dismiss listener, which also clears the modal view.
				mBottomSheetDialog.dismiss();
				dt.setModalView(null);
			}
		});

		Button searchButton = (Button) view.findViewById(R.id.searchButton);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the name has its quotes doubled; the converted dates and the geo codes go
				// into the SQL unchanged.
				String BenName = dt.ui.editText.get(R.id.BenNameSearch);
				String VisitDateFrom = dt.dateTime
						.sqliteDateFromString(dt.ui.editText.get(R.id.VisitDateFrom));
				String VisitDateTo = dt.dateTime
						.sqliteDateFromString(dt.ui.editText.get(R.id.VisitDateTo));

				String where = "";
				if (!TextUtils.isEmpty(BenName)) {
					where += mTableName + ".BenName LIKE '%" + BenName.replace("'", "''") + "%' AND ";
				}

				if (dt.ui.checkbox.get(R.id.isNotSynced)) {
					where += mTableName + ".Status <> 1 AND ";
				}

				// restrict to the selected location
				where += mTableName + ".DistrictCode = '" + geoManager.getDistrictCode() + "' AND ";
				where += mTableName + ".UpazilaCode = '" + geoManager.getUpazilaCode() + "' AND ";
				where += mTableName + ".UnionCode = '" + geoManager.getUnionCode() + "' AND ";
				where += mTableName + ".VillageCode = '" + geoManager.getVillageCode() + "' AND ";
				where += mTableName + ".RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' AND ";

				// The range is added only when both ends are set and isDateSmallThanOther accepts
				// from before to. Otherwise, for example when from is after to, a message is shown
				// and the search still runs without a date range.
				if (!TextUtils.isEmpty(VisitDateFrom) && !TextUtils.isEmpty(VisitDateTo) ) {
					boolean isDateSmaller = dt.dateTime.isDateSmallThanOther(VisitDateFrom, VisitDateTo);

					if (isDateSmaller) {
						where += " Date(" + mTableName + "."+mDateField+") BETWEEN Date('" + VisitDateFrom + "') and Date('"
								+ VisitDateTo + "') AND ";
						 
					} else {
						dt.msg(  dt.gStr(R.string.time_invalid) );
					}
				}

				// radio group
				int radioId = radioGroup.getCheckedRadioButtonId();
				// allData adds UserId <> 0, and myData adds the stored user id then falls into
				// default, which adds nothing more. No selection adds no owner condition.
				switch (radioId) {
				case R.id.allData:
					where += mTableName + ".UserId <> 0 AND ";
					break;
				case R.id.myData:
					// own data
					where += mTableName + ".UserId = " + dt.pref.getInt("UserId") + " AND ";
				default:

					break;
				}

				if (!TextUtils.isEmpty(where)) {
					// dismiss() also fires the dismiss listener set above.
					mBottomSheetDialog.dismiss();
					dt.setModalView(null);
					if (panelListener != null) {
						panelListener.onFilterSearchClick(where);
					}
				} else {
					dt.msg( dt.gStr(R.string.something_wrong) );
				}

			}
		});

	}

}
