/*
 * Holds a component id and name as two strings, with getters, setters and a toString that quotes
 * both. The ComponentId name is shared with fields in InterventionInfo, User and UserDesignation.
 */
package syvinex.education.savethechildren.bangladesh.models.login;

public class Component {
    public String ComponentId;
    public String ComponentName;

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

    @Override
    public String toString() {
        return "Component{" +
                "ComponentId='" + ComponentId + '\'' +
                ", ComponentName='" + ComponentName + '\'' +
                '}';
    }
}
