/*
 * Describes one catchment area as a mutable bean with public fields and plain accessors, no
 * validation, and a toString that lists all six values.
 */
package syvinex.education.savethechildren.bangladesh.models.registration;

public class CatchmentArea {
    public long RecordId;
    public String SlumNo;
    public String SlumName;
    /**
     * NoOfHH is an int that defaults to 0 when unset, so a missing value cannot be told apart from
     * a real zero.
     */
    public int NoOfHH;
    /**
     * RcNSchoolCode and RcNSchoolName are stored separately; setting the code neither looks up nor
     * changes the name.
     */
    public String RcNSchoolCode;
    public String RcNSchoolName;

    public long getRecordId() {
        return RecordId;
    }

    public void setRecordId(long recordId) {
        RecordId = recordId;
    }

    public String getSlumNo() {
        return SlumNo;
    }

    public void setSlumNo(String slumNo) {
        SlumNo = slumNo;
    }

    public String getSlumName() {
        return SlumName;
    }

    public void setSlumName(String slumName) {
        SlumName = slumName;
    }

    public int getNoOfHH() {
        return NoOfHH;
    }

    public void setNoOfHH(int noOfHH) {
        NoOfHH = noOfHH;
    }

    public String getRcNSchoolCode() {
        return RcNSchoolCode;
    }

    public void setRcNSchoolCode(String rcNSchoolCode) {
        RcNSchoolCode = rcNSchoolCode;
    }

    public String getRcNSchoolName() {
        return RcNSchoolName;
    }

    public void setRcNSchoolName(String rcNSchoolName) {
        RcNSchoolName = rcNSchoolName;
    }

    @Override
    public String toString() {
        // Null strings appear as 'null' inside the quotes, for example SlumName='null'; the
        // numeric fields print as plain digits.
        return "CatchmentArea{" +
                "RecordId=" + RecordId +
                ", SlumNo='" + SlumNo + '\'' +
                ", SlumName='" + SlumName + '\'' +
                ", NoOfHH=" + NoOfHH +
                ", RcNSchoolCode='" + RcNSchoolCode + '\'' +
                ", RcNSchoolName='" + RcNSchoolName + '\'' +
                '}';
    }
}
