/*
 * Builds one row of the upload list. It resolves the title, keeps the tag, the models to upload,
 * and the dependency models with their matching where and message arrays, then counts the pending
 * rows during construction. The getters return these values as stored, for the upload that a tap
 * starts.
 */
package syvinex.education.savethechildren.bangladesh.models.onboarding;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;

/**
 * One row of the Sync tab (row layout sync_menu_item): a table the user uploads.
 * <p>
 * Bound by LinkAdapter by field name: views with ids {@code Icon} (ImageView: drawable resource),
 * {@code Title} (TextView) and {@code Count} (TextView: rows not yet uploaded, Status != 1).
 * A tap starts the upload: dt.api.syncRecordNew(tableName, Title, syncModels, dependencyModels,
 * dependencyWhere, dependencyMessages).
 */
public class SyncItem {
    /**
     * Drawable resource shown in the view with id Icon.
     */
    public int Icon;
    /**
     * Title shown in the view with id Title.
     */
    public String Title;
    /**
     * Number of rows of the sync models not yet uploaded, shown in the view with id Count.
     */
    public String Count;

    private int titleRes;
    private String tableName;
    private Class[] syncModels;
    private Class[] dependencyModels;
    /**
     * Read by position alongside dependencyModels and dependencyMessages; the constructor does not
     * check that the three arrays have the same length.
     */
    private String[] dependencyWhere;
    private String[] dependencyMessages;

    /**
     * @param dt                 the library instance of the screen.
     * @param iconRes            drawable resource of the row.
     * @param titleRes           string resource of the title.
     * @param tableName          upload tag (the table's name).
     * @param syncModels         models whose rows are uploaded.
     * @param dependencyModels   models that must be uploaded first.
     * @param dependencyWhere    per dependency model: where clause finding rows that block the upload.
     * @param dependencyMessages per dependency model: message shown when it blocks.
     */
    public SyncItem(DroidTool dt, int iconRes, int titleRes, String tableName, Class[] syncModels,
                    Class[] dependencyModels, String[] dependencyWhere, String[] dependencyMessages) {
        this.Icon = iconRes;
        this.titleRes = titleRes;
        this.Title = dt.gStr(titleRes);
        this.tableName = tableName;
        this.syncModels = syncModels;
        this.dependencyModels = dependencyModels;
        this.dependencyWhere = dependencyWhere;
        this.dependencyMessages = dependencyMessages;
        // Adds up the pending rows of all sync models: with 3 pending in one table and 5 in
        // another, the row shows 8. Dependency models are not counted.
        int count = 0;
        for (Class model : syncModels) {
            try {
                // A new repository is built for each model from an instance made by its
                // no-argument constructor; if that constructor is missing, a reflective exception
                // is thrown.
                count += new Repository<>(dt.c, model.newInstance()).getNotSyncDataCount();
            } catch (ReflectiveOperationException e) {
                // The failing model is logged and skipped, so Count can show fewer rows than are
                // left to upload while the row is still built.
                e.printStackTrace();
            }
        }
        // Fixed at construction, so after an upload the row must be rebuilt to show a new number.
        this.Count = String.valueOf(count);
    }

    /**
     * @return string resource of the title.
     */
    public int getTitleRes() {
        return titleRes;
    }

    /**
     * @return the upload tag.
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * @return models whose rows are uploaded.
     */
    public Class[] getSyncModels() {
        // Returns the stored array itself, so a caller that writes into it changes this item's
        // state.
        return syncModels;
    }

    /**
     * @return models that must be uploaded first.
     */
    public Class[] getDependencyModels() {
        return dependencyModels;
    }

    /**
     * @return where clauses finding blocking rows, by dependency position.
     */
    public String[] getDependencyWhere() {
        return dependencyWhere;
    }

    /**
     * @return messages shown when a dependency blocks, by position.
     */
    public String[] getDependencyMessages() {
        return dependencyMessages;
    }
}
