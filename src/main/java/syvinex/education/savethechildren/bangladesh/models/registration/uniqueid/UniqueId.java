/*
 * Pairs a list of UIdList entries with a list of HHIdList entries; both lists are null until set,
 * so callers must check before iterating.
 */
package syvinex.education.savethechildren.bangladesh.models.registration.uniqueid;

import java.util.List;

public class UniqueId {

    /**
     * The field names match their element class names, so in expressions here they refer to the
     * fields.
     */
    public List<UIdList> UIdList = null;
    public List<HHIdList> HHIdList = null;

    public List<UIdList> getUIdList() {
        return UIdList;
    }

    public void setUIdList(List<UIdList> uIdList) {
        this.UIdList = uIdList;
    }

    public List<HHIdList> getHHIdList() {
        return HHIdList;
    }

    public void setHHIdList(List<HHIdList> hHIdList) {
        this.HHIdList = hHIdList;
    }

}
