/*
 * Shows a pick-one popup of all members of a household and reports the chosen one to a listener,
 * and also answers whether a member is sponsored. getChild() opens the dialog with a layout chosen
 * by relation type and starts GetRepo. GetRepo loads the household's members on a worker thread
 * and then refreshes the adapter. The dialog's dismiss callback passes childObject to the
 * listener. isSponsored() reads a member's SponsorId, and its two-argument form also writes a
 * sponsored or not-sponsored label into a form field through setsSponsored().
 */
package syvinex.education.savethechildren.bangladesh.utils.selector;

import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.ItemList;
import base.library.droidTool.dtlib.Ux;

import java.util.ArrayList;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;

public class FamilyMemberSelector {

    ArrayList<Beneficiary> childListArray = new ArrayList<>();
    /**
     * Not reset between getChild calls, so cancelling a later dialog reports the last child picked
     * before it, or the initial empty Beneficiary if none was picked.
     */
    Beneficiary childObject = new Beneficiary();
    Repository<Registration> repoHH;
    Repository<Beneficiary> repoChildObject;
    Repository<RegistrationDetails> repoBen;

    DroidTool dt;
    public onChildSelected customChildSelectListener = null;

    public FamilyMemberSelector(DroidTool droidTool) {
        this.dt = droidTool;
        repoHH = new Repository<>(dt.c, new Registration());
        repoBen = new Repository<>(dt.c, new RegistrationDetails());
        repoChildObject = new Repository<>(dt.c, new Beneficiary());

    }
    public void setonChildSelectedListener(onChildSelected callFunction) {
        this.customChildSelectListener = callFunction;
    }

    public interface onChildSelected {
        void onSelect(Beneficiary childObject);
    }


