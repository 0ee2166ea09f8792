/*
 * Shows a popup list of household members who can serve as a guardian for a beneficiary, loads
 * them off the UI thread, and copies the chosen member's details into form views. getGuardian
 * opens the dialog and binds the shared guardianListArray to a RecyclerView. getGuardianList then
 * builds a join condition on the beneficiary's RecordId and starts GetRepo, whose background step
 * fills guardianListArray through getBeneficiaryList and whose post step refreshes the adapter. A
 * row click stores the pick in guardianObject and dismisses the dialog; the dismiss callback
 * reports it to the listener and then runs setGuardianInfo, which reloads that member and writes
 * matching public fields into views with the same id. getGuardianInfo does the same reload but
 * returns the object instead of filling views.
 */
package syvinex.education.savethechildren.bangladesh.utils.selector;

import android.app.Activity;
import android.os.AsyncTask;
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
import base.library.droidTool.model.SpinnerValue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;

/**
 * The candidate list and the current pick are instance fields shared by the dialog callbacks and
 * GetRepo, so another getGuardian call on the same instance clears and refills the same list.
 */
public class GuardianSelector {
    
    /**
     * Callback fired on dismissal with the EditText passed to getGuardian and whatever
     * guardianObject holds at that moment.
     */
    public interface onGuardianSelected {
        void onSelect(EditText field, Beneficiary registration);
    }
    
    /**
     * Stays null unless set; onDismiss checks for null before calling it.
     */
    public onGuardianSelected customGuardianSelectListener = null;

    DroidTool dt;
    /**
     * Filled on the background thread by getBeneficiaryList, then handed to the popup adapter in
     * onPostExecute; row clicks index into it by adapter position.
     */
    ArrayList<Beneficiary> guardianListArray = new ArrayList<>();
    /**
     * Starts as a blank Beneficiary, so a dismissal with no row click passes this blank object, or
     * the previous pick, to the listener and to setGuardianInfo.
     */
    Beneficiary guardianObject = new Beneficiary();

    /**
     * repoHH reads household Registration rows, repoGuardian reads RegistrationDetails rows as
     * Beneficiary objects, and repoGuardianObject runs the joined candidate query.
     */
    Repository<Registration> repoHH;
    Repository<RegistrationDetails> repoGuardian;
    Repository<Beneficiary> repoGuardianObject;

    public GuardianSelector(final DroidTool dt) {
        this.dt = dt;
        repoHH = new Repository<>(this.dt.c, new Registration());
        repoGuardian = new Repository<>(this.dt.c, new RegistrationDetails());
        repoGuardianObject = new Repository<>(dt.c, new Beneficiary());
    }

    public void setonGuardianSelectedListener(onGuardianSelected customGuardianSelectListener) {
        this.customGuardianSelectListener = customGuardianSelectListener;
    }

