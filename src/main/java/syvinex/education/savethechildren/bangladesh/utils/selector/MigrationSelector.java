/*
 * Builds one popup that first lists households and can later switch to members, keeping the picked
 * family and member in fields that the dismiss callback hands to the caller. getMigrationObject
 * resets that state, opens the popup, binds migrationFamilyList to its recycler and fills it
 * through search. search either queries the local Registration table or asks the server, and both
 * paths end in showFamilies, which refills the same bound list in place.
 */
package syvinex.education.savethechildren.bangladesh.utils.selector;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import base.library.droidTool.DroidTool;
import base.library.droidTool.api.ApiResponse;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.ApiCall;
import base.library.droidTool.dtlib.ItemList;
import base.library.droidTool.dtlib.Ux;

import java.util.ArrayList;
import java.util.Arrays;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.migration.MigrationFamilyInfo;
import syvinex.education.savethechildren.bangladesh.models.migration.MigrationFamilyMemberInfo;
import syvinex.education.savethechildren.bangladesh.models.migration.MigrationSearch;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;

/**
 * Picks the household (and, for a member migration, the member) of a migration. Out-migration
 * (type 1) lists the households of this device, with the names of their area; in-migration (type 2) searches the server for
 * households that migrated out elsewhere, each with its members. The pick is handed to the
 * listener when the popup closes.
 */
public class MigrationSelector {

    /**
     * Called once per popup, on dismiss, with the two fields as they stand then. If nothing was
     * picked, both are the fresh empty objects made in getMigrationObject.
     */
    public interface onMigrationItemSelected {
        void onSelect(MigrationFamilyInfo family, MigrationFamilyMemberInfo member);
    }

    public interface onSelectMigrationMember {
        void onSelect(MigrationFamilyMemberInfo member);
    }

    DroidTool dt;
    /**
     * This instance is handed to the recycler, so it is only cleared and refilled, never replaced;
     * a new list would leave the adapter showing the old one.
     */
    ArrayList<MigrationFamilyInfo> migrationFamilyList = new ArrayList<>();
    ArrayList<MigrationFamilyMemberInfo> migrationMemberList = new ArrayList<>();
    MigrationFamilyInfo migrationFamily = new MigrationFamilyInfo();
    MigrationFamilyMemberInfo migrationMember = new MigrationFamilyMemberInfo();
    boolean isRegSynced = false;

    Repository<Registration> repoHH;
    Repository<RegistrationDetails> repoBen;
    View popup;

    public MigrationSelector(DroidTool dt) {
        this.dt = dt;
        repoHH = new Repository<>(dt.c, new Registration());
        repoBen = new Repository<>(dt.c, new RegistrationDetails());
    }

