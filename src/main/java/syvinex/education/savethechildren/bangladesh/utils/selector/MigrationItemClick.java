/*
 * Handles a tap on a family row in the migration selector popup: it takes the family at the tapped
 * index, builds its member list, stores the family on the shared selector, then either opens the
 * member list or closes the popup. For migration types other than 2, it looks up the household's
 * registration on a background thread and loads members only when the first registration row has
 * Status 1. It then returns to the UI thread to update the views. An unsynced household shows an
 * error instead. For type 2 it reuses the members already held by the family, without a thread.
 * The selector's isRegSynced, migrationMemberList and migrationFamily fields are shared state
 * written here.
 */
package syvinex.education.savethechildren.bangladesh.utils.selector;

import android.app.Activity;

import base.library.droidTool.dtlib.ItemList;

import java.util.ArrayList;
import java.util.Arrays;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.migration.MigrationFamilyInfo;
import syvinex.education.savethechildren.bangladesh.models.migration.MigrationFamilyMemberInfo;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;

/**
 * Entity type 2 means a member must also be picked after the family; any other value finishes with
 * the family alone.
 */
class MigrationItemClick implements ItemList.onPopupRecyclerViewItemClick {
    final int migrationType;
    final MigrationSelector selector;
    final int entityType;
    MigrationItemClick(MigrationSelector selector, int migrationType, int entityType){
        this.selector = selector;
        this.migrationType = migrationType;
        this.entityType = entityType;
    }

    @Override
    public void onItemRowClick(Object fulldata, int itemArrayIndex) {
        // itemArrayIndex must be a valid index into migrationFamilyList; fulldata is not used.
        final MigrationFamilyInfo info = selector.migrationFamilyList.get(itemArrayIndex);
        if(migrationType != 2) {
            // Members are loaded from the database only when the household registration is synced
            new Thread(() -> {
                // Escape quotes so the household number cannot break out of the SQL literal
                final String householdNo = String.valueOf(info.getHouseholdNo()).replace("'", "''");
                final Registration[] registrations = (Registration[]) selector.repoHH.getAllWithPreClause("Status", " WHERE HouseholdNo = '" + householdNo + "' ", "", Registration[].class);
                // Reset before each lookup so a previous family's state does not carry over; no
                // rows, or a first row with Status 0, leaves it false.
                selector.isRegSynced = false;
                if (registrations != null && registrations.length > 0) {
                    if (registrations[0].getStatus() == 1)
                        selector.isRegSynced = true;
                }
                if (selector.isRegSynced) {
                    // Grouping by RegistrationDetails.UID keeps one row per member even when the
                    // join matches several rows.
                    MigrationFamilyMemberInfo[] dbMembers = (MigrationFamilyMemberInfo[]) selector.repoBen.getAll(" INNER JOIN Registration On Registration.RecordId = RegistrationDetails.RecordId WHERE Registration.HouseholdNo = '" + householdNo + "' ", " GROUP BY RegistrationDetails.UID ", MigrationFamilyMemberInfo[].class);
                    // Replaced even when the query finds nothing, so members of an earlier family
                    // are not reused.
                    selector.migrationMemberList = new ArrayList<>();
                    // With no rows, the family gets an empty member list.
                    if (dbMembers != null && dbMembers.length > 0) {
                        selector.migrationMemberList.clear();
                        selector.migrationMemberList = new ArrayList<>(Arrays.asList(dbMembers));
                    }
                }
                ((Activity) selector.dt.c).runOnUiThread(() -> {
                    if (selector.isRegSynced) {
                        info.setMigrationFamilyMemberInfo(selector.migrationMemberList);
                        selector.migrationFamily = info;
                        if (entityType == 2) {
                            selector.showMemberList(new MigrationMemberSelect(this));
                        } else {
                            selector.dt.setModalView(null);
                            selector.dt.ui.mListPopupDialogNoTitle.dismiss();
                        }
                    } else {
                        selector.dt.msgError(selector.dt.gStr(R.string.not_synced_data));
                        // An empty family replaces any earlier selection, so nothing stale stays
                        // selected.
                        selector.migrationFamily = new MigrationFamilyInfo();
                        selector.dt.setModalView(null);
                        selector.dt.ui.mListPopupDialogNoTitle.dismiss();
                    }
                });
            }).start();
        }else{
            // The cast assumes the family already holds its members in an ArrayList.
            selector.migrationMemberList = (ArrayList<MigrationFamilyMemberInfo>)info.getMigrationFamilyMemberInfo();
            info.setMigrationFamilyMemberInfo(selector.migrationMemberList);
            selector.migrationFamily = info;
            if (entityType == 2) {
                selector.showMemberList(new MigrationMemberSelect(this));
            } else {
                selector.dt.setModalView(null);
                selector.dt.ui.mListPopupDialogNoTitle.dismiss();
            }
        }
    }
}
