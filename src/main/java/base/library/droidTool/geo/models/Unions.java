/*
 * Plain record of one union, holding the district and upazila codes above it, its own code and its
 * name, with getters for the three codes.
 */
package base.library.droidTool.geo.models;

/**
 * A union (or ward) of an upazila.
 */
public class Unions {
    public String DistrictCode;
    public String UpazilaCode;
    public String UnionCode;
    public String UnionName;

    public Unions() {
    }

    public String getDistrictCode() {
        return DistrictCode;
    }

    public String getUpazilaCode() {
        return UpazilaCode;
    }

    public String getUnionCode() {
        return UnionCode;
    }

    /**
     * @return the fields in the {@code Name{Field=value, ...}} form the repository builds the table from;
     * the first field, its own code, is the key its rows are stored by.
     */
    @Override
    public String toString() {
        // UnionCode comes first here although it is declared third; moving it down would change
        // which field is taken as the key.
        return "Unions{"
                + "UnionCode='" + UnionCode + "'"
                + ", DistrictCode='" + DistrictCode + "'"
                + ", UpazilaCode='" + UpazilaCode + "'"
                + ", UnionName='" + UnionName + "'"
                + "}";
    }
}
