/*
 * Holds one material entry, a MaterialId string tagged with a RowId, RecordId and UID, and
 * EsCampaign keeps a list of these. The fields are public with matching accessors.
 */
package syvinex.education.savethechildren.bangladesh.models.eccd.es.campaign;

public class EsMaterial {
    public long RowId;
    /**
     * Not filled in when the object is put into an EsCampaign list, so whoever builds it must set
     * RecordId and UID.
     */
    public long RecordId;
    public String UID;
    public String MaterialId;

    public long getRowId() {
        return RowId;
    }

    public void setRowId(long rowId) {
        RowId = rowId;
    }

    public long getRecordId() {
        return RecordId;
    }

    public void setRecordId(long recordId) {
        RecordId = recordId;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getMaterialId() {
        return MaterialId;
    }

    public void setMaterialId(String materialId) {
        MaterialId = materialId;
    }


    @Override
    public String toString() {
        // An enclosing EsCampaign's toString uses this for each element of its list.
        return "EsMaterial{" +
                "RowId=" + RowId +
                ", RecordId=" + RecordId +
                ", UID='" + UID + '\'' +
                ", MaterialId='" + MaterialId + '\'' +
                '}';
    }
}