    public void getMigrationObject(final int migrationType, final int entityType, final onMigrationItemSelected listener) {
        // Resetting before the popup opens means a second call never reports the previous family
        // or member.
        migrationFamilyList.clear();
        migrationMemberList = new ArrayList<>();
        migrationFamily = new MigrationFamilyInfo();
        migrationMember = new MigrationFamilyMemberInfo();
        popup = dt.ui.popupDialogWithoutTitle(false, R.layout.dialog_popup_migration_selector,
                "", dt.gStr(R.string.cancel), null, null, new Ux.onDismissClick() {
                    @Override
                    public void onDismiss() {
                        // Reads the fields at dismiss time, so whatever they hold after rows have
                        // been clicked is what the listener receives.
                        listener.onSelect(migrationFamily, migrationMember);
                    }
                });
        dt.setModalView(popup);
        dt.ui.listView.itemList.initList((RecyclerView) popup.findViewById(R.id.mMigrationRecyclerView),
                migrationFamilyList, R.layout.adapter_recycler_style_migration_family, 0, 1, 1,
                R.drawable.ic_action_home, new MigrationItemClick(this, migrationType, entityType), null, null, "");
        popup.findViewById(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box text is trimmed, so a query of only spaces counts as empty.
                search(migrationType, dt.ui.editText.get(R.id.SearchText).trim());
            }
        });
        // Fills the list at once. For out-migration the empty text matches every local household;
        // for in-migration it shows an empty list without calling the server.
        search(migrationType, "");
    }

    private void search(int migrationType, String text) {
        // Only type 2 goes to the server; every other type takes the local query below.
        if (migrationType == 2) {
            if (text.isEmpty()) {
                showFamilies(new MigrationFamilyInfo[0]);
                return;
            }
            MigrationSearch request = new MigrationSearch();
            // The same text goes into HouseID, HomeNo, HomeName and BenName, so one box searches
            // all four on the server.
            request.setHouseID(text);
            request.setHomeNo(text);
            request.setHomeName(text);
            request.setBenName(text);
            dt.api.fetch("", dt.gStr(R.string.searching), "MigrationSearch", request, new ApiCall.onFetchCallListener() {
                @Override
                public void onHttpResponse(ApiResponse response) {
                    // The fetch's progress is dismissed first. A failed call or a reply without a
                    // packet list leaves found empty, so the list is cleared rather than left
                    // stale.
                    dt.alert.progress.dismiss();
                    ArrayList<MigrationFamilyInfo> found = new ArrayList<>();
                    if (response.isSuccess() && response.getApiPacket() != null && response.getApiPacket().getPacketList() != null) {
                        found = dt.mapper.JsonToModel((ArrayList) response.getApiPacket().getPacketList(), MigrationFamilyInfo.class);
                    }
                    showFamilies(found.toArray(new MigrationFamilyInfo[0]));
                }
            });
        } else {
            // Single quotes are doubled before the text enters the SQL, so O'Neil becomes
            // '%O''Neil%' and does not end the literal.
            String like = "'%" + text.replace("'", "''") + "%'";
            // The LEFT JOINs keep a household whose area codes have no matching row, with null
            // names. The WHERE drops rows whose HouseholdNo is empty or null, because in SQL null
            // <> '' is not true. It matches the text inside HouseID, HomeNo or HeadOfTheFamily,
            // unlike the server search, which also covers HomeName and BenName.
            showFamilies(repoHH.getAllWithPreClause("Registration.HouseID, Registration.HouseholdNo, Registration.HeadOfTheFamily, "
                            + "Registration.HomeNo, Registration.HomeName, Registration.GeoType, Registration.DistrictCode, "
                            + "Registration.UpazilaCode, Registration.UnionCode, Registration.VillageCode, Registration.RcNSchoolCode, "
                            + "DistrictName, UpazilaName, UnionName, VillageName, RcNSchoolName",
                    " LEFT JOIN District ON District.DistrictCode = Registration.DistrictCode"
                            + " LEFT JOIN Upazila ON Upazila.UpazilaCode = Registration.UpazilaCode"
                            + " LEFT JOIN Unions ON Unions.UnionCode = Registration.UnionCode"
                            + " LEFT JOIN Village ON Village.VillageCode = Registration.VillageCode"
                            + " LEFT JOIN RcNSchool ON RcNSchool.RcNSchoolCode = Registration.RcNSchoolCode",
                    " WHERE Registration.HouseholdNo <> '' AND (Registration.HouseID LIKE " + like + " OR Registration.HomeNo LIKE " + like
                            + " OR Registration.HeadOfTheFamily LIKE " + like + ") ORDER BY Registration.HomeNo", MigrationFamilyInfo[].class));
        }
    }

    private void showFamilies(MigrationFamilyInfo[] families) {
        migrationFamilyList.clear();
        if (families != null) {
            migrationFamilyList.addAll(Arrays.asList(families));
        }
        // popupAdapter belongs to the last initList call, so this refreshes the family list only
        // while the popup still shows it.
        dt.ui.listView.itemList.popupAdapter.notifyDataSetChanged();
        dt.ui.listView.itemList.showHideNoRecordMessage(migrationFamilyList, R.id.mMigrationRecyclerView, R.id.mMigrationNoDataMessage);
    }

    /**
     * Switches the open popup to members: the search bar is hidden and the same recycler is
     * rebound to migrationMemberList as it stands now. It must follow getMigrationObject, since
     * popup is only set there and a null popup makes findViewById throw.
     */
    public void showMemberList(final onSelectMigrationMember listener) {
        dt.setModalView(popup);
        popup.findViewById(R.id.mMigrationSearchBar).setVisibility(View.GONE);
        dt.ui.listView.itemList.initList((RecyclerView) popup.findViewById(R.id.mMigrationRecyclerView),
                migrationMemberList, R.layout.adapter_recycler_style_migration_member, 0, 1, 1,
                R.drawable.ic_action_ben, new ItemList.onPopupRecyclerViewItemClick() {
                    @Override
                    public void onItemRowClick(Object item, int position) {
                        // Each click reports the member in that row and leaves the popup open; the
                        // family listener still fires only on dismiss.
                        listener.onSelect(migrationMemberList.get(position));
                    }
                }, null, null, "");
        dt.ui.listView.itemList.showHideNoRecordMessage(migrationMemberList, R.id.mMigrationRecyclerView, R.id.mMigrationNoDataMessage);
    }
}
