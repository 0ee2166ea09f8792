/*
 * Carries a reply made of a success flag, an int message type, a list of MigrationInfo entries and
 * one Registration, with plain accessors that neither copy nor check.
 */
package syvinex.education.savethechildren.bangladesh.models.migration;

import java.util.List;

import syvinex.education.savethechildren.bangladesh.models.registration.Registration;

public class MigrationResponse {

    public boolean Success;
    public int MessageType;
    /**
     * These fields have package access, unlike the two public fields above, so code outside this
     * package must go through the accessors.
     */
    List<MigrationInfo> MigrationInfo;

    Registration Registration;

    /**
     * Success defaults to false, so an object never set reports failure.
     */
    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public int getMessageType() {
        return MessageType;
    }

    public void setMessageType(int messageType) {
        MessageType = messageType;
    }

    public List<MigrationInfo> getMigrationInfo() {
        return MigrationInfo;
    }

    public void setMigrationInfo(List<MigrationInfo> migrationInfo) {
        MigrationInfo = migrationInfo;
    }

    public Registration getRegistration() {
        return Registration;
    }

    public void setRegistration(Registration registration) {
        Registration = registration;
    }
}
