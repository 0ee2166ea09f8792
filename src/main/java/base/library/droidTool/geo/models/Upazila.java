/*
 * Plain record of one upazila: the code of its district, its own code and its name.
 */
package base.library.droidTool.geo.models;

/**
 * An upazila (or city) of a district.
 */
public class Upazila {
    public String DistrictCode;
    public String UpazilaCode;
    public String UpazilaName;

    public Upazila() {
    }

    /**
     * @return the fields in the {@code Name{Field=value, ...}} form the repository builds the table from;
     * the first field, its own code, is the key its rows are stored by.
     */
    @Override
    public String toString() {
        // UpazilaCode leads although it is declared second, which makes it the key field; the
        // other fields follow in declaration order.
        return "Upazila{"
                + "UpazilaCode='" + UpazilaCode + "'"
                + ", DistrictCode='" + DistrictCode + "'"
                + ", UpazilaName='" + UpazilaName + "'"
                + "}";
    }
}
