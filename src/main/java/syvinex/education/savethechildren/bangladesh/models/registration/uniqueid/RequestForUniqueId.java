/*
 * Bundles three ints, UserId, UnUsedUId and UnUsedHHId, into a Serializable object; the only
 * constructor sets all three, and the setters can change each one later.
 */
package syvinex.education.savethechildren.bangladesh.models.registration.uniqueid;

import java.io.Serializable;

public class RequestForUniqueId implements Serializable {
    public int UserId;
    public int UnUsedUId;
    public int UnUsedHHId;

    /**
     * All three parameters are int, so swapped arguments still compile; new RequestForUniqueId(7,
     * 10, 3) gives UserId 7, UnUsedUId 10 and UnUsedHHId 3.
     */
    public RequestForUniqueId(int userId, int unUsedUId, int unUsedHHId) {
        UserId = userId;
        UnUsedUId = unUsedUId;
        UnUsedHHId = unUsedHHId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getUnUsedHHId() {
        return UnUsedHHId;
    }

    public void setUnUsedHHId(int unUsedHHId) {
        UnUsedHHId = unUsedHHId;
    }

    public int getUnUsedUId() {
        return UnUsedUId;
    }

    public void setUnUsedUId(int unUsedUId) {
        UnUsedUId = unUsedUId;
    }
}
