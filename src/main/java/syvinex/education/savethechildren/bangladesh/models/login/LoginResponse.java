/*
 * Wraps a single UserInfo object. The fully qualified type in the getter and setter names the same
 * UserInfo class as the field, which shares its name with that type.
 */
package syvinex.education.savethechildren.bangladesh.models.login;

public class LoginResponse {
    public UserInfo UserInfo;

    public syvinex.education.savethechildren.bangladesh.models.login.UserInfo getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(syvinex.education.savethechildren.bangladesh.models.login.UserInfo userInfo) {
        UserInfo = userInfo;
    }
}
