/*
 * Describes one intervention: an int code, its text, the id and name of a component, and an active
 * flag. The component name is stored next to the id rather than looked up from a Component, so the
 * two can differ if only one is updated. Fields are public with plain getters and setters.
 */
package syvinex.education.savethechildren.bangladesh.models.login;

public class InterventionInfo {
    public int InterventionCode;
    public String Intervention;
    public String ComponentId;
    public String ComponentName;
    /**
     * IsActive is an int, and any value is stored as given with no restriction to 0 or 1.
     */
    public int IsActive;

    public int getInterventionCode() {
        return InterventionCode;
    }

    public void setInterventionCode(int interventionCode) {
        InterventionCode = interventionCode;
    }

    public String getIntervention() {
        return Intervention;
    }

    public void setIntervention(String intervention) {
        Intervention = intervention;
    }

    public String getComponentId() {
        return ComponentId;
    }

    public void setComponentId(String componentId) {
        ComponentId = componentId;
    }

    public String getComponentName() {
        return ComponentName;
    }

    public void setComponentName(String componentName) {
        ComponentName = componentName;
    }

    public int getIsActive() {
        return IsActive;
    }

    public void setIsActive(int isActive) {
        IsActive = isActive;
    }

    @Override
    public String toString() {
        // Prints the code and flag unquoted and the three string fields in single quotes.
        return "InterventionInfo{" +
                "InterventionCode=" + InterventionCode +
                ", Intervention='" + Intervention + '\'' +
                ", ComponentId='" + ComponentId + '\'' +
                ", ComponentName='" + ComponentName + '\'' +
                ", IsActive=" + IsActive +
                '}';
    }
}
