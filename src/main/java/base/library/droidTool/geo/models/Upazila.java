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
     * @return the fields in the {@code Name{Field=value, ...}} form the repository builds the table from.
     */
    @Override
    public String toString() {
        return "Upazila{"
                + "DistrictCode='" + DistrictCode + "'"
                + ", UpazilaCode='" + UpazilaCode + "'"
                + ", UpazilaName='" + UpazilaName + "'"
                + "}";
    }
}
