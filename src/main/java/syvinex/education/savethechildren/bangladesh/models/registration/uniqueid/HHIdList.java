/*
 * Holds one HHId string, read and written through a plain getter and setter.
 */
package syvinex.education.savethechildren.bangladesh.models.registration.uniqueid;

public class HHIdList {

    public String HHId;

    public String getHHId() {
        return HHId;
    }

    public void setHHId(String hHId) {
        this.HHId = hHId;
    }

}
