/*
 * Plain record of one centre or school: its code and name, a numeric type id with the type's name
 * in two languages, and the district, upazila, union and village codes that place it.
 */
package base.library.droidTool.geo.models;

/**
 * A centre or school the user works in, with its school type and geo codes.
 */
public class RcNSchool {
    public String RcNSchoolCode;
    public String RcNSchoolName;
    /**
     * This is an int rather than a String, so it stays 0 when never set, and toString prints it
     * without quotes, unlike the text fields.
     */
    public int RcNSchoolTypeId;
    public String RcNSchoolTypeNameBangla;
    public String RcNSchoolTypeNameEnglish;
    public String DistrictCode;
    public String UpazilaCode;
    public String UnionCode;
    public String VillageCode;

    public RcNSchool() {
    }

    /**
     * @return the fields in the {@code Name{Field=value, ...}} form the repository builds the table from.
     */
    @Override
    public String toString() {
        return "RcNSchool{"
                + "RcNSchoolCode='" + RcNSchoolCode + "'"
                + ", RcNSchoolName='" + RcNSchoolName + "'"
                + ", RcNSchoolTypeId=" + RcNSchoolTypeId
                + ", RcNSchoolTypeNameBangla='" + RcNSchoolTypeNameBangla + "'"
                + ", RcNSchoolTypeNameEnglish='" + RcNSchoolTypeNameEnglish + "'"
                + ", DistrictCode='" + DistrictCode + "'"
                + ", UpazilaCode='" + UpazilaCode + "'"
                + ", UnionCode='" + UnionCode + "'"
                + ", VillageCode='" + VillageCode + "'"
                + "}";
    }
}
