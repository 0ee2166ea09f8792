/*
 * Flat row of service point data for listing: two ids, a display name, a landmark, a visit date
 * and an int status, with public fields and accessors that do no checks. It does not override
 * toString, so printing it shows only Object's default class name and hash.
 */
package syvinex.education.savethechildren.bangladesh.models.service_point;

public class ServicePointList {
    public long RecordId, ServerRecordId;
    public String ServicePointName, LandMark, VisitDate;
    /**
     * A plain int with no range enforced, so it reads 0 until set.
     */
    public int Status;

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

    public String getServicePointName() {
        return ServicePointName;
    }

    public void setServicePointName(String servicePointName) {
        ServicePointName = servicePointName;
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

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
