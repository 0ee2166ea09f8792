/*
 * Holds one person's record within a household migration: identifiers, name, gender, birth date,
 * parents' names, an int migration status, remarks, date, a user id, and a position as latitude
 * and longitude text. Accessors only read or write the public fields and check nothing.
 */
package syvinex.education.savethechildren.bangladesh.models.migration;

public class MigrationFamilyMemberInfo {
    public String BenId;
    public String UID;
    public String BenName;
    public String Gender;
    public String DateOfBirth;
    public String FatherName;
    public String MotherName;
    /**
     * An int, so it reads 0 until set; a status of 0 and a status never set look the same.
     */
    public int MigrationStatus;
    public String MigrationRemarks;
    public String MigrationDate;
    public int UserId;
    /**
     * Coordinates are kept as text and never parsed here, so a non-numeric or empty value is
     * accepted and returned unchanged.
     */
    public String Latitude;
    public String Longitude;

    public String getBenId() {
        return BenId;
    }

    public void setBenId(String benId) {
        BenId = benId;
    }

    public String getUID() {
        return UID;
    }

    /**
     * Needs this. because the parameter has the same name as the field. A bare UID = UID would
     * assign the parameter to itself and leave the field unchanged.
     */
    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getBenName() {
        return BenName;
    }

    public void setBenName(String benName) {
        BenName = benName;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public String getFatherName() {
        return FatherName;
    }

    public void setFatherName(String fatherName) {
        FatherName = fatherName;
    }

    public String getMotherName() {
        return MotherName;
    }

    public void setMotherName(String motherName) {
        MotherName = motherName;
    }

    public int getMigrationStatus() {
        return MigrationStatus;
    }

    public void setMigrationStatus(int migrationStatus) {
        MigrationStatus = migrationStatus;
    }

    public String getMigrationRemarks() {
        return MigrationRemarks;
    }

    public void setMigrationRemarks(String migrationRemarks) {
        MigrationRemarks = migrationRemarks;
    }

    public String getMigrationDate() {
        return MigrationDate;
    }

    public void setMigrationDate(String migrationDate) {
        MigrationDate = migrationDate;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

}