    /**
     * The uid argument is passed to GetRepo and used as the household number in
     * getBeneficiaryList. Tapping a row stores it in childObject before dismissing, and onDismiss
     * then reports it.
     */
    public void getChild(String elmRelType, String uid) {

        childListArray.clear();
        View view = dt.ui.popupDialogWithoutTitle(false, R.layout.dialog_popup_guardian_selector, "", dt.gStr(R.string.cancel), null, null, new Ux.onDismissClick() {
            @Override
            public void onDismiss() {
                if (customChildSelectListener != null) {
                    customChildSelectListener.onSelect(childObject);
                }

            }
        });

        dt.setModalView(view);
        // Relation type "3" uses the child-selector row layout; any other value uses the rural
        // variant.
        int layout = elmRelType.equals("3") ? R.layout.adapter_recycler_style_child_selector : R.layout.adapter_recycler_style_child_selector_rural;
        dt.ui.listView.itemList.initList((RecyclerView) view.findViewById(R.id.mGuardianSelectorRecyclerView), childListArray, layout, 0, 1, 1, R.drawable.ic_action_ben, new ItemList.onPopupRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object object, int position) {
                Beneficiary hhid = childListArray.get(position);
                childObject = hhid;
                dt.ui.mListPopupDialogNoTitle.dismiss();
            }
        }, null, null, "");
        dt.ui.listView.itemList.showHideNoRecordMessage(dt.c, childListArray, R.id.mGuardianSelectorRecyclerView, R.id.mGuardianSelectorNoDataMessage);
        new GetRepo().execute(uid);
    }




    /**
     * Progress is shown and hidden on the UI thread, while the join query runs in doInBackground
     * on a worker thread.
     */
    public class GetRepo extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            dt.alert.showProgress(dt.gStr(R.string.searching));
        }

        @Override
        protected String doInBackground(String... params) {
            getBeneficiaryList(params[0]);
            return "done";
        }

        @Override
        protected void onPostExecute(String result) {
            dt.alert.hideDialog(dt.alert.progress);
            dt.ui.listView.itemList.popupAdapter.setItems(childListArray);
            dt.ui.listView.itemList.popupAdapter.notifyDataSetChanged();
            dt.ui.listView.itemList.showHideNoRecordMessage(dt.c, childListArray, R.id.mGuardianSelectorRecyclerView, R.id.mGuardianSelectorNoDataMessage);

        }
    }

    /**
     * Unlike the ELM selector, this query has no age, migration or self-exclusion filter: every
     * RegistrationDetails row joined to a Registration with this HouseholdNo is returned.
     */
    public void getBeneficiaryList(String hhno) {

        String wh = "inner join Registration on Registration.RecordId = RegistrationDetails.RecordId where Registration.HouseholdNo = " + DatabaseUtils.sqlEscapeString(String.valueOf(hhno));
        String[] genderArray = new String[] {dt.gStr(R.string.not_identified), dt.gStr(R.string.male), dt.gStr(R.string.female), dt.gStr(R.string.third_gender)};
        repoChildObject.addInCustomTableMap("Beneficiary", "RegistrationDetails");
        Beneficiary[] listchild = repoChildObject.getAllWithColumnTableName(" * ", wh, Beneficiary[].class);


        try {
            if (listchild.length > 0) {
                // Cleared in place, so the adapter keeps the same list instance; when the query
                // returns nothing, the list keeps the state getChild() left it in.
                childListArray.clear();
                for (Beneficiary st : listchild) {
                    // Gender must parse to 0 through 3 to index genderArray; a non-numeric value
                    // stops the loop through the catch and keeps the members already added.
                    st.setGenderDisplayText(genderArray[Integer.parseInt(st.getGender())]);
                    st.setAge(dt.dateTime.getAge(st.getDateOfBirth(), dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate())));
                    st.setAgeInMonth(dt.dateTime.getAgeInMonthFromDOB(st.getDateOfBirth(), dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()), null, 0, false));
                    st.setAgeInYear(dt.dateTime.getAgeInYearFromDOB(st.getDateOfBirth(), dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()), null, 0));

                    st.setEligible("0");

                    childListArray.add(st);

                }
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }


    }

    /**
     * SponsorId is trimmed and parsed, and only a value above zero counts: " 12 " gives 1, while
     * "0" or a non-numeric value gives 0.
     */
    public int isSponsored(String childId) {
        int sponsored = 0;
        if (childId != null || !TextUtils.isEmpty(childId)) {
            repoChildObject.addInCustomTableMap("Beneficiary", "RegistrationDetails");
            Beneficiary[] listchild = repoChildObject.getAllWithColumnTableName(" SponsorId ", " where UID = " + DatabaseUtils.sqlEscapeString(childId) + " ", Beneficiary[].class);
            if (listchild.length > 0) {
                String id = listchild[0].getSponsorId().trim();

                if (!TextUtils.isEmpty(id)) {
                    try {
                        if(Integer.parseInt(id) > 0) sponsored = 1;
                    }catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return sponsored;
    }

    /**
     * Same test as isSponsored(String), followed by writing the label into the resId field. When
     * no row matches the UID, it returns 0 without touching the field. A null childId skips the
     * lookup, and the field is set to not sponsored.
     */
    public int isSponsored(String childId, int resId) {
        int sponsored = 0;
        if (childId != null || !TextUtils.isEmpty(childId)) {
            repoChildObject.addInCustomTableMap("Beneficiary", "RegistrationDetails");
            Beneficiary[] listchild = repoChildObject.getAllWithColumnTableName(" SponsorId ", " where UID = " + DatabaseUtils.sqlEscapeString(childId) + " ", Beneficiary[].class);
            if (listchild.length > 0) {
                String id = listchild[0].getSponsorId().trim();

                if (!TextUtils.isEmpty(id)) {
                    try {
                        if(Integer.parseInt(id) > 0) sponsored = 1;
                    }catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // no record: leave the field untouched
                return sponsored;
            }
        }

        setsSponsored(sponsored, resId);
        return sponsored;
    }

    /**
     * A resId of 0 means there is no target field, and nothing is written.
     */
    public void setsSponsored(int sponsored, int resId) {
        if (resId != 0) {
            if (sponsored == 1) {
                dt.ui.editText.set(resId, dt.gStr(R.string.sponsor_sponsored));
            } else {
                dt.ui.editText.set(resId, dt.gStr(R.string.sponsor_not_sponsored));
            }
        }
    }
}
