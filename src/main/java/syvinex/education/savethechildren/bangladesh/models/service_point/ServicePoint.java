/*
 * Holds one service point entry as plain mutable data on top of BaseModel: two long ids, a UUID,
 * and string fields for category, point, CSG link, landmark and visit date. Fields are public, so
 * callers can read or assign them directly or through the matching getters and setters, and
 * neither path checks or converts a value.
 */
package syvinex.education.savethechildren.bangladesh.models.service_point;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class ServicePoint extends BaseModel {
    /**
     * Both ids are primitive longs, so a new instance reads 0 for each until set, never null.
     */
    public long RecordId, ServerRecordId;
    /**
     * All six are plain Strings, so VisitDate keeps whatever text is given with no date format
     * enforced here, and any unset field stays null.
     */
    public String UUID, ServicePointCategoryId, ServicePointId, CSGId, LandMark, VisitDate;

    public long getRecordId() {
        return RecordId;
    }

    public void setRecordId(long recordId) {
        RecordId = recordId;
    }

    public long getServerRecordId() {
        return ServerRecordId;
    }

    public void setServerRecordId(long serverRecordId) {
        ServerRecordId = serverRecordId;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getServicePointCategoryId() {
        return ServicePointCategoryId;
    }

    public void setServicePointCategoryId(String servicePointCategoryId) {
        ServicePointCategoryId = servicePointCategoryId;
    }

    public String getServicePointId() {
        return ServicePointId;
    }

    public void setServicePointId(String servicePointId) {
        ServicePointId = servicePointId;
    }

    public String getCSGId() {
        return CSGId;
    }

    public void setCSGId(String CSGId) {
        this.CSGId = CSGId;
    }

    public String getLandMark() {
        return LandMark;
    }

    public void setLandMark(String landMark) {
        LandMark = landMark;
    }

    public String getVisitDate() {
        return VisitDate;
    }

    public void setVisitDate(String visitDate) {
        VisitDate = visitDate;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the longs are not, and a null field
        // prints as the text null, e.g. UUID='null', so printing never throws on unset fields.
        return "ServicePoint{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", ServicePointCategoryId='" + ServicePointCategoryId + '\'' +
                ", ServicePointId='" + ServicePointId + '\'' +
                ", CSGId='" + CSGId + '\'' +
                ", LandMark='" + LandMark + '\'' +
                ", VisitDate='" + VisitDate + '\'' +
                '}';
    }
}
