/*
 * Holds one home's location codes (district, upazila, union, village), a school code, a house
 * number and a house ID as strings, and implements Serializable.
 */
package syvinex.education.savethechildren.bangladesh.utils.manager;

import java.io.Serializable;

public class HomeGeoPacket implements Serializable {

    private String RcNSchoolCode, DistrictCode, UpazilaCode, UnionCode, VillageCode, HomeNo, HouseID;

    /**
     * The argument order differs from the field order: RcNSchoolCode comes fifth, and HouseNo is
     * stored in HomeNo.
     */
    public HomeGeoPacket(String DistrictCode, String UpazilaCode, String UnionCode, String VillageCode, String RcNSchoolCode, String HouseNo, String HouseID) {
        this.RcNSchoolCode = RcNSchoolCode;
        this.DistrictCode = DistrictCode;
        this.UpazilaCode = UpazilaCode;
        this.UnionCode = UnionCode;
        this.VillageCode = VillageCode;
        this.HomeNo = HouseNo;
        this.HouseID = HouseID;
    }

    public HomeGeoPacket() {
    }

}
