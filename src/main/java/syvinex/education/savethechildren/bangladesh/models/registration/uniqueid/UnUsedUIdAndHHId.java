/*
 * Pairs a list of UnUsedUId records with a list of UnUsedHHId records; both start null, and the
 * getters return the stored list itself.
 */
package syvinex.education.savethechildren.bangladesh.models.registration.uniqueid;

import java.util.List;

public class UnUsedUIdAndHHId {

    /**
     * Each field shares its name with its element class; in expressions inside this class that
     * name means the field, not the type.
     */
    public List<UnUsedUId> UnUsedUId = null;
    public List<UnUsedHHId> UnUsedHHId = null;

    public List<UnUsedUId> getUnUsedUId() {
        return UnUsedUId;
    }

    public void setUnUsedUId(List<UnUsedUId> unUsedUId) {
        this.UnUsedUId = unUsedUId;
    }

    public List<UnUsedHHId> getUnUsedHHId() {
        return UnUsedHHId;
    }

    public void setUnUsedHHId(List<UnUsedHHId> unUsedHHId) {
        this.UnUsedHHId = unUsedHHId;
    }

}