    // Doubles single quotes so a value can be embedded in an SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * ParentType "3" selects the standard row layout and any other value selects the rural one;
     * fieldsToSet names both Beneficiary fields and view ids to fill once the dialog closes.
     */
    public void getGuardian(String ParentType, final EditText field, final String validationType,
                            final Beneficiary beneficiary, final String[] fieldsToSet) {
        guardianListArray.clear();
        // The dismiss handler runs after the dismiss() in the row click, so the listener sees the
        // new pick before setGuardianInfo writes it into the form.
        View popup = this.dt.ui.popupDialogWithoutTitle(
                false, R.layout.dialog_popup_guardian_selector,
                "", this.dt.gStr(R.string.cancel), null,
                null, new Ux.onDismissClick() {
                    @Override
                    public void onDismiss() {
                        if (customGuardianSelectListener != null) {
                            customGuardianSelectListener.onSelect(field, guardianObject);
                        }
                        setGuardianInfo(guardianObject.getUID(), fieldsToSet);
                    }
                });
        this.dt.setModalView(popup);

        int RecyclerViewLayout = 0;
        if (ParentType.equals("3")) {
            RecyclerViewLayout = R.layout.adapter_recycler_style_child_selector;
        } else {
            RecyclerViewLayout = R.layout.adapter_recycler_style_child_selector_rural;
        }

        // The list is bound while still empty, so the no-record message shows until GetRepo
        // finishes and refreshes the adapter.
        this.dt.ui.listView.itemList.initList((RecyclerView) popup.findViewById(R.id.mGuardianSelectorRecyclerView),
                guardianListArray, RecyclerViewLayout, 0, 1, 1,
                R.drawable.ic_action_ben, new ItemList.onPopupRecyclerViewItemClick() {
                    @Override
                    public void onItemRowClick(Object item, int position) {
                        // Position maps straight into guardianListArray because onPostExecute
                        // gives the adapter this same list.
                        Beneficiary json = guardianListArray.get(position);
                        guardianObject = json;
                        dt.ui.mListPopupDialogNoTitle.dismiss();
                    }
                }, null, null, "");
        this.dt.ui.listView.itemList.showHideNoRecordMessage(dt.c, guardianListArray,
                R.id.mGuardianSelectorRecyclerView, R.id.mGuardianSelectorNoDataMessage);
        // Loading starts only after the adapter exists, because onPostExecute updates
        // popupAdapter.
        getGuardianList(validationType, beneficiary);
    }

    public void getGuardianList(final String validationType, final Beneficiary beneficiary) {
        // Limits candidates to RegistrationDetails rows sharing the beneficiary's RecordId, joined
        // to their Registration row, and drops rows whose MigrationStatus is 1; the RecordId is
        // quoted and escaped as a string.
        final String condition = "inner join Registration on Registration.RecordId = " +
                "RegistrationDetails.RecordId where RegistrationDetails.RecordId = '"
                + escapeSql(String.valueOf(beneficiary.getRecordId())) + "' and RegistrationDetails.MigrationStatus  " +
                "<> 1 ";

        // The child's date of birth travels with the query so the Senior checks can compare ages.
        final String dob = beneficiary.getDateOfBirth();
        // Argument order must match how doInBackground reads strings[0], strings[1] and
        // strings[2].
        new GetRepo().execute(validationType, dob, condition);
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around the query in doInBackground,
     * showing the progress dialog and then hiding it and publishing the list.
     */
    public class GetRepo extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            dt.alert.showProgress(dt.gStr(R.string.searching));
        }

        @Override
        protected String doInBackground(String... strings) {
            // The returned text is ignored; onPostExecute reads guardianListArray directly.
            getBeneficiaryList(strings[0], strings[1], strings[2]);
            return "done";
        }

