/*
 * Holds one UID string, read and written through a plain getter and setter.
 */
package syvinex.education.savethechildren.bangladesh.models.registration.uniqueid;

public class UIdList {

    public String UID;

    public String getUID() {
        return UID;
    }

    public void setUID(String uID) {
        this.UID = uID;
    }

}
