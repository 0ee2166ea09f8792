/*
 * Records a campaign visit for one child. A child is picked through BenSelector or a scanned QR
 * code, which fills the child, caregiver, visit number and age fields. The age picks which message
 * checklist and which swipe cards apply. Saving writes one EsCampaign row plus one EsMaterial row
 * per checked material, all sharing the campaign's RecordId, and editing replaces those material
 * rows. The handlers share mUID (the selected child), mMasterRecordId (empty while creating, the
 * record id while editing) and the two checklists keyed "Message" and "MaterialId", so a child
 * must be chosen before the guardian, history or card actions do anything.
 */
package syvinex.education.savethechildren.bangladesh.activities.eccd.es.campaign;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.DateTimeManager;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;
import base.library.droidTool.model.ListCheckBox;
import base.library.droidTool.model.SpinnerValue;
import base.library.droidTool.model.SwipeItem;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.Arrays;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.eccd.es.campaign.EsCampaign;
import syvinex.education.savethechildren.bangladesh.models.eccd.es.campaign.EsMaterial;
import syvinex.education.savethechildren.bangladesh.models.eccd.es.campaign.EsMaterialList;
import syvinex.education.savethechildren.bangladesh.models.eccd.es.campaign.EsMessageList;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;
import syvinex.education.savethechildren.bangladesh.utils.selector.BenSelector;
import syvinex.education.savethechildren.bangladesh.utils.selector.GuardianSelector;

public class EsCampaignInfoActivity extends BaseActivity<EsCampaign> {

    //region Declaration
    Repository<EsCampaign> repo = new Repository<>(this, new EsCampaign());
    /**
     * Used only as the row type for the joined query in showOldMessages, not for writing.
     */
    Repository<EsMessageList> repoMsgList = new Repository<>(this, new EsMessageList());
    /**
     * Used only as the row type for the joined query in showOldMaterials.
     */
    Repository<EsMaterialList> repoMaterialList = new Repository<>(this, new EsMaterialList());
    /**
     * Read only to fetch a child's DateOfBirth when the visit date changes.
     */
    Repository<RegistrationDetails> repoRegistrationDetails = new Repository<>(this, new RegistrationDetails());
    /**
     * Child rows of a campaign, linked by the campaign's RecordId and also carrying the child's
     * UID.
     */
    Repository<EsMaterial> repoMaterial = new Repository<>(this, new EsMaterial());
    BenSelector benSelector;
    GuardianSelector guardianSelector;
    /**
     * Empty means a new record. It is set by loadRecord, addMaster and the update callback, and
     * reset by clearMaster. setVisitNo uses it to leave the record being edited out of its count.
     */
    String mMasterRecordId = "";
    //endregion

    //region onCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_es_campaign_info);
        super.register(this, R.string.es_campaign_sync);

        // The campaign repository leaves out its EsMaterial field; material rows are written
        // separately through repoMaterial.
        repo.addExcludeFields("EsMaterial");
        // Both selectors are built from dt, and BenSelector also takes geoManager, both from the
        // base activity.
        benSelector = new BenSelector(dt, geoManager);
        guardianSelector = new GuardianSelector(dt);

