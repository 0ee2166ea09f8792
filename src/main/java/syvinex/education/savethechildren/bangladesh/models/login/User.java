/*
 * Holds a user summary: an int id, user name, full name, component and designation ids, and a
 * phone number. Fields are public with plain getters and setters, and toString prints all six,
 * quoting the strings.
 */
package syvinex.education.savethechildren.bangladesh.models.login;

public class User {
    public int UserId;
    public String UserName;
    public String FullName;
    /**
     * ComponentId and DesignationId are stored as ids only. The matching names are held by
     * Component and UserDesignation in their own fields, and nothing here looks them up or checks
     * that they exist.
     */
    public String ComponentId;
    public String DesignationId;
    public String PhoneNumber;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getComponentId() {
        return ComponentId;
    }

    public void setComponentId(String componentId) {
        ComponentId = componentId;
    }

    public String getDesignationId() {
        return DesignationId;
    }

    public void setDesignationId(String designationId) {
        DesignationId = designationId;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        return "User{" +
                "UserId=" + UserId +
                ", UserName='" + UserName + '\'' +
                ", FullName='" + FullName + '\'' +
                ", ComponentId='" + ComponentId + '\'' +
                ", DesignationId='" + DesignationId + '\'' +
                ", PhoneNumber='" + PhoneNumber + '\'' +
                '}';
    }
}
