/*
 * A filter sent as a download's JSON body. ApiMaster serializes its public fields under their Java
 * names, so each field name is the key the server reads.
 */
package base.library.droidTool.api;

/**
 * Request body of the downloads: the geography the rows must belong to and the date after which
 * they must have changed. Empty values do not filter.
 */
public class GeoPacket {
    /**
     * Each filter starts as an empty string rather than null, so the JSON carries an empty string
     * for every unset filter.
     */
    public String DistrictCode = "";
    public String UpazilaCode = "";
    public String UnionCode = "";
    public String VillageCode = "";
    public String RcNSchoolCode = "";
    /**
     * Only rows changed at or after this date ("yyyy-MM-dd HH:mm:ss") are wanted; empty for all.
     */
    public String ModificationDate = "";

    /**
     * A packet without filters.
     */
    public GeoPacket() {
    }

    /**
     * @param modificationDate newest ModificationDate stored locally, empty for everything.
     */
    public GeoPacket(String modificationDate) {
        // The geography fields stay empty, so this packet filters on date alone.
        ModificationDate = modificationDate;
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

    public String getVillageCode() {
        return VillageCode;
    }
}
