/*
 * Plain record of one village: the codes of its district, upazila and union, its own code and its
 * name.
 */
package base.library.droidTool.geo.models;

/**
 * A village (or para) of a union.
 */
public class Village {
    public String DistrictCode;
    public String UpazilaCode;
    public String UnionCode;
    public String VillageCode;
    public String VillageName;

    public Village() {
    }

    /**
     * @return the fields in the {@code Name{Field=value, ...}} form the repository builds the table from;
     * the first field, its own code, is the key its rows are stored by.
     */
    @Override
    public String toString() {
        // VillageCode leads although it is declared fourth, which makes it the key field; the
        // parent codes follow in order from district to union.
        return "Village{"
                + "VillageCode='" + VillageCode + "'"
                + ", DistrictCode='" + DistrictCode + "'"
                + ", UpazilaCode='" + UpazilaCode + "'"
                + ", UnionCode='" + UnionCode + "'"
                + ", VillageName='" + VillageName + "'"
                + "}";
    }
}
