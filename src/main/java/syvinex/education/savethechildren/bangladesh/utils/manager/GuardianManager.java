/*
 * Shows a popup where the father, mother and caregiver of one registered person, found by UID, are
 * picked from other people with the same RecordId, then saves the changed picks and reports them
 * back. getGuardianList loads the person's row, fills three candidate spinners (or "no data" ones)
 * and a relation spinner, restores the stored picks after a delay and wires the buttons. Save goes
 * through updateRegistration, which writes only changed columns, sets status 3 on synced rows,
 * closes the popup and hands a Beneficiary to the onGuardianSelected callback. Dismissing the
 * popup puts the previous modal view back.
 */
package syvinex.education.savethechildren.bangladesh.utils.manager;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.view.View;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.Threading;
import base.library.droidTool.model.SpinnerValue;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;
import syvinex.education.savethechildren.bangladesh.models.utils.SpinnerData;

public class GuardianManager {
    
    DroidTool dt;
    SpinnerData spinnerData = new SpinnerData();
    /**
     * repoBen serves both the person's own row and the candidate lists; repoHH is used only to set
     * the household row's status by RecordId after a save.
     */
    Repository<RegistrationDetails> repoBen;
    Repository<Registration> repoHH;
    
    public GuardianManager(DroidTool dt) {
        this.dt = dt;
        repoBen = new Repository<>(dt.c,new RegistrationDetails());
        repoHH = new Repository<>(dt.c, new Registration());
    }
    
