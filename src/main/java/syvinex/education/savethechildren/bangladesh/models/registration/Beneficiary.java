/*
 * Carries one registered person's profile as a flat set of public fields with pass-through getters
 * and setters; nothing is computed, validated or cross-checked. It extends no base class and
 * overrides no toString, so printing it gives only the class name and a hash. Most values,
 * including flags, dates and codes, are held as Strings, while the two record keys, the age
 * counts, Status and Selected are numeric.
 */
package syvinex.education.savethechildren.bangladesh.models.registration;

public class Beneficiary {
    /**
     * RowId and RecordId are two independent long keys that both default to 0; neither setter
     * touches the other, so a record built without them carries 0 in both.
     */
    public long RowId;
    public long RecordId;
    public String HouseID;
    /**
     * BenId, UID, ChildId and SponsorId are separate String identifiers, and no link between them
     * is enforced here.
     */
    public String BenId;
    public String UID;
    public String BenFName;
    public String BenMName;
    public String BenLName;
    /**
     * BenName is stored on its own and is not assembled from BenFName, BenMName and BenLName.
     * Changing a part leaves BenName as it was, so code that reads both forms must set both.
     */
    public String BenName;
    public String BenType;
    /**
     * Gender and GenderDisplayText are independent strings; the display text is never derived from
     * Gender in this class.
     */
    public String Gender;
    public String GenderDisplayText;
    /**
     * DateOfBirth and RegistrationDate are plain strings with no format parsed or enforced, so
     * comparing them as text orders them correctly only if every writer uses the same sortable
     * layout.
     */
    public String DateOfBirth;
    /**
     * Age, AgeInMonth and AgeInYear are three separate values with no arithmetic between them. For
     * example, setting AgeInYear to 5 leaves AgeInMonth at whatever it held, which is 0 if never
     * set, rather than 60.
     */
    public String Age;
    public int AgeInMonth;
    public int AgeInYear;
    public String HomeName;
    public String HomeNo;
    public String EduQualification;
    public String OccupationCode;
    public String HouseholdNo;
    public String MobileNo;
    public String BirthId;
    /**
     * Eligible, Schooling, HasAutism and IsChildLabor are Strings, so any text is accepted, and
     * null means the value was never set.
     */
    public String Eligible;
    public String Schooling;
    public String GradeInSchool;
    public String HasAutism;
    public String SchoolType;
    public String SchoolName;
    public String IsChildLabor;
    public String MaritalStatus;
    public String RegistrationDate;
    public String FatherName;
    public String MotherName;
    /**
     * Status and Selected are ints that default to 0 when unset; the class gives no meaning to
     * particular values.
     */
    public int Status;
    public int Selected;
    /**
     * FatherId, MotherId and CareGiverId sit beside the matching name fields, and nothing here
     * checks that an id and its name belong together.
     */
    public String FatherId;
    public String MotherId;
    public String CareGiverId;
    public String CareGiverName;
    public String CareGiverRelation;
    public String Language;
    public String HouseCondition;
    public String FamilyTitle;
    public String ChildId;
    /**
     * SponsoredStatus is kept apart from SponsorId and is not derived from whether SponsorId is
     * present, so the two can disagree.
     */
    public String SponsorId;
    public String SponsoredStatus;

    public long getRowId() {
        return RowId;
    }

    public void setRowId(long rowId) {
        RowId = rowId;
    }

    public long getRecordId() {
        return RecordId;
    }

    public void setRecordId(long recordId) {
        RecordId = recordId;
    }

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
     * The parameter has the same name as the field, so this. is required; without it the
     * assignment would write the parameter to itself and leave the field unchanged.
     */
    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getBenFName() {
        return BenFName;
    }

    public void setBenFName(String benFName) {
        BenFName = benFName;
    }

    public String getBenMName() {
        return BenMName;
    }

    public void setBenMName(String benMName) {
        BenMName = benMName;
    }

    public String getBenLName() {
        return BenLName;
    }

    public void setBenLName(String benLName) {
        BenLName = benLName;
    }

    public String getBenName() {
        return BenName;
    }

    public void setBenName(String benName) {
        BenName = benName;
    }

    public String getBenType() {
        return BenType;
    }

