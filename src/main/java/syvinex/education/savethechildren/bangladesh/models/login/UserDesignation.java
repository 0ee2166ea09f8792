/*
 * Links a designation id to its name and to a component id, with plain getters and setters and a
 * toString that quotes all three strings.
 */
package syvinex.education.savethechildren.bangladesh.models.login;

public class UserDesignation {
    public String DesignationId;
    public String DesignationName;
    /**
     * ComponentId is stored as given, and this class does not check it against any Component
     * object.
     */
    public String ComponentId;

    public String getDesignationId() {
        return DesignationId;
    }

    public void setDesignationId(String designationId) {
        DesignationId = designationId;
    }

    public String getDesignationName() {
        return DesignationName;
    }

    public void setDesignationName(String designationName) {
        DesignationName = designationName;
    }

    public String getComponentId() {
        return ComponentId;
    }

    public void setComponentId(String componentId) {
        ComponentId = componentId;
    }

    @Override
    public String toString() {
        return "UserDesignation{" +
                "DesignationId='" + DesignationId + '\'' +
                ", DesignationName='" + DesignationName + '\'' +
                ", ComponentId='" + ComponentId + '\'' +
                '}';
    }
}