        // Each geo change is saved to preferences, which the else branch below reads back to
        // prefill the geo for the next new record.
        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String districtCode, String upazilaCode, String unionCode, String villageCode) {
                saveGeoInPref();
            }
        });

        // initUI must run before loadRecord, because loadRecord restores selections into the
        // "Message" and "MaterialId" checklists and the relation cascade that initUI creates.
        initUI();

        // A non-empty extra is the RecordId of an existing campaign to edit; otherwise the form
        // starts blank with the last saved geo.
        if (!dt.extra().isEmpty()) {
            loadRecord(dt.extra());
        } else {
            // Only DistrictCode is checked, but all five saved geo keys are passed on, including
            // RcNSchoolCode.
            if (!TextUtils.isEmpty( dt.pref.getString("DistrictCode"))) {
                super.setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));
            }

        }
    }
    //endregion

    //region initUI
    private void initUI() {
        // Any date picked on VisitDate recomputes the visit number and the age at that date, and
        // the age in turn rebinds the message checklist.
        dt.dateTime.DateSetResponseListener(new DateTimeManager.onDateSetListener() {
            @Override
            public void onDateSet(String Tag, EditText editText) {
                if (editText.equals(dt.ui.editText.getRes(R.id.VisitDate))) {
                    setVisitNo();
                    setAgeInMonthFromCurrentVisitDate();
                }
            }
        });
        // Sets up the VisitDate picker around today's date. The fourth argument is today shifted
        // by datePlusMinus with MINUS and 0, 1, 0. loadRecord calls this again with that argument
        // blank and the stored visit date in the fifth slot.
        dt.dateTime.datePicker(R.id.VisitDate, false,
                dt.dateTime.getCurrentDate(),
                dt.dateTime.datePlusMinus(dt.dateTime.getCurrentDate(), DateTimeManager.Formula.MINUS, 0, 1, 0),
                dt.dateTime.getCurrentDate(),
                R.string.hint_date);

        // Installs the gender-to-relation cascade with nothing preselected. setGuardianInfo and
        // loadRecord reinstall it with a saved relation.
        setCascadeSpinnerGuardianRelation("");

        dt.ui.spinner.bind(R.id.Gender, SpinnerData.gender);
        dt.ui.spinner.bind(R.id.CareGiverGender, DataClass.spArr_gender);
        // The relation spinner starts empty and is filled only when the cascade fires on a
        // caregiver gender change.
        dt.ui.spinner.bind(R.id.CareGiverRelation, SpinnerData.emptySpinner);
        dt.ui.spinner.bind(R.id.CommunityMemberTypeId, SpinnerData.communityMemberTypeId);
        // Shows the community member type and count only while the presence box is ticked.
        // Unticking also clears both fields so stale values are not saved. The same visibility
        // decides the validation rules in configureMasterValidation.
        dt.ui.checkbox.onChange(R.id.CommunityMemberPresence, new Ux.onChangeListener() {
            @Override
            public void onChange(boolean IsChecked) {
                if (dt.ui.checkbox.get(R.id.CommunityMemberPresence)) {
                    dt.ui.linearLayout.getRes(R.id.CommunityMemberTypeAndCount_Lin).setVisibility(View.VISIBLE);
                } else {
                    dt.ui.linearLayout.getRes(R.id.CommunityMemberTypeAndCount_Lin).setVisibility(View.GONE);
                    dt.activity.clearUiComponent(new int[]{R.id.CommunityMemberTypeId, R.id.TotalPresentCommunityMembers});
                }
            }
        });

        // Starts with an empty message list; bindSpinnerForMessages replaces it once the child's
        // age is known.
        dt.ui.listView.checkList.set("Message", ChecklistData.getEmptySpinner());
        dt.ui.editText.onClick(R.id.Message, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View v) {
                // The positive button copies the checked items' text into the field. The negative
                // button unchecks everything and blanks the field. The stored codes come from the
                // checklist, not from this text.
                final View dialogView = dt.ui.modal.showModal(R.layout.dialog_multi_check_3,
                        dt.gStr(R.string.message),
                        dt.gStr(R.string.save),
                        dt.gStr(R.string.delete),
                        new Ux.onModalPositiveButtonClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dt.ui.editText.set(R.id.Message, dt.ui.listView.checkList.getSelectedText("Message"));
                            }
                        },
                        new Ux.onModalNegativeButtonClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dt.ui.listView.checkList.clearSelectedIndex("Message");
                                dt.ui.editText.set(R.id.Message, "");
                            }
                        });
                // The list is attached to the dialog's RecyclerView only after showModal returns
                // the inflated view.
                RecyclerView mRecyclerView = (RecyclerView) dialogView.findViewById(R.id.mMultiCheck3RecyclerView);
                dt.ui.listView.checkList.setRecyclerView("Message", mRecyclerView, 1);
            }
        });

        // Unlike messages, the material list is fixed and does not depend on age.
        dt.ui.listView.checkList.set("MaterialId", ChecklistData.getChildBikashMaterialList());
        dt.ui.editText.onClick(R.id.MaterialId, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View v) {
                final View dialogView = dt.ui.modal.showModal(R.layout.dialog_multi_check_3,
                        dt.gStr(R.string.es_followup_material_received),
                        dt.gStr(R.string.save),
                        dt.gStr(R.string.delete),
                        new Ux.onModalPositiveButtonClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dt.ui.editText.set(R.id.MaterialId, dt.ui.listView.checkList.getSelectedText("MaterialId"));
                            }
                        },
                        new Ux.onModalNegativeButtonClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dt.ui.listView.checkList.clearSelectedIndex("MaterialId");
                                dt.ui.editText.set(R.id.MaterialId, "");
                            }
                        });
                RecyclerView mRecyclerView = (RecyclerView) dialogView.findViewById(R.id.mMultiCheck3RecyclerView);
                dt.ui.listView.checkList.setRecyclerView("MaterialId", mRecyclerView, 1);
            }
        });

        dt.ui.editText.onClick(R.id.BenId, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View v) {
                // The string array names the child fields the selector fills on the form.
                benSelector.getBeneficiary(geoManager, "EsCampaign", true,
                        new String[]{"BenId", "BenName", "HomeNo", "HouseID", "Gender", "AgeInMonth"},
                        new BenSelector.onBenSelected() {
                            @Override
                            public void onSelect(Beneficiary benObject) {
                                if (benObject != null) {
                                    // Clears the previous child's state first, keeping the fields
                                    // just filled plus VisitDate and the community fields. This
                                    // also resets mMasterRecordId and both checklist selections.
                                    // The age, UID, sponsorship, guardian and visit number are
                                    // then set afresh in that order.
                                    clearMaster(new String[]{"BenId", "BenName", "HomeNo", "HouseID", "Gender",
                                            "AgeInMonth", "VisitDate", "CommunityMemberPresence", "CommunityMemberTypeId",
                                            "TotalPresentCommunityMembers"});
                                    bindSpinnerForMessages(benObject.getAgeInMonth());
                                    mUID = benObject.getUID();
                                    mIsSponsored = benSelector.isSponsored(benObject.getUID(), R.id.SponsorInfo);
                                    setGuardianInfo(benObject);
                                    setVisitNo();
                                }
                            }
                        });
            }
        });

        // A guardian picked from the selector is applied only when it has a non-empty UID.
        guardianSelector.setonGuardianSelectedListener(new GuardianSelector.onGuardianSelected() {
            @Override
            public void onSelect(EditText txtGuardianName, Beneficiary benObject) {
                if (benObject != null) {
                    if (!TextUtils.isEmpty(benObject.getUID())) {
                        dt.ui.editText.set(R.id.CareGiverName, benObject.getBenName());
                        dt.ui.spinner.set(R.id.CareGiverGender, benObject.getGender());
                    }
                }
            }
        });
        dt.ui.editText.onClick(R.id.CareGiverName, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the guardian picker needs the current child, so it is refused until mUID
                // is set.
                if (!TextUtils.isEmpty(mUID)) {
                    guardianSelector.getGuardian(mGeoType, dt.ui.editText.getRes(R.id.CareGiverName), "Senior",
                            benSelector.getBenInfo(mUID, null), new String[0]);
                } else {
                    dt.alert.showWarningWithOneButton(dt.gStr(R.string.select_child));
                }
            }
        });
    }
    //endregion

    //region Set & Get

    //region Set VisitNo
    private void setVisitNo() {
        // VisitNo is one more than the number of this child's campaigns dated before the chosen
        // VisitDate, with the record being edited excluded. For example, two saved visits before
        // the chosen date give VisitNo 3. Without a child nothing is shown.
        if (!TextUtils.isEmpty(mUID)) {
            String filter = "UID = " + DatabaseUtils.sqlEscapeString(mUID) + " and VisitDate < '" + dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.VisitDate)) + "'"
                    + (TextUtils.isEmpty(mMasterRecordId) ? "" : " and RecordId <> '" + mMasterRecordId + "'");
            long visitNo = repo.getRecordCount(filter, 0) + 1;
            dt.ui.textView.set(R.id.VisitNo, String.valueOf(visitNo));
        }
    }
    //endregion

    //endregion

    //region Set Guardian Info on Guardian Section
    private void setGuardianInfo(Beneficiary benObject) {
        // The caregiver is found through the child's CareGiverId. If no record comes back, the
        // caregiver fields are left as they were.
        Beneficiary careGiver = benSelector.getBenInfo(benObject.getCareGiverId(), null);
        if (careGiver != null) {
            dt.ui.editText.set(R.id.CareGiverName, careGiver.getBenName());
            dt.ui.spinner.set(R.id.CareGiverGender, careGiver.getGender());
            // Re-registers the cascade with the child's saved relation so the relation spinner can
            // preselect it.
            setCascadeSpinnerGuardianRelation(benObject.getCareGiverRelation());
        }
    }
    //endregion

    //region Cascade Guardian Relation;
    private void setCascadeSpinnerGuardianRelation(final String value) {
        // Each caregiver gender change rebinds the relation list by position: 0 gives the empty
        // list, 1 the male relations and 2 the female relations, with the captured value
        // preselected.
        dt.ui.spinner.onChange(R.id.CareGiverGender, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int position, long id) {
                dt.ui.spinner.cascadeBind(position, R.id.CareGiverRelation, value, new SpinnerValue[][]{
                        SpinnerData.emptySpinner,
                        SpinnerData.relationMale,
                        SpinnerData.relationFemale
                });
            }
        });
    }
    //endregion

    //region bindSpinnerForMessages
    public void bindSpinnerForMessages(int AgeInMonth) {
        // Age bands are 6 or less, 7 to 12, 13 to 24 and 25 to 36 months. For example, 12 gives
        // the 6_12 list, while 37 and above give the empty list. Negative values fall into the
        // first band.
        if (AgeInMonth <= 6) {
            dt.ui.listView.checkList.set("Message", ChecklistData.getMessages_0_6_month());
        } else if (AgeInMonth > 6 && AgeInMonth <= 12) {
            dt.ui.listView.checkList.set("Message", ChecklistData.getMessages_6_12_month());
        } else if (AgeInMonth > 12 && AgeInMonth <= 24) {
            dt.ui.listView.checkList.set("Message", ChecklistData.getMessages_12_24_month());
        } else if (AgeInMonth > 24 && AgeInMonth < 37) {
            dt.ui.listView.checkList.set("Message", ChecklistData.getMessages_24_36_month());
        } else {
            dt.ui.listView.checkList.set("Message", ChecklistData.getEmptySpinner());
        }
    }
    //endregion

    //region setAgeInMonthFromCurrentVisitDate
    public void setAgeInMonthFromCurrentVisitDate() {
        if (!TextUtils.isEmpty(mUID)) {
            // DateOfBirth is fetched by the escaped UID. The age is computed at the chosen visit
            // date, with R.id.AgeInMonth passed as the target field, and then drives the message
            // list.
            String dob = repoRegistrationDetails.getFiledValue("DateOfBirth", "string",
                    "select DateOfBirth from RegistrationDetails where UID = " + DatabaseUtils.sqlEscapeString(mUID));
            int ageInMonth = dt.dateTime.getAgeInMonthFromDOB(dob, dt.dateTime.calenderFromString(dt.ui.editText.get(R.id.VisitDate)), null, R.id.AgeInMonth, false);
            bindSpinnerForMessages(ageInMonth);
        }

    }
    //endregion

    //region Materials
    private ArrayList<SwipeItem> getCardItem(int AgeInMonth) {
        // Builds six numbered cards, using images es_card_1 to es_card_6, for the bands 6 or less,
        // 7 to 12, 13 to 24 and above 24 up to but not including 36. Any other age gets a single
        // placeholder card.
        ArrayList<SwipeItem> mSwipeItems = new ArrayList<>();
        if (AgeInMonth <= 6) {
            mSwipeItems.add(new SwipeItem(1, "২.ক - ১", dt.gStr(R.string.list_of_messages_0_to_6_month1), R.drawable.es_card_1));
            mSwipeItems.add(new SwipeItem(2, "২.ক - ২", dt.gStr(R.string.list_of_messages_0_to_6_month2), R.drawable.es_card_2));
            mSwipeItems.add(new SwipeItem(3, "২.ক - ৩", dt.gStr(R.string.list_of_messages_0_to_6_month3), R.drawable.es_card_3));
            mSwipeItems.add(new SwipeItem(4, "২.খ - ১", dt.gStr(R.string.list_of_messages_0_to_6_month4), R.drawable.es_card_4));
            mSwipeItems.add(new SwipeItem(5, "২.খ - ২", dt.gStr(R.string.list_of_messages_0_to_6_month5), R.drawable.es_card_5));
            mSwipeItems.add(new SwipeItem(6, "২.খ - ৩", dt.gStr(R.string.list_of_messages_0_to_6_month6), R.drawable.es_card_6));

        } else if (AgeInMonth > 6 && AgeInMonth <= 12) {
            mSwipeItems.add(new SwipeItem(1, "৩.ক - ১", dt.gStr(R.string.list_of_messages_6_to_12_month1), R.drawable.es_card_1));
            mSwipeItems.add(new SwipeItem(2, "৩.ক - ২", dt.gStr(R.string.list_of_messages_6_to_12_month2), R.drawable.es_card_2));
            mSwipeItems.add(new SwipeItem(3, "৩.ক - ৩", dt.gStr(R.string.list_of_messages_6_to_12_month3), R.drawable.es_card_3));
            mSwipeItems.add(new SwipeItem(4, "৩.খ - ১", dt.gStr(R.string.list_of_messages_6_to_12_month4), R.drawable.es_card_4));
            mSwipeItems.add(new SwipeItem(5, "৩.খ - ২", dt.gStr(R.string.list_of_messages_6_to_12_month5), R.drawable.es_card_5));
            mSwipeItems.add(new SwipeItem(6, "৩.খ - ৩", dt.gStr(R.string.list_of_messages_6_to_12_month6), R.drawable.es_card_6));

        } else if (AgeInMonth > 12 && AgeInMonth <= 24) {
            mSwipeItems.add(new SwipeItem(1, "৪.ক - ১", dt.gStr(R.string.list_of_messages_12_to_24_month1), R.drawable.es_card_1));
            mSwipeItems.add(new SwipeItem(2, "৪.ক - ২", dt.gStr(R.string.list_of_messages_12_to_24_month2), R.drawable.es_card_2));
            mSwipeItems.add(new SwipeItem(3, "৪.ক - ৩", dt.gStr(R.string.list_of_messages_12_to_24_month3), R.drawable.es_card_3));
            mSwipeItems.add(new SwipeItem(4, "৪.খ - ১", dt.gStr(R.string.list_of_messages_12_to_24_month4), R.drawable.es_card_4));
            mSwipeItems.add(new SwipeItem(5, "৪.খ - ২", dt.gStr(R.string.list_of_messages_12_to_24_month5), R.drawable.es_card_5));
            mSwipeItems.add(new SwipeItem(6, "৪.খ - ৩", dt.gStr(R.string.list_of_messages_12_to_24_month6), R.drawable.es_card_6));
        } else if (AgeInMonth > 24 && AgeInMonth < 36) {
            mSwipeItems.add(new SwipeItem(1, "৫.ক - ১", dt.gStr(R.string.list_of_messages_24_to_36_month1), R.drawable.es_card_1));
            mSwipeItems.add(new SwipeItem(2, "৫.ক - ২", dt.gStr(R.string.list_of_messages_24_to_36_month2), R.drawable.es_card_2));
            mSwipeItems.add(new SwipeItem(3, "৫.ক - ৩", dt.gStr(R.string.list_of_messages_24_to_36_month3), R.drawable.es_card_3));
            mSwipeItems.add(new SwipeItem(4, "৫.খ - ১", dt.gStr(R.string.list_of_messages_24_to_36_month4), R.drawable.es_card_4));
            mSwipeItems.add(new SwipeItem(5, "৫.খ - ২", dt.gStr(R.string.list_of_messages_24_to_36_month5), R.drawable.es_card_5));
            mSwipeItems.add(new SwipeItem(6, "৫.খ - ৩", dt.gStr(R.string.list_of_messages_24_to_36_month6), R.drawable.es_card_6));
        } else {
            // The placeholder uses the no-data text for both its label and its body.
            mSwipeItems.add(new SwipeItem(1, dt.gStr(R.string.no_data_message), dt.gStr(R.string.no_data_message), R.drawable.es_card_1));
        }
        return mSwipeItems;
    }

    void getEsCardSwipe() {
        // The age comes from the AgeInMonth field, so a child must already have filled it. An
        // empty field shows the child-id validation warning instead.
        if (!TextUtils.isEmpty(dt.ui.editText.get(R.id.AgeInMonth))) {
            ArrayList<SwipeItem> mSwipeItems = getCardItem(Integer.parseInt(dt.ui.editText.get(R.id.AgeInMonth).trim()));
            // Shows the cards in a swipe dialog whose only labelled button is go back.
            dt.swipeCard.showSwipeDialog(mSwipeItems, R.layout.adapter_recycler_style_swipe_card, R.layout.dialog_swipe_card, false, "", dt.gStr(R.string.goBack), null, null);
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.validation_BenId));
        }
    }
    //endregion

    //region Load Record (Master adn Child)
    public void loadRecord(String RecordId) {
        // Set first so setVisitNo and a later save treat the form as an edit. The done-all icon
        // marks edit mode, and clearMaster switches it back.
        mMasterRecordId = RecordId;
        dt.ui.fab.setImage(R.id.mSaveMaster, R.drawable.ic_action_done_all);
        // If no campaign matches, only the id and icon above have changed.
        EsCampaign esCampaigns[] = repo.get("RecordId = " + DatabaseUtils.sqlEscapeString(RecordId), "", EsCampaign[].class);
        if (esCampaigns.length > 0) {
            // Common base fields come first, then the mapper fills the matching UI fields from the
            // model.
            getCommonModelValues(esCampaigns[0]);
            dt.mapper.UIFromModel(esCampaigns[0]);
            dt.dateTime.datePicker(R.id.VisitDate, false,
                    dt.dateTime.getCurrentDate(),
                    "",
                    dt.dateTime.fineFormatDateFromString(esCampaigns[0].getVisitDate()),
                    R.string.hint_date);
            // The message list for the stored age must be bound before the stored codes are
            // reselected, or the codes would have no matching items.
            bindSpinnerForMessages(esCampaigns[0].getAgeInMonth());
            if (!TextUtils.isEmpty(esCampaigns[0].getMessage())) {
                // Message holds selected item codes; they are reselected and then shown as text in
                // the field.
                dt.ui.listView.checkList.setSelectedIndexCode("Message", esCampaigns[0].getMessage());
                dt.ui.editText.set(R.id.Message, dt.ui.listView.checkList.getSelectedText("Message"));
            }

            EsMaterial esMaterials[] = repoMaterial.get("RecordId = " + DatabaseUtils.sqlEscapeString(RecordId), "", EsMaterial[].class);
            // Material codes are joined with trailing commas, and the last comma is cut off. For
            // example, codes 2 and 5 give "2,5," and then "2,5".
            String materialId = "";
            if (esMaterials.length > 0) {
                for (EsMaterial esMaterial : esMaterials) {
                    materialId+= esMaterial.getMaterialId()+",";
                }
            }
            if (!TextUtils.isEmpty(materialId)) {
                dt.ui.listView.checkList.setSelectedIndexCode("MaterialId", materialId.substring(0, materialId.length() - 1));
                dt.ui.editText.set(R.id.MaterialId, dt.ui.listView.checkList.getSelectedText("MaterialId"));
            }

            setCascadeSpinnerGuardianRelation(esCampaigns[0].getCareGiverRelation());

            //for disable
            benSelector.getBenInfo(esCampaigns[0].getUID(), new String[]{"HomeNo", "HouseID", "Gender"});
            // Once a record is loaded its child is locked: the BenId field and the QR button are
            // disabled so the saved campaign keeps its child.
            benSelector.setsSponsored(esCampaigns[0].getIsSponsored(), R.id.SponsorInfo);
            dt.ui.editText.enable(R.id.BenId, false);
            dt.ui.editText.color(R.id.BenId, R.color.md_blue_800);
            dt.ui.button.getRes(R.id.qrScan).setEnabled(false);
        }
    }
    //endregion

    //region Add or Update (Master and Child)
    //region Save (master & child)
    public void addOrUpdateMaster(final View view) {
        // The rules are set just before checking because they depend on whether the community
        // section is currently visible.
        configureMasterValidation();
        if (dt.validation.isValid()) {
            // The base helper gets mMasterRecordId and calls back either AddRecord or UpdateRecord
            // with a record id.
            RecordsAddUpdate(mMasterRecordId, new RecordOperation() {
                @Override
                public void AddRecord() {
                    addMaster();
                }

                @Override
                public void UpdateRecord(final long recordId) {
                    mMasterRecordId = String.valueOf(recordId);
                    // An update asks for confirmation first; cancelling returns to the list
                    // without saving.
                    dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                    dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                        @Override
                        public void onAlertClick(boolean isCancel) {
                            if (!isCancel)
                                updateMaster(String.valueOf(recordId));
                            else call(EsCampaignInfoListActivity.class, "");
                        }
                    });
                }
            });
        }
    }

    private void configureMasterValidation() {
        // When community presence is ticked, the member count and type become required along with
        // the child, date and message.
        if (dt.ui.linearLayout.getRes(R.id.CommunityMemberTypeAndCount_Lin).getVisibility() == View.VISIBLE) {
            dt.validation.setEditTextIsNotEmpty(
                    new String[]{"BenId", "VisitDate", "TotalPresentCommunityMembers", "Message"},
                    new String[]{
                            dt.gStr(R.string.validation_BenId),
                            dt.gStr(R.string.missing_data),
                            dt.gStr(R.string.missing_data),
                            dt.gStr(R.string.missing_data)});
            dt.validation.setSpinnerIsNotEmpty(new String[]{"CommunityMemberTypeId"});
        } else {
            dt.validation.setEditTextIsNotEmpty(
                    new String[]{"BenId", "VisitDate", "Message"},
                    new String[]{
                            dt.gStr(R.string.validation_BenId),
                            dt.gStr(R.string.missing_data),
                            dt.gStr(R.string.missing_data)});
        }
    }

    public void addMaster() {
        // The model is built from the UI, then Message is replaced with the checked codes and
        // VisitDate is converted to SQL date form. The id returned by add links the material rows.
        EsCampaign esCampaign = dt.mapper.ModelFromUI(new EsCampaign());
        setCommonModelValues(esCampaign, true);
        esCampaign.setMessage(dt.ui.listView.checkList.getSelectedIndexCode("Message"));
        dt.tools.setSqlDate(esCampaign, new String[]{"VisitDate"});
        mMasterRecordId = repo.add(esCampaign);
        addMaterialInRepo(mMasterRecordId);
        // Resets the form for another entry, keeping only VisitDate. mMasterRecordId goes back to
        // empty, so the next save adds a new record.
        clearMaster(new String[]{"VisitDate"});
        dt.alert.showSuccess(dt.gStr(R.string.great), dt.gStr(R.string.successfully_data_inserted), dt.gStr(R.string.thanks));
    }

    public void updateMaster(final String RecordId) {
        EsCampaign esCampaign = dt.mapper.ModelFromUI(new EsCampaign());
        setCommonModelValues(esCampaign, false);
        esCampaign.setMessage(dt.ui.listView.checkList.getSelectedIndexCode("Message"));
        esCampaign.setRecordId(Long.parseLong(RecordId));
        dt.tools.setSqlDate(esCampaign, new String[]{"VisitDate"});
        // Materials are replaced rather than merged: every old row for this RecordId is removed,
        // then the currently checked ones are inserted.
        repo.update(esCampaign, "RecordId = ?", new String[]{RecordId});
        repoMaterial.remove("RecordId = ?", new String[]{RecordId});
        addMaterialInRepo(RecordId);
        dt.activity.call(EsCampaignInfoListActivity.class, "");
    }

    private void addMaterialInRepo(String RecordId) {
        // Reads the check state straight from the "MaterialId" checklist. RecordId must be numeric
        // because it is parsed as a long. Nothing is inserted when no box is checked.
        ArrayList<ListCheckBox> listCheckBoxArrayList = dt.ui.listView.checkList.listHashMap.get("MaterialId");
        ArrayList<EsMaterial> materialArrayList = new ArrayList<>();
        for (ListCheckBox listCheckBox : listCheckBoxArrayList) {
            if (listCheckBox.isCheckState())
                materialArrayList.add(getMaterialItem(Long.parseLong(RecordId), listCheckBox));
        }
        if (materialArrayList.size() > 0) {
            repoMaterial.add(materialArrayList);
        }
    }

    public EsMaterial getMaterialItem(long RecordId, ListCheckBox listCheckBox) {
        EsMaterial esMaterial = new EsMaterial();
        esMaterial.setRecordId(RecordId);
        esMaterial.setMaterialId(listCheckBox.getCheckboxCode());
        // Stamping the child's UID lets showOldMaterials find the rows by child without going
        // through the campaign.
        esMaterial.setUID(mUID);
        return esMaterial;
    }
    //endregion
    //endregion

    //region clearMaster Master
    public void clearMaster(String[] skipFields) {
        // Fields named in skipFields survive clearUI. Both checklist selections are dropped, and
        // the save button icon returns to new-record mode.
        mMasterRecordId = "";
        dt.activity.clearUI(0, skipFields);
        clearMasterVariable();
        dt.ui.listView.checkList.clearSelectedIndex("Message");
        dt.ui.listView.checkList.clearSelectedIndex("MaterialId");
        dt.ui.fab.setImage(R.id.mSaveMaster, R.drawable.ic_action_done);
    }
    //endregion

    //region Show Popups
    public void oldMessage(View view) {
        // The history and card actions need a selected child and otherwise just warn.
        if (!TextUtils.isEmpty(mUID)) {
            showOldMessages();
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.select_child));
        }
    }

    public void oldMaterial(View view) {
        if (!TextUtils.isEmpty(mUID)) {
            showOldMaterials();
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.select_child));
        }
    }

    public void esCard(View view) {
        if (!TextUtils.isEmpty(mUID)) {
            // Ages up to 37 months reach the card dialog; older children get an invalid-age
            // warning.
            if (Integer.parseInt(dt.ui.editText.get(R.id.AgeInMonth).trim()) <= 37) {
                getEsCardSwipe();
            } else {
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.age_invalid_child));
            }
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.select_child));
        }
    }

    private void showOldMaterials() {
        // The popup is registered as dt's modal view while open, and the dismiss listener below
        // resets it to null.
        final View dialogView = dt.popup.popupDialogWithoutTitle(R.layout.dialog_popup_old_es_material);
        dt.setModalView(dialogView);
        ArrayList<EsMaterialList> materialLists = new ArrayList<>();
        // Returns one row per material per campaign for this child, with the campaign date, age
        // and material text, newest visit first.
        String queryMaterialLists = "select EsMaterial.RecordId, EsCampaign.VisitDate CampaignDate, EsCampaign.AgeInMonth AgeMonth, " +
                "EsMaterialIndex.MaterialText Materials " +
                "from EsMaterial " +
                "inner join EsCampaign on EsCampaign.RecordId = EsMaterial.RecordId " +
                "inner join EsMaterialIndex on EsMaterial.MaterialId = EsMaterialIndex.MaterialId " +
                "where EsMaterial.UID = " + DatabaseUtils.sqlEscapeString(mUID) + " order by EsCampaign.VisitDate Desc";
        EsMaterialList esMaterials[] = repoMaterialList.getByWholeSql(queryMaterialLists, EsMaterialList[].class);
        if (esMaterials.length > 0) {
            materialLists = new ArrayList<EsMaterialList>(Arrays.asList(esMaterials));
        }
        // Toggles between the list and the no-data message depending on whether any rows were
        // found.
        dt.ui.listView.itemList.showHideNoRecordMessage(dt.c, materialLists, R.id.mRecyclerViewMaterial, R.id.mNoDataMessageMaterial);
        dt.ui.listView.itemList.set(dt.ui.recyclerView.getRes(R.id.mRecyclerViewMaterial), materialLists, R.layout.adapter_recycler_style_es_material, R.id.deleteRec, 1, 1, R.drawable.ic_action_ben);
        dt.ui.button.getRes(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dt.popup.mPopupDialogNoTitle.dismiss();
            }
        });
        dt.popup.mPopupDialogNoTitle.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dt.setModalView(null);
            }
        });
    }

    private void showOldMessages() {
        final View dialogView = dt.popup.popupDialogWithoutTitle(R.layout.dialog_popup_old_es_msg);
        dt.setModalView(dialogView);
        ArrayList<EsMessageList> messageLists = new ArrayList<>();
        // A recursive CTE splits each campaign's comma-separated Message codes. A comma is
        // appended so the last code is also terminated, and each step takes the text before the
        // first comma as word and keeps the rest until it is empty. For example, "3,7" becomes
        // words "3" and "7". The empty seed word is filtered out, codes are joined to EsMessage,
        // and the short texts are concatenated per RecordId.
        String query = "WITH split(RecordId, AgeInMonth, VisitDate, word, str) AS ( " +
                "select RecordId, AgeInMonth, VisitDate, '', Message||',' FROM EsCampaign where UID = " + DatabaseUtils.sqlEscapeString(mUID) + "  " +
                "UNION ALL " +
                "SELECT RecordId, AgeInMonth, VisitDate, " +
                "substr(str, 0, instr(str, ',')), " +
                "substr(str, instr(str, ',')+1) " +
                "FROM split WHERE str!='' " +
                ")  " +
                "SELECT split.RecordId, split.AgeInMonth as AgeMonth, split.VisitDate as CampaignDate,  group_concat(EsMessage.MessageShortText, ', ') as Messages " +
                "FROM split " +
                " inner join EsMessage on EsMessage.MessageId = split.word " +
                "where split.word != '' " +
                "group by split.RecordId";
        EsMessageList esMessages[] = repoMsgList.getByWholeSql(query, EsMessageList[].class);
        if (esMessages.length > 0) {
            messageLists = new ArrayList<EsMessageList>(Arrays.asList(esMessages));
        }
        // Records whose codes match no EsMessage row drop out through the inner join, so they do
        // not appear here.
        dt.ui.listView.itemList.showHideNoRecordMessage(dt.c, messageLists, R.id.mRecyclerView, R.id.mNoDataMessage);
        dt.ui.listView.itemList.set(dt.ui.recyclerView.getRes(R.id.mRecyclerView), messageLists, R.layout.adapter_recycler_style_old_msg, R.id.deleteRec, 1, 1, R.drawable.ic_action_ben);
        dt.ui.button.getRes(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dt.popup.mPopupDialogNoTitle.dismiss();
            }
        });
        dt.popup.mPopupDialogNoTitle.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dt.setModalView(null);
            }
        });
    }
    //endregion

    //region Back Pressed
    @Override
    protected void onOptionsItemClick(MenuItem item) {
        // Only the geo menu item is handled; it opens the geo picker.
        if (item.getItemId() == R.id.action_geo)
            super.inflateGeo(false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation follows the same path as back, to the campaign list.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always opens the list activity rather than simply finishing.
        call(EsCampaignInfoListActivity.class, "");
    }
    //endregion

    //region QR-Code
    public void qrScan(View view) {
        // Starts the scanner; the result arrives in onActivityResult.
        dt.qr.initQrCode();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ZXing returns null for results that did not come from its scanner, and those go to the
        // base class.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanningResult != null) {
            String getIdFromQR = dt.qr.getStringObject(scanningResult);
            if (getIdFromQR != null) {
                if (!TextUtils.isEmpty(getIdFromQR)) {
                    // The scanned text is looked up as a child id, and the listed fields are
                    // filled on the form.
                    Beneficiary benObject = benSelector.getBenInfo(getIdFromQR, new String[]{"BenId", "BenName", "HomeNo", "HouseID", "Gender", "AgeInMonth"});
                    // A child counts as found only when its name is non-null and non-empty. Every
                    // failure path shows the same no-beneficiary warning.
                    if (benObject.getBenName() != null) {
                        if (!TextUtils.isEmpty(benObject.getBenName())) {
                            // Unlike the selector path, the community fields are not in the keep
                            // list here, so a scan clears them.
                            clearMaster(new String[]{"BenId", "BenName", "HomeNo", "HouseID", "Gender", "AgeInMonth", "VisitDate"});
                            mUID = benObject.getUID();
                            mIsSponsored = benSelector.isSponsored(benObject.getUID());
                            setGuardianInfo(benObject);
                            bindSpinnerForMessages(benObject.getAgeInMonth());
                            setVisitNo();
                        } else
                            dt.alert.showWarningWithOneButton(dt.gStr(R.string.qr_no_ben));
                    } else
                        dt.alert.showWarningWithOneButton(dt.gStr(R.string.qr_no_ben));
                } else {
                    dt.alert.showWarningWithOneButton(dt.gStr(R.string.qr_no_ben));
                }
            } else {
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.qr_no_ben));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    //endregion

    //region onCreateOptionsMenu
    @Override
    protected int onOptionsMenuInflate() {
        // The activity uses the shared main page menu, which holds the geo action handled above.
        return R.menu.main_page_menu;
    }
    //endregion
}
