/*
 * Shows a pick-one popup of young children who share a household record with a given person, and
 * reports the choice to a listener. getChild() opens the dialog with an empty list, and a GetRepo
 * task fills that list off the UI thread. The dialog's dismiss callback delivers childObject,
 * whether it is the tapped row or the empty placeholder. getBeneficiaryList() looks up the
 * person's RecordId, then loads the other non-migrated members of that record who are five or
 * younger. isSponsored() is a separate lookup of a UID's SponsorId.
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

public class ElmChildSelector {

    /**
     * Backing list shown in the popup; getBeneficiaryList may replace it with a new instance,
     * which onPostExecute then hands to the adapter.
     */
    ArrayList<Beneficiary> childListArray = new ArrayList<>();
    /**
     * Reset to an empty Beneficiary on each call, so cancelling reports this empty object.
     */
    Beneficiary childObject = new Beneficiary();
    Repository<Registration> repoHH;
    Repository<Beneficiary> repoChildObject;
    Repository<RegistrationDetails> repoBen;
    DroidTool dt;
    /**
     * Receives childObject when the dialog closes; when null, the selection is dropped.
     */
    public onChildSelected customChildSelectListener = null;

    public ElmChildSelector(DroidTool droidTool) {
        this.dt = droidTool;
        repoHH = new Repository<>(dt.c, new Registration());
        repoBen = new Repository<>(dt.c, new RegistrationDetails());
        repoChildObject = new Repository<>(dt.c, new Beneficiary());

    }
    public void setonChildSelectedListener(ElmChildSelector.onChildSelected callFunction) {
        this.customChildSelectListener = callFunction;
    }

    public interface onChildSelected {
        void onSelect(Beneficiary childObject);
    }


    /**
     * Both cancelling and tapping a row close the dialog, and each runs the same onDismiss
     * callback, which hands childObject to the listener.
     */
    public void getChild(String uid) {

        childListArray.clear();
        childObject = new Beneficiary();
        View view = dt.ui.popupDialogWithoutTitle(false, R.layout.dialog_popup_elm_child_selector, "", dt.gStr(R.string.cancel), null, null, new Ux.onDismissClick() {
            @Override
            public void onDismiss() {
                if (customChildSelectListener != null) {
                    customChildSelectListener.onSelect(childObject);
                }

            }
        });

        dt.setModalView(view);
        // A row tap stores the child before dismissing, so onDismiss then reports that child
        // rather than the empty placeholder.
        dt.ui.listView.itemList.initList((RecyclerView) view.findViewById(R.id.mGuardianSelectorRecyclerView), childListArray, R.layout.adapter_recycler_style_ben_selector, 0, 1, 1, R.drawable.ic_action_ben, new ItemList.onPopupRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object object, int position) {
                Beneficiary hhid = childListArray.get(position);
                childObject = hhid;
                dt.ui.mListPopupDialogNoTitle.dismiss();
            }
        }, null, null, "");
        // The list has just been cleared, so this first call shows the no-record message until the
        // task finishes.
        dt.ui.listView.itemList.showHideNoRecordMessage(dt.c, childListArray, R.id.mGuardianSelectorRecyclerView, R.id.mGuardianSelectorNoDataMessage);
        new GetRepo().execute(uid);
    }




    /**
     * onPreExecute and onPostExecute run on the UI thread around doInBackground, which runs the
     * database queries on a worker thread.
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
            // Passes the current field because getBeneficiaryList may have replaced the list the
            // adapter was first given.
            dt.ui.listView.itemList.popupAdapter.setItems(childListArray);
            dt.ui.listView.itemList.popupAdapter.notifyDataSetChanged();
            dt.ui.listView.itemList.showHideNoRecordMessage(dt.c, childListArray, R.id.mGuardianSelectorRecyclerView, R.id.mGuardianSelectorNoDataMessage);

        }
    }

    /**
     * When no RegistrationDetails row has this UID, the list stays empty.
     */
    public void getBeneficiaryList(String uid) {
        RegistrationDetails[] regdetails = repoBen.getAllWithColumnTableName("RecordId", "where UID =" + DatabaseUtils.sqlEscapeString(String.valueOf(uid)), RegistrationDetails[].class);


        if (regdetails.length > 0) {
            // Casting the difference of two "year.monthday" strings gives completed years; for
            // example, a year gap of 5 with today's month-day 0615 and the birth month-day 0620
            // gives 4.9995, which casts to 4. The person with the given UID is excluded, as are
            // rows with MigrationStatus 1.
            String wh = "inner join Registration on Registration.RecordId = RegistrationDetails.RecordId where RegistrationDetails.RecordId = " + DatabaseUtils.sqlEscapeString(String.valueOf(regdetails[0].getRecordId())) + " " +
                    "and RegistrationDetails.MigrationStatus <> 1 " +
                    "and cast(strftime('%Y.%m%d', 'now') - strftime('%Y.%m%d', RegistrationDetails.DateOfBirth) as int) <= 5 " +
                    "and RegistrationDetails.UID != " + DatabaseUtils.sqlEscapeString(String.valueOf(uid));

            // Indexed by the stored gender code, so Gender must parse to 0 through 3; "2" selects
            // the female text.
            String[] genderArray = new String[] {dt.gStr(R.string.not_identified), dt.gStr(R.string.male), dt.gStr(R.string.female), dt.gStr(R.string.third_gender)};
            repoChildObject.addInCustomTableMap("Beneficiary", "RegistrationDetails");
            Beneficiary[] listchild = repoChildObject.getWithTableName(wh, "", Beneficiary[].class);


                try {
                    if (listchild.length > 0) {
                        childListArray = new ArrayList<>();
                        for (Beneficiary st : listchild) {
                            // A non-numeric gender throws NumberFormatException. The catch ends
                            // the loop, but the children added so far stay in the list.
                            st.setGenderDisplayText(genderArray[Integer.parseInt(st.getGender())]);
                            // Age, age in months and age in years are all measured from
                            // DateOfBirth to the current date.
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
    }


    /**
     * Returns 1 when the first row for this UID has a non-empty SponsorId, and 0 when the
     * SponsorId is empty or no row exists.
     */
    public int isSponsored(String childId) {
        int sponsored = 0;
        if (childId != null || !TextUtils.isEmpty(childId)) {
            repoChildObject.addInCustomTableMap("Beneficiary", "RegistrationDetails");
            Beneficiary[] listchild = repoChildObject.getAllWithColumnTableName(" SponsorId ", " where UID = " + DatabaseUtils.sqlEscapeString(childId) + " ", Beneficiary[].class);
            if (listchild.length > 0) {
                String id = listchild[0].getSponsorId();

                if (!TextUtils.isEmpty(id)) {
                    sponsored = 1;
                }
            }
        }
        return sponsored;
    }
}
