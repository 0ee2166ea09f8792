/*
 * Describes one service point category as plain mutable data: an id, a local name, an English
 * name, an active value and a long record id. Unlike ServicePoint it does not extend BaseModel,
 * and its setters store values as given without checks.
 */
package syvinex.education.savethechildren.bangladesh.models.service_point;

public class ServicePointCategory {

    /**
     * Primitive long, so it reads 0 until assigned.
     */
    public long RecordId;
    public String ServicePointCategoryId, ServicePointCategoryName, ServicePointCategoryNameEn;
    /**
     * An int rather than a boolean, and nothing here limits it to particular values, so code
     * comparing it must agree on the numbers used.
     */
    public int IsActive;

    public long getRecordId() {
        return RecordId;
    }

    public void setRecordId(long recordId) {
        RecordId = recordId;
    }

    public String getServicePointCategoryId() {
        return ServicePointCategoryId;
    }

    public void setServicePointCategoryId(String servicePointCategoryId) {
        ServicePointCategoryId = servicePointCategoryId;
    }

    public String getServicePointCategoryName() {
        return ServicePointCategoryName;
    }

    public void setServicePointCategoryName(String servicePointCategoryName) {
        ServicePointCategoryName = servicePointCategoryName;
    }

    public String getServicePointCategoryNameEn() {
        return ServicePointCategoryNameEn;
    }

    public void setServicePointCategoryNameEn(String servicePointCategoryNameEn) {
        ServicePointCategoryNameEn = servicePointCategoryNameEn;
    }

    public int getIsActive() {
        return IsActive;
    }

    public void setIsActive(int isActive) {
        IsActive = isActive;
    }

    @Override
    public String toString() {
        // Quotes the three strings but not RecordId or IsActive, and prints unset strings as null,
        // e.g. ServicePointCategoryName='null'.
        return "ServicePointCategory{" +
                "RecordId=" + RecordId +
                ", ServicePointCategoryId='" + ServicePointCategoryId + '\'' +
                ", ServicePointCategoryName='" + ServicePointCategoryName + '\'' +
                ", ServicePointCategoryNameEn='" + ServicePointCategoryNameEn + '\'' +
                ", IsActive=" + IsActive +
                '}';
    }
}
