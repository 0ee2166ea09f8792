/*
 * Holds one schooling record of 38 fields: two long ids and 36 free-form strings describing a
 * person, their school and their links to programs. Each field is public and is also read and
 * written by a getter and setter that only pass the value through, with no checks, defaults or
 * links between fields, so any combination, including null or empty strings, can be stored.
 * toString prints every field declared here in declaration order, which makes it the place to
 * update when a field is added.
 */
package syvinex.education.savethechildren.bangladesh.models.schooling;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

/**
 * Anything declared in BaseModel is left out of toString below, which lists only this class's own
 * fields.
 */
public class SchoolingInfo extends BaseModel {
    /**
     * RecordId and ServerRecordId are separate longs that both start at 0; nothing here copies one
     * into the other or keeps them in step.
     */
    public long RecordId;
    public long ServerRecordId;
    /**
     * A plain String despite sharing the name of java.util.UUID, which is not imported; no format
     * is checked, and it is null until set.
     */
    public String UUID;
    public String BenId;
    /**
     * Stored as a free String, the same type as UID in UnUsedUId and UIdList; nothing here checks
     * it against those.
     */
    public String UID;
    /**
     * Gender, BenName and MobileNo accept any String, including null and empty, with no trimming
     * or format check.
     */
    public String Gender;
    public String BenName;
    public String MobileNo;
    public String EduQualification;
    /**
     * Schooling and the fields after it are independent values; setting one never sets, clears or
     * requires any other, so consistency between them is left to callers.
     */
    public String Schooling;
    public String SchoolType;
    public String GradeInSchool;
    public String SchoolName;
    /**
     * Each Specify field, such as this one, is stored apart from the field before it; nothing here
     * requires it to be set or empty depending on that field.
     */
    public String SpecifySchoolName;
    public String SchoolSection;
    public String SchoolRoll;
    /**
     * A String rather than a date type, so no parsing happens here; sorting with String.compareTo
     * orders it character by character, not by calendar date.
     */
    public String SchoolingDataUpdateDate;
    /**
     * WhyNotSchooling and DropoutReason, with their Specify fields, can hold values whatever
     * Schooling holds, since no setter reads another field.
     */
    public String WhyNotSchooling;
    public String SpecifyWhyNotSchooling;
    public String DropoutReason;
    public String SpecifyDropoutReason;
    /**
     * The LastEnrolled fields are four separate Strings; LastEnrolledClass is text, not a number,
     * so any grade format is stored as given.
     */
    public String LastEnrolledSchoolType;
    public String LastEnrolledSchoolName;
    public String SpecifyLastEnrolledSchoolName;
    public String LastEnrolledClass;
    /**
     * ConnectedToProgram and the Previous and Current program fields are stored side by side with
     * no rule linking them.
     */
    public String ConnectedToProgram;
    public String PreviousConnectedProgram;
    public String SpecifyPreviousProgram;
    public String CurrentConnectedProgram;
    public String SpecifyCurrentProgram;
    /**
     * ParentalDiscussion, ImportanceOfEducation and ParentsInterested are free Strings; how their
     * answers are coded is set by the code that fills them.
     */
    public String ParentalDiscussion;
    public String ImportanceOfEducation;
    public String ParentsInterested;
    /**
     * AdmittedSchool has two Specify fields, one for madrasa and one for school; both may be set
     * at once, since nothing here picks between them.
     */
    public String AdmittedSchool;
    public String SpecifyAdmittedMadrasa;
    public String SpecifyAdmittedSchool;
    /**
     * AdmissionGradeInSchool is kept apart from GradeInSchool; setting one never updates the
     * other.
     */
    public String AdmissionGradeInSchool;
    public String SpecifyAdmissionGradeInSchool;

    /**
     * Every getter returns its field as it is, so an unset String comes back null and an unset
     * long comes back 0.
     */
    public long getRecordId() {
        return RecordId;
    }

    /**
     * Here the parameter differs from the field only in the case of its first letter, and Java
     * names are case-sensitive, so there is no shadowing and no this. is needed.
     */
    public void setRecordId(long recordId) {
        RecordId = recordId;
    }

    public long getServerRecordId() {
        return ServerRecordId;
    }

    public void setServerRecordId(long serverRecordId) {
        ServerRecordId = serverRecordId;
    }

    public String getUUID() {
        return UUID;
    }

