/*
 * Shows a popup for picking a registered beneficiary who also has a VolunteerAndFacilitator record
 * in the area held by the GeoManager, then copies the chosen record into the screen and hands it
 * to a listener. getBeneficiary builds the dialog and wires its search widgets, then
 * benSearchQueryAndExecution turns those widgets into an SQL where clause and runs GetRepo.
 * GetRepo fills benListArray through getBeneficiaryList, which keeps only rows that pass
 * isEnableForService, and then refreshes the popup adapter on the UI thread. A row click may first
 * merge guardian data via GuardianManager, then selectionDone stores the pick in benObject and
 * dismisses the dialog. The dismiss callback calls getBenInfo to fill views whose ids match
 * Beneficiary field names, and then calls the listener.
 */
package syvinex.education.savethechildren.bangladesh.utils.selector;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.ItemList;
import base.library.droidTool.dtlib.Ux;
import base.library.droidTool.geo.GeoManager;
import base.library.droidTool.model.SpinnerValue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.cm.VolunteerAndFacilitator;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;
import syvinex.education.savethechildren.bangladesh.models.utils.SpinnerData;
import syvinex.education.savethechildren.bangladesh.utils.manager.GuardianManager;

public class VolunteerAndFacilitatorSelector {

    DroidTool dt;
    GeoManager geoManager;
    /**
     * Shared list behind the popup RecyclerView: cleared and refilled by getBeneficiaryList on the
     * GetRepo worker thread, and read by the adapter only after onPostExecute hands it over.
     */
    ArrayList<Beneficiary> benListArray = new ArrayList<>();
    /**
     * Last picked beneficiary, starting as an empty Beneficiary; selectionDone writes it and the
     * dismiss callback in getBeneficiary reads it.
     */
    Beneficiary benObject = new Beneficiary();
    /**
     * Household table repository, queried when the home number field changes, to fill the house
     * spinner.
     */
    Repository<Registration> repoHH;
    /**
     * Repository that the query methods point at the RegistrationDetails table through
     * addInCustomTableMap before each read.
     */
    Repository<Beneficiary> repoBenObject;
    Repository<RegistrationDetails> repoBen;
    Repository<VolunteerAndFacilitator> repoVolunteerAndFacilitator;

    GuardianManager guardianManager;
    /**
     * Source of the fixed age type choices bound to the BenTypeSearch spinner.
     */
    SpinnerData spinnerData;

    /**
     * Builds every repository and the GuardianManager from the same DroidTool, so they share its
     * context dt.c.
     */
    public VolunteerAndFacilitatorSelector(DroidTool dt, GeoManager geoManager) {
        this.dt = dt;
        this.geoManager = geoManager;
        repoHH = new Repository<>(this.dt.c, new Registration());
        repoBen = new Repository<>(this.dt.c, new RegistrationDetails());
        repoBenObject = new Repository<>(this.dt.c, new Beneficiary());
        repoVolunteerAndFacilitator = new Repository<>(this.dt.c, new VolunteerAndFacilitator());
        guardianManager = new GuardianManager(this.dt);
        spinnerData = new SpinnerData();
    }


    /**
     * Same popup without the age type filter; misCode goes through as the extra SQL condition
     * appended after "and" in benSearchQueryAndExecution.
     */
    public void getBeneficiary(GeoManager geoManager, String serviceId, boolean isGuardianPopup, final String[] fieldNames, String misCode, final onBenSelected customBenSelectListener) {
        getBeneficiary(geoManager, false, serviceId, isGuardianPopup, fieldNames, misCode, customBenSelectListener);
    }

    /**
     * Beneficiary selection pop up
     *
     * @param geoManager,               Geo object
     * @param isGuardianPopup,          if need to show pop up
     * @param customBenSelectListener,  On select with this object
     * @param hasAgeTypeId,             Child or Adult
     * @param fieldNames,               Layout id which need to fill up with ben info
     * @param guardianInfoId,           Extra condition added to the search query
     * @param serviceId,                Service used to filter the eligible beneficiaries
     */

