/*
 * Pairs a MaterialId with two display texts, MaterialText and MaterialTextEn, plus a RecordId. The
 * empty constructor leaves every field for later setters, while the three-argument constructor
 * fills the id and both texts.
 */
package syvinex.education.savethechildren.bangladesh.models.eccd.es.campaign;

public class EsMaterialIndex {
    public long RecordId;
    public String MaterialId;
    public String MaterialText;
    public String MaterialTextEn;

    /**
     * Leaves all fields at their defaults: RecordId is 0 and the strings are null.
     */
    public EsMaterialIndex() {

    }

    /**
     * Takes no RecordId, so an object built with new EsMaterialIndex(id, text, textEn) reports
     * RecordId 0 until setRecordId is called.
     */
    public EsMaterialIndex(String materialId, String materialText, String materialTextEn) {
        MaterialId = materialId;
        MaterialText = materialText;
        MaterialTextEn = materialTextEn;
    }

    public long getRecordId() {
        return RecordId;
    }

    public void setRecordId(long recordId) {
        RecordId = recordId;
    }

    public String getMaterialId() {
        return MaterialId;
    }

    public void setMaterialId(String materialId) {
        MaterialId = materialId;
    }

    public String getMaterialText() {
        return MaterialText;
    }

    public void setMaterialText(String materialText) {
        MaterialText = materialText;
    }

    public String getMaterialTextEn() {
        return MaterialTextEn;
    }

    public void setMaterialTextEn(String materialTextEn) {
        MaterialTextEn = materialTextEn;
    }

    @Override
    public String toString() {
        // Any text that was never set prints as null.
        return "EsMaterialIndex{" +
                "RecordId=" + RecordId +
                ", MaterialId='" + MaterialId + '\'' +
                ", MaterialText='" + MaterialText + '\'' +
                ", MaterialTextEn='" + MaterialTextEn + '\'' +
                '}';
    }
}