    /**
     * Here the parameter has the field's exact name, so this. is needed; dropping it would assign
     * the parameter to itself and leave the field unchanged.
     */
    public void setUUID(String UUID) {
        this.UUID = UUID;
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
     * Same shadowing as in setUUID: without this. the UID field would stay null.
     */
    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getBenName() {
        return BenName;
    }

    public void setBenName(String benName) {
        BenName = benName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getEduQualification() {
        return EduQualification;
    }

    /**
     * EduQualification is a String separate from the school grade fields; nothing here derives one
     * from the other.
     */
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

    public String getSpecifySchoolName() {
        return SpecifySchoolName;
    }

    public void setSpecifySchoolName(String specifySchoolName) {
        SpecifySchoolName = specifySchoolName;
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

    public String getSchoolingDataUpdateDate() {
        return SchoolingDataUpdateDate;
    }

    public void setSchoolingDataUpdateDate(String schoolingDataUpdateDate) {
        SchoolingDataUpdateDate = schoolingDataUpdateDate;
    }

    public String getWhyNotSchooling() {
        return WhyNotSchooling;
    }

    public void setWhyNotSchooling(String whyNotSchooling) {
        WhyNotSchooling = whyNotSchooling;
    }

    public String getSpecifyWhyNotSchooling() {
        return SpecifyWhyNotSchooling;
    }

    public void setSpecifyWhyNotSchooling(String specifyWhyNotSchooling) {
        SpecifyWhyNotSchooling = specifyWhyNotSchooling;
    }

    public String getDropoutReason() {
        return DropoutReason;
    }

    public void setDropoutReason(String dropoutReason) {
        DropoutReason = dropoutReason;
    }

    public String getSpecifyDropoutReason() {
        return SpecifyDropoutReason;
    }

    public void setSpecifyDropoutReason(String specifyDropoutReason) {
        SpecifyDropoutReason = specifyDropoutReason;
    }

    public String getLastEnrolledSchoolType() {
        return LastEnrolledSchoolType;
    }

    public void setLastEnrolledSchoolType(String lastEnrolledSchoolType) {
        LastEnrolledSchoolType = lastEnrolledSchoolType;
    }

    public String getLastEnrolledSchoolName() {
        return LastEnrolledSchoolName;
    }

    public void setLastEnrolledSchoolName(String lastEnrolledSchoolName) {
        LastEnrolledSchoolName = lastEnrolledSchoolName;
    }

    public String getSpecifyLastEnrolledSchoolName() {
        return SpecifyLastEnrolledSchoolName;
    }

    public void setSpecifyLastEnrolledSchoolName(String specifyLastEnrolledSchoolName) {
        SpecifyLastEnrolledSchoolName = specifyLastEnrolledSchoolName;
    }

    public String getLastEnrolledClass() {
        return LastEnrolledClass;
    }

    public void setLastEnrolledClass(String lastEnrolledClass) {
        LastEnrolledClass = lastEnrolledClass;
    }

    public String getConnectedToProgram() {
        return ConnectedToProgram;
    }

    public void setConnectedToProgram(String connectedToProgram) {
        ConnectedToProgram = connectedToProgram;
    }

    public String getPreviousConnectedProgram() {
        return PreviousConnectedProgram;
    }

    public void setPreviousConnectedProgram(String previousConnectedProgram) {
        PreviousConnectedProgram = previousConnectedProgram;
    }

    public String getSpecifyPreviousProgram() {
        return SpecifyPreviousProgram;
    }

    public void setSpecifyPreviousProgram(String specifyPreviousProgram) {
        SpecifyPreviousProgram = specifyPreviousProgram;
    }

    public String getCurrentConnectedProgram() {
        return CurrentConnectedProgram;
    }

    public void setCurrentConnectedProgram(String currentConnectedProgram) {
        CurrentConnectedProgram = currentConnectedProgram;
    }

    public String getSpecifyCurrentProgram() {
        return SpecifyCurrentProgram;
    }

    public void setSpecifyCurrentProgram(String specifyCurrentProgram) {
        SpecifyCurrentProgram = specifyCurrentProgram;
    }

    public String getParentalDiscussion() {
        return ParentalDiscussion;
    }

    public void setParentalDiscussion(String parentalDiscussion) {
        ParentalDiscussion = parentalDiscussion;
    }

    public String getImportanceOfEducation() {
        return ImportanceOfEducation;
    }

    public void setImportanceOfEducation(String importanceOfEducation) {
        ImportanceOfEducation = importanceOfEducation;
    }

    public String getParentsInterested() {
        return ParentsInterested;
    }

    public void setParentsInterested(String parentsInterested) {
        ParentsInterested = parentsInterested;
    }

    public String getAdmittedSchool() {
        return AdmittedSchool;
    }

    public void setAdmittedSchool(String admittedSchool) {
        AdmittedSchool = admittedSchool;
    }

    public String getSpecifyAdmittedMadrasa() {
        return SpecifyAdmittedMadrasa;
    }

    public void setSpecifyAdmittedMadrasa(String specifyAdmittedMadrasa) {
        SpecifyAdmittedMadrasa = specifyAdmittedMadrasa;
    }

    public String getSpecifyAdmittedSchool() {
        return SpecifyAdmittedSchool;
    }

    public void setSpecifyAdmittedSchool(String specifyAdmittedSchool) {
        SpecifyAdmittedSchool = specifyAdmittedSchool;
    }

    public String getAdmissionGradeInSchool() {
        return AdmissionGradeInSchool;
    }

    public void setAdmissionGradeInSchool(String admissionGradeInSchool) {
        AdmissionGradeInSchool = admissionGradeInSchool;
    }

    public String getSpecifyAdmissionGradeInSchool() {
        return SpecifyAdmissionGradeInSchool;
    }

    public void setSpecifyAdmissionGradeInSchool(String specifyAdmissionGradeInSchool) {
        SpecifyAdmissionGradeInSchool = specifyAdmissionGradeInSchool;
    }

    /**
     * For an object with only RecordId set to 5, the output starts SchoolingInfo{RecordId=5,
     * ServerRecordId=0, UUID='null', BenId='null' and goes on the same way for every field.
     */
    @Override
    public String toString() {
        // The two longs print bare while each String is wrapped in single quotes, so a null String
        // shows as 'null'; a field added to the class needs its own line here or it will not
        // appear in the output.
        return "SchoolingInfo{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", BenId='" + BenId + '\'' +
                ", UID='" + UID + '\'' +
                ", Gender='" + Gender + '\'' +
                ", BenName='" + BenName + '\'' +
                ", MobileNo='" + MobileNo + '\'' +
                ", EduQualification='" + EduQualification + '\'' +
                ", Schooling='" + Schooling + '\'' +
                ", SchoolType='" + SchoolType + '\'' +
                ", GradeInSchool='" + GradeInSchool + '\'' +
                ", SchoolName='" + SchoolName + '\'' +
                ", SpecifySchoolName='" + SpecifySchoolName + '\'' +
                ", SchoolSection='" + SchoolSection + '\'' +
                ", SchoolRoll='" + SchoolRoll + '\'' +
                ", SchoolingDataUpdateDate='" + SchoolingDataUpdateDate + '\'' +
                ", WhyNotSchooling='" + WhyNotSchooling + '\'' +
                ", SpecifyWhyNotSchooling='" + SpecifyWhyNotSchooling + '\'' +
                ", DropoutReason='" + DropoutReason + '\'' +
                ", SpecifyDropoutReason='" + SpecifyDropoutReason + '\'' +
                ", LastEnrolledSchoolType='" + LastEnrolledSchoolType + '\'' +
                ", LastEnrolledSchoolName='" + LastEnrolledSchoolName + '\'' +
                ", SpecifyLastEnrolledSchoolName='" + SpecifyLastEnrolledSchoolName + '\'' +
                ", LastEnrolledClass='" + LastEnrolledClass + '\'' +
                ", ConnectedToProgram='" + ConnectedToProgram + '\'' +
                ", PreviousConnectedProgram='" + PreviousConnectedProgram + '\'' +
                ", SpecifyPreviousProgram='" + SpecifyPreviousProgram + '\'' +
                ", CurrentConnectedProgram='" + CurrentConnectedProgram + '\'' +
                ", SpecifyCurrentProgram='" + SpecifyCurrentProgram + '\'' +
                ", ParentalDiscussion='" + ParentalDiscussion + '\'' +
                ", ImportanceOfEducation='" + ImportanceOfEducation + '\'' +
                ", ParentsInterested='" + ParentsInterested + '\'' +
                ", AdmittedSchool='" + AdmittedSchool + '\'' +
                ", SpecifyAdmittedMadrasa='" + SpecifyAdmittedMadrasa + '\'' +
                ", SpecifyAdmittedSchool='" + SpecifyAdmittedSchool + '\'' +
                ", AdmissionGradeInSchool='" + AdmissionGradeInSchool + '\'' +
                ", SpecifyAdmissionGradeInSchool='" + SpecifyAdmissionGradeInSchool + '\'' +
                '}';
    }
}