        @Override
        protected void onPostExecute(String bulkData) {
            dt.alert.hideDialog(dt.alert.progress);
            dt.ui.listView.itemList.popupAdapter.setItems(guardianListArray);
            dt.ui.listView.itemList.popupAdapter.notifyDataSetChanged();
            dt.ui.listView.itemList.showHideNoRecordMessage(dt.c, guardianListArray,
                    R.id.mGuardianSelectorRecyclerView, R.id.mGuardianSelectorNoDataMessage);
        }
    }


    public void getBeneficiaryList(String validationType, String dob, String mCondition) {
        // Indexed by the stored gender code, so "0" gives not identified, "1" male, "2" female and
        // "3" third gender.
        String[] gender = new String[]{dt.gStr(R.string.not_identified), dt.gStr(R.string.male),
                dt.gStr(R.string.female), dt.gStr(R.string.third_gender)};

        // Maps the Beneficiary entity to the RegistrationDetails table before getWithTableName
        // runs the join condition.
        repoGuardianObject.addInCustomTableMap("Beneficiary", "RegistrationDetails");
        Beneficiary[] Guardian = repoGuardianObject.getWithTableName(mCondition,
                "", Beneficiary[].class);

        try {
            if (Guardian.length > 0) {
                // Cleared only when the query returns rows; getGuardian has already cleared it
                // before the load.
                guardianListArray.clear();

                for (Beneficiary beneficiary : Guardian) {
                    // A non-numeric gender throws NumberFormatException, which is caught after the
                    // loop, so members after that row are not added.
                    beneficiary.setGenderDisplayText(gender[Integer.parseInt(beneficiary.getGender())]);
                    // Each candidate's age, age in months and age in years are measured from its
                    // stored birth date to today's date.
                    beneficiary.setAge(dt.dateTime.getAge(
                            beneficiary.getDateOfBirth(),
                            dt.dateTime.calenderFromString(
                                    dt.dateTime.getCurrentDate())
                            )
                    );
                    beneficiary.setAgeInMonth(dt.dateTime.getAgeInMonthFromDOB(
                            beneficiary.getDateOfBirth(),
                            dt.dateTime.calenderFromString(
                                    dt.dateTime.getCurrentDate()),
                            null, 0, false));
                    beneficiary.setAgeInYear(dt.dateTime.getAgeInYearFromDOB(
                            beneficiary.getDateOfBirth(),
                            dt.dateTime.calenderFromString(
                                    dt.dateTime.getCurrentDate()),
                            null, 0));

                    beneficiary.setEligible("0");

                    // Maps validationType to a code: "NoValidation" 2, the escaped string 1, "Not
                    // Selected" 0, "Senior" 3, "SeniorFemale" 4, "SeniorMale" 5; any other text
                    // leaves -1 and the member is skipped.
                    int validationTypeCheck = -1;
                    switch (validationType) {
                        case "NoValidation":
                            validationTypeCheck = 2;
                            break;
                        case "\u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09be \u09b9\u09df\u09a8\u09bf":
                            validationTypeCheck = 1;
                            break;
                        case "Not Selected":
                            validationTypeCheck = 0;
                            break;
                        case "Senior":
                            validationTypeCheck = 3;
                            break;
                        case "SeniorFemale":
                            validationTypeCheck = 4;
                            break;
                        case "SeniorMale":
                            validationTypeCheck = 5;
                            break;
                        default:
                    }
                    // Codes 0 to 2 accept every member of the household; codes 3 to 5 also need
                    // the age and gender checks in isValidAsParents.
                    switch (validationTypeCheck) {
                        case 1:
                        case 2:
                        case 0:
                            guardianListArray.add(beneficiary);
                            break;
                        case 3:
                        case 4:
                        case 5:
                            if (isValidAsParents(validationType, beneficiary.getGender(),
                            dob, beneficiary.getDateOfBirth())) {
                                guardianListArray.add(beneficiary);
                            }
                            break;
                    }

                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    // A guardian must be more than 3 years older than the child and older than 10
    private boolean isValidAsParents(String validationType, String gender, String dobChild,  String dobParent) {
        // Either birth date empty returns false without parsing anything.
        boolean isValid = false;
        boolean isChildYoung = false;
        if (!TextUtils.isEmpty(dobChild) && !TextUtils.isEmpty(dobParent)) {

            // The text before the first '-' in getAge's result is parsed as whole years.
            int childAgeInYear = Integer.parseInt(Arrays.asList(dt.dateTime.getAge(
                    dobChild,
                    dt.dateTime.calenderFromString(
                            dt.dateTime.getCurrentDate())
                    ).split("-")).get(0));

            int parentAgeInYear = Integer.parseInt(Arrays.asList(dt.dateTime.getAge(
                    dobParent,
                    dt.dateTime.calenderFromString(
                            dt.dateTime.getCurrentDate())
                    ).split("-")).get(0));
            // Example: child 8 and parent 12 passes, because 12 > 11 and 12 > 10, and goes on to
            // the gender filter; a parent of 11 fails, since 11 is not greater than 8 + 3.
            if (parentAgeInYear > (childAgeInYear + 3)) {
                isChildYoung = true;
            }
            if (isChildYoung && parentAgeInYear > 10) {
                isValid = guardianFiltering(validationType, gender);
            }
        }
        return isValid;
    }

    /**
     * "SeniorMale" needs gender "1", "SeniorFemale" needs "2", "Senior" accepts any gender, and
     * any other type is rejected; a null gender throws inside the try and gives false.
     */
    private boolean guardianFiltering(String sType, String gender) {
        boolean ret = true;
        switch (sType) {
            case "SeniorMale":
                try {
                    if (!(gender.equals("1"))) ret = false;
                } catch (Exception e) {
                    ret = false;
                    e.printStackTrace();
                }
                break;
            case "SeniorFemale":
                try {
                    if (!(gender.equals("2"))) ret = false;
                } catch (Exception e) {
                    ret = false;
                    e.printStackTrace();
                }
                break;
            case "Senior":
                ret = true;
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

    /**
     * Looks up one member by UID in RegistrationDetails and then its household by RecordId, fills
     * display fields, and copies the listed fields into the Activity's views; a null or empty UID
     * only shows the no-beneficiary message.
     */
    public void setGuardianInfo(String parent_uid, String[] fieldsToSet) {
        String[] gender = new String[] {
                dt.gStr(R.string.not_identified),
                dt.gStr(R.string.male),
                dt.gStr(R.string.female),
                dt.gStr(R.string.third_gender)
        };
        if (parent_uid != null && !TextUtils.isEmpty(parent_uid)) {
            Beneficiary[] beneficiaryArray= repoGuardian.getAll(
                    "where UID = '"+ escapeSql(parent_uid) +"'",
                    "",
                    Beneficiary[].class);
            if (beneficiaryArray.length > 0) {
                Registration[] registration = repoHH.getAll(
                        "where RecordId = '"+ escapeSql(String.valueOf(beneficiaryArray[0].getRecordId())) +"'",
                        "",
                        Registration[].class);
                // Ages are computed before the date of birth is reformatted, so they read the
                // stored date and not the display string.
                beneficiaryArray[0].setGenderDisplayText(gender[Integer.parseInt(beneficiaryArray[0].getGender())]);
                beneficiaryArray[0].setAge(dt.dateTime.getAge(
                        beneficiaryArray[0].getDateOfBirth(),
                        dt.dateTime.calenderFromString(
                                dt.dateTime.getCurrentDate())
                        )
                );
                beneficiaryArray[0].setAgeInMonth(dt.dateTime.getAgeInMonthFromDOB(
                        beneficiaryArray[0].getDateOfBirth(),
                        dt.dateTime.calenderFromString(
                                dt.dateTime.getCurrentDate()),
                        null, 0, false));
                beneficiaryArray[0].setDateOfBirth(dt.dateTime.fineFormatDateFromString(
                        beneficiaryArray[0].getDateOfBirth()));
                // Household name, number, house id and household number come from the Registration
                // row sharing the member's RecordId.
                beneficiaryArray[0].setHomeName(registration[0].getHomeName());
                beneficiaryArray[0].setHomeNo(registration[0].getHomeNo());
                beneficiaryArray[0].setHouseID(registration[0].getHouseID());
                beneficiaryArray[0].setHouseholdNo(registration[0].getHouseholdNo());
                beneficiaryArray[0].setEligible("0");
                // getFields returns public fields only, including inherited ones, so only public
                // Beneficiary fields can reach the form.
                Field[] fields = beneficiaryArray[0].getClass().getFields();
                try {
                    for( Field field : fields) {
                        field.setAccessible(true);
                        String fieldName = field.getName().toString();
                        String value = "";
                        if (field.get(beneficiaryArray[0]) != null) {
                            value = field.get(beneficiaryArray[0]).toString();
                        }
                        // A field is written only when its name appears in fieldsToSet and a view
                        // with that same id name exists in the Activity held by dt.c.
                        for (String element : fieldsToSet) {
                            if (element.equals(fieldName)) {
                                int resourceId = dt.c.getResources().getIdentifier(fieldName, "id", dt.c.getPackageName());
                                View formField = (View) ((Activity)dt.c).findViewById(resourceId);
                                // Hidden views are left unchanged.
                                if (formField.getVisibility() == View.VISIBLE){
                                    setValues(formField, fieldName, value);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            dt.msg(dt.gStr(R.string.no_ben_selected));
        }
    }

    /**
     * Same lookup and enrichment as setGuardianInfo without touching views; returns null when the
     * UID is empty or matches no row.
     */
    public Beneficiary getGuardianInfo(String parent_uid) {
        String[] gender = new String[] {
                dt.gStr(R.string.not_identified),
                dt.gStr(R.string.male),
                dt.gStr(R.string.female),
                dt.gStr(R.string.third_gender)
        };
        Beneficiary[] beneficiaryArray = new Beneficiary[0];
        if (parent_uid != null && !TextUtils.isEmpty(parent_uid)) {
            beneficiaryArray = repoGuardian.getAll(
                    "where UID = '"+ escapeSql(parent_uid) +"'",
                    "",
                    Beneficiary[].class);
            if (beneficiaryArray.length > 0) {
                Registration[] registration = repoHH.getAll(
                        "where RecordId = '"+ escapeSql(String.valueOf(beneficiaryArray[0].getRecordId())) +"'",
                        "",
                        Registration[].class);
                beneficiaryArray[0].setGenderDisplayText(gender[Integer.parseInt(beneficiaryArray[0].getGender())]);
                beneficiaryArray[0].setAge(dt.dateTime.getAge(
                        beneficiaryArray[0].getDateOfBirth(),
                        dt.dateTime.calenderFromString(
                                dt.dateTime.getCurrentDate())
                        )
                );
                beneficiaryArray[0].setAgeInMonth(dt.dateTime.getAgeInMonthFromDOB(
                        beneficiaryArray[0].getDateOfBirth(),
                        dt.dateTime.calenderFromString(
                                dt.dateTime.getCurrentDate()),
                        null, 0, false));
                beneficiaryArray[0].setDateOfBirth(dt.dateTime.fineFormatDateFromString(
                        beneficiaryArray[0].getDateOfBirth()));
                beneficiaryArray[0].setHomeName(registration[0].getHomeName());
                beneficiaryArray[0].setHomeNo(registration[0].getHomeNo());
                beneficiaryArray[0].setHouseID(registration[0].getHouseID());
                beneficiaryArray[0].setHouseholdNo(registration[0].getHouseholdNo());
                beneficiaryArray[0].setEligible("0");
            }
        } else {
            dt.msg(dt.gStr(R.string.no_ben_selected));
        }
        return beneficiaryArray.length > 0 ? beneficiaryArray[0] : null;
    }

    /**
     * The checks are independent: an EditText is also a TextView, so setText runs twice with the
     * same value. A Spinner is set to the entry whose valueText equals value, taken from
     * spinnerValueMap under the field name, and is then disabled.
     */
    private void setValues(View row, String fieldName, String value) {
        if (row instanceof TextView) {
            ((TextView)row).setText(value);
        }
        if (row instanceof EditText) {
            ((EditText)row).setText(value);
        }
        if (row instanceof Spinner) {
            try {
                ((Spinner)row).setSelection(
                        this.getSpinnerValueIndex(value, dt.ui.spinnerValueMap.get(fieldName)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            row.setEnabled(false);
        }
    }

    /**
     * Linear scan that returns the index of the first entry whose valueText equals the target, or
     * -1 when none does.
     */
    private int getSpinnerValueIndex(String targetValue, SpinnerValue[] sArray) {
        int position = -1;
        for (int i=0; i<sArray.length; i++) {
            if (sArray[i].valueText.equals(targetValue)) {
                position = i;
                break;
            }
        }
        return position;
    }
}
