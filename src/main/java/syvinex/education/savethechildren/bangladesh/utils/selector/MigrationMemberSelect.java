/*
 * Receives the member chosen from the list that MigrationItemClick opens, stores it on that same
 * selector, and closes the popup.
 */
package syvinex.education.savethechildren.bangladesh.utils.selector;

import syvinex.education.savethechildren.bangladesh.models.migration.MigrationFamilyMemberInfo;

class MigrationMemberSelect implements MigrationSelector.onSelectMigrationMember {
    final MigrationItemClick itemClick;
    MigrationMemberSelect(MigrationItemClick itemClick){
        this.itemClick = itemClick;
    }

    @Override
    public void onSelect(MigrationFamilyMemberInfo migrationMember) {
        // Written through the click handler, so the member lands beside the family already stored
        // there.
        itemClick.selector.migrationMember = migrationMember;
        itemClick.selector.dt.setModalView(null);
        itemClick.selector.dt.ui.mListPopupDialogNoTitle.dismiss();
    }
}
