/*
 * Holds one registration record as a mutable set of values, with a getter and a setter for every
 * field that read or assign it directly, with no checks, conversion or side effects. Most values
 * are kept as Strings, including dates, ages, coordinates and answers such as IsGuessed or
 * HasAutism. Seven counters and user numbers are ints, and the two record numbers are longs. The
 * fields are public, so callers can skip the accessors, and both routes touch the same storage: no
 * call order is required and no state is shared beyond the instance. toString renders every field
 * in declaration order.
 */
package syvinex.education.savethechildren.bangladesh.models.registration;

/**
 * No constructor is declared, so the implicit no-argument one leaves every String field null and
 * every numeric field 0 until a setter or direct assignment fills it. A reader therefore cannot
 * tell an unset number from a real 0. equals and hashCode are not overridden, so two instances
 * holding identical values are unequal and act as different keys in a HashMap.
 */
public class RegistrationDetails {
    /**
     * RowId and RecordId are two independent long identifiers, and UID is a third, separate
     * String. Nothing here derives one from another or keeps them in step, so code that needs all
     * of them must set each one.
     */
    public long RowId;
    public long RecordId;
    /**
     * BenId is a String, not a number, so comparing or looking it up compares text: "007" and "7"
     * are different values here.
     */
    public String BenId;

    public String UID;
    /**
     * Dates in this class, such as RegistrationDate, DateOfBirth, MarriageDate and
     * VerificationDate, are plain Strings with no format enforced. Sorting them compares text, and
     * text order matches date order only for formats such as yyyy-MM-dd; nothing here checks which
     * format was used.
     */
    public String RegistrationDate;
    public String Gender;
    public String BenFName;
    public String BenMName;
    public String BenLName;
    /**
     * BenName sits beside BenFName, BenMName and BenLName but is stored separately. No setter
     * joins the parts or splits the whole, so changing one part leaves BenName as it was.
     */
    public String BenName;
    public String RelationWithHead;
    public String FatherName;
    public String MotherName;
    public String DateOfBirth;
    /**
     * IsGuessed is free text rather than a boolean, so any value, including null or an empty
     * string, can be stored, and callers decide which values count as set.
     */
    public String IsGuessed;
    /**
     * Age is split across AgeYear, AgeMonth and AgeDay, each a String. Nothing here carries
     * overflow between them or limits their ranges, so "0", "14", "40" is accepted exactly as
     * given.
     */
    public String AgeYear;
    public String AgeMonth;
    public String AgeDay;
    public String MaritalStatus;
    public String HasAutism;
    public String EduQualification;

    /**
     * Schooling, SchoolType, GradeInSchool, SchoolName, SchoolSection and SchoolRoll are
     * independent Strings. Nothing here clears the school details when Schooling changes, so
     * earlier values stay until each one is set again.
     */
    public String Schooling;
    public String SchoolType;
    public String GradeInSchool;
    public String SchoolName;
    /**
     * IsChildLabor and OccupationCode are stored separately and not checked against each other, so
     * any pairing of values can be held.
     */
    public String IsChildLabor;
    public String OccupationCode;
    public String RcvSvcCode;
    public String SvcRcvFromOrg;
    public String OthSvcProviderOrgName;
    public String OtherNGO;
    /**
     * MobileNo is text, so a leading zero or a plus sign survives, which a numeric type would
     * drop.
     */
    public String MobileNo;
    public String WantMobileMssg;
    /**
     * The four identity numbers are separate Strings and none of them is required, so all four may
     * be null at the same time.
     */
    public String NationalId;
    public String BirthId;
    public String DrivingId;
    public String PassportId;
    public String Remarks;
    /**
     * IsSponsored is an int, unlike the String answers around it, so it defaults to 0 and cannot
     * be null. The same holds for MigrationStatus, UserId, Status, ModifiedBy, IsVerified and
     * VerifiedBy.
     */
    public int IsSponsored;
    public String BenType;
    public int MigrationStatus;
    public String Eligible;
    /**
     * DataCollectionDate and DataCollectionTime are kept as two Strings, so a caller that needs a
     * single instant has to join and parse them itself.
     */
    public String DataCollectionDate;
    public String DataCollectionTime;
    public int UserId;
    /**
     * Latitude and Longitude are Strings, so no range such as -90 to 90 is applied here. A value
     * like "23.81" must be parsed before it can be used in arithmetic.
     */
    public String Latitude;
    public String Longitude;
    public int Status;
    public int ModifiedBy;
    public String ModificationDate;
    public int IsVerified;
    public int VerifiedBy;
    public String VerificationDate;
    public String VerificationNote;
    /**
     * FatherId, MotherId and CareGiverId are plain Strings. Nothing here checks that they refer to
     * an existing record or that they differ from BenId.
     */
    public String FatherId;
    public String MotherId;
    public String CareGiverId;
    public String CareGiverName;
    public String CareGiverRelation;
    public String MarriageDate;
    public String Ethnicity;
    public String SchoolSection;
    public String SchoolRoll;
    public String DirectBeneficiary;
    public String EngagedNgoRural;
    public String NgoNameRural;
    public String NgoEngagementRural;
    /**
     * BirthIdStatus is set apart from BirthId, so either one can be present without the other.
     */
    public String BirthIdStatus;
    public String IsPregnant;
    public String ChildId;
    public String SponsorId;
    public String DeviceId;
    public String Religion;