    public void setBenType(String benType) {
        BenType = benType;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getGenderDisplayText() {
        return GenderDisplayText;
    }

    public void setGenderDisplayText(String genderDisplayText) {
        GenderDisplayText = genderDisplayText;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public int getAgeInMonth() {
        return AgeInMonth;
    }

    public void setAgeInMonth(int ageInMonth) {
        AgeInMonth = ageInMonth;
    }

    public int getAgeInYear() {
        return AgeInYear;
    }

    public void setAgeInYear(int ageInYear) {
        AgeInYear = ageInYear;
    }

    public String getHomeName() {
        return HomeName;
    }

    public void setHomeName(String homeName) {
        HomeName = homeName;
    }

    public String getHomeNo() {
        return HomeNo;
    }

    public void setHomeNo(String homeNo) {
        HomeNo = homeNo;
    }

    public String getEduQualification() {
        return EduQualification;
    }

    public void setEduQualification(String eduQualification) {
        EduQualification = eduQualification;
    }

    public String getOccupationCode() {
        return OccupationCode;
    }

    public void setOccupationCode(String occupationCode) {
        OccupationCode = occupationCode;
    }

    public String getHouseID() {
        return HouseID;
    }

    public void setHouseID(String houseID) {
        HouseID = houseID;
    }

    public String getHouseholdNo() {
        return HouseholdNo;
    }

    public void setHouseholdNo(String householdNo) {
        HouseholdNo = householdNo;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getBirthId() {
        return BirthId;
    }

    public void setBirthId(String birthId) {
        BirthId = birthId;
    }

    public String getEligible() {
        return Eligible;
    }

    public void setEligible(String eligible) {
        Eligible = eligible;
    }

    public String getSchooling() {
        return Schooling;
    }

    public void setSchooling(String schooling) {
        Schooling = schooling;
    }

    public String getGradeInSchool() {
        return GradeInSchool;
    }

    public void setGradeInSchool(String gradeInSchool) {
        GradeInSchool = gradeInSchool;
    }

    public String getHasAutism() {
        return HasAutism;
    }

    public void setHasAutism(String hasAutism) {
        HasAutism = hasAutism;
    }

    public String getSchoolType() {
        return SchoolType;
    }

    public void setSchoolType(String schoolType) {
        SchoolType = schoolType;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public String getIsChildLabor() {
        return IsChildLabor;
    }

    public void setIsChildLabor(String isChildLabor) {
        IsChildLabor = isChildLabor;
    }

    public String getMaritalStatus() {
        return MaritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        MaritalStatus = maritalStatus;
    }

    public String getRegistrationDate() {
        return RegistrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        RegistrationDate = registrationDate;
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

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getSelected() {
        return Selected;
    }

    public void setSelected(int selected) {
        Selected = selected;
    }

    public String getFatherId() {
        return FatherId;
    }

    public void setFatherId(String fatherId) {
        FatherId = fatherId;
    }

    public String getMotherId() {
        return MotherId;
    }

    public void setMotherId(String motherId) {
        MotherId = motherId;
    }

    public String getCareGiverId() {
        return CareGiverId;
    }

    public void setCareGiverId(String careGiverId) {
        CareGiverId = careGiverId;
    }

    public String getCareGiverName() {
        return CareGiverName;
    }

    public void setCareGiverName(String careGiverName) {
        CareGiverName = careGiverName;
    }

    public String getCareGiverRelation() {
        return CareGiverRelation;
    }

    public void setCareGiverRelation(String careGiverRelation) {
        CareGiverRelation = careGiverRelation;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public String getHouseCondition() {
        return HouseCondition;
    }

    public void setHouseCondition(String houseCondition) {
        HouseCondition = houseCondition;
    }

    public String getFamilyTitle() {
        return FamilyTitle;
    }

    public void setFamilyTitle(String familyTitle) {
        FamilyTitle = familyTitle;
    }

    public String getChildId() {
        return ChildId;
    }

    public void setChildId(String childId) {
        ChildId = childId;
    }

    public String getSponsorId() {
        return SponsorId;
    }

    public void setSponsorId(String sponsorId) {
        SponsorId = sponsorId;
    }

    public String getSponsoredStatus() {
        return SponsoredStatus;
    }

    public void setSponsoredStatus(String sponsoredStatus) {
        SponsoredStatus = sponsoredStatus;
    }
}