    /**
     * oldView becomes the modal view again when the popup is dismissed. UID is escaped with
     * sqlEscapeString before it goes into the where clause, and only the first matching row is
     * used.
     */
    public void getGuardianList(View oldView, String UID, onGuardianSelected guardianSelected) {
        View view = dt.popup.popupDialogWithoutTitle(R.layout.dialog_popup_guardian);
        dt.setModalView(view);

        dt.ui.spinner.bind(R.id.CareGiverRelation, spinnerData.gmpRelation);

        String where = " where UID = " + DatabaseUtils.sqlEscapeString(UID) + " ";
        String fetch = " RecordId, RowId, UID, FatherName, MotherName, FatherId, MotherId, CareGiverId, CareGiverName, CareGiverRelation ";
        RegistrationDetails[] benList = repoBen.getAllWithColumnTableName(fetch, where, RegistrationDetails[].class);
        // With no row, each of the three spinners gets a single "no data" entry, and the save
        // button below does nothing.
        if(benList.length > 0) {
            getPossibleFatherList(UID, benList[0].getRecordId());
            getPossibleMotherList(UID, benList[0].getRecordId());
            getPossibleGuardianList(UID, benList[0].getRecordId());
        } else {
            defaultFatherValue();
            defaultMotherValue();
            defaultGuardianValue();
        }

        // Stored picks are restored only when a row exists; setOldValue applies them after a
        // delay.
        if(benList.length > 0) {
            setOldValue(benList[0]);
        }

        dt.ui.button.getRes(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dt.popup.mPopupDialogNoTitle.dismiss();
            }
        });

        dt.ui.button.getRes(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no row there is nothing to update, so the popup stays open and the callback
                // is not called.
                if(benList.length > 0) {
                    updateRegistration(benList[0], guardianSelected);
                }
            }
        });

        // Cancel and save both dismiss this dialog, so either one puts oldView back as the modal
        // view.
        dt.popup.mPopupDialogNoTitle.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dt.setModalView(oldView);
            }
        });
    }

    /**
     * Applies the stored father, mother, caregiver and relation values 500 ms later, in the delay
     * listener, so they are set after the spinners are bound in getGuardianList. Empty stored
     * values are skipped.
     */
    private void setOldValue(RegistrationDetails beneficiary) {

        dt.threading.delay(500, new Threading.onDelayListener() {
            @Override
            public void onResume() {
                if(!TextUtils.isEmpty(beneficiary.getFatherId())) {
                    dt.ui.spinner.set(R.id.FatherId, beneficiary.getFatherId());
                }
                if(!TextUtils.isEmpty(beneficiary.getMotherId())) {
                    dt.ui.spinner.set(R.id.MotherId, beneficiary.getMotherId());
                }
                if(!TextUtils.isEmpty(beneficiary.getCareGiverId())) {
                    dt.ui.spinner.set(R.id.CareGiverId, beneficiary.getCareGiverId());
                }
                if(!TextUtils.isEmpty(beneficiary.getCareGiverRelation())) {
                    dt.ui.spinner.set(R.id.CareGiverRelation, beneficiary.getCareGiverRelation());
                }
            }
        });
    }

    /**
     * Reads the four spinner values. An empty value comes from the "not selected" or "no data"
     * entry, so the name is stored as empty text and not as that entry's label.
     */
    private void updateRegistration(RegistrationDetails beneficiary, onGuardianSelected guardianSelected) {
        String FUID = dt.ui.spinner.getValue(R.id.FatherId);
        String MUID = dt.ui.spinner.getValue(R.id.MotherId);
        String CUID = dt.ui.spinner.getValue(R.id.CareGiverId);
        String FName = TextUtils.isEmpty(FUID) ? "" : dt.ui.spinner.getText(R.id.FatherId);
        String MName = TextUtils.isEmpty(MUID) ? "" : dt.ui.spinner.getText(R.id.MotherId);
        String CName = TextUtils.isEmpty(CUID) ? "" : dt.ui.spinner.getText(R.id.CareGiverId);
        String Relation = dt.ui.spinner.getValue(R.id.CareGiverRelation);

        ContentValues cvBeneficiary = new ContentValues();

        // A column pair is written only for a non-empty pick that differs from the stored id.
        // Picking "not selected" therefore leaves an existing parent in place.
        if (!TextUtils.isEmpty(FUID) && !FUID.equals(beneficiary.getFatherId())) {
            cvBeneficiary.put("FatherId", FUID);
            cvBeneficiary.put("FatherName", FName);
        }
        if (!TextUtils.isEmpty(MUID) && !MUID.equals(beneficiary.getMotherId())) {
            cvBeneficiary.put("MotherId", MUID);
            cvBeneficiary.put("MotherName", MName);
        }

        if (!TextUtils.isEmpty(CUID) && !CUID.equals(beneficiary.getCareGiverId())) {
            cvBeneficiary.put("CareGiverId", CUID);
            cvBeneficiary.put("CareGiverName", CName);

            // The relation is written only together with a changed caregiver, and only when it is
            // not "0" and differs from the stored value. Changing only the relation writes
            // nothing.
            if (!Relation.equalsIgnoreCase("0") && !Relation.equals(beneficiary.getCareGiverRelation())) {
                cvBeneficiary.put("CareGiverRelation", Relation);
            }
        }

        // When no column changed, nothing is written and no status is set, but the callback below
        // still runs.
        if (cvBeneficiary.size() > 0) {

            // UPDATE REGISTRATION
            repoBen.updateContentValues("UID", beneficiary.getUID(), cvBeneficiary);

            // After the detail row is updated, the household row (by RecordId) and the detail row
            // (by RowId) are each set to status 3 when isDataSynced returns true for them. Rows it
            // reports as unsynced keep their status.
            if(repoHH.isDataSynced("RecordId", String.valueOf(beneficiary.getRecordId()))) {
                repoHH.updateIdStatus("RecordId", String.valueOf(beneficiary.getRecordId()), 3);
            }
            if(repoBen.isDataSynced("RowId", String.valueOf(beneficiary.getRowId()))) {
                repoBen.updateIdStatus("RowId", String.valueOf(beneficiary.getRowId()), 3);
            }
        }

        // The Beneficiary passed on holds the current spinner values, not only the changed ones.
        // It can include an unchanged relation or a relation of "0".
        Beneficiary ben = new Beneficiary();
        ben.setFatherName(FName);
        ben.setFatherId(FUID);
        ben.setMotherName(MName);
        ben.setMotherId(MUID);
        ben.setCareGiverId(CUID);
        ben.setCareGiverName(CName);
        ben.setCareGiverRelation(Relation);
        dt.popup.mPopupDialogNoTitle.dismiss();
        if(guardianSelected != null) guardianSelected.onSelect(ben);
    }

    /**
     * Candidate fathers are other people with the same RecordId, Gender '1' and an age of 15 or
     * more. The list starts with a "not selected" entry whose value is empty, so n matches bind
     * n+1 items.
     */
    private void getPossibleFatherList(String uid, long recordId) {

        if (recordId != 0) {

            // Subtracting the two '%Y.%m%d' strings as numbers gives years plus a month-day
            // fraction. For example, one day before the fifteenth birthday the difference is
            // 14.99…, and the int cast gives 14, so the person is left out until the birthday
            // itself yields 15.
            String where = " where UID <> " + DatabaseUtils.sqlEscapeString(uid) + " and RecordId = " + recordId + " and Gender = '1' and cast(strftime('%Y.%m%d', 'now') - strftime('%Y.%m%d', DateOfBirth) as int) >= 15 ";
            String fetch = " UID, BenName ";
            RegistrationDetails[] list = repoBen.getAllWithColumnTableName(fetch, where,RegistrationDetails[].class);

            if (list.length > 0) {
                SpinnerValue[] data = new SpinnerValue[list.length + 1];
                data[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "");

                for(int a=0; a<list.length; a++) {
                    data[a+1] = new SpinnerValue(list[a].getBenName(), list[a].getUID());
                }

                dt.ui.spinner.bind(R.id.FatherId, data);

            } else {
                defaultFatherValue();
            }
        } else {
            defaultFatherValue();
        }
    }

    /**
     * Binds a single "no data" entry with an empty value, which updateRegistration treats as no
     * pick.
     */
    private void defaultFatherValue() {
        SpinnerValue[] data = new SpinnerValue[1];
        data[0] = new SpinnerValue(dt.gStr(R.string.no_data), "");
        dt.ui.spinner.bind(R.id.FatherId, data);
    }

    /**
     * Same as the father list, but for Gender '2' with an age of 12 or more, bound to the MotherId
     * spinner.
     */
    private void getPossibleMotherList(String uid, long recordId) {

        if (recordId != 0) {

            String where = " where UID <> " + DatabaseUtils.sqlEscapeString(uid) + " and RecordId = " + recordId + " and Gender = '2' and cast(strftime('%Y.%m%d', 'now') - strftime('%Y.%m%d', DateOfBirth) as int) >= 12 ";
            String fetch = " UID, BenName ";
            RegistrationDetails[] list = repoBen.getAllWithColumnTableName(fetch, where,RegistrationDetails[].class);

            if (list.length > 0) {
                SpinnerValue[] data = new SpinnerValue[list.length + 1];
                data[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "");

                for(int a=0; a<list.length; a++) {
                    data[a+1] = new SpinnerValue(list[a].getBenName(), list[a].getUID());
                }

                dt.ui.spinner.bind(R.id.MotherId, data);

            } else {
                defaultMotherValue();
            }

        } else {
            defaultMotherValue();
        }
    }

    /**
     * Single "no data" entry with an empty value, so no mother is written on save.
     */
    private void defaultMotherValue() {
        SpinnerValue[] data = new SpinnerValue[1];
        data[0] = new SpinnerValue(dt.gStr(R.string.no_data), "");
        dt.ui.spinner.bind(R.id.MotherId, data);
    }

    /**
     * Caregiver candidates have no gender filter and need an age of 10 or more; they fill the
     * CareGiverId spinner.
     */
    private void getPossibleGuardianList(String uid, long recordId) {

        if (recordId != 0) {

            String where = " where UID <> " + DatabaseUtils.sqlEscapeString(uid) + " and RecordId = " + recordId  + " and cast(strftime('%Y.%m%d', 'now') - strftime('%Y.%m%d', DateOfBirth) as int) >= 10 ";
            String fetch = " UID, BenName ";
            RegistrationDetails[] list = repoBen.getAllWithColumnTableName(fetch, where,RegistrationDetails[].class);

            if (list.length > 0) {
                SpinnerValue[] data = new SpinnerValue[list.length + 1];
                data[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "");

                for(int a=0; a<list.length; a++) {
                    data[a+1] = new SpinnerValue(list[a].getBenName(), list[a].getUID());
                }

                dt.ui.spinner.bind(R.id.CareGiverId, data);

            } else {
                defaultGuardianValue();
            }
        } else {
            defaultGuardianValue();
        }
    }

    /**
     * Single "no data" entry with an empty value, so no caregiver or relation is written on save.
     */
    private void defaultGuardianValue() {
        SpinnerValue[] data = new SpinnerValue[1];
        data[0] = new SpinnerValue(dt.gStr(R.string.no_data), "");
        dt.ui.spinner.bind(R.id.CareGiverId, data);
    }

    /**
     * Receives the picks on the save path only, after the popup has been dismissed.
     */
    public interface onGuardianSelected {
        void onSelect(Beneficiary beneficiary);
    }
}
