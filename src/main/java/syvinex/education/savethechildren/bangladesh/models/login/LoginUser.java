/*
 * Bundles a user name, password and device id, all set by its only constructor. It implements
 * Serializable and has no getters or setters, so the public fields are the only way to read the
 * values.
 */
package syvinex.education.savethechildren.bangladesh.models.login;

import java.io.Serializable;

public class LoginUser implements Serializable {
    public String UserName;
    public String Password;
    public String DeviceUniqueId;

    public LoginUser(String userName, String password, String deviceUniqueId) {
        UserName = userName;
        Password = password;
        DeviceUniqueId = deviceUniqueId;
    }
}
