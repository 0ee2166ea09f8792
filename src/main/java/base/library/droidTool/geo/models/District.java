/*
 * Plain record of one district, a code and a name, with a getter for the code and a toString that
 * lists both fields in declaration order.
 */
package base.library.droidTool.geo.models;

/**
 * A district of the geo tables.
 */
public class District {
    public String DistrictCode;
    public String DistrictName;

    public District() {
    }

    public String getDistrictCode() {
        return DistrictCode;
    }

    /**
     * @return the fields in the {@code Name{Field=value, ...}} form the repository builds the table from.
     */
    @Override
    public String toString() {
        return "District{"
                + "DistrictCode='" + DistrictCode + "'"
                + ", DistrictName='" + DistrictName + "'"
                + "}";
    }
}
