/*
 * Holds the user profile carried inside LoginResponse: an int id, geo type, user name and
 * password, full name, designation, organization, staff id, phone and email, create and edit
 * dates, and a device id. Every field is public and paired with a plain getter and setter over the
 * same storage. Its toString lists all thirteen fields.
 */
package syvinex.education.savethechildren.bangladesh.models.login;

public class UserInfo {
    /**
     * The id field is spelled UserID here, while User and GroupMemberInfoE use UserId. The getter
     * and setter follow this spelling, and nothing here converts between the classes.
     */
    public int UserID;
    public String GeoType;
    public String UserName;
    public String Password;
    public String FullName;
    /**
     * Designation is a single string, whereas User keeps a DesignationId. This class does not
     * derive one from the other.
     */
    public String Designation;
    public String Organization;
    public String StaffID;
    public String PhoneNumber;
    public String Email;
    /**
     * CreateDate and EditDate are raw strings with no format or ordering check.
     */
    public String CreateDate;
    public String EditDate;
    /**
     * DeviceId is separate from LoginUser.DeviceUniqueId, and nothing here copies one into the
     * other.
     */
    public String DeviceId;

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getGeoType() {
        return GeoType;
    }

    public void setGeoType(String geoType) {
        GeoType = geoType;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getOrganization() {
        return Organization;
    }

    public void setOrganization(String organization) {
        Organization = organization;
    }

    public String getStaffID() {
        return StaffID;
    }

    public void setStaffID(String staffID) {
        StaffID = staffID;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getEditDate() {
        return EditDate;
    }

    public void setEditDate(String editDate) {
        EditDate = editDate;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    @Override
    public String toString() {
        // Prints UserID unquoted and the twelve string fields in single quotes, in declaration
        // order.
        return "UserInfo{" +
                "UserID=" + UserID +
                ", GeoType='" + GeoType + '\'' +
                ", UserName='" + UserName + '\'' +
                ", Password='" + Password + '\'' +
                ", FullName='" + FullName + '\'' +
                ", Designation='" + Designation + '\'' +
                ", Organization='" + Organization + '\'' +
                ", StaffID='" + StaffID + '\'' +
                ", PhoneNumber='" + PhoneNumber + '\'' +
                ", Email='" + Email + '\'' +
                ", CreateDate='" + CreateDate + '\'' +
                ", EditDate='" + EditDate + '\'' +
                ", DeviceId='" + DeviceId + '\'' +
                '}';
    }
}
