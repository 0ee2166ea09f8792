/*
 * Carries a small serializable task update; the constructor sets three fields, leaving
 * RcNSchoolCode null and TaskStatus zero until they are assigned directly.
 */
package syvinex.education.savethechildren.bangladesh.models.push;

import java.io.Serializable;

public class PushTaskPacket implements Serializable {

    public String RcNSchoolCode;
    public int Implementer;
    public int FollowupBy;
    public String ModificationDate;
    public int TaskStatus;

    public PushTaskPacket(int implementer, int followupBy, String modificationDate) {
        Implementer = implementer;
        FollowupBy = followupBy;
        ModificationDate = modificationDate;
    }
}