    public void getBeneficiary(GeoManager geoManager, boolean hasAgeTypeId, final String serviceId, final boolean isGuardianPopup, final String[] fieldNames, String guardianInfoId, final onBenSelected customBenSelectListener) {
        // Replaces the constructor's GeoManager, so that both the house lookup and the beneficiary
        // search use this call's area codes.
        this.geoManager = geoManager;
        benListArray.clear();
        // The dismiss callback reads the field benObject, not a row-local one. The listener
        // therefore receives the object as picked (guardian fields merged), while the copy that
        // getBenInfo reloads, with its reformatted dates, is used only to fill the views.
        final View dialogView = this.dt.ui.popupDialogWithoutTitle(false, R.layout.dialog_popup_ben_selector, "", this.dt.gStr(R.string.cancel), null, null, new Ux.onDismissClick() {
            @Override
            public void onDismiss() {
                getBenInfo(benObject.getUID(), fieldNames);
                if (customBenSelectListener != null) {
                    customBenSelectListener.onSelect(benObject);
                }
            }
        });

        dt.setModalView(dialogView);
        // Binds the popup RecyclerView to benListArray, which is still empty at this point; rows
        // appear after the first GetRepo finishes.
        dt.ui.listView.itemList.initList((RecyclerView) dialogView.findViewById(R.id.mBenSelectorRecyclerView), benListArray, R.layout.adapter_recycler_style_ben_selector,
                0, 1, 1, R.drawable.ic_action_ben, new ItemList.onPopupRecyclerViewItemClick() {
                    @Override
                    public void onItemRowClick(Object item, int position) {
                        // This local shadows the field, so the pick only becomes visible to the
                        // dismiss callback once selectionDone copies it.
                        final Beneficiary benObject = benListArray.get(position);
                        // When guardian data is required and the row lacks a complete set, the
                        // guardian list opens first. Its pick's parent and caregiver fields are
                        // merged into the row before selection completes; otherwise the row is
                        // taken as is.
                        if (isGuardianPopup) {
                            if (!hasGuardianInfo(benObject)) {
                                guardianManager.getGuardianList(dialogView, benObject.getUID(), new GuardianManager.onGuardianSelected() {
                                    @Override
                                    public void onSelect(Beneficiary guardianInfo) {
                                        selectionDone(getOriginalBen(benObject, guardianInfo));
                                    }
                                });
                            } else {
                                selectionDone(benObject);
                            }
                        } else {
                            selectionDone(benObject);
                        }


                    }
                }, null, null, "");
        // Shows the no-record message for the empty list until the first search returns.
        dt.ui.listView.itemList.showHideNoRecordMessage(dt.c, benListArray, R.id.mBenSelectorRecyclerView, R.id.mBenSelectorNoDataMessage);
        // Starts the house spinner with the single "no data" entry of value "0", which the search
        // treats as no house filter.
        resetSpinner();

        dt.ui.editText.onChange(R.id.HomeNoSearch, new Ux.onEditTextChangeListener() {
            @Override
            public void onChange(Editable editable) {

                // Reacts only while the field has focus, so text set from code while the field is
                // unfocused runs no query.
                if (dt.ui.editText.getRes(R.id.HomeNoSearch).hasFocus()) {
                    // Needs more than two trimmed characters: "12" empties the list and resets the
                    // house spinner, while "123" queries households with that home number.
                    if (0 < editable.toString().trim().length() && editable.toString().trim().length() > 2) {
                        // Selects the households of the current area with that exact home number,
                        // ordered numerically by HouseID. Single quotes are doubled so the typed
                        // text stays inside the SQL literal.
                        String q = " where  HouseID <> ''  and DistrictCode = '" + geoManager.getDistrictCode() + "' and UpazilaCode = '" + geoManager.getUpazilaCode() + "' and UnionCode = '" + geoManager.getUnionCode() + "' and VillageCode = '" + geoManager.getVillageCode() + "' and RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' and HomeNo = '" + editable.toString().trim().replace("'", "''") + "' order by cast(HouseID as INTEGER) ";
                        Registration[] hhListObject = repoHH.getAllWithColumnTableName(" RecordId, HouseID ", q, Registration[].class);
                        if (hhListObject.length > 0) {
                            // One slot more than there are households, for a leading "not
                            // selected" entry with an empty value; for example, 2 households give
                            // 3 entries. Each other entry carries the household RecordId, which
                            // the search later matches against RegistrationDetails.RecordId.
                            SpinnerValue[] sppArr_HHList = new SpinnerValue[hhListObject.length + 1];
                            sppArr_HHList[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "");
                            for (int i = 0; i != hhListObject.length; i++) {
                                sppArr_HHList[i + 1] = new SpinnerValue(dt.gStr(R.string.house_no) + " : " + hhListObject[i].getHouseID(), String.valueOf(hhListObject[i].getRecordId()));
                            }
                            dt.ui.spinner.bind(R.id.HouseNoSearch, sppArr_HHList);
                        } else {
                            resetSpinner();
                        }
                    } else {
                        // With too little text, the list, the house spinner and the empty message
                        // are all reset together, so no stale house filter survives.
                        benListArray.clear();
                        resetSpinner();
                        dt.ui.listView.itemList.showHideNoRecordMessage(dt.c, benListArray, R.id.mBenSelectorRecyclerView, R.id.mBenSelectorNoDataMessage);
                    }
                }
            }
        });
        // The search button runs the full search with no row limit.
        dt.ui.button.getRes(R.id.mSearchBen).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                benSearchQueryAndExecution(serviceId, hasAgeTypeId, guardianInfoId, "");
            }
        });
        // Initial preview search, capped at 3 rows by the appended limit clause.
        benSearchQueryAndExecution(serviceId, hasAgeTypeId, guardianInfoId, " Limit 3 ");
        this.dt.ui.spinner.setTitle(R.id.HouseNoSearch, this.dt.gStr(R.string.house_no));
        this.dt.ui.spinner.bind(R.id.BenTypeSearch, spinnerData.sppArr_BenAgeType);
        // The age type spinner is bound in every case, but without hasAgeTypeId it is cleared and
        // its layout hidden; benSearchQueryAndExecution only reads it when the flag is set.
        if (!hasAgeTypeId) {
            dt.activity.clearUiComponent(new int[]{R.id.BenTypeSearch});
            dt.ui.linearLayout.hide(R.id.BenTypeSearchLayout);
        }
    }

    /**
     * Runs the beneficiary query off the UI thread. execute must receive exactly three strings in
     * this order: service id, column list and where clause.
     */
    public class GetRepo extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            dt.alert.showProgress(dt.gStr(R.string.searching));
        }

        protected String doInBackground(String... search) {
            // Fills benListArray in the background; the adapter is not told about the change until
            // onPostExecute.
            getBeneficiaryList(search[0], search[1], search[2]);
            return "done";
        }

        @Override
        protected void onPostExecute(String result) {
            // Back on the UI thread: hides the progress shown in onPreExecute, then hands the
            // refilled list to the popup adapter and updates the empty message.
            dt.alert.hideDialog(dt.alert.progress);
            dt.ui.listView.itemList.popupAdapter.setItems(benListArray);
            dt.ui.listView.itemList.popupAdapter.notifyDataSetChanged();
            dt.ui.listView.itemList.showHideNoRecordMessage(dt.c, benListArray, R.id.mBenSelectorRecyclerView, R.id.mBenSelectorNoDataMessage);
        }
    }

    /**
     * Builds the full SELECT column list and where clause from the popup widgets. The limit is
     * appended last because it must follow every condition.
     */
    private void benSearchQueryAndExecution(final String serviceId, boolean hasAgeTypeId, final String guardianInfoId, String limit) {

        // Besides the plain columns, two CASE columns compute display text. SponsoredStatus is
        // "sponsored" when SponsorId > 0, else "enrolled" when ChildId > 0, else "not enrolled".
        // GenderDisplayText maps '1', '2' and '3', and any other value shows as not selected.
        String columnNames = " Registration.RecordId, Registration.HomeNo, Registration.HomeName, Registration.HouseID, Registration.HouseholdNo, RegistrationDetails.RowId, " +
                "RegistrationDetails.BenId, RegistrationDetails.UID, RegistrationDetails.BenFName, RegistrationDetails.BenMName, RegistrationDetails.BenLName, " +
                "RegistrationDetails.BenName, RegistrationDetails.Gender, RegistrationDetails.DateOfBirth, RegistrationDetails.EduQualification, RegistrationDetails.OccupationCode, " +
                "RegistrationDetails.MobileNo, RegistrationDetails.BirthId, RegistrationDetails.Eligible, RegistrationDetails.Schooling, RegistrationDetails.IsSponsored, " +
                "RegistrationDetails.HasAutism, RegistrationDetails.SchoolType, RegistrationDetails.SchoolName, RegistrationDetails.IsChildLabor, " +
                "RegistrationDetails.MaritalStatus, RegistrationDetails.RegistrationDate, RegistrationDetails.GradeInSchool, RegistrationDetails.SchoolSection, " +
                "RegistrationDetails.SchoolRoll,  RegistrationDetails.Status, RegistrationDetails.FatherId, RegistrationDetails.FatherName, RegistrationDetails.MotherId, " +
                "RegistrationDetails.MotherName, RegistrationDetails.CareGiverId, RegistrationDetails.CareGiverName, RegistrationDetails.CareGiverRelation, RegistrationDetails.ChildId, " +
                "RegistrationDetails.SponsorId, Registration.Language, Registration.HouseCondition, Registration.FamilyTitle, " +
                "case when cast(RegistrationDetails.SponsorId as Integer) > 0 then '" + dt.gStr(R.string.sponsored) + "' when cast(RegistrationDetails.ChildId as Integer) > 0 then '" + dt.gStr(R.string.sponsor_enrolled) + "' else '" + dt.gStr(R.string.not_enrolled) + "' end as SponsoredStatus, " +
                "case when RegistrationDetails.Gender = '1' then '" + dt.gStr(R.string.male) + "' when RegistrationDetails.Gender ='2' then '" + dt.gStr(R.string.female) + "' when RegistrationDetails.Gender ='3' then '" + dt.gStr(R.string.third_gender) + "' else '" + dt.gStr(R.string.not_selected) + "' end as GenderDisplayText ";

        String condition = " inner join Registration on Registration.RecordId = RegistrationDetails.RecordId ";
        // The inner join on UID restricts results to beneficiaries that have a
        // VolunteerAndFacilitator row.
        String condition2 = "inner join VolunteerAndFacilitator on RegistrationDetails.UID = VolunteerAndFacilitator.UID ";

        // Base filter: a non-empty HouseID, MigrationStatus other than 1, and all five area codes
        // equal to the GeoManager's.
        String q = condition + condition2 + " where Registration.HouseID <> '' and RegistrationDetails.MigrationStatus <> 1 and Registration.DistrictCode = '" + geoManager.getDistrictCode() + "' and " +
                "Registration.UpazilaCode = '" + geoManager.getUpazilaCode() + "' and Registration.UnionCode = '" + geoManager.getUnionCode() + "' and Registration.VillageCode = '" + geoManager.getVillageCode() + "' and Registration.RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' ";

        if (!TextUtils.isEmpty(dt.ui.editText.get(R.id.HomeNoSearch))) {
            q += " and Registration.HomeNo = '" + dt.ui.editText.get(R.id.HomeNoSearch).trim().replace("'", "''") + "' ";
        }
        // Skips the house filter for the reset placeholder "0" and for the empty "not selected"
        // value.
        if (!(dt.ui.spinner.getValue(R.id.HouseNoSearch).equals("0")) && !TextUtils.isEmpty(dt.ui.spinner.getValue(R.id.HouseNoSearch))) {
            q += " and RegistrationDetails.RecordId = '" + dt.ui.spinner.getValue(R.id.HouseNoSearch) + "' ";
        }
        if (hasAgeTypeId) {
            if (!(dt.ui.spinner.getValue(R.id.BenTypeSearch).equals("0")) && !TextUtils.isEmpty(dt.ui.spinner.getValue(R.id.BenTypeSearch))) {
                // Age in whole years is the truncated difference of the YYYY.MMDD forms of now and
                // the date of birth. For example, a year part 18 apart with the birthday one day
                // ahead gives 17.9999, which casts to 17. Value "1" keeps ages >= 18 and any other
                // non-zero value keeps ages <= 18.
                q += dt.ui.spinner.getValue(R.id.BenTypeSearch).equals("1") ? " and cast(strftime('%Y.%m%d', 'now') - strftime('%Y.%m%d', RegistrationDetails.DateOfBirth) as int) >= 18 " : " and cast(strftime('%Y.%m%d', 'now') - strftime('%Y.%m%d', RegistrationDetails.DateOfBirth) as int) <= 18 ";
            }
        }
        if (!TextUtils.isEmpty(dt.ui.editText.get(R.id.BenNameSearch))) {
            // Substring match on the name, with single quotes doubled.
            q += " and RegistrationDetails.BenName like '%" + dt.ui.editText.get(R.id.BenNameSearch).replace("'", "''") + "%' ";
        }
        // guardianInfoId is raw SQL appended after "and", so it must be a complete boolean
        // condition.
        if (!TextUtils.isEmpty(guardianInfoId) && guardianInfoId != null) {
            q += " and " + guardianInfoId;
        }
        if (!TextUtils.isEmpty(limit)) {
            q += limit;
        }

        new GetRepo().execute(serviceId, columnNames, q);
    }

    /**
     * Overwrites the beneficiary's father, mother and caregiver fields with the guardian pick, in
     * place, and returns the same object.
     */
    private Beneficiary getOriginalBen(Beneficiary benObject, Beneficiary guardianInfo) {
        benObject.setFatherName(guardianInfo.getFatherName());
        benObject.setFatherId(guardianInfo.getFatherId());
        benObject.setMotherName(guardianInfo.getMotherName());
        benObject.setMotherId(guardianInfo.getMotherId());
        benObject.setCareGiverId(guardianInfo.getCareGiverId());
        benObject.setCareGiverName(guardianInfo.getCareGiverName());
        benObject.setCareGiverRelation(guardianInfo.getCareGiverRelation());
        return benObject;
    }

    private void selectionDone(Beneficiary benObject) {
        // Must be assigned before dismiss, because the dismiss callback reads this field to fill
        // the screen and notify the listener.
        this.benObject = benObject;
        dt.ui.mListPopupDialogNoTitle.dismiss();
    }

    public interface onBenSelected {
        public void onSelect(Beneficiary benObject);
    }

    /**
     * True only when father id, mother id and caregiver id are all non-empty and the caregiver
     * relation is non-empty and not "0".
     */
    public boolean hasGuardianInfo(Beneficiary beneficiary) {
        return !TextUtils.isEmpty(beneficiary.getFatherId()) && !TextUtils.isEmpty(beneficiary.getMotherId()) && !TextUtils.isEmpty(beneficiary.getCareGiverId())
                && !beneficiary.getCareGiverRelation().equals("0") && !TextUtils.isEmpty(beneficiary.getCareGiverRelation());
    }


    /* Popup spinner start*/
    public void resetSpinner() {
        // Single placeholder entry whose value "0" the search ignores as a house filter.
        SpinnerValue[] sppArr_HHList = new SpinnerValue[1];
        sppArr_HHList[0] = new SpinnerValue(dt.gStr(R.string.no_data), "0");
        dt.ui.spinner.bind(R.id.HouseNoSearch, sppArr_HHList);
        dt.ui.spinner.setTitle(R.id.HouseNoSearch, dt.gStr(R.string.select));
    }

    /* Popup spinner end*/
    public void getBeneficiaryList(String serviceId, String selectedColumns, String q) {
        // Points Beneficiary reads at the RegistrationDetails table before querying.
        repoBenObject.addInCustomTableMap("Beneficiary", "RegistrationDetails");
        Beneficiary[] findAllBen = repoBenObject.getAllWithColumnTableName(selectedColumns, q, Beneficiary[].class);
        try {
            // An empty result leaves benListArray empty.
            benListArray.clear();
            if (findAllBen.length > 0) {
                for (Beneficiary ben : findAllBen) {
                    ben.setAge(dt.dateTime.getAge(ben.getDateOfBirth(), dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate())));
                    ben.setAgeInMonth(dt.dateTime.getAgeInMonthFromDOB(ben.getDateOfBirth(), dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()), null, 0, false));
                    ben.setAgeInYear(dt.dateTime.getAgeInYearFromDOB(ben.getDateOfBirth(), dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()), null, 0));
                    ben.setEligible("0");
                    if (isEnableForService(serviceId, ben.getStatus(), ben.getUID(), ben.getGender(), ben.getMaritalStatus(), ben.getDateOfBirth())) {
                        benListArray.add(ben);
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides eligibility from the service id alone, and any unlisted id yields false. The
     * placeholder ids accept gender "1" or "2". The other ids take the first '-'-separated piece
     * of the age string as whole years and check an inclusive range; for example, 4 passes
     * MaterialDistributionUrban0_4 but fails MaterialDistributionUrban5_13. Any exception while
     * checking leaves the result false.
     */
    public boolean isEnableForService(String mSelectedServiceId, int status, String uid, String gender, String maritalStatus, String dateOfBirth) {
        boolean enableForService = false;
        switch (mSelectedServiceId) {
            case "Not Selected":
            // A fixed escaped string handled the same as "Not Selected".
            case "\u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09be \u09b9\u09df\u09a8\u09bf":
            case "NoValidation":
                try {
                    if (gender.equals("2") || gender.equals("1")) {
                        enableForService = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "VolunteerAndFacilitator":
                try {
                    if (!TextUtils.isEmpty(dateOfBirth)) {
                        List<String> VolAge = Arrays.asList(dt.dateTime.getAge(dateOfBirth, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate())).split("-"));
                        // Accepts whole-year ages from 5 to 60 inclusive; an empty date of birth
                        // leaves false.
                        enableForService = ((Integer.parseInt(VolAge.get(0)) >= 5) && (Integer.parseInt(VolAge.get(0)) <= 60));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "MaterialDistributionUrban0_4":
                try {
                    if (!TextUtils.isEmpty(dateOfBirth)) {
                        List<String> benAgeTime0_4 = Arrays.asList(dt.dateTime.getAge(dateOfBirth, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate())).split("-"));
                        enableForService = ((Integer.parseInt(benAgeTime0_4.get(0)) >= 0) && (Integer.parseInt(benAgeTime0_4.get(0)) <= 4));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "MaterialDistributionUrban5_13":
                try {
                    if (!TextUtils.isEmpty(dateOfBirth)) {
                        List<String> benAgeTime5_13 = Arrays.asList(dt.dateTime.getAge(dateOfBirth, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate())).split("-"));
                        enableForService = ((Integer.parseInt(benAgeTime5_13.get(0)) >= 5) && (Integer.parseInt(benAgeTime5_13.get(0)) <= 13));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "MaterialDistributionUrban6_12":
                try {
                    if (!TextUtils.isEmpty(dateOfBirth)) {
                        List<String> benAgeTime6_12 = Arrays.asList(dt.dateTime.getAge(dateOfBirth, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate())).split("-"));
                        enableForService = ((Integer.parseInt(benAgeTime6_12.get(0)) >= 6) && (Integer.parseInt(benAgeTime6_12.get(0)) <= 12));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                enableForService = false;
        }
        return enableForService;
    }

    /**
     * Looks up SponsorId for the UID in RegistrationDetails and returns 1 when it parses as an
     * integer above 0. No row, an empty id or an unparsable id all return 0.
     */
    public int isSponsored(final String sponsorUid) {
        int isSponsored = 0;
        if (sponsorUid != null || !TextUtils.isEmpty(sponsorUid)) {
            repoBenObject.addInCustomTableMap("Beneficiary", "RegistrationDetails");
            Beneficiary[] sponsorInfo = repoBenObject.getAllWithColumnTableName(" SponsorId ", " where UID = '" + sponsorUid + "' ", Beneficiary[].class);
            if (sponsorInfo.length > 0) {
                String sponsorIdTxt = sponsorInfo[0].getSponsorId().trim();
                if (!TextUtils.isEmpty(sponsorIdTxt)) {
                    try {
                        isSponsored = Integer.parseInt(sponsorIdTxt) > 0 ? 1 : 0;

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return isSponsored;
    }

    /**
     * Same lookup as the single-argument form, but also writes the sponsored or not-sponsored text
     * into the view resID via setsSponsored.
     */
    public int isSponsored(final String sponsorUid, final int resID) {

        int isSponsored = 0;
        if (sponsorUid != null || !TextUtils.isEmpty(sponsorUid)) {
            repoBenObject.addInCustomTableMap("Beneficiary", "RegistrationDetails");
            Beneficiary[] sponsorInfo = repoBenObject.getAllWithColumnTableName(" SponsorId ", " where UID = '" + sponsorUid + "' ", Beneficiary[].class);
            if (sponsorInfo.length > 0) {
                String sponsorIdTxt = sponsorInfo[0].getSponsorId().trim();
                if (!TextUtils.isEmpty(sponsorIdTxt)) {
                    try {
                        isSponsored = Integer.parseInt(sponsorIdTxt) > 0 ? 1 : 0;

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // No record found: the target field is left untouched
                return isSponsored;
            }

        }
        setsSponsored(isSponsored, resID);
        return isSponsored;
    }

    /**
     * resID 0 means there is no target view. A value of 1 shows the sponsored text and any other
     * value shows the not-sponsored text.
     */
    public void setsSponsored(int isSponsored, int resID) {
        if (resID != 0) {
            if (isSponsored == 1) {
                dt.ui.editText.set(resID, dt.gStr(R.string.sponsor_sponsored));
            } else {
                dt.ui.editText.set(resID, dt.gStr(R.string.sponsor_not_sponsored));
            }
        }
    }

    /**
     * Reloads one beneficiary by UID joined to Registration, without the VolunteerAndFacilitator
     * join. When id is given, it copies field values into matching on-screen views. It returns an
     * empty Beneficiary and shows a message when no row matches.
     */
    public Beneficiary getBenInfo(final String mUID, final String[] id) {
        repoBenObject.addInCustomTableMap("Beneficiary", "RegistrationDetails");
        Beneficiary benObject = new Beneficiary();
        if (mUID != null || !TextUtils.isEmpty(mUID)) {
            String columnNames = " Registration.RecordId, Registration.HomeNo, Registration.HomeName, Registration.HouseID, Registration.HouseholdNo, RegistrationDetails.RowId, " +
                    "RegistrationDetails.BenId, RegistrationDetails.UID, RegistrationDetails.BenFName, RegistrationDetails.BenMName, RegistrationDetails.BenLName, " +
                    "RegistrationDetails.BenName, RegistrationDetails.Gender, RegistrationDetails.DateOfBirth, RegistrationDetails.EduQualification, RegistrationDetails.OccupationCode, " +
                    "RegistrationDetails.MobileNo, RegistrationDetails.BirthId, RegistrationDetails.Eligible, RegistrationDetails.Schooling, RegistrationDetails.IsSponsored, " +
                    "RegistrationDetails.HasAutism, RegistrationDetails.SchoolType, RegistrationDetails.SchoolName, RegistrationDetails.IsChildLabor, " +
                    "RegistrationDetails.MaritalStatus, RegistrationDetails.RegistrationDate, RegistrationDetails.GradeInSchool, RegistrationDetails.SchoolSection, " +
                    "RegistrationDetails.SchoolRoll,  RegistrationDetails.Status, RegistrationDetails.FatherId, RegistrationDetails.FatherName, RegistrationDetails.MotherId, " +
                    "RegistrationDetails.MotherName, RegistrationDetails.CareGiverId, RegistrationDetails.CareGiverName, RegistrationDetails.CareGiverRelation, RegistrationDetails.ChildId, " +
                    "RegistrationDetails.SponsorId, Registration.Language, Registration.HouseCondition, Registration.FamilyTitle, " +
                    "case when cast(RegistrationDetails.SponsorId as Integer) > 0 then '" + dt.gStr(R.string.sponsored) + "' when cast(RegistrationDetails.ChildId as Integer) > 0 then '" + dt.gStr(R.string.sponsor_enrolled) + "' else '" + dt.gStr(R.string.not_enrolled) + "' end as SponsoredStatus, " +
                    "case when RegistrationDetails.Gender = '1' then '" + dt.gStr(R.string.male) + "' when RegistrationDetails.Gender ='2' then '" + dt.gStr(R.string.female) + "' when RegistrationDetails.Gender ='3' then '" + dt.gStr(R.string.third_gender) + "' else '" + dt.gStr(R.string.not_selected) + "' end as GenderDisplayText ";

            String condition = " inner join Registration on Registration.RecordId = RegistrationDetails.RecordId ";
            String q = condition + "where RegistrationDetails.UID = '" + mUID + "'";

            Beneficiary[] ben = repoBenObject.getAllWithColumnTableName(columnNames, q, Beneficiary[].class);
            if (ben.length > 0) {
                // Ages are computed while DateOfBirth still holds the stored format; the next
                // lines replace it with display text, so this order must be kept.
                ben[0].setAge(dt.dateTime.getAge(ben[0].getDateOfBirth(), dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate())));
                ben[0].setAgeInMonth(dt.dateTime.getAgeInMonthFromDOB(ben[0].getDateOfBirth(), dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()), null, 0, false));
                ben[0].setAgeInYear(dt.dateTime.getAgeInYearFromDOB(ben[0].getDateOfBirth(), dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()), null, 0));
                ben[0].setDateOfBirth(dt.dateTime.fineFormatDateFromString(ben[0].getDateOfBirth()));
                ben[0].setRegistrationDate(dt.dateTime.fineFormatDateFromString(ben[0].getRegistrationDate()));
                ben[0].setEligible("0");
                if (id != null) {
                    try {
                        // Walks the public fields of Beneficiary, reading each value as a string
                        // ("" for null), and looks for an entry in id with the same name.
                        for (Field field : ben[0].getClass().getFields()) {
                            field.setAccessible(true);
                            String fieldName = field.getName().toString();
                            String value = field.get(ben[0]) != null ? field.get(ben[0]).toString() : "";
                            for (String uiId : id) {
                                String isEnable = "";
                                // An entry such as "BenName-false" splits into the name "BenName"
                                // and the flag "false", which disables the view after filling it;
                                // an entry without '-' has an empty flag.
                                if (uiId.contains("-")) {
                                    String[] res = uiId.split("-");
                                    uiId = res[0];
                                    isEnable = res[1];
                                }
                                if (uiId.equals(fieldName)) {
                                    // The view is found by a resource id whose name equals the
                                    // field name, in the Activity behind dt.c, and only visible
                                    // views are filled.
                                    int UIID = dt.c.getResources().getIdentifier(fieldName, "id", dt.c.getPackageName());
                                    View view = ((Activity) dt.c).findViewById(UIID);
                                    if (view.getVisibility() == View.VISIBLE)
                                        setValues(view, fieldName, value, isEnable);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                benObject = ben[0];
            } else {
                dt.msg(dt.gStr(R.string.no_data_message));
            }
        } else {
            dt.msg(dt.gStr(R.string.no_ben_selected));
        }
        return benObject;
    }

    /**
     * Writes value into the view and sets its enabled state from the flag. An EditText is also a
     * TextView, so it passes through both text branches with the same result.
     */
    private void setValues(View view, String fieldName, String value, String isEnable) {

        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setText(value);
            // Text views are enabled unless the flag is non-empty and not "true".
            if (!TextUtils.isEmpty(isEnable)) {
                if (isEnable.equals("true")) {
                    textView.setEnabled(true);
                } else {
                    textView.setEnabled(false);
                }
            } else {
                textView.setEnabled(true);
            }
        }
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            editText.setText(value);
            if (!TextUtils.isEmpty(isEnable)) {
                if (isEnable.equals("true")) {
                    editText.setEnabled(true);
                } else {
                    editText.setEnabled(false);
                }
            } else {
                editText.setEnabled(true);
            }
        }
        if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            try {
                // Selects the entry whose valueText equals the value in the spinner array
                // registered under the field name.
                spinner.setSelection(getSpinnerValueIndex(value, dt.ui.spinnerValueMap.get(fieldName)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(isEnable)) {
                if (isEnable.equals("true")) {
                    spinner.setEnabled(true);
                } else {
                    spinner.setEnabled(false);
                }
            } else {
                // Unlike the text views, a spinner with no flag is left disabled.
                spinner.setEnabled(false);
            }
        }
    }

    /**
     * Linear search returning the index of the first entry whose valueText equals _data, or -1
     * when none matches; for example, "2" in entries with values "", "1", "2" gives 2.
     */
    private int getSpinnerValueIndex(String _data, SpinnerValue[] ddArray) {
        int selection = -1;
        for (int i = 0; i < ddArray.length; i++) {
            if (ddArray[i].valueText.equals(_data)) {
                selection = i;
                break;
            }
        }
        return selection;
    }

}
