/*
 * Carries five geographic code strings as one Serializable value, set through the constructor and
 * later read or changed through public fields.
 */
package syvinex.education.savethechildren.bangladesh.models.settings;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape and any
 * field change alters it.
 */
public class RcNSchoolDownload implements Serializable {
    public String DistrictCode;
    public String UpazilaCode;
    public String UnionCode;
    public String VillageCode;
    public String GeoType;

    public RcNSchoolDownload(String DistrictCode, String UpazilaCode, String UnionCode, String VillageCode, String GeoType) {
        this.DistrictCode = DistrictCode;
        this.UpazilaCode = UpazilaCode;
        this.UnionCode = UnionCode;
        this.VillageCode = VillageCode;
        this.GeoType = GeoType;
    }
}