    /**
     * SourceOfDOB is both the last field declared and the last one printed by toString, so
     * declaration order and output order stay the same.
     */
    public String SourceOfDOB;





    /**
     * Every accessor below reads or writes its field directly, with no validation, copying or
     * notification. The public field gives the same access, so a getter returns whatever was last
     * assigned by either route.
     */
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


    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getUID() {
        return UID;
    }

    public String getWantMobileMssg() {
        return WantMobileMssg;
    }

    public void setWantMobileMssg(String wantMobileMssg) {
        WantMobileMssg = wantMobileMssg;
    }

    /**
     * The parameter has the same name as the field, so this.UID is needed. Without it, the
     * assignment would set the parameter to itself and leave the field unchanged.
     */
    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getRegistrationDate() {
        return RegistrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        RegistrationDate = registrationDate;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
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

    public String getRelationWithHead() {
        return RelationWithHead;
    }

    public void setRelationWithHead(String relationWithHead) {
        RelationWithHead = relationWithHead;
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

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    /**
     * Setting DateOfBirth does not touch AgeYear, AgeMonth, AgeDay or IsGuessed. A caller that
     * changes one must update the others itself to keep them consistent.
     */
    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public String getIsGuessed() {
        return IsGuessed;
    }

    public void setIsGuessed(String isGuessed) {
        IsGuessed = isGuessed;
    }

    public String getAgeYear() {
        return AgeYear;
    }

    public void setAgeYear(String ageYear) {
        AgeYear = ageYear;
    }

    public String getAgeMonth() {
        return AgeMonth;
    }

    public void setAgeMonth(String ageMonth) {
        AgeMonth = ageMonth;
    }

    public String getAgeDay() {
        return AgeDay;
    }

    public void setAgeDay(String ageDay) {
        AgeDay = ageDay;
    }

    public String getMaritalStatus() {
        return MaritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        MaritalStatus = maritalStatus;
    }

    public String getHasAutism() {
        return HasAutism;
    }

    public void setHasAutism(String hasAutism) {
        HasAutism = hasAutism;
    }

    public String getEduQualification() {
        return EduQualification;
    }

    public void setEduQualification(String eduQualification) {
        EduQualification = eduQualification;
    }

    public String getSchooling() {
        return Schooling;
    }

    public void setSchooling(String schooling) {
        Schooling = schooling;
    }

    public String getSchoolType() {
        return SchoolType;
    }

    public void setSchoolType(String schoolType) {
        SchoolType = schoolType;
    }

    public String getGradeInSchool() {
        return GradeInSchool;
    }

    public void setGradeInSchool(String gradeInSchool) {
        GradeInSchool = gradeInSchool;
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

    public String getOccupationCode() {
        return OccupationCode;
    }

    public void setOccupationCode(String occupationCode) {
        OccupationCode = occupationCode;
    }

    public String getRcvSvcCode() {
        return RcvSvcCode;
    }

    public void setRcvSvcCode(String rcvSvcCode) {
        RcvSvcCode = rcvSvcCode;
    }

    public String getSvcRcvFromOrg() {
        return SvcRcvFromOrg;
    }

    public void setSvcRcvFromOrg(String svcRcvFromOrg) {
        SvcRcvFromOrg = svcRcvFromOrg;
    }

    public String getOthSvcProviderOrgName() {
        return OthSvcProviderOrgName;
    }

    public void setOthSvcProviderOrgName(String othSvcProviderOrgName) {
        OthSvcProviderOrgName = othSvcProviderOrgName;
    }

    public String getOtherNGO() {
        return OtherNGO;
    }

    public void setOtherNGO(String otherNGO) {
        OtherNGO = otherNGO;
    }

    public String getNationalId() {
        return NationalId;
    }

    public void setNationalId(String nationalId) {
        NationalId = nationalId;
    }

    public String getBirthId() {
        return BirthId;
    }

    public void setBirthId(String birthId) {
        BirthId = birthId;
    }

    public String getDrivingId() {
        return DrivingId;
    }

    public void setDrivingId(String drivingId) {
        DrivingId = drivingId;
    }

    public String getPassportId() {
        return PassportId;
    }

    public void setPassportId(String passportId) {
        PassportId = passportId;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public int getIsSponsored() {
        return IsSponsored;
    }

    /**
     * Any int is accepted. The setter does not limit IsSponsored to 0 and 1 or to any other set of
     * values, and the same is true of the other int setters.
     */
    public void setIsSponsored(int isSponsored) {
        IsSponsored = isSponsored;
    }

    public String getBenType() {
        return BenType;
    }

    public void setBenType(String benType) {
        BenType = benType;
    }

    public int getMigrationStatus() {
        return MigrationStatus;
    }

    public void setMigrationStatus(int migrationStatus) {
        MigrationStatus = migrationStatus;
    }

    public String getEligible() {
        return Eligible;
    }

    public void setEligible(String eligible) {
        Eligible = eligible;
    }

    public String getDataCollectionDate() {
        return DataCollectionDate;
    }

    public void setDataCollectionDate(String dataCollectionDate) {
        DataCollectionDate = dataCollectionDate;
    }

    public String getDataCollectionTime() {
        return DataCollectionTime;
    }

    public void setDataCollectionTime(String dataCollectionTime) {
        DataCollectionTime = dataCollectionTime;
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

    public int getStatus() {
        return Status;
    }

    /**
     * Status is stored unchecked like the other ints, so a record never passed through setStatus
     * or given a direct assignment reports 0.
     */
    public void setStatus(int status) {
        Status = status;
    }

    public int getModifiedBy() {
        return ModifiedBy;
    }

    public void setModifiedBy(int modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public String getModificationDate() {
        return ModificationDate;
    }

    public void setModificationDate(String modificationDate) {
        ModificationDate = modificationDate;
    }

    public int getIsVerified() {
        return IsVerified;
    }

    public void setIsVerified(int isVerified) {
        IsVerified = isVerified;
    }

    public int getVerifiedBy() {
        return VerifiedBy;
    }

    /**
     * VerifiedBy, IsVerified, VerificationDate and VerificationNote are set independently. A
     * record can therefore carry a verifier number while IsVerified is still 0, or the reverse.
     */
    public void setVerifiedBy(int verifiedBy) {
        VerifiedBy = verifiedBy;
    }

    public String getVerificationDate() {
        return VerificationDate;
    }

    public void setVerificationDate(String verificationDate) {
        VerificationDate = verificationDate;
    }

    public String getVerificationNote() {
        return VerificationNote;
    }

    public void setVerificationNote(String verificationNote) {
        VerificationNote = verificationNote;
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

    public String getMarriageDate() {
        return MarriageDate;
    }

    public void setMarriageDate(String marriageDate) {
        MarriageDate = marriageDate;
    }

    public String getEthnicity() {
        return Ethnicity;
    }

    public void setEthnicity(String ethnicity) {
        Ethnicity = ethnicity;
    }

    public String getSchoolSection() {
        return SchoolSection;
    }

    public void setSchoolSection(String schoolSection) {
        SchoolSection = schoolSection;
    }

    public String getSchoolRoll() {
        return SchoolRoll;
    }

    public void setSchoolRoll(String schoolRoll) {
        SchoolRoll = schoolRoll;
    }

    public String getDirectBeneficiary() {
        return DirectBeneficiary;
    }

    public void setDirectBeneficiary(String directBeneficiary) {
        DirectBeneficiary = directBeneficiary;
    }

    public String getEngagedNgoRural() {
        return EngagedNgoRural;
    }

    public void setEngagedNgoRural(String engagedNgoRural) {
        EngagedNgoRural = engagedNgoRural;
    }

    public String getNgoNameRural() {
        return NgoNameRural;
    }

    public void setNgoNameRural(String ngoNameRural) {
        NgoNameRural = ngoNameRural;
    }

    public String getNgoEngagementRural() {
        return NgoEngagementRural;
    }

    public void setNgoEngagementRural(String ngoEngagementRural) {
        NgoEngagementRural = ngoEngagementRural;
    }

    public String getBirthIdStatus() {
        return BirthIdStatus;
    }

    public void setBirthIdStatus(String birthIdStatus) {
        BirthIdStatus = birthIdStatus;
    }

    public String getIsPregnant() {
        return IsPregnant;
    }

    public void setIsPregnant(String isPregnant) {
        IsPregnant = isPregnant;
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

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getReligion() {
        return Religion;
    }

    public void setReligion(String religion) {
        Religion = religion;
    }

    public String getSourceOfDOB() {
        return SourceOfDOB;
    }

    public void setSourceOfDOB(String sourceOfDOB) {
        SourceOfDOB = sourceOfDOB;
    }

    /**
     * Builds one line listing every field in declaration order. String values are wrapped in
     * single quotes and numbers are not. A null String appears as 'null' because string
     * concatenation turns null into that text. For example, RowId 5 with BenId unset prints as
     * RowId=5, RecordId=0, BenId='null'.
     */
    @Override
    public String toString() {
        return "RegistrationDetails{" +
                "RowId=" + RowId +
                ", RecordId=" + RecordId +
                ", BenId='" + BenId + '\'' +
                ", UID='" + UID + '\'' +
                ", RegistrationDate='" + RegistrationDate + '\'' +
                ", Gender='" + Gender + '\'' +
                ", BenFName='" + BenFName + '\'' +
                ", BenMName='" + BenMName + '\'' +
                ", BenLName='" + BenLName + '\'' +
                ", BenName='" + BenName + '\'' +
                ", RelationWithHead='" + RelationWithHead + '\'' +
                ", FatherName='" + FatherName + '\'' +
                ", MotherName='" + MotherName + '\'' +
                ", DateOfBirth='" + DateOfBirth + '\'' +
                ", IsGuessed='" + IsGuessed + '\'' +
                ", AgeYear='" + AgeYear + '\'' +
                ", AgeMonth='" + AgeMonth + '\'' +
                ", AgeDay='" + AgeDay + '\'' +
                ", MaritalStatus='" + MaritalStatus + '\'' +
                ", HasAutism='" + HasAutism + '\'' +
                ", EduQualification='" + EduQualification + '\'' +
                ", Schooling='" + Schooling + '\'' +
                ", SchoolType='" + SchoolType + '\'' +
                ", GradeInSchool='" + GradeInSchool + '\'' +
                ", SchoolName='" + SchoolName + '\'' +
                ", IsChildLabor='" + IsChildLabor + '\'' +
                ", OccupationCode='" + OccupationCode + '\'' +
                ", RcvSvcCode='" + RcvSvcCode + '\'' +
                ", SvcRcvFromOrg='" + SvcRcvFromOrg + '\'' +
                ", OthSvcProviderOrgName='" + OthSvcProviderOrgName + '\'' +
                ", OtherNGO='" + OtherNGO + '\'' +
                ", MobileNo='" + MobileNo + '\'' +
                ", WantMobileMssg='" + WantMobileMssg + '\'' +
                ", NationalId='" + NationalId + '\'' +
                ", BirthId='" + BirthId + '\'' +
                ", DrivingId='" + DrivingId + '\'' +
                ", PassportId='" + PassportId + '\'' +
                ", Remarks='" + Remarks + '\'' +
                ", IsSponsored=" + IsSponsored +
                ", BenType='" + BenType + '\'' +
                ", MigrationStatus=" + MigrationStatus +
                ", Eligible='" + Eligible + '\'' +
                ", DataCollectionDate='" + DataCollectionDate + '\'' +
                ", DataCollectionTime='" + DataCollectionTime + '\'' +
                ", UserId=" + UserId +
                ", Latitude='" + Latitude + '\'' +
                ", Longitude='" + Longitude + '\'' +
                ", Status=" + Status +
                ", ModifiedBy=" + ModifiedBy +
                ", ModificationDate='" + ModificationDate + '\'' +
                ", IsVerified=" + IsVerified +
                ", VerifiedBy=" + VerifiedBy +
                ", VerificationDate='" + VerificationDate + '\'' +
                ", VerificationNote='" + VerificationNote + '\'' +
                ", FatherId='" + FatherId + '\'' +
                ", MotherId='" + MotherId + '\'' +
                ", CareGiverId='" + CareGiverId + '\'' +
                ", CareGiverName='" + CareGiverName + '\'' +
                ", CareGiverRelation='" + CareGiverRelation + '\'' +
                ", MarriageDate='" + MarriageDate + '\'' +
                ", Ethnicity='" + Ethnicity + '\'' +
                ", SchoolSection='" + SchoolSection + '\'' +
                ", SchoolRoll='" + SchoolRoll + '\'' +
                ", DirectBeneficiary='" + DirectBeneficiary + '\'' +
                ", EngagedNgoRural='" + EngagedNgoRural + '\'' +
                ", NgoNameRural='" + NgoNameRural + '\'' +
                ", NgoEngagementRural='" + NgoEngagementRural + '\'' +
                ", BirthIdStatus='" + BirthIdStatus + '\'' +
                ", IsPregnant='" + IsPregnant + '\'' +
                ", ChildId='" + ChildId + '\'' +
                ", SponsorId='" + SponsorId + '\'' +
                ", DeviceId='" + DeviceId + '\'' +
                ", Religion='" + Religion + '\'' +
                ", SourceOfDOB='" + SourceOfDOB + '\'' +
                '}';
    }
}
